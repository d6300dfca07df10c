/*
 * Binds TiningStoryActivity's five views from the layout, routes clicks on the checkbox and the
 * delete button to onViewClicked, and undoes all of this in unbind.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class TiningStoryActivity_ViewBinding implements Unbinder {
    private TiningStoryActivity target;

    /**
     * The two clickable views are kept so that unbind can detach the listeners set on them.
     */
    private View checkboxClickView;
    private View downBtnClickView;

    public TiningStoryActivity_ViewBinding(TiningStoryActivity target) {
        // Views are looked up under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TiningStoryActivity_ViewBinding(final TiningStoryActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        // The view is found once and reused for both the field and the click listener. The cast
        // fails with an exception naming the field if the view is not a CheckBox.
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
        target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        checkboxClickView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.down_btn, "field 'downBtn' and method 'onViewClicked'");
        target.downBtn = Utils.castView(view, R.id.down_btn, "field 'downBtn'", Button.class);
        downBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TiningStoryActivity target = this.target;
        // Unbinding twice throws rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.checkbox = null;
        target.downBtn = null;
        target.bottomLayout = null;

        // Clearing the listeners drops the reference to the activity that the anonymous listener
        // classes hold.
        checkboxClickView.setOnClickListener(null);
        checkboxClickView = null;
        downBtnClickView.setOnClickListener(null);
        downBtnClickView = null;
    }
}
