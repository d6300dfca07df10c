/*
 * Binds the four view fields of the homework-requirement dialog and routes both row layouts to its
 * onViewClicked through debouncing click listeners. The row views are also kept in fields of their
 * own, so unbind can detach those listeners after it nulls the dialog's fields. A second unbind
 * throws.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class HkRequireDialog_ViewBinding implements Unbinder {
  private HkRequireDialog target;

  private View nullLayoutView;
  private View feedbackLayoutView;

  @UiThread
  public HkRequireDialog_ViewBinding(HkRequireDialog target, View source) {
    this.target = target;

    View view;
    target.nullCh = Utils.findRequiredViewAsType(source, R.id.null_ch, "field 'nullCh'", ImageView.class);
    // The row is fetched as a plain View first, so one object can be cast into the dialog field
    // and also kept for removing its listener later. The string names the field and the method in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.null_layout, "field 'nullLayout' and method 'onViewClicked'");
    target.nullLayout = Utils.castView(view, R.id.null_layout, "field 'nullLayout'", RelativeLayout.class);
    nullLayoutView = view;
    // The debouncing listener drops a second tap that arrives before its reset runs on the main
    // thread, so a quick double tap does not report the choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.feedbackCh = Utils.findRequiredViewAsType(source, R.id.feedback_ch, "field 'feedbackCh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onViewClicked'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HkRequireDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nullCh = null;
    target.nullLayout = null;
    target.feedbackCh = null;
    target.feedbackLayout = null;

    // Clearing the listeners stops the views from calling onViewClicked on the dialog after
    // unbinding.
    nullLayoutView.setOnClickListener(null);
    nullLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
  }
}
