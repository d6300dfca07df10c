/*
 * Shows whether a child's attendance card is bound and lets the user bind a typed number or unbind
 * the current one. The child arrives as a serializable intent extra. Each bind or unbind goes
 * through AttendCardPresenter, and on success ChildPresenter reloads the child, whose card state
 * then redraws the screen. If anything changed, back navigation hands the refreshed child to the
 * caller as an OK result.
 */
package cn.telbevo.ps.ui.child;

import android.content.Intent;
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
import cn.telbevo.ps.ui.child.bean.AttendCard;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.mvp.AttendCardPresenter;
import cn.telbevo.ps.ui.child.mvp.ChildPresenter;
import cn.telbevo.ps.ui.child.mvp.IAttendCardView;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 工卡绑定: 绑定或解绑孩子的考勤卡, 返回最新的孩子信息(child)
 */
@CreatePresenter(presenter = {AttendCardPresenter.class, ChildPresenter.class})
public class AttendCardActivity extends ChildBaseActivity implements IAttendCardView {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.card_state_tv)
    TextView cardStateTv;
    @BindView(R.id.card_no_ed)
    EditText cardNoEd;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    @PresenterVariable
    AttendCardPresenter cardPresenter;
    @PresenterVariable
    ChildPresenter childPresenter;

    private Child child;
    // Set after any successful bind or unbind, and only then does onBackPressed return a result.
    private boolean isChanged = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_attend_card;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setTitleText("工卡绑定");
        titleView.setLeftClick(view -> onBackPressed());
        // If the extra is missing, the views keep their layout defaults and submit clicks are
        // dropped by the null check in onViewClicked.
        child = (Child) getIntent().getSerializableExtra("child");
        if (child == null) {
            showToastMsg("参数错误");
            return;
        }
        initValue();
    }

    // Returns null when the child has no card info, and callers use TextUtils.isEmpty so that null
    // and an empty number both mean unbound.
    private String cardNo() {
        AttendCard card = child.getCardInfo();
        return card == null ? null : card.getCardNo();
    }

    private void initValue() {
        String cardNo = cardNo();
        boolean bound = !TextUtils.isEmpty(cardNo);
        cardStateTv.setText(bound ? "已绑定: " + cardNo : "未绑定");
        cardNoEd.setText("");
        // The input only shows when the card is unbound, because unbinding sends the stored number
        // rather than typed text.
        cardNoEd.setVisibility(bound ? View.GONE : View.VISIBLE);
        submitBtn.setText(bound ? "解除绑定" : "绑定");
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        if (child == null) {
            return;
        }
        String cardNo = cardNo();
        // A bound card makes the button act as unbind with action code 2. Otherwise the trimmed
        // typed number is sent with code 1.
        if (!TextUtils.isEmpty(cardNo)) {
            // 解绑
            cardPresenter.attendOpenCard(child.getStuId(), cardNo, 2);
            return;
        }
        cardNo = cardNoEd.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            showToastMsg("请输入考勤卡号");
            return;
        }
        cardPresenter.attendOpenCard(child.getStuId(), cardNo, 1);
    }

    @Override
    public void resultAttendCard() {
        // This runs before the reload, so it still reads the old child: an empty card number here
        // means the request was a bind.
        showToastMsg(TextUtils.isEmpty(cardNo()) ? "绑定成功" : "解绑成功");
        isChanged = true;
        // 重新获取孩子信息
        childPresenter.childDetail(child.getStuId());
    }

    @Override
    public void resultChildDetail(Child child) {
        // A null detail keeps the previous child and display unchanged.
        if (child != null) {
            this.child = child;
            initValue();
        }
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("child", child);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
