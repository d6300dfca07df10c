/*
 * Binds each view field of CameraVideoActivity from the activity's layout and wires the flash and
 * record buttons to its click handlers. unbind clears the fields and listeners again, and can be
 * called only once.
 */
package cn.telbevo.ps.ui.camera;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.camera.view.AutoFitTextureView;
import cn.telbevo.ps.view.TitleBarView;

public class CameraVideoActivity_ViewBinding implements Unbinder {
  private CameraVideoActivity target;

  private View videoSwitchFlashView;
  private View videoRecordView;

  public CameraVideoActivity_ViewBinding(CameraVideoActivity target) {
    // Looks up views in the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CameraVideoActivity_ViewBinding(final CameraVideoActivity target, View source) {
    this.target = target;

    target.videoTexture = Utils.findRequiredViewAsType(source, R.id.video_texture, "field 'videoTexture'", AutoFitTextureView.class);
    View view;
    // findRequiredView throws if the id is missing, and the text names both the field and the
    // handler that need it.
    view = Utils.findRequiredView(source, R.id.video_switch_flash, "field 'videoSwitchFlash' and method 'cameraOnClickListener'");
    target.videoSwitchFlash = Utils.castView(view, R.id.video_switch_flash, "field 'videoSwitchFlash'", ImageView.class);
    videoSwitchFlashView = view;
    // The debouncing listener drops a second click arriving before the first one's follow-up post
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cameraOnClickListener(clicked);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'recordVideoOrTakePhoto'");
    target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", ImageButton.class);
    videoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.recordVideoOrTakePhoto();
      }
    });
    target.videoHintText = Utils.findRequiredViewAsType(source, R.id.video_hint_text, "field 'videoHintText'", TextView.class);
    target.videoFouces = Utils.findRequiredViewAsType(source, R.id.video_fouces, "field 'videoFouces'", ImageView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.tvSbTxt = Utils.findRequiredViewAsType(source, R.id.txt_sb_txt, "field 'tvSbTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraVideoActivity target = this.target;
    // A second call finds the target already cleared and throws, rather than failing on null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTexture = null;
    target.videoSwitchFlash = null;
    target.titleView = null;
    target.videoRecord = null;
    target.videoHintText = null;
    target.videoFouces = null;
    target.mLayoutBottom = null;
    target.rlCamera = null;
    target.tvSbTxt = null;

    // Removing the listeners stops the kept view references from holding the activity through
    // their handlers.
    videoSwitchFlashView.setOnClickListener(null);
    videoSwitchFlashView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
  }
}
