/*
 * Connects PunchinUserHomeActivity's six view fields to the views with matching ids, and clears
 * them again on unbind. Each lookup requires the view to exist with the stated type, and the
 * description string names the field in the error raised otherwise. unbind may run only once,
 * because a second call throws.
 */
package cn.telbevo.ps.ui.punchin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class PunchinUserHomeActivity_ViewBinding implements Unbinder {
  private PunchinUserHomeActivity target;

  @UiThread
  public PunchinUserHomeActivity_ViewBinding(PunchinUserHomeActivity target) {
    // Searches the activity's whole window through its decor view, so the content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchinUserHomeActivity_ViewBinding(PunchinUserHomeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchinUserHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes any later unbind fail at the check above.
    this.target = null;

    target.titleView = null;
    target.headerIv = null;
    target.nameTv = null;
    target.countTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
