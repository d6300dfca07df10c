/*
 * Shared notification constants. Each kind of notification has its own integer id, so each can be
 * posted or cancelled separately. Channel ids and names are prefixed with the package name and
 * evaluated once, when the class loads.
 */
package cn.telbevo.ps.notification;

import cn.priraren.framework.util.AppUtils;

public class NotificationCommon {
    public static final int DEFAULT_ID = 273;                                            // 默认通知
    public static final int DOWNLOAD_ID = 274;                                           // 下载通知
    public static final int GLL_PLAY_ID = 275;                                          // 故事播放通知
    public static final int QINZI_ID = 276;                                             // 亲子圈通知
    public static final int WEKE_PLAY_ID = 277;                                         // 微课播放通知
    public static final int ID_NOTIFY_WEKE = 24;
    /**
     * NotificationUtils puts plain high-importance notifications on this channel and custom
     * low-importance ones on the Download channel.
     */
    public static final String CHANNEL_ID = AppUtils.getPackageName() + ".Default";               // 通知渠道 ID
    public static final String CHANNEL_NAME = AppUtils.getPackageName() + ".DefaultChannel";     // 通知渠道名称

    public final static String DOWN_CHANNEL_ID = AppUtils.getPackageName() + ".Download";          // 下载渠道ID
    public final static String DOWN_CHANNEL_NAME = AppUtils.getPackageName() + ".DownloadChannel";// 下载渠道名称
}
