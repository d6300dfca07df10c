/*
 * Binds each downloading story to one row showing its name, cover, length, hit count, download
 * state and a progress bar with downloaded size against total size. convert formats values through
 * downState and getSizeName. It also registers the delete and download buttons as child-click
 * targets for an outside listener.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.entity.AllStory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadingAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {
    Context mContext;
    public DownloadingAdapter(Context mContext, List<AllStory> data) {
        super(R.layout.learn_item_story_down_state, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, AllStory item) {
        helper.setText(R.id.name, item.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(item.getImgurl(), 16.0F);

        helper.setText(R.id.play_time, item.getTimelen());
        // Same hit format as the story list: below 10000 as is, otherwise divided by 10000 with
        // one decimal, e.g. 25000 shows 2.5万.
        if (item.getHits() < 10000) {
            helper.setText(R.id.play_record, String.valueOf(item.getHits()));
        } else {
            double hitsInWan = (double)item.getHits() / 10000;
            helper.setText(R.id.play_record, String.format("%.1f", hitsInWan) + "万");
        }
        //状态
        downState(helper, item.getDownloadFlag());
        helper.setProgress(R.id.progress_bar,item.getProgress());
        //进度
        double size = item.getAudiobytes();
        // Progress is treated as a percentage: 2097152 audio bytes at progress 50 reads 1.0M /
        // 2.0M.
        helper.setText(R.id.time_len,getSizeName(size*(item.getProgress()/100.0))+" / "+getSizeName(size));
        helper.addOnClickListener(R.id.del_btn);

        helper.addOnClickListener(R.id.down_btn);
    }

    //下载状态
    private void downState(BaseViewHolder helper,int downState){
        // States 4 and 5 share the paused look; any other value leaves the icon and text from
        // whatever row last used this holder.
        switch (downState){
            case 1://等待下载
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_wath_icon);
                helper.setText(R.id.down_state_tv,"等待下载");
                break;
            case 2://正在下载
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_ing_icon);
                helper.setText(R.id.down_state_tv,"正在下载");
                break;
            case 3://下载完成
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_ing_icon);
                helper.setText(R.id.down_state_tv,"下载完成");
                break;
            case 4://下载暂停
            case 5://下载暂停
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_start_icon);
                helper.setText(R.id.down_state_tv,"暂停下载");
                break;
        }

    }

    private void downProgresNum(){

    }

    /**
     * 文件大小转换
     */
    public String getSizeName(double size){
        // Below 1024 the size is truncated to whole bytes, below 1048576 to whole kilobytes, and
        // otherwise shown in megabytes with one decimal: 500 gives 500B, 2047 gives 1KB, 1572864
        // gives 1.5M.
        if (String.valueOf(size).length()>0){
            DecimalFormat df = new DecimalFormat("0.0");
            if (size<1024){
                return (int)size+"B";
            }
            if (size>=1024&&size<1048576){
                return (int)(size/1024.0)+"KB";
            }
            return df.format(size/1024.0/1024.0)+"M";

        }else {
            return "";
        }

    }
}
