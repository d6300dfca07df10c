/*
 * Fills NetworkPlayDialog's three button fields from the given source view by id and clears them
 * in unbind. The target is dropped before the fields are nulled, so a second unbind call throws
 * IllegalStateException.
 */
package cn.telbevo.ps.ui.weke.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class NetworkPlayDialog_ViewBinding implements Unbinder {
  private NetworkPlayDialog target;

  public NetworkPlayDialog_ViewBinding(NetworkPlayDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not a
    // Button.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.normal_dialog_cancel, "field 'cancel'", Button.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.normal_dialog_done, "field 'done'", Button.class);
  }

  @Override
  public void unbind() {
    NetworkPlayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.cancel = null;
    target.done = null;
  }
}
