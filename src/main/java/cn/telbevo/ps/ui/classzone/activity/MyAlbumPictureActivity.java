/*
 * Shows the current user's uploaded album pictures, grouped by day, newest group first, with
 * pull-to-refresh and paged loading. Requests go to AlbumPicPresenter with a page number, and each
 * answer comes back through resultAlbumpictureList. That method updates pageNum, adds the pictures
 * to the day map and rebuilds the adapter list from it. The fields hashMap, dateSet and list carry
 * state across pages, so a later page can add pictures to a day already shown. When there is no
 * data or loading fails, an empty or error view appears, and tapping it reloads from page 1.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.adapter.ClassAlbumPictureAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClassAlbumPic;
import cn.telbevo.ps.ui.classzone.entity.AlbumPictureBean;
import cn.telbevo.ps.ui.classzone.mvp.AlbumPicPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IAlbumPicView;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 我的相册: 我上传的照片, 按日期分组
 */
@CreatePresenter(presenter = AlbumPicPresenter.class)
public class MyAlbumPictureActivity extends BaseActivity
        implements IAlbumPicView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener {

    @PresenterVariable
    AlbumPicPresenter presenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.ablum_detail_recycle)
    RecyclerView recycle;
    @BindView(R.id.ablum_detail_refresh)
    SwipeRefreshLayout refresh;

    private ClassAlbumPictureAdapter adapter;
    /**
     * Backing list held by the adapter. It is cleared and rebuilt in place on every result, so the
     * adapter keeps the same list object.
     */
    private List<AlbumPictureBean> list = new ArrayList<>();//列表数据
    /**
     * Each value list is also handed to an AlbumPictureBean, so adding to it here grows that day's
     * group.
     */
    private HashMap<String, List<FileBean>> hashMap = new HashMap<>();//日期->照片
    /**
     * Keeps each day once, in the order it was first seen.
     */
    private LinkedHashSet<String> dateSet = new LinkedHashSet<>();//照片日期集合
    /**
     * Number of the last page applied. It moves only when a result arrives, never when a request
     * is sent.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_album_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setTitleText("我的相册");
        titleView.setLeftClick(view -> finish());

        adapter = new ClassAlbumPictureAdapter(list);
        recycle.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayoutManager.VERTICAL));
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter);

        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter.setOnLoadMoreListener(this);
        // Load-more stays off until a first result shows a full page.
        adapter.setEnableLoadMore(false);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        presenter.myAlbumPicListRequest(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // Leaves pageNum alone. If the request fails, the next attempt asks for the same page
        // again.
        presenter.myAlbumPicListRequest(pageNum + 1);
    }

    @Override
    public void resultAlbumpictureList(boolean isRefresh, List<ClassAlbumPic> listdata) {
        if (isRefresh) {
            pageNum = 1;
            hashMap.clear();
            dateSet.clear();
        } else {
            pageNum++;
        }
        if (listdata != null) {
            // A page of 20 or more items means more may follow; a shorter page turns load-more
            // off. A null page leaves the setting unchanged.
            adapter.setEnableLoadMore(listdata.size() >= 20);
            for (ClassAlbumPic pic : listdata) {
                // The group key is the creation time formatted as a day string, so pictures from
                // the same day share one key.
                String dateStr = TimeUtil.getTimeFormt(pic.getCreatedate(), TimeUtil.YYYYMMDD_FORMAT1);
                List<FileBean> files = hashMap.get(dateStr);
                // The first picture of a day creates its list and records the day. Later pictures,
                // including ones from later pages, append to that list.
                if (files == null) {
                    files = new ArrayList<>();
                    hashMap.put(dateStr, files);
                    dateSet.add(dateStr);
                }
                files.add(pic.getFile());
            }
        }
        // Rebuilt from every known day, not only the new page. On a refresh with null data, this
        // leaves the list empty.
        list.clear();
        for (String date : dateSet) {
            AlbumPictureBean bean = new AlbumPictureBean();
            bean.setTitle(date);
            bean.setList(hashMap.get(date));
            list.add(bean);
        }
        // Sorts by descending title string. The result matches newest-first only as far as the
        // date format's string order follows time order.
        Collections.sort(list);
        if (list.size() == 0) {
            initEmptyView(R.mipmap.class_album_picture_null);
        }
        // Stops both spinners, whichever of refresh or load-more started the request.
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    private void initEmptyView(int mipmap) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(mipmap);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void onErrorView(int errorCode, String errorMsg) {
        // Only positive error codes are handled. With data on screen, only a toast appears, so the
        // list is kept.
        if (errorCode > 0) {
            if (list.size() > 0) {
                showToastMsg(errorMsg);
            } else {
                initEmptyView(R.mipmap.network_error_image);
            }
        }
    }

    @Override
    public void showLoading() {
        // The full-screen loading view appears only when nothing is listed yet, so a refresh over
        // existing groups shows just the swipe spinner.
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onEmptyClickListener() {
        // Tapping the empty or error view reloads from page 1.
        onRefresh();
    }
}
