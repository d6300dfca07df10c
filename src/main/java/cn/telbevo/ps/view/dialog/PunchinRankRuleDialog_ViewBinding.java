/*
 * Binds the done TextView of a PunchinRankRuleDialog by id and clears it on unbind. A missing id
 * or a view that is not a TextView throws during the lookup.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class PunchinRankRuleDialog_ViewBinding implements Unbinder {
  private PunchinRankRuleDialog target;

  public PunchinRankRuleDialog_ViewBinding(PunchinRankRuleDialog target, View source) {
    this.target = target;

    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PunchinRankRuleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field makes a second unbind throw.
    this.target = null;

    target.doneBtn = null;
  }
}
