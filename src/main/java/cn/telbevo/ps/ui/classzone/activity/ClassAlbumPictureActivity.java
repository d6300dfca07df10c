/*
 * Shows one album's photos grouped by the day they were created, with pull-to-refresh and paging.
 * The album and the class arrive as Serializable extras. AlbumPicPresenter is asked for pages of
 * pictures; each request after the first passes the id of the last picture received. Pictures from
 * each page are merged into a map from day string to files, and the list the adapter shows is
 * rebuilt from that map and sorted again after every page. Pressing back returns RESULT_OK with
 * the onrefresh flag to the caller.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.classzone.adapter.ClassAlbumPictureAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClassAlbumPic;
import cn.telbevo.ps.ui.classzone.entity.AlbumPictureBean;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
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
import java.util.HashSet;
import java.util.List;

/**
 * 照片View
 */
@CreatePresenter(presenter = AlbumPicPresenter.class)
public class ClassAlbumPictureActivity extends BaseActivity
        implements IAlbumPicView, SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener {

    @PresenterVariable
    AlbumPicPresenter presenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.ablum_detail_recycle)
    RecyclerView recycle;
    @BindView(R.id.ablum_detail_refresh)
    SwipeRefreshLayout refresh;

    private ClassAlbumPictureAdapter adapter;

    private ClassAlbum classAlbum = null;
    private Child unit = null;

    /**
     * Shared with the adapter, and rebuilt in full from hashMap and dateSet after each page.
     */
    private List<AlbumPictureBean> list = new ArrayList<>();//列表数据
    /**
     * Maps each day string to all files seen so far on that day, across pages; it is cleared only
     * by a refresh reply.
     */
    private HashMap<String, List<FileBean>> hashMap = new HashMap<>();//数据map
    /**
     * Days that have at least one picture; a HashSet iterates in no fixed order, which is why the
     * list is sorted after each rebuild.
     */
    private HashSet<String> dateSet = new HashSet<>();//加载图片日期集合

    /**
     * Cursor for the next page: "0" asks for the first page, otherwise it holds the id of the last
     * picture of the previous page.
     */
    private String refPicId = null;//刷新获取数据Id

    private boolean refreshFlag = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_album_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEven();
        initData();

    }

    private void initView() {
        titleView.setTitleText("班级相册");

        adapter = new ClassAlbumPictureAdapter(list);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycle.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayoutManager.VERTICAL));
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);
    }


    private void initData() {
        Intent intent = getIntent();
        classAlbum = (ClassAlbum) intent.getSerializableExtra("class_album");
        unit = (Child) intent.getSerializableExtra("unit");
        if (classAlbum != null && unit != null) {
            initAlbumInfo();
        } else {
            showToastMsg("班级相册信息异常!");
        }
    }

    private void initEven() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter.setOnLoadMoreListener(this);
        // Paging starts off and is switched on only after a full page has come back.
        adapter.setEnableLoadMore(false);

        titleView.setLeftClick(view -> finish());

    }

    /**
     * 设置空布局
     */
    private void initEmptyView(int mipmap) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(mipmap);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }


    /**
     * 初始化班级相册
     */
    private void initAlbumInfo() {
        titleView.setTitleText(classAlbum.getName());
        // "0" requests the first page.
        presenter.albumPicListRequest("0", classAlbum.getAlbumId());
    }


    /**
     * 整理照片数据
     *
     * @param listdata 照片数据
     */
    private void initAlbumPictureData(List<ClassAlbumPic> listdata) {

        for (ClassAlbumPic pic : listdata) {
            // Pictures are keyed by creation day in YYYYMMDD_FORMAT1, so two photos from the same
            // day share one group whatever their times.
            String dateStr = TimeUtil.getTimeFormt(pic.getCreatedate(),TimeUtil.YYYYMMDD_FORMAT1);
            List<FileBean> fileList = new ArrayList<>();
            // A new list is built each time: the day's existing files are copied, the picture is
            // appended and the copy is stored. For example, if day D holds files a and b and
            // picture c is from D, D maps to a new list a, b, c; a day not seen before is also
            // added to dateSet.
            if (hashMap.get(dateStr) != null && hashMap.get(dateStr).size() > 0) {
                fileList.addAll(hashMap.get(dateStr));
            } else {
                dateSet.add(dateStr);
            }
            fileList.add(pic.getFile());
            hashMap.put(dateStr, fileList);
        }
        initPictureAdapter();

    }

    /**
     * 加载班级相册列表
     */
    private void initPictureAdapter() {
        list.clear();
        for (String date : dateSet) {
            if (!TextUtils.isEmpty(date) && hashMap.get(date) != null && hashMap.get(date).size() > 0) {
                AlbumPictureBean albumPicturefBean = new AlbumPictureBean();
                albumPicturefBean.setTitle(date);
                albumPicturefBean.setList(hashMap.get(date));
                list.add(albumPicturefBean);
            }
        }
        // The order comes from AlbumPictureBean's natural ordering, so that class must stay
        // Comparable.
        Collections.sort(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // Hands the caller the onrefresh flag on back; RESULT_OK is set even when nothing changed.
        intent.putExtra("onrefresh", refreshFlag);
        this.setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        refresh.setRefreshing(false);
        // Closes the load-more footer as well as the swipe spinner when a request ends.
        adapter.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Always starts again from the first page; the isRefresh flag in the reply decides whether
        // the existing groups are dropped.
        presenter.albumPicListRequest("0", classAlbum.getAlbumId());
    }

    @Override
    public void onLoadMoreRequested() {
        // refPicId continues from the last picture of the previous page.
        presenter.albumPicListRequest(refPicId, classAlbum.getAlbumId());
    }

    @Override
    public void resultAlbumpictureList(boolean isRefresh, List<ClassAlbumPic> listdata) {
        if (listdata != null) {
            // A refresh reply replaces everything, while a load-more reply is merged into the
            // existing groups.
            if (isRefresh) {
                hashMap.clear();
                dateSet.clear();
                list.clear();
            }
            // A page of 20 or more is taken as full, so another may follow, and a shorter page
            // ends paging; for example, 20 pictures enable load more and 7 disable it.
            if (listdata.size() >= 20) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEnableLoadMore(false);
            }

            // An empty page sets the cursor back to "0".
            refPicId = listdata.size() > 0 ? listdata.get(listdata.size() - 1).getId() : "0";
            initAlbumPictureData(listdata);

        }
        // This also runs for null replies, so a null reply with nothing loaded, or an album with
        // no pictures, shows the no-picture image.
        if (list.size() == 0) {
            initEmptyView(R.mipmap.class_album_picture_null);
        }
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorView(int errorCode, String errorMsg) {
        // Any positive code keeps the photos already shown and reports by toast, showing the
        // network-error image only when nothing is listed; zero or negative codes are ignored
        // here.
        if (errorCode > 0) {
            if (list != null && list.size() > 0) {
                showToastMsg(errorMsg);
            } else {
                initEmptyView(R.mipmap.network_error_image);
            }
        }
    }

    @Override
    public void showLoading() {
        // The full-screen loader is used only while nothing is shown, so refreshes and page loads
        // over existing photos run without it.
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }
}
