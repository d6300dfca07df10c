/*
 * Binds the preview screen's title bar, image, retake button and upload button by id. Clicks on
 * either button go to onViewClicked with the clicked view, so it can branch on the id. unbind
 * nulls the fields and removes both listeners, and it throws if called twice.
 */
package cn.telbevo.ps.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class BasicPhotoPreviewActivity_ViewBinding implements Unbinder {
  private BasicPhotoPreviewActivity target;

  private View retakeBtnView;

  private View uploadBtnView;

  public BasicPhotoPreviewActivity_ViewBinding(BasicPhotoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasicPhotoPreviewActivity_ViewBinding(final BasicPhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.retake_btn, "field 'retakeBtn' and method 'onViewClicked'");
    target.retakeBtn = Utils.castView(view, R.id.retake_btn, "field 'retakeBtn'", TextView.class);
    retakeBtnView = view;
    // The debouncing listener ignores further clicks until its reset runs, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onViewClicked tells the two buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onViewClicked'");
    target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", TextView.class);
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasicPhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.imageIv = null;
    target.retakeBtn = null;
    target.uploadBtn = null;

    // The kept button views let the listeners be removed even though target's fields are already
    // null.
    retakeBtnView.setOnClickListener(null);
    retakeBtnView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
