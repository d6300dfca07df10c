/*
 * ButterKnife binder that looks up the activity's views, assigns the title bar field, and attaches
 * debounced click listeners that forward to onViewClicked. unbind reverses all of this. Binding
 * must happen after the layout is set, and unbind may be called only once.
 */
package cn.telbevo.ps.ui.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class MyFavorActivity_ViewBinding implements Unbinder {
  private MyFavorActivity target;

  private View storyFavorLayoutView;

  private View courseFavorLayoutView;

  public MyFavorActivity_ViewBinding(MyFavorActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public MyFavorActivity_ViewBinding(final MyFavorActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.story_favor_layout, "method 'onViewClicked'");
    storyFavorLayoutView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives too quickly, so a fast double tap
    // does not open the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_favor_layout, "method 'onViewClicked'");
    courseFavorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFavorActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // The row views are kept in fields only so their listeners can be removed here. Removing them
    // lets the activity be released.
    storyFavorLayoutView.setOnClickListener(null);
    storyFavorLayoutView = null;
    courseFavorLayoutView.setOnClickListener(null);
    courseFavorLayoutView = null;
  }
}
