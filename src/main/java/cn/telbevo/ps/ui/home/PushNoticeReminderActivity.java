/*
 * Shows a reminder screen for a push notice that needs a receipt, reading the notice as JSON from
 * the PUSH_NOTIFY_REMINDER_INFO preference. onCreateActivity parses that JSON into a
 * PushNoticeBean and fills the three text views, or clears the stored reminder and closes when
 * nothing was read. The look button opens the notice before closing, and the close button just
 * closes. Every exit (either button or back) calls clearReminder, which resets the flag and
 * empties the stored JSON.
 */
package cn.telbevo.ps.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.push.PushNoticeBean;
import cn.telbevo.ps.ui.notify.HomeworkActivity;
import cn.telbevo.ps.ui.notify.NoticeDetailActivity;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

/**
 * 需要回执的推送通知提醒(NoticeUtil 保存在 PUSH_NOTIFY_REMINDER_INFO)
 */
public class PushNoticeReminderActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.org_tv)
    TextView orgTv;

    /**
     * Set only in onCreateActivity. When it stays null the activity calls finish, so openNotice
     * always reads a parsed notice.
     */
    private PushNoticeBean notice;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_push_notice_reminder;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        String info = SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER_INFO, "");
        // An empty stored string skips parsing and leaves notice null.
        if (!TextUtils.isEmpty(info)) {
            notice = GsonUtil.getInstance().toObject(info, PushNoticeBean.class);
        }
        // Null covers both an empty preference and a parse that produced nothing. The stale keys
        // are cleared before closing, so the next launch does not retry the same data.
        if (notice == null) {
            clearReminder();
            finish();
            return;
        }
        // A blank title falls back to a fixed default headline. The last line shows the signature,
        // or the organisation name when no signature is set.
        titleTv.setText(TextUtils.isEmpty(notice.getTitle()) ? "一条新公告" : notice.getTitle());
        contentTv.setText(notice.getNoticeContent());
        orgTv.setText(TextUtils.isEmpty(notice.getSignature()) ? notice.getOrgName() : notice.getSignature());
    }

    @OnClick({R.id.look_btn, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.look_btn:
                openNotice();
                break;
            // Close needs no extra step: both cases fall through to clearing the reminder and
            // finishing.
            case R.id.close_btn:
                break;
        }
        clearReminder();
        finish();
    }

    /**
     * 打开通知详情(作业推送打开作业列表)
     */
    private void openNotice() {
        Intent intent;
        // Push type 7 opens HomeworkActivity with no extras. Any other type opens
        // NoticeDetailActivity with the notice id under "msgId" and a fixed status of 2.
        if (notice.getPushType() == 7) {
            intent = new Intent(activity, HomeworkActivity.class);
        } else {
            intent = new Intent(activity, NoticeDetailActivity.class);
            intent.putExtra("msgId", notice.getId());
            intent.putExtra("status", 2);
        }
        startActivity(intent);
    }

    private void clearReminder() {
        // Both keys are reset together: the flag becomes false and the info becomes an empty
        // string, which onCreateActivity treats as no notice.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER, false);
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER_INFO, "");
    }

    @Override
    public void onBackPressed() {
        // Back clears the reminder too, matching the button paths.
        clearReminder();
        super.onBackPressed();
    }
}
