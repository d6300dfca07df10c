/*
 * Performs an app logout on the main thread. execute() submits a worker to a pool. The worker only
 * posts an empty message to a main-looper Handler, and that Handler runs logOut. logOut stops
 * push, clears the stored token and client id, closes all activities, stops story and micro-lesson
 * playback and downloads, then opens LoginActivity. The isExecute flag is set inside logOut and
 * turns later execute() calls into no-ops. init() clears the flag and drops the singleton, so the
 * next getInstance() builds a fresh task.
 */
package cn.telbevo.ps.handle;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.priraren.framework.util.ActivityManager;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.ui.login.LoginActivity;
import cn.telbevo.ps.ui.weke.util.WekeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.igexin.sdk.PushManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogoutTask {
    private static LogoutTask instance = null;
    private static final int MAX_UPLOAD_NUM = 5;
    private ThreadPoolExecutor pool;//线程池
    private boolean isExecute= false;//是否执行

    /**
     * Bound to the main looper, so logOut runs on the UI thread whatever thread posted the
     * message; the message contents are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logOut();
        }
    };
    private LogoutTask(){
        // Five fixed threads and a 2000-slot bounded queue; each task only posts to the handler
        // and ends.
        pool = new ThreadPoolExecutor(MAX_UPLOAD_NUM, MAX_UPLOAD_NUM, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
    }

    public static LogoutTask getInstance(){
        if(instance==null){
            instance = new LogoutTask();
        }
        return instance;
    }

    /**
     * 执行任务
     */
    public void execute(){
        // The guard is set in logOut, not here, so calls made before the posted message is handled
        // each queue another logout.
        if(!isExecute){
            start();
        }
    }

    /**
     * 把任务加入线程池
     */
    private void start(){
        LogoutThread logoutThread = new LogoutThread();
        pool.execute(logoutThread);
    }

    /**
     * 初始化
     */
    public void init(){
        isExecute = false;
        // Lets the idle core threads end after the 30-second keep-alive, since this instance is
        // dropped on the next line.
        pool.allowCoreThreadTimeOut(true);
        instance = null;
    }

    private class LogoutThread extends Thread{
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    private void logOut(){
        isExecute = true;
        PushManager.getInstance().stopService(BaseApplication.getInstance());//暂停个推
        SharePrefUtil.getInstance().put("token","");
        // Clearing appClientId makes ClientIdPush see a mismatch on the next client id callback
        // and bind again.
        SharePrefUtil.getInstance().put("appClientId", "");
        ActivityManager.getInstance().popAllActivity();
        stopStoryPlay();
        stopStorySown();
        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    private void stopStoryPlay(){
        // 故事停止
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(), ReceiverCommon.GLL_SERVICE_STOP, null);
        // 微课停止
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(), ReceiverCommon.WEKE_PLAY_SERVICE_STOP, null);
    }

    private void stopStorySown(){
        // 故事下载停止
        StoryUtil.allStopDownload(BaseApplication.getInstance());
        // 微课下载停止
        WekeUtil.allStopDownload(BaseApplication.getInstance());
    }
}
