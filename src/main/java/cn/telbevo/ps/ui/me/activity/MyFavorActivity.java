/*
 * Favorites menu screen. The title bar's back button calls onBackPressed, and taps on the two
 * bound rows open either the story favorites list or the course favorites list via gotoActivity.
 */
package cn.telbevo.ps.ui.me.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.activity.StoryCollectActivity;
import cn.telbevo.ps.ui.weke.activity.WekeCourseFavorActivity;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 我的收藏: 故事收藏 / 课程收藏
 */
public class MyFavorActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_favor;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setTitleText("我的收藏");
        titleView.setLeftClick(v -> onBackPressed());
    }

    @OnClick({R.id.story_favor_layout, R.id.course_favor_layout})
    public void onViewClicked(View view) {
        // Only the two ids registered in @OnClick reach here. Any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.story_favor_layout:
                gotoActivity(StoryCollectActivity.class);
                break;
            case R.id.course_favor_layout:
                gotoActivity(WekeCourseFavorActivity.class);
                break;
        }
    }
}
