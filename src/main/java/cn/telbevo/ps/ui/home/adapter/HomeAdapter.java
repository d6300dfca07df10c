/*
 * Builds the home screen list from two kinds of section entities, each shown as a titled
 * three-column grid. convert casts the entity by its view type, so a series entity must report
 * type 102 and a free-resource entity must report 101. Each bind creates a fresh grid adapter over
 * the entity's list, plus a click listener that reads from that same list by position.
 * Free-resource taps go to the ILearnJump listener, while series taps open StorySeriesInfoActivity
 * directly.
 */
package cn.telbevo.ps.ui.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.bean.HomeFreeData;
import cn.telbevo.ps.ui.home.bean.HomeFreeEntity;
import cn.telbevo.ps.ui.home.bean.HomeSeries;
import cn.telbevo.ps.ui.home.bean.HomeSeriesEntity;
import cn.telbevo.ps.ui.learn.activity.StorySeriesInfoActivity;
import cn.telbevo.ps.ui.learn.interfaces.ILearnJump;
import cn.telbevo.ps.util.umeng.UmengEvent;
import cn.telbevo.ps.view.GridViewPlus;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * May be null, in which case free-resource taps do nothing.
     */
    ILearnJump jumpListener;

    public HomeAdapter(List<MultiItemEntity> data, ILearnJump jumpListener) {
        super(data);
        this.jumpListener = jumpListener;
        // item types: 102 series, 101 free resources
        addItemType(102, R.layout.resource_item_home_refresh);
        addItemType(101, R.layout.resource_item_home_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 102:
                initHomeSeriesHolder(helper, (HomeSeriesEntity) item);
                break;
            case 101:
                initHomeFreeHolder(helper, (HomeFreeEntity) item);
                break;
        }
    }

    private void initHomeFreeHolder(BaseViewHolder helper, HomeFreeEntity entity) {
        final List<HomeFreeData> homeFreeList = entity.getHomeFreeData();
        helper.setText(R.id.item_learn_title_text, "课内资源");
        GridViewPlus homeFreeGrid = helper.getView(R.id.resource_home_grid);
        homeFreeGrid.setNumColumns(3);
        // A new adapter is made on every bind, so the grid always shows the list of the entity
        // currently bound, even when the row view is recycled.
        HomeFreeGridAdapter adapter = new HomeFreeGridAdapter(this.mContext, homeFreeList);
        homeFreeGrid.setAdapter(adapter);
        homeFreeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // The position indexes homeFreeList directly, which relies on the grid adapter
                // showing that list in the same order.
                HomeFreeData freeData = homeFreeList.get(postion);
                // The analytics event is sent only when there is a listener to handle the jump.
                if (jumpListener != null) {
                    UmengEvent.onEvent(mContext, "homeInClass");
                    jumpListener.learnJumpByType(freeData.getType(), freeData.getId(), freeData.getName(), freeData.getLinkurl());
                }
            }
        });
    }

    private void initHomeSeriesHolder(BaseViewHolder helper, HomeSeriesEntity entity) {
        final List<HomeSeries> homeSeriesList = entity.getHomeSeries();
        helper.setText(R.id.item_learn_title_text, "课外阅读");
        GridViewPlus homeSeriesGrid = helper.getView(R.id.resource_home_grid);
        homeSeriesGrid.setNumColumns(3);
        HomeSeriesGridAdapter adapter = new HomeSeriesGridAdapter(this.mContext, homeSeriesList);
        homeSeriesGrid.setAdapter(adapter);
        // The refresh text is a child click, handled through the adapter's child-click listener
        // rather than here.
        helper.addOnClickListener(R.id.resource_home_refresh_text);
        homeSeriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                UmengEvent.onEvent(mContext, "homeExtend");
                HomeSeries homeSeries = homeSeriesList.get(postion);
                Intent intent = new Intent(mContext, StorySeriesInfoActivity.class);
                // The series id is passed under the key "id" for the opened activity to read.
                intent.putExtra("id", homeSeries.getDataId());
                mContext.startActivity(intent);
            }
        });
    }
}
