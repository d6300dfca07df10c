/*
 * Shows the likes of one class-circle message in a vertical list with dividers. The message comes
 * in through the "message" argument; init reads it, sets up the adapter, then copies the message's
 * likes into the adapter's list. refreshZan repeats that copy so callers can show changes after
 * editing the message's like list, and a null like list shows as empty.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneDetailZanAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈赞 Fragment
 *
 */

public class ClasszoneDetailZanFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    ClasszoneMsg classzoneMsg;
    /**
     * This is the adapter's backing list, refilled from the message rather than edited in place.
     */
    List<ClasszoneZan> list = new ArrayList<>();
    ClasszoneDetailZanAdapter adapter;

    public ClasszoneDetailZanFragment() {

    }

    public static ClasszoneDetailZanFragment newInstance(ClasszoneMsg msg) {

        ClasszoneDetailZanFragment fragment = new ClasszoneDetailZanFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("message", msg);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classzone_detail_zan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cast assumes the "message" argument, stored by newInstance, holds a ClasszoneMsg.
        classzoneMsg = (ClasszoneMsg) getArguments().getSerializable("message");
        initRecyclerView();

        list.clear();
        if (classzoneMsg.getZans() != null) {
            list.addAll(classzoneMsg.getZans());
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The adapter wraps this same list object, so clearing and refilling list and then calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new ClasszoneDetailZanAdapter(list);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(mActivity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void refreshZan() {
        list.clear();
        if (classzoneMsg.getZans() != null) {
            list.addAll(classzoneMsg.getZans());
        }
        adapter.notifyDataSetChanged();
    }
}
