/*
 * Dialog that shows a story's summary text, set through setText before it is shown, with a close
 * button that dismisses it.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

/**
 * 故事简介
 */
public class GllPlayDigestDialog extends BaseDialogFragment {
    @BindView(R.id.digest_tv)
    TextView digestTv;
    @BindView(R.id.close_btn)
    TextView closeBtn;

    private String text;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_learn_gll_play_digest;
    }

    @Override
    public void initView(View view) {
        // Reads the text once when the view is built; later setText calls do not update it.
        digestTv.setText(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    @OnClick(R.id.close_btn)
    public void onViewClicked() {
        dismiss();
    }
}
