/*
 * Receives callbacks from the push SDK's intent service. Transparent messages are acknowledged
 * with a feedback call, logged and decoded to a string. The string goes to PushDataAnalyze only
 * when the current user id appears in the payload's userId list. New client ids are handed to
 * ClientIdPush for binding, and the other callbacks are empty.
 */
package cn.telbevo.ps.push;

import android.content.Context;
import android.util.Log;

import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class DemoIntentService extends GTIntentService {


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);



        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Bytes are decoded with the platform default charset.
            String data = new String(payload);

            Log.i("GTIntentService", "Got Payload:" + data);
            sendMessage(data);
        }

        Log.d("GTIntentService", "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // ClientIdPush skips the network call when this id is already bound for the current user.
        ClientIdPush.getInstance().pushClientId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }


    private void sendMessage(String data){
        Gson gson = new Gson();
        // Parsed without a type argument only to read the userId list; the full string is passed
        // on for PushDataAnalyze to parse itself.
        PushTableData pushData = gson.fromJson(data,PushTableData.class);
        if(pushData.userId != null && pushData.userId.size()>0){
            String currentUserId = SharePrefUtil.getInstance().getUserId();
            for(int i=0;i<pushData.userId.size();i++){
                // Analysis runs once per matching list entry, so a user id listed twice is
                // analysed twice.
                if(currentUserId.equals(pushData.userId.get(i))){
                    // 1.是否是当前用户推送
                    PushDataAnalyze.analyze(this,data);
                }
            }
        }
    }


}
