/*
 * Connects the activity's view fields to the layout views with the matching ids, and clears them
 * again when unbinding. The constructors look up every view at construction and assign it straight
 * into the activity's fields. unbind nulls those same fields and works only once.
 */
package cn.telbevo.ps.ui.notify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;

public class HomeworkSubmitActivity_ViewBinding implements Unbinder {
  private HomeworkSubmitActivity target;

  /**
   * With no explicit root, the views are looked up under the activity window's decor view.
   */
  public HomeworkSubmitActivity_ViewBinding(HomeworkSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if the id is missing or the view has the wrong type, and the quoted field
   * name appears in that error.
   */
  public HomeworkSubmitActivity_ViewBinding(HomeworkSubmitActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", PLEditText.class);
    target.recordAudioBtn = Utils.findRequiredViewAsType(source, R.id.record_audio_btn, "field 'recordAudioBtn'", TextView.class);
    target.selectImageBtn = Utils.findRequiredViewAsType(source, R.id.select_image_btn, "field 'selectImageBtn'", TextView.class);
    target.recordVideoBtn = Utils.findRequiredViewAsType(source, R.id.record_video_btn, "field 'recordVideoBtn'", TextView.class);
    target.selectFileBtn = Utils.findRequiredViewAsType(source, R.id.select_file_btn, "field 'selectFileBtn'", TextView.class);
    target.contentNumTv = Utils.findRequiredViewAsType(source, R.id.content_num_tv, "field 'contentNumTv'", TextView.class);
    target.fileRv = Utils.findRequiredViewAsType(source, R.id.file_rv, "field 'fileRv'", RecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkSubmitActivity target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentEd = null;
    target.recordAudioBtn = null;
    target.selectImageBtn = null;
    target.recordVideoBtn = null;
    target.selectFileBtn = null;
    target.contentNumTv = null;
    target.fileRv = null;
    target.submitBtn = null;
  }
}
