/*
 * Shows the courses still being downloaded, read from the download database, and keeps each row in
 * step with download broadcasts. Row buttons pause, resume or delete one course. The bottom
 * buttons toggle every download or delete them all. Deletes go through a confirmation dialog, and
 * starting everything off Wi-Fi first asks for mobile-network permission unless it was saved
 * earlier. The receiver finds rows in the shared list by courseId, changes them in place and
 * refreshes the adapter. It is registered in onResume and unregistered in onStop, and the title
 * count is rewritten whenever the list is reloaded or a row is removed.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.NetworkUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.weke.adapter.WekeDownloadingAdapter;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.db.WekeDownDbUtil;
import cn.telbevo.ps.ui.weke.util.WekeDownCommon;
import cn.telbevo.ps.ui.weke.util.WekeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.GllStoreDownloadDialog;
import cn.telbevo.ps.view.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 正在下载页面
 */
public class WekeDownloadingActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.del_btn)
    LinearLayout delBtn;
    @BindView(R.id.stop_btn)
    LinearLayout stopBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.stop_tv)
    TextView stopTv;

    /**
     * The same list instance is handed to the adapter; every change made here is in place and is
     * followed by notifyDataSetChanged so the rows match.
     */
    List<Course> list=new ArrayList<>();
    WekeDownloadingAdapter adapter;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run first: it creates the adapter that initEvent attaches its child-click
        // listener to.
        initView();
        initEvent();
        initData();
    }


    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayout.VERTICAL));

        adapter = new WekeDownloadingAdapter(activity, list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());

        // Child clicks inside a row arrive with the row position, and the Course is fetched back
        // from the adapter by that position.
        adapter.setOnItemChildClickListener((parent, view, position) -> {

            Course data = (Course) parent.getItem(position);
            switch (view.getId()) {
                case R.id.down_btn:
                    if (data != null) {
                        int flag = data.getDownloadFlag();
                        // 1/2: 开始或下载中 -> 暂停; 4/5: 已暂停或出错 -> 重新开始
                        switch (flag) {
                            case 1:
                            case 2:
                                WekeUtil.stopDownload(activity, data);
                                return;
                            case 4:
                            case 5:
                                WekeUtil.startDownload(activity, data);
                                return;
                        }
                    }
                    // A null row, or any flag other than 1, 2, 4 or 5, falls through here and does
                    // nothing.
                    break;
                case R.id.del_btn:
                    if (data != null) {
                        // false selects the single-course delete, which uses this course.
                        showDelStoreDialog(data, false);
                    }
                    break;

            }
        });
    }

    /**
     * Replaces the whole list with the database contents, so calling it again never duplicates
     * rows; with 3 stored tasks the title becomes "下载中(3)".
     */
    private void initData() {
        list.clear();
        // 请求数据
        list.addAll(WekeDownDbUtil.getInstance().queryAllWeke());
        adapter.notifyDataSetChanged();
        titleView.setTitleText("下载中("+list.size()+")");
    }


    @OnClick({R.id.del_btn, R.id.stop_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_btn:
                // With no tasks a toast is shown and no confirmation dialog opens.
                if(list.size()==0){
                    showToastMsg("没有可删除任务!");
                    return;
                }
                showDelStoreDialog(null,true);
                break;

            case R.id.stop_btn:
                startBtn(stopTv);
                break;
        }
    }

    /**
     * The button's own label is the toggle state: "全部开始" means the next tap starts everything and
     * relabels it "全部暂停"; any other label pauses everything and relabels it "全部开始".
     */
    private void startBtn(TextView stop_tv) {
        if (list.size()==0){
            showToastMsg("没有下载任务!");
            return;
        }
        if ("全部开始".equals(stop_tv.getText().toString().trim())) {
            boolean storeDownloadSwitch = SharePrefUtil.getInstance().getStoreDownloadSwitch(activity);
            // Starting is allowed at once on Wi-Fi or when the saved switch is true; otherwise the
            // dialog decides, and the label stays unchanged until it is confirmed.
            if (NetworkUtils.isWifi(activity) || storeDownloadSwitch) {
                stop_tv.setText("全部暂停");
                allStartDownload();
            } else {
                showPlayNetworkDownloadDialog();
            }
        } else {
            stop_tv.setText("全部开始");
            allStopDownload();
        }
    }

    private void allStartDownload() {
        WekeUtil.allStartDownload(activity);
    }

    private void allStopDownload() {
        WekeUtil.allStopDownload(activity);
    }

    private void allDeleteDownload() {
        WekeUtil.allDeleteDownload(activity);
        // The list and title are re-read from the database 500 ms later rather than at once, so
        // they show whatever the bulk delete has stored by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
    }
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, here the
     * main thread, so the delayed reload runs on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Sets the flag on the first course whose id matches; an unknown id changes nothing and
     * triggers no refresh.
     */
    private void updateStoryState(String id, int downState) {
        for (Course course:list){
            if (course.getCourseId().equals(id)){
                course.setDownloadFlag(downState);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Any progress report also forces flag 2 (downloading), so a row keeps showing as active even
     * if its start broadcast was missed.
     */
    private void updateStoryDownState(String id, int progress) {
        for (Course course:list){
            if (course.getCourseId().equals(id)){
                course.setDownloadFlag(2);
                course.setProgress(progress);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Removes only the first matching course. The title is recomputed even when nothing matched.
     */
    private void removeCourse(String specialId) {
        Iterator<Course> iterator=list.iterator();
        while (iterator.hasNext()){
            if (iterator.next().getCourseId().equals(specialId)){
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        titleView.setTitleText("下载中("+list.size()+")");
    }

    /**
     * Maps each broadcast to a row state: START_DOWN gives 1, STOP_DOWN gives 4, ERROR gives 5,
     * PROGRESS gives 2 plus the percentage (0 if absent), and SUCCESS removes the row. These are
     * the same flags the row button switches on.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String id = intent.getStringExtra("taskId");
            if (WekeDownCommon.Receiver.SUCCESS.equals(action)) {
                removeCourse(id);
                showToastMsg("下载完成");
            } else if (WekeDownCommon.Receiver.START_DOWN.equals(action)) {
                updateStoryState(id, 1);
            } else if (WekeDownCommon.Receiver.STOP_DOWN.equals(action)) {
                updateStoryState(id, 4);
            } else if (WekeDownCommon.Receiver.ERROR.equals(action)) {
                updateStoryState(id, 5);
            } else if (WekeDownCommon.Receiver.PROGRESS.equals(action)) {
                int progress = intent.getIntExtra("progress",0);
                Log.e(TAG, "onReceive: "+id+" : "+progress);
                updateStoryDownState(id, progress);
            }
        }
    };



    /**
     * The filter lists the same five actions that onReceive handles; an action added to one must
     * be added to the other.
     */
    private void regReceive() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WekeDownCommon.Receiver.START_DOWN);
        intentFilter.addAction(WekeDownCommon.Receiver.STOP_DOWN);
        intentFilter.addAction(WekeDownCommon.Receiver.ERROR);
        intentFilter.addAction(WekeDownCommon.Receiver.PROGRESS);
        intentFilter.addAction(WekeDownCommon.Receiver.SUCCESS);
        BroadcastUtils.registerReceiver(activity, receiver, intentFilter);
    }

    private void unregReceive() {
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.weke_activity_download_ing;
    }
    /**
     * Registering here and unregistering in onStop means the list only follows downloads while the
     * screen is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        regReceive();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregReceive();
    }

    /**
     * course is null only when clearAll is true; the single-delete branch dereferences it.
     */
    private void showDelStoreDialog(final Course course, boolean clearAll) {
        final NormalDialog dialog = new NormalDialog();
        dialog.setContentText(clearAll ? "确定删除所有下载任务吗?" : "确定删除此下载任务吗?");
        dialog.setOnClickListener(v -> {
            if (clearAll) {
                allDeleteDownload();
            } else {
                WekeUtil.deleteDownload(activity, course);
                // The single row is dropped from the local list at once, without reloading from
                // the database.
                removeCourse(course.getCourseId());
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "clear_cache");
    }

    /**
     * Tapping outside may dismiss this dialog. Only the done button saves the mobile-download
     * permission and starts everything; any other click just closes it.
     */
    private void showPlayNetworkDownloadDialog() {
        final GllStoreDownloadDialog gllStoreDownloadDialog = new GllStoreDownloadDialog();
        gllStoreDownloadDialog.setOutCancel(true);
        gllStoreDownloadDialog.show(getSupportFragmentManager(), "downing_play_network_download");
        gllStoreDownloadDialog.setOnClickListener(v -> {
            int viewId = v.getId();
            if (viewId == R.id.normal_dialog_done) {
                SharePrefUtil.getInstance().saveStoreDownloadSwitch(true);
                stopTv.setText("全部暂停");
                allStartDownload();
            }
            gllStoreDownloadDialog.dismiss();
        });
    }
}
