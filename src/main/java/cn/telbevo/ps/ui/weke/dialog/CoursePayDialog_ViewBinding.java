/*
 * Assigns the four view fields of CoursePayDialog by id from a source view and nulls them again in
 * unbind. The target reference is cleared before the fields are, so a second unbind call hits the
 * null check and throws IllegalStateException.
 */
package cn.telbevo.ps.ui.weke.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;

public class CoursePayDialog_ViewBinding implements Unbinder {
  private CoursePayDialog target;

  public CoursePayDialog_ViewBinding(CoursePayDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CoursePayDialog_ViewBinding(CoursePayDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
  }

  @Override
  public void unbind() {
    CoursePayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.price = null;
    target.payBtn = null;
  }
}
