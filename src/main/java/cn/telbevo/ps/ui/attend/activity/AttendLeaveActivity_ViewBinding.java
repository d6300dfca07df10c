/*
 * Connects AttendLeaveActivity's annotated fields and its onViewClicked handler to views in the
 * layout. The constructor looks up each view by id under a root view, casts it to the field's type
 * and assigns it. The six clickable views are also kept in this class's view fields and given a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling the target's
 * fields and detaching those listeners, and it may be called only once.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class AttendLeaveActivity_ViewBinding implements Unbinder {

    private AttendLeaveActivity target;

    private View view2131297367;
    private View view2131297365;
    private View view2131297673;
    private View view2131297674;
    private View view2131297669;
    private View view2131297676;

    public AttendLeaveActivity_ViewBinding(AttendLeaveActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public AttendLeaveActivity_ViewBinding(final AttendLeaveActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, with
        // the quoted field name in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.tv_leave_name = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tv_leave_name'", TextView.class);
        target.rl_leave_name = Utils.findRequiredViewAsType(source, R.id.rl_leave_name, "field 'rl_leave_name'", RelativeLayout.class);
        target.time_leave_start = Utils.findRequiredViewAsType(source, R.id.tv_leave_start_time, "field 'time_leave_start'", TextView.class);
        // For clickable views the untyped view is found first, then cast for the field, and kept
        // separately so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.rl_leave_start_time, "field 'start_time' and method 'onViewClicked'");
        target.start_time = Utils.castView(view, R.id.rl_leave_start_time, "field 'start_time'", RelativeLayout.class);
        view2131297367 = view;
        // DebouncingOnClickListener drops rapid repeat taps; each accepted tap hands the tapped
        // view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.time_leave_end = Utils.findRequiredViewAsType(source, R.id.tv_leave_end_time, "field 'time_leave_end'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_leave_end_time, "field 'end_time' and method 'onViewClicked'");
        target.end_time = Utils.castView(view, R.id.rl_leave_end_time, "field 'end_time'", RelativeLayout.class);
        view2131297365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.leave_time = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'leave_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_leave_reason_1, "field 'tv_1' and method 'onViewClicked'");
        target.tv_1 = Utils.castView(view, R.id.tv_leave_reason_1, "field 'tv_1'", CheckedTextView.class);
        view2131297673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_leave_reason_2, "field 'tv_2' and method 'onViewClicked'");
        target.tv_2 = Utils.castView(view, R.id.tv_leave_reason_2, "field 'tv_2'", CheckedTextView.class);
        view2131297674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The reason EditText is both a field and a click source; a tap on it routes to
        // onViewClicked, which shows the keyboard.
        view = Utils.findRequiredView(source, R.id.tv_leave_content, "field 'leave_content' and method 'onViewClicked'");
        target.leave_content = Utils.castView(view, R.id.tv_leave_content, "field 'leave_content'", EditText.class);
        view2131297669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_reason_num = Utils.findRequiredViewAsType(source, R.id.tv_leave_content_num, "field 'tv_reason_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_leave_submit, "field 'submint' and method 'onViewClicked'");
        target.submint = Utils.castView(view, R.id.tv_leave_submit, "field 'submint'", TextView.class);
        view2131297676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AttendLeaveActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released before the fields are reset.
        this.target = null;

        target.titleView = null;
        target.tv_leave_name = null;
        target.rl_leave_name = null;
        target.time_leave_start = null;
        target.start_time = null;
        target.time_leave_end = null;
        target.end_time = null;
        target.leave_time = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.leave_content = null;
        target.tv_reason_num = null;
        target.submint = null;

        // Listeners are detached so the views no longer hold the debouncing listeners, which
        // reference the activity through the captured target.
        view2131297367.setOnClickListener(null);
        view2131297367 = null;
        view2131297365.setOnClickListener(null);
        view2131297365 = null;
        view2131297673.setOnClickListener(null);
        view2131297673 = null;
        view2131297674.setOnClickListener(null);
        view2131297674 = null;
        view2131297669.setOnClickListener(null);
        view2131297669 = null;
        view2131297676.setOnClickListener(null);
        view2131297676 = null;
    }
}
