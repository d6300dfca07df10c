/*
 * Shows one downloaded special, passed in the "specail" intent extra: a header with its image,
 * name and counts, and a list of its courses read from WekeDbUtil. The sort control flips between
 * two labels and reverses the list in place. A row's delete button confirms, then removes the
 * course's database record and audio file and reloads the list. Tapping a row opens
 * WekeNativePlayActivity with that Course.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.ui.weke.adapter.WekeDownCouresAdapter;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.db.WekeDbUtil;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WekeDownloadDetailActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.weke_logo)
    RoundImageView wekeLogo;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.logo_layout)
    RelativeLayout logoLayout;
    @BindView(R.id.weke_name)
    TextView wekeName;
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
    private List<Course> data = new ArrayList<>();
    private WekeDownCouresAdapter adapter;
    /**
     * Filled in initData from the intent and read there without a null check, so callers must
     * always supply the extra.
     */
    Special specail;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_weike_course_download_layout;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must create the adapter before initEvent registers its listeners; initData then
        // fills the header and list.
        initView();
        initEvent();
        initData();
    }

    public void initEvent() {
        titleView.setLeftClick((View view) -> onBackPressed() );
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Course item = (Course) adapter1.getItem(position);
            if (item != null && view.getId() == R.id.del_btn) {
                // The audio path is resolved now and held by the dialog's click handler until the
                // user confirms.
                showDelCourseDialog(item.getCourseId(), ToolUtils.getGllAudioPath(item.getFilePath()));
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Course item = (Course) adapter1.getItem(position);
            if (item != null) {
                Intent intent = new Intent(activity, WekeNativePlayActivity.class);
                intent.putExtra("course", item);
                startActivity(intent);
            }
        });
        sortLayout.setOnClickListener( view -> sorting() );
    }

    public void initView() {
        titleView.setTitleText("下载");
        adapter = new WekeDownCouresAdapter(data);
        // The divider and layout manager are built with the application context, not the activity.
        recyclerView.addItemDecoration( new RecyclerviewItemDivider(getApplicationContext(),
                LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        specail = (Special) getIntent().getSerializableExtra("specail");
        wekeLogo.setImageUrl(specail.getImgurl(), 16);
        wekeName.setText(specail.getName());
        // For example, a downNum of 5 shows "已下载5个音频".
        downNumTv.setText("已下载" + specail.getDownNum() + "个音频");
        numTv.setText(specail.getTotalNum());
        // Each call replaces the list with the current database rows for this special.
        List<Course> courseList = WekeDbUtil.getInstance().queryAllCourseBySpecialId(specail.getSpecialId());
        data.clear();
        data.addAll(courseList);
        adapter.notifyDataSetChanged();
    }

    // 排序
    private void sorting() {
        // The label text itself holds the sort state. Each tap flips the label and icon and
        // reverses the list, so [A, B, C] becomes [C, B, A].
        if ("正序".equals(sortTv.getText().toString().trim())) {
            sortTv.setText("倒序");
            sortIv.setImageResource(R.mipmap.gll_story_sort_2);
        } else {
            sortTv.setText("正序");
            sortIv.setImageResource(R.mipmap.gll_story_sort_1);
        }
        Collections.reverse(data);
        adapter.notifyDataSetChanged();
    }

    private void showDelCourseDialog(String courseId, String filePath) {
        NormalDialog delDialog = new NormalDialog();
        delDialog.setContentText("确定删除此课程吗?");
        delDialog.setOnClickListener(view -> {
            // Deletes the record first, removes the file only if it still exists, then reloads
            // from the database.
            WekeDbUtil.getInstance().deleteDownloadCourse(courseId);
            File file = new File(filePath);
            if (file.exists()) {
                FileUtil.deleteFile(filePath);
            }
            initData();
            delDialog.dismiss();
        });
        delDialog.show(getSupportFragmentManager(), "delete_course");
    }
}
