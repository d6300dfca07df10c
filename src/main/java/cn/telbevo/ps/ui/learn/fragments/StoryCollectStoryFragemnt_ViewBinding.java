package cn.telbevo.ps.ui.learn.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

/**
 * Binds the two views of StoryCollectStoryFragemnt by id. A missing id or a wrong view type throws
 * at bind time.
 */
public class StoryCollectStoryFragemnt_ViewBinding implements Unbinder {
  private StoryCollectStoryFragemnt target;

  public StoryCollectStoryFragemnt_ViewBinding(StoryCollectStoryFragemnt target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.story_collet_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target is cleared on the first call.
    StoryCollectStoryFragemnt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the fragment's view fields are null until the views are bound again.
    target.refresh = null;
    target.recyclerView = null;
  }
}
