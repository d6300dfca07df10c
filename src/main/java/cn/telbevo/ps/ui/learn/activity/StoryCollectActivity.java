/*
 * Shows the user's collections on two swipeable pages, collected series first and single stories
 * second, with a TabLayout above the ViewPager. initDatas sets the title and builds both fragments
 * and their tab labels. The same fragment list and label list feed FragmentTablayoutAdapter, which
 * the pager then uses. The back arrow in the title bar goes through onBackPressed.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.adapter.FragmentTablayoutAdapter;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.fragments.StoryCollectSeriesFragemnt;
import cn.telbevo.ps.ui.learn.fragments.StoryCollectStoryFragemnt;
import cn.telbevo.ps.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoryCollectActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.top_indicator)
    TabLayout topIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    List<Fragment> fragList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_download_home;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initDatas();
        setListener();
    }

    public void setListener() {
        titleView.setLeftClick(view -> {
            onBackPressed();
        });
    }

    public void initDatas() {
        titleView.setTitleText("我的收藏");
        initFragment();
    }

    private void initFragment() {

        List<String> tabs = new ArrayList<>();
        tabs.add("系列音频");
        tabs.add("单个音频");
        StoryCollectSeriesFragemnt seriesFragemnt = StoryCollectSeriesFragemnt.newInstance();
        StoryCollectStoryFragemnt storyFragemnt = StoryCollectStoryFragemnt.newInstance();
        fragList.add(seriesFragemnt);
        fragList.add(storyFragemnt);

        // With two pages the limit is 2 - 1 = 1, so the page not showing is kept alive instead of
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(fragList.size() - 1);
        // Fragments and tab labels are matched by index, so both lists must keep the same order.
        FragmentTablayoutAdapter fragmentTablayoutAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(),fragList,tabs);
        viewPager.setAdapter(fragmentTablayoutAdapter);
        viewPager.setCurrentItem(0);

        for (int i = 0; i < tabs.size(); i++){
            topIndicator.addTab(topIndicator.newTab().setText(tabs.get(i)));
        }

        // setupWithViewPager links tab selection and page swipes both ways and rebuilds the tabs
        // from the pager adapter.
        topIndicator.setupWithViewPager(viewPager);
        topIndicator.setTabsFromPagerAdapter(fragmentTablayoutAdapter);
    }
}
