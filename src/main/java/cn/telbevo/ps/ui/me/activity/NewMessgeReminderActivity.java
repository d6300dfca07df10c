package cn.telbevo.ps.ui.me.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.login.entity.User;
import cn.telbevo.ps.ui.me.mvp.IUserView;
import cn.telbevo.ps.ui.me.mvp.UserPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 新消息提醒: 各开关保存在本地(MessageRemindUtil 读取), 并同步到服务器
 */
@CreatePresenter(presenter = UserPresenter.class)
public class NewMessgeReminderActivity extends BaseActivity implements IUserView {

    //本地开关的key
    public static final String KEY_ACCEPT = "msgRemindAccept";
    public static final String KEY_NOTIFY = "msgRemindNotify";
    public static final String KEY_CLASSZONE = "msgRemindClasszone";
    public static final String KEY_ATTEND = "msgRemindAttend";
    public static final String KEY_NEWS = "msgRemindNews";
    public static final String KEY_NIGHT = "msgRemindNight";

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.accept_ch)
    CheckBox acceptCh;
    @BindView(R.id.notify_ch)
    CheckBox notifyCh;
    @BindView(R.id.classzone_ch)
    CheckBox classzoneCh;
    @BindView(R.id.attend_ch)
    CheckBox attendCh;
    @BindView(R.id.news_ch)
    CheckBox newsCh;
    @BindView(R.id.night_ch)
    CheckBox nightCh;
    @PresenterVariable
    UserPresenter mPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_new_message_reminder;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setTitleText("新消息提醒");
        titleView.setLeftClick(v -> onBackPressed());
        initSwitch(acceptCh, KEY_ACCEPT, true);
        initSwitch(notifyCh, KEY_NOTIFY, true);
        initSwitch(classzoneCh, KEY_CLASSZONE, true);
        initSwitch(attendCh, KEY_ATTEND, true);
        initSwitch(newsCh, KEY_NEWS, true);
        initSwitch(nightCh, KEY_NIGHT, false);
    }

    private void initSwitch(CheckBox checkBox, String key, boolean def) {
        boolean isOpen = SharePrefUtil.getInstance().get(key, def);
        checkBox.setChecked(isOpen);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharePrefUtil.getInstance().put(key, isChecked);
            saveReminder();
        });
    }

    /**
     * 同步到服务器: deviceType 1 android, accept 接收消息, disturbanceAtNight 夜间免打扰, qMsgNew 班级圈新消息
     */
    private void saveReminder() {
        mPresenter.reminderSaveRequest(1, acceptCh.isChecked() ? 1 : 0,
                nightCh.isChecked() ? 1 : 0, classzoneCh.isChecked() ? 1 : 0);
    }

    @Override
    public void resultPersonInfo(User user) {

    }

    @Override
    public void resultUserModi(Data data) {

    }
}
