/*
 * Fills the activity's view fields by id and sends clicks on six views to onViewClicked, then
 * undoes all of it in unbind. The required lookups throw when an id is missing from the layout or
 * its view has the wrong type. Each clickable view is also kept in its own field so that unbind
 * can remove its listener. DebouncingOnClickListener drops rapid repeated clicks.
 */
package cn.telbevo.ps.ui.punchin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.viewpager.AutoHeightViewPager;

import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;

public class PunchinDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PunchinDetailActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener. The five fields below serve
   * the same purpose.
   */
  private View moreBtnView;

  private View playBtnView;

  private View zanBtnView;

  private View punchinTaskLayoutView;

  private View punchinBtnView;

  private View personeHomeView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public PunchinDetailActivity_ViewBinding(PunchinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PunchinDetailActivity_ViewBinding(final PunchinDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", CircleImageView.class);
    // Views that carry both a field and a click use findRequiredView and then castView, which
    // keeps the raw View for the listener. The description string names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", ImageView.class);
    moreBtnView = view;
    // Every listener forwards the clicked view, so onViewClicked can tell the six sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", XBanner.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    target.videoThumbIv = Utils.findRequiredViewAsType(source, R.id.video_thumb_iv, "field 'videoThumbIv'", LoadImageView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageButton.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.zan_btn, "field 'zanBtn' and method 'onViewClicked'");
    target.zanBtn = Utils.castView(view, R.id.zan_btn, "field 'zanBtn'", ImageButton.class);
    zanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The task row and the task button both lead to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.punchin_task_layout, "field 'punchinTaskLayout' and method 'onViewClicked'");
    target.punchinTaskLayout = Utils.castView(view, R.id.punchin_task_layout, "field 'punchinTaskLayout'", RelativeLayout.class);
    punchinTaskLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchin_btn, "field 'punchinBtn' and method 'onViewClicked'");
    target.punchinBtn = Utils.castView(view, R.id.punchin_btn, "field 'punchinBtn'", TextView.class);
    punchinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.punchinName = Utils.findRequiredViewAsType(source, R.id.punchin_name, "field 'punchinName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.persone_home, "field 'personeHome' and method 'onViewClicked'");
    target.personeHome = Utils.castView(view, R.id.persone_home, "field 'personeHome'", TextView.class);
    personeHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PunchinDetailActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds its views.
    target.titleView = null;
    target.headerIv = null;
    target.moreBtn = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.images = null;
    target.imageLayout = null;
    target.videoThumbIv = null;
    target.playBtn = null;
    target.videoLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.zanBtn = null;
    target.punchinTaskLayout = null;
    target.punchinBtn = null;
    target.punchinName = null;
    target.personeHome = null;

    // Each listener captures target, so it is detached before its view field is cleared.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    zanBtnView.setOnClickListener(null);
    zanBtnView = null;
    punchinTaskLayoutView.setOnClickListener(null);
    punchinTaskLayoutView = null;
    punchinBtnView.setOnClickListener(null);
    punchinBtnView = null;
    personeHomeView.setOnClickListener(null);
    personeHomeView = null;
  }
}
