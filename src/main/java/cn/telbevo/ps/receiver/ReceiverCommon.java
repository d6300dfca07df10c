/*
 * Defines the broadcast action names and one service id shared across the app. Most action names
 * are the package name from AppUtils followed by a fixed suffix, so each installed package gets
 * its own action strings. A few constants are plain literals with no prefix. A sender and its
 * receiver must use the same constant for a broadcast to match.
 */
package cn.telbevo.ps.receiver;

import cn.priraren.framework.util.AppUtils;

public class ReceiverCommon {

    /**
     * Read once, when the class is first initialized. Every prefixed constant below is built from
     * it, so none of them is a compile-time constant: they are not inlined into other classes and
     * cannot be used as switch case labels.
     */
    public static final String PACKNAME = AppUtils.getPackageName();

    /**
     * The package name followed by an underscore and a lower-case suffix, the same pattern as the
     * push actions below.
     */
    public static final String PUSH_HOME_MARK_REFRESH = PACKNAME + "_push_home_mark_refresh";

    /**
     * Push-message actions follow the form package name + "_push_" + kind. For example, a package
     * "a.b" gives "a.b_push_notice".
     */
    public static final String PUSH_NOTICE = PACKNAME + "_push_notice";
    /**
     * Unlike its neighbours, the kind here is upper case. Action matching is case-sensitive, so
     * always reference this constant rather than retyping the string.
     */
    public static final String PUSH_CLASSZONE = PACKNAME + "_push_CLASSZONE";
    public static final String PUSH_STORY = PACKNAME + "_push_story";
    public static final String PUSH_ATTENDANCE = PACKNAME + "_push_attendance";
    public static final String PUSH_PUNCHIN_TASK = PACKNAME + "_push_punchin_task";

    /**
     * Further push kinds; they use the same "_push_" naming as the group above.
     */
    public static final String PUSH_SCORE_MSG = PACKNAME + "_push_score_msg";
    public static final String PUSH_HTTP_URL = PACKNAME + "_push_http_url";
    public static final String PUSH_MEETING = PACKNAME + "_push_meeting";
    public static final String PUSH_HOMEWORK = PACKNAME + "_push_homework";
    public static final String PUSH_COMMAND = PACKNAME + "_push_command";

    //班级圈接收的广播
    public static final String CLASSZONE_REFRESH_LIST = PACKNAME + "_CLASSZONE_REFRESH_LIST";

    /**
     * Class-zone actions for refreshing the offline list and reporting upload state and progress.
     * Each one puts an underscore between the package name and the suffix.
     */
    public static final String CLASSZONE_REFRESH_OFFLINE_LIST = PACKNAME + "_CLASSZONE_REFRESH_OFFLINE_LIST";
    public static final String CLASSZONE_UPLOAD_STATE = PACKNAME + "_CLASSZONE_UPLOAD_STATE";
    public static final String CLASSZONE_UPLOAD_PROGRESS_UPDATE = PACKNAME + "_CLASSZONE_UPLOAD_PROGRESS_UPDATE";
    /**
     * The suffix is appended with no separator, so the action is the package name immediately
     * followed by "CLASSZONE_SWITCH_UNIT".
     */
    public static final String CLASSZONE_SWITCH_UNIT = PACKNAME + "CLASSZONE_SWITCH_UNIT";

    /**
     * A plain literal with no package prefix, so it is the same string whatever the package name
     * is.
     */
    public static final String WECHAT_PAY_CALLBACK = "qz_wechat_pay_callback";

    /**
     * 网络变化广播
     */
    public static final String CHANGE_NETWORK = "CHANGE_NETWORK";

    /**
     * 服务id
     */
    public final static int SERVICE_DEFALUT_ID = 16;

    //故事机广播action常量************************************************************************************************************
    /**
     * 音频播放服务更新动作
     */
    public final static String UPDATE_ACTION = PACKNAME + "GLL.UPDATE_ACTION";

    /**
     * 音乐状态控制动作
     */
    public final static String CTR_ACTION = PACKNAME + "GLL.CTR_ACTION";

    /**
     * 正在播放
     */
    public final static String MUSIC_CURRENT = PACKNAME + "GLL.MUSIC_CURRENT";

    /**
     * 正在播放时长
     */
    public final static String MUSIC_DURATION = PACKNAME + "GLL.MUSIC_DURATION";

    /**
     * 播放UI更新动作
     */
    public final static String UPDATE_NOW_PLAY_ACTION = PACKNAME + "GLL.UPDATE_NOW_PLAY_ACTION";


    /**
     * 专辑下载UI更新动作
     */
    public final static String UPDATE_STORY_TOPIC_REFRESH = PACKNAME + "GLL.UPDATE_STORY_TOPIC_REFRESH";

    /**
     * 专辑章节下载完毕
     */
    public final static String DOWN_OVER_ACTION = PACKNAME + "GLL.DOWN_OVER";


    /**
     * 定时设置刷新
     */
    public final static String TIMING_SETTING_ACTION = PACKNAME + "GLL.TIMING_SETTING";
    /**
     * 网络播放
     */
    public final static String GLL_NETWORK_PLAY_ACTION = PACKNAME + "GLL.NETWORK_PLAY";

    /**
     * 网络下载
     */
    public final static String GLL_NETWORK_DOWNLOAD_ACTION = PACKNAME + "GLL.NETWORK_DOWNLOAD";

    /**
     * 通知栏按钮广播
     */
    public final static String GLL_NOTIFICATION_ACTION_BUTTON = PACKNAME + "GLL.notifications.intent.action.ButtonClick";

    /**
     * 服务停止
     */
    public final static String GLL_SERVICE_STOP = PACKNAME + "GLL.SERVICE_STOP";

    /**
     * 服务销毁
     */
    public final static String GLL_SERVICE_DESTROY = PACKNAME + "GLL.SERVICE_DESTROY";


    //播放微课广播
    public final static String WEKE_NOTIFICATION_ACTION_BUTTON = PACKNAME + "WEKE.notifications.intent.action.ButtonClick";

    /**
     * Micro-lesson audio actions for play state, moving to the next item and refreshing the detail
     * view. They share the "WEKE.notifications." stem after the package name.
     */
    public final static String WEKE_PLAY_AUDIO_STATE_ACTION = PACKNAME + "WEKE.notifications.AUDIO_PLAY_STATE";

    /**
     * Differs from the state action only in its last segment.
     */
    public final static String WEKE_PLAY_AUDIO_NEXT_ACTION = PACKNAME + "WEKE.notifications.AUDIO_NEXT_STATE";

    /**
     * Its last segment repeats the constant's own name.
     */
    public final static String WEKE_DETAIL_REFRESH_ACTION = PACKNAME + "WEKE.notifications.WEKE_DETAIL_REFRESH_ACTION";

    /**
     * 服务停止
     */
    public final static String WEKE_PLAY_SERVICE_STOP = PACKNAME + "WEKE.SERVICE_STOP";

    /**
     * 服务销毁
     */
    public final static String WEKE_PLAY_SERVICE_DESTROY = PACKNAME + "WEKE.SERVICE_DESTROY";
}
