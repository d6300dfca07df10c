/*
 * Shows one story series: a header with logo, name, sentence and story count, above a three-tab
 * pager with programs, introduction and comments. onCreateActivity reads the series id from the
 * intent and asks the presenter for the series. resultStorySeriesInfo stores the returned series,
 * fills the header and builds the tabs. The share button does something only after that result has
 * set seriesInfo.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.adapter.FragmentTablayoutAdapter;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.share.ShareDialog;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.SeriesStory;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.fragments.StoryCommentFragment;
import cn.telbevo.ps.ui.learn.fragments.StoryIntroduceFragment;
import cn.telbevo.ps.ui.learn.fragments.StoryTopicFragment;
import cn.telbevo.ps.ui.learn.interfaces.StorySeriesView;
import cn.telbevo.ps.ui.learn.mvp.StorySeriesPresenter;
import cn.telbevo.ps.ui.learn.share.GllStoryShare;
import cn.telbevo.ps.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事系列详情: 节目, 简介, 评论
 */
@CreatePresenter(presenter = StorySeriesPresenter.class)
public class StorySeriesInfoActivity extends BaseActivity implements StorySeriesView {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.logo_iv)
    RoundImageView logoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sentence_tv)
    TextView sentenceTv;
    @BindView(R.id.story_num_tv)
    TextView storyNumTv;
    @BindView(R.id.top_indicator)
    TabLayout topIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @PresenterVariable
    StorySeriesPresenter presenter;

    /**
     * Read from the intent extra "id" and passed both to the request and to each of the three tab
     * fragments.
     */
    private String seriesId;
    /**
     * Null until resultStorySeriesInfo runs.
     */
    private SeriesStory seriesInfo;
    List<Fragment> fragList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_story_series_info;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        seriesId = getIntent().getStringExtra("id");
        titleView.setLeftClick(view -> onBackPressed());
        titleView.setRightText("分享");
        titleView.setRightClick(view -> {
            // A tap before the series has loaded is ignored instead of building a share from null.
            if (seriesInfo != null) {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setData(new GllStoryShare().shareSeries(seriesInfo));
                shareDialog.show(getSupportFragmentManager(), "share_story_series");
            }
        });
        presenter.learnSeriesInfoRequest(seriesId);
    }

    @Override
    public void resultStorySeriesInfo(SeriesStoryData data) {
        seriesInfo = data.seriesInfo;
        titleView.setTitleText(seriesInfo.getName());
        logoIv.setImageUrl(seriesInfo.getLogo(), 16.0F);
        nameTv.setText(seriesInfo.getName());
        sentenceTv.setText(seriesInfo.getSentence());
        storyNumTv.setText(seriesInfo.getStorynum());
        // The whole result goes to initFragment, which hands it to the program tab together with
        // the series' collected value.
        initFragment(data);
    }

    private void initFragment(SeriesStoryData data) {
        List<String> titles = new ArrayList<>();
        titles.add("节目");
        titles.add("简介");
        titles.add("评论");
        // Cleared so that a repeated result rebuilds the three pages instead of appending three
        // more.
        fragList.clear();
        // The order must match titles: index 0 (节目) is the topic fragment, 1 (简介) the introduction
        // and 2 (评论) the comments.
        fragList.add(StoryTopicFragment.newInstance(seriesId, seriesInfo.getCollected(), data));
        fragList.add(StoryIntroduceFragment.newInstance(seriesId));
        fragList.add(StoryCommentFragment.newInstance(seriesId));
        // With three pages the limit is 2, so from any tab the other two stay loaded while the
        // user swipes.
        viewPager.setOffscreenPageLimit(fragList.size() - 1);
        FragmentTablayoutAdapter adapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragList, titles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Called after setAdapter so the TabLayout builds its tabs from the adapter that is now in
        // place.
        topIndicator.setupWithViewPager(viewPager);
    }

    @Override
    public void resultStorySeriesList(List<AllStory> data, boolean isRefresh) {
    }

    @Override
    public void resultStorySeriesReply(List<LearnComment> data, boolean isRefresh) {
    }
}
