package cn.telbevo.ps.push;

import android.content.Context;

import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析，服务端-推送数据
 */
public class PushDataAnalyze {

    /*
     * ==================================================
     * DEFINE数据类型：
     * 1：公告（学校通知），有回执的公告信息
     * 2：班级圈 （通知有新的班级圈消息）
     * 3：育小童 （通知有新消息）
     * 4：考勤打卡 （发送后台推送的打卡，通知用户）
     * 5：推送URL（只有推送url地址，标题和副标题）
     * 6：不处理
     * 7：作业通知
     * 8：打卡
     * 10：不处理
     * 11：成绩
     * ==================================================
     */
    public static void analyze(Context context, String jsonStr) {
        //可知，推送消息类型
        int pushType = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            pushType = jsonObject.getInt("pushType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (pushType == 1) {
            //1：公告（学校通知），有回执的公告信息
            NoticeUtil.onReceiveNotice(context, jsonStr, pushType);
        } else if (pushType == 2) {
            //2：推送的是班级圈
            ClasszonePushUtil.handleMessage(jsonStr, context);
        } else if (pushType == 3) {
            //3：育小童 （通知有新消息）
            SharePrefUtil.getInstance().put(
                    SpKEY.PUSH_CONFIG_KEY.PUSH_LEARN_MARK_REFRESH, true);
            BroadcastUtils.sendBroadcastValue(context, ReceiverCommon.PUSH_STORY,
                    "push_story_refresh", "onRefresh");
        } else if (pushType == 4) {
            // 4:推送打卡数据
            AttendanceUtil.onReceiveAttendance(context, jsonStr);
        } else if (pushType == 5) {
            //5：推送原始URL（只有推送url地址，标题和副标题）
            PushUrlsUtil.onReceiveUrl(context, jsonStr);
        } else if (pushType == 6) {
            //6：不处理
        } else if (pushType == 7) {
            //7:作业推送
            NoticeUtil.onReceiveNotice(context, jsonStr, pushType);
        } else if (pushType == 8) {
            //8：打卡信息推送
            PushPunchinUtil.onReceiveNotice(context, jsonStr, pushType);
        } else if (pushType == 10) {
            //10：不处理
        } else if (pushType == 11) {
            //11：成绩录入推送
            PushScoreUtil.onReceiveNotice(context, jsonStr);
        }
    }
}
