/*
 * Plays a downloaded course file from local storage, as audio through a static MediaPlayer with
 * its own seek bar and play button, or as video through IjkVideoView with a custom controller.
 * initData reads the Course extra, resolves the local file and picks audio when the file type is
 * 1, video otherwise; a missing course or file shows a toast and goes back. Both playback services
 * are stopped before either kind of playback starts. For audio, a Timer ticks each second and
 * posts to a main-thread Handler that updates the seek bar and time labels, and dragging the bar
 * restarts from that position. Video progress from the controller is saved per course id.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.ui.weke.IPlayProgress;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.service.PlayerService;
import cn.telbevo.ps.util.MediaUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.controller.WekeVideoController;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class WekeNativePlayActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener, IPlayProgress {

    @BindView(R.id.title_view)
    TitleBarView titleView;

    @BindView(R.id.normal_thumb)
    LoadImageView normalThumb;

    @BindView(R.id.audio_play)
    Button audioPlay;

    @BindView(R.id.audio_now_time)
    TextView audioNowTime;

    @BindView(R.id.audio_count_time)
    TextView audioCountTime;

    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;

    @BindView(R.id.audio_time_layout)
    RelativeLayout audioTimeLayout;

    @BindView(R.id.audio_layout)
    RelativeLayout audioLayout;

    @BindView(R.id.player)
    IjkVideoView ijkVideoView;

    /**
     * Null until initData reads the intent extra.
     */
    Course course;

    private Timer timer;
    /**
     * Static, so it is shared by every instance of this activity; initAudioPlay releases whatever
     * player an earlier instance left behind.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * Message code posted by MyTimerTask and handled by videoHandler.
     */
    private final int UPDATE_VIDEO_SEEKBAR = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weke_native_play;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    public void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());

        audioPlay.setOnClickListener(view -> audioPlayBtn());

        audioSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        // fromUser keeps out the handler's own setProgress calls, which would
                        // otherwise restart playback every second. Progress is in milliseconds
                        // because the handler sets the bar's max to the duration.
                        if (fromUser && course != null) {
                            // 从拖动位置重新播放
                            playMusic(course, progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {}
                });
    }

    public void initData() {
        // The "course" extra must hold a serialized Course; anything else leaves course null and
        // takes the error branch.
        course = (Course) getIntent().getSerializableExtra("course");
        // The player is created before the checks so it exists on every path, including the early
        // exits.
        initAudioPlay();
        if (course != null) {
            normalThumb.setImageUrl(course.getImgurl());
            titleView.setTitleText(course.getName());
            // getPlayMusicPath returns null when the file is absent, and isEmpty treats null as
            // empty.
            if (!TextUtils.isEmpty(getPlayMusicPath(course.getFilePath()))) {
                // File type 1 goes to the audio player; every other value goes to the video view.
                if (course.getFileType() == 1) {
                    playMusic(course, 0);
                } else {
                    startPlayVideo(course);
                }
            } else {
                showToastMsg("下载文件不存在");
                onBackPressed();
            }
        } else {
            showToastMsg("资源文件错误");
            onBackPressed();
        }
    }

    private void initAudioPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // This timer is cancelled and replaced in PreparedListener.onPrepared once audio is ready.
        timer = new Timer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        // PlayErrorListener returns true, marking each error handled, so MediaPlayer does not
        // follow an error with onCompletion.
        mMediaPlayer.setOnErrorListener(new PlayErrorListener());
    }

    /**
     * The button's background shows the next action: the play icon after pausing, the pause icon
     * after starting.
     */
    private void audioPlayBtn() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                audioPlay.setBackgroundResource(R.mipmap.weke_audio_play_play);
            } else {
                mMediaPlayer.start();
                audioPlay.setBackgroundResource(R.mipmap.weke_audio_play_pause);
            }
        }
    }

    private void startPlayVideo(Course course) {
        stopAudioPlay();
        stopStoryPlay();

        audioLayout.setVisibility(View.GONE);
        ijkVideoView.setVisibility(View.VISIBLE);
        // A static flag of the player library, so setting it here also affects any other
        // IjkVideoView.
        IjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        PlayerConfig playerConfig = new PlayerConfig.Builder().enableCache().build();
        ijkVideoView.setUrl(getPlayMusicPath(course.getFilePath()));
        ijkVideoView.setTitle(course.getName());
        WekeVideoController controller = new WekeVideoController(this);
        // The controller reports video positions to videoPlayProgress.
        controller.setProgressListener(this);
        Glide.with(this)
                .load(course.getImgurl())
                .placeholder(android.R.color.darker_gray)
                .into(controller.getThumb());
        ijkVideoView.setPlayerConfig(playerConfig);
        ijkVideoView.setVideoController(controller);
        ijkVideoView.start();
    }

    /**
     * 播放音乐
     *
     * @param course
     * @param startStamp
     */
    public void playMusic(Course course, int startStamp) {
        // Both services are stopped before the shared player is reset, so only this screen's
        // playback remains.
        stopStoryPlay();
        stopAudioPlay();

        ijkVideoView.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        try {
            // reset returns the player to idle so setDataSource can be called again, which a
            // seek-bar drag relies on.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(getPlayMusicPath(course.getFilePath()));
            mMediaPlayer.prepareAsync();
            // The start position rides along in the listener and is applied only after preparation
            // finishes.
            mMediaPlayer.setOnPreparedListener(new PreparedListener(startStamp));
            audioPlay.setBackgroundResource(R.mipmap.weke_audio_play_pause);
        } catch (IOException e) {
        }
    }

    /**
     * 获取音乐文件路径
     *
     * @param filePath
     * @return
     */
    private String getPlayMusicPath(String filePath) {
        File file = new File(ToolUtils.getGllAudioPath(filePath));
        if (file.exists()) {
            return Uri.parse("file://" + file.getAbsolutePath()).toString();
        }
        // Null means the file has not been downloaded; initData treats that as an error.
        return null;
    }

    /** 停止PlayerService播放 */
    private void stopAudioPlay() {
        Intent intent = new Intent(activity, PlayerService.class);
        stopService(intent);
    }

    /** 停止GllPlayService播放 */
    private void stopStoryPlay() {
        Intent intent = new Intent(activity, GllPlayService.class);
        stopService(intent);
    }

    /** 播放完成 */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the icon is reset; the timer keeps running, but the handler skips updates while
        // nothing plays.
        audioPlay.setBackgroundResource(R.mipmap.weke_audio_play_play);
    }

    private final class PlayErrorListener implements MediaPlayer.OnErrorListener {
        public boolean onError(MediaPlayer mediaPlayer, int i, int j) {
            // Returning true consumes every error without further action.
            return true;
        }
    }

    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int currentTime;

        public PreparedListener(int startStamp) {
            currentTime = startStamp;
        }

        public void onPrepared(MediaPlayer mediaPlayer) {
            // A start of 0 plays from the beginning; a positive value starts the player and then
            // seeks, as after a drag.
            if (currentTime > 0) {
                mMediaPlayer.start();
                mMediaPlayer.seekTo(currentTime);
            } else {
                mMediaPlayer.start();
            }
            // The earlier timer is cancelled first, so only one ticking task exists after each
            // prepare.
            stopThread();
            timer = new Timer();
            // First tick runs at once, then every 1000 ms.
            timer.schedule(new MyTimerTask(), 0, 1000);
        }
    }

    /**
     * Nulling the field makes repeated calls harmless.
     */
    private void stopThread() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message instead of touching views.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity and
     * its updates run there.
     */
    private Handler videoHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case UPDATE_VIDEO_SEEKBAR:
                            // Skipped while paused or finished, so the bar and labels keep their
                            // last values.
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                int totalTime = mMediaPlayer.getDuration();
                                int currentTime = mMediaPlayer.getCurrentPosition();
                                Log.e(
                                        TAG,
                                        "音频播放进度: "
                                                + currentTime
                                                + ": total"
                                                + totalTime);
                                // Example: duration 185000 ms at position 62000 sets max 185000
                                // and progress 62000, and both labels go through
                                // MediaUtils.formatTime.
                                audioSeekBar.setMax(totalTime);
                                audioSeekBar.setProgress(currentTime);
                                audioNowTime.setText(MediaUtils.formatTime(currentTime));
                                audioCountTime.setText(MediaUtils.formatTime(totalTime));
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    // 音频播放进度
    @Override
    public void audioPlayProgress(String courseId, int duration, int position) {}

    // 视频播放进度
    @Override
    public void videoPlayProgress(int position) {
        // Positions are stored under the course id; before initData sets the course, reports are
        // dropped.
        if (course != null) {
            SharePrefUtil.getInstance().saveWekePlayProgress(course.getCourseId(), position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the video view follows onPause and onResume; audio keeps playing until
        // finishService runs in onDestroy.
        ijkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ijkVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static MediaPlayer is paused but not released here; the next initAudioPlay releases
        // it.
        ijkVideoView.release();
        finishService();
    }

    @Override
    public void onBackPressed() {
        // When the video view handles the back press itself, the activity stays open.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 退出时暂停音频播放并停止计时
     */
    public void finishService() {
        // Pauses audio only if it is playing, then stops the progress timer.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        stopThread();
    }
}
