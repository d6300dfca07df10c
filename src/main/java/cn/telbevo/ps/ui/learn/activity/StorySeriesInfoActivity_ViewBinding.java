/*
 * Binds the seven view fields of StorySeriesInfoActivity, the header views plus the TabLayout and
 * ViewPager, to views found by id, and nulls them on unbind. No click listeners are set here; the
 * activity sets the title bar's clicks itself.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

public class StorySeriesInfoActivity_ViewBinding implements Unbinder {
  private StorySeriesInfoActivity target;

  public StorySeriesInfoActivity_ViewBinding(StorySeriesInfoActivity target) {
    // The decor view is the search root, so each id must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public StorySeriesInfoActivity_ViewBinding(StorySeriesInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an exception naming the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", RoundImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sentenceTv = Utils.findRequiredViewAsType(source, R.id.sentence_tv, "field 'sentenceTv'", TextView.class);
    target.storyNumTv = Utils.findRequiredViewAsType(source, R.id.story_num_tv, "field 'storyNumTv'", TextView.class);
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.top_indicator, "field 'topIndicator'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StorySeriesInfoActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.logoIv = null;
    target.nameTv = null;
    target.sentenceTv = null;
    target.storyNumTv = null;
    target.topIndicator = null;
    target.viewPager = null;
  }
}
