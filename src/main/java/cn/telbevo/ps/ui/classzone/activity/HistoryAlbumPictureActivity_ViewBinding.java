/*
 * Connects HistoryAlbumPictureActivity's title bar, photo list and refresh layout to its fields by
 * id, and clears them once on unbind; this screen binds no click handlers.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class HistoryAlbumPictureActivity_ViewBinding implements Unbinder {
  private HistoryAlbumPictureActivity target;

  public HistoryAlbumPictureActivity_ViewBinding(HistoryAlbumPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the view is missing from the layout or has another type.
   */
  public HistoryAlbumPictureActivity_ViewBinding(HistoryAlbumPictureActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.ablum_detail_recycle, "field 'recycle'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.ablum_detail_refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryAlbumPictureActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycle = null;
    target.refresh = null;
  }
}
