/*
 * Connects the fragment's refresh and recyclerView fields to the views with ids refresh_layout and
 * recycler_view found inside source, and clears both fields on unbind.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class WekeFavorCourseFragemnt_ViewBinding implements Unbinder {
  private WekeFavorCourseFragemnt target;

  public WekeFavorCourseFragemnt_ViewBinding(WekeFavorCourseFragemnt target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field
    // in its message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WekeFavorCourseFragemnt target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerView = null;
  }
}
