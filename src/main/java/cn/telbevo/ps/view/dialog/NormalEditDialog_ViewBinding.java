/*
 * Binds the EditText and the cancel and done TextViews of a NormalEditDialog to views in the
 * source view, and nulls them on unbind. A missing id or the wrong view type throws during the
 * lookup.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class NormalEditDialog_ViewBinding implements Unbinder {
  private NormalEditDialog target;

  public NormalEditDialog_ViewBinding(NormalEditDialog target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancle_btn, "field 'cancleBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of writing null fields
    // twice.
    this.target = null;

    target.editText = null;
    target.cancleBtn = null;
    target.doneBtn = null;
  }
}
