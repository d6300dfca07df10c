/*
 * Lists the questions asked about one special, with an input header for asking a new one, and
 * pages through the list via the presenter. init builds the list and then requests page 1. Results
 * come back through resultWekeConsulList, which replaces the shared list on a refresh and appends
 * otherwise, then decides from the page size whether more pages may exist. Scrolling to the end
 * requests the next page, computed from how many items are held. Submitting a question calls the
 * presenter; on success a toast is shown and the list is redrawn.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.adapter.WekeConsultAdapter;
import cn.telbevo.ps.ui.weke.bean.WeikeConsultListBean;
import cn.telbevo.ps.ui.weke.mvp.IWekeConsultView;
import cn.telbevo.ps.ui.weke.mvp.WekeConsultPresenter;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = WekeConsultPresenter.class)
public class WekeCourseConsultFragment extends BaseFragment implements IWekeConsultView, BaseQuickAdapter.RequestLoadMoreListener {

    @PresenterVariable
    private WekeConsultPresenter consultPresenter;

    @BindView(R.id.qx_detail_consult_lv)
    RecyclerView programListView;

    WekeConsultAdapter adapter;
    private String specialId;
    /**
     * The adapter's data list; responses are merged into it, and its size sets the next page
     * number.
     */
    private List<WeikeConsultListBean> list = new ArrayList<>();

    private ViewHolder headerView;
    /**
     * Page length the paging math assumes; a result shorter than this marks the end.
     */
    private int pageSize = 20;

    public static WekeCourseConsultFragment newInstance(String specialId) {
        WekeCourseConsultFragment fragment = new WekeCourseConsultFragment();
        Bundle args = new Bundle();
        args.putString("specialId", specialId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView(){
        initHeaderView();
        adapter = new WekeConsultAdapter(list);
        // Keeps the header shown with the empty view when there are no items, so a question can
        // still be typed.
        adapter.setHeaderAndEmpty(true);
        // initHeaderView must run first because headerView is read here.
        adapter.setHeaderView(headerView.rootView);
        programListView.addItemDecoration(new RecyclerviewItemDivider(mActivity, 1));
        programListView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.setOnLoadMoreListener(this, programListView);
        initEmptyView(R.mipmap.weke_message_consult_null_bg);
        programListView.setAdapter(adapter);
    }

    private void initData(){
        // specialId is set here, after initView and before the first request uses it.
        specialId = getArguments().getString("specialId");
        doGetConsultListRefresh();
    }

    private void initHeaderView(){
        View view = LayoutInflater.from(mActivity).inflate(R.layout.weike_item_consult_header, null);
        headerView = new ViewHolder(view);
        headerView.button.setOnClickListener(v -> {
            String text = headerView.editText.getText().toString();
            // Whitespace-only input is rejected with a toast; the untrimmed text is what gets
            // sent.
            if(TextUtils.isEmpty(text.trim())){
                showToastMsg("请输入您的问题");
                return;
            }
            // Cleared before the request is made, so the typed text is gone even if the submission
            // fails.
            headerView.editText.setText("");
            doSubmitConsult(text);
        });
    }

    private void doGetConsultListRefresh(){
        consultPresenter.wekeCouponList(specialId, 1);
    }

    private void doGetConsultListLoadmore(){
        // Next page from the items held: with pageSize 20 and 40 items, 40/20 + 1 = 3.
        consultPresenter.wekeCouponList(specialId, list.size()/pageSize + 1);
    }

    private void doSubmitConsult(String question){
        consultPresenter.wekeConsultCreate(specialId, question);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weke_detail_consult;
    }

    @Override
    public void onLoadMoreRequested() {
        doGetConsultListLoadmore();
    }

    @Override
    public void resultWekeConsulList(boolean isRefresh, List<WeikeConsultListBean> list) {
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        if(list.size() >= pageSize){
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * The new question is not added to the list here; only the rows already present are redrawn.
     */
    @Override
    public void resultWekeConsulCreate(Data data) {
        showToastMsg("提交成功，小蓓会尽快回复您的！");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreFail() {
        if (list.size() > 0) {
            adapter.loadMoreFail();
        }
    }


    private void initEmptyView(int drawable) {
        ItemEmptyView emptyView = new ItemEmptyView(mActivity);
        emptyView.initData(drawable);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Holds the header's views; ButterKnife.bind fills the two fields from the inflated header
     * view.
     */
    class ViewHolder {
        @BindView(R.id.submit_btn)
        Button button;
        @BindView(R.id.header_ed)
        EditText editText;

        View rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard opened from the header input before the view is torn down.
        if(headerView.editText != null){ KeyboardUtils.hideKeyboard(headerView.editText);}
        super.onDestroyView();
    }
}
