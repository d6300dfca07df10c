/*
 * Lists the stories stored as listened in the local database and lets the user play or download
 * them, or select and delete them in an edit mode. The list is reloaded from StoryDbUtil in
 * setDatas and again on every onResume. storyList is the list the adapter displays, so every
 * change is made to it in place and followed by an adapter notify. The title's right button
 * switches edit mode, which shows the bottom bar whose checkbox selects all and whose button
 * deletes the checked items. A broadcast receiver registered in onCreateActivity and unregistered
 * in onDestroy marks a story as downloaded when its download finishes.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.NetworkUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.adapter.TiningStoryAdapter;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.GllStoreDownloadDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TiningStoryActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.down_btn)
    Button downBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    TiningStoryAdapter adapter;
    List<AllStory> storyList = new ArrayList<>();

    boolean isEdit = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The receiver is registered first, and initDatas creates the adapter before setListener
        // attaches listeners to it.
        bindController();
        initDatas();
        setDatas();
        setListener();
    }

    public void bindController() {
        registerReceiver();
    }

    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is refused when nothing is listed, so the bottom bar never appears
                // over an empty list.
                if(storyList.size() == 0){
                    showToastMsg("没有收听故事");
                    return;
                }
                // The current mode is read from the button text itself: while it shows 编辑, edit
                // mode is off.
                if("编辑".equals(titleView.getRightTextString())){
                    titleView.setRightText("取消");
                    openDelete();
                } else {
                    titleView.setRightText("编辑");
                    closeDelete();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStory story = (AllStory) adapter.getItem(position);
                // In edit mode a tap toggles the check mark between 0 and 1, and a story whose
                // mark is any other value, such as 2, is left unchanged. Outside edit mode the
                // whole list is handed to the player along with the tapped story.
                if(isEdit){
                    if(story.getCheckMark() == 0){
                        selectStory(story.getDataId());
                    } else if(story.getCheckMark() == 1) {
                        unSelectStory(story.getDataId());
                    }
                } else {
                    StoryUtil.playStroy(activity,storyList,story);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.down_btn:
                        AllStory story = (AllStory) adapter.getItem(position);
                        //表示故事没下载
                        if (story.getDownloadFlag() == 0) {
                            // For a story that is not yet downloaded, the download starts right
                            // away over Wi-Fi or when the stored switch is on. Otherwise the user
                            // is asked first.
                            boolean b = SharePrefUtil.getInstance().getStoreDownloadSwitch(activity);
                            if (!NetworkUtils.isWifi(activity) && !b) {
                                showPlayNetworkDownloadDialog(story);
                            } else {
                                StoryUtil.addDownload(activity, story);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void initDatas() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        RecyclerviewItemDivider itemDecoration = new RecyclerviewItemDivider(activity, LinearLayout.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new TiningStoryAdapter(activity, storyList);
        adapter.setEdit(isEdit);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setDatas() {
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_tining_story;
    }

    @OnClick({R.id.checkbox, R.id.down_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                // The checkbox's new state becomes the mark applied to every selectable story:
                // checked gives 1 and unchecked gives 0.
                int checkMark = ((CheckBox) view).isChecked() ? 1 : 0;
                allSelectStory(checkMark);
                break;
            case R.id.down_btn:
                // This down_btn is the bottom-bar delete button bound by the view binding. The
                // per-row download button with the same id is handled by the adapter's child click
                // listener instead.
                allDelete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the database, so the list reflects changes made while this
        // screen was hidden. On first launch the list is therefore loaded twice, once from
        // setDatas and once here.
        initData();
    }

    private void initData() {
        List<AllStory> list = StoryDbUtil.getInstance().queryTiningStoryList();
        initAdapterData(list);
    }

    private void initAdapterData(List<AllStory> list) {
        // The list is cleared and refilled in place because the adapter holds this same list
        // object. An empty result shows the empty view instead of a notify.
        storyList.clear();
        storyList.addAll(list);
        if (storyList != null && storyList.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            initEmptyView(R.mipmap.icon_normal_null_data);
        }
    }

    private void initEmptyView(int id) {
        ItemEmptyView v = new ItemEmptyView(activity);
        v.initData(id);
        adapter.setEmptyView(v);
    }

    /**
     * 网络播放提示对话框
     */
    private void showPlayNetworkDownloadDialog(final AllStory story) {
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog();
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "learn_story_tining");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons start the download. The cancel button also saves the store-download
                // switch as true before doing so.
                switch (v.getId()) {
                    case R.id.normal_dialog_cancel:
                        SharePrefUtil.getInstance().saveStoreDownloadSwitch(true);
                        StoryUtil.addDownload(activity, story);
                        break;
                    case R.id.normal_dialog_done:
                        StoryUtil.addDownload(activity, story);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }


    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        BroadcastUtils.registerReceiver(this, receiver, intentFilter);
    }

    private void unRegReceiver() {
        BroadcastUtils.unregisterReceiver(this, receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finds the first listed story whose dataId matches the broadcast's taskId, marks it
            // as downloaded and redraws only that row. A task for a story that is not in the list
            // is ignored.
            if (intent.getAction().equals(DownloadCommon.Receiver.SUCCESS)) {
                String taskid = intent.getStringExtra("taskId");
                for (int i = 0; i < storyList.size(); i++) {
                    AllStory story = storyList.get(i);
                    if (taskid.equals(story.getDataId())) {
                        story.setDownloadFlag(1);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    private void openDelete() {
        // isEdit is kept in the activity and copied into the adapter, so both must be updated
        // together before the redraw.
        isEdit = true;
        bottomLayout.setVisibility(View.VISIBLE);
        adapter.setEdit(isEdit);
        adapter.notifyDataSetChanged();
    }

    private void closeDelete() {
        isEdit = false;
        bottomLayout.setVisibility(View.GONE);
        adapter.setEdit(isEdit);
        adapter.notifyDataSetChanged();
    }

    private void selectStory(String id) {
        // Marks every story with the given id, then checks select-all only if no story is left
        // with mark 0. For marks 1, 0 and 2 where the second story is tapped, the result is 1, 1,
        // 2, so select-all becomes checked. Stories with mark 2 never block it.
        boolean isSelectAll = true;
        for (AllStory story : storyList) {
            if (id.equals(story.getDataId())) {
                story.setCheckMark(1);
            }
            if (story.getCheckMark() == 0) {
                isSelectAll = false;
            }
        }
        adapter.notifyDataSetChanged();
        checkbox.setChecked(isSelectAll);
    }

    private void unSelectStory(String id) {
        for (AllStory story : storyList) {
            if (id.equals(story.getDataId())) {
                story.setCheckMark(0);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // Any unselected story means not all are selected, so the checkbox is cleared without
        // scanning the rest.
        checkbox.setChecked(false);
    }

    private void allSelectStory(int checkMark) {
        for (AllStory story : storyList) {
            // Stories with mark 2 keep their mark and are never selected in bulk.
            if (story.getCheckMark() != 2)
                story.setCheckMark(checkMark);
        }
        adapter.notifyDataSetChanged();
    }

    private void allDelete() {
        if(storyList.size() == 0){
            showToastMsg("没有可删除音频资源");
            return;
        }
        // Removal goes through the iterator so the list can shrink while it is being walked. Each
        // checked story is deleted from the database and from storyList.
        Iterator<AllStory> iterator = storyList.iterator();
        while (iterator.hasNext()) {
            AllStory story = iterator.next();
            if (story.getCheckMark() == 1) {
                StoryDbUtil.getInstance().deleteTiningStory(story.getDataId());
                iterator.remove();
            }
        }
        // Deleting always leaves edit mode and resets the title button, so its text and isEdit
        // stay in step.
        titleView.setRightText("编辑");
        closeDelete();
        if (storyList != null && storyList.size() > 0) {
        } else {
            initEmptyView(R.mipmap.icon_normal_null_data);
        }
    }
}
