/*
 * Wires NewGuideActivity's pager and enter button to its fields by resource id and hooks the
 * button's clicks to onViewClicked. unbind reverses this once; calling it again throws.
 */
package cn.telbevo.ps.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class NewGuideActivity_ViewBinding implements Unbinder {
  private NewGuideActivity target;

  private View startBtnView;

  public NewGuideActivity_ViewBinding(NewGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewGuideActivity_ViewBinding(final NewGuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One lookup supplies both the startBtn field and the click target.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onViewClicked'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", TextView.class);
    // The view is held so unbind can remove its listener.
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.startBtn = null;

    // Detaches the listener so the button no longer references the activity.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
