/*
 * Shows one special's courses and plays the selected one: video plays in this page through
 * ijkVideoView, and audio is handed to PlayerService through startService intents that carry a
 * "MSG" code. onCreateActivity requests the special detail, the recommendations and the collect
 * data. resultWekeSpecialDetail fills courses and picks the course to show, and showCourse then
 * either starts playback, shows the controls of audio the service already holds, or shows the
 * price bar. The service reports back through a static progress listener and through broadcasts
 * for play state, automatic next course and refresh after payment. The course field is the shared
 * current selection, and the click handlers do nothing until it is set.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.weke.IPlayProgress;
import cn.telbevo.ps.ui.weke.adapter.WekeCommentAdapter;
import cn.telbevo.ps.ui.weke.adapter.WekePlayItemAdapter;
import cn.telbevo.ps.ui.weke.adapter.WekeRecommendAdapter;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.bean.WekeComment;
import cn.telbevo.ps.ui.weke.db.WekeDbUtil;
import cn.telbevo.ps.ui.weke.mvp.IWekeCollectView;
import cn.telbevo.ps.ui.weke.mvp.IWekeCommentView;
import cn.telbevo.ps.ui.weke.mvp.IWekeSpecialView;
import cn.telbevo.ps.ui.weke.mvp.WekeCollectPresenter;
import cn.telbevo.ps.ui.weke.mvp.WekeCommentPresenter;
import cn.telbevo.ps.ui.weke.mvp.WekeSpecialPresenter;
import cn.telbevo.ps.ui.weke.service.PlayerService;
import cn.telbevo.ps.ui.weke.util.WekeUtil;
import cn.telbevo.ps.util.MediaUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.controller.WekeVideoController;
import cn.telbevo.ps.view.dialog.WekePayDialog;
import cn.telbevo.ps.ui.weke.WekeCommon;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课播放: 音频交给PlayerService, 视频在本页播放; 课程列表、推荐、收藏和评论
 */
