/*
 * ButterKnife binder for the profile screen. It assigns the title bar, the three row layouts and
 * their three value labels, and attaches a debounced click listener to each row that forwards to
 * onViewClicked. The row views are also kept in private fields, so unbind can detach their
 * listeners after nulling the activity's fields. unbind may run only once.
 */
package cn.telbevo.ps.ui.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class PersonDocumnetActivity_ViewBinding implements Unbinder {
  private PersonDocumnetActivity target;

  private View nicknameLayoutView;

  private View sexLayoutView;

  private View birthdayLayoutView;

  public PersonDocumnetActivity_ViewBinding(PersonDocumnetActivity target) {
    // Defaults the search root to the decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public PersonDocumnetActivity_ViewBinding(final PersonDocumnetActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    // Each row is looked up once and used twice: for the field, via castView, which checks that it
    // is a RelativeLayout, and for the click listener. The description string names both uses for
    // the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.nickname_layout, "field 'nicknameLayout' and method 'onViewClicked'");
    target.nicknameLayout = Utils.castView(view, R.id.nickname_layout, "field 'nicknameLayout'", RelativeLayout.class);
    nicknameLayoutView = view;
    // Debounced, so a quick double tap is delivered once and one dialog opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onViewClicked'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLayout'", RelativeLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonDocumnetActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.nicknameLayout = null;
    target.nicknameTv = null;
    target.sexLayout = null;
    target.sexTv = null;
    target.birthdayLayout = null;
    target.birthdayTv = null;

    // The saved row references let the listeners be removed here, after the activity's own fields
    // have been nulled.
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
  }
}
