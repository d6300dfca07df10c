/*
 * Wires BusinessMainActivity's state text, code input and open button by resource id. The
 * constructor stores each found view into the activity and sets a click listener on the button
 * that calls onViewClicked. unbind clears those fields and the listener, and it can run once only.
 */
package cn.telbevo.ps.ui.child;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class BusinessMainActivity_ViewBinding implements Unbinder {
  private BusinessMainActivity target;

  private View openBtnView;

  public BusinessMainActivity_ViewBinding(BusinessMainActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessMainActivity_ViewBinding(final BusinessMainActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.sncodeEd = Utils.findRequiredViewAsType(source, R.id.sncode_ed, "field 'sncodeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'openBtn' and method 'onViewClicked'");
    target.openBtn = Utils.castView(view, R.id.open_btn, "field 'openBtn'", TextView.class);
    openBtnView = view;
    // A debounced listener ignores taps that arrive too quickly after one another, which limits
    // duplicate open-code submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessMainActivity target = this.target;
    // target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.stateTv = null;
    target.sncodeEd = null;
    target.openBtn = null;

    // The button is reached through openBtnView because target.openBtn was just set to null.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
  }
}
