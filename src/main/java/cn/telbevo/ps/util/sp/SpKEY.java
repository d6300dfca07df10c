/*
 * Holds the string keys for values kept in SharedPreferences: login details, privacy consent, the
 * class-circle selection and update time, story-house and micro-course settings and caches, and
 * push badge counters grouped in a nested interface. Keys ending in an underscore are prefixes
 * rather than whole keys.
 */
package cn.telbevo.ps.util.sp;

/**
 * SharedPreferences 的键
 */
public interface SpKEY {
    /** 登录信息 */
    String USER_ID = "uid";
    /**
     * Interface fields are implicitly public static final compile-time constants, so they are
     * inlined where used; changing a string value orphans whatever was saved under the old key.
     */
    String TOKEN = "token";
    String LOGIN_MOBILE = "mobile";
    String NICK_NAME = "nickName";
    /** 是否同意隐私政策 */
    String USER_PRIVACY = "userPrivacy";

    /** 当前班级圈 qId */
    String CLASSZONE_QID = "classzoneQid";
    /** 学生班级信息更新时间 */
    String CLASSZONE_UNIT_UPDATE_TIME = "classzoneUnitUpdateTime";

    /** 故事屋: 非 wifi 下载/播放开关, 最近播放标记, 首页缓存, 定时播放 */
    String STORE_DOWNLOAD_SWITCH = "storeDownloadSwitch";
    String STORE_PLAY_SWITCH = "storePlaySwitch";
    String STORE_LATELY_TINING_MARK = "storeLatelyTiningMark";
    String LEARN_STORY_HOME = "learnStoryHome";
    String GLL_PLAY_TIMING_TYPE = "gllPlayTimingType";
    String GLL_PLAY_TIMING_TIME = "gllPlayTimingTime";

    /** 微课: 首页缓存, 新消息提醒, 播放进度(加课程 id), 限时会员 */
    String WEKE_MAIN_DATA = "wekeMainData";
    String WEKE_NEW_MSG_NOTICE = "wekeNewMsgNotice";
    /**
     * Prefix only: the trailing underscore separates the key name from the appended course id,
     * giving each course its own progress entry.
     */
    String WEKE_PLAY_PROGRESS = "wekePlayProgress_";
    String IS_OPEN_BIS_WEKE = "isOpenBisWeke";

    /**
     * 推送的红点/计数
     */
    interface PUSH_CONFIG_KEY {
        /** 通知计数 */
        String PUSH_HOME_MARK_NOTIFY = "push_home_mark_notify";
        /** 作业计数 */
        String PUSH_HOME_MARK_HOMEWORK = "push_home_mark_homework";
        /** 考勤计数 (总数, 以及加学生 id 的单个学生计数) */
        String PUSH_ATTENDANCE_MARK_ATTEND = "push_attendance_mark_attend";
        /** 请假计数 */
        String PUSH_ATTENDANCE_MARK_LEAVE = "push_attendance_mark_leave";
        /** 打卡任务计数 */
        String PUSH_PUNCHIN_TASK_MARK = "push_punchin_task_mark";
        /** 成绩计数 */
        String PUSH_SCORE_MSG_MARK = "push_score_msg_mark";
        /** 班级圈: 与我相关的新消息 */
        String PUSH_CLASSZONE_MARK_RELATION = "push_classzone_mark_relation";
        /** 班级圈: 某个班级(加 qId)有新消息 */
        String PUSH_CLASSZONE_MARK_UNIT = "push_classzone_mark_unit_";
        /** 故事屋有更新 */
        String PUSH_LEARN_MARK_REFRESH = "push_learn_mark_refresh";
        /** 需确认的通知提醒 */
        String PUSH_NOTIFY_REMINDER = "push_notify_reminder";
        String PUSH_NOTIFY_REMINDER_INFO = "push_notify_reminder_info";
    }
}
