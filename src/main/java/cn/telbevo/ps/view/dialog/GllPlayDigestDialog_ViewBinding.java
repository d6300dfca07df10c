/*
 * ButterKnife-style binder for the story summary dialog: binds the text view and close button,
 * wires the close button to onViewClicked, and on unbind clears the fields and removes that click
 * handler.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class GllPlayDigestDialog_ViewBinding implements Unbinder {
  private GllPlayDigestDialog target;

  private View closeBtnView;

  public GllPlayDigestDialog_ViewBinding(final GllPlayDigestDialog target, View source) {
    this.target = target;

    View view;
    target.digestTv = Utils.findRequiredViewAsType(source, R.id.digest_tv, "field 'digestTv'", TextView.class);
    // One lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", TextView.class);
    // Kept so unbind can detach the click listener after the dialog's fields are cleared.
    closeBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so dismiss is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GllPlayDigestDialog target = this.target;
    // A second unbind throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.digestTv = null;
    target.closeBtn = null;

    // Detaches the handler, which holds a reference to the dialog.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
