/*
 * Binds the reply RecyclerView and SwipeRefreshLayout from the root view into the target
 * fragment's rv and srf fields. unbind clears them and the target reference, and throws
 * IllegalStateException if called a second time.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class StoryCommentFragment_ViewBinding implements Unbinder {
  private StoryCommentFragment target;

  public StoryCommentFragment_ViewBinding(StoryCommentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not of the requested type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.series_info_comment_recycle, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.series_info_comment_refresh, "field 'srf'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoryCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srf = null;
  }
}
