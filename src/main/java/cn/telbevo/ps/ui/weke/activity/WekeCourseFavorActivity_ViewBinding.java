/*
 * Binds the favorites activity's title bar, tab layout and pager to its fields by id, and nulls
 * them again in unbind(). The single-argument constructor searches the window decor view. A
 * missing id or a view of the wrong type makes construction fail.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

public class WekeCourseFavorActivity_ViewBinding implements Unbinder {
  private WekeCourseFavorActivity target;

  public WekeCourseFavorActivity_ViewBinding(WekeCourseFavorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WekeCourseFavorActivity_ViewBinding(WekeCourseFavorActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.favorTab = Utils.findRequiredViewAsType(source, R.id.weike_course_favor_tab, "field 'favorTab'", TabLayout.class);
    target.favorPager = Utils.findRequiredViewAsType(source, R.id.weike_course_favor_pager, "field 'favorPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WekeCourseFavorActivity target = this.target;
    // Only the first call finds a live target. Any later call throws, because target was set to
    // null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.favorTab = null;
    target.favorPager = null;
  }
}
