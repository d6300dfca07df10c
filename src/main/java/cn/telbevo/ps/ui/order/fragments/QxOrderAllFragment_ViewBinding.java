/*
 * Wires a QxOrderAllFragment's refreshLayout and recyclerView to views found by ID in the given
 * source, and clears them again on unbind.
 */
package cn.telbevo.ps.ui.order.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class QxOrderAllFragment_ViewBinding implements Unbinder {
  private QxOrderAllFragment target;

  public QxOrderAllFragment_ViewBinding(QxOrderAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view has another type,
    // so the layout must contain both views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QxOrderAllFragment target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
