/*
 * Binds the six view fields of HomeworkGoodActivity to views looked up by id, with
 * findRequiredViewAsType failing when a view is missing or of the wrong type, and clears them
 * again on unbind.
 */
package cn.telbevo.ps.ui.notify;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class HomeworkGoodActivity_ViewBinding implements Unbinder {
  private HomeworkGoodActivity target;

  public HomeworkGoodActivity_ViewBinding(HomeworkGoodActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkGoodActivity_ViewBinding(HomeworkGoodActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.hintLy = Utils.findRequiredViewAsType(source, R.id.hint_ly, "field 'hintLy'", LinearLayout.class);
    target.closeImageBtn = Utils.findRequiredViewAsType(source, R.id.close_image_btn, "field 'closeImageBtn'", ImageButton.class);
    target.selectGoodTv = Utils.findRequiredViewAsType(source, R.id.select_good_text, "field 'selectGoodTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkGoodActivity target = this.target;
    // Unbinding works only once: the target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.titleView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.hintLy = null;
    target.closeImageBtn = null;
    target.selectGoodTv = null;
  }
}
