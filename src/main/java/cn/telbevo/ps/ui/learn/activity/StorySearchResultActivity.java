/*
 * Shows the search results for one keyword as a single list: a series section of at most three
 * rows plus a "more" row, then a paged list of audio rows. It first builds rows from results
 * passed in the launching intent and asks the presenter for page 1 only when those produce no
 * rows. Pressing Enter in the search box saves the keyword and re-requests page 1, and reaching
 * the list end requests the next page. resultSearchList then either rebuilds everything or appends
 * audio rows, depending on its isRefresh flag. A receiver registered in onCreateActivity and
 * removed in onDestroy marks audio rows as downloaded.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.ItemDividerEntity;
import cn.telbevo.ps.ui.learn.ItemTitleEntity;
import cn.telbevo.ps.ui.learn.adapter.SearchResultAdapter;
import cn.telbevo.ps.ui.learn.db.SearchKeywordsDbUtils;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.ItemStoryMore;
import cn.telbevo.ps.ui.learn.entity.SeriesEntity;
import cn.telbevo.ps.ui.learn.entity.StoryEntity;
import cn.telbevo.ps.ui.learn.entity.StorySearchData;
import cn.telbevo.ps.ui.learn.interfaces.LearnSearchView;
import cn.telbevo.ps.ui.learn.mvp.LearnSearchPresenter;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.dialog.GllStoreDownloadDialog;
import cn.telbevo.ps.xlog.XlogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频搜索结果列表页
 */
@CreatePresenter(presenter = LearnSearchPresenter.class)
public class StorySearchResultActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, LearnSearchView {

