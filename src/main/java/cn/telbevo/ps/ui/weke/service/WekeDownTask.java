/*
 * Queues course downloads keyed by course id and drives them through the shared DownloadManager.
 * Each state change is mirrored into the pending-download table and sent as a broadcast. The
 * singleton registers itself as the manager's listener when it is built, and it immediately
 * reloads unfinished rows from that table. A course is queued only when its audio file is neither
 * on disk nor recoverable from a complete cache file; otherwise it is marked finished at once. On
 * success the pending row is copied into the downloaded table before it is deleted.
 */
package cn.telbevo.ps.ui.weke.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.db.WekeDbUtil;
import cn.telbevo.ps.ui.weke.db.WekeDownDbUtil;
import cn.telbevo.ps.ui.weke.db.WekeDown_Table;
import cn.telbevo.ps.ui.weke.db.Weke_Table;
import cn.telbevo.ps.ui.weke.util.WekeDownCommon;
import cn.telbevo.ps.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * @desc: 微课下载队列 (任务id为courseId, 队列存于WekeDown_Table, 完成后转入Weke_Table)
 * 下载状态: 1开始 2下载中 3完成 4暂停 5出错
 */
public class WekeDownTask implements IDownloadListener {

    /**
     * Single process-wide instance, created lazily by getInstance.
     */
    private static WekeDownTask instance = null;

    private Context mContext;
    private DownloadManager downloadManager;
    /**
     * Makes initAllWekeTask queue the stored rows only once, even if it is called again after
     * construction.
     */
    private boolean isInit = false;

