/*
 * Shows the photo albums of one class as a pull-to-refresh list. On creation the class id saved in
 * shared preferences is looked up in the local unit table. If a class is found, its name becomes
 * the title and AlbumPresenter is asked for its albums, which come back through resultAlbumList or
 * onErrorView. Tapping an album opens ClassAlbumPictureActivity with the album and the class as
 * extras. While no class is known, nothing is requested and the list stays on its empty view.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.classzone.adapter.ClassAlbumAdapter;
import cn.telbevo.ps.ui.classzone.db.ClassAlbumDbUtil;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.mvp.AlbumPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IAlbumView;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthDbUtil;
import cn.telbevo.ps.ui.contacts.mvp.ContactsChildPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册
 */
@CreatePresenter(presenter = {AlbumPresenter.class, ContactsChildPresenter.class})
public class ClassAlbumActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        IAlbumView, ItemEmptyView.OnEmptyClickListener {

    // Injected by the presenter framework from the @CreatePresenter list; it fetches the album
    // list for a class id.
    @PresenterVariable
    AlbumPresenter presenter;

    @PresenterVariable
    ContactsChildPresenter unitPresenter;

    @BindView(R.id.title_left_icon)
    ImageButton titleLeftIcon;
    @BindView(R.id.title_center_text)
    TextView titleCenterText;
    @BindView(R.id.title_text_mark)
    ImageView titleTextMark;
    @BindView(R.id.title_progressbar)
    ProgressBar progressbar;
    @BindView(R.id.title_right_icon2)
    ImageView titleRightIcon2;
    @BindView(R.id.title_right_icon)
    ImageView titleRightIcon;
    @BindView(R.id.class_ablum_recycle)
    RecyclerView recycle;
    @BindView(R.id.class_ablum_refresh)
    SwipeRefreshLayout refresh;

    // Built directly over albumList, so every change to that list must be followed by a notify
    // call before it reaches the screen.
    ClassAlbumAdapter adapter;
    // Class whose albums are shown; it stays null when no saved class matches the stored id, and
    // onRefresh then does nothing.
    Child unitInfo = null;

    AnimationDrawable rocketAnimation;

    List<ClassAlbum> albumList = new ArrayList<>();

    private String albumId = null;

    private boolean isRefresh = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_album;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Order matters: initView creates the adapter that initEven attaches listeners to, and
        // initDate may start a request whose callbacks touch both.
        initView();
        initEven();
        initDate();
    }

    private void initView() {
        titleCenterText.setText("班级相册");
        titleRightIcon2.setBackgroundResource(R.drawable.animation_album_upload_picture);
        // The animation drawable is read from the background set just above, so the cast holds
        // only while that resource is an animation list.
        rocketAnimation = (AnimationDrawable) titleRightIcon2.getBackground();

        adapter = new ClassAlbumAdapter(albumList);
        initEmptyView(R.mipmap.icon_normal_null_data);

        // Albums arrive as one full list, so paging is turned off.
        adapter.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycle.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayoutManager.VERTICAL));
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);

    }

    private void initEven() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, ClassAlbumPictureActivity.class);
            // position indexes albumList directly because the adapter was built over that same
            // list; the keys "class_album" and "unit" are the ones ClassAlbumPictureActivity reads
            // back with getSerializableExtra.
            intent.putExtra("class_album", albumList.get(position));
            intent.putExtra("unit", unitInfo);
            startActivity(intent);
        });
    }

    private void initDate() {

        String qid = SharePrefUtil.getInstance().getClaszoneQid();

        // Null when the stored id matches no saved class; the title then keeps its default text
        // and no request is made.
        Child mUnitInfo = UnitInfoAuthDbUtil.getInstance().queryUnitChildByQid(qid);
        if (mUnitInfo != null) {
            initUnit(mUnitInfo);
        }

    }

    @OnClick({R.id.title_left_icon})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.title_left_icon) {
            finish();
        }
    }

    /**
     * 设置空布局
     */
    private void initEmptyView(int mipmap) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(mipmap);
        emptyView.setOnEmptyClickListener(this);
        // Each call builds a fresh empty view and replaces the previous one, so the image shown is
        // the one from the last call.
        adapter.setEmptyView(emptyView);
    }

    /**
     * 选择班级后加载相册
     */
    private void initUnit(Child unitInfo) {
        this.unitInfo = unitInfo;
        titleCenterText.setText(unitInfo.getUnitName());
        // Loads the albums at once instead of waiting for a swipe.
        onRefresh();
    }

    @Override
    public void showLoading() {
        // The full-screen loader appears only when nothing is listed yet; with albums showing,
        // only the title progress bar signals the reload.
        if (albumList.size() == 0) {
            super.showLoading();
        }
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Ends both the swipe spinner and the title progress bar when a request finishes, whatever
        // its outcome.
        refresh.setRefreshing(false);
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // With no class there is nothing to request, but the spinner that a swipe started must
        // still be stopped.
        if (isRefresh || unitInfo == null) {
            refresh.setRefreshing(false);
            return;
        }
        presenter.albumListRequest(unitInfo.getqId());
    }

    @Override
    public void resultAlbumList(List<ClassAlbum> list) {
        // The list is emptied before the null check, so a null result shows the empty view rather
        // than stale albums.
        albumList.clear();
        if (list != null) {
            albumList.addAll(list);
        } else {
            if (isRefresh) {
                initEmptyView(R.mipmap.class_album_null);
            }
        }
        isRefresh = false;
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorView(int errorCode, String message) {
        super.onErrorView(errorCode, message);

        // Codes above 10 keep any albums already listed and report by toast, showing the
        // network-error image only when the list is empty. Code 2 instead wipes the list and the
        // locally stored albums and shows the plain no-data image. Any other code of 10 or less
        // gets only the base handling.
        if (errorCode>10){
            if (albumList != null && albumList.size() > 0) {
                showToastMsg(message);
            } else {
                initEmptyView(R.mipmap.network_error_image);
            }
        }else {
            if (errorCode==2){
                albumList.clear();
                adapter.notifyDataSetChanged();
                ClassAlbumDbUtil.getInstance().deleteAllAlbum();
                initEmptyView(R.mipmap.icon_normal_null_data);
            }
        }
    }

    @Override
    public void onEmptyClickListener() {
        // Tapping the empty view retries the same request as a swipe.
        onRefresh();
    }
}
