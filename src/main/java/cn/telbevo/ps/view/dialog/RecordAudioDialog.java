/*
 * Dialog that records a voice clip, lets the user replay it, and hands the clip's path and length
 * to a listener. One click handler drives a three-state machine in recordState (idle, recording,
 * recorded), and each init method repaints the views for its state. A single Handler runs two
 * self-rescheduling tasks: one shows elapsed recording time and ends recording at the limit, the
 * other shows playback position. A new file name must be chosen before the meter starts, because
 * playback, deletion and the callback all build paths from it.
 */
package cn.telbevo.ps.view.dialog;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.SoundMeter;

import java.io.File;

public class RecordAudioDialog extends BaseDialogFragment {
    /**
     * Period in milliseconds for both polling tasks, so the time label refreshes twice a second.
     */
    private static final int POLL_INTERVAL = 500;

    @BindView(R.id.title_btn)
    ImageButton titleBtn;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.audio_iv)
    ImageButton audioIv;
    @BindView(R.id.dest_tv)
    TextView destTv;
    @BindView(R.id.left_btn)
    TextView leftBtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    private FragmentManager fragmentManager;
    private OnClickDoneListener doneListener;
    private String tag;

    /**
     * Compared against whole elapsed seconds in outTimeDeal; 180 matches the three-minute limit
     * stated in the idle hint.
     */
    private final int OUTTIME = 180; //录制语音的最长时间(秒)

    /**
     * One player is reused for every playback; onStartPlay resets it before each new data source.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private SoundMeter soundMeter = new SoundMeter();
    /**
     * Name of the current clip; onDel clears it once the file is deleted.
     */
    private String fileName;
    private int recordState = 0; //0:初始状态 1:录音状态 2:录制完成

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so both
     * tasks below run there and may touch views.
     */
    private Handler mHandler = new Handler();
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself while updateTime reports recording is still under the limit; a false
            // result ends the loop.
            if (updateTime()) {
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            } else {
                mHandler.removeCallbacks(mPollTask);
            }
        }
    };

    private Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // Same loop for playback; it ends once the player is no longer playing.
            if (onPlayTime()) {
                mHandler.postDelayed(mPlayTask, POLL_INTERVAL);
            } else {
                mHandler.removeCallbacks(mPlayTask);
            }
        }
    };

    /**
     * 录制时长处理
     *
     * @param audioTime
     */
    private boolean outTimeDeal(int audioTime) {
        // True once elapsed seconds reach OUTTIME, e.g. 179 gives false and 180 gives true, which
        // makes updateTime finish the recording.
        boolean haveTime = true;
        if (audioTime >= OUTTIME) {
            haveTime = true;
        } else {
            haveTime = false;
        }

        return haveTime;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_record_audio;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        setOutCancel(false);

        initRecordView();
    }

    /**
     * 初始化界面
     */
    private void initRecordView() {
        // onStopPlay ends by calling initRecordDone, which sets state 2 and shows the bottom
        // layout, so the lines after it must run afterwards to restore the idle view.
        onStopPlay();

        recordState = 0;

        topLayout.setVisibility(View.VISIBLE);
        timeTv.setTextAppearance(getContext(), R.style.dialog_audio_text_dest);
        timeTv.setText("音频时长不超过3分钟");

        destTv.setVisibility(View.VISIBLE);
        destTv.setText("点击开始录音");

        audioIv.setImageResource(R.mipmap.dialog_audio_record_normal_icon);

        bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化界面显示录音进行时的界面
     */
    private void initRecording() {
        recordState = 1;
        topLayout.setVisibility(View.INVISIBLE);
        timeTv.setTextAppearance(getContext(), R.style.dialog_audio_text_time);
        timeTv.setText("00:00");

        destTv.setVisibility(View.VISIBLE);
        destTv.setText("点击完成录音");

        audioIv.setImageResource(R.mipmap.dialog_audio_recording_icon);

        bottomLayout.setVisibility(View.INVISIBLE);
    }

    private void initRecordDone() {
        // Also reached from onStopPlay, so stopping or finishing playback repaints this state with
        // the full recorded length.
        recordState = 2;

        topLayout.setVisibility(View.VISIBLE);
        timeTv.setTextAppearance(getContext(), R.style.dialog_audio_text_time);
        timeTv.setText(timeFormat(soundMeter.getAudioTime()));

        destTv.setVisibility(View.VISIBLE);
        destTv.setText("点击开始播放");

        audioIv.setImageResource(R.mipmap.dialog_audio_play_icon);

        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void setDoneListener(OnClickDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    @OnClick({R.id.title_btn, R.id.audio_iv, R.id.left_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_btn:
                closeBtn();
                break;
            case R.id.audio_iv:
                recordBtnEnevt();
                break;
            case R.id.left_btn:
                // Returns to idle so the next tap starts a new recording under a new file name.
                initRecordView();
                break;
            case R.id.right_btn:
                // Playback stops before the path and the meter's duration go to the listener; with
                // no listener set, the tap only stops playback.
                onStopPlay();
                if (doneListener != null && soundMeter != null) {
                    doneListener.doneCallback(soundMeter.getFilePath(fileName), soundMeter.getAudioTime());
                }
                break;
        }
    }

    /**
     * 录音按钮事件处理 初始状态、录音状态、录制完成(播放/暂停)
     */
    private void recordBtnEnevt() {
        // Idle starts recording, recording stops it, and recorded toggles playback.
        if (recordState == 0) {
            startRecord();
        } else if (recordState == 1) {
            stopRecord();
        } else if (recordState == 2) {
            if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                onStopPlay();
            } else {
                audioIv.setImageResource(R.mipmap.dialog_audio_playing_icon);
                destTv.setText("点击暂停播放");

                onStartPlay();
            }
        }
    }

    private void closeBtn() {
        // Stops playback and deletes the current file if present before dismissing.
        onStopPlay();
        onDel();

        dismiss();
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // A millisecond timestamp gives each recording its own .amr name.
        fileName = System.currentTimeMillis() + ".amr";

        soundMeter.start(fileName);

        initRecording();

        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * 结束录音
     */
    private void stopRecord() {
        // Polling is cancelled first so updateTime cannot run against a stopped meter.
        mHandler.removeCallbacks(mPollTask);
        soundMeter.stop();

        recordfinish(soundMeter.getAudioTime());
    }

    /**
     * 获取录音的进行时间
     *
     * @return
     */
    private boolean updateTime() {
        // Whole seconds since the meter started, e.g. 65,400 ms elapsed gives 65, shown as 01:05.
        long diff = (System.currentTimeMillis() - soundMeter.getStartTime()) / 1000;
        // A negative difference skips the update but still returns true, so polling continues.
        if (diff >= 0) {
            if (outTimeDeal((int) diff)) {
                soundMeter.stop();
                // At the limit the length passed on is OUTTIME, not the meter's value.
                recordfinish(OUTTIME);
                return false;
            } else {
                timeTv.setText(timeFormat((int) diff));
            }
        }
        return true;
    }

    private void recordfinish(int audioTime) {
        // Clips under three seconds are discarded: a 2-second take shows a toast, deletes the file
        // and resets to idle.
        if (audioTime < 3) {
            ToastUtils.show("时间太短了!");
            onDel();
            initRecordView();
        } else {
            initRecordDone();
        }
    }

    /**
     * 开始播放录音文件
     */
    private void onStartPlay() {
        try {
            if (mMediaPlayer.isPlaying()) {
                onStopPlay();
                return;
            }
            // reset returns the reused player to its idle state, which setDataSource requires
            // after an earlier playback.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(FileUtil.getAppTempPath() + "/" + fileName);

            // Playback begins in the prepared callback, which also starts progress polling.
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnCompletionListener(mp -> {
                onStopPlay();
            });

            mMediaPlayer.setOnPreparedListener(mp -> {
                mHandler.postDelayed(mPlayTask, POLL_INTERVAL);
                mMediaPlayer.start();
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("播放异常");
        }
    }

    /**
     * 停止播放
     */
    private void onStopPlay() {
        try {
            // The finally block restores the recorded view and cancels progress polling even if
            // the player throws.
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mHandler.removeCallbacks(mPlayTask);
            initRecordDone();
        }
    }

    /**
     * 获取播放的进行时间
     *
     * @return
     */
    private boolean onPlayTime() {
        // Elapsed playback in whole seconds, e.g. 7,800 ms shows 00:07; returning false ends
        // mPlayTask.
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            int duration = mMediaPlayer.getDuration();// 总时长
            int currentPosition = mMediaPlayer.getCurrentPosition();// 当前时长
            timeTv.setText(timeFormat((int) (currentPosition / 1000)));
            return true;
        }
        return false;
    }

    /**
     * 录音文件删除
     */
    private void onDel() {
        // 删除
        File file = new File(soundMeter.getFilePath(fileName));
        // fileName is cleared only when the file existed.
        if (file.exists()) {
            file.delete();
            fileName = "";
        }
    }

    private String timeFormat(int second) {
        // Splits seconds into minutes and remainder, e.g. 125 gives 02:05.
        int min = second / 60;
        int sec = second % 60;
        return String.format("%02d:%02d", min, sec);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Receives the clip path from the sound meter and its length, the same value the dialog
     * formats as seconds.
     */
    public interface OnClickDoneListener {
        void doneCallback(String filePath, int audioTime);
    }
}
