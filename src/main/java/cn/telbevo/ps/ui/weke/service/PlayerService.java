/*
 * Plays course audio in the background and controls it through start intents, notification buttons
 * and control broadcasts. The play list, current index, player and progress listener are static,
 * so other code can set the list and query the current course without binding. A play request
 * resolves the file path, to a local copy or a caching proxy URL, and prepares the player
 * asynchronously. PreparedListener then starts playback, seeks, refreshes the notification and
 * starts a one-second timer. Each tick goes through the handler, which saves and reports progress
 * for the current course. Completion advances to the next entry, wrapping at the end.
 */
package cn.telbevo.ps.ui.weke.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.utils.HttpProxyCacheUtil;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.ui.weke.IPlayProgress;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.util.WekeXlog;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.ui.weke.WekeCommon;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 微课音频播放服务
 */
public class PlayerService extends Service implements MediaPlayer.OnCompletionListener, CacheListener {
    /**
     * Button ids travel as the INTENT_BUTTONID_TAG extra of notification broadcasts, and
     * AudioReceiver switches on them; showButtonNotify also uses each id as its PendingIntent
     * request code.
     */
    public static final int BUTTON_PREV_ID = 1;
    public static final int BUTTON_PALY_ID = 2;
    public static final int BUTTON_NEXT_ID = 3;
    public static final int BUTTON_CLEAN = 4;
    public static final String INTENT_BUTTONID_TAG = "wekeActionButtonId";
    /**
     * setPlayList replaces the contents but leaves position unchanged, so a PLAY_MSG with a
     * POSITION extra is what selects the entry to play.
     */
    private static List<Course> playList = new ArrayList<>();//播放列表
    private static int position = 0;//播放位置
    WekeReceiver wekeReceiver;
    AudioReceiver audioReceiver;
    private PlayerService playerService = PlayerService.this;
    private final String TAG = "PlayerService";
    /**
     * 播放进度
     */
    private static IPlayProgress playProgressListener;
    /**
     * Holds the last resolved source: a local absolute path, or a proxy URL for remote files.
     */
    private String PLAY_MUSIC_PATH = "";
    private final int UPDATE_VIDEO_SEEKBAR = 0;

    /**
     * 播放音频列表
     *
     * @param objectList 实体列表
     */
    public static void setPlayList(List<Course> objectList) {
        playList.clear();
        playList.addAll(objectList);
    }

    public static void setPlayProgressListener(IPlayProgress playListener) {
        playProgressListener = playListener;
    }

    /**
     * Returns false when no player exists, for example after onDestroy has cleared it.
     */
    public static boolean isPlayering() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Static so the static query methods can reach it; onCreate releases any player left by an
     * earlier instance and creates a new one.
     */
    public static MediaPlayer mMediaPlayer = null;

    /**
     * Returns null for an empty list or an index past the end; for example, size 2 with position 2
     * gives null.
     */
    public static String getCurrentPlay() {
        if (playList != null) {
            if (playList.size() > 0) {
                if (position < playList.size()) {
                    return playList.get(position).getCourseId();
                }
            }
        }
        return null;
    }

    public static Course getCurrentCoures() {
        if (playList != null) {
            if (playList.size() > 0) {
                if (position < playList.size()) {
                    return playList.get(position);
                }
            }
        }
        return null;
    }

