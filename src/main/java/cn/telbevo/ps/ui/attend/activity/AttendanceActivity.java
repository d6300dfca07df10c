/*
 * Shows one student's attendance records for a chosen day, with a popup month calendar for picking
 * days. onCreateActivity inflates the popup, reads the student extras, sets up the list and
 * requests the current month through AttendPresenter, which answers in resultAttendDayStat or
 * onErrorView. A successful answer replaces calendars, and initChildAttenList then copies the
 * records of the day held in date into attendList, the adapter's backing list. Turning the
 * calendar's month requests that month again, while clicking a day inside the shown month changes
 * date and re-filters. Error codes swap in empty views that lead to card binding, business opening
 * or help pages.
 */
package cn.telbevo.ps.ui.attend.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.attend.adapter.AttendanceDetailAdapter;
import cn.telbevo.ps.ui.attend.base.AttendBaseActivity;
import cn.telbevo.ps.ui.attend.bean.AttendCalendar;
import cn.telbevo.ps.ui.attend.bean.ChildAttend;
import cn.telbevo.ps.ui.attend.mvp.AttendPresenter;
import cn.telbevo.ps.ui.child.BindingCardActivity;
import cn.telbevo.ps.ui.child.BusinessMainActivity;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.UrlUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.KCalendar;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;
import cn.telbevo.ps.view.popupwindow.FixedPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description：考勤日历记录
 */
@CreatePresenter(presenter = AttendPresenter.class)
public class AttendanceActivity extends AttendBaseActivity {

