/*
 * Decides whether an incoming message of a given category should alert the user, using boolean
 * switches kept in SharePrefUtil under the KEY_ constants. Every public check goes through
 * isRemind, so the master switch, the category switch and the night-time quiet period always apply
 * together.
 */
package cn.telbevo.ps.util;

import cn.telbevo.ps.util.sp.SharePrefUtil;

import java.util.Calendar;

/**
 * 新消息提醒开关(新消息提醒界面设置; 接收消息、各类消息默认打开, 夜间免打扰默认关闭)
 */
public class MessageRemindUtil {
    public static final String KEY_ACCEPT = "msgRemindAccept";
    public static final String KEY_NOTIFY = "msgRemindNotify";
    public static final String KEY_CLASSZONE = "msgRemindClasszone";
    public static final String KEY_ATTEND = "msgRemindAttend";
    public static final String KEY_NEWS = "msgRemindNews";
    public static final String KEY_NIGHT = "msgRemindNight";

    private static MessageRemindUtil instance;

    public static MessageRemindUtil getInstance() {
        if (instance == null) {
            instance = new MessageRemindUtil();
        }
        return instance;
    }

    /** 通知、作业 */
    public boolean isNotifyMsgRemind() {
        return isRemind(KEY_NOTIFY);
    }

    /** 资讯推送 */
    public boolean isNewsMsgRemind() {
        return isRemind(KEY_NEWS);
    }

    /** 班级圈 */
    public boolean isClasszoneMsgRemind() {
        return isRemind(KEY_CLASSZONE);
    }

    /** 考勤 */
    public boolean isAttendMsgRemind() {
        return isRemind(KEY_ATTEND);
    }

    /** 接收消息且该类打开, 夜间免打扰时 22:00 ~ 8:00 不提醒 */
    private boolean isRemind(String key) {
        SharePrefUtil sp = SharePrefUtil.getInstance();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The hour comes from the device's local clock. With quiet mode on, hour 23 or 7
        // suppresses the alert, while 8 or 21 does not.
        boolean night = sp.get(KEY_NIGHT, false) && (hour >= 22 || hour < 8);
        // Unset accept and category keys count as on. The keys must have been stored as Booleans,
        // because get reads them with a boolean default.
        return sp.get(KEY_ACCEPT, true) && sp.get(key, true) && !night;
    }
}
