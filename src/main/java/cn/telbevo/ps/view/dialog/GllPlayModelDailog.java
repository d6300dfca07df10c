/*
 * Dialog for setting the story-play timer. initView adds one radio button per entry in
 * TIMING_VALUES and checks the saved type; choosing one cancels any running timer, starts a new
 * alarm or episode countdown, saves the type with a start time and broadcasts the change, then
 * dismisses. Type 0 turns the timer off.
 */
package cn.telbevo.ps.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.utils.AlarmUtils;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;

/**
 * 故事定时播放设置: 0 不启用, 1~3 按时间, 4~6 按集数
 */
public class GllPlayModelDailog extends BaseDialogFragment {
    @BindView(R.id.timing_group)
    RadioGroup timingGroup;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    // 每种定时方式的分钟数 (1~3) 和集数 (4~6), 与 GllPlayActivity.playTimingType 的倒计时一致
    private static final int[] TIMING_VALUES = {0, 10, 20, 40, 3, 5, 8};

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_learn_gll_play_model;
    }

    @Override
    public void initView(View view) {
        // Saved type from preferences; if it is outside 0-6, no button starts checked.
        int current = SharePrefUtil.getInstance().getGllPlayTimingType(getActivity());
        for (int type = 0; type < TIMING_VALUES.length; type++) {
            RadioButton button = new RadioButton(getActivity());
            // A unique generated id is needed because RadioGroup tracks the checked button by id.
            button.setId(View.generateViewId());
            // The tag holds the type index, read back in the change listener.
            button.setTag(type);
            button.setText(ToolUtils.gllStoryTiming(type));
            timingGroup.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Checked before the listener is attached below, so restoring the saved choice does
            // not rerun setTiming.
            if (type == current) {
                button.setChecked(true);
            }
        }
        timingGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Unboxes the Integer tag set above.
            setTiming((int) group.findViewById(checkedId).getTag());
            dismiss();
        });
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        dismiss();
    }

    private void setTiming(int type) {
        Context context = getActivity();
        // Both the alarm and the episode count are cancelled first, so only the newly chosen mode
        // is active.
        AlarmUtils.cancleMusicTime(context);
        GllPlayService.cancleCount();
        if (type >= 1 && type <= 3) {//按时间
            // Minutes to milliseconds: type 2 gives 20 * 60 * 1000 = 1,200,000 ms.
            AlarmUtils.sendMusicTime(context, TIMING_VALUES[type] * 60 * 1000);
        } else if (type >= 4) {//按集数
            // Types 4 to 6 pass the episode count (3, 5 or 8); the range is bounded only by the
            // array length.
            GllPlayService.setCount(TIMING_VALUES[type]);
        }
        // Stores the type with the time it was set, or 0 when the timer is turned off.
        SharePrefUtil.getInstance().saveGllPlayTimingType(context, type, type == 0 ? 0 : System.currentTimeMillis());
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // Broadcasts the chosen type under the key "type" with the timing-setting action.
        BroadcastUtils.sendBroadcastIntent(context, ReceiverCommon.TIMING_SETTING_ACTION, intent);
    }
}
