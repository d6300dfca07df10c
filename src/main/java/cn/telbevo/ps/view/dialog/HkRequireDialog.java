/*
 * Shows a bottom sheet with two homework-requirement options, marks the one chosen earlier, and
 * reports the new choice to a listener before dismissing. Callers pass the earlier choice through
 * setSelectFlag and the listener through setRequireListener before the view is built, because
 * initView reads selectFlag only once. A tap on the feedback row sends flag 1 with its label, and
 * a tap on the empty row sends flag 0.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

public class HkRequireDialog extends BaseDialogFragment {

    @BindView(R.id.null_ch)
    ImageView nullCh;
    @BindView(R.id.null_layout)
    RelativeLayout nullLayout;
    @BindView(R.id.feedback_ch)
    ImageView feedbackCh;
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    private IHomeworkRequireListener listener;
    /**
     * 1 checks the feedback row; any other value, including the default 0, checks the empty row.
     */
    private int selectFlag = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_homework_require;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        if (selectFlag == 1) {
            feedbackCh.setImageResource(R.mipmap.unstroke_checkbox_press_icon);
            // Resource id 0 clears the image, so only one row shows the check mark.
            nullCh.setImageResource(0);
        } else {
            nullCh.setImageResource(R.mipmap.unstroke_checkbox_press_icon);
            feedbackCh.setImageResource(0);
        }
    }

    @OnClick({R.id.feedback_layout, R.id.null_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_layout:
                if (listener != null) {
                    listener.requireFeedback(1, "完成作业需要打卡");
                }
                // dismiss runs whether or not a listener is set, so a tap on either row closes the
                // sheet.
                dismiss();
                break;
            case R.id.null_layout:
                if (listener != null) {
                    listener.requireFeedback(0, "无");
                }
                dismiss();
                break;
        }
    }

    public void setRequireListener(IHomeworkRequireListener listener) {
        this.listener = listener;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

    public interface IHomeworkRequireListener {
        void requireFeedback(int flag, String name);
    }
}
