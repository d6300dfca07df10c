/*
 * Runs the story search screen. It shows hot keywords and saved search history as tappable lists
 * and turns a typed or tapped keyword into a launch of StorySearchResultActivity. Hot keywords
 * come first from a string cached in SharePrefUtil and later from the presenter's result;
 * resultSearchWordList parses both and rewrites the cache. History is reread from
 * SearchKeywordsDbUtils on every resume. Both adapters wrap hotWords and historyWords directly, so
 * those lists are cleared and refilled in place and then followed by notifyDataSetChanged.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.db.SearchKeywordsDbUtils;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.Keywords;
import cn.telbevo.ps.ui.learn.entity.StorySearchData;
import cn.telbevo.ps.ui.learn.interfaces.LearnSearchView;
import cn.telbevo.ps.ui.learn.mvp.LearnSearchPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.xlog.XlogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频搜索页: 热门搜索和搜索历史
 */
@CreatePresenter(presenter = LearnSearchPresenter.class)
public class StorySearchActivity extends BaseActivity implements LearnSearchView {

    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.story_search_edit)
    EditText searchEdit;
    @BindView(R.id.story_search_edit_del)
    ImageButton editDel;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.hot_rv)
    RecyclerView hotRv;
    @BindView(R.id.history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.history_clear_btn)
    TextView historyClearBtn;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;

    @PresenterVariable
    LearnSearchPresenter presenter;

    /**
     * Shared with hotAdapter and with the click listener, which reads hotWords.get(position);
     * assigning a new list instead of mutating this one would detach the adapter.
     */
    private List<String> hotWords = new ArrayList<>();
    private List<String> historyWords = new ArrayList<>();
    private KeywordAdapter hotAdapter;
    private KeywordAdapter historyAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_story_search;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_SEARCH);
        initView();
        // initView must run first, because resultSearchWordList notifies hotAdapter. The empty
        // default leaves hotWords empty until a list arrives.
        resultSearchWordList(SharePrefUtil.getInstance().get("learn_search_common", ""));
        presenter.learnSearchWordListRequest();
    }

    private void initView() {
        hotAdapter = new KeywordAdapter(hotWords);
        hotRv.setLayoutManager(new GridLayoutManager(activity, 3));
        hotRv.setAdapter(hotAdapter);
        // The position indexes the same list the adapter shows, so a tap on the third cell
        // searches hotWords.get(2).
        hotAdapter.setOnItemClickListener((adapter, view, position) -> search(hotWords.get(position)));

        historyAdapter = new KeywordAdapter(historyWords);
        historyRv.setLayoutManager(new LinearLayoutManager(activity));
        historyRv.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> search(historyWords.get(position)));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editDel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only ACTION_UP triggers a search, because the Enter key also sends ACTION_DOWN and
        // handling both would open the result page twice. Returning false leaves the event
        // unconsumed, so the EditText's own key handling still runs.
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                search(searchEdit.getText().toString());
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateActivity refreshes the history each time the
        // screen returns to the front, for example after the result page.
        initHistory();
    }

    private void initHistory() {
        historyWords.clear();
        for (Keywords keywords : SearchKeywordsDbUtils.queryAllKeywords(activity, SearchKeywordsDbUtils.STORY_TYPE)) {
            historyWords.add(keywords.getKeyName());
        }
        // The history block is hidden when the query returns no keywords.
        historyLayout.setVisibility(historyWords.size() > 0 ? View.VISIBLE : View.GONE);
        historyAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back_btn, R.id.story_search_edit_del, R.id.search_btn, R.id.history_clear_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.story_search_edit_del:
                searchEdit.setText("");
                break;
            case R.id.search_btn:
                search(searchEdit.getText().toString());
                break;
            case R.id.history_clear_btn:
                // Deletes the saved keywords of the story type, then rereads the database so the
                // list and its visibility match what remains.
                SearchKeywordsDbUtils.deleteKeywords(activity, SearchKeywordsDbUtils.STORY_TYPE);
                initHistory();
                break;
        }
    }

    /**
     * 进入搜索结果页
     */
    private void search(String keyword) {
        // Whitespace-only input counts as empty: "  " trims to "", shows the toast and stays on
        // the page. The trimmed keyword is the one passed on.
        if (TextUtils.isEmpty(keyword.trim())) {
            showToastMsg("请输入搜索关键字");
            return;
        }
        KeyboardUtils.hideKeyboard(searchEdit);
        Intent intent = new Intent(activity, StorySearchResultActivity.class);
        intent.putExtra("keyword", keyword.trim());
        startActivity(intent);
    }

    /**
     * 热门搜索词, 以逗号或空格分隔
     */
    @Override
    public void resultSearchWordList(String data) {
        hotWords.clear();
        // An empty or null string clears the hot list but keeps the old cache and hint.
        if (!TextUtils.isEmpty(data)) {
            SharePrefUtil.getInstance().put("learn_search_common", data);
            // The hint shows the raw string before splitting, separators included.
            searchEdit.setHint(data);
            // Splits on runs of ASCII commas, full-width commas and whitespace, so "a, b，c" gives
            // a, b and c. A leading separator yields an empty first token: " a" gives "" and a,
            // and the check below drops the "".
            for (String word : data.split("[,，\\s]+")) {
                if (!TextUtils.isEmpty(word)) {
                    hotWords.add(word);
                }
            }
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultSearchRecommend(List<AllStory> data) {
    }

    @Override
    public void resultSearchList(boolean isRefresh, StorySearchData data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_SEARCH);
    }

    /**
     * Static, so it holds no reference to the activity. Each row shows only the keyword text in
     * R.id.name.
     */
    private static class KeywordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        KeywordAdapter(List<String> data) {
            super(R.layout.learn_item_search_keyword, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.name, item);
        }
    }
}
