/*
 * Binds StorySearchActivity's eight view fields by id and sends clicks on four of them (back,
 * delete, search and clear history) to the activity's onViewClicked. Each clickable view is kept
 * in its own field so unbind can remove the listener set on it. unbind nulls the activity's fields
 * and then detaches and drops these references.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class StorySearchActivity_ViewBinding implements Unbinder {
  private StorySearchActivity target;

  private View backBtnClick;
  private View editDelClick;
  private View searchBtnClick;
  private View historyClearBtnClick;

  public StorySearchActivity_ViewBinding(StorySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorySearchActivity_ViewBinding(final StorySearchActivity target, View source) {
    this.target = target;

    View view;
    // One debouncing listener serves all four buttons. ButterKnife's DebouncingOnClickListener
    // ignores a click that arrives before the main thread has re-enabled clicks after the previous
    // one, so a quick double tap runs onViewClicked once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // Clickable ids are first found untyped so the same view can be cast into the field and also
    // receive the listener. A missing id fails here with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnClick = view;
    view.setOnClickListener(click);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.story_search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.story_search_edit_del, "field 'editDel' and method 'onViewClicked'");
    target.editDel = Utils.castView(view, R.id.story_search_edit_del, "field 'editDel'", ImageButton.class);
    editDelClick = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnClick = view;
    view.setOnClickListener(click);
    target.hotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.history_clear_btn, "field 'historyClearBtn' and method 'onViewClicked'");
    target.historyClearBtn = Utils.castView(view, R.id.history_clear_btn, "field 'historyClearBtn'", TextView.class);
    historyClearBtnClick = view;
    view.setOnClickListener(click);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StorySearchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.searchEdit = null;
    target.editDel = null;
    target.searchBtn = null;
    target.hotRv = null;
    target.historyLayout = null;
    target.historyClearBtn = null;
    target.historyRv = null;

    // Detaching drops the anonymous listener, which captures the activity, so these views no
    // longer reference it.
    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
    editDelClick.setOnClickListener(null);
    editDelClick = null;
    searchBtnClick.setOnClickListener(null);
    searchBtnClick = null;
    historyClearBtnClick.setOnClickListener(null);
    historyClearBtnClick = null;
  }
}
