/*
 * Lets a user file a leave request for one child. The child comes in through the intent, the user
 * picks a start and end time and a reason, and the form is submitted through LeavePresenter. After
 * each text edit or accepted time pick, and on submit, the screen posts message code 0, 1 or 2 to
 * mhandler. The handler then recomputes the day count, re-checks whether every field is filled and
 * toggles the submit state, or sends the request. The presenter reports back through
 * resultAttendLeaveAdd, which closes the screen with RESULT_OK on success.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.InputFilterUtil;
import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;
import cn.telbevo.ps.ui.attend.interfaces.ILeaveView;
import cn.telbevo.ps.ui.attend.mvp.LeavePresenter;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.timepicker.TimePickerUtil;
import cn.telbevo.ps.view.TitleBarView;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 请假 添加
 */
@CreatePresenter(presenter = LeavePresenter.class)
public class AttendLeaveActivity extends BaseActivity implements ILeaveView {

    @BindView(R.id.title_view)
    TitleBarView titleView;

    @BindView(R.id.tv_leave_name)
    TextView tv_leave_name;

    @BindView(R.id.rl_leave_name)
    RelativeLayout rl_leave_name;

    @BindView(R.id.tv_leave_start_time)
    TextView time_leave_start;

    @BindView(R.id.rl_leave_start_time)
    RelativeLayout start_time;

    @BindView(R.id.tv_leave_end_time)
    TextView time_leave_end;

    @BindView(R.id.rl_leave_end_time)
    RelativeLayout end_time;

    @BindView(R.id.tv_leave_time)
    TextView leave_time;

    @BindView(R.id.tv_leave_reason_1)
    CheckedTextView tv_1;

    @BindView(R.id.tv_leave_reason_2)
    CheckedTextView tv_2;

    @BindView(R.id.tv_leave_content)
    EditText leave_content;

    @BindView(R.id.tv_leave_content_num)
    TextView tv_reason_num;

    @BindView(R.id.tv_leave_submit)
    TextView submint;

    /**
     * Child passed in by the caller under the extra "attend_leave"; its id and name are sent with
     * the request.
     */
    private Child child = null;
    InputMethodManager inputMethodManager;

    /**
     * Moment this activity instance was created, in epoch milliseconds; picked times earlier than
     * it are rejected. It is captured once, so it does not advance while the screen stays open.
     */
    long nowTimeStr = new Date().getTime();

    // 请假开始时间和结束时间转长整数
    long startLongTime = 0, endLongTime = 0;
    // 请假开始时间和结束时间弹出时间点选择器的标示
    private int ID_START_TIME = 1, ID_END_TIME = 2;

    /**
     * Day count text produced by message 1, e.g. "1.5"; stays null until a start/end pair yields
     * more than zero days, and is sent as it is with the request.
     */
    String d = null;
    /**
     * Time of the last emoji warning toast, used to show that toast at most once per 3 seconds.
     */
    private long toastT = 0;
    /**
     * True only while name, both times and the reason are all non-blank; set by mhandler and
     * checked before a submit tap does anything.
     */
    private boolean submintFlage = false;

    @PresenterVariable
    LeavePresenter presenter;

