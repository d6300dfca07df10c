/*
 * Uploads offline class-zone messages, running each one as a ClasszoneMsgTask on a pool of five
 * threads. Tasks are keyed by the message's temp id and kept in a static list. Asking again for an
 * id that is already listed restarts that task if it is idle, instead of adding a second task.
 * Every task reports to one shared listener that drops it from the list. Once the list is empty,
 * the service lets its threads time out and clears the singleton, so the next getInstance builds a
 * new service and pool.
 */
package cn.telbevo.ps.ui.classzone.services;

import android.content.Context;

import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgOfflineDbUtil;
import cn.telbevo.ps.ui.classzone.http.ClasszoneMsgTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClasszoneMsgService {
    /**
     * Static and overwritten by each new instance, so new tasks use the context passed to the
     * getInstance call that built the current instance.
     */
    private static Context mContext;

    /**
     * Static, so pending tasks outlive onDestroy and are seen by the next instance.
     */
    private final static List<ClasszoneMsgTask> taskList = new ArrayList<>();
    private ThreadPoolExecutor pool;
    private static ClasszoneMsgService instance = null;
    private IClasszoneUploadListener callback;

    public static ClasszoneMsgService getInstance(Context context) {
        if (instance == null) {
            instance = new ClasszoneMsgService(context);
        }
        return instance;
    }

    private ClasszoneMsgService(Context context) {
        // The success flag is ignored: the matching task is removed whether the upload worked or
        // not.
        this.callback = (success, taskId) -> {
            Iterator<ClasszoneMsgTask> iterator = taskList.iterator();
            while (iterator.hasNext()) {
                ClasszoneMsgTask task = iterator.next();
                if (task.getTaskId().equals(taskId)) {
                    iterator.remove();
                    break;
                }
            }
            if (taskList.size() == 0) {
                onDestroy();
            }
        };
        mContext = context;
        // Core and max are both 5, so at most five tasks run at once and up to 2000 more wait in
        // the queue.
        pool = new ThreadPoolExecutor(MAX_UPLOAD_NUM, MAX_UPLOAD_NUM, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(2000));
    }


    private static final int MAX_UPLOAD_NUM = 5;

    public void singleOfflineUpload(ClasszoneMsg info) {
        addUploadTask(info.getTempId(), info);
    }

    public void restartAllOfflineUpload() {
        restartOfflineTask();
    }

    private void addUploadTask(String taskId, ClasszoneMsg info) {
        // Only state 0, meaning no task with this id exists, creates a new task; an idle task with
        // this id was already restarted by isSendState.
        if (isSendState(taskId) != 0) {
            return;
        }
        ClasszoneMsgTask task = new ClasszoneMsgTask(mContext, info, pool);
        task.setUploadStateCallback(callback);
        task.onStartTask();
        taskList.add(task);
    }

    private int isSendState(String taskId) {
        int state = 0;
        for (ClasszoneMsgTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                state = 1;
                if (task.isUploading()) {
                    state = 2;
                } else {
                    task.onStartTask();
                }
                break;
            }
        }
        return state;
    }

    private void restartOfflineTask() {
        List<ClasszoneMsg> offilneSource = ClasszoneMsgOfflineDbUtil.getInstance().queryAllMsg();
        for (ClasszoneMsg msg : offilneSource) {
            if (msg != null) {
                addUploadTask(msg.getTempId(), msg);
            }
        }

        // With nothing to upload, the service shuts down right away.
        if (taskList.size() == 0) {
            onDestroy();
        }
    }

    public void onDestroy() {
        pool.allowCoreThreadTimeOut(true);
        instance = null;
    }

    public interface IClasszoneUploadListener {
        void claszoneUploadState(boolean success, String taskId);
    }
}
