/*
 * Shows a fixed set of drawable pages in a pager as a guide. An enter button is shown only on the
 * last page. Tapping it stores the current app version name under "appFirstLaunch". It then opens
 * the login screen unless both a stored user id and token exist, in which case it opens the home
 * screen. GuideAdapter builds one full-size ImageView per page from the pages array.
 */
package cn.telbevo.ps.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.login.LoginActivity;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 新版本首次启动的引导页
 */
public class NewGuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.start_btn)
    TextView startBtn;

    /**
     * The page count and the last-page check both come from this array's length. With three
     * entries, the button shows at position 2.
     */
    private int[] pages = {R.drawable.new_guide_page_one, R.drawable.new_guide_page_two, R.drawable.new_guide_page_three};

    @Override
    public int getLayoutRes() {
        return R.layout.activity_new_guide;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        viewPager.setAdapter(new GuideAdapter());
        // Only page changes toggle the button. Its state on the first page comes from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //最后一页显示进入按钮
                startBtn.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.start_btn)
    public void onViewClicked() {
        // Stored before navigation, so the version is recorded whichever screen opens next.
        SharePrefUtil.getInstance().put("appFirstLaunch", AppUtils.getAppVersionName());
        String uid = SharePrefUtil.getInstance().getUserId();
        String token = SharePrefUtil.getInstance().getUserToken();
        // Both values must be non-empty to skip login. An empty id or token alone sends the user
        // to LoginActivity.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            gotoActivity(LoginActivity.class, true);
        } else {
            gotoActivity(HomeActivity.class, true);
        }
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is created each time ViewPager asks for a page. destroyItem removes
            // it from the container.
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(pages[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view for a page that ViewPager has dropped.
            container.removeView((View) object);
        }
    }
}
