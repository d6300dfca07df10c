/*
 * Binds search results of several row types: 10 is a section title, 106 a story series, 107 a
 * single story with a download button, and 24 a numbered recommendation. Types 3 and 100 are given
 * layouts, but convert has no case for them, so they show those layouts unbound. Each binder casts
 * the item to the entity class matching its type and reads an AllStory from it.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.ItemTitleEntity;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.RecommendSeriesEntity;
import cn.telbevo.ps.ui.learn.entity.SeriesEntity;
import cn.telbevo.ps.ui.learn.entity.StoryEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    Context context;

    public SearchResultAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(10, R.layout.learn_item_gll_story_title);
        addItemType(106, R.layout.learn_item_story_series);
        addItemType(107, R.layout.learn_item_story_sign);
        addItemType(3, R.layout.learn_item_story_series_more);
        addItemType(24, R.layout.learn_item_recommend_series_story);
        addItemType(100, R.layout.item_adapter_gray_div);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the item's own type rather than the holder's view type; item types not
        // listed bind nothing.
        switch (item.getItemType()) {
            case 10:
                initTitleHolder(helper, item);
                break;
            case 106:
                initSeriesStoryHolder(helper, item);
                break;
            case 107:
                initSeriesSignHolder(helper, item);
                break;
            case 24:
                initRecommendStorySeries(helper, (RecommendSeriesEntity) item);
                break;
        }
    }

    private void initStoryMoreHolder(BaseViewHolder holder, MultiItemEntity item) {

    }

    /**
     * 标题
     *
     * @param holder
     * @param item
     */
    private void initTitleHolder(BaseViewHolder holder, MultiItemEntity item) {
        holder.setText(R.id.title, ((ItemTitleEntity) item).getTitle());
    }

    /**
     * 故事系列（下载）
     *
     * @param holder
     * @param item
     */
    private void initSeriesStoryHolder(BaseViewHolder holder, MultiItemEntity item) {
        // The item must be a SeriesEntity; this cast fails for anything else.
        final AllStory story = ((SeriesEntity) item).getStory();

        holder.setText(R.id.name, story.getName());

        RoundImageView logo = (RoundImageView) holder.getView(R.id.logo);
        logo.setImageUrl(story.getLogo(), 16.0F);

        holder.setText(R.id.digest, story.getSentence());
        holder.setText(R.id.story_num, story.getStorynum());

        // Divider and arrow are made visible and delete hidden on every bind, because recycled
        // holders may carry another row's state.
        holder.setGone(R.id.divider_view, true);
        holder.setVisible(R.id.jiantou, true);
        holder.setVisible(R.id.del_btn, false);
    }

    /**
     * 故事（单章下载）
     *
     * @param holder
     * @param item
     */
    private void initSeriesSignHolder(BaseViewHolder holder, MultiItemEntity item) {
        final AllStory story = ((StoryEntity) item).getStory();

        holder.setText(R.id.name, story.getName());

        RoundImageView logo = (RoundImageView) holder.getView(R.id.logo);
        logo.setImageUrl(story.getImgurl(), 16.0F);

        holder.setText(R.id.play_time, story.getTimelen());

        // Counts below 10000 show as is; larger ones are divided by 10000 with one decimal and a 万
        // suffix, for example 12345 becomes "1.2万".
        if (story.getHits() < 10000) {
            holder.setText(R.id.play_record, story.getHits() + "");
        } else {
            holder.setText(R.id.play_record, String.format("%.1f", story.getHits() / 10000d) + "万");
        }

        // 1 表示已下载
        if (StoryDbUtil.getInstance().queryDownloadById(story.getDataId()) == 1) {
            holder.setImageResource(R.id.down_btn, R.mipmap.learn_story_down_pres_btn);
            story.setDownloadFlag(1);
        } else {
            holder.setImageResource(R.id.down_btn, R.mipmap.learn_story_down_btn);
            story.setDownloadFlag(0);
        }

        holder.setGone(R.id.divider_view, true);
        holder.setVisible(R.id.down_btn, true);
        holder.setVisible(R.id.del_btn, false);

        // Taps on the download button go to the adapter's item child click listener.
        holder.addOnClickListener(R.id.down_btn); //下载按钮点击事件
    }


    private void initRecommendStorySeries(BaseViewHolder holder, RecommendSeriesEntity item) {
        final AllStory story = item.getStory();
        int position = item.getPosition();
        // The first three ranks get distinct colours and all later ones get gray; the shown number
        // is position plus one, so position 0 reads "1".
        if (position == 0) {
            holder.setTextColor(R.id.position, context.getResources().getColor(R.color.red_f15b01));
        } else if (position == 1) {
            holder.setTextColor(R.id.position, context.getResources().getColor(R.color.yellow_fb8f0d));
        } else if (position == 2) {
            holder.setTextColor(R.id.position, context.getResources().getColor(R.color.yellow_f5c609));
        } else {
            holder.setTextColor(R.id.position, context.getResources().getColor(R.color.gray_999999));
        }
        holder.setText(R.id.position, (position + 1) + "");
        holder.setText(R.id.name, story.getName());

    }


}
