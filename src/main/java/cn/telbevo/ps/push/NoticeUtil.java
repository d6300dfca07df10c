package cn.telbevo.ps.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.notify.HomeworkActivity;
import cn.telbevo.ps.ui.notify.NoticeActivity;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.MessageRemindUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * 处理-公告推送
 */
public class NoticeUtil {

    //自定义推送消息ID
    public static int Notify_notice_id = 2313;

    public static void onReceiveNotice(Context context, String jsonStr, int type) {
        PushNoticeBean msg = null;
        try {
            Gson gson = new Gson();
            PushTableData<PushNoticeBean> result = gson.fromJson(
                    jsonStr, new TypeToken<PushTableData<PushNoticeBean>>() {
                    }.getType());
            msg = result.pushJson;
        } catch (JsonSyntaxException jse) {
            Log.d("ybt", "\u516c\u544ajson\u89e3\u6790\u9519\u8bef(JsonSyntaxException)" + jse.getMessage());
        } catch (JsonParseException e) {
            Log.d("ybt", "\u516c\u544ajson\u89e3\u6790\u9519\u8bef(JsonParseException)" + e.getMessage());
        } catch (Exception e) {
            Log.d("ybt", "\u516c\u544ajson\u89e3\u6790\u9519\u8bef(Exception)" + e.getMessage());
        }

        if (msg == null) {
            return;
        }
        String title = msg.getTitle();
        if (title == null || title.length() <= 0) {
            title = "一条新公告";
        }

        boolean isMsgRead = false;
        if (type == 1) {
            isMsgRead = SysUtils.isTopActivity(
                    "cn.telbevo.ps.ui.notify.NoticeActivity", context);
        } else if (type == 7) {
            isMsgRead = SysUtils.isTopActivity(
                    "cn.telbevo.ps.ui.notify.HomeworkActivity", context);
        }

        if (MessageRemindUtil.getInstance().isNotifyMsgRemind()) {
            if (!isMsgRead) {
                Intent intent = new Intent();
                if (type == 1) {
                    int markNum = SharePrefUtil.getInstance().get(
                            SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0);
                    markNum = markNum + 1;
                    SharePrefUtil.getInstance().put(
                            SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, markNum);
                    intent.setClass(context, NoticeActivity.class);
                } else if (type == 7) {
                    int markNum = SharePrefUtil.getInstance().get(
                            SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, 0);
                    markNum = markNum + 1;
                    SharePrefUtil.getInstance().put(
                            SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, markNum);
                    intent.setClass(context, HomeworkActivity.class);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(context, R.string.app_name, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationUtils notificationUtils = NotificationUtils.getInstance(context);
                notificationUtils.sendNotification(msg.getTitle(), msg.getNoticeContent(), pi);
            }
        }

        //通知提醒用
        if (!TextUtils.isEmpty(msg.getConfirmFlag()) && "1".equals(msg.getConfirmFlag())) {
            SharePrefUtil.getInstance().put(
                    SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER, true);
            SharePrefUtil.getInstance().put(
                    SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER_INFO,
                    GsonUtil.getInstance().toJson(msg));
        }
        Intent intent = new Intent();
        intent.putExtra("push_notice", msg);
        intent.putExtra("title", title);
        intent.putExtra("read", isMsgRead);
        BroadcastUtils.sendBroadcastIntent(context, ReceiverCommon.PUSH_NOTICE, intent);
    }
}
