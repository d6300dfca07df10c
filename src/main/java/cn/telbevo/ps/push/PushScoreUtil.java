package cn.telbevo.ps.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telbevo.ps.R;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.score.ScoreActivity;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 推送-成绩信息
 */
public class PushScoreUtil {

    public static void onReceiveNotice(Context context, String jsonStr) {
        PushScoreBean msg = null;
        try {
            Gson gson = new Gson();
            PushTableData<PushScoreBean> result = gson.fromJson(jsonStr,
                    new TypeToken<PushTableData<PushScoreBean>>() {
                    }.getType());
            msg = result.pushJson;

            //成绩，通知计数-每条推送增加一个
            int markNumScore = SharePrefUtil.getInstance().get(
                    SpKEY.PUSH_CONFIG_KEY.PUSH_SCORE_MSG_MARK, 0);
            markNumScore = markNumScore + 1;
            SharePrefUtil.getInstance().put(
                    SpKEY.PUSH_CONFIG_KEY.PUSH_SCORE_MSG_MARK, markNumScore);

            //成绩推送
            Intent intent = new Intent(context, ScoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(context, R.string.app_name, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationUtils notificationUtils = NotificationUtils.getInstance(context);
            notificationUtils.sendNotification(msg.getTitle(), msg.getContent(), pi);

            // 广播通信
            BroadcastUtils.sendBroadcastValue(context, ReceiverCommon.PUSH_SCORE_MSG, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
