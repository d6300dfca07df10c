/*
 * Binds StoryCollectActivity's title bar, tab strip and pager fields to views looked up by id in
 * the source view, the decor view by default. Each lookup throws if a view is missing or of the
 * wrong type. unbind nulls the three fields and throws if called a second time.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

public class StoryCollectActivity_ViewBinding implements Unbinder {
  private StoryCollectActivity target;

  public StoryCollectActivity_ViewBinding(StoryCollectActivity target) {
    // The decor view is used as the source, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StoryCollectActivity_ViewBinding(StoryCollectActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.top_indicator, "field 'topIndicator'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StoryCollectActivity target = this.target;
    // Guards against a repeat unbind, since target is cleared just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.topIndicator = null;
    target.viewPager = null;
  }
}
