/*
 * Shows a bottom dialog listing strings in a RecyclerView, with a cancel row that dismisses it.
 * The caller supplies items, the cancel-hiding flag and an item click listener before the views
 * are built. initView wraps the shared list in the adapter and routes each item click to the
 * listener with the position and the string at that position.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.adapter.NormalListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹框列表
 */
public class NormalListDialog extends BaseDialogFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    /**
     * The one list instance the adapter is built on. setItemData copies into it rather than
     * replacing it, so the adapter always reads this same list.
     */
    private List<String> list = new ArrayList<String>();

    NormalListAdapter adapter;
    private boolean isHideCancel = false;

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new NormalListAdapter(list);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Without a listener a click does nothing, and the dialog stays open either way. The item
        // is cast to String because the adapter holds this dialog's strings.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View itemView, int position) -> {
            if(itemClickListener!=null){
                String item = (String) adapter.getItem(position);
                itemClickListener.dialogItemClick(position,item);
            }

        });
        // The flag is read only here, so setGoneCancel has effect only if called before the views
        // are built. The divider is hidden too.
        if (isHideCancel) {
            divider.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_normal_list;
    }

    /**
     * Replaces the old items with a copy of the given ones, so later changes to the caller's list
     * do not reach the dialog.
     */
    public void setItemData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public void setGoneCancel(){
        isHideCancel = true;
    }

    private IDialogItemClickListener itemClickListener;

    public interface IDialogItemClickListener{
        void dialogItemClick(int position,String item);
    }

    public void setItemClickListener(IDialogItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
