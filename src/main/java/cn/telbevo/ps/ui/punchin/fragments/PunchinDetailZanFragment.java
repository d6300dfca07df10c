/*
 * Shows the likes of the punch-in message passed under the "message" argument as a vertical
 * divided list. init reads that argument, builds the RecyclerView, then fills the list field,
 * which is the same instance the adapter draws from. refreshZan repeats the fill from the stored
 * Punchin, so a caller updates that object's likes first.
 */
package cn.telbevo.ps.ui.punchin.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.ui.punchin.adapter.PunchinDetailZanAdapter;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import java.util.ArrayList;
import java.util.List;

public class PunchinDetailZanFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    Punchin punchin;
    PunchinDetailZanAdapter adapter;
    /**
     * Shared by reference with the adapter; contents are swapped in place and followed by
     * notifyDataSetChanged.
     */
    List<PunchinZan> list = new ArrayList<>();

    public static PunchinDetailZanFragment newInstance(Punchin punchin) {
        PunchinDetailZanFragment fragment = new PunchinDetailZanFragment();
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

        // Creates the adapter that the notify call below depends on.
        initRecyclerView();

        list.clear();
        if (punchin.getZans() != null) {
            list.addAll(punchin.getZans());
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        adapter = new PunchinDetailZanAdapter(list);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(mActivity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null like list leaves the view empty rather than failing.
     */
    public void refreshZan() {
        list.clear();
        if (punchin.getZans() != null) {
            list.addAll(punchin.getZans());
        }
        adapter.notifyDataSetChanged();
    }
}
