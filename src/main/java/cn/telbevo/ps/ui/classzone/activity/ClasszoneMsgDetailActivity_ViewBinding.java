/*
 * Looks up the message-detail screen's views under a root view, stores them in the activity's
 * fields, and sends clicks on four of them to the activity's single onViewClicked(View) handler.
 * The constructor does all of the binding at once. unbind() undoes it by nulling every field and
 * detaching the four click listeners. The stored target reference is the shared state that marks
 * the binding as live, so unbind() may succeed only once.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.GridViewPlus;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.viewpager.AutoHeightViewPager;

import com.google.android.material.tabs.TabLayout;

public class ClasszoneMsgDetailActivity_ViewBinding implements Unbinder {
  private ClasszoneMsgDetailActivity target;

  /**
   * Each of these four fields keeps one clickable view so unbind() can remove its listener later.
   * The activity fields alone would not work for this, because unbind() nulls them first.
   */
  private View view2131296609;

  private View view2131297054;

  private View view2131297182;

  private View view2131297816;

  /**
   * Binds against the window's decor view, so every id looked up below must exist somewhere in the
   * activity's whole view tree.
   */
  public ClasszoneMsgDetailActivity_ViewBinding(ClasszoneMsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClasszoneMsgDetailActivity_ViewBinding(final ClasszoneMsgDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has another type. A layout change that drops or retypes a view therefore breaks
    // the screen at creation time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", CircleImageView.class);
    // Clickable views are fetched untyped first so the same View can be both cast into the field
    // and given a listener. The description string names both uses, for the error message.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", ImageView.class);
    view2131297054 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not open an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler with the clicked view, so the activity must
        // tell more, play, comments and like apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tchMarkIv = Utils.findRequiredViewAsType(source, R.id.tch_mark_iv, "field 'tchMarkIv'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", GridViewPlus.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    target.videoThumbIv = Utils.findRequiredViewAsType(source, R.id.video_thumb_iv, "field 'videoThumbIv'", LoadImageView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageButton.class);
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoHeightViewPager.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comments_tv, "field 'commentsTv' and method 'onViewClicked'");
    target.commentsTv = Utils.castView(view, R.id.comments_tv, "field 'commentsTv'", TextView.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_btn, "field 'zanBtn' and method 'onViewClicked'");
    target.zanBtn = Utils.castView(view, R.id.zan_btn, "field 'zanBtn'", ImageButton.class);
    view2131297816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClasszoneMsgDetailActivity target = this.target;
    // A second unbind() call lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity stop holding views of a layout that is being
    // torn down.
    target.titleView = null;
    target.headerIv = null;
    target.moreBtn = null;
    target.name = null;
    target.time = null;
    target.tchMarkIv = null;
    target.content = null;
    target.images = null;
    target.imageLayout = null;
    target.videoThumbIv = null;
    target.playBtn = null;
    target.videoLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.bottomLayout = null;
    target.commentsTv = null;
    target.zanBtn = null;

    // Each listener's anonymous class captures target, so clearing the listeners is what releases
    // the activity from the views.
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131297816.setOnClickListener(null);
    view2131297816 = null;
  }
}
