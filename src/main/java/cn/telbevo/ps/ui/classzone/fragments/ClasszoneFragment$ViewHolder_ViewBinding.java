/*
 * Connects the views of a ClasszoneFragment.ViewHolder to its fields, and releases them later. The
 * constructor looks up each view by id inside the given source view and casts it to the field's
 * type. A missing id or a wrong type fails right there, and the error names the field. unbind
 * clears every field and may run only once.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;

public class ClasszoneFragment$ViewHolder_ViewBinding implements Unbinder {
    private ClasszoneFragment.ViewHolder target;

    public ClasszoneFragment$ViewHolder_ViewBinding(ClasszoneFragment.ViewHolder target, View source) {
        this.target = target;

        // Every lookup searches the source view that was passed in, so that view must contain all
        // of these ids.
        target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", CircleImageView.class);
        target.headerChild = Utils.findRequiredViewAsType(source, R.id.header_child, "field 'headerChild'", TextView.class);
        target.headerMeRelated = Utils.findRequiredViewAsType(source, R.id.header_me_related, "field 'headerMeRelated'", RelativeLayout.class);
        target.headerPunchin = Utils.findRequiredViewAsType(source, R.id.header_punchin, "field 'headerPunchin'", RelativeLayout.class);
        target.headerRedMark = Utils.findRequiredViewAsType(source, R.id.classzone_relation_red_mark, "field 'headerRedMark'", ImageView.class);
        target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
        target.headerPv = Utils.findRequiredViewAsType(source, R.id.header_pv, "field 'headerPv'", TextView.class);
        target.bugOpenState = Utils.findRequiredViewAsType(source, R.id.bug_open_state, "field 'bugOpenState'", TextView.class);
    }

    @Override
    public void unbind() {
        ClasszoneFragment.ViewHolder target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means the fields below are nulled through the local copy.
        this.target = null;

        target.headerIv = null;
        target.headerChild = null;
        target.headerMeRelated = null;
        target.headerPunchin = null;
        target.headerRedMark = null;
        target.headerName = null;
        target.headerPv = null;
        target.bugOpenState = null;
    }
}
