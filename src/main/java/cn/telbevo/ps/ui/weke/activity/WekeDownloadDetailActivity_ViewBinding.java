/*
 * Finds the ten header, sort and list views of WekeDownloadDetailActivity in its view tree, writes
 * them into the activity's package-visible fields, and sets them back to null on unbind. Each view
 * is looked up by id and checked against the type its field expects, so the layout must contain
 * every id listed here.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class WekeDownloadDetailActivity_ViewBinding implements Unbinder {
  private WekeDownloadDetailActivity target;

  public WekeDownloadDetailActivity_ViewBinding(WekeDownloadDetailActivity target) {
    // Searches the window's decor view, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public WekeDownloadDetailActivity_ViewBinding(WekeDownloadDetailActivity target, View source) {
    // The target is kept so that unbind can clear the same activity's fields later.
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, so a layout missing any of these ids fails here rather than later in onCreateActivity.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.wekeLogo = Utils.findRequiredViewAsType(source, R.id.weke_logo, "field 'wekeLogo'", RoundImageView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.logoLayout = Utils.findRequiredViewAsType(source, R.id.logo_layout, "field 'logoLayout'", RelativeLayout.class);
    target.wekeName = Utils.findRequiredViewAsType(source, R.id.weke_name, "field 'wekeName'", TextView.class);
    target.downNumTv = Utils.findRequiredViewAsType(source, R.id.down_num_tv, "field 'downNumTv'", TextView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'sortIv'", ImageView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sortTv'", TextView.class);
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    // The recycler view is bound last. The activity attaches its adapter and layout manager only
    // after all ten fields are set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WekeDownloadDetailActivity target = this.target;
    // Throws on a second unbind. Nulling target before clearing the fields means a repeated call
    // fails instead of touching an activity it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views, so they are not held after
    // unbinding.
    target.titleView = null;
    target.wekeLogo = null;
    target.numTv = null;
    target.logoLayout = null;
    target.wekeName = null;
    target.downNumTv = null;
    target.sortIv = null;
    target.sortTv = null;
    target.sortLayout = null;
    target.recyclerView = null;
  }
}
