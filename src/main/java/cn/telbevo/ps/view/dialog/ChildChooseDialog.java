/*
 * Bottom dialog listing the children so the user can switch between them. The caller supplies the
 * list, the current qid and a click listener before the dialog is shown; initView then builds a
 * ClassChooseAdapter over the dialog's own list and forwards each tapped row's position and Child
 * to the listener. Cancel and taps on the root view dismiss it.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.classzone.adapter.ClassChooseAdapter;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--切换孩子
 */
public class ChildChooseDialog extends BaseDialogFragment {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * This same list object is given to the adapter in initView, and setItemData refills it in
     * place.
     */
    private List<Child> childList = new ArrayList<>();
    private String qid;
    private IDialogItemClickListener itemClickListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_normal_list;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        titleTv.setText("切换孩子");
        titleTv.setVisibility(View.VISIBLE);
        ClassChooseAdapter adapter = new ClassChooseAdapter(childList);
        // qid is read once here, so setQid must be called before the view is created.
        adapter.setQid(qid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, itemView, position) -> {
            if (itemClickListener != null) {
                // The row item is cast to Child; the position is the adapter position. The dialog
                // does not dismiss itself, so the listener decides whether to close it.
                itemClickListener.dialogItemClick(position, (Child) adapter1.getItem(position));
            }
        });
        cancelBtn.setOnClickListener(v -> dismiss());
        // The root view fills the dialog, so a tap outside the content area closes it.
        rootView.setOnClickListener(v -> dismiss());
    }

    public void setItemData(List<Child> list) {
        // Clears and refills in place without notifying any adapter, so the data should be set
        // before the dialog is shown. A null list would throw in addAll.
        childList.clear();
        childList.addAll(list);
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setItemClickListener(IDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface IDialogItemClickListener {
        void dialogItemClick(int position, Child child);
    }
}
