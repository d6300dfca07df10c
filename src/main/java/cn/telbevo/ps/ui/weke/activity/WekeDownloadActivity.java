/*
 * Lists the downloaded specials stored in the local WekeDbUtil database and reloads them on
 * pull-to-refresh, on a tap on the empty view, and when a WekeDownCommon.Receiver.SUCCESS
 * broadcast arrives. A broadcast receiver is registered in initView and released in onDestroy.
 * Tapping a row passes the Special to WekeDownloadDetailActivity. The title's right text opens
 * WekeDownloadingActivity. A row's delete button asks for confirmation, then removes the special's
 * database record and its courses' audio files and reloads the list.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.ui.weke.adapter.WekeDownLoadHomeAdapter;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.db.WekeDbUtil;
import cn.telbevo.ps.ui.weke.util.WekeDownCommon;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WekeDownloadActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemEmptyView.OnEmptyClickListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private WekeDownLoadHomeAdapter adapter;
    /**
     * The adapter is built over this list, so reloads clear and refill it in place.
     */
    private List<Special> data = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_refresh_recyclerview;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView creates the adapter and registers the receiver before initEvent attaches
        // listeners to the adapter.
        initView();
        initEvent();
        initData();
    }


    public void initView() {
        titleView.setTitleText("下载");
        titleView.setRightText("下载中");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602,
                R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new WekeDownLoadHomeAdapter(data);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity,
                LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        initEmptyView(R.mipmap.order_empty_not_down_icon);
        recyclerView.setAdapter(adapter);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();
    }

    public void initEvent() {
        titleView.setLeftClick((View view) -> onBackPressed() );
        titleView.setRightClick((View view) -> gotoActivity(WekeDownloadingActivity.class) );

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Special item = (Special) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(activity, WekeDownloadDetailActivity.class);
                // The key "specail" must match the one WekeDownloadDetailActivity reads with
                // getSerializableExtra.
                intent.putExtra("specail", item);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Special item = (Special) adapter.getItem(position);
            if (item != null && view.getId() == R.id.del_btn) {
                // data.get(position) and adapter.getItem(position) read the same list, because the
                // adapter wraps data.
                showDelSpecialDialog(data.get(position).getSpecialId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void initData() {
        // The database query runs synchronously, so the spinner is stopped at once and the list is
        // swapped for the current rows.
        refreshLayout.setRefreshing(false);
        List<Special> specialList = WekeDbUtil.getInstance().queryDownloadWekeList();
        data.clear();
        data.addAll(specialList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadState() {
        refreshLayout.setRefreshing(false);
    }

    private void initEmptyView(int resId) {
        ItemEmptyView emptyView = new ItemEmptyView(this);
        emptyView.initData(resId);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Created with the instance, so it exists before registerReceiver passes it in. Only the
     * SUCCESS action reloads the list.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WekeDownCommon.Receiver.SUCCESS)) {
                initData();
            }
        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WekeDownCommon.Receiver.SUCCESS);
        BroadcastUtils.registerReceiver(activity, receiver, intentFilter);
    }

    private void unregisterReceiver() {
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }

    private void showDelSpecialDialog(String specialId) {
        NormalDialog delDialog = new NormalDialog();
        delDialog.setContentText("确定删除此专栏及所有课程吗?");
        delDialog.setOnClickListener(view -> {
            // Removes the database record, then the audio files, then reloads the list before the
            // dialog closes.
            WekeDbUtil.getInstance().deleteDownloadWekeBySpecialId(specialId);
            delAllFile(specialId);
            onRefresh();
            delDialog.dismiss();
        });
        delDialog.show(getSupportFragmentManager(), "delete_all_course");
    }

    /**
     * Each course's stored path is mapped through ToolUtils.getGllAudioPath. Files that are
     * already gone are skipped, and an empty course list deletes nothing.
     */
    private void delAllFile(String specialId) {
        List<Course> list = WekeDbUtil.getInstance().queryAllCourseBySpecialId(specialId);
        for (Course course : list) {
            String filePath = ToolUtils.getGllAudioPath(course.getFilePath());
            File file = new File(filePath);
            if (file.exists()) {
                FileUtil.deleteFile(filePath);
            }
        }
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }
}
