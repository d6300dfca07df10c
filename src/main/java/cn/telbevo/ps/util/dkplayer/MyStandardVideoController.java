/*
 * Video controller whose cover image is a LoadImageView layered over the stock cover.
 */
package cn.telbevo.ps.util.dkplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.priraren.framework.view.image.LoadImageView;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * 标准控制器, 封面换成 Fresco 图片(可直接设置地址). 新封面盖在原封面上, 显示与否跟随原封面
 */
public class MyStandardVideoController extends StandardVideoController {
    private LoadImageView thumb;

    public MyStandardVideoController(Context context) {
        super(context);
        thumb = new LoadImageView(context);
        ImageView old = super.getThumb();
        if (old != null && old.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) old.getParent();
            // Inserted just after the stock cover, in the same parent and with its layout params,
            // so it draws on top. If the stock cover has no ViewGroup parent, the new view is
            // never attached.
            parent.addView(thumb, parent.indexOfChild(old) + 1, old.getLayoutParams());
            // Before each draw, copies the stock cover's visibility, so the controller's own show
            // and hide logic still applies.
            thumb.getViewTreeObserver().addOnPreDrawListener(() -> {
                if (thumb.getVisibility() != old.getVisibility()) {
                    thumb.setVisibility(old.getVisibility());
                }
                return true;
            });
        }
    }

    @Override
    public LoadImageView getThumb() {
        return thumb;
    }
}
