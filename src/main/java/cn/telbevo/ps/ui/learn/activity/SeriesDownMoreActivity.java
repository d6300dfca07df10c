/*
 * Shows the stories of one series so the user can tick them and queue them for download. The
 * series id comes from the "seriesId" Intent extra, and initDatas sends the series-info request to
 * the presenter. resultStorySeriesInfo adds the returned stories to the shared list, and initData
 * then locks those already in the local download store with check mark 2. Item taps and the header
 * checkbox move the other items between 0 and 1, and the download button hands every item marked 1
 * to StoryUtil.addListDownload. Each change edits the list the adapter shows and then calls
 * notifyDataSetChanged.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.adapter.SeriesStoryDownMoreAdapter;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.interfaces.StorySeriesView;
import cn.telbevo.ps.ui.learn.mvp.StorySeriesPresenter;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(presenter = {StorySeriesPresenter.class})
public class SeriesDownMoreActivity extends BaseActivity implements ItemEmptyView.OnEmptyClickListener, StorySeriesView {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.down_btn)
    Button downBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @PresenterVariable
    StorySeriesPresenter presenter;
    // Backing list handed to the adapter; items are changed in place, and checkMark holds 0 for
    // unselected, 1 for selected and 2 for already downloaded.
    List<AllStory> list = new ArrayList<>();

    String seriesId;

    SeriesStoryDownMoreAdapter adapter;

    private final int CALL_SERIES_STORY_LIST = 0;

    // Presenter callback for the series-info request; a null or empty storyList leaves the list
    // and adapter untouched, otherwise the stories are appended and their check marks adjusted.
    @Override
    public void resultStorySeriesInfo(SeriesStoryData data) {
        if (data.storyList != null && data.storyList.size() > 0) {
            list.addAll(data.storyList);
            initData();
        }
    }

    @Override
    public void resultStorySeriesList(List<AllStory> list, boolean isEnd) {

    }

    @Override
    public void resultStorySeriesReply(List<LearnComment> list, boolean isEnd) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_series_down_more;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initDatas();
        setListener();
    }

    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DownloadingActivity.class);
                startActivity(intent);
            }
        });

        // Only marks 0 and 1 toggle; a tap on a downloaded story (mark 2) does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStory allStory = (AllStory) adapter.getItem(position);
                if (allStory.getCheckMark() == 0) {
                    selectStory(allStory.getDataId());
                } else if (allStory.getCheckMark() == 1) {
                    unSelectStory(allStory.getDataId());
                }
            }
        });

    }

    public void initDatas() {
        // Null if the extra is missing; the same id is reused for the request, the local query and
        // retries.
        seriesId = getIntent().getStringExtra("seriesId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, 1));
        adapter = new SeriesStoryDownMoreAdapter(activity, list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The stories arrive later through resultStorySeriesInfo, not from this call.
        doSeriesStoryList(seriesId);
    }


    @OnClick({R.id.checkbox, R.id.down_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                CheckBox checkBox = (CheckBox) view;
                int state;
                // The CheckBox has already toggled when the click arrives, so a newly checked box
                // selects all (state 1) and an unchecked one clears all (state 0).
                if (checkBox.isChecked()) {
                    state = 1;
                } else {
                    state = 0;
                }
                allSelectStory(state);
                break;
            case R.id.down_btn:
                allDownLoad();
                break;
        }
    }

    private void doSeriesStoryList(String seriesId) {

        presenter.learnSeriesInfoRequest(seriesId);
    }


    private void initData() {
        // Stories of this series already in the local download store, indexed below by dataId so
        // each list item needs one map lookup.
        List<AllStory> allStorieList = StoryDbUtil.getInstance().queryDownStoryBySeriesId(seriesId);
        Map<String, AllStory> mdownStoryExtensionMap = new HashMap<>();
        if (allStorieList != null) {
            for (AllStory allStory : allStorieList) {
                mdownStoryExtensionMap.put(allStory.getDataId(), allStory);
            }
            // check mark 2: story is already downloaded and cannot be selected
            for (AllStory allStory : list) {
                AllStory story = mdownStoryExtensionMap.get(allStory.getDataId());
                if (story != null) {
                    allStory.setCheckMark(2);
                }
            }
        }
        // Sets the empty view (type 0) and shows the bottom bar with the select-all box and
        // download button.
        initEmptyView(0);
        bottomLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    // The loop has no break because it must also see every mark to decide the header checkbox.
    // Example: A=1, B=2, C=0, selecting C gives no 0 left, so the box is checked; mark 2 never
    // blocks it.
    private void selectStory(String storyId) {
        boolean allSelect = true;
        for (AllStory allStory : list) {
            if (storyId.equals(allStory.getDataId())) {
                allStory.setCheckMark(1);
            }
            if (allStory.getCheckMark() == 0) {
                allSelect = false;
            }
        }
        adapter.notifyDataSetChanged();

        checkbox.setChecked(allSelect);
    }

    // Unselecting always leaves at least one item at 0, so the header checkbox is cleared without
    // a scan.
    private void unSelectStory(String storyId) {
        for (AllStory allStory : list) {
            if (storyId.equals(allStory.getDataId())) {
                allStory.setCheckMark(0);
                break;
            }
        }
        adapter.notifyDataSetChanged();

        checkbox.setChecked(false);
    }

    // Downloaded items (mark 2) keep their mark whatever state is passed.
    private void allSelectStory(int selectState) {
        for (AllStory allStory : list) {
            if (allStory.getCheckMark() != 2) {
                allStory.setCheckMark(selectState);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // Shows one toast when the list is empty and another when nothing is marked 1; otherwise all
    // selected stories are passed in one call.
    private void allDownLoad() {

        if (list.size() == 0) {
            showToastMsg("没有音频资源可下载");
            return;
        }

        ArrayList<AllStory> allStories = new ArrayList<>();
        for (AllStory story : list) {
            if (story.getCheckMark() == 1) {
                allStories.add(story);
            }
        }
        if (allStories.size() > 0) {
            StoryUtil.addListDownload(activity, allStories);
        } else {
            showToastMsg("请选择需要下载音频资源");
        }

    }

    // Builds a new empty view on each call, with this activity as its click listener, so tapping
    // it re-sends the series request.
    private void initEmptyView(int emptyType) {
        ItemEmptyView view = new ItemEmptyView(this);
        view.initData(emptyType);
        view.setOnEmptyClickListener(this);
        adapter.setEmptyView(view);
    }

    @Override
    public void onEmptyClickListener() {
        doSeriesStoryList(seriesId);
    }

}
