/*
 * Finds the fragment's `RecyclerView` and `SwipeRefreshLayout` by ID in the supplied root view and
 * stores them in its fields. `unbind` clears both fields and the target, and a second call throws
 * `IllegalStateException`.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class DownStoryFragemnt_ViewBinding implements Unbinder {
  private DownStoryFragemnt target;

  public DownStoryFragemnt_ViewBinding(DownStoryFragemnt target, View source) {
    this.target = target;

    // Fails with a message naming the field if the layout lacks this ID or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.story_collet_refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DownStoryFragemnt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling `target` first is what turns a repeated `unbind` into the exception above.
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
