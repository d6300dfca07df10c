/*
 * Connects NotifyDetailBaseActivity.fileRv to the view with id file_rv when the object is created,
 * and clears it again on unbind.
 */
package cn.telbevo.ps.ui.notify.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class NotifyDetailBaseActivity_ViewBinding implements Unbinder {
    private NotifyDetailBaseActivity target;

    public NotifyDetailBaseActivity_ViewBinding(NotifyDetailBaseActivity target) {
        // Uses the window's decor view as the root to search, so the whole activity layout is
        // covered.
        this(target, target.getWindow().getDecorView());
    }

    public NotifyDetailBaseActivity_ViewBinding(NotifyDetailBaseActivity target, View source) {
        this.target = target;

        target.fileRv = Utils.findRequiredViewAsType(source, R.id.file_rv, "field 'fileRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotifyDetailBaseActivity target = this.target;
        // unbind works only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileRv = null;
    }
}
