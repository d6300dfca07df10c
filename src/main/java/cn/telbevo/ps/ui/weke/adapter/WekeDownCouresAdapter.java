/*
 * Lists courses with name and formatted length. File type 2 shows a cover and a video mark; any
 * other type shows an audio mark and no cover. The delete button is wired as a child click.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.util.MediaUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeDownCouresAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public WekeDownCouresAdapter(List<Course> data) {
        super(R.layout.item_weke_down_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        CircleImageView logoView = helper.getView(R.id.weke_logo);
        ImageView newMark = helper.getView(R.id.new_mark);
        // The video branch sets the URL again, so this earlier call only matters for audio rows,
        // whose cover is then hidden.
        logoView.setImageUrl(item.getImgurl());
        helper.setText(R.id.weke_name, item.getName());
        helper.setText(R.id.weke_digest, MediaUtils.formatTime(item.getLength()));

        if (item.getFileType() == 2) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageUrl(item.getImgurl()); //显示Logo
            newMark.setBackgroundResource(R.drawable.weike_course_video_bg);
            newMark.setImageResource(R.mipmap.weke_icon_video);
        } else {
            logoView.setVisibility(View.GONE); //隐藏Logo
            newMark.setBackgroundResource(0);
            newMark.setImageResource(R.mipmap.weke_icon_audio);
        }
        // Taps on del_btn reach the host's item-child click listener together with the row
        // position.
        helper.addOnClickListener(R.id.del_btn);
    }

}
