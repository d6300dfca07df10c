/*
 * Binds the title, content, cancel and done TextViews of a NormalDialog to views in the given
 * source view by id, and clears those fields on unbind. Butter Knife's required lookup throws when
 * an id is missing or the view is not a TextView.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class NormalDialog_ViewBinding implements Unbinder {
  private NormalDialog target;

  public NormalDialog_ViewBinding(NormalDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancle_btn, "field 'cancleBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any second unbind call hit the check above and throw.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.cancleBtn = null;
    target.doneBtn = null;
  }
}
