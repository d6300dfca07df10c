/*
 * Shows a paged list of course comments with a bottom input bar for posting new comments or
 * replies. Requests go through WekeCommentPresenter, and results come back through the
 * IWekeCommentView callbacks. Startup loads page 1 for the specialId extra, and each load-more
 * request asks for a page number derived from how many comments are already held. Tapping a
 * comment opens a menu to copy, delete, reply to or report it; the reply choice stores the target
 * in parentId, so the next send posts a reply. After a successful add or delete, the list is
 * reloaded from page 1.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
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
import cn.telbevo.ps.ui.weke.adapter.WekeCommentAdapter;
import cn.telbevo.ps.ui.weke.bean.WekeComment;
import cn.telbevo.ps.ui.weke.mvp.IWekeCommentView;
import cn.telbevo.ps.ui.weke.mvp.WekeCommentPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalListDialog;
import cn.telbevo.ps.view.emoteview.EmoteInputView;
import cn.telbevo.ps.view.emoteview.EmoticonsEditText;
import cn.telbevo.ps.xlog.XlogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论页
 */
@CreatePresenter(presenter = WekeCommentPresenter.class)
public class WekeCommentActivity extends BaseActivity implements IWekeCommentView,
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
    private WekeCommentPresenter commentPresenter;
    /**
     * Page length the paging logic relies on: it sets the next page number in getCommentList, and
     * in resultWekeCommentList a batch shorter than this ends paging.
     */
    private int pageSize = 20;
    /**
     * Keys the comment list requests. courseId below is sent when adding a comment and is passed
     * on as the complaint's msgId.
     */
    private String specialId;
    private String courseId;

    // 父级回复消息id  （0：表示新评论，n：表示对评论id的某条消息进行回复）
    private String parentId = "0";
    // 回复对象昵称
    private String toPersonName = "";

    /**
     * Backing list handed to the adapter. It is cleared and appended in place, and the adapter is
     * then notified.
     */
    List<WekeComment> commentList = new ArrayList<>();
    WekeCommentAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_sroty_comment;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run first, because initEvent registers listeners on the adapter it creates
        // and initData may start a load that fills that adapter.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        emoteView.setEditText(contentEd);
        adapter = new WekeCommentAdapter(commentList);
        adapter.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecyclerviewItemDivider(getApplicationContext(), 1));
        recycleView.setAdapter(adapter);
    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        adapter.setOnLoadMoreListener(this);

        sendBtn.setOnClickListener(view -> onSendReply());

        // The emote and keyboard buttons swap visibility so only one shows at a time, and the
        // emote panel is shown in place of the soft keyboard.
        emoteBtn.setOnClickListener(view -> {
            emoteBtn.setVisibility(View.GONE);
            keyboardBtn.setVisibility(View.VISIBLE);
            emoteView.setVisibility(View.VISIBLE);

            hideKeyBoard();
        });

        keyboardBtn.setOnClickListener(view -> {
            emoteBtn.setVisibility(View.VISIBLE);
            keyboardBtn.setVisibility(View.GONE);
            emoteView.setVisibility(View.GONE);

            showKeyBoard();
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            WekeComment comment = (WekeComment) adapter.getItem(position);
            if (comment != null) onClickItem(comment);
        });

        contentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Send stays disabled until the text holds something other than whitespace,
                // matching the empty check in onSendReply.
                String msg = charSequence.toString();
                sendBtn.setEnabled(!TextUtils.isEmpty(msg.trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void initData() {
        Intent intent = getIntent();
        specialId = intent.getStringExtra("specialId");
        courseId = intent.getStringExtra("courseId");
        // Without a specialId no list request is made, and the page stays empty.
        if (TextUtils.isEmpty(specialId)) return;
        onRefreshList();
    }

    /**
     * 提交评论回复
     */
    private void onSendReply() {
        String content = contentEd.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            showToastMsg("评论内容不能为空");
            return;
        }
        // String.length counts UTF-16 units, so a character outside the basic plane counts as two
        // toward the 140 limit. The untrimmed text is what gets measured and sent.
        if (content.length() > 140) {
            showToastMsg("评论字数应在140字以内");
            return;
        }

        // parentId is "0" for a new comment, or the chosen comment's id after the reply menu
        // choice. Only initBottomInput, run after a successful add, resets it.
        commentPresenter.wekeCommentAdd(courseId, parentId, content);
    }

    /**
     * 刷新评论列表
     */
    private void onRefreshList() {
        commentPresenter.wekeCommentList(specialId, 1);
    }


    /**
     * 获取列表
     */
    private void getCommentList() {
        // The next page comes from the count already held: with 40 comments and pageSize 20, 40 /
        // 20 + 1 = 3.
        int page = commentList.size() / pageSize + 1;
        commentPresenter.wekeCommentList(specialId, page);
    }

    /**
     * 显示键盘
     */
    private void showKeyBoard() {
        KeyboardUtils.showKeyboard(contentEd);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard() {
        KeyboardUtils.hideKeyboard(contentEd);
    }


    /**
     * 初始化底部输入框
     */
    private void initBottomInput() {
        // Returns the input to new-comment mode: clears the text and reply target, shows the emote
        // button, and hides the emote panel and keyboard.
        contentEd.setText("");
        contentEd.setHint("评论");
        parentId = "0";
        toPersonName = "";
        emoteBtn.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteView.setVisibility(View.GONE);
        hideKeyBoard();
    }


    /**
     * 被评论人是自己时，弹窗
     */
    private void doMyReplyChick(final WekeComment comment) {
        final NormalListDialog dialog = new NormalListDialog();
        List<String> selectList = new ArrayList<>();
        selectList.add("复制");
        selectList.add("删除");
        dialog.setItemData(selectList);
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "story_comment_user_menu");
        // Position follows the order of selectList: 0 copies the text, 1 asks the presenter to
        // delete, and the list then reloads in resultWekeCommentDel.
        dialog.setItemClickListener((position, data) -> {
            switch (position) {
                case 0:     //复制
                    SysUtils.copyText(activity, comment.getContent());
                    break;
                case 1:     //删除
                    commentPresenter.wekeCommentDel(comment.getCommentId());
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        });
    }


    /**
     * 被评论人不是自己时
     */
    private void doOthersReplyChick(final WekeComment comment) {
        final NormalListDialog dialog = new NormalListDialog();
        List<String> selectList = new ArrayList<>();
        selectList.add("回复");
        selectList.add("投诉");
        dialog.setItemData(selectList);
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "weke_comment_dialog");
        dialog.setItemClickListener((position, data) -> {
            switch (position) {
                case 0: //回复
                    // Reply only records the target and changes the hint. The text is sent later
                    // by onSendReply, with this comment's id as parentId.
                    parentId = comment.getCommentId();
                    toPersonName = comment.getNickname();
                    contentEd.setHint("回复" + toPersonName);
                    break;
                case 1:
                    // The complaint page receives courseId as msgId and the comment's id as
                    // replyId.
                    Intent intent = new Intent(this, WekeCommentComplainActivity.class);
                    intent.putExtra("msgId", courseId);
                    intent.putExtra("replyId", comment.getCommentId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        });
    }

    public void onClickItem(WekeComment comment) {
        // A getCanDel value of 1 gets the copy/delete menu; any other value gets the
        // reply/complain menu.
        if (1 == comment.getCanDel()) {
            doMyReplyChick(comment);
        } else {
            doOthersReplyChick(comment);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records the page close with the story tag and comment page constant after the base
        // teardown.
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY,
                XlogUtils.STORY_PAGE_COMMENT);
    }


    /**
     * 获取评论列表回调
     */
    @Override
    public void resultWekeCommentList(boolean refresh, List<WekeComment> commentList) {
        // A refresh replaces the held list; otherwise the new page is appended.
        if (refresh) {
            this.commentList.clear();
        }
        this.commentList.addAll(commentList);
        adapter.notifyDataSetChanged();

        // The parameter here is the new batch, not the field. A full batch of 20 keeps load-more
        // enabled, while a batch of 7 marks the end.
        if (commentList.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getCommentList();
    }

    @Override
    public void loadMoreFail() {

    }


    /**
     * 提交评论
     */
    @Override
    public void resultWekeCommentAdd(Data data) {
        hideKeyBoard();
        // Resets the reply target and clears the input before reloading, so the next send starts
        // as a new comment.
        initBottomInput();
        onRefreshList();
    }

    /**
     * 删除评论
     */
    @Override
    public void resultWekeCommentDel(Data data) {
        // Reloads from page 1 so the deleted comment disappears and the held count again matches
        // whole pages.
        onRefreshList();
    }

    /**
     * 投诉评论
     */
    @Override
    public void resultWekeCommentComplain(Data data) {

    }
}
