/*
 * Assigns the fragment's RecyclerView field from the source view by id and clears it in unbind.
 * The target is dropped before the field is nulled, so calling unbind a second time throws
 * IllegalStateException.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class WekeCourseConsultFragment_ViewBinding implements Unbinder {
  private WekeCourseConsultFragment target;

  public WekeCourseConsultFragment_ViewBinding(WekeCourseConsultFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view is not a RecyclerView.
    target.programListView = Utils.findRequiredViewAsType(source, R.id.qx_detail_consult_lv, "field 'programListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WekeCourseConsultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.programListView = null;
  }
}
