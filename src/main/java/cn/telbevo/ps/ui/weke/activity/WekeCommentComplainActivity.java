/*
 * Collects a complaint about one comment: the user picks a reason from a grid of radio buttons and
 * writes a description. submit sends both, with the ids received in the intent, through
 * WekeCommentPresenter. rtList is handed to ComplainTextAdapter and read back here; rtClick keeps
 * at most one button checked, and submit takes the checked button's tag as the reason type. The
 * page closes on a successful complaint callback. The other view callbacks are empty because this
 * page makes no list, add or delete requests.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.adapter.ComplainTextAdapter;
import cn.telbevo.ps.ui.weke.bean.WekeComment;
import cn.telbevo.ps.ui.weke.mvp.IWekeCommentView;
import cn.telbevo.ps.ui.weke.mvp.WekeCommentPresenter;
import cn.telbevo.ps.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论投诉
 */
@CreatePresenter(presenter = WekeCommentPresenter.class)
public class WekeCommentComplainActivity extends BaseActivity implements
        IWekeCommentView, ComplainTextAdapter.IComplainCallback {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.grid_view)
    RecyclerView gridView;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.submit_btn)
    Button btn;

    @PresenterVariable
    private WekeCommentPresenter commentPresenter;

    private List<String> complains = new ArrayList<>();
    /**
     * Given to ComplainTextAdapter at construction; rtClick and submit only read the buttons it
     * holds.
     */
    private List<RadioButton> rtList = new ArrayList<>();

    ComplainTextAdapter adapter;
    String msgId;
    /**
     * When started from WekeCommentActivity, msgId carries the course id and replyId the reported
     * comment's id.
     */
    String replyId = null;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_complain;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        submit();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        msgId = intent.getStringExtra("msgId");
        replyId = intent.getStringExtra("replyId");

        // Six reasons in a three-column grid, which gives two rows.
        complains.add("欺诈信息");
        complains.add("淫秽信息");
        complains.add("政治谣言");
        complains.add("营销广告");
        complains.add("常识性谣言");
        complains.add("其他");

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        adapter = new ComplainTextAdapter(WekeCommentComplainActivity.this, complains, rtList);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(adapter);
    }


    /**
     * 选择 item 的回调
     */
    @Override
    public void rtClick(View view) {
        // Turns the buttons into a single choice: the clicked one is checked and every other one
        // unchecked, compared by identity.
        if (rtList != null && rtList.size() > 0) {
            for (int i = 0; i < rtList.size(); i++) {
                RadioButton rt = rtList.get(i);
                if (view == rt) {
                    rt.setChecked(true);
                } else {
                    rt.setChecked(false);
                }
            }
        }
    }

    /**
     * 提交投诉信息
     */
    private void submit() {
        // type stays 0 when nothing is checked. If several buttons were checked, the last one in
        // list order would win.
        int type = 0;
        for (RadioButton rb : rtList) {
            if (rb.isChecked()) {
                // The cast unboxes the tag, so each button's tag must be an Integer.
                type = (int) rb.getTag();
            }
        }

        // Zero or a negative value means no reason was chosen.
        if (type <= 0) {
            showToastMsg("请选择投诉原因");
            return;
        }

        // The description is trimmed before the empty check and is sent trimmed.
        String desc = contentEd.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showToastMsg("请填写投诉描述");
            return;
        }

        doClaszoneMsgComplain(type, desc);
    }


    /**
     * 投诉方法
     */
    private void doClaszoneMsgComplain(int type, String desc) {
        // String.valueOf turns a null msgId into the text "null", while replyId is passed as
        // given.
        commentPresenter.wekeCommentComplain(String.valueOf(msgId), type, desc, replyId);
    }

    /**
     * 投诉评论回调
     */
    @Override
    public void resultWekeCommentComplain(Data data) {
        // Leaves the page once the complaint result arrives.
        onBackPressed();
    }

    @Override
    public void loadMoreFail() {

    }

    @Override
    public void resultWekeCommentList(boolean refresh, List<WekeComment> commentList) {

    }

    @Override
    public void resultWekeCommentAdd(Data data) {

    }

    @Override
    public void resultWekeCommentDel(Data data) {

    }
}
