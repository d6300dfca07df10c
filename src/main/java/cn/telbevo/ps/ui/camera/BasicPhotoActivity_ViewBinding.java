/*
 * Binds the activity's title bar, state text and retake button by id and routes retake clicks to
 * onViewClicked through a debouncing listener; unbind clears those fields and the listener.
 */
package cn.telbevo.ps.ui.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class BasicPhotoActivity_ViewBinding implements Unbinder {
  private BasicPhotoActivity target;

  private View retakeBtnView;

  public BasicPhotoActivity_ViewBinding(BasicPhotoActivity target) {
    // Uses the window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BasicPhotoActivity_ViewBinding(final BasicPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retake_btn, "field 'retakeBtn' and method 'onViewClicked'");
    target.retakeBtn = Utils.castView(view, R.id.retake_btn, "field 'retakeBtn'", TextView.class);
    retakeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BasicPhotoActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.stateTv = null;
    target.retakeBtn = null;

    // The button view is kept separately, so its listener can be removed after the target fields
    // are nulled.
    retakeBtnView.setOnClickListener(null);
    retakeBtnView = null;
  }
}
