/*
 * Holds the intent action strings that address the audio playback service and the audio download
 * service.
 */
package cn.telbevo.ps.ui.learn.utils;

public class ServiceCommon {

    /**
     * 音频播放服务
     */
    public static final String LAUNCHER_PLAY_SERVICE = "com.ybt.gululu.MUSIC_SERVICE";

    /**
     * 音频下载服务
     */
    public static final String LAUNCHER_DOWNLOAD_SERVICE = "com.ybt.gululu.DOWN_SERVICE";
}
