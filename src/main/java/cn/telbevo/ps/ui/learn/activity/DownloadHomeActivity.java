/*
 * Download home screen with two tabs, series and single stories, in a ViewPager. The title bar's
 * right button opens DownloadingActivity and shows how many downloads are in progress.
 * onCreateActivity registers the success receiver, then builds the title and tabs, then sets
 * listeners. The receiver recounts in-progress downloads from the database on each success
 * broadcast. onDestroy unregisters the same receiver instance.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.adapter.FragmentTablayoutAdapter;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.fragments.DownSeriesFragemnt;
import cn.telbevo.ps.ui.learn.fragments.DownStoryFragemnt;
import cn.telbevo.ps.ui.learn.utils.StoryDownDbUtil;
import cn.telbevo.ps.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DownloadHomeActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.top_indicator)
    TabLayout topIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The fragments are added in the same order as the tab titles, series first.
     */
    List<Fragment> fragList = new ArrayList<>();


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        registerReceiver();
        initDatas();
        setListener();
    }

    public void setListener() {
        titleView.setLeftClick(view -> onBackPressed());
        titleView.setRightClick(view -> gotoActivity(DownloadingActivity.class));
    }

    public void initDatas() {
        titleView.setTitleText("我的下载");
        // For example, a count of 3 gives the label with "(3)", and 0 gives the plain label.
        int queryDownStoryCount = StoryDownDbUtil.getInstance().queryDownStoryCount();
        if (queryDownStoryCount > 0) {
            titleView.setRightText("下载中(" + queryDownStoryCount + ")");
        } else {
            titleView.setRightText("下载中");
        }
        initFragment();
    }

    private void initFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("系列音频");
        titles.add("单个音频");
        DownSeriesFragemnt seriesFragemnt = DownSeriesFragemnt.newInstance();
        DownStoryFragemnt downStoryFragemnt = DownStoryFragemnt.newInstance();
        fragList.add(seriesFragemnt);
        fragList.add(downStoryFragemnt);
        // The adapter receives the fragment list and titles by index, so both lists must keep the
        // same order.
        FragmentTablayoutAdapter adapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragList, titles);
        viewPager.setAdapter(adapter);
        // Opens on the series tab.
        viewPager.setCurrentItem(0);
        for (int i = 0; i < titles.size(); i++) {
            topIndicator.addTab(topIndicator.newTab().setText(titles.get(i)));
        }
        topIndicator.setupWithViewPager(viewPager);
        topIndicator.setTabsFromPagerAdapter(adapter);

    }


    /**
     * 下载完成广播监听
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Recounts from the database rather than decrementing, so the label matches the stored
            // state after each completed download.
            if (intent.getAction().equals(DownloadCommon.Receiver.SUCCESS)) {
                int downCount = StoryDownDbUtil.getInstance().queryDownStoryCount();
                if (downCount > 0) {
                    titleView.setRightText("下载中(" + downCount + ")");
                } else {
                    titleView.setRightText("下载中");
                }
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only the download success action is registered.
        filter.addAction(DownloadCommon.Receiver.SUCCESS);
        BroadcastUtils.registerReceiver(activity, receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance with the same activity that registered it.
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }

    @Override
    public int getLayoutRes() {
        // Layout inflated for this activity.
        return R.layout.activity_learn_download_home;
    }
}
