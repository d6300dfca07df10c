/* Stand-in for DKPlayer's IjkVideoView (com.dueeeke.videoplayer), not the real library: plain stand-in, no decoding.
   An inflatable view that keeps the url, title, config and play state, shows its controller, and follows
   start/pause/resume/release; the position stays where it is since nothing plays. */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    /** 移动网络下是否直接播放 */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK;

    private String mUrl;
    private String mTitle;
    private PlayerConfig mPlayerConfig;
    private BaseVideoController mVideoController;
    private int mCurrentPlayState = STATE_IDLE;
    private long mCurrentPosition;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.mPlayerConfig = playerConfig;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Goes straight to STATE_PLAYING, where the library passes through its preparing states first.
     */
    public void start() {
        if (!TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
    }

    /** @return true when the back press was used (leaving full screen); this stand-in has no full screen */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    private void setPlayState(int state) {
        mCurrentPlayState = state;
        if (mVideoController != null) {
            mVideoController.setPlayState(state);
        }
    }
}
