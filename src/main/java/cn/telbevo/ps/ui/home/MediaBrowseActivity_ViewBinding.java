package cn.telbevo.ps.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;

public class MediaBrowseActivity_ViewBinding implements Unbinder {
  private MediaBrowseActivity target;

  public MediaBrowseActivity_ViewBinding(MediaBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaBrowseActivity_ViewBinding(MediaBrowseActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indexTv = null;
  }
}
