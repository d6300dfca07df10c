/*
 * Shows the albums stored under one history record and opens a picture screen for the album that
 * is tapped. initView reads histId and isYbt from the intent and builds the adapter over
 * albumList. initEvent needs that adapter, so it must run second; initDate then triggers the first
 * load through onRefresh. onRefresh asks the presenter for one of two album lists depending on
 * isYbt. The presenter answers through showLoading, resultAlbumList, onErrorView and onLoadState,
 * and those callbacks mutate albumList in place and then notify the adapter.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Intent;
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
import cn.telbevo.ps.ui.classzone.adapter.ClassAlbumAdapter;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.mvp.AlbumPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IAlbumView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = AlbumPresenter.class)
public class HistoryAlbumActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, IAlbumView, ItemEmptyView.OnEmptyClickListener {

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
  @PresenterVariable
  AlbumPresenter presenter; // 相册业务管理器
  /**
   * Built over albumList itself, so albumList must be cleared and refilled, never reassigned, for
   * changes to show.
   */
  ClassAlbumAdapter adapter; // 班级相册列表adapter
  // 数据集合
  String histAlbumId;
  List<ClassAlbum> albumList = new ArrayList<>();
  private boolean isRefresh = false;
  /**
   * Chooses which of the two history album requests is sent, and is passed on to the picture
   * screen.
   */
  boolean isYbt = false;

  @BindView(R.id.title_left_icon)
  ImageButton titleLeftIcon;


  @Override
  public void onCreateActivity(Bundle savedInstanceState) {
    // 初始化控件
    initView();
    // 初始化监听事件
    initEvent();
    //初始化数据
    initDate();
  }

  private void initView() {
    titleCenterText.setText("历史相册");
    Intent i = getIntent();
    // Passed unchanged to every list request and to the picture screen.
    histAlbumId = i.getStringExtra("histId");
    isYbt = i.getBooleanExtra("isYbt", false);

    // 初始化数据Adapter
    adapter = new ClassAlbumAdapter(albumList);
    // 空数据View
    initEmptyView(R.mipmap.icon_normal_null_data);
    // 初始化上拉加载View
    adapter.setEnableLoadMore(false); // 是否开启滑动到底部自动加载数据
    // 初始化班级相册列表RecycleView
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
    // Divider added once here; initView runs only from onCreateActivity.
    recycle.addItemDecoration(new RecyclerviewItemDivider(activity, 1));
    recycle.setLayoutManager(mLayoutManager);
    recycle.setAdapter(adapter);
  }

  private void initEvent() {
    // 刷新控件监听
    refresh.setOnRefreshListener(this);
    // 刷新控件颜色设置
    refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
    // ITEM点击监听事件
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      // Forwards the same isYbt and histId, plus the tapped ClassAlbum as a Serializable extra,
      // which HistoryAlbumPictureActivity reads back with getSerializableExtra.
      ClassAlbum album = (ClassAlbum) adapter1.getItem(position);
      Intent intent = new Intent(activity, HistoryAlbumPictureActivity.class);
      intent.putExtra("isYbt", isYbt);
      intent.putExtra("histId", histAlbumId);
      intent.putExtra("album", album);
      startActivity(intent);
    });

  }

  /**
   * No separate first load: the initial fetch is the same request as a pull-to-refresh.
   */
  private void initDate() {
    // 调用API请求数据
    onRefresh();
  }

  @OnClick({R.id.title_left_icon})
  public void onViewClicked(View view) {
    // Only the left title icon is bound to this handler, and it closes the screen.
    switch (view.getId()) {
      case R.id.title_left_icon:
        finish();
        break;
      default:
        break;
    }
  }

  // 初始化空数据View
  private void initEmptyView(int resId) {
    // Each call builds a new empty view that replaces the adapter's previous one; tapping it
    // retries through onEmptyClickListener.
    ItemEmptyView emptyView = new ItemEmptyView(activity);
    emptyView.initData(resId);
    emptyView.setOnEmptyClickListener(this);
    adapter.setEmptyView(emptyView);
  }

  // 显示加载动画
  @Override
  public void showLoading() {
    // 是否是加载初始数据
    if (albumList.size() == 0) {
      // The full-screen loading state appears only when nothing is listed yet; otherwise only the
      // small title progress bar shows.
      super.showLoading();
    }
    progressbar.setVisibility(View.VISIBLE);
  }

  // 取消加载动画
  @Override
  public void onLoadState() {
    // Stops every loading indicator at once: the swipe spinner, the adapter's load-more footer and
    // the title progress bar.
    super.onLoadState();
    refresh.setRefreshing(false);
    adapter.loadMoreComplete();
    progressbar.setVisibility(View.GONE);
  }

  // 下拉刷新事件
  @Override
  public void onRefresh() {
    if (isRefresh) {
      refresh.setRefreshing(false);
      return;
    }
    // Both branches send the same history id; only the presenter request differs.
    if (isYbt) {
      presenter.ybtHistAlbumListRequest(histAlbumId);
    } else {
      presenter.histAlbumListRequest(histAlbumId);
    }
  }

  // 相册数据请求结果返回
  @Override
  public void resultAlbumList(List<ClassAlbum> list) {
    // Cleared before filling, so a null result leaves the list empty and the adapter's empty view
    // shows.
    albumList.clear();
    if (list != null) {
      albumList.addAll(list);
    } else {
      if (isRefresh) {
        initEmptyView(R.mipmap.class_album_null);
      }
    }
    isRefresh = false;
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onErrorView(int code, String message) {
    super.onErrorView(code, message);
    // Codes above 10 show a toast when albums are already listed, otherwise the network error
    // image. Code 2 empties the list and shows the no-data image; for example, five albums on
    // screen are removed. Other codes get only the base handling.
    if (code > 10) {
      if (albumList != null && albumList.size() > 0) {
        showToastMsg(message);
      } else {
        initEmptyView(R.mipmap.network_error_image);
      }
    } else if (code == 2) {
      albumList.clear();
      adapter.notifyDataSetChanged();
      initEmptyView(R.mipmap.icon_normal_null_data);
    }
  }

  @Override
  public void onEmptyClickListener() {
    // Tapping the empty or error image repeats the request.
    onRefresh();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_classzone_album;
  }
}
