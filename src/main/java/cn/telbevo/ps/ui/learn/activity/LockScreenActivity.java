/*
 * Shows the story now playing over the lock screen, with previous, play/pause and next buttons and
 * a progress bar. It reads shared playback state from static members of GllPlayService: playList,
 * currentPlay, isPause and the playing story. It sends commands back by starting that service with
 * an action, a MSG code and, for track changes, a listPosition. A broadcast receiver, registered
 * in onCreateActivity and unregistered in onDestroy, keeps the button icon, progress and shown
 * story in step with the service. The screen closes itself when nothing plays or playback is
 * paused, and on a fast rightward swipe.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;

public class LockScreenActivity extends BaseActivity {
    @BindView(R.id.cover_iv)
    CircleImageView imageView;
    @BindView(R.id.story_name)
    TextView storyName;
    @BindView(R.id.play_last)
    Button playLast;
    @BindView(R.id.play_btn)
    Button playBtn;
    @BindView(R.id.play_next)
    Button playNext;
    @BindView(R.id.play_layout)
    LinearLayout playLayout;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    /**
     * Set from MUSIC_CURRENT broadcasts; a missing extra gives -1.
     */
    private int currentTime;
    private int duration;

    private AllStory story;
    /**
     * Index into GllPlayService.playList taken from the latest UPDATE_ACTION broadcast; -1 if the
     * extra was absent.
     */
    private int listPosition;//播放音频的位置
    PlayerReciver playerReceiver;



    private float xDown;
    private float xMove;
    private VelocityTracker mVelocityTracker;
    /**
     * Swipe thresholds: more than 300 px rightward from the touch-down point and a horizontal
     * speed above 200 px per second.
     */
    private static final int XDISTANCE_MIN = 300;
    private static final int XSPEED_MIN = 200;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_lock_screen;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        //设置锁屏有效
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These flags let the window show above the keyguard and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD );
        //获取最新正在播放的故事
        story = GllPlayService.getPlayingStory();
        initValue();
        registerReciver();

    }

    private void initValue() {
        // Also runs after each track-change broadcast, so such a broadcast arriving while paused
        // closes the screen.
        if (story == null||GllPlayService.isPause){
            finish();
        } else {
            storyName.setText(story.getName());
            imageView.setImageUrl(story.getImgurl(),R.mipmap.learn_story_play_cover_default_image,R.mipmap.learn_story_play_cover_default_image);
        }


    }

    /**
     * 注册广播监听
     */
    private void registerReciver() {
        playerReceiver = new PlayerReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ReceiverCommon.UPDATE_ACTION);
        intentFilter.addAction(ReceiverCommon.MUSIC_CURRENT);
        intentFilter.addAction(ReceiverCommon.MUSIC_DURATION);
        intentFilter.addAction(ReceiverCommon.UPDATE_NOW_PLAY_ACTION);
        intentFilter.addAction(ReceiverCommon.TIMING_SETTING_ACTION);
        BroadcastUtils.registerReceiver(activity,playerReceiver,intentFilter);
    }
    @OnClick({R.id.play_last, R.id.play_btn, R.id.play_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_last:
                playPre();
                break;
            case R.id.play_btn:
                play();
                break;
            case R.id.play_next:
                playNext();
                break;
        }
    }
    /**
     * Called on every broadcast received, so the button icon follows isPause whatever the action
     * was.
     */
    public void updateControl() {
        if(GllPlayService.isPause) {
            playBtn.setBackgroundResource(R.mipmap.ic_gll_play_ing_btn);
        } else {
            playBtn.setBackgroundResource(R.mipmap.ic_gll_play_pause_btn);
        }
    }

    private void playNext() {
        Intent intent = new Intent();
        int temp;
        // Wraps to the first track after the last. Example with 5 tracks: currentPlay 4 gives 0,
        // and currentPlay 2 gives 3.
        if(GllPlayService.currentPlay == (GllPlayService.playList.size() - 1)) { //当播放最后一首时
            temp = 0;
        } else {
            temp = GllPlayService.currentPlay+1;
        }
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", temp);
        intent.putExtra("MSG", ToolUtils.NEXT_MSG);
        // Android rejects implicit intents for startService; setting this app's package makes the
        // intent explicit.
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void playPre() {
        Intent intent = new Intent();
        int temp;
        // The shared decrement below turns the size into the last index. Example with 5 tracks:
        // currentPlay 0 gives 5-1 = 4, and currentPlay 3 gives 2.
        if(GllPlayService.currentPlay == 0){ //当播放第一首时，点播放上一首，则跳到最后一首播放
            temp = GllPlayService.playList.size();
        } else {
            temp = GllPlayService.currentPlay;
        }
        temp--;
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", temp);
        intent.putExtra("MSG", ToolUtils.PRIVIOUS_MSG);
        intent.setPackage(getPackageName());
        startService(intent);
    }


    private void play() {
        // Sends continue when paused and pause otherwise; the icon is not changed here but on the
        // next broadcast received.
        if(GllPlayService.isPause) {
            Intent intent = new Intent();
            intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
            intent.putExtra("MSG", ToolUtils.CONTINUE_MSG);
            intent.setPackage(getPackageName());
            startService(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
            intent.putExtra("MSG", ToolUtils.PAUSE_MSG);
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }

    private class PlayerReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateControl();
            String action = intent.getAction();
            // TIMING_SETTING_ACTION is registered but has no branch here, so it only refreshes the
            // play button.
            if(action.equals(ReceiverCommon.MUSIC_CURRENT)) {
                currentTime = intent.getIntExtra("currentTime", -1);
                seekBar.setProgress(currentTime);
            } else if(action.equals(ReceiverCommon.MUSIC_DURATION)) {
                String s =  intent.getStringExtra("msg");
                if (!s.equals("show")) {
                    s.equals("dismiss");
                }
                int duration = intent.getIntExtra("duration", -1);
                // The bar's maximum comes from the duration broadcast and its progress from
                // MUSIC_CURRENT, so both use whatever units the service sends.
                seekBar.setMax(duration);
            } else if(action.equals(ReceiverCommon.UPDATE_ACTION)) {
                //更新正在播放的音频位置
                listPosition = intent.getIntExtra("current", -1);
                // Re-reads the story at the broadcast index and redraws its name and cover through
                // initValue.
                story = GllPlayService.playList.get(listPosition);
                initValue();
            }else if(action.equals(ReceiverCommon.UPDATE_NOW_PLAY_ACTION)) {
                //更新正在播放的故事
                story = GllPlayService.getPlayingStory();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes into the tracker, which is created on demand and recycled on ACTION_UP.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                // Positive only for a rightward drag. Example: down at x=100 and now at x=450
                // gives 350, past the 300 minimum.
                int distanceX = (int) (xMove - xDown);
                int xSpeed = getScrollVelocity();
                if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
                    finish();
                    overridePendingTransition(0, android.R.anim.slide_out_right);
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    private int getScrollVelocity() {
        // Units of 1000 give pixels per second; taking the absolute value makes the speed check
        // ignore direction, so only the distance check demands a rightward swipe.
        mVelocityTracker.computeCurrentVelocity(1000);
        int xVelocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(xVelocity);
    }

    /**
     * Left empty so the back key cannot leave this screen; a right swipe closes it instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateActivity.
        BroadcastUtils.unregisterReceiver(activity,playerReceiver);
    }
}
