/*
 * Manages story audio downloads as a static singleton. It adds, starts, stops and deletes
 * DownloadManager tasks keyed by each story's dataId, and mirrors every task event into the
 * StoryDownDbUtil table and a broadcast. Commands arrive either as direct method calls or as
 * Intents to onStartCommand carrying a flag, a story and a story list. Before queuing,
 * nativeFileCheck looks for a finished file or a full-size cache copy and reports success at once
 * instead of downloading. On success the story moves from the download table into StoryDbUtil with
 * its download flag set, and a download log request is sent.
 */
package cn.telbevo.ps.ui.learn.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.mvp.LearnApi;
import cn.telbevo.ps.ui.learn.utils.StoryDownDbUtil;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * @desc: 故事下载
 */

public class StoryDownService implements IDownloadListener{

    private DownloadManager downloadManager;
    /**
     * Static and reassigned by every construction. It is the context used for all broadcasts sent
     * by the listener callbacks.
     */
    private static Context mContext;

    private static StoryDownService instance = null;

    /**
     * Builds the instance on the first call, or after onDestroy or the handler has cleared it.
     * Otherwise the context argument is ignored and the existing instance is returned.
     */
    public static StoryDownService getInstance(Context context) {
        if (instance == null) {
            instance = new StoryDownService(context);
        }
        return instance;
    }

    /**
     * Order matters here: downloadManager must exist before initDownStory, because initDownStory
     * adds tasks to it. Passing this registers the service as the listener, so every task event
     * lands in the callbacks below.
     */
    public StoryDownService(Context context){
        this.mContext = context;

        //初始化数据
        downloadManager = DownloadManager.getInstnce(context, this);

        //初始化下载故事列表
        initDownStory();
    }

    /**
     * A story already on disk, or recoverable from cache, is reported through onSuccess and never
     * queued. Otherwise the task is added with the dataId, the url, a target path derived from the
     * url and the expected byte size.
     */
    public void addStoryTask(AllStory story){
        if (!nativeFileCheck(story)) {
            downloadManager.addTask(story.getDataId(), story.getAudiourl(),
                    ToolUtils.getGllAudioPath(story.getAudiourl()), story.getAudiobytes());
        }
    }

    public void addStoryTaskList(List<AllStory> list){
        for (AllStory story : list) {
            if (!nativeFileCheck(story)) {
                downloadManager.addTask(story.getDataId(), story.getAudiourl(),
                        ToolUtils.getGllAudioPath(story.getAudiourl()), story.getAudiobytes());
            }
        }
    }

    public void startStoryTask(AllStory story){
        downloadManager.startTask(story.getDataId());
    }

    public void startAllStoryTask(){
        downloadManager.startAllTask();
    }

    public void stopStoryTask(AllStory story){
        downloadManager.stopTask(story.getDataId());
    }

    public void stopAllStoryTask(){
        downloadManager.stopAllTask();
    }

    /**
     * Removes the task from both the manager and the download table, so initDownStory will not
     * re-add it when the service is next built.
     */
    public void deleteStoryTask(AllStory story){
        downloadManager.deleteTask(story.getDataId());
        StoryDownDbUtil.getInstance().deteleStory(story.getDataId());
    }

    public void deleteAllStoryTask(){
        downloadManager.deleteAllTask();
        StoryDownDbUtil.getInstance().deleteAllStory();
    }

    /**
     * Dispatches on the "flag" extra. A null intent or an unmatched flag does nothing, and the
     * method returns 0 in every case. The ADD_TASK_LIST branch applies the same nativeFileCheck
     * filter as addStoryTaskList.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String taskFlag = intent.getStringExtra("flag");

            AllStory story = null;
            // Read before the flag is tested. Only the single-story branches use it; the list
            // branch reads "storyList" instead.
            story = (AllStory) intent.getSerializableExtra("story");

            //判断故事是 增加，删除，开始，暂停 中的那一个
            if (DownloadCommon.Service.ADD_TASK_LIST.equals(taskFlag)) {
                List<AllStory> storyList = (List<AllStory>) intent.getSerializableExtra("storyList");
                for (AllStory downStory : storyList) {
                    if (!nativeFileCheck(downStory)) {
                        downloadManager.addTask(downStory.getDataId(), downStory.getAudiourl(),
                                ToolUtils.getGllAudioPath(downStory.getAudiourl()), downStory.getAudiobytes());
                    }
                }
            }else if(DownloadCommon.Service.ADD_TASK.equals(taskFlag)){
                if (!nativeFileCheck(story)) {
                    downloadManager.addTask(story.getDataId(), story.getAudiourl(),
                            ToolUtils.getGllAudioPath(story.getAudiourl()), story.getAudiobytes());
                }
            }else if(DownloadCommon.Service.START_TASK.equals(taskFlag)){
                downloadManager.startTask(story.getDataId());
            }else if(DownloadCommon.Service.STOP_TASK.equals(taskFlag)){
                downloadManager.stopTask(story.getDataId());
            }else if(DownloadCommon.Service.DELETE_TASK.equals(taskFlag)){
                downloadManager.deleteTask(story.getDataId());
                StoryDownDbUtil.getInstance().deteleStory(story.getDataId());
            }else if(DownloadCommon.Service.ALL_DELETE_TASK.equals(taskFlag)){
                downloadManager.deleteAllTask();
                StoryDownDbUtil.getInstance().deleteAllStory();
            }else if(DownloadCommon.Service.ALL_START_TASK.equals(taskFlag)){
                downloadManager.startAllTask();
            }else if(DownloadCommon.Service.ALL_STOP_TASK.equals(taskFlag)){
                downloadManager.stopAllTask();
            }
        }

        return 0;
    }

    /**
     * Clearing the singleton makes the next getInstance build a fresh service, which re-reads the
     * download table.
     */
    public void onDestroy(){
        instance = null;
    }

