/*
 * Binds CrashMainActivity's three buttons and detail text to its fields and routes clicks on the
 * buttons to onViewClicked. The button views are kept so unbind can remove their listeners; the
 * detail text gets no listener and its field is only cleared.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class CrashMainActivity_ViewBinding implements Unbinder {
  private CrashMainActivity target;

  private View showErrorView;
  private View restartAppView;
  private View exitAppView;

  public CrashMainActivity_ViewBinding(CrashMainActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CrashMainActivity_ViewBinding(final CrashMainActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the required lookup fails, and the field and method names in the
    // description go into the error message.
    view = Utils.findRequiredView(source, R.id.show_error, "field 'showError' and method 'onViewClicked'");
    target.showError = Utils.castView(view, R.id.show_error, "field 'showError'", TextView.class);
    showErrorView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.restart_app, "field 'restartApp' and method 'onViewClicked'");
    target.restartApp = Utils.castView(view, R.id.restart_app, "field 'restartApp'", TextView.class);
    restartAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_app, "field 'exitApp' and method 'onViewClicked'");
    target.exitApp = Utils.castView(view, R.id.exit_app, "field 'exitApp'", TextView.class);
    exitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.uploadStateTv = Utils.findRequiredViewAsType(source, R.id.upload_state_tv, "field 'uploadStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CrashMainActivity target = this.target;
    // Unbinding twice is an error; the target is nulled before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showError = null;
    target.restartApp = null;
    target.exitApp = null;
    target.uploadStateTv = null;

    // Listeners are removed so the views no longer hold the target through the anonymous click
    // handlers.
    showErrorView.setOnClickListener(null);
    showErrorView = null;
    restartAppView.setOnClickListener(null);
    restartAppView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
  }
}
