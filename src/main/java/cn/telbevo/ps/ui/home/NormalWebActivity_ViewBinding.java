/*
 * Looks up NormalWebActivity's title bar and web view by id in the window's decor view, or in a
 * given root, and stores them in its fields. unbind nulls both fields. It throws if called after
 * the bindings are already cleared.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.webview.AdvancedWebView;

public class NormalWebActivity_ViewBinding implements Unbinder {
  private NormalWebActivity target;

  public NormalWebActivity_ViewBinding(NormalWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalWebActivity_ViewBinding(NormalWebActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    NormalWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webview = null;
  }
}
