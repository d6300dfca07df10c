/*
 * Fills the done screen's title bar, grid and button fields from its layout by id, and clears them
 * on unbind. Lookups search the window's decor view unless a root view is given, and they throw if
 * an id is missing or has a different type.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class WekePayDoneActivity_ViewBinding implements Unbinder {
    private WekePayDoneActivity target;

    public WekePayDoneActivity_ViewBinding(WekePayDoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WekePayDoneActivity_ViewBinding(WekePayDoneActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.gotoBtn = Utils.findRequiredViewAsType(source, R.id.goto_btn, "field 'gotoBtn'", Button.class);
    }

    @Override
    public void unbind() {
        WekePayDoneActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released while the activity object still exists.
        target.titleView = null;
        target.recyclerView = null;
        target.gotoBtn = null;
    }
}
