/*
 * Connects each view field of HomeworkDetailActivity to its view in the layout, and clears those
 * fields again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor first lets the base binding fill the inherited fields, then finds each id and casts
 * it to the field's type. The quoted field name labels the exception when a view is missing or has
 * another type. unbind nulls every field, then lets the base binding clear its own.
 */
package cn.telbevo.ps.ui.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.notify.base.NotifyDetailBaseActivity_ViewBinding;
import cn.telbevo.ps.view.TitleBarView;

public class HomeworkDetailActivity_ViewBinding extends NotifyDetailBaseActivity_ViewBinding {
  /**
   * Null after unbind, which makes a second unbind detectable.
   */
  private HomeworkDetailActivity target;

  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target) {
    // Uses the whole window as the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    // Each id here must match the @BindView annotation on the activity field, or binding fails at
    // this point.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameText'", TextView.class);
    target.sendTimeText = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'sendTimeText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.fileLayout = Utils.findRequiredViewAsType(source, R.id.file_layout, "field 'fileLayout'", LinearLayout.class);
    target.fileRv = Utils.findRequiredViewAsType(source, R.id.file_rv, "field 'fileRv'", RecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    target.stuGoodMark = Utils.findRequiredViewAsType(source, R.id.stu_good_mark, "field 'stuGoodMark'", ImageView.class);
    target.goodHkNum = Utils.findRequiredViewAsType(source, R.id.good_hk_num, "field 'goodHkNum'", TextView.class);
    target.goodHkLayout = Utils.findRequiredViewAsType(source, R.id.good_hk_layout, "field 'goodHkLayout'", RelativeLayout.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.stuTimeTv = Utils.findRequiredViewAsType(source, R.id.stu_time_tv, "field 'stuTimeTv'", TextView.class);
    target.stuContentTv = Utils.findRequiredViewAsType(source, R.id.stu_content_tv, "field 'stuContentTv'", TextView.class);
    target.stuRecyclerView = Utils.findRequiredViewAsType(source, R.id.stu_recycler_view, "field 'stuRecyclerView'", RecyclerView.class);
    target.stuLayout = Utils.findRequiredViewAsType(source, R.id.stu_layout, "field 'stuLayout'", RelativeLayout.class);
    target.stuEditBtn = Utils.findRequiredViewAsType(source, R.id.stu_edit_btn, "field 'stuEditBtn'", TextView.class);
    target.tchNameTv = Utils.findRequiredViewAsType(source, R.id.tch_name_tv, "field 'tchNameTv'", TextView.class);
    target.tchTimeTv = Utils.findRequiredViewAsType(source, R.id.tch_time_tv, "field 'tchTimeTv'", TextView.class);
    target.tchContentTv = Utils.findRequiredViewAsType(source, R.id.tch_content_tv, "field 'tchContentTv'", TextView.class);
    target.tchRecyclerView = Utils.findRequiredViewAsType(source, R.id.tch_recycler_view, "field 'tchRecyclerView'", RecyclerView.class);
    target.tchLayout = Utils.findRequiredViewAsType(source, R.id.tch_layout, "field 'tchLayout'", RelativeLayout.class);
    target.bottomMark = Utils.findRequiredViewAsType(source, R.id.bottom_mark, "field 'bottomMark'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkDetailActivity target = this.target;
    // A second unbind call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbinding.
    target.titleView = null;
    target.emptyIv = null;
    target.titleText = null;
    target.nameText = null;
    target.sendTimeText = null;
    target.contentText = null;
    target.refreshLayout = null;
    target.fileLayout = null;
    target.fileRv = null;
    target.submitBtn = null;
    target.stuGoodMark = null;
    target.goodHkNum = null;
    target.goodHkLayout = null;
    target.stuNameTv = null;
    target.stuTimeTv = null;
    target.stuContentTv = null;
    target.stuRecyclerView = null;
    target.stuLayout = null;
    target.stuEditBtn = null;
    target.tchNameTv = null;
    target.tchTimeTv = null;
    target.tchContentTv = null;
    target.tchRecyclerView = null;
    target.tchLayout = null;
    target.bottomMark = null;

    // Called last, after this class's fields are cleared, so the base class clears the inherited
    // fields.
    super.unbind();
  }
}
