/*
 * Shows the story player's current queue in a dialog. The rows come from a snapshot of the static
 * GllPlayService.playList that initData copies, and the row whose position equals
 * GllPlayService.currentPlay is drawn green. Tapping a row starts the play service on that index,
 * broadcasts it and closes the dialog. The sort button reverses the shared playList in place and
 * then calls any listener given to setOnClickListener; it does not refresh the snapshot, so
 * initData has to run again before the new order shows.
 */
package cn.telbevo.ps.view.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.utils.ServiceCommon;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 当前播放列表
 */
public class GllPlayQueDialog extends BaseDialogFragment {
    @BindView(R.id.play_count_tv)
    TextView countTv;
    @BindView(R.id.play_sort_btn)
    TextView sortBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.close_btn)
    TextView closeBtn;

    private View.OnClickListener listener;
    private List<AllStory> list = new ArrayList<>();
    private QueueAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_learn_gll_play_queue;
    }

    @Override
    public void initView(View view) {
        // The adapter wraps this same list object, so the clear and addAll in initData change what
        // it shows once it is notified.
        adapter = new QueueAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, itemView, position) -> playStory(position));
        sortBtn.setOnClickListener(v -> {
            //倒序当前播放列表, 正在播放的故事不变
            Collections.reverse(GllPlayService.playList);
            // Reversing moves index i to size-1-i, so the playing story keeps its place: with 5
            // stories and currentPlay 1, the story lands at index 3 and currentPlay becomes 5-1-1
            // = 3.
            GllPlayService.currentPlay = GllPlayService.playList.size() - 1 - GllPlayService.currentPlay;
            if (listener != null) {
                listener.onClick(v);
            }
        });
        closeBtn.setOnClickListener(v -> dismiss());
        // Runs last because it notifies the adapter created above.
        initData();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the service's list rather than sharing it, updates the "播放列表(n)" count and redraws
     * every row.
     */
    public void initData() {
        list.clear();
        list.addAll(GllPlayService.playList);
        countTv.setText("播放列表(" + list.size() + ")");
        adapter.notifyDataSetChanged();
    }

    private void playStory(int position) {
        Intent intent = new Intent();
        intent.setAction(ServiceCommon.LAUNCHER_PLAY_SERVICE);
        // The position is an index into the snapshot, which matches GllPlayService.playList only
        // while both are in the same order.
        intent.putExtra("listPosition", position);
        intent.putExtra("MSG", ToolUtils.PLAY_MSG);
        intent.setPackage(getActivity().getPackageName());
        getActivity().startService(intent);
        Intent update = new Intent();
        update.putExtra("current", position);
        // Sends the chosen index as the "current" extra under ReceiverCommon.UPDATE_ACTION.
        BroadcastUtils.sendBroadcastIntent(getActivity(), ReceiverCommon.UPDATE_ACTION, update);
        dismiss();
    }

    private static class QueueAdapter extends BaseQuickAdapter<AllStory, BaseViewHolder> {
        QueueAdapter(List<AllStory> data) {
            super(R.layout.learn_item_gll_play_queue, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllStory item) {
            helper.setText(R.id.name, item.getName());
            // Compares the raw adapter position with the service index, so rows and queue entries
            // must line up one-to-one with no header row.
            boolean playing = helper.getAdapterPosition() == GllPlayService.currentPlay;
            helper.setTextColor(R.id.name, UiUtils.getColor(playing ? R.color.green_01d867 : R.color.black_333333));
        }
    }
}
