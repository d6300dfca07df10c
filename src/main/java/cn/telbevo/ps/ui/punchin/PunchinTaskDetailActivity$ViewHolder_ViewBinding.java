/*
 * Binds the sixteen views of one task-detail row into a ViewHolder's fields, then clears them
 * again. The constructor looks up each view by id under the given source view and stores it on the
 * holder. A later single call to unbind nulls the same fields, so the holder stops referencing the
 * row's views.
 */
package cn.telbevo.ps.ui.punchin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.GridViewPlus;

public class PunchinTaskDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; set to null by unbind, and that null is what marks the
   * binding as already cleared.
   */
  private PunchinTaskDetailActivity.ViewHolder target;

  /**
   * source is the row's root view and every lookup searches only beneath it. A missing id, or a
   * view of another class, makes the lookup throw with a message built from the quoted field
   * description, so binding stops at the first bad view.
   */
  public PunchinTaskDetailActivity$ViewHolder_ViewBinding(PunchinTaskDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // The lookup also checks that the view is a GridViewPlus, not merely that the id exists.
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", GridViewPlus.class);
    target.videoThumbIv = Utils.findRequiredViewAsType(source, R.id.video_thumb_iv, "field 'videoThumbIv'", LoadImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageButton.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'newsLayout'", RelativeLayout.class);
    target.pundhinDate = Utils.findRequiredViewAsType(source, R.id.pundhin_date, "field 'pundhinDate'", TextView.class);
    target.pundhinNumber = Utils.findRequiredViewAsType(source, R.id.pundhin_number, "field 'pundhinNumber'", TextView.class);
    target.rankIv1 = Utils.findRequiredViewAsType(source, R.id.rank_iv1, "field 'rankIv1'", CircleImageView.class);
    target.rankIv2 = Utils.findRequiredViewAsType(source, R.id.rank_iv2, "field 'rankIv2'", CircleImageView.class);
    target.rankIv3 = Utils.findRequiredViewAsType(source, R.id.rank_iv3, "field 'rankIv3'", CircleImageView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", RelativeLayout.class);
    target.punchinAllLayout = Utils.findRequiredViewAsType(source, R.id.punchin_all_layout, "field 'punchinAllLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still has the
    // holder to work on.
    PunchinTaskDetailActivity.ViewHolder target = this.target;
    // A second unbind finds null here and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field the constructor set; any field added to one list must be added to the
    // other, or a view reference is left behind.
    target.nameTv = null;
    target.dateTv = null;
    target.progressTv = null;
    target.contentTv = null;
    target.images = null;
    target.videoThumbIv = null;
    target.playBtn = null;
    target.videoLayout = null;
    target.newsLayout = null;
    target.pundhinDate = null;
    target.pundhinNumber = null;
    target.rankIv1 = null;
    target.rankIv2 = null;
    target.rankIv3 = null;
    target.rankLayout = null;
    target.punchinAllLayout = null;
  }
}
