/*
 * Shows and controls the story that GllPlayService is currently playing; it never plays audio
 * itself. Play, pause, next, previous and seek are sent to the service as startService intents
 * carrying a "MSG" code. The service reports back through broadcasts (position, duration, track
 * change, download success, timer setting) that PlayerReciver turns into view updates. setDatas
 * redraws the screen from the story field, and playTimingType rebuilds the sleep-timer label from
 * saved preferences. Favorite toggles update the UI at once, and the presenter result then
 * confirms or reverts them; callId records which request is pending.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.util.ToastUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.share.ShareDialog;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.interfaces.StoryCollectView;
import cn.telbevo.ps.ui.learn.mvp.LearnStoryCollectPresenter;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.share.GllStoryShare;
import cn.telbevo.ps.ui.learn.utils.AlarmUtils;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.GllPlayDigestDialog;
import cn.telbevo.ps.view.dialog.GllPlayModelDailog;
import cn.telbevo.ps.view.dialog.GllPlayQueDialog;
import cn.telbevo.ps.view.dialog.GllStoreDownloadDialog;
import cn.telbevo.ps.xlog.XlogUtils;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

/**
 * 故事播放界面
 */

@CreatePresenter(presenter = {LearnStoryCollectPresenter.class})
public class GllPlayActivity extends BaseActivity implements StoryCollectView {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.cover_iv)
    CircleImageView coverIv;
    @BindView(R.id.series_iv)
    RoundImageView seriesIv;
    @BindView(R.id.ser_name_tv)
    TextView serNameTv;
    @BindView(R.id.ser_text_tv)
    TextView serTextTv;
    @BindView(R.id.series_layout)
    LinearLayout seriesLayout;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.count_time)
    TextView countTime;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.comment_icon)
    ImageView commentIcon;
    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.comment_num_text)
    TextView commentNumText;
    @BindView(R.id.comment_btn)
    RelativeLayout commentBtn;
    @BindView(R.id.play_timing_icon)
    ImageView playTimingIcon;
    @BindView(R.id.play_timing_text)
    TextView playTimingText;
    @BindView(R.id.play_timing_btn)
    LinearLayout playTimingBtn;
    @BindView(R.id.favorite_icon)
    ImageView favoriteIcon;
    @BindView(R.id.favorite_text)
    TextView favoriteText;
    @BindView(R.id.favorite_btn)
    LinearLayout favoriteBtn;
    @BindView(R.id.download_icon)
    ImageView downloadIcon;
    @BindView(R.id.download_text)
    TextView downloadText;
    @BindView(R.id.download_btn)
    LinearLayout downloadBtn;
    @BindView(R.id.play_list_btn)
    LinearLayout playListBtn;
    @BindView(R.id.digest_btn)
    LinearLayout digestBtn;
    @BindView(R.id.play_last)
    Button playLast;
    @BindView(R.id.play_btn)
    Button playBtn;
    @BindView(R.id.play_next)
    Button playNext;

    @PresenterVariable
    LearnStoryCollectPresenter presenter;

    // Latest playback position taken from a MUSIC_CURRENT broadcast, in the same units the service
    // uses for duration; it also becomes the seek bar progress.
    private int currentTime;
    private int duration;
    // Story being displayed. It stays null only when the service has no playing story, and in that
    // case onResume closes the screen.
    private AllStory story;
    // Index into GllPlayService.playList taken from the last UPDATE_ACTION broadcast.
    private int listPosition;
    PlayerReciver playerReceiver;

    // Values for callId that tell resultStoryCollect whether the pending request was an add or a
    // remove.
    private static final int STORY_COLLECT_CARETE = 0;
    private static final int STORY_COLLECT_DELETE = 1;

    // Starts at -1, so a result arriving before any request matches neither branch in
    // resultStoryCollect and changes nothing.
    private int callId = -1;
    // Cover rotation animator, created lazily by updateControlImage and reused for the life of the
    // screen.
    ObjectAnimator animator;
    // Sleep-timer countdown; cancelDownTimer stops it before any new one is created.
    MyCountDownTimer mDdownTimer;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {//init事件
        // Set to "1" while this screen exists and back to "0" in onDestroy, so other code can tell
        // whether the player screen is open.
        SharePrefUtil.getInstance().put("IS_GLLPLAY_TOP", "1");
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_PLAY);
        // Registered before the views are filled; onReceive then writes into the views that
        // initView and setDatas prepare below.
        registerReciver();
        initView();
        // initDatas must run before setDatas, because setDatas draws everything from the story
        // field.
        initDatas();
        setDatas();
        initEven();
    }

    public void initDatas() {
        // Asks the service only when no story is set yet, so a story assigned earlier is kept.
        if (story == null) {
            story = GllPlayService.getPlayingStory();
        }
    }

    private void setDatas() {
        if (story != null) {
            // The series banner appears only for stories with a non-empty series id; otherwise it
            // is removed from the layout.
            if (!TextUtils.isEmpty(story.getSeriesId())) {//系列的信息
                // Rounds two corners of the logo with a 16 radius and leaves the other two square;
                // the placeholder drawable shows while the image loads.
                seriesIv.setConnersImageUrl(story.getSeriesLogo(),
                        16f,
                        0,
                        0,
                        16f,
                        R.drawable.xml_placeholder_image);
                serNameTv.setText(story.getSeriesName());
                serTextTv.setText(story.getSeriesSentence());
                seriesLayout.setVisibility(View.VISIBLE);
            } else {
                seriesLayout.setVisibility(View.GONE);
            }
            coverIv.setImageUrl(story.getImgurl());
            titleView.setTitleText(story.getName());
            // A collected value of 0 means not favorited, and any other value shows as favorited.
            // The button tag mirrors this as 0 or 1, and favoriteMusic reads it to decide which
            // way to toggle.
            if (story.getCollected() == 0) {
                favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_normal);
                favoriteBtn.setTag(0);
                favoriteText.setText("收藏");
            } else {
                favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_press);
                favoriteBtn.setTag(1);
                favoriteText.setText("已收藏");
            }
            // A null or empty comment count is parsed as "0", which hides the badge. For example,
            // "7" is shown as 7 and "150" is shown as "99+".
            int commentNums = Integer.parseInt(TextUtils.isEmpty(story.getCommentnum()) ? "0" : story.getCommentnum());
            if (commentNums > 0) {
                commentNumText.setText(commentNums > 99 ? "99+" : story.getCommentnum());
                commentNumText.setVisibility(View.VISIBLE);
            } else {
                commentNumText.setText("");
                commentNumText.setVisibility(View.GONE);
            }
            // Clears the previous track's position and buffer; new MUSIC_CURRENT broadcasts and
            // cache callbacks fill the bar in again.
            seekBar.setSecondaryProgress(0);
            seekBar.setProgress(0);
            intiDownFlag();
        }
        // Runs even when story is null, so the timer label and cover rotation always follow the
        // saved settings and the service state.
        playTimingType();//设置播放音视的倒计时
        updateControlImage();
    }

    private void initView() {
        seekBar.setPadding(0, 0, 0, 0);
        titleView.setTitleCenterTextColor(UiUtils.getColor(R.color.white));
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // The service reports buffering progress through this listener; onCacheListener applies it
        // only when the URL matches the displayed story.
        GllPlayService.setOnCacheListener(onCacheListener);//音频缓存监听
    }

    private void initEven() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (story != null) {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.setData(new GllStoryShare().share(story));
                    shareDialog.show(getSupportFragmentManager(), "share_story_sgin");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When this activity is the only one in its task, gotoRootMain runs instead of a plain
        // finish, so backing out does not leave the app.
        if (isTaskRoot()) {
            gotoRootMain();
        } else {
            finish();
        }
    }

    public void updateControlImage() {
        // When paused, end() jumps the cover to 720 degrees, which looks the same as 0, and stops
        // the animation.
        if (GllPlayService.isPause) {
            if (animator != null) {
                animator.end();
            }
        } else {
            if (animator == null) {
                // The cover turns 0 to 720 degrees linearly over 36 seconds and repeats without
                // end, which is one full turn every 18 seconds.
                animator = ObjectAnimator.ofFloat(coverIv, "rotation", 0f, 720f);//旋转
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(36 * 1000);
            }
            // Starts the animator only if it is not already running, so repeated calls do not
            // restart the spin.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    private void intiDownFlag() {
        // Reads the download state from the local database: 2 means downloading (button stays
        // enabled), 1 means downloaded (button disabled), and anything else means not downloaded.
        int downFlag = StoryDbUtil.getInstance().queryDownloadById(story.getDataId());
        if (downFlag == 2) {//正在下载
            downloadText.setText("下载中");
            downloadIcon.setImageResource(R.mipmap.ic_gll_download_normal);
            downloadBtn.setEnabled(true);
        } else if (downFlag == 1) {//已下载
            downloadText.setText("已下载");
            downloadIcon.setImageResource(R.mipmap.ic_gll_download_press);
            downloadBtn.setEnabled(false);
        } else {
            downloadText.setText("下载");
            downloadIcon.setImageResource(R.mipmap.ic_gll_download_normal);
            downloadBtn.setEnabled(true);
        }
    }

    @OnClick({R.id.comment_btn,
            R.id.digest_btn,
            R.id.download_btn,
            R.id.favorite_btn,
            R.id.play_btn,
            R.id.play_last,
            R.id.play_list_btn,
            R.id.play_next,
            R.id.play_timing_btn,
            R.id.series_layout})
    public void onViewClicked(View view) {//内部控制点击事件
        switch (view.getId()) {
            case R.id.play_btn://播放
                play();
                break;
            case R.id.play_last://上一集
                playPre();
                break;
            case R.id.play_next://下一集
                playNext();
                break;
            case R.id.play_timing_btn://定时播放
                showPlayTypeSettingDialog();
                break;
            case R.id.download_btn://下载
                downloadMusic();
                break;
            case R.id.digest_btn://内容
                showDigestDialog(story.getDigest());
                break;
            case R.id.play_list_btn://当前播放列表
                showPlayQueueDialog();
                break;
            case R.id.favorite_btn://收藏
                if (story != null) {
                    favoriteMusic();
                }
                break;
            case R.id.comment_btn:
                toComment();//评论
                break;
            case R.id.series_layout:
                intentSeriesInfo();//进入系列详情
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_learn_gll_play;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(titleView)
                .transparentNavigationBar()
                .navigationBarDarkIcon(false)
                .init();
    }

    private void intentSeriesInfo() {
        Intent intent = new Intent(activity, StorySeriesInfoActivity.class);
        intent.putExtra("id", story.getSeriesId());
        startActivity(intent);
    }

    private void downloadMusic() {
        // The saved switch records that the user accepted downloads off Wi-Fi. Without Wi-Fi and
        // without that switch, a dialog asks first; otherwise the download starts at once.
        boolean switchDown = SharePrefUtil.getInstance().getStoreDownloadSwitch(activity);
        if (!NetworkUtils.isWifi(activity) && !switchDown) {
            showPlayNetworkDownloadDialog();//弹出非WiFi提示
        } else {
            downloadService();//下载
        }
    }

    private void downloadService() {
        StoryUtil.addDownload(activity, story);
    }

    private void favoriteMusic() {
        // A missing tag counts as 0, so an untagged button is treated as not favorited.
        int tag = 0;
        if (favoriteBtn.getTag() != null) {
            tag = (int) favoriteBtn.getTag();
        }
        // Changes the UI and the in-memory story before the network request; resultStoryCollect
        // later keeps this state or reverts it depending on the result code.
        if (tag == 0) {//未收藏的
            story.setCollected(1);
            favoriteBtn.setTag(1);
            favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_press);
            favoriteText.setText("已收藏");
            doStoryCareteCollectRequest(story.getDataId());
        } else if (1 == tag) {//已收藏
            story.setCollected(0);
            favoriteBtn.setTag(0);
            favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_normal);
            favoriteText.setText("收藏");
            doStoryDeleteCollectRequest(story.getDataId());
        }
    }

    private void showPlayTypeSettingDialog() {
        GllPlayModelDailog gllPlayModelDailog = new GllPlayModelDailog();
        gllPlayModelDailog.setShowBottomEnable(true);
        gllPlayModelDailog.setOutCancel(true);
        gllPlayModelDailog.show(getSupportFragmentManager(), "learn_story_play_type_setting");
    }

    private void showPlayNetworkDownloadDialog() {
        GllStoreDownloadDialog normalDialog = new GllStoreDownloadDialog();
        normalDialog.setOutCancel(true);
        normalDialog.show(getSupportFragmentManager(), "learn_story_play_network_download");
        // Both buttons start the download. The one with id normal_dialog_cancel also saves the
        // switch as true, so later downloads off Wi-Fi skip this dialog.
        normalDialog.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.normal_dialog_cancel:
                    SharePrefUtil.getInstance().saveStoreDownloadSwitch(true);
                    downloadService();
                    break;
                case R.id.normal_dialog_done:
                    downloadService();
                    break;
                default:
                    break;
            }
            normalDialog.dismiss();
        });
    }

    private void showPlayQueueDialog() {
        GllPlayQueDialog gllPlayQueDialog = new GllPlayQueDialog();
        gllPlayQueDialog.setShowBottomEnable(true);
        gllPlayQueDialog.setOutCancel(true);
        gllPlayQueDialog.show(getSupportFragmentManager(), "learn_story_play_queue");
        gllPlayQueDialog.setOnClickListener(v -> {
            // Only the sort button is handled; it makes the dialog reload its list.
            if (v.getId() == R.id.play_sort_btn) {
                gllPlayQueDialog.initData();
            }
        });
    }

    private void showDigestDialog(String digest) {
        GllPlayDigestDialog gllPlayDigestDialog = new GllPlayDigestDialog();
        gllPlayDigestDialog.setShowBottomEnable(true);
        gllPlayDigestDialog.setOutCancel(true);
        gllPlayDigestDialog.setText(digest);
        gllPlayDigestDialog.show(getSupportFragmentManager(), "learn_story_play_digest");
    }

    @Override
    public void showLoading() {
    }

    private void playNext() {
        Intent intent = new Intent();
        // Wraps from the last entry to the first. For example, with 5 stories and currentPlay 4,
        // the next position is 0.
        int position = GllPlayService.currentPlay == GllPlayService.playList.size() - 1 ? 0 : GllPlayService.currentPlay + 1;
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", position);
        intent.putExtra("MSG", ToolUtils.NEXT_MSG);
        // setPackage limits the action-only intent to this app, which Android requires before it
        // will start a service from an implicit intent.
        intent.setPackage(getPackageName());
        startService(intent);

    }

    private void playPre() {
        Intent intent = new Intent();
        // Wraps from the first entry to the last. For example, with 5 stories and currentPlay 0,
        // the previous position is 4.
        int position = GllPlayService.currentPlay == 0 ? GllPlayService.playList.size() - 1 : GllPlayService.currentPlay - 1;
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", position);
        intent.putExtra("MSG", ToolUtils.PRIVIOUS_MSG);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void play() {

        // Toggles playback through the service's static isPause flag: if paused it sends
        // CONTINUE_MSG, otherwise PAUSE_MSG. The button icon changes only when the next broadcast
        // reaches updateControl.
        if (GllPlayService.isPause) {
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

    ///当前音频轨道变化
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        //拖动中
        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {

            // Only drags by the user send a seek. Progress set from MUSIC_CURRENT arrives with
            // fromUser false, so it does not loop back into the service. Each step of a drag sends
            // its own intent.
            if (fromUser) {
                // Marks the service as playing before the seek request is sent.
                GllPlayService.isPause = false;
                audioTrackChange(progress);
            }
        }

        //开始拖动
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        //停止拖动
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };

    // Sends the seek bar value unchanged; its max comes from the service's duration, so progress
    // is already in the service's position units.
    public void audioTrackChange(int progress) {
        Intent intent = new Intent();
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", GllPlayService.currentPlay);
        intent.putExtra("MSG", ToolUtils.PROGRESS_CHANGE);
        intent.putExtra("progress", progress);
        intent.setPackage(getPackageName());
        startService(intent);
    }


    // Listens for six actions; all of them are handled in PlayerReciver.onReceive.
    private void registerReciver() {
        playerReceiver = new PlayerReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.UPDATE_ACTION);
        filter.addAction(ReceiverCommon.MUSIC_CURRENT);
        filter.addAction(ReceiverCommon.MUSIC_DURATION);
        filter.addAction(ReceiverCommon.UPDATE_NOW_PLAY_ACTION);
        filter.addAction(DownloadCommon.Receiver.SUCCESS);
        filter.addAction(ReceiverCommon.TIMING_SETTING_ACTION);
        BroadcastUtils.registerReceiver(activity, playerReceiver, filter);
    }


    private class PlayerReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // Runs for every received action, so the play/pause icon follows
            // GllPlayService.isPause after any broadcast.
            updateControl();
            String action = intent.getAction();
            if (action.equals(ReceiverCommon.MUSIC_CURRENT)) {//当前音频轨道
                // Falls back to -1 when the extra is missing.
                currentTime = intent.getIntExtra("currentTime", -1);
                nowTime.setText(TimeUtil.formatTime(currentTime));
                seekBar.setProgress(currentTime);
            } else if (action.equals(ReceiverCommon.MUSIC_DURATION)) {
                String msg = intent.getStringExtra("msg");
                if (msg.equals("show")) {

                } else if (msg.equals("dismiss")) {

                }
                int duration = intent.getIntExtra("duration", -1);//获取歌曲总时长
                // The bar's max equals the track duration, so later position values map directly
                // onto the bar.
                seekBar.setMax(duration);
                countTime.setText(TimeUtil.formatTime(duration));
            } else if (action.equals(ReceiverCommon.UPDATE_ACTION)) {
                // Replaces the displayed story with the list entry at the index sent by the
                // service, then redraws the whole screen.
                listPosition = intent.getIntExtra("current", -1);
                story = GllPlayService.playList.get(listPosition);
                setDatas();
            } else if (action.equals(DownloadCommon.Receiver.SUCCESS)) {
                String downloadid = intent.getStringExtra("taskId");
                // Refreshes the download button only when the finished task is the story on
                // screen; downloads of other stories are ignored here.
                if (downloadid.equals(story.getDataId())) {
                    intiDownFlag();
                    ToastUtils.show("下载完成");
                }

            } else if (action.equals(ReceiverCommon.TIMING_SETTING_ACTION)) {
                // Type 0 means no timer and higher values are the timer modes. The label is
                // rebuilt from preferences, and if a timer was chosen while paused, playback
                // resumes so the timer counts real playback.
                int type = intent.getIntExtra("type", 0);//设置的方式
                cancelDownTimer();
                playTimingType();
                if (type > 0) {//定时播放设置的
                    if (GllPlayService.isPause) {//切换播放状态为播放中
                        play();
                    }
                }

            } else if (action.equals(ReceiverCommon.UPDATE_NOW_PLAY_ACTION)) {
                // Re-reads the playing story from the service instead of using a list index, then
                // redraws.
                story = GllPlayService.getPlayingStory();
                setDatas();
            }
        }

    }

    // 更新播放和暂停按钮状态
    public void updateControl() {
        // The play button shows the play icon while paused and the pause icon while playing.
        if (GllPlayService.isPause) {
            playBtn.setBackgroundResource(R.mipmap.ic_gll_play_ing_btn);
        } else {
            playBtn.setBackgroundResource(R.mipmap.ic_gll_play_pause_btn);
        }
    }


    private void toComment() {
        if (story == null) {
            story = GllPlayService.getPlayingStory();
        }
        Intent intent = new Intent(GllPlayActivity.this, StoryCommentActivity.class);
        intent.putExtra("storyId", story.getDataId());
        startActivity(intent);
    }

    @Override
    public void onResume() {//没有播放中的故事时关闭界面
        super.onResume();
        // initDatas leaves story null when the service has nothing playing, so the screen closes
        // on its first resume.
        if (story == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        SharePrefUtil.getInstance().put("IS_GLLPLAY_TOP", "0");
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_PLAY);
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(activity, playerReceiver);
    }

    /**
     * 播放定时模式
     */
    private void playTimingType() {
        // The saved time is a base timestamp in milliseconds, and types 1 to 3 add their length to
        // it to form a deadline. For example, type 2 with base T gives T + 1,200,000 ms, and
        // downTimer subtracts the current time from that.
        int type = SharePrefUtil.getInstance().getGllPlayTimingType(activity);
        long timeValue = SharePrefUtil.getInstance().getGllPlayTimingTime(activity);
        // Stops any running countdown and alarm first, so only one timer is active after a redraw.
        cancelDownTimer();
        switch (type) {
            case 0://不定时
                playTimingText.setText("定时播放");
                break;
            case 1://10min
                timeValue += 600 * 1000;//10*60*1000  10分钟
                downTimer(timeValue);
                break;
            case 2://20min
                timeValue += 1200 * 1000;//20*60*1000  20分钟
                downTimer(timeValue);
                break;
            case 3://40min
                timeValue += 2400 * 1000;//40*60*1000  40分钟
                downTimer(timeValue);
                break;
            // Types 4 to 6 count episodes instead of time; tiningNum shows how many remain.
            case 4://3集
                tiningNum(3);
                break;
            case 5://5集
                tiningNum(5);
                break;
            case 6://8集
                tiningNum(8);
                break;
            default:
                break;
        }
    }

    /**
     * 收藏
     *
     * @param dataId
     */
    private void doStoryCareteCollectRequest(String dataId) {
        // callId is set before the request, so the result is handled as an add. The first argument
        // is 1 here and 2 for the remove request below.
        callId = STORY_COLLECT_CARETE;
        presenter.learnCollectRequest(1, 1, dataId);
    }

    private void doStoryDeleteCollectRequest(String dataId) {
        callId = STORY_COLLECT_DELETE;
        presenter.learnCollectRequest(2, 1, dataId);
    }

    @Override
    public void resultStoryCollectList(boolean isDropDown, List<AllStory> stories) {

    }

    @Override
    public void resultStoryCollect(Data data) {
        // A result code of 1 keeps the new state and also writes it to the local database. Any
        // other code reverts the optimistic UI change and leaves the database as it was.
        if (callId == STORY_COLLECT_CARETE) {
            if (1 == data.getResultCode()) {
                story.setCollected(1);
                favoriteBtn.setTag(1);
                favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_press);
                StoryDbUtil.updateStoryFav(story.getDataId(), 1);
                favoriteText.setText("已收藏");
            } else {
                story.setCollected(0);
                favoriteBtn.setTag(0);
                favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_normal);
                favoriteText.setText("收藏");
            }
        } else if (callId == STORY_COLLECT_DELETE) {
            if (1 == data.getResultCode()) {
                story.setCollected(0);
                favoriteBtn.setTag(0);
                favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_normal);
                StoryDbUtil.updateStoryFav(story.getDataId(), 0);
                favoriteText.setText("收藏");
            } else {
                story.setCollected(1);
                favoriteBtn.setTag(1);
                favoriteIcon.setImageResource(R.mipmap.ic_gll_favorite_press);
                favoriteText.setText("已收藏");
            }
        }
    }

    /**
     * 倒计时到指定时间
     *
     * @param timeValue
     */
    private void downTimer(long timeValue) {
        // Converts the deadline into time remaining. With more than 2 seconds left, a countdown
        // starts that ticks every 100 ms; for example, a deadline 5 minutes away gives a 300,000
        // ms timer. Otherwise the timer counts as expired, and the saved type is reset to 0.
        timeValue -= System.currentTimeMillis();
        if (timeValue > 2000) {
            mDdownTimer = new MyCountDownTimer(timeValue, 100);
            mDdownTimer.start();
        } else {
            playTimingText.setText("定时播放");
            SharePrefUtil.getInstance().saveGllPlayTimingType(activity, 0, 0);
        }
    }

    /**
     * 取消
     */
    private void cancelDownTimer() {
        if (mDdownTimer != null) {
            mDdownTimer.cancel();
        }
        // Also cancels the alarm scheduled through AlarmUtils, so an old timer cannot still fire
        // after a new setting.
        AlarmUtils.cancleMusicTime(activity);
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Updates the label every 100 ms with the remaining time in mm:ss form.
            String lynum = computeRush(millisUntilFinished);
            playTimingText.setText(lynum);
        }

        @Override
        public void onFinish() {
            playTimingText.setText("定时播放");
            // When the countdown ends, the service is told through timeFinish; the label returns
            // to its idle text.
            GllPlayService.timeFinish();
        }
    }

    //倒计时的显示样式 分:秒
    private String computeRush(long time) {
        // Below 60 s it shows 00:ss, and from 60 s to 3600 s it shows mm:ss; for example, 3600 s
        // shows 60:00. Above 3600 s whole hours are dropped: 3725 s gives rest 125, minute 2 and
        // second 3725 - 120 - 3600 = 5, so "02:05".
        long second = time / 1000;
        long minute = 0;
        if (second > 3600) {
            long hourSeconds = second / 3600 * 3600;
            long rest = second - hourSeconds;
            if (rest <= 60) {
                second = rest;
            } else {
                minute = rest / 60;
                second -= 60 * minute + hourSeconds;
            }
        } else if (second >= 60) {
            minute = second / 60;
            second -= 60 * minute;
        }
        return StringFormat(minute) + ":" + StringFormat(second);
    }

    private static String StringFormat(long time) {
        // Pads to at least two digits: 5 becomes "05", and 125 stays "125".
        return String.format("%02d", time);
    }

    // 按集数定时: 显示剩余集数
    private void tiningNum(int i) {
        // Shows the episodes left only while the service is in episode mode (DEFINE_TIME_TYPE 2)
        // and its count has not passed the target. For example, a target of 5 with START_COUNT 2
        // shows "剩余3个". Otherwise the saved timer is cleared to type 0.
        if (i >= GllPlayService.START_COUNT && GllPlayService.DEFINE_TIME_TYPE == 2) {
            playTimingText.setText("剩余" + (i - GllPlayService.START_COUNT) + "个");
        } else {
            playTimingText.setText("定时播放");
            SharePrefUtil.getInstance().saveGllPlayTimingType(activity, 0, 0);
        }
    }

    GllPlayService.OnCacheListener onCacheListener = new GllPlayService.OnCacheListener() {
        @Override
        public void getCacheProgress(String url, int i) {
            Log.e(TAG, "getCacheProgress: " + i);
            // The service may call back when views or story are not set, so both are checked.
            // Buffer progress is applied only when it is for the displayed story's audio URL.
            if (seekBar != null && story != null) {
                if (url.equals(story.getAudiourl())) {
                    seekBar.setSecondaryProgress(i);
                }
            }
        }
    };
}
