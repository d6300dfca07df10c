/*
 * Shows the replies of the punch-in message passed under the "message" argument as a vertical
 * divided list, and offers a one-item "copy" menu when a reply is tapped. The fragment must be
 * built through newInstance, because init reads that argument unchecked. The list field is the
 * same instance the adapter holds, so each reload clears it, refills it and notifies the adapter.
 * refreshReplie rereads the replies from the stored Punchin object, so a caller changes that
 * object before calling it.
 */
package cn.telbevo.ps.ui.punchin.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.punchin.adapter.PunchinDetailReplieAdapter;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinReplie;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalListDialog;

import java.util.ArrayList;
import java.util.List;

public class PunchinDetailReplieFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Punchin punchin;
    private PunchinDetailReplieAdapter adapter;
    /**
     * Backing list owned by this fragment and handed to the adapter by reference; replace its
     * contents, never the field itself.
     */
    private List<PunchinReplie> list = new ArrayList<>();

    public static PunchinDetailReplieFragment newInstance(Punchin punchin) {
        PunchinDetailReplieFragment fragment = new PunchinDetailReplieFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", punchin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classzone_detail_zan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        punchin = (Punchin) getArguments().getSerializable("message");

        // The adapter must exist before the list is filled and notified below.
        initRecyclerView();

        // Clearing first keeps a second init on the same instance from doubling the rows.
        list.clear();
        if (punchin.getReplies() != null) {
            list.addAll(punchin.getReplies());
        }
        adapter.notifyDataSetChanged();

        // The lambda's adapter parameter shadows the field; the item at position i comes from
        // whichever adapter fired.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            ClasszoneReplie replie = (ClasszoneReplie) adapter.getItem(i);
            if (replie != null) {
                showItemDialog(replie);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        adapter = new PunchinDetailReplieAdapter(list);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(mActivity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike init, this does not check getReplies for null before copying.
     */
    public void refreshReplie() {
        list.clear();
        list.addAll(punchin.getReplies());
        adapter.notifyDataSetChanged();
    }

    private void showItemDialog(ClasszoneReplie replie) {
        // A local menu list that shadows the reply list field; it holds the single copy label.
        List<String> list = new ArrayList<>();
        list.add("复制");

        NormalListDialog dialog = new NormalListDialog();
        dialog.setItemData(list);
        dialog.setItemClickListener((position, item) -> {
            // Only the copy label triggers copying; the dialog closes on any tap.
            if ("复制".equals(item)) {
                copyText(replie.getContent());
            }
            dialog.dismiss();
        });
        dialog.show(getFragmentManager(), "punchin_item");
    }

    private void copyText(String content) {
        // Levels 12 and up use the android.content clipboard, and 11 and below use the older
        // android.text one; both take the same setText call.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager c = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(content);
        }else{
            android.text.ClipboardManager c = (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(content);
        }
        showToastMsg("已复制到黏贴板");
    }
}
