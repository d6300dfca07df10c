/*
 * Finds the AdvancedWebView by id in the root view and assigns it to the target fragment's webview
 * field. unbind nulls that field and the target reference, and a second call throws
 * IllegalStateException.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.webview.AdvancedWebView;

public class StoryIntroduceFragment_ViewBinding implements Unbinder {
  private StoryIntroduceFragment target;

  public StoryIntroduceFragment_ViewBinding(StoryIntroduceFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    StoryIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
