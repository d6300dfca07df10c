/*
 * Shows one notice, fetched by the msgId from the intent: sender signature, formatted send time,
 * content, attachments and the confirmation list, with pull-to-refresh reloading it. A read button
 * appears only when the notice asks for confirmation. It opens a dialog that sends
 * notifyConfirMsg, and success sets refreshFlag and reloads the detail. On back, refreshFlag is
 * returned as "onrefresh" with RESULT_OK so the list screen can reload. The loading flag, cleared
 * when onLoadState runs, keeps a second confirmation from being sent while one is pending.
 */
package cn.telbevo.ps.ui.notify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.UiUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.adapter.NotifyDetailStudetAdapter;
import cn.telbevo.ps.ui.notify.base.NotifyDetailBaseActivity;
import cn.telbevo.ps.ui.notify.bean.Notice;
import cn.telbevo.ps.ui.notify.bean.NotifyStudent;
import cn.telbevo.ps.ui.notify.mvp.NotifyPresenter;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情
 */
@CreatePresenter(presenter = {NotifyPresenter.class})
public class NoticeDetailActivity extends NotifyDetailBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.notice_detail_title_view)
    TitleBarView titleView;
    @BindView(R.id.notice_teacher_name_text)
    TextView nameText;
    @BindView(R.id.notice_send_time_text)
    TextView sendTimeText;
    @BindView(R.id.notice_content_text)
    TextView contentText;
    @BindView(R.id.notice_student_recycle)
    RecyclerView parentRecycle;
    @BindView(R.id.notice_detail_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.notice_detail_reader_mark)
    TextView readerMark;
    @BindView(R.id.file_layout)
    LinearLayout fileLayout;

    @PresenterVariable
    NotifyPresenter mPresenter;

    NotifyDetailStudetAdapter studetAdapter;

    //子列表
    private List<NotifyStudent> studentList = new ArrayList<>();
    //通知id
    private String msgId = null;
    //	消息状态
    private int status = 0;
    // Set just before a confirmation request is sent and cleared in onLoadState, so repeated
    // dialog taps send at most one request at a time.
    private boolean loading = false;

    // Becomes true only after a successful read mark, and is sent back to the caller on back
    // press.
    private boolean refreshFlag = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        initData();
        initEvent();
    }


    private void initData() {
        Intent intent = getIntent();
        // This is null if the extra is absent, and it is then passed unchanged to noticeDetail and
        // notifyConfirMsg.
        msgId = intent.getStringExtra("msgId");
        status = intent.getIntExtra("status", 0);
        titleView.setTitleText("通知详情");
        //初始化列表
        initStudentData();

        //获取数据
        onRefresh();
    }

    private void initEvent() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setLeftClick(v -> {
            onBackPressed();
        });

        contentText.setOnLongClickListener(v -> {
            String copyText = contentText.getText().toString();
            // The long press is consumed only when there is text to copy; returning false for
            // empty text leaves the default long-click handling in place.
            if (!TextUtils.isEmpty(copyText)) {
                copyTextDialog(activity, copyText);
                return true;
            }
            return false;
        });

        readerMark.setOnClickListener(v -> {
            showConfirNoticeDialog(msgId);
        });
    }

    @Override
    public void onBackPressed() {
        stopAudioPlay();
        Intent intent = new Intent();
        // The result is set before super.onBackPressed finishes the screen, so the caller receives
        // "onrefresh".
        intent.putExtra("onrefresh", refreshFlag);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        mPresenter.noticeDetail(msgId);
    }


    private void initStudentData() {
        studentList.clear();
        studetAdapter = new NotifyDetailStudetAdapter(studentList);
        studetAdapter.setNotice(true);
        // initStudentData runs once from initData, so only one divider decoration is ever added.
        parentRecycle.addItemDecoration(new RecyclerviewItemDivider(activity, DividerItemDecoration.VERTICAL));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        parentRecycle.setLayoutManager(manager);
        parentRecycle.setAdapter(studetAdapter);
    }

    @Override
    public void resultNoticeDetail(boolean refresh, Notice notice) {
        String name = notice.getSignature();
        nameText.setText(name);
        sendTimeText.setText(TimeUtil.messageMainShowDate(notice.getSenddate()));
        // Empty content leaves contentText's text and visibility as they were.
        if (!TextUtils.isEmpty(notice.getContent())) {
            contentText.setText(notice.getContent());
            contentText.setVisibility(View.VISIBLE);
        }

        // Attachments show only when attachfile is 1 and the file list is non-null and non-empty;
        // in every other case the file area is hidden.
        if (notice.getAttachfile() == 1 && null != notice.getFiles() && notice.getFiles().size() > 0) {
            fileLayout.setVisibility(View.VISIBLE);
            //初始化文件列表
            initFile(notice.getFiles());
        } else {
            fileLayout.setVisibility(View.GONE);
        }

        parentRecycle.setNestedScrollingEnabled(false);
        // Each result replaces the confirmation list rather than adding to it.
        studentList.clear();
        if (notice.getConfirms() != null && notice.getConfirms().size() > 0) {
            studentList.addAll(notice.getConfirms());
        }
        studetAdapter.notifyDataSetChanged();
        //是否要确认已读
        if (notice.getConfirmFlag() == 0) {
            //不要确认
            readerMark.setVisibility(View.GONE);
        } else {
            //需要确认
            if (notice.getConfirmed() == 1) {
                //已读不能点击
                readerMark.setText("已读");
                // setClickable(false) stops taps on an already-read notice from reaching the click
                // listener set in initEvent.
                readerMark.setTextColor(UiUtils.getColor(R.color.gray_999999));
                readerMark.setClickable(false);
            } else {
                //没标记 可以点击标记
                readerMark.setText("标记已读");
                readerMark.setTextColor(UiUtils.getColor(R.color.green_01d867));
                readerMark.setClickable(true);
            }
            readerMark.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void resultNotifyConfirMsg(Data data) {
        if (1 == data.getResultCode()) {
            //已读标记成功
            refreshFlag = true;
            // The detail is reloaded so the read button shows the state the server now reports.
            onRefresh();
        } else {
            showToastMsg(data.getResultMsg());
        }
    }


    @Override
    public void onLoadState() {
        loading = false;
        refresh.setRefreshing(false);
    }

    @Override
    public void onErrorView(int errorCode, String errorMsg) {
        // Errors only show a toast; the refresh spinner is stopped in onLoadState.
        showToastMsg(errorMsg);
    }


    /**
     * 确认标记已読对话框
     */
    private void showConfirNoticeDialog(String msgId) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定要标记为已读?");
        dialog.setOnClickListener(v -> {
            // While a request is pending the tap sends nothing, but the dialog still closes.
            if (!loading) {
                loading = true;
                mPresenter.notifyConfirMsg(msgId);
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "notice_mark");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice_detail;
    }
}
