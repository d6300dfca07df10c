/*
 * Binds GllPlayQueDialog's count label, sort button, list and close button by id into its fields,
 * and fails on a missing view or a wrong type, as findRequiredViewAsType does. There are no click
 * bindings here, so unbind only nulls the four fields, and it throws if it is called a second
 * time.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class GllPlayQueDialog_ViewBinding implements Unbinder {
  private GllPlayQueDialog target;

  public GllPlayQueDialog_ViewBinding(GllPlayQueDialog target, View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.play_count_tv, "field 'countTv'", TextView.class);
    target.sortBtn = Utils.findRequiredViewAsType(source, R.id.play_sort_btn, "field 'sortBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    GllPlayQueDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.sortBtn = null;
    target.recyclerView = null;
    target.closeBtn = null;
  }
}
