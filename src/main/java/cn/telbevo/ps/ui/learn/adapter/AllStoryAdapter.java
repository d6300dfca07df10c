/*
 * Binds a mixed list of series rows and single-story rows, picking each row's layout from the item
 * type key registered in the constructor. Both row kinds unwrap an AllStoryEntity to its AllStory.
 * Two flags set from outside switch rows into a delete mode and turn on a per-series badge
 * computed from the local story database. Single-story rows also ask the playback service for the
 * playing story to highlight it, and ask the database for the download state.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.service.GllPlayService;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AllStoryAdapter  extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context context;
    private boolean isShowDel = false;
    private boolean isShowMark = false;

    public AllStoryAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(106, R.layout.learn_item_story_series);
        addItemType(107, R.layout.learn_item_story_sign);
    }

    /**
     * Only stores the flag, and rows already on screen keep their old buttons until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public void setShowMark(boolean showMark){
        isShowMark = showMark;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Both branches cast to AllStoryEntity, so items of these two types must be that class or
        // a ClassCastException follows; any other type is left unbound.
        int type = item.getItemType();
        switch (type) {
            case 106:
                initSeries(helper, (AllStoryEntity) item);
                break;
            case 107:
                initSign(helper, (AllStoryEntity) item);
                break;
        }
    }

    private void initSeries(BaseViewHolder helper, AllStoryEntity item) {
        AllStory story = item.getStory();
        helper.setText(R.id.name, story.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(story.getLogo(), 16.0F);
        helper.setText(R.id.digest, story.getSentence());
        helper.setText(R.id.story_num, story.getStorynum());
        helper.setVisible(R.id.jiantou,!isShowDel);
        helper.setVisible(R.id.del_btn, isShowDel);
        // The badge shows only when marking is on and the database reports at least one newly
        // downloaded story for this series id; every path sets visibility because holders are
        // reused.
        if (isShowMark){
            int count = StoryDbUtil.getInstance().queryNewDownStoryCountBySeriesId(story.getDataId());
            if (count > 0){
                helper.setVisible(R.id.mark_iv,true);
            } else {
                helper.setVisible(R.id.mark_iv,false);
            }
        } else {
            helper.setVisible(R.id.mark_iv,false);
        }
        // Registers the delete button as a child-click target, so taps reach the item child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.del_btn);
    }

    private void initSign(BaseViewHolder helper, AllStoryEntity item) {
        AllStory story = item.getStory();
        AllStory playingStory = GllPlayService.getPlayingStory();
        helper.setText(R.id.name, story.getName());
        ((RoundImageView) helper.getView(R.id.logo)).setImageUrl(story.getImgurl(), 16.0F);
        helper.setText(R.id.play_time, story.getTimelen());
        TextView playTime = helper.getView(R.id.play_time);
        TextView playRecord = helper.getView(R.id.play_record);
        // A row counts as playing only when the service has a playing story with a non-null id
        // equal to this story's id; the null checks keep a missing story or id from throwing.
        if (playingStory != null && playingStory.getDataId()!=null && playingStory.getDataId().equals(story.getDataId())){
            helper.setTextColor(R.id.name,mContext.getResources().getColor(R.color.green_01d867));
            helper.setTextColor(R.id.play_time,mContext.getResources().getColor(R.color.green_01d867));
            helper.setTextColor(R.id.play_record,mContext.getResources().getColor(R.color.green_01d867));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.learn_story_play_record_green);
            // setCompoundDrawables draws each drawable at its own bounds, so they are set to the
            // minimum size first or the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            playRecord.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.learn_story_play_time_green);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            playTime.setCompoundDrawables(drawable1, null, null, null);
        } else {
            helper.setTextColor(R.id.name,mContext.getResources().getColor(R.color.black_333333));
            helper.setTextColor(R.id.play_time,mContext.getResources().getColor(R.color.gray_999999));
            helper.setTextColor(R.id.play_record,mContext.getResources().getColor(R.color.gray_999999));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.learn_story_play_record);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            playRecord.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.learn_story_play_time);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            playTime.setCompoundDrawables(drawable1, null, null, null);
        }
        // Below 10000 the raw count is shown; larger counts are divided by 10000 and shown with
        // one decimal plus 万, e.g. 12345 becomes 1.2万.
        if (story.getHits() < 10000) {
            helper.setText(R.id.play_record, String.valueOf(story.getHits()));
        } else {
            double hitsInWan = (double)story.getHits() / 10000;
            helper.setText(R.id.play_record, String.format("%.1f", hitsInWan) + "万");
        }
        // The database answer is written back into the story's download flag, keeping the item in
        // step with storage on each bind; downloaded stories get the pressed icon.
        if(StoryDbUtil.getInstance().queryDownloadById(story.getDataId())==1){//1为已下载
            helper.setImageResource(R.id.down_btn,R.mipmap.learn_story_down_pres_btn);
            story.setDownloadFlag(1);
        }else {
            helper.setImageResource(R.id.down_btn, R.mipmap.learn_story_down_btn);
            story.setDownloadFlag(0);
        }
        helper.setVisible(R.id.del_btn,isShowDel);
        helper.setVisible(R.id.down_btn,!isShowDel);
        helper.addOnClickListener(R.id.down_btn);
        helper.addOnClickListener(R.id.del_btn);
    }

}
