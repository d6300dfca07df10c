/*
 * Butter Knife binding for AttendErrorSubmitActivity. The constructor assigns every bound field
 * from the source view. The three reason buttons and the submit button also get debounced click
 * listeners that forward to onViewClicked. unbind clears the fields and removes those listeners.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class AttendErrorSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null value is what blocks a second unbind.
   */
  private AttendErrorSubmitActivity target;

  /**
   * References to the four clickable views, kept only so unbind can detach their listeners.
   */
  private View view2131296727;

  private View view2131296728;

  private View view2131296729;

  private View view2131297546;

  /**
   * Uses the window's decor view as the source, so it needs the content view to be set already or
   * the required lookups fail.
   */
  public AttendErrorSubmitActivity_ViewBinding(AttendErrorSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendErrorSubmitActivity_ViewBinding(final AttendErrorSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // Views without click handlers are located and type-checked in one findRequiredViewAsType
    // call.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", RoundImageView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.attendTimeTv = Utils.findRequiredViewAsType(source, R.id.attend_time_tv, "field 'attendTimeTv'", TextView.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'errorTitle'", TextView.class);
    // Clickable views are found first and then cast, so the same view object can be both stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.error_cb_1, "field 'errorCb1' and method 'onViewClicked'");
    target.errorCb1 = Utils.castView(view, R.id.error_cb_1, "field 'errorCb1'", RadioButton.class);
    view2131296727 = view;
    // The debouncing wrapper drops quick repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_cb_2, "field 'errorCb2' and method 'onViewClicked'");
    target.errorCb2 = Utils.castView(view, R.id.error_cb_2, "field 'errorCb2'", RadioButton.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_cb_3, "field 'errorCb3' and method 'onViewClicked'");
    target.errorCb3 = Utils.castView(view, R.id.error_cb_3, "field 'errorCb3'", RadioButton.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description field is bound without a listener; its text is read on submit.
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    view2131297546 = view;
    // Debouncing here keeps a double tap on submit from sending the request twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AttendErrorSubmitActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.imageIv = null;
    target.stuNameTv = null;
    target.attendTimeTv = null;
    target.errorTitle = null;
    target.errorCb1 = null;
    target.errorCb2 = null;
    target.errorCb3 = null;
    target.contentEd = null;
    target.submitBtn = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity.
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131297546.setOnClickListener(null);
    view2131297546 = null;
  }
}
