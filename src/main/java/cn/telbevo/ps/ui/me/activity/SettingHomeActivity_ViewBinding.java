/*
 * Looks up SettingHomeActivity's ten views under a root view and stores them in its fields. It
 * attaches debounced listeners to six rows that all call onViewClicked with the tapped view, so
 * the activity picks the action by that view's id. The six row views are also held here so unbind
 * can detach their listeners after nulling the activity's fields. unbind works only once: a second
 * call throws IllegalStateException.
 */
package cn.telbevo.ps.ui.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class SettingHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind treats null as already cleared.
   */
  private SettingHomeActivity target;

  /**
   * One reference per clickable row, used only by unbind to remove its listener.
   */
  private View newMessageReminderView;
  private View currencyView;
  private View setPasswordView;
  private View helpCenterView;
  private View checkNewVersionView;
  private View loginOutView;

  public SettingHomeActivity_ViewBinding(SettingHomeActivity target) {
    // Uses the window's decor view as the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingHomeActivity_ViewBinding(final SettingHomeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TitleBarView; the quoted text names the
    // field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.me_setting_title, "field 'title'", TitleBarView.class);
    View view;
    // The message names both the field and the method, because this view fills newMessageReminder
    // and also carries the click handler.
    view = Utils.findRequiredView(source, R.id.set_new_message_reminder, "field 'newMessageReminder' and method 'onViewClicked'");
    target.newMessageReminder = Utils.castView(view, R.id.set_new_message_reminder, "field 'newMessageReminder'", RelativeLayout.class);
    newMessageReminderView = view;
    // p0 is the tapped view; passing it on lets a single onViewClicked tell the six rows apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_currency, "field 'currency' and method 'onViewClicked'");
    target.currency = Utils.castView(view, R.id.set_currency, "field 'currency'", RelativeLayout.class);
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_password, "field 'setPassword' and method 'onViewClicked'");
    target.setPassword = Utils.castView(view, R.id.set_password, "field 'setPassword'", RelativeLayout.class);
    setPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_center, "field 'helpCenter' and method 'onViewClicked'");
    target.helpCenter = Utils.castView(view, R.id.help_center, "field 'helpCenter'", RelativeLayout.class);
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_new_version, "field 'checkNewVersion' and method 'onViewClicked'");
    target.checkNewVersion = Utils.castView(view, R.id.check_new_version, "field 'checkNewVersion'", RelativeLayout.class);
    checkNewVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onViewClicked'");
    target.loginOut = Utils.castView(view, R.id.login_out, "field 'loginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so no reference to them is kept for unbind.
    target.redMarkIv = Utils.findRequiredViewAsType(source, R.id.setting_mark_iv, "field 'redMarkIv'", TextView.class);
    target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_code_tv, "field 'versionCodeTv'", TextView.class);
    target.versionNoticeTv = Utils.findRequiredViewAsType(source, R.id.version_notice_tv, "field 'versionNoticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.title = null;
    target.newMessageReminder = null;
    target.currency = null;
    target.setPassword = null;
    target.helpCenter = null;
    target.checkNewVersion = null;
    target.loginOut = null;
    target.redMarkIv = null;
    target.versionCodeTv = null;
    target.versionNoticeTv = null;

    // Each listener holds the activity through its anonymous class; setting it to null releases
    // that reference.
    newMessageReminderView.setOnClickListener(null);
    newMessageReminderView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    checkNewVersionView.setOnClickListener(null);
    checkNewVersionView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
