/*
 * Lists students with their name and a status line saying when they read a notice or marked
 * homework done, with the wording picked by the isNotice flag.
 */
package cn.telbevo.ps.ui.notify.adapter;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.notify.bean.NotifyStudent;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotifyDetailStudetAdapter extends BaseQuickAdapter<NotifyStudent, BaseViewHolder> {
    //判断是通知还是作业
    private boolean isNotice = false;


    public NotifyDetailStudetAdapter(List<NotifyStudent> data) {
        super(R.layout.notify_item_notice_detail_student, data);
    }


    /**
     * Only affects rows bound afterwards, so call it before setting data or refresh the list
     * after.
     */
    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyStudent item) {
        helper.setText(R.id.notify_detail_student_name, item.getDestUserName());

        // The last update time is formatted with YYYYMMDDHHMM_FORMAT1 and inserted into whichever
        // wording isNotice selects; the default false gives the homework wording.
        helper.setText(R.id.notify_detail_student_status, String.format(isNotice ? "已于%s阅读通知" : "已于%s 标记完成", TimeUtil.getTimeFormt(item.getLstupdTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
    }
}
