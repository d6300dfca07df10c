/*
 * Binds the three header views of WekeFragment.HeaderViewHolder from a source view by resource id;
 * Utils.findRequiredViewAsType throws when a required view is missing or has the wrong type.
 * unbind() later sets those fields to null so the holder no longer refers to them.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

import com.stx.xhb.xbanner.XBanner;

public class WekeFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private WekeFragment.HeaderViewHolder target;

  public WekeFragment$HeaderViewHolder_ViewBinding(WekeFragment.HeaderViewHolder target, View source) {
    this.target = target;

    target.wekeBanner = Utils.findRequiredViewAsType(source, R.id.xbanner_weke_banner, "field 'wekeBanner'", XBanner.class);
    target.headerRv = Utils.findRequiredViewAsType(source, R.id.header_rv, "field 'headerRv'", RecyclerView.class);
    target.headerVip = Utils.findRequiredViewAsType(source, R.id.header_vip, "field 'headerVip'", TextView.class);
  }

  @Override
  public void unbind() {
    WekeFragment.HeaderViewHolder target = this.target;
    // A second unbind() call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wekeBanner = null;
    target.headerRv = null;
    target.headerVip = null;
  }
}
