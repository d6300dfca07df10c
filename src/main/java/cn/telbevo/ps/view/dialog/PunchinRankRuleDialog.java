/*
 * Shows the rank rule layout in a dialog whose only control, the done button, dismisses it.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

/**
 * Needs no state from the caller. Everything shown comes from the layout resource.
 */
public class PunchinRankRuleDialog extends BaseDialogFragment {
    @BindView(R.id.done_btn)
    TextView doneBtn;

    @Override
    public void initView(View view) {
        doneBtn.setOnClickListener((v)->{
            dismiss();
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_punchin_rank_rule;
    }
}
