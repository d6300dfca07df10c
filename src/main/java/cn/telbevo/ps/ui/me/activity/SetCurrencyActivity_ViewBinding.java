/*
 * ButterKnife binder that assigns the title bar and the two switch checkboxes of the general
 * settings screen, and clears them on unbind. It installs no listeners.
 */
package cn.telbevo.ps.ui.me.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class SetCurrencyActivity_ViewBinding implements Unbinder {
  private SetCurrencyActivity target;

  public SetCurrencyActivity_ViewBinding(SetCurrencyActivity target) {
    // Uses the decor view as the root, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SetCurrencyActivity_ViewBinding(SetCurrencyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.playSwitchCh = Utils.findRequiredViewAsType(source, R.id.play_switch_ch, "field 'playSwitchCh'", CheckBox.class);
    target.downloadSwitchCh = Utils.findRequiredViewAsType(source, R.id.download_switch_ch, "field 'downloadSwitchCh'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SetCurrencyActivity target = this.target;
    // Throws on a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.playSwitchCh = null;
    target.downloadSwitchCh = null;
  }
}