    @BindView(R.id.attend_home_title_view)
    TitleBarView titleView;
    @BindView(R.id.attend_home_recycle)
    RecyclerView recycle;
    @BindView(R.id.attend_home_time_layout)
    RelativeLayout calendarBtn;
    @BindView(R.id.attend_home_time_text)
    TextView dateText;
    @BindView(R.id.remind_text)
    LinearLayout remindText;
    /**
     * Request code for BindingCardActivity; onActivityResult reloads the month only when the
     * result carries this code.
     */
    private final int RESULT_BINDING_CARD = 1;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private List<ChildAttend> attendList = new ArrayList<ChildAttend>();
    /**
     * Recreated on every opening of the month chooser, while the inflated calendarView is reused
     * each time.
     */
    FixedPopupWindow calendarWindow;
    // 用于展示日历控件
    View calendarView;
    // 日历控件
    KCalendar kCalendar;
    ImageButton leftBtn;
    ImageButton rightBtn;
    TextView timeTv;
    AttendanceDetailAdapter adapter;
    /**
     * Selected day as shown in dateText; its first seven characters are the month prefix sent with
     * each reload of the selected day's month.
     */
    String date = null;
    /**
     * Month data from the last non-empty answer; it stays as is when an answer is empty or fails.
     */
    List<AttendCalendar> calendars= new ArrayList<AttendCalendar>();
    private String stuId = null;
    private String stuName = null;
    boolean loadingFlag = false;
    @PresenterVariable
    AttendPresenter attendPresenter;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_attendance;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initData();
        initEven();
    }

    private void initView() {
        calendarView = LayoutInflater.from(activity).inflate(R.layout.popup_attend_calendar, null);
    }

    private void initData() {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        // Subtracts this student's unread attendance count from the shared total and then zeroes
        // the student's own count, so with a total of 5 and 2 for this student the total becomes
        // 3.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND,SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND,0)
                -SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND+stuId,0));
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND+stuId,0);
        if (TextUtils.isEmpty(stuName)) {
            titleView.setTitleText("学生考勤");
        } else {
            titleView.setTitleText(stuName + "考勤");
        }
        date = TimeUtil.getYYYY_MM_DD();
        dateText.setText(date);
        adapter = new AttendanceDetailAdapter(attendList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);
        // Loads the month containing today; the list fills once the presenter answers.
        doClassAttenList(date.substring(0,7));
    }

    private void initEven() {
        titleView.setLeftClick((v) -> onBackPressed());
        calendarBtn.setOnClickListener(v -> chooseMonthPopupWindow());
        // Only the button and the image inside a row act; any other child click, or a position
        // with no item, is ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChildAttend attend = (ChildAttend) adapter.getItem(position);
            if (attend == null) {
                return;
            }
            if (view.getId() == R.id.btn) {
                gotoAttendError(attend);
            } else if (view.getId() == R.id.imahge_iv) {
                gotoImagePreview(attend);
            }
        });
    }

    private void initEmptyView(int resId) {
        remindText.setVisibility(View.GONE);
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(resId);
        // Tapping the empty view retries the month of the selected day.
        emptyView.setOnEmptyClickListener(()-> doClassAttenList(date.substring(0,7)));
        adapter.setEmptyView(emptyView);
    }

    private void gotoAttendError(ChildAttend attend) {
        Intent intent = new Intent(activity, AttendErrorSubmitActivity.class);
        intent.putExtra("detail", attend);
        intent.putExtra("stuName", stuName);
        startActivity(intent);
    }

    private void gotoImagePreview(ChildAttend attend) {
        // Opens the viewer only when the record has a picture path, as a single-item list starting
        // at position 0.
        if (!TextUtils.isEmpty(attend.getAttendPic())) {
            ArrayList<FileBean> fileBeanList = new ArrayList<>();
            FileBean fileBean = new FileBean();
            fileBean.setFilePath(attend.getAttendPic());
            fileBean.setFileType(1);
            fileBeanList.add(fileBean);
            Intent intent = new Intent(activity, MediaBrowseActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("files", fileBeanList);
            startActivity(intent);
        }
    }

    //请求学生某月的考勤数据
    private void doClassAttenList(String date) {
        // Without a student id no request is made and only a toast appears.
        if (TextUtils.isEmpty(stuId)) {
            showToastMsg("该学生不存在！");
        } else {
            loadingFlag = true;
            attendPresenter.attendDayStatRequest(stuId,date);
        }
    }

    /** 选择月份 */
    private void chooseMonthPopupWindow() {
        // A showing window is dismissed first so at most one popup uses calendarView at a time.
        if (calendarWindow != null && calendarWindow.isShowing()) {
            calendarWindow.dismiss();
            calendarWindow = null;
        }
        calendarWindow = new FixedPopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        calendarWindow.setFocusable(true);
        calendarWindow.setBackgroundDrawable(new BitmapDrawable());
        calendarWindow.showAsDropDown(calendarBtn, 0, 0);

        leftBtn = calendarView.findViewById(R.id.popup_attend_calendar_left_btn);
        rightBtn = calendarView.findViewById(R.id.popup_attend_calendar_right_btn);
        timeTv = calendarView.findViewById(R.id.popup_attend_calendar_time);
        kCalendar = calendarView.findViewById(R.id.popup_attend_calendar_view);

        // The calendar opens on the month of the selected day, with its days coloured from
        // calendars.
        Date ddate = TimeUtil.dateStringToDate(date,TimeUtil.YYYYMMDD_FORMAT1);
        Calendar cal = Calendar.getInstance();
        cal.setTime(ddate);
        kCalendar.showCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        timeTv.setText(TimeUtil.getYear(ddate)+"年"+TimeUtil.getMonth(ddate)+"月");
        kCalendar.setCalendarDaysBgColor(calendars);
        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // 点击的是上月或下月的日期时翻页，否则选中该日期
                int day = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // day holds the text between the first and last dash of dateFormat, the month
                // field of the clicked cell. If it is one before the shown month, or 12 while the
                // shown month is 1 (1 - 12 = -11), the page turns back; the mirror test turns
                // forward; otherwise the click is inside the shown month.
                if (kCalendar.getCalendarMonth() - day == 1
                        || kCalendar.getCalendarMonth() - day == -11) {
                    kCalendar.lastMonth();
                } else if (day - kCalendar.getCalendarMonth() == 1
                        || day - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                } else {
                    // Only a day inside the shown month becomes the selected date; the list is
                    // re-filtered from calendars already held, without a new request.
                    date = dateFormat;
                    dateText.setText(dateFormat);
                    initChildAttenList();
                    calendarWindow.dismiss();
                }
            }

        });
        // Fires when the page turns by button or by clicking an adjacent month's day; month is
        // zero-padded, so 3 is sent as "-03" after the year.
        kCalendar.setOnCalendarDateChangedListener((year, month) -> {
            timeTv.setText(year+"年"+month+"月");
            doClassAttenList(year+"-"+(month<10?"0"+month:month));
        });
        leftBtn.setOnClickListener(v -> kCalendar.lastMonth());
        rightBtn.setOnClickListener(v -> kCalendar.nextMonth());
    }

    //填充学生考勤记录
    private void initChildAttenList() {
        // Takes the records of the first calendar entry whose date, formatted like date, equals
        // it.
        attendList.clear();
        for (AttendCalendar attendCalendar : calendars) {
            if (date.equals(TimeUtil.getTimeFormt(attendCalendar.getDate(), TimeUtil.YYYYMMDD_FORMAT1))) {
                attendList.addAll(attendCalendar.getRecords());
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // An empty day hides the reminder and shows the no-attendance empty view.
        if (attendList.size()<=0) {
            //没有数据 显示无考勤的记录
            initEmptyView(R.mipmap.empty_icon_attend_main);
        } else {
            remindText.setVisibility(View.VISIBLE);
        }
        // Repaints the day colours when new month data arrives while the popup is open.
        if (calendarWindow!=null&&calendarWindow.isShowing()) {
            kCalendar.setCalendarDaysBgColor(calendars);
        }
    }

    @Override
    public void showLoading() {
        // The blocking loader shows only before any month data has been loaded, so later month
        // changes fetch without it.
        if (calendars.size()==0) {
            super.showLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when BindingCardActivity returns OK with isRefresh set.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_BINDING_CARD) {
            if (data.getBooleanExtra("isRefresh", false)) {
                doClassAttenList(date.substring(0,7));
            }
        }
    }

    @Override
    public void resultAttendDayStat(List<AttendCalendar> attendCalendarList) {
        // A successful answer shows the month chooser again, which error codes 2 to 4 hide.
        calendarBtn.setVisibility(View.VISIBLE);
        // An empty answer keeps the previous calendars and shows the no-attendance empty view.
        if (attendCalendarList != null && attendCalendarList.size()>0) {
            calendars.clear();
            calendars.addAll(attendCalendarList);
            initChildAttenList();
        } else {
            //暂无考勤信息
            initEmptyView(R.mipmap.empty_icon_attend_main);
        }
    }

    @Override
    public void onErrorView(int code, String message) {
        // Codes 2, 3 and 4 hide the month chooser and show a specific empty view; codes above 100
        // show a network error view whose tap retries; other codes change nothing.
        if (code == 2) {
            calendarBtn.setVisibility(View.GONE);
            notBindingCard();
        } else if (code == 3) {
            calendarBtn.setVisibility(View.GONE);
            notSchoolBus();
        } else if (code == 4) {
            calendarBtn.setVisibility(View.GONE);
            notOpenBusiness();
        } else if (code > 100) {
            calendarBtn.setVisibility(View.VISIBLE);
            initEmptyView(R.mipmap.network_error_image);
        }
    }

    private void notOpenBusiness() {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(R.mipmap.empty_icon_home_business);
        // Offers both opening the business and the help page.
        emptyView.setButton("开通业务", v -> gotoOpenBusiness());
        emptyView.setHelpButton("安全考勤问题常见问题", v -> gotoHelp());
        adapter.setEmptyView(emptyView);
    }

    private void notBindingCard() {
        remindText.setVisibility(View.GONE);
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(R.mipmap.empty_icon_attend_card);
        // The outcome of binding is handled in onActivityResult.
        emptyView.setButton("立即绑卡", v -> gotoBindingCard());
        emptyView.setHelpButton("安全考勤问题常见问题", v -> gotoHelp());
        adapter.setEmptyView(emptyView);
    }

    private void notSchoolBus() {
        remindText.setVisibility(View.GONE);
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(R.mipmap.empty_icon_attend_bus);
        // Only a help link, with no action button.
        emptyView.setHelpButton("安全考勤问题常见问题", v -> gotoHelp());
        adapter.setEmptyView(emptyView);
    }

    private void gotoBindingCard() {
        Intent intent = new Intent(activity, BindingCardActivity.class);
        intent.putExtra("stuId", stuId);
        // Started for result so a successful binding can reload the month.
        startActivityForResult(intent, RESULT_BINDING_CARD);
    }

    private void gotoOpenBusiness() {
        Intent intent = new Intent(activity, BusinessMainActivity.class);
        intent.putExtra("stuId", stuId);
        startActivity(intent);
    }

    private void gotoHelp() {
        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra("title", "安全考勤常见问题");
        // The help address is passed through UrlUtils.toLoginUrl before it is handed to the web
        // page.
        intent.putExtra("url", UrlUtils.toLoginUrl("https://help-app.example/help/attend.do"));
        startActivity(intent);
    }

}
