/*
 * Wires BindingCardActivity's title, card input and submit button by resource id. It also attaches
 * a click listener to the button that forwards to onViewClicked. unbind nulls those fields and
 * detaches the listener, and it throws if called a second time.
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

public class BindingCardActivity_ViewBinding implements Unbinder {
  private BindingCardActivity target;

  private View submitBtnView;

  public BindingCardActivity_ViewBinding(BindingCardActivity target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  public BindingCardActivity_ViewBinding(final BindingCardActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.cardNoEd = Utils.findRequiredViewAsType(source, R.id.card_no_ed, "field 'cardNoEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    submitBtnView = view;
    // Debounced, so a quick double tap does not send the bind request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindingCardActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cardNoEd = null;
    target.submitBtn = null;

    // The listener is removed through the kept view reference because the activity's submitBtn
    // field is already null.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
