/*
 * Binds LockScreenActivity's views by id and wires its three playback buttons to onViewClicked.
 * The one-argument constructor searches the activity window's decor view, and a missing or
 * mistyped view fails with the quoted field name. Each button is looked up once, cast into its
 * activity field and also kept in a private field here, so unbind can later remove its click
 * listener. unbind may run only once: it clears target first, and a second call throws.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View playLastView;
  private View playBtnView;
  private View playNextView;

  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'imageView'", CircleImageView.class);
    target.storyName = Utils.findRequiredViewAsType(source, R.id.story_name, "field 'storyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_last, "field 'playLast' and method 'onViewClicked'");
    target.playLast = Utils.castView(view, R.id.play_last, "field 'playLast'", Button.class);
    playLastView = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener to onViewClicked, which picks
    // the action from the view id.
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
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'playLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    LockScreenActivity target = this.target;
    // target is null after the first unbind, so a repeated call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.storyName = null;
    target.playLast = null;
    target.playBtn = null;
    target.playNext = null;
    target.playLayout = null;
    target.seekBar = null;

    // Removing the listeners drops the anonymous classes' references to target, the activity, held
    // by the views.
    playLastView.setOnClickListener(null);
    playLastView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
  }
}