    @BindView(R.id.story_search_edit)
    EditText story_search_edit;
    @BindView(R.id.story_search_edit_del)
    ImageButton editDel;
    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.search_result_rv)
    RecyclerView rv;

    @PresenterVariable
    LearnSearchPresenter presenter;

    /**
     * One-based page number. onRefresh resets it to 1 and onLoadMoreRequested increments it before
     * requesting, so the first load-more asks for page 2.
     */
    public int page = 1;

    //结果搜索相关
    SearchResultAdapter adapter;
    /**
     * Every series item received, even though only the first three are shown; the whole list is
     * handed to the "more" page.
     */
    private ArrayList<AllStory> seriesList = new ArrayList<>();
    /**
     * Audio items in display order; also passed as the playlist when one item is tapped.
     */
    private ArrayList<AllStory> storyList = new ArrayList<>();
    /**
     * The adapter's backing list, handed to its constructor in initDatas. It is only mutated in
     * place and followed by a notify call, so it must never be reassigned.
     */
    private List<MultiItemEntity> entityList = new ArrayList<>();

    /**
     * Current keyword. It starts from the "keyword" extra, is overwritten on Enter, is sent with
     * every request and becomes the title of the series page.
     */
    String text;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_story_search_result;
    }

    @Override
    public void onCreateActivity(Bundle bundle) {
        registerReceiver();
        // Paired with the closePage call in onDestroy.
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_SEARCH_RESULT);
        bindController();
        // initDatas creates the adapter, so it must run before setListener, which attaches
        // listeners to that adapter.
        initDatas();
        setListener();
    }

    @OnClick({R.id.story_search_edit_del,
            R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.story_search_edit_del:
                story_search_edit.setText("");
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    public void bindController() {

        // Shows the clear button only while the box holds at least one character.
        story_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    editDel.setVisibility(View.VISIBLE);
                } else {
                    editDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        story_search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP runs one search per Enter press instead of one each
                // for key down and key up. Returning false leaves the key to the EditText as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    text = story_search_edit.getText().toString();
                    // Whitespace-only input is rejected with a toast, and no request is made.
                    if (TextUtils.isEmpty(text.trim())) {
                        showToastMsg("请输入搜索关键字");
                    } else {
                        onRefresh();
                    }
                }
                return false;
            }
        });
    }

    public void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are dispatched by view type. Title, divider and other types fall through
                // with no action.
                int type = adapter.getItemViewType(position);
                Intent intent = null;
                AllStory story = null;
                switch (type) {
                    // A series row opens the series detail page with that series' data id.
                    case 106://系列课程
                        //跳转到新专辑详情页
                        story = ((SeriesEntity) adapter.getItem(position)).getStory();
                        intent = new Intent(activity, StorySeriesInfoActivity.class);
                        intent.putExtra("id", story.getDataId());
                        startActivity(intent);
                        break;
                    // View type 3 opens the full series page with the keyword as title and the
                    // entire seriesList, not just the three visible rows.
                    case 3:
                        //系列专辑
                        intent = new Intent(activity, StorySearchResultSeriesActivity.class);//系列专辑更多
                        intent.putExtra("title", text);
                        intent.putExtra("SeriesList", seriesList);
                        startActivity(intent);
                        break;
                    // An audio row starts playback of the tapped story within storyList.
                    case 107://音频
                        StoryEntity storyEntity = (StoryEntity) adapter.getItem(position);
                        story = storyEntity.getStory();
                        StoryUtil.playStroy(activity, (ArrayList<AllStory>) storyList, story);
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.down_btn) {
                    StoryEntity storyEntity = (StoryEntity) adapter.getItem(position);
                    final AllStory story = storyEntity.getStory();
                    // A download flag of 0 means not yet downloaded; other values ignore the tap.
                    // The download starts at once on Wi-Fi or when the stored switch is on,
                    // otherwise the user is asked first.
                    if (story.getDownloadFlag() == 0) {//是否已下载
                        boolean storeDownloadSwitch = SharePrefUtil.getInstance().getStoreDownloadSwitch(activity);
                        if (NetworkUtils.isWifi(activity) || storeDownloadSwitch) {
                            StoryUtil.addDownload(StorySearchResultActivity.this.activity, story);
                        } else {
                            showPlayNetworkDownloadDialog(story);
                        }
                    }
                }
            }
        });
    }
    public void initDatas() {
        adapter = new SearchResultAdapter(activity, entityList);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        Intent intent = getIntent();
        // The keyword and the first results arrive as intent extras, with series under "series"
        // and audio under "sign".
        text = intent.getStringExtra("keyword");
        ArrayList<AllStory> series = (ArrayList<AllStory>) intent.getSerializableExtra("series");
        ArrayList<AllStory> story = (ArrayList<AllStory>) intent.getSerializableExtra("sign");
        entityList.clear();
        initSearchData(series, story);
        adapter.setEnableLoadMore(true);

        story_search_edit.setText(text);
        // If the extras produced any rows, they are shown and no request is sent. For example,
        // with both extras null the list stays empty and onRefresh fetches page 1.
        if (entityList != null) {
            if (entityList.size() > 0) {
                adapter.notifyDataSetChanged();
                return;
            }
        }
        onRefresh();
    }
    private void onRefresh() {
        page = 1;
        //存到数据库
        SearchKeywordsDbUtils.installKeywords(this, text,"1");
        // Request type 0 is used for page-1 loads; load-more requests use type 1.
        presenter.learnSearchListRequest(text, 0,page);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(story_search_edit);
    }
    @Override
    public void onLoadMoreRequested() {
        presenter.learnSearchListRequest(text, 1,++page);
    }

    @Override
    public void resultSearchList(boolean isRefresh, StorySearchData result) {
        // A null result ends this page with RESULT_OK.
        if (result == null) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (isRefresh) {
                // All three lists are cleared first because initSearchData only appends.
                seriesList.clear();
                storyList.clear();
                entityList.clear();
                initSearchData(result.getSerialList(), result.getStoryList());
            } else {
              // Later pages add only audio rows; the series section is never paged here.
              loadmoreSearchData(result.getStoryList());
            }
        }
    }
    @Override
    public void resultSearchWordList(String wordlist) {
    }
    @Override
    public void resultSearchRecommend(List<AllStory> filteredList) {
    }
    @Override
    public void onLoadState() {
        super.onLoadState();
        // Ends the adapter's load-more state so the next scroll to the bottom can request another
        // page.
        adapter.loadMoreComplete();
    }

    /**
     * 当前页设值
     * @param series
     * @param stor
     */
    private void initSearchData(List<AllStory> series, List<AllStory> stor) {
        // Builds the series section: a bold title, rows for the first three series, then a "more"
        // row only if a fourth exists, then a divider. With 5 series, i runs 0 to 2 adding rows,
        // and at i == 3 the "more" row is added and the loop stops. With exactly 3 series, no
        // "more" row appears.
        if (series != null && series.size() > 0) {
            seriesList.addAll(series);
            entityList.add(new ItemTitleEntity("系列音频", 10));//加粗标题
            for (int i = 0; i < seriesList.size(); i++) {
                    if (i == 3) {
                        entityList.add(new ItemStoryMore());//更多全部推荐
                        break;
                    }
                AllStory s = seriesList.get(i);
                SeriesEntity ei = new SeriesEntity(s);
                entityList.add(ei);
            }
            entityList.add(new ItemDividerEntity());//分隔线
        }
        // Builds the audio section: a bold title and one row per item in storyList.
        if (stor != null && stor.size() > 0) {
            storyList.addAll(stor);
            entityList.add(new ItemTitleEntity("音频", 10));//加粗标题
            for (int i = 0; i < storyList.size(); i++) {
                AllStory s = storyList.get(i);
                StoryEntity ei = new StoryEntity(s);
                entityList.add(ei);
            }
        }
        // A batch of fewer than 10 audio items is treated as the last page. For example, 9 items
        // turn load-more off and 10 keep it on.
        adapter.setEnableLoadMore(stor != null && stor.size() >= 10);//是否开启加载更多
        adapter.notifyDataSetChanged();
    }

    /**
     * 当前页加载更多
     */
    private void loadmoreSearchData(List<AllStory> listAll) {
        // Appends one audio row per new item, keeping storyList and entityList in the same order.
        if (listAll != null && listAll.size() > 0) {
            storyList.addAll(listAll);
            for (int i = 0; i < listAll.size(); i++) {
                AllStory s = listAll.get(i);
                StoryEntity ei = new StoryEntity(s);
                entityList.add(ei);
            }
        }
        // Applies the same 10-item rule to each later page.
        adapter.setEnableLoadMore(listAll != null && listAll.size() >= 10);//是否开启加载更多
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The base loading indicator appears only while nothing is listed, so paging requests do
        // not cover rows already on screen.
        if (seriesList.size() == 0 && storyList.size() == 0) {
        super.showLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegReceiver();
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_SEARCH_RESULT);
    }

    /**
     * Both dialog buttons start the download. The cancel button also saves the stored switch as
     * on, so later downloads pass the check in the child-click handler without asking. Any click
     * dismisses the dialog.
     */
    private void showPlayNetworkDownloadDialog(final AllStory story) {
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog();
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "learn_story_search_result");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.normal_dialog_cancel:
                        SharePrefUtil.getInstance().saveStoreDownloadSwitch(true);
                        StoryUtil.addDownload(StorySearchResultActivity.this.activity, story);
                        break;
                    case R.id.normal_dialog_done:
                        StoryUtil.addDownload(StorySearchResultActivity.this.activity, story);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 注册下载成功接收器
     */
    private void registerReceiver() {
        IntentFilter service = new IntentFilter();
        service.addAction(DownloadCommon.Receiver.SUCCESS);
        BroadcastUtils.registerReceiver(this,receiver,service);
    }

    private void unRegReceiver() {
        BroadcastUtils.unregisterReceiver(this,receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a download success, finds the first audio row (type 107) whose story data id
            // equals the "taskId" extra. It sets that story's download flag to 1 and redraws only
            // that row.
            String action = intent.getAction();
            if (action.equals(DownloadCommon.Receiver.SUCCESS)) {
                String fileId = intent.getStringExtra("taskId");
                for (int i = 0; i < entityList.size(); i++) {
                    if (entityList.get(i).getItemType() == 107) {
                        StoryEntity multipleItem = (StoryEntity) entityList.get(i);
                        if (multipleItem == null) {
                            continue;
                        }
                        AllStory multipleStory = multipleItem.getStory();
                        if (fileId.equals(multipleStory.getDataId())) {
                            multipleStory.setDownloadFlag(1);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    };

}
