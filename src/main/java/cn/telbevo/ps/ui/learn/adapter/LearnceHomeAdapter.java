/*
 * Binds the learn home page list, where each row is a LearnHomeDataEntity whose message supplies
 * the items, column count, title flag and analytics keycode. convert dispatches on view type: 101
 * is the header with a banner and a "recently playing" bar, 102 is a freely configured grid, 103
 * is a grid with a "换一批" button, and 105 is another grid. Header binding fills bannerList and
 * bannerCode, which the banner click listener reads later, so a banner click relies on the header
 * having been bound first. Grid clicks log an analytics event and then play stories through
 * StoryUtil, open StorySeriesInfoActivity, or pass the item to ILearnJump.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.activity.StorySeriesInfoActivity;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeDataEntity;
import cn.telbevo.ps.ui.learn.interfaces.ILearnJump;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.umeng.UmengEvent;
import cn.telbevo.ps.view.GridViewPlus;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class LearnceHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    private List<MultiItemEntity> data = new ArrayList<>();
    /**
     * Banner items for the header, refilled on every header bind; onBannerItemClickListener and
     * loadBanner both index into it by banner position, so its order must match the order passed
     * to XBanner.
     */
    private List<LearnData> bannerList = new ArrayList<>();
    private Context context;
    private ILearnJump jumpListener;
    /**
     * Analytics event id sent on banner clicks; it keeps this default until a header bind replaces
     * it with the message keycode.
     */
    private String bannerCode = "storyBanner";

    public LearnceHomeAdapter(Context context,List<MultiItemEntity> data, ILearnJump jumpListener) {
        super(data);
        this.context = context;
        this.data = data;
        this.jumpListener = jumpListener;
        // Types 105 and 102 share one grid layout and differ only in how convert binds them.
        addItemType(101,R.layout.resource_item_home_head);
        addItemType(105,R.layout.resource_item_home_grid);
        addItemType(102,R.layout.resource_item_home_grid);
        addItemType(103,R.layout.resource_item_home_refresh);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any view type that is not registered falls to default and binds nothing.
        switch (helper.getItemViewType()) {
            case 101:
                initResourceHeadrHolder(helper,item);
                break;
            case 103:
                initResourceRefreshHolder(helper,item);
                break;
            case 105:
                initResourceMoreHolder(helper,item);
                break;
            case 102:
                initResourceFreeGridHolder(helper,item);
                break;
            default:
                break;
        }
    }

    /**
     * 头部广告
     */
    private void initResourceHeadrHolder(BaseViewHolder holder, MultiItemEntity item) {
        // The cast assumes every header row is a LearnHomeDataEntity; any other MultiItemEntity
        // throws ClassCastException here.
        final LearnHomeData message = ((LearnHomeDataEntity) item).getMessage();
        // Clearing before addAll keeps a rebind from appending a second copy of the banner items.
        bannerList.clear();
        bannerList.addAll(message.getData());
        XBanner xbanner = holder.getView(R.id.resource_home_head_banner);

        // Images are loaded by position from bannerList rather than from the model argument, so
        // the list must not change while the banner is shown.
        xbanner.setData(R.layout.item_home_banner_layout, bannerList, null);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundImageView imgv = view.findViewById(R.id.home_xbanner_image);
                imgv.setImageUrl(bannerList.get(position).getImgurl(), 16.0F, ScalingUtils.ScaleType.FIT_XY);
            }
        });
        bannerCode = message.getKeycode();
        xbanner.setOnItemClickListener(onBannerItemClickListener);

        final LinearLayout playLayout = (LinearLayout) holder.getView(R.id.item_story_home_play_layout);
        final TextView playTitle = (TextView) holder.getView(R.id.story_home_play_title);
        ImageView playStop = (ImageView) holder.getView(R.id.story_home_play_delete);

        // The play bar is shown only when a latest story exists and the stored mark is true; if
        // either check fails, the bar is hidden.
        final AllStory playStory = StoryDbUtil.getInstance().queryLatelyTiningStory();
        boolean store = SharePrefUtil.getInstance().getStoreLatelyTiningMark();

        // The click listener below captures this list; it stays empty when the bar is hidden, so a
        // click then does nothing.
        final List<AllStory> list = new ArrayList<>();
        if (playStory == null || !store) {
            playLayout.setVisibility(View.GONE);
        } else {
            list.addAll(StoryDbUtil.getInstance().queryTiningStoryList());
            playLayout.setVisibility(View.VISIBLE);
            playTitle.setText(playStory.getName());
        }

        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is never null, so the size check is the real guard against playing with
                // nothing loaded.
                if (list != null && list.size() > 0) {

                    StoryUtil.playStroy(context, list, playStory);
                }
            }
        });

        playStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Persisting false keeps the bar hidden on later binds, not just for this view
                // instance.
                SharePrefUtil.getInstance().saveStoreLatelyTiningMark(false);
                playLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initResourceMoreHolder(BaseViewHolder holder, MultiItemEntity item) {
        final LearnHomeData learnHomeData = ((LearnHomeDataEntity) item).getMessage();

        // A showtitle of 0 removes the title; setGone with false sets GONE and with true sets
        // VISIBLE.
        if (learnHomeData.getShowtitle() == 0) {
            holder.setGone(R.id.item_learn_title_text,false);
        } else {
            holder.setGone(R.id.item_learn_title_text,true);
            holder.setText(R.id.item_learn_title_text,learnHomeData.getName());
        }

        GridViewPlus grid = (GridViewPlus) holder.getView(R.id.resource_home_grid);
        grid.setNumColumns(learnHomeData.getColumns());
        grid.setAdapter(new LearnHomeGridAdapter(context,learnHomeData.getData()));
        holder.addOnClickListener(R.id.resource_home_refresh_text); //换一批按钮点击事件

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UmengEvent.onEvent(mContext,learnHomeData.getKeycode());
                // Index i refers to the same data list the grid adapter was built from, so it
                // lines up with the tapped cell.
                LearnData data = (LearnData) learnHomeData.getData().get(i);


                // Type 1 plays stories; every other type opens the series detail screen, passing
                // dataId under "id".
                if (data.getType() == 1) {
                    List<AllStory> allStories = initJsonArray(learnHomeData);

                    // The tapped story is picked from the unfiltered list at index i, while the
                    // play queue is the filtered list.
                    StoryUtil.playStroy(context,StoryUtil.storyFilter(allStories),allStories.get(i));
                } else {
                    // 跳转专辑详情
                    Intent intent = new Intent(context, StorySeriesInfoActivity.class);
                    intent.putExtra("id",data.getDataId());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 自由配置页面
     *
     * @param helper
     * @param item
     */
    private void initResourceFreeGridHolder(BaseViewHolder helper, MultiItemEntity item) {
        final LearnHomeData learnHomeData = ((LearnHomeDataEntity) item).getMessage();
        if(learnHomeData.getShowtitle() == 0){
            helper.setGone(R.id.item_learn_title_text,false);
        }else{
            helper.setVisible(R.id.item_learn_title_text,true);
            helper.setText(R.id.item_learn_title_text,learnHomeData.getName());
        }
        GridViewPlus grid = (GridViewPlus) helper.getView(R.id.resource_home_grid);
        grid.setNumColumns(learnHomeData.getColumns());
        // The grid adapter is chosen by column count: 3 uses the three-column adapter, 4 the type
        // adapter, and any other value, 0 included, the one-column adapter.
        if (3 == learnHomeData.getColumns()) {
            grid.setAdapter(new LearnHomeThreeGridAdapter(context,learnHomeData.getData()));
        } else if(4 == learnHomeData.getColumns()){
            grid.setAdapter(new LearnHomeTypeGridAdapter(context,learnHomeData.getData()));
        } else {
            grid.setAdapter(new LearnHomeOneGridAdapter(context,learnHomeData.getData()));
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmengEvent.onEvent(mContext,learnHomeData.getKeycode());
                LearnData data = (LearnData) learnHomeData.getData().get(position);
                // All navigation is delegated; with a null listener the analytics event is still
                // logged but nothing opens.
                if(jumpListener != null){
                    jumpListener.learnJumpByType(data.getType(),data.getId(),data.getName(),data.getLinkurl());
                }

            }
        });
    }

    /**
     * 可换一批的列表
     *
     * @param helper
     * @param item
     */
    private void initResourceRefreshHolder(BaseViewHolder helper, MultiItemEntity item) {
        final LearnHomeData learnHomeData = ((LearnHomeDataEntity) item).getMessage();

        helper.setText(R.id.item_learn_title_text,learnHomeData.getName());

        GridViewPlus grid = (GridViewPlus) helper.getView(R.id.resource_home_grid);
        grid.setNumColumns(learnHomeData.getColumns());
        grid.setAdapter(new LearnHomeGridAdapter(context,learnHomeData.getData()));
        // The "换一批" text is visible only when the data list is non-null and non-empty; otherwise
        // it is GONE.
        helper.setGone(R.id.resource_home_refresh_text, learnHomeData.getData() != null && learnHomeData.getData().size() > 0);

        // The click is delivered through the adapter's item child click listener, which the caller
        // sets up.
        helper.addOnClickListener(R.id.resource_home_refresh_text); //换一批按钮点击事件

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmengEvent.onEvent(mContext,learnHomeData.getKeycode());
                LearnData data = (LearnData) learnHomeData.getData().get(position);


                // Unlike the 105 handler, only type 2 opens series detail; types other than 1 and
                // 2 just log the event.
                if (data.getType() == 1) {
                    List<AllStory> allStories = initJsonArray(learnHomeData);

                    StoryUtil.playStroy(context,StoryUtil.storyFilter(allStories),allStories.get(position));
                } else if(data.getType() == 2){
                    // 跳转专辑详情
                    Intent intent = new Intent(context, StorySeriesInfoActivity.class);
                    intent.putExtra("id",data.getDataId());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * @description {json数据兼容}
     */
    private List<AllStory> initJsonArray(LearnHomeData learnHomeData) {
        List<AllStory> objectList = new ArrayList<>();
        // Round-trips through JSON so that LearnData fields whose names match AllStory are copied
        // into AllStory objects; callers index the result by grid position.
        String json = new Gson().toJson(learnHomeData.getData());
        objectList.addAll(GsonUtil.getInstance().toListObject(json, AllStory.class));
        return objectList;
    }


    XBanner.OnItemClickListener onBannerItemClickListener = new XBanner.OnItemClickListener() {
        @Override
        public void onItemClick(XBanner banner, Object model, View view, int position) {
            // The cast relies on the header having filled bannerList; this listener logs the
            // analytics event only when jumpListener is non-null.
            LearnData data = (LearnData) bannerList.get(position);

            if (jumpListener != null) {
                UmengEvent.onEvent(mContext,bannerCode);
                jumpListener.learnJumpByType(data.getType(),data.getId(),data.getName(),data.getLinkurl());
            }
        }
    };


}
