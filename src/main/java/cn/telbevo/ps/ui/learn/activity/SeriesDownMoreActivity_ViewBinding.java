/*
 * Binds SeriesDownMoreActivity's annotated fields to views in its layout and wires the checkbox
 * and download button clicks. Each view is looked up by id in the source view, which is the
 * window's decor view when only the activity is given. Both click targets call the activity's
 * onViewClicked with the clicked view. unbind detaches the listeners, nulls the fields and may run
 * only once.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class SeriesDownMoreActivity_ViewBinding implements Unbinder {
  private SeriesDownMoreActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View checkboxView;

  private View downBtnView;

  public SeriesDownMoreActivity_ViewBinding(SeriesDownMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeriesDownMoreActivity_ViewBinding(final SeriesDownMoreActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after a previous one before
    // delegating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_btn, "field 'downBtn' and method 'onViewClicked'");
    target.downBtn = Utils.castView(view, R.id.down_btn, "field 'downBtn'", Button.class);
    downBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeriesDownMoreActivity target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.checkbox = null;
    target.downBtn = null;
    target.bottomLayout = null;
    target.recyclerView = null;

    checkboxView.setOnClickListener(null);
    checkboxView = null;
    downBtnView.setOnClickListener(null);
    downBtnView = null;
  }
}
