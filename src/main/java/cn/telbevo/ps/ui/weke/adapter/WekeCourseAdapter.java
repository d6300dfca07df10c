/*
 * Renders each course row with cover, media-type mark, duration, price badge and played
 * percentage, and colours the row by playback state. Played progress is read from SharePrefUtil
 * per course id and turned into a percentage of the course length. The row matching
 * PlayerService's current play id gets the green current style. Other rows get the normal style
 * below 98 percent and the done style from there up. Each style helper ends in lengText, which
 * swaps the duration icon.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.service.PlayerService;
import cn.telbevo.ps.util.MediaUtils;
import cn.telbevo.ps.util.TextViewUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeCourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public WekeCourseAdapter(List<Course> data) {
        super(R.layout.item_weike_course_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        CircleImageView logoView = helper.getView(R.id.weke_logo);
        ImageView newMark = helper.getView(R.id.new_mark);
        TextView nameView = helper.getView(R.id.weke_name);
        TextView lengthView = helper.getView(R.id.weke_leng);
        TextView eventView = helper.getView(R.id.weke_listen_statu);
        TextView statusView = helper.getView(R.id.weke_buy_statu);
        newMark.setBackgroundResource(R.drawable.weike_course_video_bg);
        logoView.setImageUrl(item.getImgurl());
        // File type 2 shows the video icon; every other value shows the audio icon.
        newMark.setImageResource(item.getFileType() == 2 ? R.mipmap.weke_icon_video : R.mipmap.weke_icon_audio2);

        nameView.setText(item.getName());
        lengthView.setText(MediaUtils.formatTime(item.getLength()));
        // The centre-line state is reset with false first, so a recycled row does not keep it.
        // Only the unpaid branch below may turn it back on.
        TextViewUtils.textViewCenterLine(statusView, false);
        // The price must parse as a number. Zero shows the trial label and a bought course shows
        // purchased. Otherwise the price appears with a yuan sign, and a centre line is drawn
        // through it when the shared preference flag is set.
        if (0D == Double.parseDouble(item.getPrice())) {
            statusView.setText("试听");
            statusView.setTextColor(mContext.getResources().getColor(R.color.yellow_ff952e));
        } else {
            if (item.getIsBuy() == 1) {
                statusView.setText("已购");
                statusView.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            } else {
                statusView.setText("¥" + item.getPrice());
                statusView.setTextColor(mContext.getResources().getColor(R.color.red_ff0d72));
                boolean isOpenBisWeke = SharePrefUtil.getInstance().getIsOpenBisWeke(mContext);
                TextViewUtils.textViewCenterLine(statusView, isOpenBisWeke);
            }
        }

        long length = item.getLength();
        int wekePlayProgress = SharePrefUtil.getInstance().getWekePlayProgress(item.getCourseId());
        long schedule = 0L;

        if (length > 0) {
            // Gives a truncated integer percentage: progress 450 against length 1000 gives 45 and
            // the label 已播45%. From 98 up, the row counts as finished.
            schedule = wekePlayProgress * 100 / length;
            if (schedule < 98) {
                eventView.setText("已播" + schedule + "%");
            } else {
                eventView.setText("已播完");
            }
        }

        // With a zero or negative length, or no stored progress, schedule stays 0 and the label is
        // hidden.
        if (schedule > 0) {
            eventView.setVisibility(View.VISIBLE);
        } else {
            eventView.setVisibility(View.GONE);
        }

        // The currently playing course takes precedence over the finished state, so it stays green
        // even past 98 percent.
        if (item.getCourseId().equals(PlayerService.getCurrentPlay())) {
            itemPlayCurrent(helper);
        } else {
            if (schedule < 98) {
                itemPlayNormal(helper);
            } else {
                itemPlayDone(helper);
            }
        }
    }

    private void itemPlayDone(BaseViewHolder helper) {
        helper.setTextColor(R.id.weke_name, mContext.getResources().getColor(R.color.gray_999999));
        helper.setTextColor(R.id.weke_listen_statu, mContext.getResources().getColor(R.color.gray_999999));
        helper.setTextColor(R.id.weke_leng, mContext.getResources().getColor(R.color.gray_999999));
        lengText(helper, 0);
    }

    private void itemPlayNormal(BaseViewHolder helper) {
        helper.setTextColor(R.id.weke_name, mContext.getResources().getColor(R.color.black_333333));
        helper.setTextColor(R.id.weke_listen_statu, mContext.getResources().getColor(R.color.green_30d5b0));
        helper.setTextColor(R.id.weke_leng, mContext.getResources().getColor(R.color.gray_999999));
        lengText(helper, 0);
    }

    private void itemPlayCurrent(BaseViewHolder helper) {
        helper.setTextColor(R.id.weke_name, mContext.getResources().getColor(R.color.green_30d5b0));
        helper.setTextColor(R.id.weke_listen_statu, mContext.getResources().getColor(R.color.green_30d5b0));
        helper.setTextColor(R.id.weke_leng, mContext.getResources().getColor(R.color.green_30d5b0));
        lengText(helper, 1);
    }

    /**
     * currentPlay 0 picks the plain clock icon and any other value the green one. setBounds is
     * needed because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void lengText(BaseViewHolder helper, int currentPlay) {

        TextView lengView = helper.getView(R.id.weke_leng);
        Drawable drawable = mContext.getResources().getDrawable(currentPlay == 0 ? R.mipmap.learn_story_play_time : R.mipmap.learn_story_play_time_green);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        lengView.setCompoundDrawables(drawable, null, null, null); //设置左图标

    }


}
