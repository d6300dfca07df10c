/*
 * Binds MediaBrowseActivity's pager, index label and save button by id, and routes save-button
 * clicks to onViewClicked. unbind nulls the fields and removes the click listener. It works once;
 * a second call throws.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class MediaBrowseActivity_ViewBinding implements Unbinder {
  private MediaBrowseActivity target;

  private View saveBtnClickView;

  public MediaBrowseActivity_ViewBinding(MediaBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaBrowseActivity_ViewBinding(final MediaBrowseActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
    // One lookup serves both the saveBtn field and the click handler.
    View view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // The view is kept so unbind can detach the listener after the activity's field is cleared.
    saveBtnClickView = view;
    // The debouncing listener forwards each accepted click, passing on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MediaBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indexTv = null;
    target.saveBtn = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    saveBtnClickView.setOnClickListener(null);
    saveBtnClickView = null;
  }
}
