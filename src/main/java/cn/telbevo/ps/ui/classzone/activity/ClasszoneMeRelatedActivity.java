/*
 * Shows a paged list of class-zone items related to the current user. initData triggers a refresh
 * that replaces the list. Scrolling to the end asks the presenter for the next page, keyed by the
 * last item's feed id, and appends it. Load-more stays enabled only while pages come back full. A
 * long press asks for confirmation before deleting an item, and the item leaves the list only when
 * the presenter reports success through onResultDelete. A tap opens the message detail screen.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.classzone.adapter.CzMeRelatedAdapter;
import cn.telbevo.ps.ui.classzone.bean.CzMeRelated;
import cn.telbevo.ps.ui.classzone.mvp.ClasszoneMyRelatedPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneMyRelatedView;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:班级空间 跟我相关
 */
@CreatePresenter(presenter = {ClasszoneMyRelatedPresenter.class})
public class ClasszoneMeRelatedActivity extends BaseActivity implements IClasszoneMyRelatedView, BaseQuickAdapter.RequestLoadMoreListener {

    @PresenterVariable
    private ClasszoneMyRelatedPresenter mPresenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    // The adapter is built on this list object, so each change to it is followed by
    // notifyDataSetChanged.
    private List<CzMeRelated> list = new ArrayList<>();
    private CzMeRelatedAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_me_related;
    }


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run before initEvent, which attaches listeners to the adapter that
        // initView creates. initData comes last, so results arrive at a ready adapter.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, 1));
        adapter = new CzMeRelatedAdapter(list);
        // Stays off until a first page shows there may be more.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        initEmptyView(R.mipmap.icon_normal_null_data);
    }


    private void initData() {
        mPresenter.classzoneMyRelatedListRefresh();
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());

        // Returning true consumes the long press, so the tap listener does not fire as well.
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            CzMeRelated item = (CzMeRelated) adapter1.getItem(position);
            if (item != null) {
                showDeletDialog(item);
            }
            return true;
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CzMeRelated item = (CzMeRelated) adapter1.getItem(position);
            if (item != null) {
                Intent intent = new Intent(activity, ClasszoneMsgDetailActivity.class);

                // The detail screen receives the item's qMsgId under "msgId" and its qId under
                // "qId".
                intent.putExtra("msgId", item.getqMsgId());
                intent.putExtra("qId", item.getqId());

                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Ends the load-more footer's spinner whenever the base activity leaves its loading state.
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoading() {
        // The full-screen loading state appears only while the list is empty. Refreshes and
        // load-more keep existing rows visible.
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onResultRefresh(List<CzMeRelated> listRefresh) {
        //1.设置已经看过跟我相关消息角标消失
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, false);

        this.list.clear();
        this.list.addAll(listRefresh);

        // A full page of 20 suggests that more data exists. For example, 20 items enable
        // load-more, while 13 disable it.
        if (listRefresh.size() >= 20) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResultLoadMore(List<CzMeRelated> listLoadmore) {
        // Appends without clearing, so the rows of earlier pages stay.
        this.list.addAll(listLoadmore);

        if (listLoadmore.size() >= 20) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResultDelete(String id) {
        // Removes only the first item whose feed id matches and then stops. An id with no match
        // leaves the list untouched.
        Iterator<CzMeRelated> iterator = list.iterator();
        while (iterator.hasNext()) {
            final CzMeRelated feedBean = iterator.next();
            if (feedBean.getqMsgFeedId()
                        .equals(id)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Uses the last loaded item's feed id as the paging cursor, or "0" when nothing is loaded
        // yet.
        mPresenter.classzoneMyRelatedListLoadmore(list.size() > 0 ? list.get(list.size() - 1)
                                                                        .getqMsgFeedId() : "0");
    }

    /**
     * 删除跟我相关
     */
    private void showDeletDialog(CzMeRelated relatedBean) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定要删除该消息吗?");
        dialog.setOnClickListener(view -> {
            // The dialog closes right away, but the row disappears only once the presenter calls
            // onResultDelete.
            mPresenter.classzoneMyRelatedDelete(relatedBean.getqMsgFeedId());
            dialog.dismiss();
        });

        dialog.show(getSupportFragmentManager(), "classzone_me_rellated_delete");
    }

    private void initEmptyView(int resId) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(resId);
        adapter.setEmptyView(emptyView);
    }
}
