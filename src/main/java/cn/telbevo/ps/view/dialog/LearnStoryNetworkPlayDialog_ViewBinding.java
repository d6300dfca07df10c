/*
 * Binds the five view fields of the network-play activity and routes its three buttons to
 * onViewClicked through debouncing listeners. The one-argument constructor searches from the
 * activity window's decor view, so it must run after the content view is set. unbind nulls the
 * fields, detaches the three listeners, and works only once.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class LearnStoryNetworkPlayDialog_ViewBinding implements Unbinder {
  private LearnStoryNetworkPlayDialog target;

  private View closeBtnView;
  private View cancelView;
  private View doneView;

  @UiThread
  public LearnStoryNetworkPlayDialog_ViewBinding(LearnStoryNetworkPlayDialog target) {
    // The decor view is the root of the activity window, so every id from the content layout lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnStoryNetworkPlayDialog_ViewBinding(final LearnStoryNetworkPlayDialog target,
      View source) {
    this.target = target;

    View view;
    // Each button is fetched as a plain View so it can be cast into its field and also kept for
    // removing its listener; a missing id throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", Button.class);
    closeBtnView = view;
    // The debouncing listener ignores a repeat tap that arrives before its main-thread reset, so a
    // double tap does not send the broadcast or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and text views have no click handler, so they are looked up directly by type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.normalDialogText = Utils.findRequiredViewAsType(source, R.id.normal_dialog_text, "field 'normalDialogText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.normal_dialog_cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.normal_dialog_cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal_dialog_done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.normal_dialog_done, "field 'done'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnStoryNetworkPlayDialog target = this.target;
    // A null target means unbind already ran; throwing here keeps the already-nulled view fields
    // below from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.titleTv = null;
    target.normalDialogText = null;
    target.cancel = null;
    target.done = null;

    // Removing the listeners stops the buttons from calling onViewClicked on the activity after
    // unbinding.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
