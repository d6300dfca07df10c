/*
 * Shows the downloaded series stored in the local story database as a list, and lets the user open
 * a series or delete it along with its audio. `init` runs four steps in order: register a
 * broadcast receiver, build the list and its adapter, load rows, then attach click handlers.
 * Loading and event wiring both depend on the adapter created in `initView`. `entityList` is
 * shared with the adapter and is refilled in place on every reload. Reloads happen on a
 * download-success broadcast, after a confirmed delete, and when `DownSeriesActivity` returns
 * `RESULT_OK`.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.app.Activity;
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
import butterknife.Unbinder;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.activity.DownSeriesActivity;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DownSeriesFragemnt extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.story_collet_refresh)
    SwipeRefreshLayout refresh;
    Unbinder unbinder;

    /**
     * Backing list handed to the adapter in `initView`; `initData` clears and refills this same
     * instance, so the adapter keeps seeing current rows without being replaced.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    AllStoryAdapter adapter;
    /**
     * Ties the `DownSeriesActivity` launch in the item-click handler to the check in
     * `onActivityResult`.
     */
    private final int REQUEST_CODE_DOWNLOAD = 101;

    public static DownSeriesFragemnt newInstance() {
        DownSeriesFragemnt fragemnt = new DownSeriesFragemnt();
        return fragemnt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_download_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The receiver is registered before any data is loaded; `initView` must come before
        // `initData` and `initEvent` because both use `adapter`.
        registerReceiver();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in `init`, using the same activity it was registered
        // with.
        BroadcastUtils.unregisterReceiver(getActivity(), receiver);

    }

    private void initView() {
        // Swipe-to-refresh is turned off, so the list reloads only through the broadcast, delete
        // and activity-result paths.
        refresh.setEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(),
                LinearLayoutManager.VERTICAL));
        adapter = new AllStoryAdapter(getActivity(), entityList);
        // The delete button enabled here is the child view the child-click handler in `initEvent`
        // reacts to.
        adapter.setShowDel(true);
        adapter.setShowMark(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Clearing first keeps repeated reloads from stacking duplicate rows.
        entityList.clear();
        List<AllStory> list = StoryDbUtil.getInstance().queryDownSeriesList();
        if (list!=null&&list.size()>0){
            for (AllStory story : list) {
                AllStoryEntity entity = new AllStoryEntity(
                        106, story);
                entityList.add(entity);
            }
        }else {
            // On a null or empty query the list stays empty, so the adapter falls back to this
            // empty view.
            initEmptyView(R.mipmap.icon_normal_null_data);
        }
        // Runs on the empty branch too, so rows removed by the last delete disappear from the
        // screen.
        adapter.notifyDataSetChanged();
    }

    private void initEmptyView(int num) {
        ItemEmptyView emptyView = new ItemEmptyView(getActivity());
        emptyView.initData(num);
        adapter.setEmptyView(emptyView);
    }

    private void initEvent() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity item = (AllStoryEntity) adapter.getItem(position);
                AllStory story = item.getStory();
                int id = view.getId();
                // Taps on any child view other than the delete button are ignored.
                if (id != R.id.del_btn) return;
                if (story==null) return;
                // The series' data id is what the confirmed delete later removes from the
                // database.
                showDelStoreDialog(story.getDataId());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity item = (AllStoryEntity) adapter.getItem(position);
                // A position with no item does nothing.
                if (item == null) return;
                AllStory story = item.getStory();
                Intent intent = new Intent(getActivity(), DownSeriesActivity.class);
                intent.putExtra("series", story);
                startActivityForResult(intent, REQUEST_CODE_DOWNLOAD);
                // Updates the series' new-download mark in the database after the activity is
                // launched, then redraws the rows.
                StoryDbUtil.getInstance().updateNewDownStoryMarkBySeriesId(story.getDataId());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showDelStoreDialog(String seriesId) {
        final NormalDialog dialog = new NormalDialog();
        dialog.setOutCancel(true);
        // The dialog is shown first, and its text and button listener are set afterwards.
        dialog.show(getFragmentManager(), "down_series_fragment");
        dialog.setContentText("确定删除此系列及所有音频吗?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id== R.id.cancel_btn){
                    dialog.dismiss();
                }else if (id== R.id.done_btn){
                    // Deletes by series id, then reloads the list before dismissing; `seriesId` is
                    // captured from the enclosing call.
                    StoryDbUtil.getInstance().deleteDownloadStoryBySeriesId(seriesId);
                    initData();
                    dialog.dismiss();
                }
            }
        });
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the download-success action triggers a reload, which matches the single action
            // in the filter.
            if (action.equals(DownloadCommon.Receiver.SUCCESS)) {
                initData();
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadCommon.Receiver.SUCCESS);
        BroadcastUtils.registerReceiver(getActivity(),receiver,filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this fragment's own request, and only when the activity reported
        // success.
        if (requestCode == REQUEST_CODE_DOWNLOAD && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
