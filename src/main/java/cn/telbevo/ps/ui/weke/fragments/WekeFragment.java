/*
 * Shows the course home tab: a header with a banner, a category grid and a member label, above a
 * two-column list of free-course, coupon and paid-course rows. Home data comes back in
 * resultWekeMainData, which caches it as JSON, rebuilds the list through initData(WekeMain) and
 * then requests the first page of courses. Each page arrives in resultWekeSpecialList and is
 * appended. At start the cached JSON is drawn before the network request, so the list is filled
 * early. entityList and coupons are handed to their adapters at creation and are later changed in
 * place, followed by notifyDataSetChanged.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.base.ImmersionBaseFragment;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.home.bean.AdapterLine;
import cn.telbevo.ps.ui.home.bean.AdapterTitle;
import cn.telbevo.ps.ui.learn.activity.StorySeriesInfoActivity;
import cn.telbevo.ps.ui.learn.activity.StoryTopicDetailActivity;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.mvp.LearnApi;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.ui.weke.activity.WekeCourseDetailActivity;
import cn.telbevo.ps.ui.weke.activity.WekeFreeActivity;
import cn.telbevo.ps.ui.weke.activity.WekeMyCourseActivity;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;
import cn.telbevo.ps.ui.weke.activity.WekeTypeActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeClassifyAdapter;
import cn.telbevo.ps.ui.weke.adapter.WekeCouponAdapter;
import cn.telbevo.ps.ui.weke.adapter.WekeMainAdapter;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.WekeCouponData;
import cn.telbevo.ps.ui.weke.bean.WekeCouponEntity;
import cn.telbevo.ps.ui.weke.bean.WekeFreeEntity;
import cn.telbevo.ps.ui.weke.bean.WekeMain;
import cn.telbevo.ps.ui.weke.bean.WekeMsg;
import cn.telbevo.ps.ui.weke.bean.WekeSpecialEntity;
import cn.telbevo.ps.ui.weke.mvp.IWekeCouponView;
import cn.telbevo.ps.ui.weke.mvp.IWekeMainView;
import cn.telbevo.ps.ui.weke.mvp.IWekeSpecialView;
import cn.telbevo.ps.ui.weke.mvp.WekeCouponPresenter;
import cn.telbevo.ps.ui.weke.mvp.WekeMainPresenter;
import cn.telbevo.ps.ui.weke.mvp.WekeSpecialPresenter;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.NormalDataDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment implements the three view interfaces whose result* methods below receive presenter
 * results. It is also the pull-to-refresh listener and the load-more listener of the main adapter.
 */
