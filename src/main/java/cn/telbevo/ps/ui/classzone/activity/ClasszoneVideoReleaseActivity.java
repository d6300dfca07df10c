/*
 * Lets the user publish a class-zone post built around one recorded video, with optional text and
 * an album to send it to. The video path comes from the launching intent and becomes the single
 * entry in files, which drives the thumbnail, the play button and the outgoing message. Sending
 * builds a ClasszoneMsg of type "video" with send state 0, stores it in the offline database,
 * starts its upload, broadcasts a list refresh and closes the screen. The album picked in the
 * chooser is kept in classAlbum and supplies the message's album id.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgOfflineDbUtil;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.services.ClasszoneMsgService;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneVideoReleaseActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.video_thumb)
    LoadImageView videoThumb;
    @BindView(R.id.play_btn)
    Button playBtn;
    @BindView(R.id.send_to_text)
    TextView sendToText;
    @BindView(R.id.send_to_layout)
    RelativeLayout sendToLayout;
    @BindView(R.id.content_ed)
    PLEditText contentEd;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.send_btn)
    TextView sendBtn;

    /**
     * Request code for the album chooser, the only result this screen handles.
     */
    private final int RESULT_SELECT_ALBUM = 1;

    /**
     * Holds at most the one video added in initData; it stays empty when the intent has no path.
     */
    private List<FileBean> files = new ArrayList<>();
    ClassAlbum classAlbum = null;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_video_release;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initData();
        initEvent();
    }

    @OnClick({R.id.play_btn, R.id.send_to_layout, R.id.save_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        // One handler serves four views, told apart by id.
        switch (view.getId()) {
            case R.id.play_btn:
                // Play does nothing when no video was passed in, and otherwise hands the first
                // file to the player.
                if (files.size() > 0) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    FileBean bean = files.get(0);
                    intent.putExtra("filebean", bean);
                    startActivity(intent);
                }
                break;
            case R.id.send_to_layout:
                gotoChooseAlbum();
                break;
            // Only shows the saved-draft toast and closes the screen; no data is written on this
            // path.
            case R.id.save_btn:
                showToastMsg("草稿保存成功!");
                finish();
                break;
            case R.id.send_btn:
                // Unlike the image screen, this button checks only for Wi-Fi, so any other network
                // state goes to the confirmation dialog.
                if (NetworkUtils.isWifi(activity)) submitClasszone();
                else showNetworkDialog();
                break;
        }
    }

    private void initData() {
        // A blank or missing "video" extra leaves files empty and the thumbnail unset.
        String videoPath = getIntent().getStringExtra("video");
        if (!TextUtils.isEmpty(videoPath)) {
            FileBean bean = new FileBean();
            bean.setFilePath(videoPath);
            // File type 4 and message type 11 are the values this screen uses for its video entry,
            // in place of the image screen's 1 and 1.
            bean.setFileType(4);
            bean.setMsgType(11);
            files.add(bean);
            videoThumb.setImageUrl(ImageUtil.frescoToNavite(bean.getFilePath()));
        }
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        // The title-bar publish submits directly, skipping the Wi-Fi check used by the send
        // button.
        titleView.setRightClick(v -> submitClasszone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case RESULT_SELECT_ALBUM:
                // A null album keeps the earlier choice and label.
                ClassAlbum album = (ClassAlbum) data.getSerializableExtra("album");
                if (album == null) return;
                classAlbum = album;
                sendToText.setText(album.getName());
                break;
        }
    }

    private void gotoChooseAlbum() {
        Intent intent = new Intent(activity, ClasszoneChooseAlbumActivity.class);
        String qId = SharePrefUtil.getInstance().getClaszoneQid();
        intent.putExtra("qId", qId);
        String albumId = classAlbum == null ? "0" : classAlbum.getAlbumId();
        intent.putExtra("albumId", albumId);
        startActivityForResult(intent, RESULT_SELECT_ALBUM);
    }

    private void submitClasszone() {
        String input = contentEd.getText().toString();
        // A post needs non-blank text or the video. The check trims the text, but the untrimmed
        // input is what gets saved.
        if (TextUtils.isEmpty(input.trim()) && files.size() == 0) {
            showToastMsg("请输入班级圈内容或者录制视频");
            return;
        }
        KeyboardUtils.hideKeyboard(contentEd);
        String qId = SharePrefUtil.getInstance().getClaszoneQid();
        ClasszoneMsg msg = new ClasszoneMsg();
        msg.setPersonName(SharePrefUtil.getInstance().getNickName());
        msg.setMsgType(msgType());
        msg.setAvatarId("0");
        msg.setCreatedate(System.currentTimeMillis());
        msg.setCreatorId(SharePrefUtil.getInstance().getUserId());
        msg.setTempId(String.valueOf(System.currentTimeMillis()));
        msg.setContent(input);
        msg.setFiles(files);
        msg.setqId(qId);
        // With no album chosen the album id is "0", matching the default sent to the chooser.
        String qIds = classAlbum != null ? classAlbum.getAlbumId() : "0";
        msg.setqIds(qIds);
        for (FileBean bean : files) {
            bean.setqId(qId);
        }
        msg.setSendState(0);
        ClasszoneMsgOfflineDbUtil.getInstance().insertMsg(msg);
        ClasszoneMsgService.getInstance(activity).singleOfflineUpload(msg);
        // The refresh broadcast here carries no extras, unlike the image screen's, which sends the
        // class zone id.
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(),
                ReceiverCommon.CLASSZONE_REFRESH_LIST, null);
        onBackPressed();
    }

    /**
     * 使用非wifi网络提示
     */
    private void showNetworkDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("非wifi网络, 可能会消耗更多的流量, 是否继续发布?");
        // Confirming runs the full submit again, including its empty-post check.
        dialog.setOnClickListener(v -> submitClasszone());
        dialog.show(getSupportFragmentManager(), "submit_classzone");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the default back handling, which also follows a successful
        // submit.
        KeyboardUtils.hideKeyboard(contentEd);
    }

    private String msgType() {
        // Returns "video" whether or not files holds an entry, so a text-only post from this
        // screen is also typed as video.
        return "video";
    }
}
