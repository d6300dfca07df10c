/*
 * Binds HomeActivity's navigation bar field to the view with id navigation_bar, looked up in the
 * given view or by default in the window's decor view. unbind clears the field once and throws if
 * it is called again.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

import com.next.easynavigation.view.EasyNavigationBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
  }
}
