/*
 * Renders each Course as a name plus a purchase badge. The row whose course id matches the id
 * given to setCourseId gets its name highlighted.
 */
package cn.telbevo.ps.ui.weke.adapter;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AllCourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    /**
     * Compared against each item's course id in convert. It is null until setCourseId is called,
     * and while null no row is highlighted.
     */
    String courseId;

    public AllCourseAdapter(List<Course> data) {
        super(R.layout.item_weke_course_all, data);
    }

    /**
     * Only rows bound after this call see the new id, so the caller has to refresh the adapter for
     * visible rows to change colour.
     */
    public void setCourseId(String id) {
        courseId = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        helper.setText(R.id.weke_name, item.getName());
        if (item.getCourseId().equals(courseId)) {
            helper.setTextColor(R.id.weke_name, mContext.getResources().getColor(R.color.green_30d5b0));
        } else {
            helper.setTextColor(R.id.weke_name, mContext.getResources().getColor(R.color.black_333333));
        }

        // The price must parse as a number. A zero price shows the trial label; otherwise the
        // badge shows purchased when isBuy is 1, or else the raw price text in red.
        if (0D == Double.parseDouble(item.getPrice())) {
            helper.setText(R.id.buy_statu, "试听");
            helper.setTextColor(R.id.buy_statu, mContext.getResources().getColor(R.color.yellow_ff952e));
        } else {
            if (item.getIsBuy() == 1) {
                helper.setText(R.id.buy_statu, "已购");
                helper.setTextColor(R.id.buy_statu, mContext.getResources().getColor(R.color.gray_999999));
            } else {
                helper.setText(R.id.buy_statu, item.getPrice());
                helper.setTextColor(R.id.buy_statu, mContext.getResources().getColor(R.color.red_ff0d72));
            }
        }

    }


}
