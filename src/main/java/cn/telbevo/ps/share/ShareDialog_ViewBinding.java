/*
 * Butter Knife binding for ShareDialog. The constructor finds each of the four views by id in the
 * source view, casts it into the dialog's field and routes its clicks to onViewClicked. The view
 * references are kept so that unbind can detach every listener and clear the dialog's fields.
 */
package cn.telbevo.ps.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShareDialog target;

  /**
   * The clickable views are held here only so unbind can remove their listeners.
   */
  private View view2131296965;

  private View view2131296964;

  private View view2131296963;

  private View view2131296773;

  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted description names the field and method in the
    // error message.
    view = Utils.findRequiredView(source, R.id.layout_share_wechat, "field 'layoutShareWechat' and method 'onViewClicked'");
    target.layoutShareWechat = Utils.castView(view, R.id.layout_share_wechat, "field 'layoutShareWechat'", LinearLayout.class);
    view2131296965 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not start
    // two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QQ, Moments and cancel views below repeat the same find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.layout_share_qq, "field 'layoutShareQq' and method 'onViewClicked'");
    target.layoutShareQq = Utils.castView(view, R.id.layout_share_qq, "field 'layoutShareQq'", LinearLayout.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_moments, "field 'layoutShareMoments' and method 'onViewClicked'");
    target.layoutShareMoments = Utils.castView(view, R.id.layout_share_moments, "field 'layoutShareMoments'", LinearLayout.class);
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_share_cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.fragment_share_cancel, "field 'cancel'", TextView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutShareWechat = null;
    target.layoutShareQq = null;
    target.layoutShareMoments = null;
    target.cancel = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbinding.
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
  }
}
