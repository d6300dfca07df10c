/*
 * Binds an attendance card for one student. The user types a card number, AttendCardPresenter
 * sends it with action code 1, and on success the screen finishes with an OK result carrying
 * isRefresh so the calling screen can reload.
 */
package cn.telbevo.ps.ui.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.child.mvp.AttendCardPresenter;
import cn.telbevo.ps.ui.child.mvp.IAttendCardView;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 绑定考勤卡(考勤页未绑卡时进入), 绑定成功返回考勤页刷新
 */
@CreatePresenter(presenter = AttendCardPresenter.class)
public class BindingCardActivity extends BaseActivity implements IAttendCardView {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.card_no_ed)
    EditText cardNoEd;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    @PresenterVariable
    AttendCardPresenter presenter;

    private String stuId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_binding_card;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Student id comes only from the stuId extra and is passed unchanged with the bind
        // request.
        stuId = getIntent().getStringExtra("stuId");
        titleView.setTitleText("绑定考勤卡");
        titleView.setLeftClick(view -> onBackPressed());
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        String cardNo = cardNoEd.getText().toString().trim();
        // Empty or whitespace-only input is rejected before any request is made.
        if (TextUtils.isEmpty(cardNo)) {
            showToastMsg("请输入考勤卡号");
            return;
        }
        presenter.attendOpenCard(stuId, cardNo, 1);
    }

    @Override
    public void resultAttendCard() {
        showToastMsg("绑定成功");
        Intent intent = new Intent();
        // Flag read by the calling screen. Leaving by back without binding sets no result, since
        // back is not overridden here.
        intent.putExtra("isRefresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
