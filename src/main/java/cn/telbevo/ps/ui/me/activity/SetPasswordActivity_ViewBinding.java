/*
 * Looks up SetPasswordActivity's seven views under a root view and stores them in the activity's
 * fields. It routes debounced taps on the login button to the activity's no-argument
 * onViewClicked. unbind reverses both steps. It works only once: the first call clears target, and
 * any later call throws IllegalStateException.
 */
package cn.telbevo.ps.ui.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private SetPasswordActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity's loginBtn field is
   * nulled separately.
   */
  private View loginBtnView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobileLayout'", LinearLayout.class);
    target.mobileEd = Utils.findRequiredViewAsType(source, R.id.mobile_ed, "field 'mobileEd'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.defineNewPassword = Utils.findRequiredViewAsType(source, R.id.define_new_password, "field 'defineNewPassword'", EditText.class);
    View view;
    // Found once and then cast, because the same view both fills loginBtn and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'codeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.titleView = null;
    target.mobileLayout = null;
    target.mobileEd = null;
    target.newPassword = null;
    target.defineNewPassword = null;
    target.loginBtn = null;
    target.codeEd = null;
    target.codeBtn = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