@CreatePresenter(presenter = {WekeSpecialPresenter.class, WekeCollectPresenter.class, WekeCommentPresenter.class})
public class WekePlayActivity extends BaseActivity
        implements IWekeSpecialView, IWekeCollectView, IWekeCommentView, IPlayProgress {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.normal_thumb)
    LoadImageView normalThumb;
    @BindView(R.id.player)
    IjkVideoView ijkVideoView;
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
    @BindView(R.id.play_layout)
    RelativeLayout playLayout;
    @BindView(R.id.bottom_tv)
    TextView bottomTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.video_num)
    TextView videoNum;
    @BindView(R.id.all_video_layout)
    RelativeLayout allVideoLayout;
    @BindView(R.id.course_rv)
    RecyclerView courseRv;
    @BindView(R.id.detail_layout)
    RelativeLayout detailLayout;
    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.common_name)
    TextView commonName;
    @BindView(R.id.common_num)
    TextView commonNum;
    @BindView(R.id.common_layout)
    RelativeLayout commonLayout;
    @BindView(R.id.common_rv)
    RecyclerView commonRv;
    @BindView(R.id.fav_btn)
    ImageView favBtn;
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.price_buy_btn)
    Button priceBuyBtn;
    @BindView(R.id.common_edit)
    TextView commonEdit;
    @BindView(R.id.play_btn)
    Button playBtn;

    @PresenterVariable
    WekeSpecialPresenter specialPresenter;
    @PresenterVariable
    WekeCollectPresenter collectPresenter;
    @PresenterVariable
    WekeCommentPresenter commentPresenter;

    // Read once from the intent and reused for every request here and for the detail and comment
    // screens it opens.
    private String specialId;
    private Special special;
    // Current selection: null until the first detail result picks a course, and replaced only
    // through showCourse.
    private Course course;
    private List<Course> courses = new ArrayList<>();
    private List<Special> recommends = new ArrayList<>();
    private List<WekeComment> comments = new ArrayList<>();
    // 已收藏的单节课程
    private List<String> favCourseIds = new ArrayList<>();
    private WekePlayItemAdapter courseAdapter;
    private WekeRecommendAdapter recommendAdapter;
    private WekeCommentAdapter commentAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weke_play;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        specialId = getIntent().getStringExtra("specialId");
        initView();
        initEvent();
        regReceiver();
        // The listener is registered as a static call on PlayerService; onDestroy clears it by
        // passing null.
        PlayerService.setPlayProgressListener(this);
        specialPresenter.wekeSpecialDetail(specialId);
        specialPresenter.wekeSpecialRecommend();
        collectPresenter.wekeCouponList(1, 1);
    }

    private void initView() {
        titleView.setRightIcon(R.mipmap.ic_gll_download_normal);
        commonName.setText("评论");
        commonEdit.setText("写评论...");
        bottomTv.setText("评论");
        // All three playback areas start hidden until showCourse decides between video, audio and
        // the price bar.
        audioLayout.setVisibility(View.GONE);
        ijkVideoView.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);

        courseAdapter = new WekePlayItemAdapter(activity, courses);
        courseRv.setLayoutManager(new LinearLayoutManager(activity));
        courseRv.setNestedScrollingEnabled(false);
        courseRv.setAdapter(courseAdapter);

        recommendAdapter = new WekeRecommendAdapter(recommends);
        // Recommended specials are laid out two per row.
        recommendRv.setLayoutManager(new GridLayoutManager(activity, 2));
        recommendRv.setNestedScrollingEnabled(false);
        recommendRv.setAdapter(recommendAdapter);

        commentAdapter = new WekeCommentAdapter(comments);
        commonRv.setLayoutManager(new LinearLayoutManager(activity));
        commonRv.setNestedScrollingEnabled(false);
        commonRv.setAdapter(commentAdapter);
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        titleView.setRightClick(v -> onDownload());
        commonEdit.setOnClickListener(v -> gotoComment());
        // Tapping a course goes through showCourse, so an playable course starts right away and a
        // locked one shows its price.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> showCourse(courses.get(position)));
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
            intent.putExtra("specialId", recommends.get(position).getSpecialId());
            startActivity(intent);
        });
        commentAdapter.setOnItemClickListener((adapter, view, position) -> gotoComment());
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is sent only when the service holds this page's course; the value is in
                // the units set by audioPlayProgress, which uses the duration as the bar's max.
                if (isAudioOfService()) {
                    sendPlayerMsg(WekeCommon.PROGRESS_CHANGE, "progress", seekBar.getProgress());
                }
            }
        });
    }

    @OnClick({R.id.audio_play, R.id.bottom_tv, R.id.all_video_layout, R.id.detail_layout, R.id.common_layout,
            R.id.fav_btn, R.id.price_buy_btn, R.id.play_btn})
    public void onViewClicked(View view) {
        // Every bound button is ignored until a course is chosen, since each one reads course.
        if (course == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.audio_play:
                // The service's playing flag is checked first, so a tap while it plays pauses it;
                // a loaded but paused track of this course is resumed; otherwise playback starts
                // fresh through playCourse.
                if (PlayerService.isPlayering()) {
                    sendPlayerMsg(WekeCommon.PAUSE_MSG, null, 0);
                } else if (isAudioOfService()) {
                    sendPlayerMsg(WekeCommon.CONTINUE_MSG, null, 0);
                } else {
                    playCourse();
                }
                break;
            case R.id.play_btn:
                playCourse();
                break;
            case R.id.price_buy_btn:
                createPayDialog(course);
                break;
            case R.id.all_video_layout:
                // Toggles the course list open or closed.
                courseRv.setVisibility(courseRv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.detail_layout:
                Intent intent = new Intent(activity, WekeCourseDetailActivity.class);
                intent.putExtra("specialId", specialId);
                startActivity(intent);
                break;
            case R.id.bottom_tv:
            case R.id.common_layout:
                gotoComment();
                break;
            case R.id.fav_btn:
                // Sends 1 to add and 0 to remove, based on the local favourite state; favCourseIds
                // changes only when resultWekeCollectSave arrives.
                collectPresenter.wekeConsultCreate(course.getCourseId(), isFavorite() ? 0 : 1, 0);
                break;
        }
    }

    @Override
    public void resultWekeSpecialDetail(Special data) {
        // A null detail is ignored and the screen keeps its current state.
        if (data == null) {
            return;
        }
        special = data;
        // courses is the list the adapter holds and the one handed to PlayerService, so it is
        // cleared and refilled instead of replaced.
        courses.clear();
        if (special.getCourseList() != null) {
            courses.addAll(special.getCourseList());
        }
        titleView.setTitleText(special.getName());
        nameTv.setText(special.getName());
        // For five courses the label reads "共5节".
        videoNum.setText("共" + courses.size() + "节");
        // With no courses the list is refreshed and nothing is shown or played.
        if (courses.isEmpty()) {
            courseAdapter.notifyDataSetChanged();
            return;
        }
        // 要播放的课程: 本页当前的课程 > 指定的课程 > 正在播放的课程 > 最近听过的课程 > 第一节
        String courseId = course != null ? course.getCourseId() : getIntent().getStringExtra("courseId");
        // The service's current course is used only when the page was opened with isFrom set to
        // true.
        if (TextUtils.isEmpty(courseId) && getIntent().getBooleanExtra("isFrom", false)) {
            courseId = PlayerService.getCurrentPlay();
        }
        if (TextUtils.isEmpty(courseId)) {
            Course lately = WekeDbUtil.getInstance().queryLatelyTiningCourseBySpecialId(specialId);
            courseId = lately == null ? null : lately.getCourseId();
        }
        // Falls back to the first course when courseId is null or not in the list; with a null id
        // every equals call is false, so the first course is shown.
        Course show = courses.get(0);
        for (Course item : courses) {
            if (item.getCourseId().equals(courseId)) {
                show = item;
                break;
            }
        }
        showCourse(show);
    }

    /** 显示课程, 能播放时开始播放 */
    private void showCourse(Course item) {
        // Set first, because every step below and the helpers it calls read this field.
        course = item;
        videoName.setText(course.getName());
        normalThumb.setImageUrl(course.getImgurl());
        // The adapter highlights the row whose id matches.
        courseAdapter.setNowCourseId(course.getCourseId());
        courseAdapter.notifyDataSetChanged();
        updateFavorite();
        if (canPlay(course)) {
            priceLayout.setVisibility(View.GONE);
            // Video always restarts through playCourse; audio restarts unless the service already
            // holds this course. For example, returning to a course the service is playing only
            // shows the controls and sends no PLAY_MSG.
            if (course.getFileType() == 2 || !isAudioOfService()) {
                playCourse();
            } else {
                // 服务正在放这节音频
                showAudio();
            }
        } else {
            // A locked course stops any video, hides the audio controls and shows the play button
            // and price bar; the play button then opens the pay dialog through playCourse.
            stopVideo();
            audioLayout.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            // A price of "9.9" gives "¥9.9 购买本节".
            priceBuyBtn.setText("¥" + course.getPrice() + " 购买本节");
        }
    }

    /** 已购、免费或限时会员才能播放 */
    private boolean canPlay(Course item) {
        // The price string is parsed as a double, so "0" and "0.00" both count as free; a null
        // price throws NullPointerException and a non-numeric one throws NumberFormatException.
        return 0.0 == Double.parseDouble(item.getPrice()) || item.getIsBuy() == 1
                || SharePrefUtil.getInstance().getIsOpenBisWeke(activity);
    }

    private void playCourse() {
        // Locked courses open the pay dialog, so both the play button and the audio button lead to
        // purchase.
        if (!canPlay(course)) {
            createPayDialog(course);
            return;
        }
        playBtn.setVisibility(View.GONE);
        // The course is written to the local database before either kind of playback starts.
        WekeDbUtil.getInstance().installTiningWeke(special, course);
        if (course.getFileType() == 2) {
            playVideo();
        } else {
            // Any video is stopped first, so video and audio never play at once.
            stopVideo();
            showAudio();
            // The whole list goes to the service together with the index; the third course sends
            // POSITION 2.
            PlayerService.setPlayList(courses);
            sendPlayerMsg(WekeCommon.PLAY_MSG, "POSITION", courses.indexOf(course));
        }
    }

    private void showAudio() {
        playBtn.setVisibility(View.GONE);
        ijkVideoView.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        updateAudioBtn();
    }

    private void playVideo() {
        // Stopping the service first ends any audio before the video starts.
        stopService(new Intent(activity, PlayerService.class));
        audioLayout.setVisibility(View.GONE);
        // Releasing before setting the new URL makes a switch between courses restart the player;
        // a new controller is built on each call.
        ijkVideoView.release();
        ijkVideoView.setVisibility(View.VISIBLE);
        ijkVideoView.setUrl(course.getFilePath());
        ijkVideoView.setTitle(course.getName());
        WekeVideoController controller = new WekeVideoController(this);
        controller.setProgressListener(this);
        Glide.with(this).load(course.getImgurl()).into(controller.getThumb());
        ijkVideoView.setPlayerConfig(new PlayerConfig.Builder().enableCache().build());
        ijkVideoView.setVideoController(controller);
        ijkVideoView.start();
    }

    private void stopVideo() {
        ijkVideoView.release();
        ijkVideoView.setVisibility(View.GONE);
    }

    /** 服务当前的课程是否就是本页的这节音频 */
    private boolean isAudioOfService() {
        // True only when the ids match and the service's static player exists; with no course it
        // is false.
        return course != null && course.getCourseId().equals(PlayerService.getCurrentPlay())
                && PlayerService.mMediaPlayer != null;
    }

    // Every command to the service goes through startService; with a null key only MSG is sent, as
    // for pause and continue.
    private void sendPlayerMsg(int msg, String key, int value) {
        Intent intent = new Intent(activity, PlayerService.class);
        intent.putExtra("MSG", msg);
        if (key != null) {
            intent.putExtra(key, value);
        }
        startService(intent);
    }

    private void updateAudioBtn() {
        // The pause icon shows only while the service is playing and its course is this one.
        audioPlay.setBackgroundResource(PlayerService.isPlayering() && isAudioOfService()
                ? R.mipmap.weke_audio_play_pause : R.mipmap.weke_audio_play_play);
    }

    private void createPayDialog(Course item) {
        WekePayDialog dialog = new WekePayDialog();
        dialog.setData(item);
        // Confirming opens the order screen with this course's details and closes the dialog;
        // after payment the refresh broadcast reloads the detail.
        dialog.setOnClickListener(view -> {
            Intent intent = new Intent(activity, WekeSubmitOrderActivity.class);
            intent.putExtra("imageUrl", item.getImgurl());
            intent.putExtra("name", item.getName());
            intent.putExtra("price", item.getPrice());
            intent.putExtra("skuItemId", item.getSkuItemId());
            intent.putExtra("specialId", item.getSpecialId());
            intent.putExtra("courseId", item.getCourseId());
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "show_weke_pay_dialog");
    }

    /** 下载当前课程, 未购买的不能下载 */
    private void onDownload() {
        if (course == null) {
            return;
        }
        // Uses the same rule as playback, so free courses and member access also allow a download.
        if (!canPlay(course)) {
            showToastMsg("购买后才能下载");
            return;
        }
        WekeUtil.addDownload(activity, special, course);
    }

    private void gotoComment() {
        Intent intent = new Intent(activity, WekeCommentActivity.class);
        intent.putExtra("specialId", specialId);
        // The course id extra is null when no course has been chosen yet, because the comment
        // field and the comment list can be tapped before the detail arrives.
        intent.putExtra("courseId", course == null ? null : course.getCourseId());
        startActivity(intent);
    }

    private boolean isFavorite() {
        return course != null && favCourseIds.contains(course.getCourseId());
    }

    private void updateFavorite() {
        favBtn.setImageResource(isFavorite() ? R.mipmap.ic_gll_favorite_press : R.mipmap.ic_gll_favorite_normal);
    }

    @Override
    public void resultWekeCollectList(boolean isRefresh, List<WeKeSpecial> list) {
        // A null list leaves the stored ids as they are.
        if (list == null) {
            return;
        }
        for (WeKeSpecial item : list) {
            // Ids are appended to the ones already stored; the list is not cleared first.
            favCourseIds.add(item.getCourseId());
        }
        updateFavorite();
    }

    @Override
    public void resultWekeCollectSave(int position) {
        // Flips the local state of whichever course is shown when the response arrives; position
        // is not used.
        if (isFavorite()) {
            favCourseIds.remove(course.getCourseId());
            showToastMsg("已取消收藏");
        } else {
            favCourseIds.add(course.getCourseId());
            showToastMsg("收藏成功");
        }
        updateFavorite();
    }

    @Override
    public void resultWekeSpecialList(boolean isRefresh, List<Special> list) {
        // Recommendations are replaced, and a null list leaves the grid empty.
        recommends.clear();
        if (list != null) {
            recommends.addAll(list);
        }
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultWekeCommentList(boolean isRefresh, List<WekeComment> list) {
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        // Shows the number of loaded comments, for example "(12)".
        commonNum.setText("(" + comments.size() + ")");
        commentAdapter.notifyDataSetChanged();
    }

    // Comment add, delete and complain results and loadMoreFail are left empty here; the list is
    // reloaded in onResume.
    @Override
    public void resultWekeCommentAdd(Data data) {
    }

    @Override
    public void resultWekeCommentDel(Data data) {
    }

    @Override
    public void resultWekeCommentComplain(Data data) {
    }

    @Override
    public void loadMoreFail() {
    }

    // 音频播放进度
    @Override
    public void audioPlayProgress(String courseId, int currentPosition, int duration) {
        // Progress for other courses is ignored; the bar's max is set to the duration so the
        // position and the seek values share one unit.
        if (course != null && course.getCourseId().equals(courseId)) {
            audioSeekBar.setMax(duration);
            audioSeekBar.setProgress(currentPosition);
            audioNowTime.setText(MediaUtils.formatTime(currentPosition));
            audioCountTime.setText(MediaUtils.formatTime(duration));
        }
    }

    // 视频播放进度
    @Override
    public void videoPlayProgress(int currentPosition) {
        if (course != null) {
            // The video position is saved under the course id, and only while a course is set.
            SharePrefUtil.getInstance().saveWekePlayProgress(course.getCourseId(), currentPosition);
        }
    }

    // Handles the three actions registered in regReceiver; it stays registered until onDestroy.
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ReceiverCommon.WEKE_PLAY_AUDIO_STATE_ACTION.equals(action)) {
                // Play state changed, so the play or pause icon is redrawn.
                updateAudioBtn();
            } else if (ReceiverCommon.WEKE_PLAY_AUDIO_NEXT_ACTION.equals(action)) {
                // 服务自动播放了下一节
                String currentId = PlayerService.getCurrentPlay();
                // If the service's new course is not in this special's list, the page stays as it
                // is.
                for (Course item : courses) {
                    if (item.getCourseId().equals(currentId)) {
                        showCourse(item);
                        break;
                    }
                }
            } else if (ReceiverCommon.WEKE_DETAIL_REFRESH_ACTION.equals(action)) {
                // 支付完成, 重新获取购买状态
                specialPresenter.wekeSpecialDetail(specialId);
            }
        }
    };

    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.WEKE_PLAY_AUDIO_STATE_ACTION);
        filter.addAction(ReceiverCommon.WEKE_PLAY_AUDIO_NEXT_ACTION);
        filter.addAction(ReceiverCommon.WEKE_DETAIL_REFRESH_ACTION);
        // Registered in onCreateActivity and unregistered in onDestroy.
        BroadcastUtils.registerReceiver(activity, receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comments are reloaded on every resume, including the return from the comment screen.
        commentPresenter.wekeCommentList(specialId, 1);
        // Video follows the activity: it resumes here and pauses in onPause.
        ijkVideoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ijkVideoView.pause();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the video player first, and the activity closes only when the player does
        // not handle it.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the video is released; the audio service is not stopped here, so audio can keep
        // playing after the page closes.
        ijkVideoView.release();
        PlayerService.setPlayProgressListener(null);
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }
}
