/*
 * Shows one homework message in detail: the assignment text and attachments, the student's
 * submission and the teacher's review, all drawn from one Homework object. initData reads msgId
 * and stuId from the launching intent and calls onRefresh, which sends them to
 * HomeworkPresenter.homeworkDetail; resultHomeworkDetail then restores the content views and
 * redraws every section through initHomeworkContent. Swipe-to-refresh, a tap on the error image, a
 * successful confirmation and a successful return from the submit screen all re-run that same
 * request. The cached homework field limits the loading dialog to the first load and supplies
 * workId to the screens opened from here. On back, refreshFlag tells the caller whether a reload
 * followed a change.
 */
package cn.telbevo.ps.ui.notify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.ui.notify.adapter.NotifyEnclosureAdapter;
import cn.telbevo.ps.ui.notify.base.NotifyDetailBaseActivity;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.bean.StuHomeworkContent;
import cn.telbevo.ps.ui.notify.bean.TchHomeworkContent;
import cn.telbevo.ps.ui.notify.mvp.HomeworkPresenter;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares HomeworkPresenter as this screen's presenter. The class is also the swipe-to-refresh
 * listener, so pulling the list down calls onRefresh.
 */
@CreatePresenter(presenter = HomeworkPresenter.class)
public class HomeworkDetailActivity extends NotifyDetailBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.title_tv)
    TextView titleText;
    @BindView(R.id.name_tv)
    TextView nameText;
    @BindView(R.id.time_tv)
    TextView sendTimeText;
    @BindView(R.id.content_tv)
    TextView contentText;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.file_layout)
    LinearLayout fileLayout;
    @BindView(R.id.file_rv)
    RecyclerView fileRv;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    /**
     * Set twice per load: first from the homework's excellence count, then overridden by the
     * submission's own excellence flag when a submission exists.
     */
    @BindView(R.id.stu_good_mark)
    ImageView stuGoodMark;
    /**
     * Shows the excellence count with a suffix, or empty text when the count is zero.
     */
    @BindView(R.id.good_hk_num)
    TextView goodHkNum;
    @BindView(R.id.good_hk_layout)
    RelativeLayout goodHkLayout;

    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.stu_time_tv)
    TextView stuTimeTv;
    @BindView(R.id.stu_content_tv)
    TextView stuContentTv;
    @BindView(R.id.stu_recycler_view)
    RecyclerView stuRecyclerView;
    @BindView(R.id.stu_layout)
    RelativeLayout stuLayout;
    /**
     * Visible only when the confirm state is below 3 and the signed-in user owns the submission.
     */
    @BindView(R.id.stu_edit_btn)
    TextView stuEditBtn;

    @BindView(R.id.tch_name_tv)
    TextView tchNameTv;
    @BindView(R.id.tch_time_tv)
    TextView tchTimeTv;
    @BindView(R.id.tch_content_tv)
    TextView tchContentTv;
    @BindView(R.id.tch_recycler_view)
    RecyclerView tchRecyclerView;
    @BindView(R.id.tch_layout)
    RelativeLayout tchLayout;

    /**
     * Hidden only in one case: there is no submission and confirmFlag is non-zero.
     */
    @BindView(R.id.bottom_mark)
    TextView bottomMark;

    /**
     * Every load goes through homeworkDetail(msgId, stuId) on this presenter.
     */
    @PresenterVariable
    HomeworkPresenter mPresenter;

    /**
     * Request code for the submit screen. onActivityResult reloads only when this code returns
     * with RESULT_OK.
     */
    private final int RESULT_HOMEWORK_DETAIL_REFRESH = 0;
    /**
     * Taken from intent extras and null if the caller left them out. Both are passed unchanged to
     * every request, and stuId is also forwarded to the submit screen.
     */
    private String msgId = null;
    private String stuId = null;

    private boolean isloading = false;
    /**
     * Set to true after a successful submit return or a confirmation with result code 1, and never
     * reset. Reported to the caller as "isRefresh" on back.
     */
    private boolean refreshFlag = false;

    /**
     * Stays null until the first detail arrives. showLoading checks it, and the submit and
     * excellence handlers read workId from it, so those handlers require a completed load.
     */
    Homework homework;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_homework_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The flag is set before the base class's onCreateActivity runs, so that setup already
        // sees homework mode.
        setHomework(true);
        super.onCreateActivity(savedInstanceState);

        initData();
        initEvent();
    }

    private void initData() {
        // Assigns the inherited manager before the first request, so it exists by the time
        // attachments are shown.
        manager = DownloadManager.getInstnce(activity, this, null);
        Intent intent = getIntent();
        msgId = intent.getStringExtra("msgId");
        stuId = intent.getStringExtra("stuId");

        // First load. Because homework is still null, showLoading displays the dialog.
        onRefresh();
    }

    private void initEvent() {
        refreshLayout.setFocusable(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setLeftClick((view) -> {
            onBackPressed();
        });
        // Copies only non-empty text. Returning false on empty text leaves the long press
        // unconsumed.
        contentText.setOnLongClickListener(view -> {
            String text = contentText.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                copyTextDialog(activity, text);
                return true;
            }
            return false;
        });
        titleText.setOnLongClickListener(view -> {
            String text = titleText.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                copyTextDialog(activity, text);
                return true;
            }
            return false;
        });
        // Passes the existing submission so the submit screen opens with it, and does nothing
        // until a submission is loaded.
        stuEditBtn.setOnClickListener((view) -> {
            if (null != homework && null != homework.getStudentContent()) {
                gotoSubmitHomework(homework.getStudentContent());
            }
        });
        submitBtn.setOnClickListener((view) -> {
            // A null argument adds no "stuContent" extra, so the submit screen starts a new
            // submission.
            gotoSubmitHomework(null);
        });
        emptyIv.setOnClickListener((view) -> {
            // The error image is shown only after a network-level error, so tapping it retries the
            // load.
            onRefresh();
        });
        goodHkLayout.setOnClickListener((view -> {
            gotoHomeworkGood();
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled returns are ignored. refreshFlag is set so the screen that opened this one
        // also learns that data changed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_HOMEWORK_DETAIL_REFRESH:
                    refreshFlag = true;
                    onRefresh();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.homeworkDetail(msgId,stuId);
    }

    @Override
    public void resultHomeworkDetail(boolean isSuccess, Homework result) {
        emptyIv.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        initHomeworkContent(result);
    }

    @Override
    public void resultNotifyConfirMsg(Data result) {
        // Result code 1 reloads the detail and marks the change; any other code only shows the
        // server message.
        if (1 == result.getResultCode()) {
            refreshFlag = true;
            onRefresh();
        } else {
            showToastMsg(result.getResultMsg());
        }
    }

    //作业内容加载成功后显示
    private void initHomeworkContent(Homework result) {
        // Cached first so the click handlers use the latest workId and submission.
        homework = result;
        titleView.setTitleText(String.format("%s的作业", result.getStuName()));
        titleText.setText(result.getName());
        nameText.setText(result.getSignature());
        sendTimeText.setText(TimeUtil.messageMainShowDate(result.getSenddate()));
        // Empty content leaves contentText as it is, so its visibility comes from the layout or
        // from an earlier load.
        if (!TextUtils.isEmpty(result.getContent())) {
            contentText.setText(result.getContent());
            contentText.setVisibility(View.VISIBLE);
        }

        //金星提交个数和按钮
        goodHkNum.setText(result.getExcellenceNum() > 0 ? String.format("%s个", result.getExcellenceNum()) : "");
        stuGoodMark.setVisibility(result.getExcellenceNum() > 0 ? View.VISIBLE : View.GONE);
        // The excellence entry needs confirmFlag 1. The submit button needs confirmFlag 1 and also
        // no submission yet.
        goodHkLayout.setVisibility(result.getConfirmFlag() == 1 ? View.VISIBLE : View.GONE);

        //未提交按钮
        submitBtn.setVisibility(result.getConfirmFlag() == 1 && result.getStudentContent() == null ? View.VISIBLE : View.GONE);

        //作业附件
        if (result.getAttachfile() == 1) {
            initHomeworkFile(result.getFiles());
            fileLayout.setVisibility(View.VISIBLE);
        } else {
            fileLayout.setVisibility(View.GONE);
        }

        //学生提交
        if (null != result.getStudentContent()) {
            initStuSubmit(result.getStudentContent());
            stuEditBtn.setVisibility(result.getConfirmState() < 3
                    && SharePrefUtil.getInstance().getUserId().equals(result.getStudentContent().getUserId()) ? View.VISIBLE : View.GONE);
        }

        //老师点评
        if (null != result.getTeacherContent()) {
            initTchSubmit(result.getTeacherContent());
        }

        // For example, confirmFlag 1 with no submission hides the mark, while confirmFlag 0 with
        // no submission shows it.
        bottomMark.setVisibility((result.getStudentContent() == null && result.getConfirmFlag() != 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * 作业附件，图片排在前面
     */
    private void initHomeworkFile(List<FileBean> files) {
        List<FileBean> imageFiles = new ArrayList<>();
        List<FileBean> otherFiles = new ArrayList<>();
        // Splits by fileType without changing the order inside each group. For example, [doc,
        // imgA, audio, imgB] becomes files [imgA, imgB, doc, audio] and images [imgA, imgB].
        for (FileBean file : files) {
            if (file.getFileType() == 1) {
                imageFiles.add(file);
            } else {
                otherFiles.add(file);
            }
        }
        // Both inherited lists are cleared so a reload replaces entries instead of appending.
        // Because images lead files, an image's adapter position equals its index in images.
        this.files.clear();
        images.clear();
        this.files.addAll(imageFiles);
        this.files.addAll(otherFiles);
        images.addAll(imageFiles);
        if (this.files.size() > 0) {
            NotifyEnclosureAdapter studapter = new NotifyEnclosureAdapter(this.files);
            studapter.setHomework(true);
            // Four-span grid: image items (type 1) take one span, four to a row, and every other
            // type fills a whole row.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (1 != studapter.getItemViewType(position)) ? 4 : 1;
                }
            });
            fileRv.setAdapter(studapter);
            fileRv.setLayoutManager(layoutManager);
            // Dispatches on view type: 1 image, 2 audio, 3 document, 4 video. Null items are
            // ignored.
            studapter.setOnItemClickListener((adapter, view, position) -> {
                FileBean bean = (FileBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        // Passes the reordered list with the tapped position, which is valid
                        // because images come first.
                        gotoImagePreview(position, this.files);    //图片预览
                        break;

                    case 2:
                        gotoAudioPlay(position, bean, studapter);    //音频播放
                        break;

                    case 3:
                        gotoDocPreview(position, bean, studapter);   //文档预览
                        break;

                    case 4:
                        // Falls through to default, which does nothing more.
                        gotoVideoPlay(position, bean);   //视频播放
                    default:
                        break;
                }
            });

            fileRv.setVisibility(View.VISIBLE);
        } else {
            fileRv.setVisibility(View.GONE);
        }
    }

    private void initStuSubmit(StuHomeworkContent content) {
        stuNameTv.setText(content.getUserName());
        // Creation time is formatted with YYYYMMDDHHMM_FORMAT1 behind a fixed prefix.
        stuTimeTv.setText(String.format("提交于 %s", TimeUtil.getTimeFormt(content.getCreatedate(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        // Unlike the assignment text, empty submission text hides the view explicitly.
        if (!TextUtils.isEmpty(content.getContent())) {
            stuContentTv.setText(content.getContent());
            stuContentTv.setVisibility(View.VISIBLE);
        } else {
            stuContentTv.setVisibility(View.GONE);
        }
        // Replaces the visibility set from the excellence count: only a submission with excellence
        // 1 shows the mark.
        stuGoodMark.setVisibility(content.getExcellence() == 1 ? View.VISIBLE : View.GONE);
        // Requires a non-null file list. The list keeps its server order, so preview receives
        // content.getFiles() with the raw position.
        if (content.getFiles().size() > 0) {
            NotifyEnclosureAdapter stuadapter = new NotifyEnclosureAdapter(content.getFiles());
            stuadapter.setHomework(true);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (1 != stuadapter.getItemViewType(position)) ? 4 : 1;
                }
            });
            stuRecyclerView.setAdapter(stuadapter);
            stuRecyclerView.setLayoutManager(layoutManager);
            stuRecyclerView.setVisibility(View.VISIBLE);
            stuadapter.setOnItemClickListener((adapter, view, position) -> {
                FileBean bean = (FileBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        gotoImagePreview(position, content.getFiles());    //图片预览
                        break;

                    case 2:
                        gotoAudioPlay(position, bean, stuadapter);    //音频播放
                        break;

                    case 3:
                        gotoDocPreview(position, bean, stuadapter);   //文档预览
                        break;

                    case 4:
                        gotoVideoPlay(position, bean);
                        break;
                    default:
                        break;
                }
            });
        } else {
            stuRecyclerView.setVisibility(View.GONE);
        }

        // The student section is shown whenever a submission exists, with or without files.
        stuLayout.setVisibility(View.VISIBLE);
    }

    private void initTchSubmit(TchHomeworkContent content) {
        tchNameTv.setText(content.getUserName());
        // Mirrors the student section with a different time prefix and no excellence mark.
        tchTimeTv.setText(String.format("批改于 %s", TimeUtil.getTimeFormt(content.getCreatedate(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        // Empty review text leaves tchContentTv unchanged.
        if (!TextUtils.isEmpty(content.getContent())) {
            tchContentTv.setText(content.getContent());
            tchContentTv.setVisibility(View.VISIBLE);
        }
        // Same grid layout and click dispatch as the student attachments, with the files kept in
        // server order.
        if (content.getFiles().size() > 0) {
            NotifyEnclosureAdapter tchadapter = new NotifyEnclosureAdapter(content.getFiles());
            tchadapter.setHomework(true);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (1 != tchadapter.getItemViewType(position)) ? 4 : 1;
                }
            });
            tchRecyclerView.setAdapter(tchadapter);
            tchRecyclerView.setLayoutManager(layoutManager);
            tchRecyclerView.setVisibility(View.VISIBLE);
            tchadapter.setOnItemClickListener((adapter, view, position) -> {
                FileBean bean = (FileBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        gotoImagePreview(position, content.getFiles());    //图片预览
                        break;

                    case 2:
                        gotoAudioPlay(position, bean, tchadapter);    //音频播放
                        break;

                    case 3:
                        gotoDocPreview(position, bean, tchadapter);   //文档预览
                        break;

                    case 4:
                        gotoVideoPlay(position, bean);
                    default:
                        break;
                }
            });
        } else {
            tchRecyclerView.setVisibility(View.GONE);
        }

        // The review section is shown whenever a teacher review exists.
        tchLayout.setVisibility(View.VISIBLE);
    }

    //首次加载时才显示加载框
    @Override
    public void showLoading() {
        // Later reloads rely on the swipe spinner instead of the dialog. If the first load failed,
        // homework is still null and a retry shows the dialog again.
        if (null == homework) {
            super.showLoading();
        }
    }

    @Override
    public void onLoadState() {
        isloading = false;
        // Stops the swipe spinner that a pull-down started.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onErrorView(int code, String errorMsg) {
        // Codes above 100 swap the content for the error image, so 500 shows the image while 0
        // only shows a toast. Every error shows a toast.
        if (code > 100) {
            emptyIv.setImageResource(R.mipmap.network_error_image);
            emptyIv.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        showToastMsg(errorMsg);
    }

    /**
     * 打开作业提交页面
     *
     * @param content 提交的内容
     */
    private void gotoSubmitHomework(StuHomeworkContent content) {
        Intent intent = new Intent(activity, HomeworkSubmitActivity.class);
        // The stuContent extra comes from homework, not from the parameter; the parameter only
        // decides whether it is attached.
        intent.putExtra("workId", homework.getWorkId());
        intent.putExtra("stuId", stuId);
        if (null != content) {
            intent.putExtra("stuContent", homework.getStudentContent());
        }
        // Started for a result so that a successful return triggers a reload through
        // onActivityResult.
        startActivityForResult(intent, RESULT_HOMEWORK_DETAIL_REFRESH);
    }

    /**
     * 金星页面
     */
    private void gotoHomeworkGood() {
        Intent intent = new Intent(activity, HomeworkGoodActivity.class);
        intent.putExtra("workId", homework.getWorkId());
        // Started without a result, so coming back from this page does not reload.
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Stops any attachment audio before leaving.
        stopAudioPlay();

        Intent resultIntent = new Intent();
        // Always returns RESULT_OK; the caller uses isRefresh to decide whether to reload.
        resultIntent.putExtra("isRefresh", refreshFlag);
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
