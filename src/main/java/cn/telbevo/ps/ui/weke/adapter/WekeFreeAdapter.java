/*
 * Binds each free trial Course to a row with its name, formatted length, circular cover and a
 * video or audio badge. WekeMainAdapter nests this adapter inside its free-section row.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.util.MediaUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeFreeAdapter extends BaseQuickAdapter<Course,BaseViewHolder> {

    private Context context;

    public WekeFreeAdapter(Context context, List<Course> data) {
        super(R.layout.item_weke_free_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {


        CircleImageView weke_logo=helper.getView(R.id.weke_logo);
        ImageView heat=helper.getView(R.id.new_mark);

        helper.setText(R.id.text,item.getName());
        helper.setText(R.id.time, MediaUtils.formatTime(item.getLength()));

        heat.setBackgroundResource(R.drawable.weike_course_video_bg);

        weke_logo.setImageUrl(item.getImgurl());

        // Type 2 gets the video icon and every other type falls back to the audio icon, while the
        // backdrop set above is the same for both.
        heat.setImageResource(item.getFileType()==2?R.mipmap.weke_icon_video:R.mipmap.weke_icon_audio2);

        // setGone with true makes the divider visible, so every row except the last gets a line.
        // With 3 items, positions 0 and 1 show it and position 2 hides it.
        if (helper.getAdapterPosition() < getItemCount() -1)
            helper.setGone(R.id.line,true);
        else
            helper.setGone(R.id.line,false);

    }
}
