/*
 * Shows a bottom sheet with an optional title, a divided vertical list driven by a caller-supplied
 * BaseQuickAdapter, and a cancel row. It also calls an optional listener each time the dialog is
 * dismissed. The adapter, title, cancel visibility and listener come from setters that run before
 * the view is built, because initView reads them once. A tap on the cancel row or the root view
 * dismisses the sheet, and onDismiss then fires the callback.
 */
package cn.telbevo.ps.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NormalDataDialog extends BaseDialogFragment {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.cancel_btn)
    RelativeLayout cancelBtn;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    BaseQuickAdapter adapter;

    private IDialogDismissListener dismissListener;
    private String titleText;
    private boolean isHideCancel = false;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_normal_list;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(getActivity(), LinearLayoutManager.VERTICAL));
        // The caller supplies the adapter together with its data and item handling; this dialog
        // only attaches it.
        recyclerView.setAdapter(adapter);
        // The title view is shown only for non-empty text; a null or empty title leaves it as the
        // layout defines it.
        if (!TextUtils.isEmpty(titleText)) {
            titleTv.setText(titleText);
            titleTv.setVisibility(View.VISIBLE);
        }
        if (isHideCancel) {
            // The divider and cancel row are hidden together, and a tap on the root view still
            // dismisses the sheet.
            divider.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(view1 -> dismiss());
        // Child views that handle their own clicks keep the tap, so only taps that reach the root
        // view itself dismiss the sheet.
        rootView.setOnClickListener(view1 -> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the base dismissal finishes before the callback. The callback fires
        // on every dismissal that reaches here, including cancel and root-view taps.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.dialogDismissCallback();
        }
    }

    public void setAdapterData(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setGoneCancel() {
        this.isHideCancel = true;
    }

    public void setDismissListener(IDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface IDialogDismissListener {
        void dialogDismissCallback();
    }
}
