/*
 * Binds the eight views of PunchinReleaseActivity from its layout into the activity's fields and
 * clears them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each binding can be unbound only once.
 */
package cn.telbevo.ps.ui.punchin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;

public class PunchinReleaseActivity_ViewBinding implements Unbinder {
  private PunchinReleaseActivity target;

  public PunchinReleaseActivity_ViewBinding(PunchinReleaseActivity target) {
    // Uses the whole window so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PunchinReleaseActivity_ViewBinding(PunchinReleaseActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; a missing view or a wrong
    // type fails with an exception whose message uses the field description given here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", PLEditText.class);
    target.punchinName = Utils.findRequiredViewAsType(source, R.id.punchin_name, "field 'punchinName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", LoadImageView.class);
    target.videoBtn = Utils.findRequiredViewAsType(source, R.id.video_btn, "field 'videoBtn'", ImageButton.class);
    target.videoDel = Utils.findRequiredViewAsType(source, R.id.video_del, "field 'videoDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    PunchinReleaseActivity target = this.target;
    // A second unbind throws rather than passing silently, because the target reference was
    // already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, matching the eight fields set in the
    // constructor.
    target.titleView = null;
    target.contentEd = null;
    target.punchinName = null;
    target.recyclerView = null;
    target.videoLayout = null;
    target.videoIv = null;
    target.videoBtn = null;
    target.videoDel = null;
  }
}
