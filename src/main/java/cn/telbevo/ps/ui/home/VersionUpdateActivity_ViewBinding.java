/*
 * Connects a VersionUpdateActivity to its layout: the constructor looks up five views by id,
 * stores them in the activity's fields and sends taps on the update and close buttons to the
 * activity's onViewClicked, while unbind undoes all of it. The two click views are kept here so
 * unbind can detach their listeners after the activity fields are cleared.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class VersionUpdateActivity_ViewBinding implements Unbinder {
    private VersionUpdateActivity target;

    private View updateBtnClickView;
    private View closeBtnClickView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public VersionUpdateActivity_ViewBinding(VersionUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VersionUpdateActivity_ViewBinding(final VersionUpdateActivity target, View source) {
        this.target = target;

        View view;
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.wifiTv = Utils.findRequiredViewAsType(source, R.id.wifi_tv, "field 'wifiTv'", TextView.class);
        // The description string is used in the exception thrown when the required view is missing
        // or of the wrong type.
        view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onViewClicked'");
        target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", TextView.class);
        updateBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageButton.class);
        closeBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VersionUpdateActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.wifiTv = null;
        target.updateBtn = null;
        target.rootView = null;
        target.closeBtn = null;

        // Removing the listeners means these views no longer reach the activity through the
        // anonymous click listeners.
        updateBtnClickView.setOnClickListener(null);
        updateBtnClickView = null;
        closeBtnClickView.setOnClickListener(null);
        closeBtnClickView = null;
    }
}
