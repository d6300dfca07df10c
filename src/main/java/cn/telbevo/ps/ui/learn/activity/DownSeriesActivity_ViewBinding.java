/*
 * Binds DownSeriesActivity's view fields to views found in its layout, routes clicks on the more
 * button and the sort layout to onViewClicked, and undoes all of this in unbind. The one-argument
 * constructor searches the window's decor view. Each required lookup throws when a view is missing
 * or has the wrong type, and its message names the field. unbind can succeed once; a second call
 * throws.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class DownSeriesActivity_ViewBinding implements Unbinder {
  private DownSeriesActivity target;

  /**
   * Kept so unbind can detach the click listener from the more button.
   */
  private View moreBtnListenerView;
  /**
   * Kept so unbind can detach the click listener from the sort layout.
   */
  private View sortLayoutListenerView;

  public DownSeriesActivity_ViewBinding(DownSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownSeriesActivity_ViewBinding(final DownSeriesActivity target, View source) {
    this.target = target;

    // Reused for the two clickable views, which need both a field cast and a listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", RoundImageView.class);
    target.storyNumTv = Utils.findRequiredViewAsType(source, R.id.story_num_tv, "field 'storyNumTv'", TextView.class);
    target.logoLayout = Utils.findRequiredViewAsType(source, R.id.logo_layout, "field 'logoLayout'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sentenceTv = Utils.findRequiredViewAsType(source, R.id.sentence_tv, "field 'sentenceTv'", TextView.class);
    // Fails with a message naming both the field and the click method if the more button is
    // absent.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", Button.class);
    moreBtnListenerView = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.downNumTv = Utils.findRequiredViewAsType(source, R.id.down_num_tv, "field 'downNumTv'", TextView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'sortIv'", ImageView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sortTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onViewClicked'");
    target.sortLayout = Utils.castView(view, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    sortLayoutListenerView = view;
    // Same routing for the sort layout; onViewClicked switches on the view id to choose sorting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownSeriesActivity target = this.target;
    // Guards against a second unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field keeps the activity from holding views after unbinding.
    target.titleView = null;
    target.logoIv = null;
    target.storyNumTv = null;
    target.logoLayout = null;
    target.nameTv = null;
    target.sentenceTv = null;
    target.moreBtn = null;
    target.downNumTv = null;
    target.sortIv = null;
    target.sortTv = null;
    target.sortLayout = null;
    target.recyclerView = null;

    // The listeners capture target, so they are removed to drop the views' reference to the
    // activity.
    moreBtnListenerView.setOnClickListener(null);
    moreBtnListenerView = null;
    sortLayoutListenerView.setOnClickListener(null);
    sortLayoutListenerView = null;
  }
}
