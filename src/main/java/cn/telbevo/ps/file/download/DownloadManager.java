/*
 * Keeps a list of download tasks keyed by task id and runs them on a shared pool of five threads.
 * addTask wraps a FileDown description in a DownloadTask, and the start, stop and delete methods
 * find tasks by id. Each task reports completion through downLoadSuccessListener, which drops it
 * from the list. When that empties the list, the listener sends message 0 to the optional Handler.
 * Both getInstnce overloads build a new manager on every call and replace the stored instance, so
 * an earlier manager's tasks and pool are not carried over.
 */
package cn.telbevo.ps.file.download;

import android.content.Context;
import android.os.Handler;

import cn.telbevo.ps.file.bean.FileDown;
import cn.telbevo.ps.file.interfaces.IDownloadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 文件下载管理类 */
public class DownloadManager {

    private static final String TAG = DownloadManager.class.getClass().getName();
    private static DownloadManager instance;
    private List<DownloadTask> taskList = new ArrayList<>();
    private Context mContext;
    private Handler mHandler;
    private ThreadPoolExecutor pool;
    /**
     * Pool size, and so the most downloads that run at the same time.
     */
    private static final int MAX_DOWN_FILE_NUM = 5;
    private IDownloadListener iDownloadListener;

    private DownloadManager(Context context, IDownloadListener iDownloadListener, Handler handler) {
        super();
        this.mContext = context;
        this.mHandler = handler;
        this.iDownloadListener = iDownloadListener;
        init();
    }

    /**
     * Creates a new manager every time, with no Handler, so the list-empty message is never sent.
     */
    public static DownloadManager getInstnce(Context context, IDownloadListener iDownloadListener) {
        instance = new DownloadManager(context, iDownloadListener, null);
        return instance;
    }

    public static DownloadManager getInstnce(Context context, IDownloadListener iDownloadListener, Handler handler) {
        instance = new DownloadManager(context, iDownloadListener, handler);
        return instance;
    }

    private void init() {
        // Five threads handle downloads; further tasks wait in a queue of up to 2000, beyond which
        // execute rejects with the pool's default abort policy.
        pool = new ThreadPoolExecutor(MAX_DOWN_FILE_NUM, MAX_DOWN_FILE_NUM, 30,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
        // Idle threads, core ones included, end after 30 seconds, so an unused manager holds no
        // threads.
        pool.allowCoreThreadTimeOut(true);
    }

    /**
     * @param taskId       下载的任务ID,下载回调里面的taskId和这里的一致
     * @param fileUrl      文件的路径
     * @param fileSavePath 下载后文件的保存路径
     * @param startDown    是否马上开启下载任务　true:开启　false: 不开启, 需要调用startTask(taskId)
     */
    public void addTask(String taskId, String fileUrl, String fileSavePath, long fileSize, boolean startDown) {
        // The state check also restarts a matching paused task. Calling addTask twice with id "a"
        // while "a" is stopped restarts it and adds nothing new.
        if (isDowntaskState(taskId) != 0) {
            return;
        }
        FileDown resFile = new FileDown();
        resFile.setFileSize(fileSize);
        resFile.setTaskId(taskId);
        resFile.setFileSavePath(fileSavePath);
        resFile.setFileUrl(fileUrl);
        DownloadTask task = new DownloadTask(mContext, resFile, pool, iDownloadListener);
        task.setDownSeccessListener(downLoadSuccessListener);
        // When false the task is listed but idle until startTask or startAllTask is called.
        if (startDown) {
            task.onStartTask();
        }
        taskList.add(task);
    }

    /**
     * @param taskId       下载的任务ID,下载回调里面的taskId和这里的一致
     * @param fileUrl      文件的路径
     * @param fileSavePath 下载后文件的保存路径
     *                     */
    public void addTask(String taskId, String fileUrl, String fileSavePath, long fileSize) {
        if (isDowntaskState(taskId) != 0) {
            return;
        }
        FileDown resFile = new FileDown();
        resFile.setFileSize(fileSize);
        resFile.setTaskId(taskId);
        resFile.setFileSavePath(fileSavePath);
        resFile.setFileUrl(fileUrl);
        DownloadTask task = new DownloadTask(mContext, resFile, pool, iDownloadListener);
        task.setDownSeccessListener(downLoadSuccessListener);
        // This overload always starts the task right away.
        task.onStartTask();// 创建后开始下载
        taskList.add(task);
    }

    /** 当前下载任务是否已经存在 0,不存在 1,有该任务未开启 2,有该任务已开启*/
    private int isDowntaskState(String taskId) {
        // Only the first task with the id is considered.
        for (DownloadTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                //如果任务暂停了，则重新开启任务
                if (task.isDownloading()) {
                    return 2;
                } else {
                    // Restarts the paused task before returning 1, so 1 means it existed and has
                    // now been restarted.
                    task.onStartTask();
                }
                return 1;
            }
        }
        return 0;
    }

    /** 启动任务列表里某个任务 */
    public void startTask(String taskId) {
        // Only the first task with a matching id is started; an unknown id does nothing.
        for (DownloadTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                task.onStartTask();
                break;
            }
        }
    }

    /** 启动所有下载任务 */
    public void startAllTask() {
        for (DownloadTask task : taskList) {
            // Running tasks are skipped; onStartTask would also ignore them while their thread
            // exists.
            if (!task.isDownloading()) {
                task.onStartTask();
            }
        }
    }

    /** 暂停所有下载任务 */
    public void stopAllTask() {
        for (DownloadTask task : taskList) {
            // Tasks stay in the list after stopping, so they can be restarted by id and resume
            // from their temp file.
            task.onStopTask();
        }
    }

    /** 暂停下载任务列表里某个任务 */
    public void stopTask(String taskId) {
        for (DownloadTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                task.onStopTask();
                break;
            }
        }
    }

    /** 删除下载任务列表里某个任务 */
    public void deleteTask(String taskId) {
        // Removes through the iterator so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Iterator<DownloadTask> it = taskList.iterator(); it.hasNext(); ) {
            DownloadTask task = it.next();
            if (task.getTaskId().equals(taskId)) {
                task.onDestroy();
                it.remove();
                break;
            }
        }
    }

    /** 删除下载任务列表里所有任务 */
    public void deleteAllTask() {
        for (Iterator<DownloadTask> it = taskList.iterator(); it.hasNext(); ) {
            DownloadTask task = it.next();
            // Each task is stopped before it leaves the list; no Handler message is sent here,
            // only after a success.
            task.onDestroy();
            it.remove();
        }
    }

    /**  判断某个任务是否下载中 true: 下载中　false: 已暂停或不存在*/
    public boolean isDownLoading(String taskId) {
        // Returns false for an unknown id as well as for a paused task.
        for (DownloadTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                return task.isDownloading();
            }
        }
        return false;
    }

    public interface DownLoadSuccess {
        void onTaskSeccess(String taskId);
    }

    /**
     * Called from a task's Handler after it reports success; it removes only that task from the
     * list.
     */
    private DownLoadSuccess downLoadSuccessListener = new DownLoadSuccess() {

        @Override
        public void onTaskSeccess(String taskId) {
            for (Iterator<DownloadTask> it = taskList.iterator(); it.hasNext(); ) {
                DownloadTask task = it.next();
                if (task.getTaskId().equals(taskId)) {
                    it.remove();
                    break;
                }
            }
            // The Handler hears only when a success leaves the list empty, not when deletions do.
            if (mHandler != null && taskList.size() == 0) {
                mHandler.sendEmptyMessage(0);
            }
        }
    };

}
