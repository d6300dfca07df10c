/*
 * Shows the photos of one album from a history record, grouped into one section per day, with
 * pull-to-refresh and paging. initData reads the album, histId and isYbt from the intent, and only
 * if they are valid does it set the title and start the first request. Each page arriving in
 * resultAlbumpictureList is merged into hashMap and dateSet. initPictureAdapter then rebuilds and
 * sorts list, the adapter's backing data, from those two. refPicId carries the id of the last
 * photo received, so the next page request continues after it.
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
import cn.telbevo.ps.ui.classzone.adapter.ClassAlbumPictureAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClassAlbumPic;
import cn.telbevo.ps.ui.classzone.entity.AlbumPictureBean;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.mvp.AlbumPicPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IAlbumPicView;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@CreatePresenter(presenter = AlbumPicPresenter.class)
public class HistoryAlbumPictureActivity extends BaseActivity
    implements IAlbumPicView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener {

  @BindView(R.id.title_view)
  TitleBarView titleView;
  @BindView(R.id.ablum_detail_recycle)
  RecyclerView recycle;
  @BindView(R.id.ablum_detail_refresh)
  SwipeRefreshLayout refresh;

  @PresenterVariable
  AlbumPicPresenter presenter;
  /**
   * onRefresh and onLoadMoreRequested read its album id, so requests start only after initData
   * finds it non-null.
   */
  private ClassAlbum classAlbum = null; // 班级相册实例
  private boolean isYbt = false;
  private String histId;
  private ClassAlbumPictureAdapter adapter; // 照片列表数据adapter
  /**
   * Adapter's backing list; always rebuilt from hashMap and dateSet rather than appended to.
   */
  private List<AlbumPictureBean> list = new ArrayList<>(); // RecycleView数据集合
  /**
   * Maps a formatted day to every file received for that day across all pages since the last
   * refresh.
   */
  private HashMap<String, List<FileBean>> hashMap = new HashMap<>(); // 处理按时间轴封装图片数据
  /**
   * Day keys, unordered; the display order comes from the sort in initPictureAdapter.
   */
  private HashSet<String> dateSet = new HashSet<>(); // 照片集合的时间轴
  /**
   * Paging cursor: the id of the last photo in the latest page, or "0" for the first page.
   */
  private String refPicId = null; // 照片查询条件
  private boolean refreshFlag = false; // 返回时回传的刷新标识

  /**
   * initView must run before initEven, because initEven attaches listeners to the adapter that
   * initView creates.
   */
  @Override
  public void onCreateActivity(Bundle savedInstanceState) {
    /**
     * 初始化界面控件
     */
    initView();
    /**
     * 初始化界面监听事件
     */
    initEven();
    /**
     * 初始化数据
     */
    initData();
  }

  /**
   * 初始化界面
   */
  private void initView() {
    titleView.setTitleText("班级相册");
    adapter = new ClassAlbumPictureAdapter(list);
    //设置RecyclerView样式为线性排列、设置适配器
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
    recycle.setLayoutManager(mLayoutManager);
    recycle.setAdapter(adapter);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // Extras put by HistoryAlbumActivity when an album is tapped.
    Intent i = getIntent();
    classAlbum = (ClassAlbum) i.getSerializableExtra("album");
    histId = i.getStringExtra("histId");
    isYbt = i.getBooleanExtra("isYbt", false);
    // 参数验证
    if (classAlbum != null && !TextUtils.isEmpty(histId)) {
      //完善班级相册信息
      initAlbumInfo();
    } else {
      // With missing extras no request is sent, and the list stays empty.
      showToastMsg("班级相册信息异常!");
    }
  }

  /**
   * 初始化界面监听事件
   */
  private void initEven() {
    // 刷新控件监听
    refresh.setOnRefreshListener(this);
    // 刷新控件颜色设置
    refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
    // 设置加载更多
    adapter.setOnLoadMoreListener(this);
    // Load more stays off until a page of at least 20 photos arrives.
    adapter.setEnableLoadMore(false);
    titleView.setLeftClick(v -> {
      finish();
    });
  }

  /**
   * 初始化空数据View
   *
   * @param resId 图片Resource ID
   */
  private void initEmptyView(int resId) {
    ItemEmptyView emptyView = new ItemEmptyView(activity);
    emptyView.initData(resId);
    emptyView.setOnEmptyClickListener(this);
    adapter.setEmptyView(emptyView);
  }

  /**
   * 完善班级相册信息
   */
  private void initAlbumInfo() {
    // Replaces the generic title with the album's name, then loads the first page.
    titleView.setTitleText(classAlbum.getName());
    onRefresh();
  }

  /**
   * 初始化界面照片数据
   *
   * @param classAlbumPicList API得到的照片数据集合
   */
  private void initAlbumPictureData(List<ClassAlbumPic> classAlbumPicList) {
    // Example: three photos, two created on the same day, give two day keys, one holding two files
    // and the other one.
    for (ClassAlbumPic classAlbumPic : classAlbumPicList) {
      // 照片所在的时间轴
      String date = TimeUtil.getTimeFormt(classAlbumPic.getCreatedate(), TimeUtil.YYYYMMDD_FORMAT1);
      List<FileBean> list = new ArrayList<>();
      // Copies the day's existing files into a new list, so the put below replaces the entry; a
      // day not seen before is added to dateSet.
      if (hashMap.get(date) != null && hashMap.get(date).size() > 0) {
        list.addAll(hashMap.get(date));
      } else {
        dateSet.add(date);
      }
      list.add(classAlbumPic.getFile());
      hashMap.put(date, list);
    }
    initPictureAdapter();
  }

  /**
   * 封装界面数据
   */
  private void initPictureAdapter() {
    // Cleared and rebuilt from all grouped days, so a day that spans two pages still appears as
    // one section.
    list.clear();
    //根据时间轴封装数据
    for (String title : dateSet) {
      // Empty day strings and days without files produce no section.
      if (!TextUtils.isEmpty(title)) {
        if (hashMap.get(title) != null && hashMap.get(title).size() > 0) {
          AlbumPictureBean albumPictureBean = new AlbumPictureBean();
          albumPictureBean.setTitle(title);
          albumPictureBean.setList(hashMap.get(title));
          list.add(albumPictureBean);
        }
      }
    }
    // Uses AlbumPictureBean's own natural ordering, because dateSet gives no order.
    Collections.sort(list);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onBackPressed() {
    // Hands the onrefresh flag back to the calling screen with RESULT_OK.
    Intent result = new Intent();
    result.putExtra("onrefresh", refreshFlag);
    setResult(RESULT_OK, result);
    finish();
  }

  @Override
  public void onLoadState() {
    super.onLoadState();
    refresh.setRefreshing(false);
    adapter.loadMoreComplete();
  }

  /**
   * 下啦刷新数据
   */
  @Override
  public void onRefresh() {
    if (isYbt) {
      // Cursor "0" asks for the first page; the callback's isRefresh flag decides whether the old
      // data is discarded.
      presenter.ybtHistAlbumPicListRequest(histId, "0", classAlbum.getAlbumId());
    } else {
      presenter.histAlbumPicListRequest(histId, "0", classAlbum.getAlbumId());
    }
  }

  /**
   * 加载更多
   */
  @Override
  public void onLoadMoreRequested() {
    if (isYbt) {
      // Continues after refPicId, the last photo id of the previous page.
      presenter.ybtHistAlbumPicListRequest(histId, refPicId, classAlbum.getAlbumId());
    } else {
      presenter.histAlbumPicListRequest(histId, refPicId, classAlbum.getAlbumId());
    }
  }

  /**
   * 请求结果回调
   *
   * @param isRefresh 是否是刷新标识
   * @param list 界面布局所需要的数据
   */
  @Override
  public void resultAlbumpictureList(boolean isRefresh, List<ClassAlbumPic> list) {
    // A null result keeps the data already shown; only the empty-view check below runs.
    if (list != null) {
      //是否是刷新标识
      if (isRefresh) {
        // A refresh drops all grouped days before the new page is merged.
        hashMap.clear();
        dateSet.clear();
        this.list.clear();
      }
      // RecycleView 是否可以加载更多
      if (list.size() >= 20) {
        adapter.setEnableLoadMore(true);
      } else {
        adapter.setEnableLoadMore(false);
      }
      // An empty page resets the cursor to "0".
      refPicId = list.size() > 0 ? list.get(list.size() - 1).getId() : "0";
      initAlbumPictureData(list);
    }
    // The empty-album image shows only when no day section is left to display.
    if (this.list.size() == 0) {
      initEmptyView(R.mipmap.class_album_picture_null);
    }
    refresh.setRefreshing(false);
    adapter.loadMoreComplete();
    adapter.notifyDataSetChanged();
  }

  /**
   * 错误提示
   *
   * @param code 提示代码
   * @param msg 提示的异常的message
   */
  @Override
  public void onErrorView(int code, String msg) {
    // Any positive code gives a toast if photos are shown, otherwise the network error image; zero
    // or negative codes are ignored.
    if (code > 0) {
      if (list != null && list.size() > 0) {
        showToastMsg(msg);
      } else {
        initEmptyView(R.mipmap.network_error_image);
      }
    }
  }

  /**
   * 显示正在加载
   */
  @Override
  public void showLoading() {
    // The full-screen loading state is used only while no photos are listed.
    if (list.size() == 0) {
      super.showLoading();
    }
  }

  @Override
  public void onEmptyClickListener() {
    onRefresh();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_classzone_album_detail;
  }
}