    /**
     * Rejects any inserted chunk containing a character in the listed ranges: returning "" drops
     * the whole insertion, including ordinary characters typed or pasted with it, while returning
     * null keeps the input unchanged.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                long t = System.currentTimeMillis();
                // Throttles the warning: with toastT at 10000, an emoji at 12000 is dropped
                // silently, while one at 13500 shows the toast and resets toastT.
                if ((t - toastT) > 3000) {
                    toastT = t;
                    showToastMsg("请假不支持输入自定义表情");
                }
                return "";
            }
            return null;
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_attendance_leave;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initDatas();
        setListener();
    }

    public void setListener() {
        // The 40-character count filter runs first, then the emoji filter; the setText calls from
        // the reason buttons pass through these filters too.
        leave_content.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(40), emojiFilter});
        // The watcher keeps the counter label in step and posts message 0, so the submit state is
        // re-evaluated after every edit.
        leave_content.addTextChangedListener(watcher);
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the screen closes; resultAttendLeaveAdd also leaves
        // through here.
        hideKeyBoard();
        super.onBackPressed();
    }

    public void initDatas() {
        // Requires a Child under "attend_leave"; without it the next line fails on null.
        child = (Child) getIntent().getSerializableExtra("attend_leave");
        tv_leave_name.setText(child.getStuName());
    }


    /**
     * Single click handler for the six bound views; the time rows close the keyboard before
     * opening a picker.
     */
    @OnClick({R.id.rl_leave_end_time, R.id.rl_leave_start_time,
            R.id.tv_leave_content, R.id.tv_leave_reason_1, R.id.tv_leave_reason_2,
            R.id.tv_leave_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_leave_end_time:
                hideMethod(leave_content);
                timingChoose(nowTimeStr, ID_END_TIME);
                break;
            case R.id.rl_leave_start_time:
                hideMethod(leave_content);
                timingChoose(nowTimeStr, ID_START_TIME);
                break;
            case R.id.tv_leave_content:
                showKeyBoard();
                break;
            // The two preset reasons act as a toggle pair: checking one unchecks the other and
            // copies its text into the reason field, while unchecking it clears the field. setText
            // triggers the watcher, so the submit state is updated through message 0.
            case R.id.tv_leave_reason_1:
                if (tv_1.isChecked()) {
                    tv_1.setChecked(false);
                    leave_content.setText("");
                } else {
                    tv_1.setChecked(true);
                    tv_2.setChecked(false);
                    leave_content.setText(tv_1.getText().toString());
                }
                // Moves the cursor to the end of the replaced text and refreshes the counter, e.g.
                // a 4-character preset shows "4/40".
                leave_content.setSelection(leave_content.length());
                tv_reason_num.setText(leave_content.length() + "/40");
                break;
            case R.id.tv_leave_reason_2:
                if (tv_2.isChecked()) {
                    tv_2.setChecked(false);
                    leave_content.setText("");
                } else {
                    tv_2.setChecked(true);
                    tv_1.setChecked(false);
                    leave_content.setText(tv_2.getText().toString());
                }
                leave_content.setSelection(leave_content.length());
                tv_reason_num.setText(leave_content.length() + "/40");
                break;
            case R.id.tv_leave_submit:
                // Ignored until every field is filled; the request itself is sent from mhandler as
                // message 2.
                if (!submintFlage) {
                    return;
                }
                hideKeyBoard();
                mhandler.obtainMessage(2).sendToTarget();
                break;
            default:
                break;
        }
    }

    protected void showKeyBoard() {
        leave_content.requestFocus();
        KeyboardUtils.showKeyboard(leave_content);
    }

    protected void hideKeyBoard() {
        KeyboardUtils.hideKeyboard(leave_content);
    }

    /**
     * 计算请假的天数
     */
    private double calculateTime() {
        // Returns 0 unless both times are set and the end is strictly after the start. The gap is
        // cut to whole hours before dividing by 24, so 09:00 to 15:30 the next day gives 30 hours
        // and 1.25 days.
        if (startLongTime <= 0 || endLongTime <= 0
                || endLongTime <= startLongTime) {
            return 0;
        }
        long l = Math.abs((endLongTime - startLongTime) / 1000 / 60 / 60);
        // 获取两日期相差的天数
        return (double) l / (double) 24;
    }

    /**
     * 请假起始时间的日期判断
     */
    public boolean calculateTimingDate(long time, int id_time) {
        // Checks a picked time against the creation moment and the other end of the range, showing
        // a toast and returning false on the first failure. A start may move freely while no end
        // is set. An end needs a start first and may equal it, in which case calculateTime yields
        // 0 and message 1 leaves the day label and d as they were.
        if (time < nowTimeStr) {
            showToastMsg("请假时间不能早于当天时间");
            return false;
        }
        if (id_time == ID_START_TIME) {
            if (endLongTime > 0 && time > endLongTime) {
                showToastMsg("请假结束时间必须晚于请假开始时间");
                return false;
            }
        } else {
            if (startLongTime <= 0) {
                showToastMsg("请假开始时间不能为空！");
                return false;
            }
            if (time < startLongTime) {
                showToastMsg("请假结束时间必须晚于请假开始时间");
                return false;
            }
        }
        return true;
    }

    private void timingChoose(long day, final int id_time) {

        // The callback validates the picked date first, so a rejected pick leaves the stored time
        // and its label unchanged. An accepted pick stores the millis, shows them formatted and
        // posts message 1 to recompute the days. Cases 1 and 2 match ID_START_TIME and
        // ID_END_TIME.
        TimePickerUtil.getInstance().showAttendLeaveTime(activity,
                date -> {
                    long time = date.getTime();
                    String theme = TimeUtil.getTimeFormt(date.getTime(),
                            TimeUtil.YYYYMMDDHHMM_FORMAT1);
                    if (!calculateTimingDate(time, id_time)) {
                        return;
                    }
                    switch (id_time) {
                        case 1:
                            startLongTime = time;
                            time_leave_start.setText(theme);
                            break;
                        case 2:
                            endLongTime = time;
                            time_leave_end.setText(theme);
                            break;

                        default:
                            return;
                    }
                    mhandler.obtainMessage(1).sendToTarget();
                });
    }

