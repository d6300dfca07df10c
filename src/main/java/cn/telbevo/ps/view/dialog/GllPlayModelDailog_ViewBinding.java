/*
 * Binds a GllPlayModelDailog's views from a source view: the constructor stores the timing radio
 * group and the cancel button into the target's fields and sends cancel clicks, debounced, to
 * onViewClicked. unbind clears those fields and the click listener; it works once, and a second
 * call throws.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class GllPlayModelDailog_ViewBinding implements Unbinder {
  private GllPlayModelDailog target;

  private View cancelBtnView;

  public GllPlayModelDailog_ViewBinding(final GllPlayModelDailog target, View source) {
    this.target = target;

    View view;
    target.timingGroup = Utils.findRequiredViewAsType(source, R.id.timing_group, "field 'timingGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    // The button is kept separately so unbind can still remove its listener after target.cancelBtn
    // has been nulled.
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GllPlayModelDailog target = this.target;
    // A null target marks bindings that unbind has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timingGroup = null;
    target.cancelBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
