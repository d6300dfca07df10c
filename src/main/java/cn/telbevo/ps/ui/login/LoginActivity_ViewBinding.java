/*
 * Wires LoginActivity's view fields to views found under a root view, and sends clicks on five of
 * them to the activity's onViewClicked; unbind undoes all of it. Each lookup is required and fails
 * with an exception if the id is absent, so the constructor can only run once the activity's
 * layout holds every one of these ids. Each clickable view is also kept in its own field so that
 * unbind can detach its listener. unbind clears the activity's fields first, then the listeners,
 * and may run only once.
 */
package cn.telbevo.ps.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private LoginActivity target;

  /**
   * Views with click handlers are held here only so unbind can remove their listeners, one field
   * per listener set in the constructor.
   */
  private View view7f0901f6;

  private View view7f090154;

  private View view7f090616;

  private View view7f0902f0;

  private View view7f090430;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every bound view must sit somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing, and castView then
    // checks the type, so a layout that stops using a LinearLayout here fails at bind time rather
    // than on first use.
    view = Utils.findRequiredView(source, R.id.find_pwd_layout, "field 'findPwdLayout' and method 'onViewClicked'");
    target.findPwdLayout = Utils.castView(view, R.id.find_pwd_layout, "field 'findPwdLayout'", LinearLayout.class);
    view7f0901f6 = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one has been
    // handled, so a quick double tap gives one onViewClicked call. All five listeners pass the
    // tapped view, so the activity must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the combined find-and-cast call and are not kept, since
    // there is no listener to remove later.
    target.accountEd = Utils.findRequiredViewAsType(source, R.id.account_ed, "field 'accountEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", TextView.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", LinearLayout.class);
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.password_ed, "field 'passwordEd'", EditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", RelativeLayout.class);
    target.showPwdCh = Utils.findRequiredViewAsType(source, R.id.show_pwd_ch, "field 'showPwdCh'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.reg_btn, "field 'regBtn' and method 'onViewClicked'");
    target.regBtn = Utils.castView(view, R.id.reg_btn, "field 'regBtn'", TextView.class);
    view7f090430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view7f0902f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ybt_privacy_btn, "field 'ybtPrivacyBtn' and method 'onViewClicked'");
    target.ybtPrivacyBtn = Utils.castView(view, R.id.ybt_privacy_btn, "field 'ybtPrivacyBtn'", TextView.class);
    view7f090616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set on the tab group or its two buttons here.
    target.tabRg = Utils.findRequiredViewAsType(source, R.id.tab_rg, "field 'tabRg'", RadioGroup.class);
    target.codeRt = Utils.findRequiredViewAsType(source, R.id.code_rt, "field 'codeRt'", RadioButton.class);
    target.pwdRt = Utils.findRequiredViewAsType(source, R.id.pwd_rt, "field 'pwdRt'", RadioButton.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null, while the views themselves
    // are no longer held by the activity.
    target.findPwdLayout = null;
    target.accountEd = null;
    target.codeBtn = null;
    target.codeEd = null;
    target.codeLayout = null;
    target.passwordEd = null;
    target.passwordLayout = null;
    target.showPwdCh = null;
    target.regBtn = null;
    target.loginBtn = null;
    target.ybtPrivacyBtn = null;
    target.tabRg = null;
    target.codeRt = null;
    target.pwdRt = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view7f0901f6.setOnClickListener(null);
    view7f0901f6 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090430.setOnClickListener(null);
    view7f090430 = null;
    view7f0902f0.setOnClickListener(null);
    view7f0902f0 = null;
    view7f090616.setOnClickListener(null);
    view7f090616 = null;
  }
}
