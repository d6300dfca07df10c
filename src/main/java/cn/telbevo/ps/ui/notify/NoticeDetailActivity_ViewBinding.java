/*
 * Binds NoticeDetailActivity's views on top of the base detail activity's binding. The superclass
 * binds its own views first, and then the eight detail views are looked up by id in the given root
 * and assigned. unbind nulls these fields and then calls super.unbind so the base bindings are
 * released too.
 */
package cn.telbevo.ps.ui.notify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.notify.base.NotifyDetailBaseActivity_ViewBinding;
import cn.telbevo.ps.view.TitleBarView;

public class NoticeDetailActivity_ViewBinding extends NotifyDetailBaseActivity_ViewBinding {
  private NoticeDetailActivity target;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    // The base class must bind from the same root before this class assigns its own fields.
    super(target, source);

    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.notice_detail_title_view, "field 'titleView'", TitleBarView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.notice_teacher_name_text, "field 'nameText'", TextView.class);
    target.sendTimeText = Utils.findRequiredViewAsType(source, R.id.notice_send_time_text, "field 'sendTimeText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.notice_content_text, "field 'contentText'", TextView.class);
    target.parentRecycle = Utils.findRequiredViewAsType(source, R.id.notice_student_recycle, "field 'parentRecycle'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.notice_detail_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.readerMark = Utils.findRequiredViewAsType(source, R.id.notice_detail_reader_mark, "field 'readerMark'", TextView.class);
    target.fileLayout = Utils.findRequiredViewAsType(source, R.id.file_layout, "field 'fileLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.nameText = null;
    target.sendTimeText = null;
    target.contentText = null;
    target.parentRecycle = null;
    target.refresh = null;
    target.readerMark = null;
    target.fileLayout = null;

    // Runs after this class's fields are cleared, so the base views are released last.
    super.unbind();
  }
}
