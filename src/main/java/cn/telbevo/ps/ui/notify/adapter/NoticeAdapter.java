/*
 * Binds each Notice to a list row with its signature, content, a '通知' tag, formatted send time,
 * school name, an attachment indicator and a read-status label whose taps go to the adapter's
 * item-child click listener.
 */
package cn.telbevo.ps.ui.notify.adapter;

import android.text.TextUtils;

import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.notify.bean.Notice;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    public NoticeAdapter(List<Notice> data) {
        super(R.layout.notice_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Notice item) {
        holder.setText(R.id.dest_info, item.getSignature());
        holder.setText(R.id.notice_content, item.getContent());
        holder.setGone(R.id.notice_content, !TextUtils.isEmpty(item.getContent()));
        holder.setText(R.id.tag_tv, "通知");

        String date = TimeUtil.messageMainShowDate(item.getSenddate());
        // An attachfile of 0 makes the icon invisible while keeping its space and shows '【附件】 无';
        // any other value shows the icon and plain '【附件】'.
        if (item.getAttachfile() == 0) {
            holder.setVisible(R.id.attachement_iv, false);
            holder.setText(R.id.attachement_tv, "【附件】 无");
        } else {
            holder.setVisible(R.id.attachement_iv, true);
            holder.setText(R.id.attachement_tv, "【附件】");
        }
        // A confirmFlag of 0 removes the status label; otherwise confirmed 1 shows gray '已读' and
        // any other value shows green '标记已读'.
        if (item.getConfirmFlag() == 0) {
            holder.setGone(R.id.confir_tv, false);
        } else {
            if (item.getConfirmed() == 1) {
                holder.setText(R.id.confir_tv, "已读");
                holder.setTextColor(R.id.confir_tv, UiUtils.getColor(R.color.gray_999999));
            } else {
                holder.setText(R.id.confir_tv, "标记已读");
                holder.setTextColor(R.id.confir_tv, UiUtils.getColor(R.color.green_01d867));
            }
            holder.setGone(R.id.confir_tv, true);
        }
        holder.setText(R.id.time_tv, date);
        holder.setGone(R.id.time_tv, true);
        holder.setText(R.id.school_name, item.getOrgName());
        holder.addOnClickListener(R.id.confir_tv);
    }
}
