/*
 * Binds ScoreDetailActivity's seven annotated views to their layout ids under a root view, and
 * clears all of them on unbind so the activity no longer holds them.
 */
package cn.telbevo.ps.ui.score;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class ScoreDetailActivity_ViewBinding implements Unbinder {
  private ScoreDetailActivity target;

  @UiThread
  public ScoreDetailActivity_ViewBinding(ScoreDetailActivity target) {
    // Without an explicit root the window decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreDetailActivity_ViewBinding(ScoreDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when an id is absent or the
    // view is of another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'open'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreDetailActivity target = this.target;
    // Unbinding twice throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.typeTv = null;
    target.name = null;
    target.createTime = null;
    target.contentLayout = null;
    target.tip = null;
    target.open = null;
  }
}
