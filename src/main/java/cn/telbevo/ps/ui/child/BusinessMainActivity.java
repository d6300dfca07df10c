/*
 * Shows whether a student's business service is open and lets the user submit an open code. On
 * start and after each successful opening, ChildPresenter loads the student's details, and
 * resultChildDetail redraws the screen from smsFlag. openConnectorAuth sends the trimmed code, and
 * resultBusinessOpen reports success and reloads.
 */
package cn.telbevo.ps.ui.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.child.base.ChildBaseActivity;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.mvp.ChildPresenter;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 开通业务: 显示孩子的业务开通状态, 输入开通码由服务器校验开通
 */
@CreatePresenter(presenter = ChildPresenter.class)
public class BusinessMainActivity extends ChildBaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.sncode_ed)
    EditText sncodeEd;
    @BindView(R.id.open_btn)
    TextView openBtn;

    @PresenterVariable
    ChildPresenter mPresenter;

    private String stuId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_business_main;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setTitleText("开通业务");
        titleView.setLeftClick(view -> onBackPressed());
        stuId = getIntent().getStringExtra("stuId");
        // Loads the details at once so the state text and the input's visibility match the server.
        mPresenter.childDetail(stuId);
    }

    @OnClick(R.id.open_btn)
    public void onViewClicked() {
        // Whitespace around the code is trimmed, and blank input stops here with a prompt.
        String sncode = sncodeEd.getText().toString().trim();
        if (TextUtils.isEmpty(sncode)) {
            showToastMsg("请输入开通码");
            return;
        }
        // 由服务器校验开通码, 结果以服务器返回为准
        mPresenter.openConnectorAuth(stuId, sncode);
    }

    @Override
    public void resultChildDetail(Child child) {
        if (child == null) {
            return;
        }
        // Only smsFlag 1 counts as open. Any other value, including the default 0, keeps the input
        // and button visible.
        boolean isOpen = child.getSmsFlag() == 1;
        stateTv.setText(child.getStuName() + (isOpen ? " 已开通业务" : " 未开通业务"));
        sncodeEd.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        openBtn.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void resultBusinessOpen() {
        showToastMsg("开通成功");
        // Reloading instead of setting the flag locally lets the server's state hide the input
        // once the service is open.
        mPresenter.childDetail(stuId);
    }
}
