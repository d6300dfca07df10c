/*
 * ButterKnife binder that fills the title bar and the six checkbox fields of the reminder activity
 * from the view tree, and nulls them again on unbind. It installs no click listeners; the
 * checkboxes get their change listeners in the activity itself.
 */
package cn.telbevo.ps.ui.me.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class NewMessgeReminderActivity_ViewBinding implements Unbinder {
  private NewMessgeReminderActivity target;

  public NewMessgeReminderActivity_ViewBinding(NewMessgeReminderActivity target) {
    // Searches from the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NewMessgeReminderActivity_ViewBinding(NewMessgeReminderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested type. The error message names the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.acceptCh = Utils.findRequiredViewAsType(source, R.id.accept_ch, "field 'acceptCh'", CheckBox.class);
    target.notifyCh = Utils.findRequiredViewAsType(source, R.id.notify_ch, "field 'notifyCh'", CheckBox.class);
    target.classzoneCh = Utils.findRequiredViewAsType(source, R.id.classzone_ch, "field 'classzoneCh'", CheckBox.class);
    target.attendCh = Utils.findRequiredViewAsType(source, R.id.attend_ch, "field 'attendCh'", CheckBox.class);
    target.newsCh = Utils.findRequiredViewAsType(source, R.id.news_ch, "field 'newsCh'", CheckBox.class);
    target.nightCh = Utils.findRequiredViewAsType(source, R.id.night_ch, "field 'nightCh'", CheckBox.class);
  }

  @Override
  public void unbind() {
    NewMessgeReminderActivity target = this.target;
    // Guards against a second unbind. target is cleared before the fields, so a repeat call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleView = null;
    target.acceptCh = null;
    target.notifyCh = null;
    target.classzoneCh = null;
    target.attendCh = null;
    target.newsCh = null;
    target.nightCh = null;
  }
}
