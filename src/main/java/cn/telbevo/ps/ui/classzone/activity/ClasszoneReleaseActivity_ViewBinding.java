/*
 * Binds the release screen's five views from a root view into the activity and routes clicks on
 * the send-to row to the activity's no-argument onViewClicked(). unbind() nulls those fields,
 * removes the one listener kept in the view field, and fails if the binding was already cleared.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;

public class ClasszoneReleaseActivity_ViewBinding implements Unbinder {
  private ClasszoneReleaseActivity target;

  /**
   * Holds the send-to row so unbind() can detach its listener after the activity field is nulled.
   */
  private View view2131297425;

  /**
   * Uses the window's decor view, so the ids must be somewhere in the activity's whole view tree.
   */
  public ClasszoneReleaseActivity_ViewBinding(ClasszoneReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClasszoneReleaseActivity_ViewBinding(final ClasszoneReleaseActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", PLEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sendToText = Utils.findRequiredViewAsType(source, R.id.send_to_text, "field 'sendToText'", TextView.class);
    // If the send-to row is missing, or is not a RelativeLayout, binding fails with a message
    // naming this field and method.
    view = Utils.findRequiredView(source, R.id.send_to_layout, "field 'sendToLayout' and method 'onViewClicked'");
    target.sendToLayout = Utils.castView(view, R.id.send_to_layout, "field 'sendToLayout'", RelativeLayout.class);
    view2131297425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClasszoneReleaseActivity target = this.target;
    // A repeated unbind() is rejected because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentEd = null;
    target.recyclerView = null;
    target.sendToText = null;
    target.sendToLayout = null;

    // Removing the listener drops its captured reference to the activity.
    view2131297425.setOnClickListener(null);
    view2131297425 = null;
  }
}
