/*
 * Finds the fragment's recycler view by id inside a given root view and stores it in the
 * fragment's field. unbind clears the field and throws if called twice. There is only the
 * two-argument constructor, so the caller must supply the fragment's inflated view.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class ClasszoneDetailReplieFragment_ViewBinding implements Unbinder {
    private ClasszoneDetailReplieFragment target;

    public ClasszoneDetailReplieFragment_ViewBinding(ClasszoneDetailReplieFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClasszoneDetailReplieFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
