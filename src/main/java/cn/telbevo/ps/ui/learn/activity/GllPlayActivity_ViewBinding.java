/*
 * Wires the play screen's views onto fields of GllPlayActivity, found under a root view. These are
 * the title bar, cover and series images, series texts, seek bar, time labels, icon/text pairs for
 * comment, timer, favourite and download, and the play-list, digest and transport buttons. Clicks
 * on ten of these views all go to the activity's single onViewClicked. The one-argument
 * constructor uses the window's decor view as the root. unbind nulls all 27 bound fields, detaches
 * the ten listeners, and throws IllegalStateException if called a second time.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class GllPlayActivity_ViewBinding implements Unbinder {
  private GllPlayActivity target;

  /**
   * These ten views are kept here only so unbind can remove their listeners. They are listed
   * alphabetically, not in binding order.
   */
  private View commentBtnView;
  private View digestBtnView;
  private View downloadBtnView;
  private View favoriteBtnView;
  private View playBtnView;
  private View playLastView;
  private View playListBtnView;
  private View playNextView;
  private View playTimingBtnView;
  private View seriesLayoutView;

  public GllPlayActivity_ViewBinding(GllPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GllPlayActivity_ViewBinding(final GllPlayActivity target, View source) {
    this.target = target;

    // One local variable holds each clickable view in turn, through lookup, cast and listener
    // setup.
    View view;
    // Display-only views are bound with a typed lookup that fails with an exception naming the
    // field if the id is missing or the type differs. No listener is attached to them.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    // The cover must be a CircleImageView and the series image a RoundImageView from the framework
    // package, or binding fails here.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", CircleImageView.class);
    target.seriesIv = Utils.findRequiredViewAsType(source, R.id.series_iv, "field 'seriesIv'", RoundImageView.class);
    target.serNameTv = Utils.findRequiredViewAsType(source, R.id.ser_name_tv, "field 'serNameTv'", TextView.class);
    target.serTextTv = Utils.findRequiredViewAsType(source, R.id.ser_text_tv, "field 'serTextTv'", TextView.class);
    // Clickable views are found once and then cast to the field type. The message names both the
    // field and the method, so a missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.series_layout, "field 'seriesLayout' and method 'onViewClicked'");
    target.seriesLayout = Utils.castView(view, R.id.series_layout, "field 'seriesLayout'", LinearLayout.class);
    seriesLayoutView = view;
    // Every listener forwards to the same onViewClicked, which must tell the ten views apart by
    // their ids. The debouncing base drops a repeat click that arrives before the previous one
    // finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and the two time labels get no listener here. Any seek or time handling is not
    // wired by this class.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.countTime = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'countTime'", TextView.class);
    target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTime'", TextView.class);
    // The comment icon, text and count are display-only. Only their RelativeLayout container
    // comment_btn receives clicks.
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'commentIcon'", ImageView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.commentNumText = Utils.findRequiredViewAsType(source, R.id.comment_num_text, "field 'commentNumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onViewClicked'");
    target.commentBtn = Utils.castView(view, R.id.comment_btn, "field 'commentBtn'", RelativeLayout.class);
    commentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The timer follows the same pattern: icon and text for display, the enclosing LinearLayout
    // for clicks.
    target.playTimingIcon = Utils.findRequiredViewAsType(source, R.id.play_timing_icon, "field 'playTimingIcon'", ImageView.class);
    target.playTimingText = Utils.findRequiredViewAsType(source, R.id.play_timing_text, "field 'playTimingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_timing_btn, "field 'playTimingBtn' and method 'onViewClicked'");
    target.playTimingBtn = Utils.castView(view, R.id.play_timing_btn, "field 'playTimingBtn'", LinearLayout.class);
    playTimingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The favourite pair and its container are bound the same way as the timer.
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favoriteIcon'", ImageView.class);
    target.favoriteText = Utils.findRequiredViewAsType(source, R.id.favorite_text, "field 'favoriteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_btn, "field 'favoriteBtn' and method 'onViewClicked'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite_btn, "field 'favoriteBtn'", LinearLayout.class);
    favoriteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The download pair and its container are bound the same way.
    target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download_icon, "field 'downloadIcon'", ImageView.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'onViewClicked'");
    target.downloadBtn = Utils.castView(view, R.id.download_btn, "field 'downloadBtn'", LinearLayout.class);
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The play-list and digest buttons have no separate icon or text fields bound.
    view = Utils.findRequiredView(source, R.id.play_list_btn, "field 'playListBtn' and method 'onViewClicked'");
    target.playListBtn = Utils.castView(view, R.id.play_list_btn, "field 'playListBtn'", LinearLayout.class);
    playListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digest_btn, "field 'digestBtn' and method 'onViewClicked'");
    target.digestBtn = Utils.castView(view, R.id.digest_btn, "field 'digestBtn'", LinearLayout.class);
    digestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Previous, play and next are Buttons, and each click goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.play_last, "field 'playLast' and method 'onViewClicked'");
    target.playLast = Utils.castView(view, R.id.play_last, "field 'playLast'", Button.class);
    playLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", Button.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'playNext' and method 'onViewClicked'");
    target.playNext = Utils.castView(view, R.id.play_next, "field 'playNext'", Button.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and then cleared first, so a second call reaches the check and throws.
    GllPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity drops its references to these
    // views.
    target.titleView = null;
    target.coverIv = null;
    target.seriesIv = null;
    target.serNameTv = null;
    target.serTextTv = null;
    target.seriesLayout = null;
    target.seekBar = null;
    target.countTime = null;
    target.nowTime = null;
    target.commentIcon = null;
    target.commentText = null;
    target.commentNumText = null;
    target.commentBtn = null;
    target.playTimingIcon = null;
    target.playTimingText = null;
    target.playTimingBtn = null;
    target.favoriteIcon = null;
    target.favoriteText = null;
    target.favoriteBtn = null;
    target.downloadIcon = null;
    target.downloadText = null;
    target.downloadBtn = null;
    target.playListBtn = null;
    target.digestBtn = null;
    target.playLast = null;
    target.playBtn = null;
    target.playNext = null;

    // Each held view loses its listener before the reference is dropped. After this, no view can
    // call into the activity.
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    digestBtnView.setOnClickListener(null);
    digestBtnView = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    favoriteBtnView.setOnClickListener(null);
    favoriteBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    playLastView.setOnClickListener(null);
    playLastView = null;
    playListBtnView.setOnClickListener(null);
    playListBtnView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playTimingBtnView.setOnClickListener(null);
    playTimingBtnView = null;
    seriesLayoutView.setOnClickListener(null);
    seriesLayoutView = null;
  }
}
