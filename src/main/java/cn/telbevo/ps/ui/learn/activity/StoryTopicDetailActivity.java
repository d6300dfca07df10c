/*
 * Shows one story topic: a header with logo, name and sentence above a StoryTopicFragment that
 * holds the topic's stories. The topic passed in the intent supplies the title and the id for the
 * presenter request. resultStoryTopicInfo replaces that topic with the returned one, fills the
 * header and puts a new StoryTopicFragment into R.id.fragment_layout. A fragment lifecycle
 * callback hides the favourite layout in that fragment's view.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.share.ShareDialog;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.entity.StoryTopicDetailData;
import cn.telbevo.ps.ui.learn.fragments.StoryTopicFragment;
import cn.telbevo.ps.ui.learn.interfaces.StoryTopicView;
import cn.telbevo.ps.ui.learn.mvp.StoryTopicPresenter;
import cn.telbevo.ps.ui.learn.share.GllStoryShare;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.xlog.XlogUtils;

import java.util.List;

/**
 * 故事专题详情
 */
@CreatePresenter(presenter = StoryTopicPresenter.class)
public class StoryTopicDetailActivity extends BaseActivity implements StoryTopicView {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.logo_iv)
    RoundImageView logoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sentence_tv)
    TextView sentenceTv;

    @PresenterVariable
    StoryTopicPresenter presenter;

    private StoryTopic topic;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_story_topic_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_TOPIC);
        // The intent must carry a StoryTopic under "bean"; its name and id are used at once,
        // before any request returns.
        topic = (StoryTopic) getIntent().getSerializableExtra("bean");
        titleView.setTitleText(topic.getName());
        titleView.setLeftClick(view -> onBackPressed());
        titleView.setRightText("分享");
        // Shares whichever topic is current: the one from the intent until the detail result
        // replaces it.
        titleView.setRightClick(view -> {
            ShareDialog shareDialog = new ShareDialog();
            shareDialog.setData(new GllStoryShare().shareTopic(topic));
            shareDialog.show(getSupportFragmentManager(), "share_story_topic");
        });
        // Registered before the request, so the callback is already in place when the fragment
        // added in resultStoryTopicInfo creates its view. Passing false limits the callback to
        // fragments of this manager and leaves out their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                // topics have no favourite: only stories and series are collected
                if (f instanceof StoryTopicFragment) {
                    v.findViewById(R.id.story_list_favor_layout).setVisibility(View.GONE);
                }
            }
        }, false);
        presenter.learnTopicDetailRequest(topic.getId());
    }

    @Override
    public void resultStoryTopicInfo(StoryTopicDetailData data) {
        // From here on, the share button and the header use the topic returned by the request.
        topic = data.getTopicInfo();
        titleView.setTitleText(topic.getName());
        logoIv.setImageUrl(topic.getLogo(), 16.0F);
        nameTv.setText(topic.getName());
        sentenceTv.setText(topic.getSentence());
        // Wraps the story list in a SeriesStoryData so the fragment used for series can show it.
        // The 0 fills the argument where the series screen passes its collected value.
        SeriesStoryData storyData = new SeriesStoryData();
        storyData.storyList.addAll(data.getDataList());
        // replace swaps out any fragment from an earlier result. commitAllowingStateLoss lets the
        // commit go through, instead of throwing, even when the result arrives after the activity
        // has saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout, StoryTopicFragment.newInstance(topic.getId(), 0, storyData))
                .commitAllowingStateLoss();
    }

    @Override
    public void resultStoryTopicList(List<StoryTopic> data, boolean isRefresh) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_TOPIC);
    }
}
