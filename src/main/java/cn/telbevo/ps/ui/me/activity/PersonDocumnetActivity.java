/*
 * Profile editor. It copies nickname, sex and birthday from the User passed as the user_info extra
 * into local fields, shows them, and lets each row open an editor dialog. Any accepted change
 * updates the fields, refreshes the labels, and sends all three values to UserPresenter.
 * resultUserModi marks the screen as changed on a success code. On back, the isRefresh flag is
 * returned to the caller.
 */
package cn.telbevo.ps.ui.me.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import cn.telbevo.ps.view.dialog.ChooseSexDialog;
import cn.telbevo.ps.view.dialog.NormalEditDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 个人资料: extra user_info, 返回 isRefresh
 */
@CreatePresenter(presenter = UserPresenter.class)
public class PersonDocumnetActivity extends BaseActivity implements IUserView {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.nickname_layout)
    RelativeLayout nicknameLayout;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_layout)
    RelativeLayout birthdayLayout;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @PresenterVariable
    UserPresenter mPresenter;

    private String nickName;
    //性别 0女, 1男, 2未设置
    private int sex;
    private String birthday;
    /**
     * Set only after a successful server update, and returned on back press. It stays false if
     * nothing was saved.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_person_document;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setTitleText("个人资料");
        titleView.setLeftClick(v -> onBackPressed());
        User user = (User) getIntent().getSerializableExtra("user_info");
        // Without the extra there is nothing to edit, so the screen closes before any field is
        // read.
        if (user == null) {
            //个人信息还没有加载
            finish();
            return;
        }
        nickName = user.getNickName();
        sex = user.getSex();
        birthday = user.getBirthday();
        showInfo();
    }

    private void showInfo() {
        nicknameTv.setText(nickName);
        // Any sex code other than 1 or 0 shows 未设置; per the User field note, 2 means unset.
        sexTv.setText(sex == 1 ? "男" : sex == 0 ? "女" : "未设置");
        birthdayTv.setText(TextUtils.isEmpty(birthday) ? "未设置" : birthday);
    }

    @OnClick({R.id.nickname_layout, R.id.sex_layout, R.id.birthday_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nickname_layout:
                showEditNameDialog();
                break;
            case R.id.sex_layout:
                showEditSexDialog();
                break;
            case R.id.birthday_layout:
                showBirthdayDialog();
                break;
        }
    }

    private void showEditNameDialog() {
        NormalEditDialog dialog = new NormalEditDialog();
        dialog.setContentText(nickName);
        // The dialog caps nickname input at 10 characters.
        dialog.setContentLength(10);
        dialog.setOnClickListener(v -> {
            // The name is trimmed before the check, so an all-space name is rejected and leading
            // or trailing spaces are never saved.
            String name = dialog.getContentText().trim();
            if (TextUtils.isEmpty(name)) {
                showToastMsg("昵称不能为空");
                return;
            }
            // On an empty name the dialog stays open so the user can correct it. A valid name
            // closes the dialog even when unchanged, but only a different name triggers a request.
            dialog.dismiss();
            if (!name.equals(nickName)) {
                nickName = name;
                userModi();
            }
        });
        dialog.show(getSupportFragmentManager(), "edit_name");
    }

    private void showEditSexDialog() {
        ChooseSexDialog dialog = new ChooseSexDialog();
        // When sex is unset (2), the dialog opens with nothing preselected.
        if (sex != 2) {
            dialog.setSex(sex == 1 ? "男" : "女");
        }
        dialog.setOnClickListener(v -> {
            // Any click other than the male row maps to 0 (female). Choosing the current value
            // again sends nothing.
            int chosen = v.getId() == R.id.choose_sex_male_layout ? 1 : 0;
            dialog.dismiss();
            if (chosen != sex) {
                sex = chosen;
                userModi();
            }
        });
        dialog.show(getSupportFragmentManager(), "edit_sex");
    }

    private void showBirthdayDialog() {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday)) {
            // Expects yyyy-MM-dd, as in the User field note. The three parts become year, month
            // and day, and a month part of 06 becomes index 5 because Calendar months start at 0.
            // With no birthday, the picker opens on today.
            String[] date = birthday.split("-");
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        new DatePickerDialog(activity, (picker, year, month, dayOfMonth) -> {
            // DatePickerDialog reports a 0-based month, so 1 is added back. Zero padding keeps the
            // yyyy-MM-dd shape that the equality check and the split above rely on; for example,
            // month 0 and day 5 format as -01-05.
            String time = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            if (!time.equals(birthday)) {
                birthday = time;
                userModi();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Labels are refreshed from the local fields before the request, so the screen shows the new
     * value while the call is pending. All three fields are sent together every time.
     */
    private void userModi() {
        showInfo();
        mPresenter.userModiRequest(nickName, sex, birthday, "");
    }

    @Override
    public void resultPersonInfo(User user) {

    }

    @Override
    public void resultUserModi(Data data) {
        // A result code of 1 counts as success. Any other code shows the server message and leaves
        // isRefresh unchanged.
        if (1 == data.getResultCode()) {
            isRefresh = true;
            //昵称保存到本地
            SharePrefUtil.getInstance().saveUserInfo(nickName);
            showToastMsg("修改成功");
        } else {
            showToastMsg(data.getResultMsg());
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set on every back press, including the title bar's back button, which
        // calls onBackPressed. RESULT_OK is returned even when isRefresh is false.
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
