/*
 * Binds ChildDetailActivity's annotated view fields to views found by id and sends clicks on eight
 * of them to onViewClicked. The constructor looks up each view, checks its type, and for clickable
 * ones installs a debouncing listener and keeps the view so it can be detached later. unbind
 * reverses all of this once: it nulls the activity's view fields, removes the listeners and clears
 * its own references, and a second call throws.
 */
package cn.telbevo.ps.ui.child;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class ChildDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private ChildDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners it installed.
   */
  private View headLayoutClickView;
  private View sexLayoutClickView;
  private View birthdayLayoutClickView;
  private View relationLayoutClickView;
  private View attendLayoutClickView;
  private View basicPhotoLayoutClickView;
  private View telLayoutClickView;
  private View openBtnClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  public ChildDetailActivity_ViewBinding(ChildDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildDetailActivity_ViewBinding(final ChildDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // Clickable views are found first and cast second, so the same View reference can be stored
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.head_layout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    headLayoutClickView = view;
    // Drops rapid repeat taps, so double taps do not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method; the activity tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    sexLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onViewClicked'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLayout'", RelativeLayout.class);
    birthdayLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relationTv = Utils.findRequiredViewAsType(source, R.id.relation_tv, "field 'relationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relation_layout, "field 'relationLayout' and method 'onViewClicked'");
    target.relationLayout = Utils.castView(view, R.id.relation_layout, "field 'relationLayout'", RelativeLayout.class);
    relationLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.attendTv = Utils.findRequiredViewAsType(source, R.id.attend_tv, "field 'attendTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attend_layout, "field 'attendLayout' and method 'onViewClicked'");
    target.attendLayout = Utils.castView(view, R.id.attend_layout, "field 'attendLayout'", RelativeLayout.class);
    attendLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.basicPhotoTv = Utils.findRequiredViewAsType(source, R.id.basic_photo_tv, "field 'basicPhotoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.basic_photo_layout, "field 'basicPhotoLayout' and method 'onViewClicked'");
    target.basicPhotoLayout = Utils.castView(view, R.id.basic_photo_layout, "field 'basicPhotoLayout'", RelativeLayout.class);
    basicPhotoLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tel_layout, "field 'telLayout' and method 'onViewClicked'");
    target.telLayout = Utils.castView(view, R.id.tel_layout, "field 'telLayout'", RelativeLayout.class);
    telLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener and no stored reference.
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.school_text, "field 'schoolText'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.classTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'classTv'", TextView.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'schoolLayout'", RelativeLayout.class);
    target.busLayout = Utils.findRequiredViewAsType(source, R.id.bus_layout, "field 'busLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'openBtn' and method 'onViewClicked'");
    target.openBtn = Utils.castView(view, R.id.open_btn, "field 'openBtn'", TextView.class);
    openBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildDetailActivity target = this.target;
    // A second unbind fails instead of dereferencing the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call sees the bindings as gone.
    this.target = null;

    // The activity no longer holds views after unbind; view access from then on gets null.
    target.titleView = null;
    target.headIv = null;
    target.nameTv = null;
    target.headLayout = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.birthdayTv = null;
    target.birthdayLayout = null;
    target.relationTv = null;
    target.relationLayout = null;
    target.attendTv = null;
    target.attendLayout = null;
    target.basicPhotoTv = null;
    target.basicPhotoLayout = null;
    target.telTv = null;
    target.telLayout = null;
    target.schoolText = null;
    target.schoolTv = null;
    target.classTv = null;
    target.schoolLayout = null;
    target.busLayout = null;
    target.openBtn = null;

    // Removing the listeners breaks the link from the views back to the activity.
    headLayoutClickView.setOnClickListener(null);
    headLayoutClickView = null;
    sexLayoutClickView.setOnClickListener(null);
    sexLayoutClickView = null;
    birthdayLayoutClickView.setOnClickListener(null);
    birthdayLayoutClickView = null;
    relationLayoutClickView.setOnClickListener(null);
    relationLayoutClickView = null;
    attendLayoutClickView.setOnClickListener(null);
    attendLayoutClickView = null;
    basicPhotoLayoutClickView.setOnClickListener(null);
    basicPhotoLayoutClickView = null;
    telLayoutClickView.setOnClickListener(null);
    telLayoutClickView = null;
    openBtnClickView.setOnClickListener(null);
    openBtnClickView = null;
  }
}
