/*
 * Shows a bottom dialog listing UnitInfo entries in a RecyclerView, reusing the plain list layout
 * with its divider and cancel row. The caller sets the units, a unitId for the adapter, the
 * cancel-hiding flag and an item click listener before the views are built. initView builds the
 * adapter on the shared unit list, passes it the unitId, and forwards each item click to the
 * listener with the position and the UnitInfo there.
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
import cn.telbevo.ps.ui.classzone.adapter.PopupUnitChooseAdapter;
import cn.telbevo.ps.ui.classzone.entity.UnitInfo;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情--切换单位
 */
public class NotifyDetailChooseUnitDialog extends BaseDialogFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    /**
     * Shared with the adapter built in initView. setItemData refills this instance instead of
     * replacing it.
     */
    List<UnitInfo> unitList = new ArrayList();

    PopupUnitChooseAdapter classChooseAdapter;
    /**
     * Null unless setUnitId is called, and read only once in initView, so later calls do not reach
     * the adapter.
     */
    String unitId = null;
    private boolean isHideCancel = false;

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        classChooseAdapter = new PopupUnitChooseAdapter(unitList);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), RecyclerView.VERTICAL));
        // Given to the adapter before it is attached to the RecyclerView.
        classChooseAdapter.setUnitId(unitId);
        recyclerView.setAdapter(classChooseAdapter);
        classChooseAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View itemView, int position) -> {
            if (itemClickListener != null) {
                // The cast holds because the adapter was built on unitList. Without a listener a
                // click is ignored and the dialog stays open.
                UnitInfo item = (UnitInfo) adapter.getItem(position);
                itemClickListener.dialogItemClick(position, item);
            }

        });
        // setGoneCancel must come before the views are built, because the flag is only checked
        // here.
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
     * Copies the given units, so the caller's later edits to their own list are not seen.
     */
    public void setItemData(List<UnitInfo> list) {
        unitList.clear();
        unitList.addAll(list);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setGoneCancel() {
        isHideCancel = true;
    }

    private IDialogItemClickListener itemClickListener;

    public interface IDialogItemClickListener {
        void dialogItemClick(int position, UnitInfo item);
    }

    public void setItemClickListener(IDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
