/*
 * Full-screen pager for browsing a list of media files, taken from the "files" and "position"
 * intent extras. It shows an index label and a save button. Each page change updates the label and
 * the button through showIndex. The save button downloads the current file by its id.
 * MediaBrowseAdapter gets a main-thread handler, and any message on that handler closes the
 * screen.
 */
package cn.telbevo.ps.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.http.SaveFileTask;
import cn.telbevo.ps.ui.home.adapter.MediaBrowseAdapter;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频浏览: extra files(ArrayList<FileBean>), position
 */
public class MediaBrowseActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.index_tv)
    TextView indexTv;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    private List<FileBean> files = new ArrayList<>();

    //点击图片关闭
    private Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        finish();
        return true;
    });

    @Override
    public int getLayoutRes() {
        return R.layout.activity_media_browse;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // A missing extra leaves files empty, and the pager then has no pages.
        ArrayList<FileBean> list = (ArrayList<FileBean>) getIntent().getSerializableExtra("files");
        if (list != null) {
            files.addAll(list);
        }
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new MediaBrowseAdapter(activity, files, handler));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range position is ignored, and the pager stays on item 0.
        if (position >= 0 && position < files.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // When the start position is 0 or out of range, no page change fires, so the label and
        // button are set here directly.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // For example, position 2 of 5 files shows "3/5".
        indexTv.setText((position + 1) + "/" + files.size());
        // 图片可保存, 视频在播放页保存
        FileBean file = position < files.size() ? files.get(position) : null;
        // The button shows only for a file whose type is not 4 and whose file id is non-empty.
        saveBtn.setVisibility(file != null && file.getFileType() != 4 && !TextUtils.isEmpty(file.getFileId()) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.save_btn)
    public void onViewClicked(View view) {
        // Uses the pager's current item. The button is visible only when that item has a file id.
        SaveFileTask.getInstance(this).downfile(files.get(viewPager.getCurrentItem()).getFileId());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
