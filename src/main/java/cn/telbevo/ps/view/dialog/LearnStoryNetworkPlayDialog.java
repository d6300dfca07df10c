/*
 * Runs as an activity that uses the shared play-prompt layout to ask how network playback of
 * stories should go. Close only finishes the activity. Cancel first stores a play-switch setting,
 * and done first sets the application-wide network-play flag. Both then send the same network-play
 * broadcast before finishing.
 */
package cn.telbevo.ps.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.util.sp.SharePrefUtil;

/**
 * 国学故事--网络播放:
 */
public class LearnStoryNetworkPlayDialog extends BaseActivity {

    @BindView(R.id.close_btn)
    Button closeBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.normal_dialog_text)
    TextView normalDialogText;
    @BindView(R.id.normal_dialog_cancel)
    Button cancel;
    @BindView(R.id.normal_dialog_done)
    Button done;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_learn_story_play;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    @Override
    public void initConfig() {

    }

    @OnClick({R.id.close_btn, R.id.normal_dialog_cancel, R.id.normal_dialog_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.normal_dialog_cancel:
                // Cancel writes the play-switch setting through SharePrefUtil, while done only
                // sets a static field on BaseApplication.
                SharePrefUtil.getInstance().saveStorePlaySwitch(true);
                // The done branch sends the same action with the same null argument, so the
                // broadcast alone does not tell the two buttons apart.
                BroadcastUtils.sendBroadcast(this, ReceiverCommon.GLL_NETWORK_PLAY_ACTION, null);
                finish();
                break;
            case R.id.normal_dialog_done:
                BaseApplication.isNetworkPlay = true;
                BroadcastUtils.sendBroadcast(this, ReceiverCommon.GLL_NETWORK_PLAY_ACTION, null);
                finish();
                break;
        }
    }

}
