/* Stand-in for DKPlayer's BaseVideoController (com.dueeeke.videoplayer), not the real library: plain stand-in.
   The overlay view a player shows; it knows its player and hears its state changes. */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class BaseVideoController extends FrameLayout {
    protected IjkVideoView mMediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /** Called with IjkVideoView.STATE_* when the player's state changes. */
    public void setPlayState(int playState) {
    }
}
