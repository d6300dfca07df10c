/*
 * Handles an attendance push payload. It parses the JSON into PushTableData<PushAttendBean>, then
 * uses kaoqinType to decide which screen would already show the update. If that screen is not on
 * top and attendance reminders are on, it bumps unread counters in shared preferences and posts a
 * default notification that opens the attendance or leave screen. Whenever a bean was parsed, it
 * then broadcasts PUSH_ATTENDANCE with the kaoqinType.
 */
package cn.telbevo.ps.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.priraren.framework.util.SysUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.attend.activity.AttendLeaveHomeActivity;
import cn.telbevo.ps.ui.attend.activity.AttendanceActivity;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthDbUtil;
import cn.telbevo.ps.util.MessageRemindUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AttendanceUtil {

    public static void onReceiveAttendance(Context context, String data) {
        Type jsonType = new TypeToken<PushTableData<PushAttendBean>>() {}.getType();
        PushAttendBean attendBean = null;
        // A parse failure, an empty payload that makes Gson return null, or a missing pushJson all
        // leave attendBean null; the method then returns without notifying or broadcasting.
        try {
            Gson gson = new Gson();
            PushTableData<PushAttendBean> releaseBeanPushTableData = gson.fromJson(data, jsonType);
            attendBean = releaseBeanPushTableData.pushJson;
        } catch (JsonSyntaxException e) {
            Log.d("ybt", "公告json解析错误(JsonSyntaxException)" + e.getMessage());
        } catch (JsonParseException e){
            Log.d("ybt", "公告json解析错误(JsonParseException)" + e.getMessage());
        } catch (Exception e){
            Log.d("ybt", "公告json解析错误(Exception)" + e.getMessage());
        }
        if (attendBean == null) {
            return;
        }

        // 判断是否在考勤界面
        boolean isTopActivity = false;
        // Types 0, 1 and 4 check AttendanceActivity and type 3 checks AttendLeaveActivity; any
        // other type leaves isTopActivity false.
        if(attendBean.getKaoqinType()==0 || attendBean.getKaoqinType()==1 || attendBean.getKaoqinType()==4){
            isTopActivity = SysUtils.isTopActivity("cn.telbevo.ps.ui.attend.activity.AttendanceActivity",context);
        }else if(attendBean.getKaoqinType()==3){
            isTopActivity = SysUtils.isTopActivity("cn.telbevo.ps.ui.attend.activity.AttendLeaveActivity",context);
        }
        if(MessageRemindUtil.getInstance().isAttendMsgRemind() && !isTopActivity){
            String title = attendBean.getTitle();
            String content = attendBean.getContent();

            Intent intent = new Intent();
            if(attendBean.getKaoqinType()==0 || attendBean.getKaoqinType()==1 || attendBean.getKaoqinType()==4){
                // 保存信息，用户消息提醒
                SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND + attendBean.getStuId(), SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND + attendBean.getStuId(), 0) + 1);
                SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND, SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_ATTEND, 0) + 1);
                // 跳转考勤主页面
                intent.setClass(context, AttendanceActivity.class);
                intent.putExtra("stuId",attendBean.getStuId());
            }else if(attendBean.getKaoqinType()==3){
                // 保存信息，用户消息提醒
                SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_ATTENDANCE_MARK_LEAVE, 0)+1);
                // 跳转请假主页面
                intent.setClass(context, AttendLeaveHomeActivity.class);
                // The leave screen receives the child record looked up by stuId, not the raw id.
                intent.putExtra("attend_leave", UnitInfoAuthDbUtil.getInstance().queryChildByStuId(attendBean.getStuId()));
            }
            // NEW_TASK is required because context need not be an activity; CLEAR_TOP returns to
            // an existing instance of the target instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is fixed and FLAG_UPDATE_CURRENT is set, so pushes that target the
            // same screen share one PendingIntent, and the latest push replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationUtils.getInstance(context).sendNotification(title, content, pendingIntent);
        }
        // Sent even when no notification was posted, so listeners get the type whether reminders
        // are off or the screen is already on top.
        BroadcastUtils.sendBroadcastValue(context, ReceiverCommon.PUSH_ATTENDANCE,"kaoqinType",String.valueOf(attendBean.getKaoqinType()));
    }

}
