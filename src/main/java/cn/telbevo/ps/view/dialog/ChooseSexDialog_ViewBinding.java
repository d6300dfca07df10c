/*
 * ButterKnife-style binder for the sex dialog: the constructor resolves its two option rows and
 * their check-mark images from source by required id and type, and unbind clears them.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class ChooseSexDialog_ViewBinding implements Unbinder {
  private ChooseSexDialog target;

  public ChooseSexDialog_ViewBinding(ChooseSexDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the inflated layout or holds
    // a different view type.
    target.maleLayout = Utils.findRequiredViewAsType(source, R.id.choose_sex_male_layout, "field 'maleLayout'", RelativeLayout.class);
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.choose_sex_male_iv, "field 'maleIv'", ImageView.class);
    target.femaleLayout = Utils.findRequiredViewAsType(source, R.id.choose_sex_female_layout, "field 'femaleLayout'", RelativeLayout.class);
    target.femaleIv = Utils.findRequiredViewAsType(source, R.id.choose_sex_female_iv, "field 'femaleIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseSexDialog target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleLayout = null;
    target.maleIv = null;
    target.femaleLayout = null;
    target.femaleIv = null;
  }
}
