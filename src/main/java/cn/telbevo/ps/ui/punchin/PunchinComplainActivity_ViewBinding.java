/*
 * Looks up the complain screen's four views on the activity and wires the submit button to
 * onViewClicked through a debouncing listener, which ignores rapid repeat taps. The button view is
 * kept in its own field so unbind can detach that listener after the activity's fields are
 * cleared.
 */
package cn.telbevo.ps.ui.punchin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class PunchinComplainActivity_ViewBinding implements Unbinder {
  private PunchinComplainActivity target;

  private View submitBtnView;

  @UiThread
  public PunchinComplainActivity_ViewBinding(PunchinComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchinComplainActivity_ViewBinding(final PunchinComplainActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", RecyclerView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // The listener holds the target captured here, so unbind must remove it to release the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchinComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.gridView = null;
    target.contentEd = null;
    target.submitBtn = null;

    // Detaching the listener uses the saved view because target.submitBtn was just set to null.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
