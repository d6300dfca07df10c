/*
 * Connects StorySearchResultActivity to its layout. The constructor finds the search box, the
 * clear and back buttons and the result list, and stores them in the activity's fields. It routes
 * clicks on both buttons to onViewClicked through debouncing listeners. unbind reverses all of
 * this once.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class StorySearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private StorySearchResultActivity target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View editDelClick;
  private View backBtnClick;

  public StorySearchResultActivity_ViewBinding(StorySearchResultActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StorySearchResultActivity_ViewBinding(final StorySearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout.
    target.story_search_edit = Utils.findRequiredViewAsType(source, R.id.story_search_edit, "field 'story_search_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.story_search_edit_del, "field 'editDel' and method 'onViewClicked'");
    target.editDel = Utils.castView(view, R.id.story_search_edit_del, "field 'editDel'", ImageButton.class);
    editDelClick = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StorySearchResultActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.story_search_edit = null;
    target.editDel = null;
    target.backBtn = null;
    target.rv = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    editDelClick.setOnClickListener(null);
    editDelClick = null;
    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
  }
}
