/*
 * Shows the user's favorites as two tabbed pages in a ViewPager: column courses first, single
 * courses second. onCreateActivity builds the pager before wiring the back button. The title list
 * and the fragment list are built in the same order, so tab i labels fragment i through
 * FragmentTablayoutAdapter.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.adapter.FragmentTablayoutAdapter;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.weke.fragments.WekeFavorCourseFragemnt;
import cn.telbevo.ps.ui.weke.fragments.WekeFavorSeriesFragemnt;
import cn.telbevo.ps.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程收藏
 */
public class WekeCourseFavorActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.weike_course_favor_tab)
    TabLayout favorTab;
    @BindView(R.id.weike_course_favor_pager)
    ViewPager favorPager;

    /**
     * Pages in display order. initView fills this list once and then hands it to the adapter.
     */
    List<Fragment> fragList = new ArrayList<>();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weike_course_favor_layout;
    }

    public void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
    }

    public void initView() {
        titleView.setTitleText("收藏");
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("专栏课程");
        mTitleList.add("单节课程");
        WekeFavorSeriesFragemnt seriesFrag = WekeFavorSeriesFragemnt.newInstance();
        WekeFavorCourseFragemnt courseFrag = WekeFavorCourseFragemnt.newInstance();
        fragList.add(seriesFrag);
        fragList.add(courseFrag);

        // With two fragments the limit is 1, so the page that is off screen stays alive when the
        // user switches tabs.
        favorPager.setOffscreenPageLimit(fragList.size() - 1);
        FragmentTablayoutAdapter mHomeMainLayoutAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragList, mTitleList);
        favorPager.setAdapter(mHomeMainLayoutAdapter);
        favorPager.setCurrentItem(0);
        // Tabs are created from the same title list that the adapter receives, one per page.
        for (int i = 0; i < mTitleList.size(); i++) {
            favorTab.addTab(favorTab.newTab().setText(mTitleList.get(i)));//添加tab选项卡
        }
        favorTab.setupWithViewPager(favorPager);//设置联动
        favorTab.setTabsFromPagerAdapter(mHomeMainLayoutAdapter);
    }
}
