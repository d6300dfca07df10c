/*
 * Attaches MeFragment's views and click handlers to an inflated layout. The constructor looks up
 * each required id in source, casts it where the fragment has a field, and stores it on target. It
 * gives each of the nine clickable rows a debouncing listener that forwards to onViewClicked. Each
 * clickable view is also kept here so that unbind, which must run only once, can remove its
 * listener and null out the fragment fields.
 */
package cn.telbevo.ps.ui.me.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-state flag: it becomes null in unbind, and a second unbind fails on that
   * check.
   */
  private MeFragment target;

  /**
   * Kept only so unbind can detach listeners; coupon and order rows have no field on the fragment,
   * so these references are the only way back to them.
   */
  private View personDocumentView;
  private View classzoneHisView;
  private View userFavorView;
  private View childLayoutView;
  private View albumLayoutView;
  private View settingLayoutView;
  private View headLayoutView;
  private View couponLayoutView;
  private View orderLayoutView;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here. The quoted
   * description names the field or method in that error.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.me_user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.me_user_name, "field 'userName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.me_person_document, "field 'personDocument' and method 'onViewClicked'");
    target.personDocument = Utils.castView(view, R.id.me_person_document, "field 'personDocument'", RelativeLayout.class);
    personDocumentView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one burst of taps doesn't start
    // the same screen twice through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classzone_his_layout, "field 'hisClasszone' and method 'onViewClicked'");
    target.hisClasszone = Utils.castView(view, R.id.classzone_his_layout, "field 'hisClasszone'", RelativeLayout.class);
    classzoneHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_favor, "field 'userFavor' and method 'onViewClicked'");
    target.userFavor = Utils.castView(view, R.id.me_user_favor, "field 'userFavor'", RelativeLayout.class);
    userFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_layout, "field 'childLayout' and method 'onViewClicked'");
    target.childLayout = Utils.castView(view, R.id.child_layout, "field 'childLayout'", RelativeLayout.class);
    childLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout, "field 'albumLayout' and method 'onViewClicked'");
    target.albumLayout = Utils.castView(view, R.id.album_layout, "field 'albumLayout'", RelativeLayout.class);
    albumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting_layout, "field 'settingLayout' and method 'onViewClicked'");
    target.settingLayout = Utils.castView(view, R.id.me_setting_layout, "field 'settingLayout'", RelativeLayout.class);
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_head_layout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.me_head_layout, "field 'headLayout'", LinearLayout.class);
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The red mark is bound as a field only and gets no click listener.
    target.redMarkIv = Utils.findRequiredViewAsType(source, R.id.setting_mark_iv, "field 'redMarkIv'", ImageView.class);
    // Only the click method needs this view, so it is found but never cast or stored on target.
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onViewClicked'");
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'onViewClicked'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // target is read into a local and cleared first, so the rest of the method works on the local
    // copy and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields drops its references to the old view hierarchy after the views
    // are destroyed.
    target.userAvatar = null;
    target.userName = null;
    target.personDocument = null;
    target.hisClasszone = null;
    target.userFavor = null;
    target.childLayout = null;
    target.albumLayout = null;
    target.settingLayout = null;
    target.headLayout = null;
    target.redMarkIv = null;

    // Removing each listener breaks the link from the view back to target before the saved
    // reference is dropped.
    personDocumentView.setOnClickListener(null);
    personDocumentView = null;
    classzoneHisView.setOnClickListener(null);
    classzoneHisView = null;
    userFavorView.setOnClickListener(null);
    userFavorView = null;
    childLayoutView.setOnClickListener(null);
    childLayoutView = null;
    albumLayoutView.setOnClickListener(null);
    albumLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
