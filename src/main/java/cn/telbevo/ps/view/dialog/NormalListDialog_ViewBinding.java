/*
 * Binds the list, divider and cancel row of a NormalListDialog to views in the source view. It
 * wires the cancel row's click to onViewClicked and reverses all of this on unbind.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class NormalListDialog_ViewBinding implements Unbinder {
  private NormalListDialog target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after the
   * target is cleared.
   */
  private View cancelBtnView;

  public NormalListDialog_ViewBinding(NormalListDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    // The same view found above is cast here, so one lookup serves both the field and the click
    // binding.
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", RelativeLayout.class);
    cancelBtnView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before an earlier one has been
    // handled, so a fast double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NormalListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.divider = null;
    target.cancelBtn = null;

    // Removing the listener stops the view from calling back into a target whose fields are
    // already null.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