    private void hideMethod(EditText view) {
        KeyboardUtils.hideKeyboard(view);
    }

    private TextWatcher watcher = new TextWatcher() {

        // Set in beforeTextChanged to the text object being edited, and read back in
        // afterTextChanged for the length checks.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        private boolean isEdit = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = leave_content.getSelectionStart();
            selectionEnd = leave_content.getSelectionEnd();
            // 1 to 40 characters only update the counter; an empty field shows "0/40".
            if (temp.length() > 0 && temp.length() <= 40) {
                tv_reason_num.setText(temp.length() + "/" + "40");
            } else if (temp.length() > 40) {
                // Over 40: removes the character before the cursor through the selection end, puts
                // the text back, restores the cursor and warns with a toast.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                leave_content.setText(s);
                leave_content.setSelection(tempSelection);
                tv_reason_num.setText(temp.length() + "/" + "40");
                Toast.makeText(activity, "请假理由最多40个字！",
                        Toast.LENGTH_SHORT).show();
            } else {
                tv_reason_num.setText("0/" + "40");
            }

            // In every branch, message 0 re-checks whether submit can be enabled.
            mhandler.obtainMessage(0).sendToTarget();
        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, and each message is handled after the current callback returns. Every message
     * first snapshots the trimmed field texts, with the reason cut to 40 characters.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String name = tv_leave_name.getText().toString().trim();
            String time_start = time_leave_start.getText().toString().trim();
            String time_end = time_leave_end.getText().toString().trim();
            String res = leave_content.getText().toString().trim();
            if (res != null && res.length() > 40) {
                res = res.substring(0, 40);
            }
            switch (msg.what) {
                case 0:// 输入内容
                    break;
                case 1:// 计算天数
                    // Rounds the day count to halves. Leftover hours of 10 or more (10/24 ≈ 0.4167
                    // > 0.416) round up to a whole day, and 1 to 9 leftover hours add half a day.
                    // For example, 30 hours = 1.25 days gives "1.5", 34 hours gives "2" and 48
                    // hours gives "2".
                    double leave_type = calculateTime();
                    if (leave_type > 0) {
                        int leaveLets = (int) Math.floor(leave_type);
                        double lave = leave_type - leaveLets;

                        if (lave > 0.416) {
                            d = String.valueOf(leaveLets + 1);
                        } else if (lave > 0) {
                            d = String.valueOf((double) leaveLets + 0.5d);
                        } else {
                            d = String.valueOf(leaveLets);
                        }
                        SpannableStringBuilder span = new SpannableStringBuilder();
                        SpannableString span_1 = new SpannableString("共：");
                        span.append(span_1);
                        SpannableString span_2 = new SpannableString(d + "天");
                        // Shows e.g. "共：1.5天", with the number and unit in red.
                        span_2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6666")), 0, span_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置前景色
                        span.append(span_2);
                        leave_time.setText(span);
                    }
                    break;
                case 2://提交请假单
                    // Sends the snapshot plus d, then returns so the submit state below is not
                    // recomputed.
                    presenter.attendLeaveAddRequest(child.getStuId(), child.getStuName(), time_start, time_end, d, res);
                    return;
                default:
                    return;
            }

            // Reached only for messages 0 and 1. Enables submit (green background) when name, both
            // times and reason are all non-empty after trimming, and otherwise disables it (gray
            // background).
            if (name == null || name.equals("") || time_start == null
                    || time_start.equals("") || time_end == null
                    || time_end.equals("") || res == null || res.equals("")) {
                submint.setBackgroundResource(R.drawable.xml_title_right_gray_bg);
                submintFlage = false;
            } else {
                submintFlage = true;
                submint.setBackgroundResource(R.drawable.xml_title_right_green_bg);
            }

        }
    };

    @Override
    public void resultAttendLeaveAdd(Data data) {
        // A result code of 1 counts as success: the caller receives RESULT_OK with onRefresh set
        // to true and the screen closes. Any other code shows the returned message.
        if (1 == data.getResultCode()) {
            Intent intent = getIntent();
            intent.putExtra("onRefresh", true);
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        }else {
            showToastMsg(data.getResultMsg());
        }
    }

    /**
     * Detail and list results belong to the shared ILeaveView interface and are not used by this
     * screen.
     */
    @Override
    public void resultAttendLeaveDetail(LeaveInfo detail) {

    }

    @Override
    public void resultAttendLeaveList(List<LeaveInfo> leaveList, boolean isNowLeave) {

    }
}
