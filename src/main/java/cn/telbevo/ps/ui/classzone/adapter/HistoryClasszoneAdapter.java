/*
 * Shows one row per past class membership: the class name, the school or organisation name, and
 * the period spent in it.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.bean.HistoryClasszone;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryClasszoneAdapter extends BaseQuickAdapter<HistoryClasszone, BaseViewHolder> {

    public HistoryClasszoneAdapter(List<HistoryClasszone> data) {
        super(R.layout.classzone_item_hist_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryClasszone item) {

        helper.setText(R.id.class_name, item.getUnitName());
        helper.setText(R.id.school_name, item.getOrgName());
        // Both timestamps go through TimeUtil.getYYYY_MM_DD and are joined by 至 ("to"), giving the
        // form start至end.
        helper.setText(R.id.time_tv, String.format("%s至%s", TimeUtil.getYYYY_MM_DD(item.getIncomeTime()), TimeUtil.getYYYY_MM_DD(item.getOutTime())));
    }
}
