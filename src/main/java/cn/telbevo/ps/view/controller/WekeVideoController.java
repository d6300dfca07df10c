/*
 * Standard video controller from the player library, extended only to keep a play-progress
 * listener supplied through setProgressListener; the field stays null until that setter is called.
 */
package cn.telbevo.ps.view.controller;

import android.content.Context;

import cn.telbevo.ps.ui.weke.IPlayProgress;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * 微课视频控制器: 标准控制器(封面图 getThumb), 另持有播放进度监听
 */
public class WekeVideoController extends StandardVideoController {

    private IPlayProgress progressListener;

    public WekeVideoController(Context context) {
        super(context);
    }

    public void setProgressListener(IPlayProgress progressListener) {
        this.progressListener = progressListener;
    }
}