    private Timer timer;
    /**
     * Receives the timer ticks and runs them on the looper of the thread that built the service,
     * so the player is not queried from the timer thread.
     */
    private Handler videoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_SEEKBAR:
                    // Nothing is saved or reported while paused, so the stored progress stays at
                    // the last tick taken during playback.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        int total = mMediaPlayer.getDuration();
                        int currentPosition = mMediaPlayer.getCurrentPosition();
                        if (playProgressListener != null) {
                            Log.e(TAG, "音频播放进度: " + currentPosition + ": total" + total);
                            //保存播放进度
                            SharePrefUtil.getInstance().saveWekePlayProgress(playList.get(position).getCourseId(), currentPosition);
                            //实时设置
                            playProgressListener.audioPlayProgress(playList.get(position).getCourseId(), currentPosition, total);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When there is no intent, nothing is dispatched.
        if (intent == null) {
            return 0;
        }
        // The MSG extra selects the action; PLAY_MSG also reads POSITION, and PROGRESS_CHANGE
        // reads progress in milliseconds.
        int msg = intent.getIntExtra("MSG", 0);
        if (msg == WekeCommon.PLAY_MSG) {
            // No range check here; start() does nothing when the index is past the end of the
            // list.
            position = intent.getIntExtra("POSITION", 0);
            start();
        } else if (msg == WekeCommon.PAUSE_MSG) {
            pause();
            WekeXlog.getInstance().wekePause(this, getCurrentCoures().getCourseId(), courseType(getCurrentCoures()));
        } else if (msg == WekeCommon.CONTINUE_MSG) {
            continues();
            WekeXlog.getInstance().wekeResume(this, getCurrentCoures().getCourseId(), courseType(getCurrentCoures()));
        } else if (msg == WekeCommon.PROGRESS_CHANGE) {
            int progress = intent.getIntExtra("progress", 0);
            changeProgress(progress);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The player is static, so one from a previous service instance may still exist and is
        // released before a new one is made.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        timer = new Timer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(new PlayErrorListener());
        regReceiver();
    }

    /**
     * Always plays from progress 0, which makes PreparedListener resume from the saved progress
     * for the course.
     */
    private void start() {
        if (playList.size() > 0) {
            if (playList.size() > 0) {
                if (position < playList.size()) {
                    Course course = playList.get(position);
                    playMusic(course, 0);
                }
            }
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // Refreshes the notification so the play button matches the paused state, and broadcasts
        // so listeners can refresh.
        showButtonNotify(playList.get(position));
        BroadcastUtils.sendBroadcast(this, ReceiverCommon.WEKE_PLAY_AUDIO_STATE_ACTION, null);
    }

    private void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        showButtonNotify(playList.get(position));
        BroadcastUtils.sendBroadcast(this, ReceiverCommon.WEKE_PLAY_AUDIO_STATE_ACTION, null);
    }

    /**
     * Resume reloads the track through start() rather than calling MediaPlayer.start, so playback
     * continues from the saved progress, which is at most one tick old.
     */
    private void continues() {
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                start();
                BroadcastUtils.sendBroadcast(this, ReceiverCommon.WEKE_PLAY_AUDIO_STATE_ACTION, null);
            }
        }
    }

    private void next() {
        // Wraps from the last entry to the first: with size 3, position 2 becomes 0, and position
        // 0 becomes 1.
        if (position == playList.size() - 1) {
            position = 0;
        } else {
            position++;
        }
        // The new index is sent as a string extra under WEKE_POSITION before playback starts.
        BroadcastUtils.sendBroadcastValue(this, ReceiverCommon.WEKE_PLAY_AUDIO_NEXT_ACTION, "WEKE_POSITION", String.valueOf(position));
        start();
    }

    /**
     * Reloads the current course and seeks to progress milliseconds once prepared; a value of 0 or
     * below behaves like start().
     */
    private void changeProgress(int progress) {
        if (playList.size() > 0) {
            playMusic(playList.get(position), progress);
        }
    }


    //0:(不可播放) 1:（体验）2:（单曲购买）3:(限时会员)
    private int courseType(Course course) {
        // Membership is checked first, so a free course is reported as 3, not 1, while membership
        // is on.
        if (SharePrefUtil.getInstance().getIsOpenBisWeke(this)) {
            return 3;
        }
        // The price string is parsed as a number, so "0" and "0.00" both count as free.
        if (0 == Double.parseDouble(course.getPrice())) {

            return 1;
        } else if (course.getIsBuy() == 1) {
            return 2;
        }
        return 0;
    }

    /**
     * 是否可以播放该课程
     *
     * @param course 课程
     */
    private boolean changeIsPlay(Course course) {
        // Same three conditions as courseType; their order does not matter here because any one of
        // them allows playback.
        boolean isPlay = false;
        if (0 == Double.parseDouble(course.getPrice())) {
            //体验试听
            isPlay = true;
        } else if (course.getIsBuy() == 1) {
            //购买的课程
            isPlay = true;
        } else if (SharePrefUtil.getInstance().getIsOpenBisWeke(this)) {
            //限时会员
            isPlay = true;
        }
        return isPlay;
    }

    public void playMusic(Course course, int progress) {
        // A course that may not be played is skipped silently, and the player keeps its current
        // state.
        if (!changeIsPlay(course)) {
            return;
        }
        try {
            // reset returns the player to its idle state so setDataSource can be called again; it
            // also stops the current track.
            mMediaPlayer.reset();
            //播放地址获取
            PLAY_MUSIC_PATH = getPlayMusicPath(course.getFilePath());
            // A remote path is routed through the caching proxy. The cache listener is registered
            // with the original URL before the path is replaced by the proxy URL.
            if (!ImageUtil.isNativeImagePath(PLAY_MUSIC_PATH)) {
                HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
                //注册缓存进度监听
                proxy.registerCacheListener(this, PLAY_MUSIC_PATH);
                PLAY_MUSIC_PATH = proxy.getProxyUrl(PLAY_MUSIC_PATH);
            }
            // A positive progress means a seek, so it is not logged as a new play.
            if (progress <= 0) {
                //未指定进度时记录开始播放
                WekeXlog.getInstance().wekePlay(this, getCurrentCoures().getCourseId(), courseType(getCurrentCoures()));
            }
            mMediaPlayer.setDataSource(PLAY_MUSIC_PATH);
            // prepareAsync returns at once; playback actually begins in
            // PreparedListener.onPrepared.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new PreparedListener(progress));
            BroadcastUtils.sendBroadcast(this, ReceiverCommon.WEKE_PLAY_AUDIO_STATE_ACTION, null);
        } catch (IOException e) {
        }
    }

    /**
     * 关闭服务
     */
    public void finishService() {
        // Logs a pause, pauses, stops the timer and removes the notification; the service itself
        // keeps running.
        WekeXlog.getInstance().wekePause(this, getCurrentCoures().getCourseId(), courseType(getCurrentCoures()));
        this.pause();
        stopThread();
        //取消通知栏
        clearNotification();
    }

    /**
     * 停止定时器
     */
    private void stopThread() {
        // A cancelled Timer cannot be scheduled again, so it is dropped here and onPrepared
        // creates a new one.
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Stopping the timer first keeps the finished track from being saved or reported again
        // before the next one loads.
        stopThread();
        //自动播放下一首
        WekeXlog.getInstance().wekeNormalEnd(this,getCurrentCoures().getCourseId(), courseType(getCurrentCoures()));
        next();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients use start intents and the static methods.
        return null;
    }

    private final class PlayErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
            // and playback does not move on to the next entry.
            return true;
        }
    }


    private final class PreparedListener implements MediaPlayer.OnPreparedListener {

        /**
         * Seek target in milliseconds; 0 or below means resume from the saved progress instead.
         */
        private int currentTime;

        public PreparedListener(int currentTime) {
            this.currentTime = currentTime;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (currentTime > 0) {
                mMediaPlayer.start();
                mMediaPlayer.seekTo(currentTime);
            } else {
                int progress = SharePrefUtil.getInstance().getWekePlayProgress(getCurrentPlay());
                mMediaPlayer.start();
                // Resumes only when more than 2000 ms remain. For example, with duration 60000 and
                // saved 59000, 1000 ms remain and playback starts from the beginning; with saved
                // 30000 it seeks.
                if (mMediaPlayer.getDuration() - progress > 2 * 1000) {
                    mMediaPlayer.seekTo(progress);
                }
            }
            showButtonNotify(playList.get(position));
            BroadcastUtils.sendBroadcast(PlayerService.this, ReceiverCommon.WEKE_PLAY_AUDIO_STATE_ACTION, null);

            // Any old timer is cancelled first so only one ticks; the new one fires at once and
            // then every 1000 ms.
            stopThread();
            timer = new Timer();
            timer.schedule(new MyTimerTask(), 0, 1000);
        }
    }


    public class WekeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions stop the service, and onDestroy then releases the player and the
            // receivers.
            if (action.equals(ReceiverCommon.GLL_SERVICE_DESTROY)) {
                stopSelf();
            } else if (action.equals(ReceiverCommon.GLL_SERVICE_STOP)) {
                stopSelf();
            }
        }
    }

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // The timer thread only posts a message; the handler does the work.
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    }

    public void showButtonNotify(Course course) {
        if (course == null) {
            return;
        }
        Intent intent = new Intent(this, WekePlayActivity.class);
        intent.putExtra("specialId", course.getSpecialId());
        intent.putExtra("courseId", course.getCourseId());
        intent.putExtra("isFrom", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random request code gives each notification its own PendingIntent, so the course
        // extras are not merged into an earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(PlayerService.this, UUID.randomUUID().hashCode(), intent, 0);

        RemoteViews mRemoteViews;
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.learn_notification_story_view);

        // With no file path, an error image is shown; otherwise the cover is decoded from the
        // image URL's cache file.
        if (TextUtils.isEmpty(course.getFilePath())) {
            mRemoteViews.setImageViewResource(R.id.custom_song_icon, R.mipmap.story_loading_error);
        } else {
            Bitmap bitmap = getImageBitmap(course.getImgurl());
            mRemoteViews.setImageViewBitmap(R.id.custom_song_icon, bitmap);
        }
        mRemoteViews.setTextViewText(R.id.tv_custom_song_name, course.getName());
        // The play, next and clear buttons are hidden when the app version code is 9 or lower.
        if (AppUtils.getAppVersioCode() <= 9) {
            mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
        } else {
            mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
            if (mMediaPlayer.isPlaying()) {
                mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.mipmap.learn_play_pause_lock_btn);
            } else {
                mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.mipmap.learn_play_ing_lock_btn);
            }
        }
        // The previous button is hidden; AudioReceiver only logs that id.
        mRemoteViews.setViewVisibility(R.id.btn_custom_prev, View.GONE);
        // 点击的事件处理
        Intent buttonPrevIntent = new Intent(ReceiverCommon.WEKE_NOTIFICATION_ACTION_BUTTON);
        buttonPrevIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);

        PendingIntent intent_prev = PendingIntent.getBroadcast(this, 1, buttonPrevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);

        buttonPrevIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);
        PendingIntent intent_paly = PendingIntent.getBroadcast(this, 2, buttonPrevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, intent_paly);

        buttonPrevIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);
        PendingIntent intent_next = PendingIntent.getBroadcast(this, 3, buttonPrevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);

        buttonPrevIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLEAN);
        PendingIntent cleanPlay = PendingIntent.getBroadcast(this, 4, buttonPrevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.clean, cleanPlay);

        // The fixed id 277 makes each call replace the same notification instead of adding
        // another.
        NotificationUtils.getInstance(this).sendCustomNotification(this, 277, pendingIntent, mRemoteViews);
    }

    private void clearNotification() {
        NotificationUtils.getInstance(this).cancelNotification(this);
    }

    private Bitmap getImageBitmap(String url) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        // Reads the cover from the Fresco cache path. The result is null if the file is missing,
        // which is logged, or if it cannot be decoded.
        String path = ImageUtil.frescoImageCachePath(url);
        try {
            fis = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void regReceiver() {
        wekeReceiver = new WekeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.GLL_SERVICE_DESTROY);
        filter.addAction(ReceiverCommon.GLL_SERVICE_STOP);
        // Control broadcasts are registered through BroadcastUtils, and notification button
        // broadcasts through Context.registerReceiver; unRegReceiver removes both in onDestroy.
        BroadcastUtils.registerReceiver(this, wekeReceiver, filter);

        audioReceiver = new AudioReceiver();
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction(ReceiverCommon.WEKE_NOTIFICATION_ACTION_BUTTON);
        registerReceiver(audioReceiver, audioFilter);
    }

    private void unRegReceiver() {
        unregisterReceiver(audioReceiver);
        BroadcastUtils.unregisterReceiver(this, wekeReceiver);
    }

    private class AudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ReceiverCommon.WEKE_NOTIFICATION_ACTION_BUTTON.equals(action)) {
                // A missing id defaults to 0, which matches no case and is ignored.
                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                switch (buttonId) {
                    case BUTTON_CLEAN:
                        Log.d(TAG, "清除");
                        //停止服务
                        PlayerService.this.finishService();
                        break;
                    case BUTTON_PREV_ID:
                        Log.d(TAG, "上一曲");
                        break;
                    case BUTTON_NEXT_ID:
                        Log.d(TAG, "下一曲");
                        // Logs before next() changes position.
                        nextEndXlog();
                        next();
                        break;
                    case BUTTON_PALY_ID:
                        Log.d(TAG, "播放/暂停");
                        // Toggles on the player's current state, logging pause or resume before
                        // acting.
                        if (mMediaPlayer.isPlaying()) {
                            WekeXlog.getInstance().wekePause(playerService, PlayerService.getCurrentCoures().getCourseId(), courseType(PlayerService.getCurrentCoures()));
                            pause();
                        } else {
                            WekeXlog.getInstance().wekeResume(playerService, PlayerService.getCurrentCoures().getCourseId(), courseType(PlayerService.getCurrentCoures()));
                            continues();

                        }
                        break;
                }
            }
        }
    }


    private String getPlayMusicPath(String filePath) {
        // Checks for a local copy at the path ToolUtils derives from filePath, and otherwise
        // returns filePath unchanged.
        File file = new File(ToolUtils.getGllAudioPath(filePath));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return filePath;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

    }

    private void nextEndXlog() {
        // Picks the entry before position, wrapping: with size 3, position 0 gives index 2 and
        // position 2 gives index 1. An empty list logs nothing.
        int currentPostion = 0;
        if (position == 0) {
            currentPostion = playList.size() - 1;
        } else {
            currentPostion = position - 1;
        }

        Course course = null;
        if (playList.size() == 0) {
            course = null;
        } else {
            course = playList.get(currentPostion);
        }
        if (course != null) {
            WekeXlog.getInstance().wekeNextEnd(this, course.getCourseId(), courseType(course));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player and clears the static reference, so isPlayering returns
        // false afterwards.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Logs a pause for the current course when there is one, then stops the timer and
        // unregisters both receivers.
        Course course = getCurrentCoures();
        if (course != null) {
            WekeXlog.getInstance().wekePause(this, course.getCourseId(), courseType(course));
        }
        stopThread();
        unRegReceiver();
    }
}
