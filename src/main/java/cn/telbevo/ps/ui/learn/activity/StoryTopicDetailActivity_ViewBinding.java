/*
 * Binds StoryTopicDetailActivity's four header fields to views found by id in its window, and
 * nulls them on unbind.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class StoryTopicDetailActivity_ViewBinding implements Unbinder {
  private StoryTopicDetailActivity target;

  public StoryTopicDetailActivity_ViewBinding(StoryTopicDetailActivity target) {
    // Searches from the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StoryTopicDetailActivity_ViewBinding(StoryTopicDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is absent or the view is of another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", RoundImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sentenceTv = Utils.findRequiredViewAsType(source, R.id.sentence_tv, "field 'sentenceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryTopicDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.logoIv = null;
    target.nameTv = null;
    target.sentenceTv = null;
  }
}
