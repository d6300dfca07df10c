/*
 * Shows the replies of one class-circle message as a list and lets the user act on them. The
 * message and the chosen identity arrive as serialized fragment arguments. init copies the
 * message's replies into a local list that backs the adapter. Tapping a reply the current user
 * created opens a copy/delete menu; tapping anyone else's opens a reply dialog. The presenter
 * sends the add and delete requests, and its result callbacks edit the message's own reply list,
 * after which refreshReplie copies that list into the adapter again.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneDetailReplieAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.mvp.ClasszoneRepliePresenter;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneReplieView;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.ClasszoneCommentDialog;
import cn.telbevo.ps.view.dialog.NormalListDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 班级圈评论 Fragment
 *
 */
@CreatePresenter(presenter = ClasszoneRepliePresenter.class)
public class ClasszoneDetailReplieFragment extends BaseFragment implements IClasszoneReplieView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ClasszoneMsg classzoneMsg;
    /**
     * The adapter is built with this same list object, so it is cleared and refilled in place
     * rather than reassigned; a new list would not reach the adapter.
     */
    private List<ClasszoneReplie> list = new ArrayList<>();
    private ClasszoneDetailReplieAdapter adapter;
    private Child info;//当前选择的身份信息

    @PresenterVariable
    ClasszoneRepliePresenter mPresenter;

    public ClasszoneDetailReplieFragment() {

    }

    /**
     * The keys "message" and "unit" must match the ones init reads back; a missing argument leaves
     * those fields null.
     */
    public static ClasszoneDetailReplieFragment newInstance(Child info, ClasszoneMsg msg) {

        ClasszoneDetailReplieFragment fragment = new ClasszoneDetailReplieFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("message", msg);
        arguments.putSerializable("unit", info);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classzone_detail_zan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        classzoneMsg = (ClasszoneMsg) arguments.getSerializable("message");
        info = (Child) arguments.getSerializable("unit");
        // This must run before the list is filled, because the adapter is created here and
        // notifyDataSetChanged below needs it.
        initRecyclerView();

        list.clear();
        if (classzoneMsg.getReplies() != null) {
            list.addAll(classzoneMsg.getReplies());
        }
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener((adapter1, view, i) -> {
            ClasszoneReplie replie = (ClasszoneReplie) adapter1.getItem(i);
            if (replie != null) {
                // The creator id is dereferenced, so every reply must carry one; a match with the
                // stored user id means the reply is the user's own.
                if (replie.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                    showItemDialog(replie);
                } else {
                    showCommentPopup(replie);
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        adapter = new ClasszoneDetailReplieAdapter(list);
        recyclerView.addItemDecoration(new RecyclerviewItemDivider(mActivity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the displayed list from the message's replies, so any change made to that list
     * becomes visible only after this call.
     */
    public void refreshReplie() {
        list.clear();
        if (classzoneMsg.getReplies() != null) {
            list.addAll(classzoneMsg.getReplies());
        }
        adapter.notifyDataSetChanged();
    }

    private void showCommentPopup(ClasszoneReplie reply) {
        // A comment flag of 0 returns before any dialog is built, so the tap does nothing.
        if (classzoneMsg.getCommentFlag() == 0) {
            return;
        }
        ClasszoneCommentDialog dialog = new ClasszoneCommentDialog();

        if (reply != null) {
            // The dialog is given the tapped reply's id, which it passes back as replieId when the
            // user submits text.
            dialog.setReply(reply.getId(), reply.getPersonName());
        }
        dialog.setCommentListener((replieId, text) -> {
            if (TextUtils.isEmpty(text)) {
                showToastMsg("评论内容不能为空!");
                return;
            }
            mPresenter.classzoneReplieAdd(reply.getMsgId(), replieId, text);
            dialog.dismiss();
        });
        dialog.show(getFragmentManager(), "classzone_detail_comment");
    }


    private void showItemDialog(ClasszoneReplie replie) {
        List<String> itemData = new ArrayList<>();
        itemData.add("复制");
        itemData.add("删除");
        NormalListDialog dialog = new NormalListDialog();
        dialog.setItemData(itemData);
        // The choice is matched by title text, not by index, so these strings must stay equal to
        // the ones added above.
        dialog.setItemClickListener((index, title1) -> {
            if ("复制".equals(title1)) {
                copyText(replie.getContent());
            } else if ("删除".equals(title1)) {
                mPresenter.classzoneReplieDel(replie.getMsgId(), replie.getId());
            }
            dialog.dismiss();
        });
        dialog.show(getFragmentManager(), "classzone_item");
    }


    @SuppressWarnings("deprecation")
    private void copyText(String text) {
        // Above API 11 the content ClipboardManager is used; older devices fall back to the text
        // ClipboardManager, which has the same setText call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        showToastMsg("已复制到黏贴板");
    }

    @Override
    public void resultMsgReplieAdd(String msgId, ClasszoneReplie replie) {
        // If the message has no reply list yet, one is created and set on the message, so the
        // following refresh reads the new reply from it.
        List<ClasszoneReplie> replies = classzoneMsg.getReplies();
        if (replies == null) {
            replies = new ArrayList<>();
            classzoneMsg.setReplies(replies);
        }
        replies.add(replie);
        refreshReplie();
    }

    @Override
    public void resultMsgReplieDel(String msgId, String replieId) {
        List<ClasszoneReplie> replies = classzoneMsg.getReplies();
        if (replies != null) {
            Iterator<ClasszoneReplie> iterator = replies.iterator();
            while (iterator.hasNext()) {
                ClasszoneReplie replie = iterator.next();
                if (replie.getId().equals(replieId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        refreshReplie();
    }
}
