/*
 * Renders each consultation entry with the asker's nickname, a formatted creation time, the
 * question and the reply. convert simply forwards to consultList.
 */
package cn.telbevo.ps.ui.weke.adapter;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WeikeConsultListBean;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeConsultAdapter extends BaseQuickAdapter<WeikeConsultListBean, BaseViewHolder> {
    public WekeConsultAdapter(List<WeikeConsultListBean> consultListBeans) {
        super(R.layout.weke_item_consult_list, consultListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeikeConsultListBean item) {
        WeikeConsultListBean consult = item;
        consultList(helper, consult);
    }

    private void consultList(BaseViewHolder helper, WeikeConsultListBean item) {

        helper.setText(R.id.name, item.getNickname());

        // The raw creation date is turned into display text through TimeUtil with the
        // YYYYMMDDHHMM_FORMAT1 pattern.
        helper.setText(R.id.time, TimeUtil.getTimeFormt(item.getCreatedate(),
                TimeUtil.YYYYMMDDHHMM_FORMAT1));
        helper.setText(R.id.consult_content, item.getContent());
        // The reply is set exactly as returned, so an entry without a reply shows whatever
        // getReplyContent yields.
        helper.setText(R.id.response_content, item.getReplyContent());
    }
}
