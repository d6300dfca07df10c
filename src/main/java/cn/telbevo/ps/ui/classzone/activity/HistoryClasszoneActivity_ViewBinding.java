/*
 * Binds HistoryClasszoneActivity's title bar, swipe-refresh layout and recycler list into the
 * activity's fields by resource id, and clears those fields again on unbind. The constructor does
 * all lookups. unbind works only once: a second call finds the target already null and throws.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class HistoryClasszoneActivity_ViewBinding implements Unbinder {
  private HistoryClasszoneActivity target;

  public HistoryClasszoneActivity_ViewBinding(HistoryClasszoneActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryClasszoneActivity_ViewBinding(HistoryClasszoneActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryClasszoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
