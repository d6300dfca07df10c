/*
 * Binds PrivacyAgreementActivity's three text views under a root view and sends clicks on cancel
 * and confirm to its onViewClicked. The two clickable views are kept so that unbind can remove
 * their listeners after it clears the fields.
 */
package cn.telbevo.ps.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class PrivacyAgreementActivity_ViewBinding implements Unbinder {
  private PrivacyAgreementActivity target;

  private View view7f090115;

  private View view7f090169;

  public PrivacyAgreementActivity_ViewBinding(PrivacyAgreementActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyAgreementActivity_ViewBinding(final PrivacyAgreementActivity target, View source) {
    this.target = target;

    View view;
    // Bound without a listener, because taps on its links come from spans, not from a click
    // handler.
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    view7f090115 = view;
    // Repeat taps before the first is handled are ignored, so a quick double tap on cancel opens
    // the exit dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confim_btn, "field 'confimBtn' and method 'onViewClicked'");
    target.confimBtn = Utils.castView(view, R.id.confim_btn, "field 'confimBtn'", TextView.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyAgreementActivity target = this.target;
    // Throws on a second call; target is cleared before the fields so this guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyText = null;
    target.cancelBtn = null;
    target.confimBtn = null;

    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
  }
}
