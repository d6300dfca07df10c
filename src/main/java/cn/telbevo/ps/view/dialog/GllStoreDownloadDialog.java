/*
 * Shows a confirmation dialog on the story-play layout and replaces its body with a notice that
 * downloading turns on 2G/3G/4G downloads and should be set against the user's data plan. All
 * three buttons get the one listener set by the caller, and nothing in this class dismisses the
 * dialog.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

public class GllStoreDownloadDialog extends BaseDialogFragment {

    private View.OnClickListener listener;
    @BindView(R.id.close_btn)
    Button closeBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.normal_dialog_text)
    TextView text;
    @BindView(R.id.normal_dialog_cancel)
    Button cancel;
    @BindView(R.id.normal_dialog_done)
    Button done;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_learn_story_play;
    }

    @Override
    public void initView(View view) {
        text.setText("点击下载将开启2G/3G/4G下载功能, 请参考您的流量套餐情况设置");
        closeBtn.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        done.setOnClickListener(listener);
    }

    /**
     * Call this before the view is built: initView reads the field once, so a later call leaves
     * the buttons on the earlier listener, or on null.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
