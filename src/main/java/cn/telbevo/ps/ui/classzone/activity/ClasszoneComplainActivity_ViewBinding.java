/*
 * Connects ClasszoneComplainActivity's view fields to views found under a root view, and routes
 * submit-button clicks to onViewClicked. unbind undoes both steps. The one-argument constructor
 * uses the activity window's decor view as the root. Each Butter Knife required lookup throws if
 * the id is missing or the view has the wrong type.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class ClasszoneComplainActivity_ViewBinding implements Unbinder {
    private ClasszoneComplainActivity target;

    /**
     * Holds the submit button so that unbind can detach its listener.
     */
    private View view7f09050a;

    public ClasszoneComplainActivity_ViewBinding(ClasszoneComplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClasszoneComplainActivity_ViewBinding(final ClasszoneComplainActivity target,
                                                 View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'",
                TitleBarView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'",
                RecyclerView.class);
        target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'",
                EditText.class);
        // A single lookup serves both the submitBtn field and the click binding, which is why the
        // message names both.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method " +
                "'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        view7f09050a = view;
        // A debouncing listener drops a click that follows another too quickly, so a rapid double
        // tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ClasszoneComplainActivity target = this.target;
        // A second call to unbind fails, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.gridView = null;
        target.contentEd = null;
        target.submitBtn = null;

        // Removing the listener stops the button from keeping a reference to the activity through
        // the anonymous listener.
        view7f09050a.setOnClickListener(null);
        view7f09050a = null;
    }
}
