/*
 * Connects StorySearchResultSeriesActivity to its layout by finding the title bar and the list
 * under the given root and storing them in the activity's fields. unbind clears both fields and
 * can run only once.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class StorySearchResultSeriesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private StorySearchResultSeriesActivity target;

  public StorySearchResultSeriesActivity_ViewBinding(StorySearchResultSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorySearchResultSeriesActivity_ViewBinding(StorySearchResultSeriesActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StorySearchResultSeriesActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
