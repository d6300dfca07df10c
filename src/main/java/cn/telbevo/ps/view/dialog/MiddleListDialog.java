/*
 * Shows a list of strings in a vertical RecyclerView and reports the tapped row's position and
 * text to an optional listener. setItemData replaces the strings in the dialog's own list, and
 * initView builds the adapter from that list. A tap does not dismiss the dialog here.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.view.dialog.adapter.NormalListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用
 */
public class MiddleListDialog extends BaseDialogFragment {

    NormalListAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<String> list = new ArrayList<>();
    private IDialogItemClickListener itemClickListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_middle_list;
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The adapter is built from the strings the list holds at this point, so setItemData is
        // called before the view is built.
        this.adapter = new NormalListAdapter(list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, v, position) -> {
            if (itemClickListener != null) {
                // The lambda's adapter parameter hides the field; getItem returns Object, which is
                // why the cast to String is needed.
                String item = (String) adapter.getItem(position);
                itemClickListener.dialogItemClick(position, item);
            }
        });
    }

    public void setItemData(List<String> list) {
        // Clearing first makes each call replace the earlier items rather than add to them; a null
        // argument throws at addAll.
        this.list.clear();
        this.list.addAll(list);
    }

    public void setItemClickListener(IDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface IDialogItemClickListener {
        void dialogItemClick(int position, String name);
    }
}
