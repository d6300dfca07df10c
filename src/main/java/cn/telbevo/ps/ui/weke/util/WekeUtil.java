/*
 * Static entry points for weke downloads that pass each request to the WekeDownTask singleton,
 * obtained with the caller's context. The two add methods first record the download in
 * WekeDownDbUtil, then queue the task and confirm with a short toast; start, stop, delete and
 * their all-tasks forms only delegate.
 */
package cn.telbevo.ps.ui.weke.util;

import android.content.Context;
import android.widget.Toast;

import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.db.WekeDownDbUtil;
import cn.telbevo.ps.ui.weke.service.WekeDownTask;

public class WekeUtil {
    //初始化Download任务
    public static void initAllStoryTask(Context context){
        WekeDownTask.getInstance(context).initAllWekeTask();
    }
    //Weke单个任务添加
    public static void addDownload(Context context, Special special, Course course){
        // The record is written before the task is queued; unlike the list version, no result is
        // checked, so the toast always shows.
        WekeDownDbUtil.getInstance().installDownWeke(special,course);
        WekeDownTask.getInstance(context).addWekeTask(course);
        Toast.makeText(context, "已添加到下载队列", Toast.LENGTH_SHORT).show();
    }

    //Weke整个任务添加
    public static void addListDownload(Context context, Special special){
        // The course list is queued only when installAllDownWeke returns true; on false nothing is
        // queued and a failure toast shows instead.
        if(WekeDownDbUtil.getInstance().installAllDownWeke(special,special.getCourseList())){
            WekeDownTask.getInstance(context).addWekeTaskList(special.getCourseList());
            Toast.makeText(context, "已添加到下载队列", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context, "加入下载队列失败", Toast.LENGTH_SHORT).show();
        }
    }

    //开始下载
    public static void startDownload(Context context, Course course){
        WekeDownTask.getInstance(context).startWekeTask(course);
    }

    //停止下载
    public static void stopDownload(Context context, Course course){
        WekeDownTask.getInstance(context).stopWekeTask(course);
    }

    //删除
    public static void deleteDownload(Context context, Course course){
        WekeDownTask.getInstance(context).deleteWekeTask(course);
    }

    //全部开始
    public static void allStartDownload(Context context){
        WekeDownTask.getInstance(context).startAllWekeTask();
    }

    //全部停止
    public static void allStopDownload(Context context){
        WekeDownTask.getInstance(context).stopAllWekeTask();
    }

    //全部删除
    public static void allDeleteDownload(Context context){
        WekeDownTask.getInstance(context).deleteAllWekeTask();
    }

}
