/*
 * Binds each WekeMsg notice to one of two layouts by view type: 33 shows a consultation with
 * question and reply, and 34 shows a comment with its content. Both show the nickname and a
 * formatted creation date, and both register the btn view as a child click for the host.
 */
package cn.telbevo.ps.ui.weke.adapter;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WekeMsg;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeMsgNoticeAdapter extends BaseMultiItemQuickAdapter<WekeMsg,BaseViewHolder> {


    public WekeMsgNoticeAdapter(List<WekeMsg> data) {
        super(data);
        addItemType(33, R.layout.item_weke_msg_notice_consul);
        addItemType(34,R.layout.item_weke_msg_notice_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, WekeMsg item) {

        // The holder's view type comes from the item's getItemType matched against the ids
        // registered in the constructor. A type other than 33 or 34 binds nothing, so a recycled
        // row would keep its old text.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 33://咨询
                itemConsul(helper,item);
                break;
            case 34://评论


                itemComment(helper,item);
                break;
        }




    }

    private void itemConsul(BaseViewHolder helper, WekeMsg item) {
        helper.setText(R.id.name,item.getNickname());
        helper.setText(R.id.time, TimeUtil.getTimeFormt(item.getCreatedate(),TimeUtil.YYYYMMDD_FORMAT1));
        helper.setText(R.id.wen,item.getContent());
        helper.setText(R.id.da,item.getReplyContent());
        helper.addOnClickListener(R.id.btn);
    }

    private void itemComment(BaseViewHolder helper, WekeMsg item) {

        helper.setText(R.id.name,item.getNickname());
        helper.setText(R.id.time, TimeUtil.getTimeFormt(item.getCreatedate(),TimeUtil.YYYYMMDD_FORMAT1));
        helper.setText(R.id.content,item.getContent());

        helper.addOnClickListener(R.id.btn);

    }
}
