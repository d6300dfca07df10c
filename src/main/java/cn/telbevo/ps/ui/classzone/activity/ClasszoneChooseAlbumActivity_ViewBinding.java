/*
 * Connects ClasszoneChooseAlbumActivity's title bar and album list to its layout, failing with the
 * field name if either id is missing. unbind clears both fields and refuses a second call.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class ClasszoneChooseAlbumActivity_ViewBinding implements Unbinder {
  private ClasszoneChooseAlbumActivity target;

  public ClasszoneChooseAlbumActivity_ViewBinding(ClasszoneChooseAlbumActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ClasszoneChooseAlbumActivity_ViewBinding(ClasszoneChooseAlbumActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.choose_album_recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClasszoneChooseAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.titleView = null;
    target.recycle = null;
  }
}
