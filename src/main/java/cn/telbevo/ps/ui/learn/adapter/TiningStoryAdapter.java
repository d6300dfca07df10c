/*
 * Binds each AllStory to a list row, highlighting the row whose data id matches the story
 * GllPlayService reports as playing, showing a shortened hit count, and showing the download state
 * stored in StoryDbUtil. The isEdit flag is set from outside and switches every row between a
 * selection checkbox and the download button. Because setEdit only stores the flag, rows that are
 * already bound change only when they are bound again. Clicks on the download button are
 * registered as child clicks for the caller's listener.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.service.GllPlayService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TiningStoryAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {

    private Context context;
    /**
     * Read on every bind: false shows the download button, true shows the checkbox instead.
     */
    private boolean isEdit = false;

    public TiningStoryAdapter(Context context, List<AllStory> datas) {
        super(R.layout.learn_item_story_sign_tining, datas);
        this.context = context;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllStory item) {
        initSign(helper, item);
    }

    private void initSign(BaseViewHolder helper, AllStory cat) {
        // Fetched once per bind, so each row compares against the current playing story; when it
        // is null, the row takes the unhighlighted branch.
        AllStory mCurrentStory = GllPlayService.getPlayingStory();

        helper.setText(R.id.name, cat.getName());
        //设置图标
        RoundImageView logo = helper.getView(R.id.logo);
        logo.setImageUrl(cat.getImgurl(), 16f);
        helper.setText(R.id.play_time, cat.getTimelen());
        final TextView timeTextView = helper.getView(R.id.play_time);
        final TextView recordTextView = helper.getView(R.id.play_record);

        // Both null checks must pass before equals is called, so a playing story without a data id
        // never highlights any row.
        if (mCurrentStory != null && mCurrentStory.getDataId() != null && mCurrentStory.getDataId().equals(cat.getDataId())) {
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.green_01d867));
            helper.setTextColor(R.id.play_time, mContext.getResources().getColor(R.color.green_01d867));
            helper.setTextColor(R.id.play_record, mContext.getResources().getColor(R.color.green_01d867));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.learn_story_play_record_green);
            // setCompoundDrawables draws nothing without bounds, so each drawable is first sized
            // to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            recordTextView.setCompoundDrawables(drawable, null, null, null);

            drawable = context.getResources().getDrawable(R.mipmap.learn_story_play_time_green);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            timeTextView.setCompoundDrawables(drawable, null, null, null);

        } else {
            helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.black_333333));
            helper.setTextColor(R.id.play_time, mContext.getResources().getColor(R.color.gray_999999));
            helper.setTextColor(R.id.play_record, mContext.getResources().getColor(R.color.gray_999999));

            Drawable recordDrawable = context.getResources().getDrawable(R.mipmap.learn_story_play_record);
            recordDrawable.setBounds(0, 0, recordDrawable.getMinimumWidth(), recordDrawable.getMinimumHeight());
            recordTextView.setCompoundDrawables(recordDrawable, null, null, null);

            Drawable timeDrawable = context.getResources().getDrawable(R.mipmap.learn_story_play_time);
            timeDrawable.setBounds(0, 0, timeDrawable.getMinimumWidth(), timeDrawable.getMinimumHeight());
            timeTextView.setCompoundDrawables(timeDrawable, null, null, null);
        }
        // Counts below 10000 are shown as is. Larger ones are divided by 10000 and shown with one
        // decimal plus 万, so 12345 becomes 1.2万 and exactly 10000 becomes 1.0万.
        if (cat.getHits() < 10000) {
            helper.setText(R.id.play_record, String.valueOf(cat.getHits()));
        } else {
            double k = (double) cat.getHits() / 10000;

            helper.setText(R.id.play_record, String.format("%.1f", k) + "万");
        }

        // The database is queried on each bind and the result is written back into the item, so
        // the item's download flag matches the stored state as of the last time its row was shown.
        if (StoryDbUtil.getInstance().queryDownloadById(cat.getDataId()) == 1) {
            helper.setImageResource(R.id.down_btn, R.mipmap.learn_story_down_pres_btn);
            cat.setDownloadFlag(1);
        } else {
            helper.setImageResource(R.id.down_btn, R.mipmap.learn_story_down_btn);
            cat.setDownloadFlag(0);
        }
        // 是否选中，勾选
        if (cat.getCheckMark()==2) {
            helper.setImageResource(R.id.checkbox, R.mipmap.checkbox_clickable_false);
        }else if (cat.getCheckMark() == 1) {
            helper.setImageResource(R.id.checkbox, R.mipmap.checkbox_press_icon);
        } else {
            helper.setImageResource(R.id.checkbox, R.mipmap.checkbox_normal_icon);
        }
        // setGone shows the view when its flag is true, so the checkbox and the download button
        // are never visible together.
        helper.setGone(R.id.checkbox, isEdit);
        helper.setGone(R.id.down_btn, !isEdit);
        // The click is delivered to the adapter's child click listener along with the row
        // position, which the listener uses to find the item.
        helper.addOnClickListener(R.id.down_btn);

    }
}
