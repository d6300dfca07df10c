/*
 * Fills the dialog's five view fields from the inflated layout and clears them on unbind. The
 * constructor finds each id under the source view, and unbind nulls every field so the dialog no
 * longer holds its views.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class GllStoreDownloadDialog_ViewBinding implements Unbinder {
  private GllStoreDownloadDialog target;

  @UiThread
  public GllStoreDownloadDialog_ViewBinding(GllStoreDownloadDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the requested
    // class; the quoted string names the field in that error.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", Button.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.normal_dialog_text, "field 'text'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.normal_dialog_cancel, "field 'cancel'", Button.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.normal_dialog_done, "field 'done'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GllStoreDownloadDialog target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.titleTv = null;
    target.text = null;
    target.cancel = null;
    target.done = null;
  }
}
