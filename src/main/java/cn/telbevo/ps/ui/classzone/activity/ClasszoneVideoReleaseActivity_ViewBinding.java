/*
 * Connects the video release screen's views to the activity's fields and sends clicks from four
 * controls to the activity. The four controls are the play button, the send-to row, the save
 * button and the send button. The constructor finds each view by id under a root view and casts it
 * to the field's type. For each clickable view it also keeps a private reference, so unbind can
 * still detach the listener after the activity's fields are nulled. unbind clears everything once,
 * and a second call throws.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;

public class ClasszoneVideoReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null marks the bindings as cleared.
   */
  private ClasszoneVideoReleaseActivity target;

  /**
   * Private copy of the clickable view, so unbind can remove its listener after target.playBtn has
   * been set to null.
   */
  private View playBtnView;

  private View sendToLayoutView;

  private View saveBtnView;

  private View sendBtnView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * lookups below will not find the views.
   */
  public ClasszoneVideoReleaseActivity_ViewBinding(ClasszoneVideoReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClasszoneVideoReleaseActivity_ViewBinding(final ClasszoneVideoReleaseActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.video_thumb, "field 'videoThumb'", LoadImageView.class);
    // Fetches the raw view and casts it in a separate step because the uncast view is also needed
    // to attach the click listener.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", Button.class);
    playBtnView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four controls call the same handler, which must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", PLEditText.class);
    target.sendToText = Utils.findRequiredViewAsType(source, R.id.send_to_text, "field 'sendToText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_to_layout, "field 'sendToLayout' and method 'onViewClicked'");
    target.sendToLayout = Utils.castView(view, R.id.send_to_layout, "field 'sendToLayout'", RelativeLayout.class);
    sendToLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClasszoneVideoReleaseActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear an unrelated state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.videoThumb = null;
    target.playBtn = null;
    target.contentEd = null;
    target.sendToText = null;
    target.sendToLayout = null;
    target.saveBtn = null;
    target.sendBtn = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, and through them
    // the activity.
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    sendToLayoutView.setOnClickListener(null);
    sendToLayoutView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
