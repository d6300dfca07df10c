/*
 * Wires PushNoticeReminderActivity's three text fields to views found under a root view, and sends
 * clicks on the look and close buttons to its onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. The two button views are kept only so unbind can detach their
 * listeners. unbind may run once: it nulls the activity's fields, removes both listeners, and
 * throws IllegalStateException if called again.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class PushNoticeReminderActivity_ViewBinding implements Unbinder {
  private PushNoticeReminderActivity target;

  private View lookBtnView;

  private View closeBtnView;

  public PushNoticeReminderActivity_ViewBinding(PushNoticeReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushNoticeReminderActivity_ViewBinding(final PushNoticeReminderActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, the lookup fails with an exception whose
    // message carries the quoted field name. The activity never gets a null or wrong view.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.orgTv = Utils.findRequiredViewAsType(source, R.id.org_tv, "field 'orgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_btn, "method 'onViewClicked'");
    lookBtnView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished dispatching. A quick double tap on look therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind hits the
    // null check below.
    PushNoticeReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.orgTv = null;

    // The listeners are removed before the view references are dropped, so the detached buttons no
    // longer call into the activity.
    lookBtnView.setOnClickListener(null);
    lookBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
