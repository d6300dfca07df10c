/*
 * Binds WekePlayActivity's layout views into the activity's fields and sends clicks on eight of
 * them to the activity's single onViewClicked handler. The constructor looks up each view under
 * the given root and casts it to the field's type. For each clickable view it also keeps a private
 * reference, so unbind can detach that view's listener later. unbind may run once: afterwards the
 * activity's bound fields are null, and a second call throws.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class WekePlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, which is how a repeat unbind is
   * detected.
   */
  private WekePlayActivity target;

  /**
   * Private copies of the clickable views, kept only so unbind can remove their listeners after
   * the activity's own fields are cleared.
   */
  private View audioPlayView;

  private View bottomTvView;

  private View allVideoLayoutView;

  private View detailLayoutView;

  private View commonLayoutView;

  private View favBtnView;

  private View priceBuyBtnView;

  private View playBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public WekePlayActivity_ViewBinding(WekePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has the wrong type,
   * and the quoted description names the field in the message; the layout must therefore contain
   * every id used below.
   */
  public WekePlayActivity_ViewBinding(final WekePlayActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view through lookup, cast, saving and listener
    // registration.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.normalThumb = Utils.findRequiredViewAsType(source, R.id.normal_thumb, "field 'normalThumb'", LoadImageView.class);
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'ijkVideoView'", IjkVideoView.class);
    // findRequiredView followed by castView, instead of a single typed lookup, keeps the untyped
    // view for the listener and for unbind while still assigning the typed field.
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onViewClicked'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", Button.class);
    audioPlayView = view;
    // The debouncing listener drops a click that arrives before its shared reset runs, so a fast
    // double tap reaches onViewClicked once; every bound click goes to this same handler, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.audioNowTime = Utils.findRequiredViewAsType(source, R.id.audio_now_time, "field 'audioNowTime'", TextView.class);
    target.audioCountTime = Utils.findRequiredViewAsType(source, R.id.audio_count_time, "field 'audioCountTime'", TextView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
    target.audioTimeLayout = Utils.findRequiredViewAsType(source, R.id.audio_time_layout, "field 'audioTimeLayout'", RelativeLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", RelativeLayout.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'playLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv' and method 'onViewClicked'");
    target.bottomTv = Utils.castView(view, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
    bottomTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoNum = Utils.findRequiredViewAsType(source, R.id.video_num, "field 'videoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_video_layout, "field 'allVideoLayout' and method 'onViewClicked'");
    target.allVideoLayout = Utils.castView(view, R.id.all_video_layout, "field 'allVideoLayout'", RelativeLayout.class);
    allVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout' and method 'onViewClicked'");
    target.detailLayout = Utils.castView(view, R.id.detail_layout, "field 'detailLayout'", RelativeLayout.class);
    detailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
    target.commonName = Utils.findRequiredViewAsType(source, R.id.common_name, "field 'commonName'", TextView.class);
    target.commonNum = Utils.findRequiredViewAsType(source, R.id.common_num, "field 'commonNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_layout, "field 'commonLayout' and method 'onViewClicked'");
    target.commonLayout = Utils.castView(view, R.id.common_layout, "field 'commonLayout'", RelativeLayout.class);
    commonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'commonRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fav_btn, "field 'favBtn' and method 'onViewClicked'");
    target.favBtn = Utils.castView(view, R.id.fav_btn, "field 'favBtn'", ImageView.class);
    favBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.price_buy_btn, "field 'priceBuyBtn' and method 'onViewClicked'");
    target.priceBuyBtn = Utils.castView(view, R.id.price_buy_btn, "field 'priceBuyBtn'", Button.class);
    priceBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonEdit = Utils.findRequiredViewAsType(source, R.id.common_edit, "field 'commonEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", Button.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be nulled before clearing, which makes
    // a second call fail at the null check.
    WekePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds views from this layout.
    target.titleView = null;
    target.normalThumb = null;
    target.ijkVideoView = null;
    target.audioPlay = null;
    target.audioNowTime = null;
    target.audioCountTime = null;
    target.audioSeekBar = null;
    target.audioTimeLayout = null;
    target.audioLayout = null;
    target.playLayout = null;
    target.bottomTv = null;
    target.nameTv = null;
    target.videoName = null;
    target.videoNum = null;
    target.allVideoLayout = null;
    target.courseRv = null;
    target.detailLayout = null;
    target.recommendRv = null;
    target.commonName = null;
    target.commonNum = null;
    target.commonLayout = null;
    target.commonRv = null;
    target.favBtn = null;
    target.priceLayout = null;
    target.priceBuyBtn = null;
    target.commonEdit = null;
    target.playBtn = null;

    // Listeners are removed through the private copies because the activity's own fields were
    // nulled above.
    audioPlayView.setOnClickListener(null);
    audioPlayView = null;
    bottomTvView.setOnClickListener(null);
    bottomTvView = null;
    allVideoLayoutView.setOnClickListener(null);
    allVideoLayoutView = null;
    detailLayoutView.setOnClickListener(null);
    detailLayoutView = null;
    commonLayoutView.setOnClickListener(null);
    commonLayoutView = null;
    favBtnView.setOnClickListener(null);
    favBtnView = null;
    priceBuyBtnView.setOnClickListener(null);
    priceBuyBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
  }
}
