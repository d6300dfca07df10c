/*
 * Handles the playback timer alarm: it always tells the play service the timer has finished, and
 * for alarms tagged "send" it also resets the saved timing type to 0, 0.
 */
package cn.telbevo.ps.ui.learn.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.util.sp.SharePrefUtil;

public class AlarmReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //后台播放如果进行了定时则关闭对应服务
        GllPlayService.timeFinish();
        String msg =  intent.getStringExtra("msg");
        if ("send".equals(msg)){
            SharePrefUtil.getInstance().saveGllPlayTimingType(context, 0, 0);
        }
        Log.e("----","onReceive: "+msg);
    }
}
