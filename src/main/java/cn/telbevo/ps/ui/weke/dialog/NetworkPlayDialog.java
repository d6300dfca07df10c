/*
 * A dialog fragment with three buttons: close, cancel and done. initView points all three at the
 * single onClick. onClick dismisses the dialog in every case, and for cancel and done it first
 * reports the tap to the listener given through setListener. The close button never reaches the
 * listener.
 */
package cn.telbevo.ps.ui.weke.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

public class NetworkPlayDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.close_btn)
    Button closeBtn;
    @BindView(R.id.normal_dialog_cancel)
    Button cancel;
    @BindView(R.id.normal_dialog_done)
    Button done;

    private IDialogBtnListener listener;

    Context mContext;

    /**
     * Callback for the cancel and done buttons; each method receives the tapped button view.
     */
    public interface IDialogBtnListener {
        void onCancelBtn(View view);

        void onDoneBtn(View view);
    }

    public void setListener(IDialogBtnListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        closeBtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.normal_dialog_cancel:
                // The listener is optional; without one the button only dismisses the dialog.
                if (listener != null)
                    listener.onCancelBtn(v);
                dismiss();
                break;
            case R.id.normal_dialog_done:
                if (listener != null)
                    listener.onDoneBtn(v);
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_learn_story_play;
    }
}
