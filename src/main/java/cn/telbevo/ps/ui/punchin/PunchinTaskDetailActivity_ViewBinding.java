/*
 * Binds the punch-in task detail activity's title bar, punch-in button, swipe-refresh layout and
 * list into its fields, and nulls them on unbind. Each binding is built once and unbound once.
 */
package cn.telbevo.ps.ui.punchin;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class PunchinTaskDetailActivity_ViewBinding implements Unbinder {
  private PunchinTaskDetailActivity target;

  public PunchinTaskDetailActivity_ViewBinding(PunchinTaskDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PunchinTaskDetailActivity_ViewBinding(PunchinTaskDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.punchinBtn = Utils.findRequiredViewAsType(source, R.id.punchin_btn, "field 'punchinBtn'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresg_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PunchinTaskDetailActivity target = this.target;
    // Throws on a repeated call, because the nulled target field is the only record that unbind
    // already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.punchinBtn = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
