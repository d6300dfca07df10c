/*
 * Binds the consult header's EditText and Button by id onto a
 * WekeCourseConsultFragment.ViewHolder, the object that the ViewHolder constructor passes to
 * ButterKnife.bind. unbind nulls both fields after dropping the target, so a second unbind throws
 * IllegalStateException.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class WekeCourseConsultFragment$ViewHolder_ViewBinding implements Unbinder {
  private WekeCourseConsultFragment.ViewHolder target;

  public WekeCourseConsultFragment$ViewHolder_ViewBinding(WekeCourseConsultFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.header_ed, "field 'editText'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    WekeCourseConsultFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.button = null;
  }
}
