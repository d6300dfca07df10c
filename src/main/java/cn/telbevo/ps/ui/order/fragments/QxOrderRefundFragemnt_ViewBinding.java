/*
 * Wires a QxOrderRefundFragemnt's refreshLayout and recyclerView to views found by ID in the given
 * source, and sets them back to null on unbind.
 */
package cn.telbevo.ps.ui.order.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class QxOrderRefundFragemnt_ViewBinding implements Unbinder {
  private QxOrderRefundFragemnt target;

  public QxOrderRefundFragemnt_ViewBinding(QxOrderRefundFragemnt target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either ID is absent from source or has the wrong view type,
    // so binding fails early rather than leaving a field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QxOrderRefundFragemnt target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
