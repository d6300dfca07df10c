/*
 * Reads an audio file's length by preparing a throwaway MediaPlayer; the lazily created shared
 * instance holds no state of its own.
 */
package cn.telbevo.ps.util;

import android.media.MediaPlayer;

/**
 * 读取本地音频信息
 */
public class MediaPlayerUtil {
    private static MediaPlayerUtil instance;

    public static MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    /**
     * 音频时长(秒), 读不出时为 0
     */
    public int getMediaDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            // prepare() is synchronous, so the caller's thread waits while the file is read.
            // Milliseconds are truncated to whole seconds, e.g. 2999 gives 2. The finally block
            // releases the player on both the success path and the failure path.
            return player.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            player.release();
        }
    }
}
