/*
 * Connects HistoryAlbumActivity's title bar, list and refresh views to its fields, and routes taps
 * on the left title icon to onViewClicked. The constructor looks each view up by id under a root
 * view. unbind clears the fields and the listener once, and throws if it is called again.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class HistoryAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here means the bindings are already cleared.
   */
  private HistoryAlbumActivity target;

  /**
   * Kept separately so unbind can remove the click listener after target.titleLeftIcon has been
   * nulled.
   */
  private View titleLeftIconView;

  /**
   * Uses the decor view as root, which works only after the activity has set its content view.
   */
  public HistoryAlbumActivity_ViewBinding(HistoryAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryAlbumActivity_ViewBinding(final HistoryAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Fetched uncast first because the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.title_left_icon, "field 'titleLeftIcon' and method 'onViewClicked'");
    target.titleLeftIcon = Utils.castView(view, R.id.title_left_icon, "field 'titleLeftIcon'", ImageButton.class);
    titleLeftIconView = view;
    // Quick repeated taps are collapsed, so one double tap calls finish through onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if the id is absent from the layout or the view has another type.
    target.titleCenterText = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'titleCenterText'", TextView.class);
    target.titleTextMark = Utils.findRequiredViewAsType(source, R.id.title_text_mark, "field 'titleTextMark'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.title_progressbar, "field 'progressbar'", ProgressBar.class);
    target.titleRightIcon2 = Utils.findRequiredViewAsType(source, R.id.title_right_icon2, "field 'titleRightIcon2'", ImageView.class);
    target.titleRightIcon = Utils.findRequiredViewAsType(source, R.id.title_right_icon, "field 'titleRightIcon'", ImageView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.class_ablum_recycle, "field 'recycle'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.class_ablum_refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryAlbumActivity target = this.target;
    // Prevents clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIcon = null;
    target.titleCenterText = null;
    target.titleTextMark = null;
    target.progressbar = null;
    target.titleRightIcon2 = null;
    target.titleRightIcon = null;
    target.recycle = null;
    target.refresh = null;

    // Removes the listener so the view stops referencing the activity after unbind.
    titleLeftIconView.setOnClickListener(null);
    titleLeftIconView = null;
  }
}
