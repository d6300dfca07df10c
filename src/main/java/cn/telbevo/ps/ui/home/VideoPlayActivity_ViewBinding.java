/*
 * Connects a VideoPlayActivity to its layout: the player, the two title buttons and the title bar
 * are looked up by id and written into the activity's fields, and taps on back and save go to the
 * activity's onViewClicked. The click views are held here so unbind can remove their listeners
 * after clearing the fields.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    private View backBtnClickView;
    private View saveBtnClickView;

    /**
     * Searches from the window's decor view, so the content view must be set before this
     * constructor runs.
     */
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // If any required view is absent or of another type, construction stops with an exception
        // that uses the field description in the string.
        target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'ijkVideoView'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", TextView.class);
        backBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijkVideoView = null;
        target.backBtn = null;
        target.saveBtn = null;
        target.titleLayout = null;

        // Clearing the listeners drops the views' references back to the activity through the
        // anonymous click listeners.
        backBtnClickView.setOnClickListener(null);
        backBtnClickView = null;
        saveBtnClickView.setOnClickListener(null);
        saveBtnClickView = null;
    }
}
