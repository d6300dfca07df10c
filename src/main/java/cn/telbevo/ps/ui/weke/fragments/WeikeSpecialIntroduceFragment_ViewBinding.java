/*
 * Assigns the fragment's web view field from the source view by id and clears it in unbind. The
 * target reference is cleared first, so unbinding twice throws IllegalStateException.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.webview.AdvancedWebView;

public class WeikeSpecialIntroduceFragment_ViewBinding implements Unbinder {
  private WeikeSpecialIntroduceFragment target;

  public WeikeSpecialIntroduceFragment_ViewBinding(WeikeSpecialIntroduceFragment target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view is not an
    // AdvancedWebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    WeikeSpecialIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
