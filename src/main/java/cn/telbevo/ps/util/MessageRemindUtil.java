package cn.telbevo.ps.util;

import cn.telbevo.ps.util.sp.SharePrefUtil;

/**
 * 新消息提醒开关(默认全部打开)
 */
public class MessageRemindUtil {
    private static final String KEY_NOTIFY = "remindNotifyMsg";
    private static final String KEY_NEWS = "remindNewsMsg";
    private static final String KEY_CLASSZONE = "remindClasszoneMsg";
    private static final String KEY_ATTEND = "remindAttendMsg";

    private static MessageRemindUtil instance;

    public static MessageRemindUtil getInstance() {
        if (instance == null) {
            instance = new MessageRemindUtil();
        }
        return instance;
    }

    /** 通知、作业 */
    public boolean isNotifyMsgRemind() {
        return SharePrefUtil.getInstance().get(KEY_NOTIFY, true);
    }

    /** 资讯推送 */
    public boolean isNewsMsgRemind() {
        return SharePrefUtil.getInstance().get(KEY_NEWS, true);
    }

    /** 班级圈 */
    public boolean isClasszoneMsgRemind() {
        return SharePrefUtil.getInstance().get(KEY_CLASSZONE, true);
    }

    /** 考勤 */
    public boolean isAttendMsgRemind() {
        return SharePrefUtil.getInstance().get(KEY_ATTEND, true);
    }
}
