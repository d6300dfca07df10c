/*
 * Binds StoryTopicFragment's layout views to its fields and wires the four header click targets to
 * onViewClicked; unbind undoes both. The constructor must be given the inflated root view, because
 * the required-view lookups throw when an id is absent from it. The clickable views are kept in
 * fields of this class so their listeners can be detached later.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class StoryTopicFragment_ViewBinding implements Unbinder {
  private StoryTopicFragment target;

  /**
   * These four views are kept so unbind can remove their listeners. The other views need no
   * reference beyond the fragment's own fields.
   */
  private View playClickView;
  private View favorLayoutClickView;
  private View downClickView;
  private View ascLayoutClickView;

  public StoryTopicFragment_ViewBinding(final StoryTopicFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.story_list_play, "field 'playTv' and method 'onViewClicked'");
    target.playTv = Utils.castView(view, R.id.story_list_play, "field 'playTv'", TextView.class);
    playClickView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a fast double
    // tap does not, for example, send two favorite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in a single step.
    target.favorImage = Utils.findRequiredViewAsType(source, R.id.story_list_favor_image, "field 'favorImage'", ImageView.class);
    target.favorText = Utils.findRequiredViewAsType(source, R.id.story_list_favor_tv, "field 'favorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_list_favor_layout, "field 'favorLayout' and method 'onViewClicked'");
    target.favorLayout = Utils.castView(view, R.id.story_list_favor_layout, "field 'favorLayout'", LinearLayout.class);
    favorLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_list_down, "field 'downTv' and method 'onViewClicked'");
    target.downTv = Utils.castView(view, R.id.story_list_down, "field 'downTv'", TextView.class);
    downClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ascImage = Utils.findRequiredViewAsType(source, R.id.story_list_asc_image, "field 'ascImage'", ImageView.class);
    target.ascTv = Utils.findRequiredViewAsType(source, R.id.story_list_asc_tv, "field 'ascTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_list_asc_layout, "field 'ascLayout' and method 'onViewClicked'");
    target.ascLayout = Utils.castView(view, R.id.story_list_asc_layout, "field 'ascLayout'", LinearLayout.class);
    ascLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storyLayout = Utils.findRequiredViewAsType(source, R.id.story_list_layout, "field 'storyLayout'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.story_topic_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoryTopicFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views that belong to the destroyed
    // view hierarchy.
    target.playTv = null;
    target.favorImage = null;
    target.favorText = null;
    target.favorLayout = null;
    target.downTv = null;
    target.ascImage = null;
    target.ascTv = null;
    target.ascLayout = null;
    target.storyLayout = null;
    target.rv = null;

    // Listeners are removed before the references are dropped, so those views no longer call back
    // into the fragment.
    playClickView.setOnClickListener(null);
    playClickView = null;
    favorLayoutClickView.setOnClickListener(null);
    favorLayoutClickView = null;
    downClickView.setOnClickListener(null);
    downClickView = null;
    ascLayoutClickView.setOnClickListener(null);
    ascLayoutClickView = null;
  }
}
