/*
 * Binds the views of a home list row's holder to its fields. The constructor looks up each button
 * and badge view by id inside the row's root view and stores it in the holder. unbind clears those
 * fields again. The constructor must run before unbind, and unbind works only once.
 */
package cn.telbevo.ps.ui.home.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class HomeFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It is kept only so unbind can reach it, and set to null there
   * to mark the binding as released.
   */
  private HomeFragment.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * is not of the requested class. The row layout must therefore contain all fifteen ids.
   */
  public HomeFragment$ViewHolder_ViewBinding(HomeFragment.ViewHolder target, View source) {
    this.target = target;

    target.noticeBtn = Utils.findRequiredViewAsType(source, R.id.notice_btn, "field 'noticeBtn'", RelativeLayout.class);
    target.notifyMark = Utils.findRequiredViewAsType(source, R.id.notify_mark, "field 'notifyMark'", TextView.class);
    target.workBtn = Utils.findRequiredViewAsType(source, R.id.work_btn, "field 'workBtn'", RelativeLayout.class);
    target.workMark = Utils.findRequiredViewAsType(source, R.id.work_mark, "field 'workMark'", TextView.class);
    target.scmBtn = Utils.findRequiredViewAsType(source, R.id.scm_btn, "field 'scmBtn'", RelativeLayout.class);
    target.scmMark = Utils.findRequiredViewAsType(source, R.id.scm_mark, "field 'scmMark'", TextView.class);
    target.albumBtn = Utils.findRequiredViewAsType(source, R.id.album_btn, "field 'albumBtn'", RelativeLayout.class);
    target.albumMark = Utils.findRequiredViewAsType(source, R.id.album_mark, "field 'albumMark'", TextView.class);
    target.attendBtn = Utils.findRequiredViewAsType(source, R.id.attend_btn, "field 'attendBtn'", RelativeLayout.class);
    target.attendMark = Utils.findRequiredViewAsType(source, R.id.attend_mark, "field 'attendMark'", TextView.class);
    // telBtn is the only entry bound as a TextView rather than a RelativeLayout, and it has no
    // matching Mark field.
    target.telBtn = Utils.findRequiredViewAsType(source, R.id.tel_btn, "field 'telBtn'", TextView.class);
    target.leaveBtn = Utils.findRequiredViewAsType(source, R.id.leave_btn, "field 'leaveBtn'", RelativeLayout.class);
    target.leaveMark = Utils.findRequiredViewAsType(source, R.id.leave_mark, "field 'leaveMark'", TextView.class);
    target.punchinBtn = Utils.findRequiredViewAsType(source, R.id.punchin_btn, "field 'punchinBtn'", RelativeLayout.class);
    target.punchinMark = Utils.findRequiredViewAsType(source, R.id.punchin_mark, "field 'punchinMark'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment.ViewHolder target = this.target;
    // Guards against a second unbind. The field is cleared before the views are, so any repeated
    // call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's view tree be released while the holder object
    // itself may live on.
    target.noticeBtn = null;
    target.notifyMark = null;
    target.workBtn = null;
    target.workMark = null;
    target.scmBtn = null;
    target.scmMark = null;
    target.albumBtn = null;
    target.albumMark = null;
    target.attendBtn = null;
    target.attendMark = null;
    target.telBtn = null;
    target.leaveBtn = null;
    target.leaveMark = null;
    target.punchinBtn = null;
    target.punchinMark = null;
  }
}
