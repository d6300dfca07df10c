/*
 * Lists the downloaded stories of one series and lets the user delete a download, reverse the
 * order, open a "more" screen for the series, or play from a tapped row. onCreateActivity runs
 * initDatas, which reads the series extra and attaches the adapter to entityList. It then runs
 * setDatas, which fills the header and loads the list through initData only when a series is
 * present. setListener runs last because it needs the adapter built in initDatas. entityList is
 * shared by the adapter, sorting and the play queue. flag records whether it is non-empty, and
 * onBackPressed uses flag to decide whether to return a result.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownSeriesActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.logo_iv)
    RoundImageView logoIv;
    @BindView(R.id.story_num_tv)
    TextView storyNumTv;
    @BindView(R.id.logo_layout)
    RelativeLayout logoLayout;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sentence_tv)
    TextView sentenceTv;
    @BindView(R.id.more_btn)
    Button moreBtn;
    @BindView(R.id.down_num_tv)
    TextView downNumTv;
    @BindView(R.id.sort_iv)
    ImageView sortIv;
    @BindView(R.id.sort_tv)
    TextView sortTv;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from the "series" extra. If it is null, the header and list stay empty.
     */
    AllStory series;
    AllStoryAdapter adapter;
    /**
     * The adapter holds this same list object, so every change is made in place and followed by
     * notifyDataSetChanged. Assigning a new list would leave the adapter showing the old one.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    /**
     * Starts true. initData sets it false when the series has no downloads left, for example after
     * the last one is deleted.
     */
    private boolean flag = true;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initDatas();
        setDatas();
        setListener();
    }

    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because initData adds only AllStoryEntity items to the list.
                AllStoryEntity entity = (AllStoryEntity) adapter.getItem(position);
                AllStory story = entity.getStory();
                int viewId = view.getId();
                // Only the row's delete button reacts. It asks for confirmation before deleting by
                // the story's data id.
                if (viewId == R.id.del_btn && story != null) {
                    showDelStoreDialog(story.getDataId());
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity entity = (AllStoryEntity) adapter.getItem(position);
                // Starts playback of the tapped story with the whole list as the queue.
                initPlayQueue(entity.getStory());
            }
        });
    }


    public void initDatas() {
        series = (AllStory) getIntent().getSerializableExtra("series");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, DividerItemDecoration.VERTICAL));
        // The adapter is handed the same entityList that initData, sorting and the play queue use.
        adapter = new AllStoryAdapter(activity, entityList);
        // Shows the per-row delete button that the child-click listener handles.
        adapter.setShowDel(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setDatas() {
        if (series != null) {
            logoIv.setImageUrl(series.getImgurl(), 16.0F);
            nameTv.setText(series.getName());
            storyNumTv.setText(series.getStorynum());
            sentenceTv.setText(series.getSentence());
            initData();
        }
    }

    @OnClick({R.id.more_btn, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_btn:
                intentDownSeriesMore();
                break;
            case R.id.sort_layout:
                sorting();
                break;
        }
    }

    private void initData() {
        // Reloads from the download database for this series. The list size drives both the count
        // text and flag.
        List<AllStory> stories = StoryDbUtil.getInstance().queryDownStoryBySeriesId(series.getDataId());
        downNumTv.setText("已下载" + stories.size() + "个音频");
        entityList.clear();
        for (int i = 0; i < stories.size(); i++) {
            AllStory story = stories.get(i);
            // Each row uses view type 107.
            AllStoryEntity storyEntity = new AllStoryEntity(107, story);
            entityList.add(storyEntity);
        }
        // An empty result sets flag false, so backing out of the screen reports RESULT_OK.
        if (entityList != null && entityList.size() > 0) {
            flag = true;
        } else {
            flag = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 返回回传数据
     */
    @Override
    public void onBackPressed() {
        // A result is set only when no downloads remain. When items remain, the caller gets no
        // result from this screen.
        if (!flag) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    /**
     * 排序
     */
    private void sorting() {
        // The visible label decides the direction. The label and icon toggle, and the list is
        // reversed in place either way.
        String text = sortTv.getText().toString().trim();
        if ("正序".equals(text)) {
            //正序-->倒序
            sortTv.setText("倒序");
            sortIv.setImageResource(R.mipmap.gll_story_sort_2);
        } else {
            //倒序-->正序
            sortTv.setText("正序");
            sortIv.setImageResource(R.mipmap.gll_story_sort_1);
        }
        // Reverses the rows being shown, so click positions and the play queue follow the new
        // order.
        Collections.reverse(entityList);
        adapter.notifyDataSetChanged();
    }


    private void intentDownSeriesMore() {
        Intent intent = new Intent(activity, SeriesDownMoreActivity.class);
        // Passes the series data id, so this needs series to be set.
        intent.putExtra("seriesId", series.getDataId());
        startActivity(intent);
    }


    private void initPlayQueue(AllStory mStory) {
        List<AllStory> stories = new ArrayList<>();
        // Builds the queue in display order, so after a reverse the queue is reversed too.
        for (int i = 0; i < entityList.size(); i++) {
            AllStoryEntity storyEntity = (AllStoryEntity) entityList.get(i);
            stories.add(storyEntity.getStory());
        }
        StoryUtil.playStroy(activity, stories, mStory);
    }

    /**
     * 删除下载提示
     */
    private void showDelStoreDialog(final String storeId) {
        final NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除此音频吗?");
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "learn_down_series_delete");

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.cancel_btn) {
                    dialog.dismiss();
                } else if (id == R.id.done_btn) {
                    // After the database delete, initData reloads the rows and the count, which
                    // may flip flag to false.
                    StoryDbUtil.getInstance().deleteDownloadStory(storeId);
                    initData();
                    dialog.dismiss();
                }
            }
        });


    }

    @Override
    public int getLayoutRes() {
        // Layout inflated for this activity.
        return R.layout.activity_learn_down_serirs;
    }
}
