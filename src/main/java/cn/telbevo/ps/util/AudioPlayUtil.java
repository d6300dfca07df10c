/*
 * Plays one audio file at a time through a single shared MediaPlayer and reports to one listener.
 * Callers set the path and listener, then call onStartPlay; while playing, a Handler task reports
 * percent progress every POLL_INTERVAL ms, and onStopPlay stops playback, reports (false, 0) and
 * cancels the polling.
 */
package cn.telbevo.ps.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

public class AudioPlayUtil {

    private static AudioPlayUtil instance;
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private String filePath = null;
    private IAudioPlayListener playListener;
    private static final int POLL_INTERVAL = 500;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
     * mPollTask runs there.
     */
    private Handler mHandler = new Handler();

    private Runnable mPollTask = new Runnable() {
        public void run() {
            updateTime();
            // The task reposts itself, so polling continues until onStopPlay removes it.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    public static AudioPlayUtil getInstance() {
        if (instance == null) {
            instance = new AudioPlayUtil();
        }
        return instance;
    }

    private void updateTime() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            int allTime = mMediaPlayer.getDuration();
            int currentTime = mMediaPlayer.getCurrentPosition();
            // Integer percent: duration 200000 ms and position 50000 ms give 25.
            int progress = currentTime * 100 / allTime;
            if (playListener != null) playListener.audioPlayCallback(true, progress);
        }
    }

    public AudioPlayUtil setDataSource(String filePath) {
        this.filePath = filePath;
        // Returns the static instance rather than this, which allows chaining from getInstance().
        return instance;
    }

    public AudioPlayUtil setPlayListener(IAudioPlayListener playListener) {
        this.playListener = playListener;
        return instance;
    }

    public void onStartPlay() {
        if (TextUtils.isEmpty(filePath)) new Exception("资源文件地址为空!");
        try {
            // Stopping first reports (false, 0) and cancels polling before the player is reused.
            if (mMediaPlayer.isPlaying()) {
                onStopPlay();
            }
            // reset returns the player to the idle state, which setDataSource needs when the
            // player was used before.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();//准备开始
            mMediaPlayer.setOnPreparedListener(mp -> {
                mMediaPlayer.start();//开始播放
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);//定时器进度更新
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
                onStopPlay();
                if (playListener != null) playListener.audioPlayCallback(false, 0);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStopPlay() {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so the listener is told and polling is cancelled even when stop throws.
            if (playListener != null) playListener.audioPlayCallback(false, 0);
            mHandler.removeCallbacks(mPollTask);
        }
    }

    public interface IAudioPlayListener {
        void audioPlayCallback(boolean isPlay, int progress);
    }
}
