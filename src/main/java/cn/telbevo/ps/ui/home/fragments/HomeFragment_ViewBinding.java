/*
 * Binds the home screen's views into the fragment's fields and wires click handling for two of
 * them. The constructor looks up each view by id within source. The head root view and the header
 * child view also get a debounced listener that forwards the clicked view to the fragment's
 * onViewClicked, which must tell the two apart by id. Those two views are also kept in fields of
 * this binding, so unbind can detach the listeners after the fragment's references are cleared.
 * unbind may run only once.
 */
package cn.telbevo.ps.ui.home.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the listener, because the fragment's own headRootview field is
   * nulled before that step.
   */
  private View headRootviewBound;

  private View headerChildBound;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    View view;
    // Found first as a plain View because the same object gets both the typed field assignment and
    // the click listener. The message names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.head_rootview, "field 'headRootview' and method 'onViewClicked'");
    target.headRootview = Utils.castView(view, R.id.head_rootview, "field 'headRootview'", RelativeLayout.class);
    headRootviewBound = view;
    // The debounced listener drops taps that arrive before the previous one is handled, so
    // onViewClicked does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.header_child, "field 'headerChild' and method 'onViewClicked'");
    target.headerChild = Utils.castView(view, R.id.header_child, "field 'headerChild'", TextView.class);
    headerChildBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.bugOpenState = Utils.findRequiredViewAsType(source, R.id.bug_open_state, "field 'bugOpenState'", TextView.class);
    target.headerPv = Utils.findRequiredViewAsType(source, R.id.header_pv, "field 'headerPv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The recycler is looked up by the id home_rv, whose name differs from the field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.headRootview = null;
    target.headerIv = null;
    target.headerChild = null;
    target.headerName = null;
    target.headerLayout = null;
    target.bugOpenState = null;
    target.headerPv = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners breaks the reference each view holds back to the fragment through its
    // anonymous listener.
    headRootviewBound.setOnClickListener(null);
    headRootviewBound = null;
    headerChildBound.setOnClickListener(null);
    headerChildBound = null;
  }
}
