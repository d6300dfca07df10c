/*
 * Binds each Course in a download queue to a state row. The row shows the name, the formatted play
 * length, an icon and label chosen by downState from the download flag, a progress bar, and a
 * "downloaded / total" size text built by getSizeName. The delete and download buttons are
 * registered as child clicks so the host can act on each row.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.content.Context;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.util.MediaUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class WekeDownloadingAdapter  extends BaseQuickAdapter<Course,BaseViewHolder> {

    Context mContext;

    public WekeDownloadingAdapter(Context context, List<Course> data) {
        super(R.layout.item_weke_down_state,data);
        mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {

     helper.setText(R.id.name,item.getName());
     helper.setText(R.id.play_time, MediaUtils.formatTime(item.getLength()));
     downState(helper,item.getDownloadFlag());
     helper.setProgress(R.id.progress_bar,item.getProgress());
     double fileSize=item.getFileSize();
     // Downloaded bytes are estimated as fileSize times the progress percent, and dividing by
     // 100.0 keeps the ratio fractional. For example, fileSize 2097152 at progress 50 gives
     // 1048576, shown as "1.0M / 2.0M".
     helper.setText(R.id.time_len,getSizeName(fileSize*(item.getProgress()/100.0))+" / "+getSizeName(fileSize));
     helper.addOnClickListener(R.id.del_btn);
     helper.addOnClickListener(R.id.down_btn);
    }

    private void downProgresNum(){

    }

    private void downState(BaseViewHolder helper,int state){


        // Flags 1 to 3 map to waiting, downloading and finished, and finished reuses the
        // downloading icon. Flags 4 and 5 both show paused. Any other value sets nothing, so a
        // recycled row keeps the icon and label it showed before.
        switch (state){
            case 1://等待下载
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_wath_icon);
                helper.setText(R.id.down_state_tv,"等待下载");
                break;
            case  2: //正在下载
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_ing_icon);
                helper.setText(R.id.down_state_tv,"正在下载");
                break;
            case 3://下载完成
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_ing_icon);
                helper.setText(R.id.down_state_tv,"下载完成");
                break;
            case 4:
            case 5://暂停下载
                helper.setImageResource(R.id.down_icon,R.mipmap.gll_story_down_item_start_icon);
                helper.setText(R.id.down_state_tv,"暂停下载");
                break;
        }


    }


    /**
     * 返回文件的大小
     *
     * @param bytes
     * 下载的文件的内容大小
     * @return 返回转换的内存大小数值，单位可能为byte ,kb,mb等等
     */
    public String getSizeName(double bytes) {
        String size = null;
        if (String.valueOf(bytes).length() > 0) {
            DecimalFormat fnum = new DecimalFormat("0.0");
            // Below 1024 the value is shown as whole bytes, and below 1024*1024 as whole kilobytes
            // truncated by the int cast. Above that it is shown in megabytes with one decimal: 500
            // gives "500B", 1536 gives "1KB" and 1572864 gives "1.5M".
            if (bytes < 1024) {
                size = (int) bytes + "B";
            } else if (bytes >= 1024 && bytes < 1024 * 1024) {
                size = (int) (bytes / 1024d) + "KB";
            } else {
                double i = bytes / (1024.0 * 1024.0);
                size = fnum.format(i) + "M";
            }
        } else {
            size = "";
        }
        return size;
    }

}
