/*
 * Binds LearnSeriesActivity's title bar, list and refresh layout by id, and releases them again.
 * The one-argument constructor looks the views up in the activity window's decor view. Each lookup
 * fails with the quoted field name when a view is missing or has another type. unbind may run only
 * once: a second call throws, because target has been cleared.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class LearnSeriesActivity_ViewBinding implements Unbinder {
  private LearnSeriesActivity target;

  public LearnSeriesActivity_ViewBinding(LearnSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearnSeriesActivity_ViewBinding(LearnSeriesActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.learn_series_title_view, "field 'titleView'", TitleBarView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.learn_series_recycle, "field 'recycle'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.learn_series_refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LearnSeriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycle = null;
    target.refresh = null;
  }
}
