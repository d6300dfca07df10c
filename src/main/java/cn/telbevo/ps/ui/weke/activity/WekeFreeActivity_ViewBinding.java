/*
 * Connects WekeFreeActivity's title bar, list and refresh layout fields to the matching views,
 * throwing if any required id is absent. unbind nulls them again and throws if called twice.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class WekeFreeActivity_ViewBinding implements Unbinder {
  private WekeFreeActivity target;

  public WekeFreeActivity_ViewBinding(WekeFreeActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public WekeFreeActivity_ViewBinding(WekeFreeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WekeFreeActivity target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.refresh = null;
  }
}
