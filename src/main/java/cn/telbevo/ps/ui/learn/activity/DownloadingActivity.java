/*
 * Shows the story download queue loaded from StoryDownDbUtil and keeps it in step with download
 * broadcasts. list is shared with DownloadingAdapter, so each change to it is followed by
 * notifyDataSetChanged, and the title count is rewritten after loads and removals. Row buttons
 * pause/resume or delete one story. The bottom buttons delete everything or toggle
 * start-all/pause-all; on mobile data, start-all needs a stored switch or the network dialog. The
 * receiver is registered in onResume and unregistered in onStop, so events sent while the screen
 * is stopped never reach list.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.adapter.DownloadingAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.utils.StoryDownDbUtil;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.GllStoreDownloadDialog;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.xlog.XlogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 故事下载队列
 */
public class DownloadingActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.del_btn)
    LinearLayout delBtn;
    @BindView(R.id.stop_btn)
    LinearLayout stopBtn;
    @BindView(R.id.stop_tv)
    TextView stopTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The same instance is handed to the adapter in initView. It must be changed in place
     * (clear/addAll/iterator remove), never reassigned, or the adapter keeps showing the old list.
     */
    List<AllStory> list = new ArrayList<>();
    DownloadingAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_downloading;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Opening the page is logged here, and closing it in onDestroy.
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_DOWNLOAD);
        // initView must run first: it creates the adapter that initEvent attaches listeners to and
        // that initData notifies.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayout.VERTICAL));
        adapter = new DownloadingAdapter(activity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        adapter.setOnItemChildClickListener((parent, view, position) -> {
            // position indexes list directly, which is valid because the adapter renders this same
            // list.
            AllStory story = list.get(position);
            switch (view.getId()) {
                case R.id.down_btn:
                    // 1/2: 等待或下载中 -> 暂停; 4/5: 已暂停或出错 -> 重新开始
                    int flag = story.getDownloadFlag();
                    // Any other flag, such as 3, leaves the row button with no action.
                    if (flag == 1 || flag == 2) {
                        StoryUtil.stopDownload(activity, story);
                    } else if (flag == 4 || flag == 5) {
                        StoryUtil.startDownload(activity, story);
                    }
                    break;
                case R.id.del_btn:
                    showDelStoreDialog(story, false);
                    break;
            }
        });
    }

    private void initData() {
        // A full reload from the database replaces the contents in place. For example, 3 queued
        // stories give the title "下载中(3)".
        list.clear();
        list.addAll(StoryDownDbUtil.getInstance().queryAllStroy());
        adapter.notifyDataSetChanged();
        titleView.setTitleText("下载中(" + list.size() + ")");
    }

    @OnClick({R.id.del_btn, R.id.stop_btn})
    public void onViewClicked(View view) {
        // On an empty queue both bottom buttons only show a toast, so the delete-all dialog and
        // the toggle never act on nothing.
        if (list.size() == 0) {
            showToastMsg("没有下载任务!");
            return;
        }
        switch (view.getId()) {
            case R.id.del_btn:
                showDelStoreDialog(null, true);
                break;
            case R.id.stop_btn:
                // The button's label is the only toggle state. While it reads "全部开始", a click
                // starts all and relabels it "全部暂停". Any other label pauses all and relabels it
                // back to "全部开始".
                if ("全部开始".equals(stopTv.getText().toString().trim())) {
                    boolean storeDownloadSwitch = SharePrefUtil.getInstance().getStoreDownloadSwitch(activity);
                    // Start-all goes ahead directly on WiFi or when the stored download switch is
                    // on. Otherwise the network dialog decides, and the label changes only if the
                    // user confirms there.
                    if (NetworkUtils.isWifi(activity) || storeDownloadSwitch) {
                        stopTv.setText("全部暂停");
                        StoryUtil.allStartDownload(activity);
                    } else {
                        showPlayNetworkDownloadDialog();
                    }
                } else {
                    stopTv.setText("全部开始");
                    StoryUtil.allStopDownload(activity);
                }
                break;
        }
    }

    /**
     * Updates the first story whose data id equals id, then refreshes the adapter once. A progress
     * of -1 keeps the stored progress. For example, PROGRESS with 40 sets flag 2 and progress 40,
     * and a later STOP_DOWN sets flag 4 with progress still 40. An unmatched id changes nothing
     * and triggers no refresh.
     */
    private void updateStoryState(String id, int downState, int progress) {
        for (AllStory story : list) {
            // A broadcast without "taskId" yields null, and equals(null) is false, so no story
            // matches.
            if (story.getDataId().equals(id)) {
                story.setDownloadFlag(downState);
                if (progress >= 0) {
                    story.setProgress(progress);
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Removal goes through the iterator because removing from a list inside a for-each loop throws
     * ConcurrentModificationException. Only the first match is removed, and the title count is
     * rewritten even when nothing matched.
     */
    private void removeStory(String id) {
        Iterator<AllStory> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDataId().equals(id)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        titleView.setTitleText("下载中(" + list.size() + ")");
    }

    /**
     * Maps each download action to a row change. SUCCESS removes the story from the queue.
     * START_DOWN, STOP_DOWN and ERROR set flags 1, 4 and 5 and keep progress. PROGRESS sets flag 2
     * with the "progress" extra, which defaults to 0.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String id = intent.getStringExtra("taskId");
            if (DownloadCommon.Receiver.SUCCESS.equals(action)) {
                removeStory(id);
            } else if (DownloadCommon.Receiver.START_DOWN.equals(action)) {
                updateStoryState(id, 1, -1);
            } else if (DownloadCommon.Receiver.STOP_DOWN.equals(action)) {
                updateStoryState(id, 4, -1);
            } else if (DownloadCommon.Receiver.ERROR.equals(action)) {
                updateStoryState(id, 5, -1);
            } else if (DownloadCommon.Receiver.PROGRESS.equals(action)) {
                updateStoryState(id, 2, intent.getIntExtra("progress", 0));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The filter lists exactly the five actions the receiver handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadCommon.Receiver.START_DOWN);
        intentFilter.addAction(DownloadCommon.Receiver.STOP_DOWN);
        intentFilter.addAction(DownloadCommon.Receiver.ERROR);
        intentFilter.addAction(DownloadCommon.Receiver.PROGRESS);
        intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        BroadcastUtils.registerReceiver(activity, receiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registering and unregistering both go through BroadcastUtils with the same receiver
        // instance, so each registration is undone the same way it was made.
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_DOWNLOAD);
    }

    /**
     * With clearAll true the story argument is ignored (callers pass null). Everything is deleted
     * through StoryUtil and the list is reloaded from the database. A single delete removes that
     * story's row locally by data id.
     */
    private void showDelStoreDialog(final AllStory story, boolean clearAll) {
        final NormalDialog dialog = new NormalDialog();
        dialog.setContentText(clearAll ? "确定删除所有下载任务吗?" : "确定删除此下载任务吗?");
        dialog.setOnClickListener(v -> {
            if (clearAll) {
                StoryUtil.allDeleteDownload(activity);
                initData();
            } else {
                StoryUtil.deleteDownload(activity, story);
                removeStory(story.getDataId());
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "learn_downloading_delete");
    }

    /**
     * Both dialog buttons start all downloads and relabel the toggle. The cancel button also saves
     * the download switch as true, so later start-alls on mobile data skip this dialog. A click on
     * any other view only dismisses it.
     */
    private void showPlayNetworkDownloadDialog() {
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog();
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "learn_downloading_network");
        dialog.setOnClickListener(v -> {
            int viewId = v.getId();
            if (viewId == R.id.normal_dialog_cancel) {
                SharePrefUtil.getInstance().saveStoreDownloadSwitch(true);
            }
            if (viewId == R.id.normal_dialog_cancel || viewId == R.id.normal_dialog_done) {
                stopTv.setText("全部暂停");
                StoryUtil.allStartDownload(activity);
            }
            dialog.dismiss();
        });
    }
}
