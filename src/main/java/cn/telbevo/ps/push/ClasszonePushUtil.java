package cn.telbevo.ps.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.telbevo.ps.R;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.util.MessageRemindUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ClasszonePushUtil {
    /**
     * Unlike AttendanceUtil, parse errors are not caught here and propagate to the caller.
     */
    public static void handleMessage(String data, Context context) {
        // 1.解析
        Log.i("ClasszonePushUtil", "handleMessage : data = " + data);
        Type pushType = new TypeToken<PushTableData<ClasszonePushReceiveBean>>() {
        }.getType();
        Gson gson = new Gson();
        PushTableData<ClasszonePushReceiveBean> pushData = gson.fromJson(data, pushType);
        ClasszonePushReceiveBean pushBean = pushData.pushJson;
        if (pushBean == null) {
            return;
        }
        // 2.新消息取消自己发
        if (pushBean.getPushAccountId().equals(SharePrefUtil.getInstance().getUserId())) {
            return;
        }
        // 3.消息提醒配置
        if (MessageRemindUtil.getInstance().isClasszoneMsgRemind()) {
            // 通知弹窗
            if (1 == pushBean.getMsgType())
                initNewClasszoneNotifition(context, pushBean);
            // 非当前班级
            if (TextUtils.isEmpty(SharePrefUtil.getInstance().getClaszoneQid())||
                    !SharePrefUtil.getInstance().getClaszoneQid().equals(pushBean.getqId())) {
                // 新表白
                if (1 == pushBean.getMsgType()) {
                    // 保存信息，用户消息提醒
                    SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_UNIT + pushBean.getqId(), true);
                    // 标记一条新消息
                    NewMsgMarkUtil.installMsg(context, pushBean.getqId(), 3, pushBean.getTitle(), data);
                }
                // 老点赞
                else if (2 == pushBean.getMsgType() && 1 == pushBean.getIsRemind()) {
                    // 保存信息，用户消息提醒
                    SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_UNIT + pushBean.getZan().getqId(), true);
                    // 标记一条新消息
                    NewMsgMarkUtil.installMsg(context, pushBean.getZan().getqId(), 4, pushBean.getTitle(), data);
                    // 标记有一条相关消息
                    SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, true);
                }
                // 回复
                else if (3 == pushBean.getMsgType() && 1 == pushBean.getIsRemind()) {
                    // 保存信息，用户消息提醒
                    SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_UNIT + pushBean.getReply().getqId(), true);
                    // 标记一条新消息
                    NewMsgMarkUtil.installMsg(context, pushBean.getReply().getqId(), 5, pushBean.getTitle(), data);
                    // 标记有一条相关消息
                    SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, true);
                }
            }

        }
        // Broadcast for every message not sent by the user, regardless of reminder settings.
        Intent intent = new Intent();
        intent.putExtra("push_classzone", pushBean);
        BroadcastUtils.sendBroadcastIntent(context, ReceiverCommon.PUSH_CLASSZONE, intent);
    }

    private static void initNewClasszoneNotifition(Context context, ClasszonePushReceiveBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.putExtra("position", 1);
        intent.putExtra("push_receive_qid", bean.getqId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same request code and default notification id as other pushes, so this replaces any
        // earlier default notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.getInstance(context).sendNotification(bean.getTitle(), bean.getContent(), pendingIntent);
    }
}
