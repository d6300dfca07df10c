/*
 * Wires the record dialog's views and clicks: the constructor finds each view by id in the
 * inflated layout, stores it in the dialog's fields, and routes clicks on four of them to
 * onViewClicked. unbind undoes this and may run only once, after which the dialog's view fields
 * are null and the clickable views have no listeners.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class RecordAudioDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind call throw.
   */
  private RecordAudioDialog target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the dialog's own
   * fields are cleared.
   */
  private View titleBtnView;
  private View audioIvView;
  private View leftBtnView;
  private View rightBtnView;

  public RecordAudioDialog_ViewBinding(final RecordAudioDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_btn, "field 'titleBtn' and method 'onViewClicked'");
    target.titleBtn = Utils.castView(view, R.id.title_btn, "field 'titleBtn'", ImageButton.class);
    titleBtnView = view;
    // The debouncing listener filters near-simultaneous repeat clicks before forwarding to the
    // dialog's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_iv, "field 'audioIv' and method 'onViewClicked'");
    target.audioIv = Utils.castView(view, R.id.audio_iv, "field 'audioIv'", ImageButton.class);
    audioIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.destTv = Utils.findRequiredViewAsType(source, R.id.dest_tv, "field 'destTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecordAudioDialog target = this.target;
    // target is nulled right after this check, so the check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBtn = null;
    target.topLayout = null;
    target.timeTv = null;
    target.audioIv = null;
    target.destTv = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.bottomLayout = null;

    // Removing listeners stops these views from calling back into a dialog whose view fields are
    // now null.
    titleBtnView.setOnClickListener(null);
    titleBtnView = null;
    audioIvView.setOnClickListener(null);
    audioIvView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
