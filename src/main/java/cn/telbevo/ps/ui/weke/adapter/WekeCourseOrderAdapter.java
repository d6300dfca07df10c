/*
 * Lists purchased items of two kinds from one WeKeSpecial list. Type 45 rows use the special
 * layout and type 30 rows the single course layout, and convert dispatches on the item type. An
 * optional show count caps how many rows the RecyclerView is told about.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeCourseOrderAdapter extends BaseMultiItemQuickAdapter<WeKeSpecial, BaseViewHolder> {

    /**
     * Zero or a negative value means no cap.
     */
    private int showCount = 0;

    public WekeCourseOrderAdapter(List<WeKeSpecial> data) {
        super(data);
        addItemType(45, R.layout.item_weke_order_special);
        addItemType(30, R.layout.item_weike_order_course);
    }

    @Override
    public int getItemCount() {
        // For example, ten items with showCount 3 report 3 rows, while showCount 0 reports
        // whatever the base adapter counts.
        return showCount <= 0 ? super.getItemCount() : showCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeKeSpecial item) {
        switch (item.getItemType()) {
            case 30:
                wekeVideolLayout(helper, item);
                break;
            case 45:
                wekeSpecialLayout(helper, item);
                break;
            // Items of any other type fall through here, and nothing is bound for them.
            default:
                break;
        }
    }

    /**
     * 结构 ：专栏
     */
    private void wekeSpecialLayout(BaseViewHolder helper, WeKeSpecial item) {
        RoundImageView logoView = helper.getView(R.id.weke_logo);
        TextView nameView = helper.getView(R.id.weke_name);
        TextView digestView = helper.getView(R.id.weke_digest);

        logoView.setImageUrl(item.getImgurl(), 4.0F);
        nameView.setText(item.getName());
        digestView.setText("购买类型：专栏课程");
    }

    /**
     * 结构 ：单个视频
     */
    private void wekeVideolLayout(BaseViewHolder helper, WeKeSpecial item) {
        CircleImageView logoView = helper.getView(R.id.weke_logo);
        ImageView newMark = helper.getView(R.id.new_mark);
        TextView nameView = helper.getView(R.id.weke_name);
        TextView digestView = helper.getView(R.id.weke_digest);

        nameView.setText(item.getName());

        // File type 2 shows the circular cover with the video mark and the video label. Any other
        // type hides the cover, clears the mark background, and shows the audio icon and the audio
        // label.
        if (item.getFileType() == 2) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageUrl(item.getImgurl()); //显示Logo
            newMark.setBackgroundResource(R.drawable.weike_course_video_bg);
            newMark.setImageResource(R.mipmap.weke_icon_video);
            digestView.setText("购买类型：视频课程");
        } else {
            logoView.setVisibility(View.GONE); //隐藏Logo
            newMark.setBackgroundResource(0);
            newMark.setImageResource(R.mipmap.weke_icon_audio);
            digestView.setText("购买类型：音频课程");
        }
    }

    /**
     * This changes only the reported count; the caller must notify the adapter for the list to
     * redraw.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
