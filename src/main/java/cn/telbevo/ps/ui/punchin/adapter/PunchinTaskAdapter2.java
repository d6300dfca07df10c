/*
 * Older list adapter for punch-in tasks using the punchin_item_task layout. It shows the title,
 * the class name and the remaining time, then sets the status label, the action button and the
 * remaining-time visibility from the task status. It takes no listener, so the action button is
 * reported only through the adapter's item-child click mechanism.
 */
package cn.telbevo.ps.ui.punchin.adapter;

import android.view.View;
import android.widget.TextView;

import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 打卡（任务）
 */
@Deprecated
public class PunchinTaskAdapter2 extends BaseQuickAdapter<PunchinTask, BaseViewHolder> {

    public PunchinTaskAdapter2(List<PunchinTask> data) {
        super(R.layout.punchin_item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchinTask item) {
        helper.setText(R.id.punchin_name, item.getTitle());
        helper.setText(R.id.class_tv, item.getUnitName());
        // This text is always set, but punchinState shows it only for status 4 and unknown
        // statuses.
        helper.setText(R.id.date_tv, item.getRemainTime());

        punchinState(helper, item);
        helper.addOnClickListener(R.id.task_btn);
    }

    /**
     * 设置任务状态
     */
    private void punchinState(BaseViewHolder helper, PunchinTask item) {
        // Unlike PunchinTaskAdapter, status 4 hides the action button instead of labelling it
        // "已结束", and statuses 1 to 3 hide the remaining-time line. Only statuses 2 and 3 leave the
        // button enabled.
        TextView storeFlagTv = helper.getView(R.id.task_btn);

        //1:今日无需打卡 2:立即打卡 3:已打卡 4:已结束 其他:未开始
        switch (item.getStatus()) {
            case 1:
                storeFlagTv.setText("今日无需打卡");
                storeFlagTv.setEnabled(false);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                helper.setGone(R.id.date_tv, true);
                break;
            case 2:
                storeFlagTv.setText("立即打卡");
                storeFlagTv.setEnabled(true);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                helper.setGone(R.id.date_tv, true);
                break;
            case 3:
                storeFlagTv.setText("已打卡");
                storeFlagTv.setEnabled(true);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                helper.setGone(R.id.date_tv, true);
                break;
            case 4:
                // Holders are reused, so every other branch sets the button back to VISIBLE after
                // this GONE.
                storeFlagTv.setVisibility(View.GONE);
                storeFlagTv.setEnabled(false);
                helper.setText(R.id.task_state_tv, "已结束");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.gray_999999));
                helper.setGone(R.id.date_tv, false);
                break;
            default:
                storeFlagTv.setText("未开始");
                storeFlagTv.setEnabled(false);
                storeFlagTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv, "未开始打卡");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.gray_999999));
                helper.setGone(R.id.date_tv, false);
                break;
        }
    }

}