    public static WekeDownTask getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so holding the singleton
            // does not keep an activity alive.
            instance = new WekeDownTask(context.getApplicationContext());
        }
        return instance;
    }

    private WekeDownTask(Context context) {
        this.mContext = context;
        downloadManager = DownloadManager.getInstnce(context, this);
        initAllWekeTask();
    }

    /** 恢复数据库中未完成的下载任务 (已暂停或出错的只加入, 不开始) */
    public void initAllWekeTask() {
        if (isInit) {
            return;
        }
        isInit = true;
        // Each row's flag sets the start argument: paused (4) or errored (5) rows are queued
        // without starting, and any other flag starts. For example, a row left at 2 when the app
        // was killed resumes, while a row at 4 stays paused.
        for (Course course : WekeDownDbUtil.getInstance().queryAllWeke()) {
            int flag = course.getDownloadFlag();
            // The target is getGllAudioPath of the file path, the same path nativeFileCheck tests.
            // A restored task therefore writes where the existence check later looks.
            downloadManager.addTask(course.getCourseId(), course.getFilePath(),
                    ToolUtils.getGllAudioPath(course.getFilePath()), course.getFileSize(), flag != 4 && flag != 5);
        }
    }

    public void addWekeTask(Course course) {
        // A course whose file is already present never gets a manager task, because
        // nativeFileCheck has already run onSuccess for it.
        if (!nativeFileCheck(course)) {
            // Unlike the restore path, this call passes no start flag.
            downloadManager.addTask(course.getCourseId(), course.getFilePath(),
                    ToolUtils.getGllAudioPath(course.getFilePath()), course.getFileSize());
        }
    }

    public void addWekeTaskList(List<Course> list) {
        for (Course course : list) {
            addWekeTask(course);
        }
    }

    public void startWekeTask(Course course) {
        downloadManager.startTask(course.getCourseId());
    }

    public void startAllWekeTask() {
        downloadManager.startAllTask();
    }

    public void stopWekeTask(Course course) {
        downloadManager.stopTask(course.getCourseId());
    }

    public void stopAllWekeTask() {
        downloadManager.stopAllTask();
    }

    public void deleteWekeTask(Course course) {
        // Only the pending-download row is deleted. A course already moved to the downloaded table
        // stays there.
        downloadManager.deleteTask(course.getCourseId());
        WekeDownDbUtil.getInstance().deteleWeke(course.getCourseId());
    }

    public void deleteAllWekeTask() {
        downloadManager.deleteAllTask();
        WekeDownDbUtil.getInstance().deleteAllWeke();
    }

    /**
     * 下载前检查是否有文件
     * @return 本地已有文件时返回true
     */
    private boolean nativeFileCheck(Course course) {
        // The final audio location is derived from the course's file path.
        File filePath = new File(ToolUtils.getGllAudioPath(course.getFilePath()));
        if (filePath.exists()) {
            onSuccess(course.getCourseId());
            return true;
        }
        //缓存文件夹中有完整的缓存文件时复制出来
        File cacheFile = new File(ToolUtils.getTempPath(), ToolUtils.getCacheFileName(course.getFilePath()));
        // A cache file counts only when its byte length equals fileSize exactly. For example, a
        // 3,000,000-byte cache for a 5,000,000-byte course is ignored, and the course is queued
        // normally.
        if (cacheFile.exists() && cacheFile.length() == course.getFileSize()) {
            FileUtil.copyFile(cacheFile, filePath);
            onSuccess(course.getCourseId());
            return true;
        }
        return false;
    }

    @Override
    public void onStartTask(String taskId) {
        Log.e("WekeDownTask", "onStartTask: " + taskId);
        WekeDownDbUtil.getInstance().updateDownState(taskId, 1);
        sendState(WekeDownCommon.Receiver.START_DOWN, taskId, null);
    }

    @Override
    public void onProgress(String taskId, long progress) {
        WekeDownDbUtil.getInstance().updateDownProgress(taskId, progress);
        // The database receives the full long, but the broadcast extra is narrowed to int.
        sendState(WekeDownCommon.Receiver.PROGRESS, taskId, (int) progress);
    }

    @Override
    public void onStopTask(String taskId) {
        Log.e("WekeDownTask", "onStopTask: " + taskId);
        WekeDownDbUtil.getInstance().updateDownState(taskId, 4);
        sendState(WekeDownCommon.Receiver.STOP_DOWN, taskId, null);
    }

    @Override
    public void onSuccess(String taskId) {
        Log.e("WekeDownTask", "onSuccess: " + taskId);
        //下载完毕后把微课存为已下载, 并移出下载队列
        saveDownloaded(taskId);
        WekeDownDbUtil.getInstance().deteleWeke(taskId);
        sendState(WekeDownCommon.Receiver.SUCCESS, taskId, null);
    }

    @Override
    public void onError(String taskId) {
        Log.e("WekeDownTask", "onError: " + taskId);
        WekeDownDbUtil.getInstance().updateDownState(taskId, 5);
        sendState(WekeDownCommon.Receiver.ERROR, taskId, null);
    }

    /**
     * progress is boxed so that null means no progress extra, which leaves only PROGRESS
     * broadcasts carrying it. Receivers identify the course by the taskId extra.
     */
    private void sendState(String action, String taskId, Integer progress) {
        Intent intent = new Intent();
        intent.putExtra("taskId", taskId);
        if (progress != null) {
            intent.putExtra("progress", progress.intValue());
        }
        BroadcastUtils.sendBroadcastIntent(mContext, action, intent);
    }

    /** 从下载队列表取出专辑和课程信息, 存入Weke_Table的已下载 */
    private void saveDownloaded(String courseId) {
        // Opens its own table handle, and closes both the cursor and the handle before returning.
        WekeDown_Table table = new WekeDown_Table(mContext);
        Cursor cursor = table.QueryBy(Weke_Table.COURSE_ID, courseId);
        if (cursor != null) {
            // Only the first matching row is used. If no row matches, nothing is saved, and
            // onSuccess still deletes the pending row.
            if (cursor.moveToNext()) {
                Special special = new Special();
                special.setSpecialId(cursor.getString(cursor.getColumnIndex(Weke_Table.SPECIAL_ID)));
                special.setName(cursor.getString(cursor.getColumnIndex(Weke_Table.NAME)));
                special.setImgurl(cursor.getString(cursor.getColumnIndex(Weke_Table.IMG_URL)));
                special.setTotalNum(cursor.getString(cursor.getColumnIndex(Weke_Table.TOTAL_NUM)));

                Course course = new Course();
                course.setCourseId(courseId);
                course.setSpecialId(special.getSpecialId());
                course.setName(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_NAME)));
                course.setImgurl(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_IMG_URL)));
                course.setFilePath(cursor.getString(cursor.getColumnIndex(Weke_Table.FILE_PATH)));
                course.setFileType(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_TYPE)));
                course.setFileSize(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_SIZE)));
                // The int length comes from TIME_LENGTH and the string time from TIME_LEN, two
                // separate columns.
                course.setLength(cursor.getInt(cursor.getColumnIndex(Weke_Table.TIME_LENGTH)));
                course.setTime(cursor.getString(cursor.getColumnIndex(Weke_Table.TIME_LEN)));
                WekeDbUtil.getInstance().installDownloadWeke(special, course);
            }
            cursor.close();
        }
        table.closeDb();
    }
}
