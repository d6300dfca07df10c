/*
 * Screen for filing a correction request against one attendance record. It reads the record and
 * the student name from the launching intent and shows the photo, name and formatted time. The
 * three reason buttons are kept mutually exclusive by hand, and choosing one also sets the error
 * code and pre-fills the description. Submit checks the reason, the text and the network before
 * calling the presenter. The result callback shows the server message and closes the screen.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.base.AttendBaseActivity;
import cn.telbevo.ps.ui.attend.bean.ChildAttend;
import cn.telbevo.ps.ui.attend.mvp.AttendPresenter;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @class 描述 纠错申请提交页面
 */
@CreatePresenter(presenter = AttendPresenter.class)
public class AttendErrorSubmitActivity extends AttendBaseActivity {
    /**
     * The presenter whose attendErrorSubmit sends the request; its answer arrives in
     * resultAttendErrorSubmit.
     */
    @PresenterVariable
    private AttendPresenter presenter;


    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.image_iv)
    RoundImageView imageIv;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.attend_time_tv)
    TextView attendTimeTv;
    @BindView(R.id.error_title)
    TextView errorTitle;
    @BindView(R.id.error_cb_1)
    RadioButton errorCb1;
    @BindView(R.id.error_cb_2)
    RadioButton errorCb2;
    @BindView(R.id.error_cb_3)
    RadioButton errorCb3;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    /**
     * Holds the three reason buttons, which checkBox walks to check one and uncheck the rest. It
     * is filled in initView.
     */
    private List<RadioButton> rtList = new ArrayList<>();

    private ChildAttend detail;
    private String stuName;

    /**
     * -1 means no reason has been chosen yet, and submit refuses to proceed in that case.
     */
    private int errorType = -1;

    @Override
    public int getLayoutRes() {
        return R.layout.attend_activity_error_submit;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run first because checkBox relies on rtList; intiData runs last and reads
        // the intent extras.
        initView();
        initEvent();
        intiData();

    }

    private void initView() {
        rtList.add(errorCb1);
        rtList.add(errorCb2);
        rtList.add(errorCb3);
    }

    private void intiData() {
        Intent intent = getIntent();
        detail = (ChildAttend) intent.getSerializableExtra("detail");
        stuName = intent.getStringExtra("stuName");
        // When the record extra is missing, only a toast is shown; the activity stays open with
        // the header fields left unfilled.
        if (detail == null) {
            showToastMsg("参数错误");
            return;
        }
        imageIv.setImageUrl(detail.getAttendPic(), 16.0F);
        stuNameTv.setText(String.format("学生姓名: %s", stuName));
        // The creation time is formatted with TimeUtil before being shown.
        attendTimeTv.setText(String.format("考勤时间: %s", TimeUtil.getTimeFormt(detail.getCreatetime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());

    }


    @OnClick({R.id.error_cb_1, R.id.error_cb_2, R.id.error_cb_3, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.error_cb_1:
                // The codes do not follow button order: the first button sends 1, the second 0 and
                // the third 2.
                errorType = 1;
                checkBox(errorCb1);
                break;
            case R.id.error_cb_2:
                errorType = 0;
                checkBox(errorCb2);
                break;
            case R.id.error_cb_3:
                errorType = 2;
                checkBox(errorCb3);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void submit() {
        String content = contentEd.getText().toString();
        // Checks run in this order: a reason is chosen, the description is not blank, and the
        // network is available. The first check that fails shows its toast and stops.
        if (errorType == -1) {
            showToastMsg("请选择纠错原因");
            return;
        }
        // The trimmed text is only used for this check, so a whitespace-only entry is rejected,
        // while the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            showToastMsg("请输入问题描述");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToastMsg(UiUtils.getString(R.string.network_text));
            return;
        }
        presenter.attendErrorSubmit(detail.getAttendId(), errorType, content);
    }

    /**
     * Selecting a reason overwrites the description with that button's label, which discards
     * anything the user has already typed.
     */
    private void checkBox(RadioButton radioButton) {
        if (rtList != null && rtList.size() > 0) {
            for (int i = 0; i < rtList.size(); i++) {
                RadioButton rt = rtList.get(i);
                if (radioButton == rt) {
                    rt.setChecked(true);
                } else {
                    rt.setChecked(false);
                }
            }
            String title = radioButton.getText().toString();
            contentEd.setText(title);
        }
    }


    /**
     * 纠错提交
     */
    @Override
    public void resultAttendErrorSubmit(Data result) {
        // Shows the server's message and leaves the screen whatever the result says.
        showToastMsg(result.getResultMsg());
        onBackPressed();
    }
}
