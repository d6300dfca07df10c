package cn.telbevo.ps.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.telbevo.ps.R;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.util.MessageRemindUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * 推送url的地址
 */
public class PushUrlsUtil {

    public static void onReceiveUrl(Context context, String jsonStr) {
        PushUrlBean msg = null;
        try {
            Gson gson = new Gson();
            PushTableData<PushUrlBean> result = gson.fromJson(
                    jsonStr, new TypeToken<PushTableData<PushUrlBean>>() {
                    }.getType());
            msg = result.pushJson;
        } catch (JsonSyntaxException jse) {
            Log.d("ybt", "\u516c\u544ajson\u89e3\u6790\u9519\u8bef(JsonSyntaxException)" + jse.getMessage());
        } catch (JsonParseException e) {
            Log.d("ybt", "\u516c\u544ajson\u89e3\u6790\u9519\u8bef(JsonParseException)" + e.getMessage());
        } catch (Exception e) {
            Log.d("ybt", "\u516c\u544ajson\u89e3\u6790\u9519\u8bef(Exception)" + e.getMessage());
        }

        if (msg != null && MessageRemindUtil.getInstance().isNewsMsgRemind()) {
            // 动作：跳转到APP内打开
            Intent intent = new Intent();
            intent.setClass(context, NormalWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("title", msg.getUrlAddressTitle());
            intent.putExtra("url", msg.getUrlAddress());

            PendingIntent pi = PendingIntent.getActivity(context, R.string.app_name, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // 通知
            NotificationUtils notificationUtils = NotificationUtils.getInstance(context);
            notificationUtils.sendNotification(msg.getUrlAddressTitle(),
                    msg.getUrlAddressSubTitle(), pi);
        }
    }
}
