/*
 * Binds each favourited WeKeSpecial course to a row that switches its cover and media badge on
 * file type. The delete icon is registered as a child click for the hosting screen.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeFavorCourseAdapter extends BaseQuickAdapter<WeKeSpecial,BaseViewHolder> {
    public WekeFavorCourseAdapter(List<WeKeSpecial> data) {
        super(R.layout.item_weike_favor_course,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeKeSpecial item) {

        CircleImageView weke_logo=helper.getView(R.id.weke_logo);
        ImageView markIm=helper.getView(R.id.new_mark);
        TextView nameTv=helper.getView(R.id.weke_name);

        // File type 2 shows the circular cover and a video badge on its backdrop. Every other type
        // hides the cover and clears the backdrop with resource 0. Both branches set visibility,
        // backdrop and icon, so a recycled row does not keep the other type's look.
        if (item.getFileType()==2)
        {
            weke_logo.setVisibility(View.VISIBLE);
            weke_logo.setImageUrl(item.getImgurl());
            markIm.setBackgroundResource(R.drawable.weike_course_video_bg);
            markIm.setImageResource(R.mipmap.weke_icon_video);
        }else {
            weke_logo.setVisibility(View.GONE);
            markIm.setBackgroundResource(0);
            markIm.setImageResource(R.mipmap.weke_icon_audio);
        }

        nameTv.setText(item.getName());
        helper.addOnClickListener(R.id.weke_favor_del_icon);
    }
}
