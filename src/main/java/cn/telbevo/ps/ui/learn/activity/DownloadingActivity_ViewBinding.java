/*
 * Wires DownloadingActivity's title bar, the delete and stop button layouts, the stop label and
 * the recycler view to views found under a root. Clicks on the two buttons go to onViewClicked.
 * The one-argument constructor uses the window's decor view as that root. Each button view is
 * stored both in the activity field and here, the copy kept only so unbind can detach its
 * listener. unbind nulls every bound field and throws IllegalStateException when called a second
 * time.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class DownloadingActivity_ViewBinding implements Unbinder {
  private DownloadingActivity target;

  private View delBtnView;

  private View stopBtnView;

  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the field if title_view is missing or is not a
    // TitleBarView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    // One lookup serves both the field and the click handler. castView then checks that the found
    // view is a LinearLayout before storing it.
    view = Utils.findRequiredView(source, R.id.del_btn, "field 'delBtn' and method 'onViewClicked'");
    target.delBtn = Utils.castView(view, R.id.del_btn, "field 'delBtn'", LinearLayout.class);
    delBtnView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one finishes
    // dispatching. A fast double tap on delete therefore opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onViewClicked'");
    target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", LinearLayout.class);
    stopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the label onViewClicked reads as the start/pause toggle state.
    target.stopTv = Utils.findRequiredViewAsType(source, R.id.stop_tv, "field 'stopTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so any later unbind call fails the null check.
    DownloadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.delBtn = null;
    target.stopBtn = null;
    target.stopTv = null;
    target.recyclerView = null;

    // Listeners are detached before the held views are dropped, so the buttons stop calling into
    // the finished activity.
    delBtnView.setOnClickListener(null);
    delBtnView = null;
    stopBtnView.setOnClickListener(null);
    stopBtnView = null;
  }
}
