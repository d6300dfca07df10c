package cn.telbevo.ps.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telbevo.ps.R;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.push.bean.PushPunchinBean;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.punchin.PunchinTaskActivity;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 推送-打卡信息
 */
public class PushPunchinUtil {

    // 推送打卡MSG类型  1：新增  2：提醒
    private static final int MSGTYPE_ADD = 1;
    private static final int MSGTYPE_REMIND = 2;

    public static void onReceiveNotice(Context context, String jsonStr, int type) {
        PushPunchinBean msg = null;
        try {
            Gson gson = new Gson();
            PushTableData<PushPunchinBean> result = gson.fromJson(jsonStr,
                    new TypeToken<PushTableData<PushPunchinBean>>() {
                    }.getType());
            msg = result.pushJson;

            if (msg.getMsgType() == MSGTYPE_ADD || msg.getMsgType() == MSGTYPE_REMIND ) {
                // 推送消息类型打卡
                Intent intent = new Intent(context, PunchinTaskActivity.class);
                intent.putExtra("clockId", msg.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(context, R.string.app_name, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationUtils notificationUtils = NotificationUtils.getInstance(context);
                notificationUtils.sendNotification(msg.getTitle(), msg.getNoticeContent(), pi);
            }

            if (msg.getMsgType() == MSGTYPE_ADD ) {
                //打卡，通知计数
                int markNum = SharePrefUtil.getInstance().get(
                        SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, 0);
                markNum = markNum + 1;
                SharePrefUtil.getInstance().put(
                        SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, markNum);
            }

            // 广播通信
            BroadcastUtils.sendBroadcastValue(context, ReceiverCommon.PUSH_PUNCHIN_TASK,
                    "msgType", String.valueOf(msg.getMsgType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
