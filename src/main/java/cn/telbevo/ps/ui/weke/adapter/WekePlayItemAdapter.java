/*
 * Binds each Course of the player's list to a row. It chooses a price label from the price and
 * purchase state, and it highlights the course whose id matches the one given to setNowCourseId.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.util.MediaUtils;
import cn.telbevo.ps.util.TextViewUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekePlayItemAdapter extends BaseQuickAdapter<Course,BaseViewHolder> {


    private Context context;

    private String nowCourseId;
    public WekePlayItemAdapter(Context context, List<Course> data) {
        super(R.layout.item_weke_play_list,data);
        this.context=context;

    }

    /**
     * Only rows bound after this call see the new id, so the host must refresh the list for the
     * highlight to move.
     */
    public void setNowCourseId(String nowCourseId) {
        this.nowCourseId = nowCourseId;

    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        TextView price_tv=helper.getView(R.id.price_tv);

        helper.setText(R.id.name_tv,item.getName());
        // The strike-through is cleared first so a recycled row does not keep it; only the unpaid
        // branch below may turn it back on.
        TextViewUtils.textViewCenterLine(price_tv,false);
        //价格
        if (0.0==Double.parseDouble(item.getPrice())){
            helper.setText(R.id.price_tv,"试听");
            helper.setTextColor(R.id.price_tv, UiUtils.getColor(R.color.yellow_ff952e));
        }
        else {
            if (item.getIsBuy() == 1) {//已购买
                helper.setText(R.id.price_tv, "已购");
                helper.setTextColor(R.id.price_tv, UiUtils.getColor(R.color.gray_999999));
            } else {
                helper.setText(R.id.price_tv, String.valueOf("¥" + item.getPrice()));
                helper.setTextColor(R.id.price_tv, UiUtils.getColor(R.color.pink_ff0063));

                TextViewUtils.textViewCenterLine(price_tv,SharePrefUtil.getInstance().getIsOpenBisWeke(mContext));

        }
    }




        // Until setNowCourseId is called, nowCourseId is null and no row matches. The matched row
        // swaps its background and name colour and shows "正在播放" in place of the length.
        if (item.getCourseId().equals(nowCourseId)){
            //正在播放的课程
            helper.setBackgroundRes(R.id.layout, R.drawable.xml_weke_play_item_press_bg);
            helper.setTextColor(R.id.name_tv, UiUtils.getColor(R.color.green_3db89d));
            helper.setText(R.id.time_tv,"正在播放");
        }else {
            helper.setBackgroundRes(R.id.layout, R.drawable.xml_weke_play_item_normal_bg);
            helper.setTextColor(R.id.name_tv, UiUtils.getColor(R.color.black_333333));
            helper.setText(R.id.time_tv, MediaUtils.formatTime(item.getLength()));
        }





    }
}
