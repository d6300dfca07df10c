/*
 * Bottom input dialog for commenting on a class-circle post or replying to a comment. setReply
 * chooses the target before showing: the reply name sets the hint, and the reply id goes back with
 * the typed text through ICommentListener when send is tapped. The emote button switches between
 * the emoticon panel and the soft keyboard.
 */
package cn.telbevo.ps.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.view.emoteview.EmoteInputView;
import cn.telbevo.ps.view.emoteview.EmoticonsEditText;

/**
 * 班级圈详情 评论/回复输入框
 */
public class ClasszoneCommentDialog extends BaseDialogFragment {

    @BindView(R.id.content_ed)
    EmoticonsEditText contentEd;
    @BindView(R.id.emote_btn)
    Button emoteBtn;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.emote_view)
    EmoteInputView emoteView;

    /**
     * Stays "0" unless setReply is called, which marks a direct comment.
     */
    private String replyId = "0"; // 回复的评论id, "0"为直接评论
    private String replyName;
    private ICommentListener listener;

    public interface ICommentListener {
        void onComment(String replyId, String content);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_classzone_comment;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        emoteView.setEditText(contentEd);
        // An empty or null reply name gives the plain comment hint.
        contentEd.setHint(TextUtils.isEmpty(replyName) ? "评论" : "回复" + replyName);
        emoteBtn.setOnClickListener(v -> {
            // Toggle: if the panel is showing, hide it and bring the keyboard back; otherwise hide
            // the keyboard first so the panel does not open under it.
            if (emoteView.getVisibility() == View.VISIBLE) {
                emoteView.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(contentEd);
            } else {
                KeyboardUtils.hideKeyboard(contentEd);
                emoteView.setVisibility(View.VISIBLE);
            }
        });
        sendBtn.setOnClickListener(v -> {
            if (listener != null) {
                // Sends the text as typed, even when empty; the field is not cleared and the
                // dialog stays open, so the caller handles both.
                listener.onComment(replyId, contentEd.getText().toString());
            }
        });
    }

    /**
     * 回复指定评论
     */
    public void setReply(String replyId, String replyName) {
        // replyName is read only in initView, so it must be set before showing; replyId is read on
        // each send.
        this.replyId = replyId;
        this.replyName = replyName;
    }

    public void setCommentListener(ICommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Hides the keyboard when the dialog is cancelled, for example by back press.
        KeyboardUtils.hideKeyboard(contentEd);
    }
}