@CreatePresenter(presenter = {WekeCouponPresenter.class, WekeSpecialPresenter.class, WekeMainPresenter.class})
public class WekeFragment extends ImmersionBaseFragment implements IWekeMainView, IWekeCouponView, IWekeSpecialView
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @PresenterVariable
    private WekeCouponPresenter couponPresenter;
    @PresenterVariable
    private WekeMainPresenter coursePresenter;
    @PresenterVariable
    private WekeSpecialPresenter specialPresenter;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    // Serves both as the page size used to work out the next page number and as the threshold for
    // deciding whether another page may exist.
    private int pageSize = 20;
    private HeaderViewHolder headerView;
    WekeMainAdapter adapter;
    WekeCouponAdapter couponAdapter;
    // Rows of the main list: first the free, line or coupon rows built by initData(WekeMain), then
    // a section title and one row per course appended per page.
    List<MultiItemEntity> entityList = new ArrayList<>();
    List<Special> specials = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    // Refers to the most recent instance created by newInstance(); it is replaced on each call.
    public static WekeFragment fragment;

    public static WekeFragment newInstance() {
        fragment = new WekeFragment();
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The order matters: initEvent attaches listeners to adapter, which initView creates, and
        // initData writes to headerView, which initView also creates.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void initView() {
        // Must run before the adapter setup below, because setHeaderView reads
        // headerView.rootView.
        initHeadView();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        adapter = new WekeMainAdapter(entityList);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setHeaderView(headerView.rootView);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // course items (type 45) take half the row, everything else the full row
                return adapter.getItemViewType(position) == 45 ? 1 : manager.getSpanCount();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    private void initHeadView() {
        // The header is inflated with no parent because the adapter adds it as its header view.
        View view = getLayoutInflater().inflate(R.layout.weke_layout_main_header, null);
        headerView = new HeaderViewHolder(view);
        couponAdapter = new WekeCouponAdapter(coupons);
    }

    private void initEvent() {
        titleView.setRightClick(view -> {
            startActivity(new Intent(mActivity , WekeMyCourseActivity.class));
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast holds because every row put into entityList is a MultiItemEntity.
            MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
            int type = entity.getItemType();
            if (type == 45) {
                MobclickAgent.onEvent(getActivity(), "WekeLessonAll");
                Special special = ((WekeSpecialEntity) entity).getSpecial();
                Intent intent = new Intent();
                // Clauses are checked left to right, so an owned course never parses its price.
                // Otherwise a price such as "0.00" parses to 0 and opens the player, while "9.9"
                // with the member flag off opens the detail page. A price that does not parse as a
                // number throws here.
                if (special.getIsBuy() == 1 || 0 == Double.parseDouble(special.getPrice()) || SharePrefUtil.getInstance().getIsOpenBisWeke(getActivity())) {
                    intent.setClass(getActivity(), WekePlayActivity.class);
                } else {
                    intent.setClass(getActivity(), WekeCourseDetailActivity.class);
                }
                intent.putExtra("specialId", special.getSpecialId());
                startActivity(intent);
            } else if (type == 46) {
                getWekeCouponDialog();
            } else if (type == 1) {
                AdapterTitle adapterTitle = (AdapterTitle) entity;
                if (adapterTitle.getType() == 2) {
                    MobclickAgent.onEvent(getActivity(), "wekeLessonHistory");
                    startActivity(new Intent(getActivity(), WekeFreeActivity.class));
                }
            }
        });
    }

    private void initData() {
        // Clears the new-message flag because the user is now viewing this tab.
        SharePrefUtil.getInstance().saveWekeNewMsgNotice(false);
        // 订阅 会员 标识
        headerView.headerVip.setVisibility(SharePrefUtil.getInstance().getIsOpenBisWeke(getActivity()) ? View.VISIBLE : View.GONE);
        // Cached copy of the last home response, written in resultWekeMainData, drawn immediately
        // so the screen is not empty while the request runs.
        String dataMain = SharePrefUtil.getInstance().getWekeMainData();
        if (!TextUtils.isEmpty(dataMain)) {
            Gson gson = new Gson();
            WekeMain main = gson.fromJson(dataMain, WekeMain.class);
            if (main != null) {
                initData(main);
            }
        }
        // Always fetches fresh data, even when the cache was drawn.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        doWekeMainRequest();
    }

    private void doWekeMainRequest() {
        coursePresenter.wekeHomeRequest();
    }

    private void doWekeSpecialRequest() {
        // The page number comes from how many courses are loaded: 0 gives page 1, 20 gives page 2,
        // 40 gives page 3. This assumes earlier pages were full.
        specialPresenter.weikeSpecialList(null, specials.size() / pageSize + 1);
    }


    // banners must not be null because size() is called on it. With an empty list no data is set,
    // but the click listener is still attached. Clicks index into banners by position.
    private void initBanner(List<WekeMain.Banner> banners) {
        if (banners.size() > 0) {
            headerView.wekeBanner.setData(R.layout.item_weke_banner_image, banners, null);
            headerView.wekeBanner.loadImage((banner, model, view, position) -> {
                LoadImageView loadImageView = view.findViewById(R.id.weke_home_xbanner_image);
                loadImageView.setImageUrl(banners.get(position).getLogo(), ScalingUtils.ScaleType.FIT_XY);
            });
        }
        headerView.wekeBanner.setOnItemClickListener((banner, model, view, position) -> {
            WekeMain.Banner banner1 = banners.get(position);
            resultJumpByType(banner1.getType(), banner1.getDataId(), banner1.getName(), banner1.getLinkurl(), banner1.getLogo());
            MobclickAgent.onEvent(getActivity(), "lessonAdRoll");
        });
    }

    // Builds a new 4-column adapter on each home result, replacing the previous one.
    private void initClassifyRv(List<WekeMain.Classify> classifies) {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        headerView.headerRv.setLayoutManager(manager);
        WekeClassifyAdapter adapter = new WekeClassifyAdapter(classifies);
        headerView.headerRv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            WekeMain.Classify classify = classifies.get(position);
            if (classify != null) {
                if (!TextUtils.isEmpty(classify.getEventId())) {
                    MobclickAgent.onEvent(getActivity(), classify.getEventId());
                }
                Intent intent = new Intent(getActivity(), WekeTypeActivity.class);
                // Passes the category's name and type id to the category screen.
                intent.putExtra("title", classifies.get(position).getName());
                intent.putExtra("type", classifies.get(position).getTypeId());
                startActivity(intent);
            }
        });
    }

    // Maps a banner type to a destination: 0 opens linkUrl in a web page, 6 fetches the story and
    // plays it, 7 opens a series by dataId, 8 opens a topic built with only its id set, and 10
    // opens the course detail page. Any other type does nothing.
    public void resultJumpByType(int type, String dataId, String title, String linkUrl, String logo) {
        switch (type) {
            case 0:
                Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                intent.putExtra("url", linkUrl);
                startActivity(intent);
                break;
            case 6:
                doStoryInfoRequest(dataId);
                break;
            case 7:
                Intent intent7 = new Intent(getActivity(), StorySeriesInfoActivity.class);
                intent7.putExtra("id", dataId);
                startActivity(intent7);
                break;
            case 8:
                StoryTopic storyTopic = new StoryTopic();
                storyTopic.setId(dataId);
                Intent topicIntent = new Intent(getActivity(), StoryTopicDetailActivity.class);
                topicIntent.putExtra("bean", storyTopic);
                startActivity(topicIntent);
                break;
            case 10:
                Intent intent10 = new Intent(getActivity(), WekeCourseDetailActivity.class);
                intent10.putExtra("specialId", dataId);
                startActivity(intent10);
                break;
            default:
                break;
        }
    }

    private void getWekeCouponDialog() {
        // A new dialog is created on each tap, but it shares couponAdapter and therefore the
        // coupons list.
        NormalDataDialog dialog = new NormalDataDialog();
        dialog.setAdapterData(couponAdapter);
        dialog.setTitleText("领取优惠券");
        dialog.show(getChildFragmentManager(), "coupon_dialog");
        // Set after show() on the shared adapter, replacing the previous listener each time. Only
        // taps on the discount-state child start a claim, and position is carried through to
        // resultWekeCouponSave.
        couponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Coupon coupon = (Coupon) adapter.getItem(position);
            if (coupon != null && view.getId() == R.id.weike_coupon_discount_state) {
                couponPresenter.weikeCouponSave(position, coupon.getCouponId(), "");
            }
        });
    }

    // Holds the views of the list header. ButterKnife.bind fills the @BindView fields from the
    // inflated view, and rootView is what the main adapter shows as its header.
    class HeaderViewHolder {
        @BindView(R.id.xbanner_weke_banner)
        XBanner wekeBanner;
        @BindView(R.id.header_rv)
        RecyclerView headerRv;
        @BindView(R.id.header_vip)
        TextView headerVip;

        View rootView;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.weke_fragment_main;
    }


    @Override
    public void loadMoreFail() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same page arithmetic as doWekeSpecialRequest.
        specialPresenter.weikeSpecialList(null, specials.size() / pageSize + 1);
    }


    @Override
    public void resultMsgNoticeList(boolean showTitle, List<WekeMsg> data) {

    }

    @Override
    public void resultWekeCouponList(boolean showTitle, WekeCouponData data) {

    }

    @Override
    public void resultWekeCouponSave(int position) {
        // position is the index passed to weikeCouponSave, which indexes coupons, the list shown
        // by couponAdapter. Marking the coupon as held updates the dialog row.
        coupons.get(position).setIsHaving(1);
        couponAdapter.notifyDataSetChanged();
        showToastMsg("领取成功!");
    }

    @Override
    public void resultWekeCouponUseList(List<Coupon> couponList) {

    }

    @Override
    public void resultWekeMainData(WekeMain main) {
        // Caches the response so the next start can draw it in initData() before the network
        // returns.
        SharePrefUtil.getInstance().saveWekeMainData(GsonUtil.getInstance().toJson(main));
        initData(main);
        // initData(main) has just emptied specials, so this requests page 1 (0 / 20 + 1).
        doWekeSpecialRequest();
    }

    // Rebuilds the list header rows from scratch. entityList and specials are cleared, so courses
    // from an earlier response are dropped. Without free courses, an AdapterLine separator takes
    // the place of the free title and row. coupons is replaced only when new coupons exist. When
    // none exist the old list is kept, but no coupon row is added.
    private void initData(WekeMain main) {
        entityList.clear();
        specials.clear();
        initBanner(main.getBanners());
        initClassifyRv(main.getTypes());
        if (main.getFrees() != null && main.getFrees().size() > 0) {
            entityList.add(new AdapterTitle(2));
            entityList.add(new WekeFreeEntity(main.getFrees()));
        } else {
            entityList.add(new AdapterLine());
        }
        if (main.getCoupons() != null && main.getCoupons().size() > 0) {
            coupons.clear();
            coupons.addAll(main.getCoupons());
            entityList.add(new WekeCouponEntity(coupons));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the pull-to-refresh spinner whenever a load state is reported.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultWekeSpecialDetail(Special special) {

    }

    @Override
    public void resultWekeSpecialList(boolean refresh, List<Special> data) {
        if (refresh) {
            // Adds the course section title only when refresh is true, before the rows of that
            // page.
            entityList.add(new AdapterTitle(3));
        }
        specials.addAll(data);
        for (Special special : data) {
            entityList.add(new WekeSpecialEntity(special));
        }
        adapter.notifyDataSetChanged();
        // A full page (20 or more items) leaves load-more enabled. A short page, for example 7
        // items, ends paging until the next refresh.
        if (data.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultWekeFreeList(boolean showTitle, List<Course> data) {
    }

    // Fetches one story by id. On success it wraps the story in a one-item list and starts
    // playback from it. Errors produce no message.
    private void doStoryInfoRequest(String id) {
        LearnApi.getInstance().learnSingleDetailRequest(id)
                .compose(bindLifecycle())
                .subscribe(new BaseObserver<Data<AllStory>>() {
                    @Override
                    public void onSuccess(Data<AllStory> result) {
                        List<AllStory> list = new ArrayList<>();
                        list.add(result.getData());
                        StoryUtil.playStroy(getActivity(), list, list.get(0));
                    }

                    @Override
                    public void onError(int errCode, String errMessage) {

                    }
                });
    }

}