    // 没有需要下载的故事时释放单例
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            instance = null;

        }
    };


    /**
     * 下载前检查是否有文件
     * @param story 要下载的故事
     * @return 本地已有文件时返回true
     */
    private boolean nativeFileCheck(AllStory story){
        //检查本地文件
        boolean isOk = false;
        // Same path derivation as addTask uses, so an existing file here is the exact target a
        // download would write.
        File filePath = new File(ToolUtils.getGllAudioPath(story.getAudiourl()));
        if (filePath.exists()) {
            //文件存在，发送下载成功的日志
            onSuccess(story.getDataId());

            isOk = true;


        } else {
            //检测缓存文件夹中是否有完整的缓存文件，如果有则
            //从缓存将文件复制出来
            File apkFile = new File(ToolUtils.getTempPath(), ToolUtils.getCacheFileName(story.getAudiourl()));
            // The cache copy is accepted only when its length equals getAudiobytes exactly. For
            // example, with an expected size of 1000 bytes, a 999-byte cache file is not copied,
            // false is returned and a download task is queued.
            if (apkFile.exists() && apkFile.length() == story.getAudiobytes()) {
                FileUtil.copyFile(apkFile, filePath);
                onSuccess(story.getDataId());

                isOk = true;
            }
        }

        return isOk;
    }


    @Override
    public void onStartTask(String taskId) {
        Log.e("DownloadManager", "onStartTask: " + taskId);

        StoryDownDbUtil.getInstance().updateDownState(taskId, AllStory.DOWN_STAT);

        Intent intent = new Intent();
        intent.putExtra("taskId", taskId);
        BroadcastUtils.sendBroadcastIntent(mContext, DownloadCommon.Receiver.START_DOWN, intent);
    }

    @Override
    public void onProgress(String taskId, long progress) {
        Log.i("DownloadManager", "onProgress: " + taskId + " : " + progress);

        StoryDownDbUtil.getInstance().updateDownProgress(taskId, progress);

        Intent intent = new Intent();
        intent.putExtra("taskId", taskId);
        // Progress is narrowed to int for the extra, so a long value above Integer.MAX_VALUE would
        // wrap to a different number in the broadcast.
        intent.putExtra("progress", (int) progress);
        BroadcastUtils.sendBroadcastIntent(mContext, DownloadCommon.Receiver.PROGRESS, intent);
    }

    @Override
    public void onStopTask(String taskId) {
        Log.e("DownloadManager", "onStopTask: " + taskId);

        StoryDownDbUtil.getInstance().updateDownState(taskId, AllStory.DOWN_STOP);

        Intent intent = new Intent();
        intent.putExtra("taskId", taskId);
        BroadcastUtils.sendBroadcastIntent(mContext, DownloadCommon.Receiver.STOP_DOWN, intent);
    }

    @Override
    public void onSuccess(String taskId) {
        Log.e("DownloadManager", "onSuccess: " + taskId);

        StoryDownDbUtil.getInstance().updateDownState(taskId, AllStory.DOWN_SUCCESS);

        //下载完毕后，把故事标记为已下载并保存
        AllStory story = StoryDownDbUtil.getInstance().queryStory(taskId);
        if(null != story){
            story.setDownloadFlag(1);
            StoryDbUtil.getInstance().installDownloadStory(story);

            uploadDownStoryLog(story.getDataId());

        }

        //删除数据库已经成功下载的故事
        StoryDownDbUtil.getInstance().deteleStory(taskId);

        Intent intent = new Intent();
        intent.putExtra("taskId", taskId);
        BroadcastUtils.sendBroadcastIntent(mContext, DownloadCommon.Receiver.SUCCESS, intent);
    }

    @Override
    public void onError(String taskId) {
        Log.e("DownloadManager", "onError: " + taskId);

        StoryDownDbUtil.getInstance().updateDownState(taskId, AllStory.DOWN_ERROR);

        Intent intent = new Intent();
        intent.putExtra("taskId", taskId);
        BroadcastUtils.sendBroadcastIntent(mContext, DownloadCommon.Receiver.ERROR, intent);
    }

    /**
     * Re-adds every row in the download table. Rows whose flag is neither DOWN_SUCCESS nor
     * DOWN_STOP use the four-argument addTask and count as pending; the rest use the five-argument
     * form with false. If nothing is pending, including an empty table, the handler message clears
     * the singleton.
     */
    private void initDownStory(){
        List<AllStory> list = StoryDownDbUtil.getInstance().queryAllStroy();
        boolean isDownload = false;
        for (int index = 0; index < list.size(); index++) {
            AllStory story = list.get(index);
            //3 - 完成， 4暂停
            if (story.getDownloadFlag() != AllStory.DOWN_SUCCESS && story.getDownloadFlag() != AllStory.DOWN_STOP) {
                downloadManager.addTask(story.getDataId(), story.getAudiourl(),
                        ToolUtils.getGllAudioPath(story.getAudiourl()), story.getAudiobytes());
                isDownload = true;
            }else{
                downloadManager.addTask(story.getDataId(), story.getAudiourl(),
                        ToolUtils.getGllAudioPath(story.getAudiourl()), story.getAudiobytes(), false);
            }
        }

        if(!isDownload){
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Sent without lifecycle binding, through a BaseObserver with no view; both the success and
     * the error results are ignored.
     */
    private void uploadDownStoryLog(String dataId){
        LearnApi.getInstance().learnSignStoryDownLogRequest(dataId)
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }
}
