/*
 * Shows the comments on one story (id from the "storyId" extra) with paged loading, and lets the
 * user post a comment or reply, copy or delete their own comments, or report others. Requests go
 * through StorySignInfoPresenter and results come back through the StorySignInfoView callbacks.
 * Each successful post or delete reloads from the first page. parentId decides whether a send is a
 * new comment ("0") or a reply to a chosen comment, and initBottomInput resets it after a post.
 * Paging uses the last loaded comment's replyId as its cursor, and a short page ends load-more.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.adapter.StoryReplyAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.interfaces.StorySignInfoView;
import cn.telbevo.ps.ui.learn.mvp.StorySignInfoPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalListDialog;
import cn.telbevo.ps.view.emoteview.EmoteInputView;
import cn.telbevo.ps.view.emoteview.EmoticonsEditText;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;
import cn.telbevo.ps.xlog.XlogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 故事评论页: 评论, 回复, 删除自己的评论, 举报
 */
@CreatePresenter(presenter = StorySignInfoPresenter.class)
public class StoryCommentActivity extends BaseActivity implements StorySignInfoView,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.comment_recycleview)
    RecyclerView recycleView;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.content_ed)
    EmoticonsEditText contentEd;
    @BindView(R.id.keyboard_btn)
    Button keyboardBtn;
    @BindView(R.id.emote_btn)
    Button emoteBtn;
    @BindView(R.id.emote_view)
    EmoteInputView emoteView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @PresenterVariable
    StorySignInfoPresenter presenter;

    /**
     * A page with at least this many items keeps load-more open, and a smaller one ends it. For
     * example, 20 items lead to loadMoreComplete, and 13 lead to loadMoreEnd.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The report code sent is the chosen index plus one, so this order fixes the codes: "欺诈信息" is
     * 1 and "其他" is 6.
     */
    private static final List<String> COMPLAINS = Arrays.asList("欺诈信息", "淫秽信息", "政治谣言", "营销广告", "常识性谣言", "其他");

    private String storyId;
    // 回复的评论id (0: 新评论)
    private String parentId = "0";

    /**
     * The same list is passed to StoryReplyAdapter, so results are merged into it in place.
     */
    List<LearnComment> commentList = new ArrayList<>();
    StoryReplyAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_sroty_comment;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_COMMENT);
        // storyId is passed unchanged to every presenter request on this screen.
        storyId = getIntent().getStringExtra("storyId");
        // initView creates the adapter before initEvent attaches its listeners, and the first page
        // is requested only after both.
        initView();
        initEvent();
        onRefreshList();
    }

    private void initView() {
        titleView.setTitleText("评论");
        emoteView.setEditText(contentEd);
        adapter = new StoryReplyAdapter(commentList);
        adapter.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecyclerviewItemDivider(getApplicationContext(), 1));
        recycleView.setAdapter(adapter);
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        sendBtn.setOnClickListener(view -> onSendReply());
        // The emoji and keyboard buttons swap visibility, so exactly one shows. The emoji panel
        // and the soft keyboard are never shown together.
        emoteBtn.setOnClickListener(view -> {
            emoteBtn.setVisibility(View.GONE);
            keyboardBtn.setVisibility(View.VISIBLE);
            emoteView.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard(contentEd);
        });
        keyboardBtn.setOnClickListener(view -> {
            emoteBtn.setVisibility(View.VISIBLE);
            keyboardBtn.setVisibility(View.GONE);
            emoteView.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(contentEd);
        });
        // A tap on a row or on any of its child views opens the same action menu for that comment.
        adapter.setOnItemClickListener((adapter, view, position) -> onClickItem(commentList.get(position)));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onClickItem(commentList.get(position)));
        contentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the trimmed text is non-empty, so whitespace-only
                // input keeps it disabled.
                sendBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onRefreshList() {
        // An empty cursor with isRefresh=true asks for the first page. The result then replaces
        // the list.
        presenter.learnSignleReplyListRequest(storyId, "", true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the replyId of the last comment already loaded, and false marks the result
        // as appended.
        presenter.learnSignleReplyListRequest(storyId, commentList.get(commentList.size() - 1).replyId, false);
    }

    /**
     * 提交评论或回复
     */
    private void onSendReply() {
        String content = contentEd.getText().toString();
        // The empty check trims the text, but the length limit counts the untrimmed text. For
        // example, 138 characters plus 3 trailing spaces makes 141 and is rejected.
        if (TextUtils.isEmpty(content.trim())) {
            showToastMsg("评论内容不能为空");
            return;
        }
        if (content.length() > 140) {
            showToastMsg("评论字数应在140字以内");
            return;
        }
        // With parentId "0" this posts a top-level comment. Otherwise it replies to the comment
        // whose replyId was chosen from the menu.
        presenter.learnSignReplyStoryRequest(storyId, parentId, content);
    }

    /**
     * 初始化底部输入框
     */
    private void initBottomInput() {
        contentEd.setText("");
        contentEd.setHint("评论");
        // Resetting parentId turns the next send back into a new comment instead of a reply.
        parentId = "0";
        emoteBtn.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteView.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(contentEd);
    }

    private void onClickItem(LearnComment comment) {
        // A comment is the user's own when the stored user id equals its creatorId. Own comments
        // get Copy/Delete, and others get Reply/Report.
        final boolean isMine = SharePrefUtil.getInstance().getUserId().equals(comment.creatorId);
        final NormalListDialog dialog = new NormalListDialog();
        dialog.setItemData(isMine ? Arrays.asList("复制", "删除") : Arrays.asList("回复", "举报"));
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "story_comment_menu");
        dialog.setItemClickListener((position, item) -> {
            // Positions map as follows. On own comments, 0 copies the text and 1 requests
            // deletion. On other comments, 0 prepares a reply and 1 opens the report reasons.
            if (isMine && position == 0) {
                SysUtils.copyText(activity, comment.content);
            } else if (isMine) {
                presenter.learnSignStoryReplyDeleteRequest(storyId, comment.replyId);
            } else if (position == 0) {
                // The reply target stays set until a successful send resets it through
                // initBottomInput. The hint "回复" plus the nickname shows who is being answered.
                parentId = comment.replyId;
                contentEd.setHint("回复" + comment.nickname);
                KeyboardUtils.showKeyboard(contentEd);
            } else {
                showComplainDialog(comment);
            }
            dialog.dismiss();
        });
    }

    /**
     * 选择举报原因
     */
    private void showComplainDialog(LearnComment comment) {
        final NormalListDialog dialog = new NormalListDialog();
        dialog.setItemData(COMPLAINS);
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "story_comment_complain");
        dialog.setItemClickListener((position, item) -> {
            // The request carries the reason code (position + 1), the reason text, the story id
            // and the reported comment's replyId.
            presenter.learnStoryReplyComplainRequest(position + 1, storyId, item, comment.replyId);
            dialog.dismiss();
        });
    }

    @Override
    public void resultStorySignComment(List<LearnComment> data, boolean isRefresh) {
        // A refresh clears the old list before adding. A null page adds nothing but is still
        // handled as a last page below.
        if (isRefresh) {
            commentList.clear();
        }
        if (data != null) {
            commentList.addAll(data);
        }
        // The empty view is installed only when the merged list has nothing in it.
        if (commentList.size() == 0) {
            ItemEmptyView emptyView = new ItemEmptyView(activity);
            emptyView.initData(R.mipmap.story_comment_null);
            adapter.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();
        // Paging stays open only for a full page. A null, empty or short page calls loadMoreEnd,
        // so the adapter stops asking for more.
        if (data != null && data.size() >= PAGE_SIZE) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultSignReplyStory(String replyId) {
        // After a successful post, the input is reset and the list reloads from the first page
        // rather than inserting the new comment locally.
        initBottomInput();
        onRefreshList();
    }

    @Override
    public void resultSignStoryReplyDelete(Data data) {
        // Result code 1 means success and reloads the list. Any other code shows the server's
        // message.
        if (data.getResultCode() == 1) {
            onRefreshList();
        } else {
            showToastMsg(data.getResultMsg());
        }
    }

    @Override
    public void resultStoryReplyComplain(Data data) {
        // Result code 1 shows a success toast, and otherwise the server's message is shown.
        showToastMsg(data.getResultCode() == 1 ? "举报成功" : data.getResultMsg());
    }

    @Override
    public void resultStorySignInfo(AllStory data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing is logged to match the openPage call in onCreateActivity.
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_COMMENT);
    }
}
