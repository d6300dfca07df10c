/*
 * Connects LearnFragment's fields to the views in its layout and sends clicks on the four top
 * buttons to onViewClicked, then undoes this in unbind. The constructor finds each view by id,
 * casts it to the field's type, and keeps the four clickable views so their listeners can be
 * removed later. unbind nulls target first, so a second call throws.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  private View favorClickView;
  private View searchClickView;
  private View historyClickView;
  private View loaddownClickView;

  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.resource_home_favor, "field 'favor' and method 'onViewClicked'");
    target.favor = Utils.castView(view, R.id.resource_home_favor, "field 'favor'", ImageButton.class);
    favorClickView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one another. It passes
    // the clicked view on, and its id picks the branch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resource_home_search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.resource_home_search, "field 'search'", TextView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resource_home_history, "field 'history' and method 'onViewClicked'");
    target.history = Utils.castView(view, R.id.resource_home_history, "field 'history'", ImageButton.class);
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resource_home_loaddown, "field 'loaddown' and method 'onViewClicked'");
    target.loaddown = Utils.castView(view, R.id.resource_home_loaddown, "field 'loaddown'", ImageButton.class);
    loaddownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the refresh layout have no click handler, so they are only looked up and cast.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.resource_home_recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.resource_home_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    // Guards against a second unbind, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favor = null;
    target.search = null;
    target.history = null;
    target.loaddown = null;
    target.recycle = null;
    target.refreshLayout = null;

    // Listeners are removed from the saved views so they no longer hold the fragment after unbind.
    favorClickView.setOnClickListener(null);
    favorClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    loaddownClickView.setOnClickListener(null);
    loaddownClickView = null;
  }
}
