/*
 * Looks up the five annotated views of AttendanceActivity by id in a source view and assigns them
 * to its fields; unbind sets the same fields back to null.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    // Uses the activity's decor view, so the content must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceActivity_ViewBinding(AttendanceActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.attend_home_title_view, "field 'titleView'", TitleBarView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.attend_home_recycle, "field 'recycle'", RecyclerView.class);
    target.calendarBtn = Utils.findRequiredViewAsType(source, R.id.attend_home_time_layout, "field 'calendarBtn'", RelativeLayout.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.attend_home_time_text, "field 'dateText'", TextView.class);
    target.remindText = Utils.findRequiredViewAsType(source, R.id.remind_text, "field 'remindText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycle = null;
    target.calendarBtn = null;
    target.dateText = null;
    target.remindText = null;
  }
}
