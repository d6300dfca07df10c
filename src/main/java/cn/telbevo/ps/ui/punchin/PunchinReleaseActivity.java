/*
 * Lets the user write a punch-in post for one clock task, attaching either up to nine images or a
 * single recorded video, and submit it through PunchinPresenter. The clock id, name and unit id
 * arrive as intent extras and are read once at creation. The images list is the shared state: the
 * grid adapter renders it, picker results append to it, showVideo replaces it with one video
 * entry, and submitPunchin hands it to CreatePunchinTask. The title bar's right button starts
 * submission, which blocks further sends until resultCreatePunchin arrives and, on success, opens
 * the task detail screen and closes this one.
 */
package cn.telbevo.ps.ui.punchin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.constans.ConfigCommon;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.http.CreatePunchinTask;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.MatisseUtil;
import cn.telbevo.ps.util.NativeFileUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.VideoRecorderUtil;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.FileGridRvAdapter;
import cn.telbevo.ps.view.decoration.GridDividerItemDecoration;
import cn.telbevo.ps.view.dialog.MediaSelectDialog;
import cn.telbevo.ps.view.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建打卡信息
 */
@CreatePresenter(presenter = PunchinPresenter.class)
public class PunchinReleaseActivity extends PunchinBaseActivity implements FileGridRvAdapter.IFileHandlerListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.content_ed)
    PLEditText contentEd;
    @BindView(R.id.punchin_name)
    TextView punchinName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.video_iv)
    LoadImageView videoIv;
    @BindView(R.id.video_btn)
    ImageButton videoBtn;
    @BindView(R.id.video_del)
    ImageView videoDel;


    @PresenterVariable
    PunchinPresenter presenter;
    /**
     * Cap on attachments; the adapter receives it, and showMediaDialog subtracts the current count
     * from it to size the image picker.
     */
    private final int MAX_IMAGE_COUNT = 9;
    /**
     * Request codes matched in onActivityResult: the image code is passed to MatisseUtil and the
     * video code to VideoRecorderUtil.
     */
    private final int RESULT_SELECT_IMAGE = 0;
    private final int RESULT_SELECT_VIDEO = 102;
    FileGridRvAdapter adapter;
    /**
     * Holds either image entries (file type 1) or exactly one video entry (file type 4), never
     * both, because showVideo clears it first and recording is refused while it is non-empty.
     */
    List<FileBean> images = new ArrayList<>();
    private String clockName;
    private String clockId;
    private String unitId;
    /**
     * Set just before the presenter call and cleared in resultCreatePunchin, so repeated taps or a
     * confirm in the network dialog cannot send the same post twice.
     */
    private boolean isSending = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_punchin_release;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView runs first because it creates the adapter that the later steps and callbacks
        // write to.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // Four-column grid whose adapter is bound to the same images list that pickers, deletion
        // and submission use.
        GridLayoutManager layout = new GridLayoutManager(activity, 4);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(activity, 32, true);
        adapter = new FileGridRvAdapter(activity, this, MAX_IMAGE_COUNT);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layout);
        adapter.setData(images);
    }

    private void initData() {
        Intent intent = getIntent();
        clockId = intent.getStringExtra("clockId");
        clockName = intent.getStringExtra("clockName");
        unitId = intent.getStringExtra("unitId");
        // Shows the clock name wrapped in hash signs, e.g. "Reading" becomes "#Reading#"; a
        // missing extra gives "#null#".
        punchinName.setText(String.format("#%s#", clockName));
    }

    private void initEvent() {
        titleView.setLeftClick(v -> {
            onBackPressed();
        });

        titleView.setRightClick(v -> {
            // Offline taps only show a toast; on Wi-Fi the post is sent at once, and on any other
            // connection the user must confirm in showNetworkDialog first.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showToastMsg("无网络, 请检查网络连接");
                return;
            }
            if (NetworkUtils.isWifi(activity)) {
                submitPunchin();
            } else {
                showNetworkDialog();
            }
        });
        videoBtn.setOnClickListener(v -> {
            // Playback is offered only when the first entry has the video file type 4; with images
            // or nothing selected the tap is ignored.
            if (images.size() <= 0) return;
            FileBean fileBean = images.get(0);
            if (fileBean.getFileType() != 4) return;
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra("filebean", fileBean);
            startActivity(intent);
        });
        videoDel.setOnClickListener(v -> {
            // Removing the video empties the list and swaps the video preview back for the image
            // grid, so images can be picked again.
            images.clear();
            videoLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancelled picker or recorder, is dropped here before the
        // request code is examined.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case RESULT_SELECT_VIDEO:
                if (null != data) {
                    // The recorder's result type selects the path extra: 4001 reads crop_path and
                    // 4002 reads output_path; any other type, or an empty path, leaves the screen
                    // unchanged.
                    int result_type = data.getIntExtra("result_type", 0);
                    if(result_type == 4001) {
                        String path1 = data.getStringExtra("crop_path");
                        if(!TextUtils.isEmpty(path1)){
                            // The file size, formatted by FormatFileSize with unit argument 3, is
                            // compared with ConfigCommon.VIDEO_CROP_MAX_SIZE_MB; a video at or
                            // above the limit is rejected with a toast and never added.
                            if (NativeFileUtil.FormatFileSize(NativeFileUtil.getNativeFileSize(path1), 3) >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB) {
                                showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                                return;
                            }
                            showVideo(path1);
                        }

                    }else if(result_type == 4002) {
                        String path = data.getStringExtra("output_path");
                        if(!TextUtils.isEmpty(path)) {
                            if (NativeFileUtil.FormatFileSize(NativeFileUtil.getNativeFileSize(path), 3) >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB) {
                                showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                                return;
                            }
                            showVideo(path);
                        }
                    }
                }else if(resultCode == RESULT_CANCELED){
                    showToastMsg("取消录制");
                }
                break;
            case RESULT_SELECT_IMAGE:
                // Each returned path becomes one image entry appended after the existing ones.
                List<String> result = MatisseUtil.getImageResultPath(data);
                if (result != null && result.size() > 0) {
                    showImages(result);
                }
                break;
        }
    }

    private void submitPunchin() {
        // Ignores taps while a previous request is still pending.
        if (isSending) return;
        String content = contentEd.getText().toString();
        // A post needs non-blank text or at least one attachment; whitespace-only text with no
        // files is refused, although the untrimmed text is what gets sent.
        if ((TextUtils.isEmpty(content.trim())) && images.size() == 0) {
            showToastMsg("请输入打卡内容或者选择图片");
            return;
        }
        KeyboardUtils.hideKeyboard(contentEd);
        // Built from the clock id, the raw text and the images list, then handed to the presenter,
        // whose answer comes back through resultCreatePunchin.
        CreatePunchinTask task = CreatePunchinTask.getInstance(activity)
                .setClockId(clockId)
                .setContent(content)
                .setFiles(images);
        isSending = true;
        presenter.createPunchinMsg(task);
    }

    @Override
    public void resultCreatePunchin(boolean isSuccess, String msg) {
        // Resets the send guard on both outcomes so a failed post can be retried; the presenter's
        // message is shown either way.
        isSending = false;
        if (isSuccess) {
            onResult();
        }
        showToastMsg(msg);
    }

    @Override
    public void deleteFile(int position, FileBean source) {
        // Matches by file path rather than by position and removes only the first entry with that
        // path, then re-binds the grid.
        for (Iterator it = images.iterator(); it.hasNext(); ) {
            if (((FileBean) it.next()).getFilePath().equals(source.getFilePath())) {
                it.remove();
                break;
            }
        }
        adapter.setData(images);
    }

    @Override
    public void addFile() {
        // The media dialog opens only after camera permission is granted; a refusal does nothing
        // further.
        PermissionsUtil.openCameraPermissions(activity, isGuaranted -> {
            if (isGuaranted) {
                showMediaDialog();
            }
        });
    }

    private void showImages(List<String> result) {
        for (String path : result) {
            FileBean image = new FileBean();
            image.setFilePath(path);
            // Image entries use file type 1; images and video both use message type 11.
            image.setFileType(1);
            image.setMsgType(11);
            images.add(image);
        }
        adapter.setData(images);
    }


    private void showVideo(String path) {
        if(!TextUtils.isEmpty(path)) {
            FileBean bean = new FileBean();
            bean.setFilePath(path);
            bean.setFileType(4);
            bean.setMsgType(11);
            // Any images are discarded and the grid emptied and hidden, so the post ends up
            // holding only this one video entry.
            images.clear();
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            images.add(bean);
            // The preview is loaded from the path converted by ImageUtil.frescoToNavite, and the
            // video panel replaces the grid.
            videoIv.setImageUrl(ImageUtil.frescoToNavite(bean.getFilePath()));
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkDialog() {
        NormalDialog fragment = new NormalDialog();
        fragment.setContentText("非wifi网络, 可能会消耗更多的流量, 是否继续发布?");
        // Confirming submits through the same guarded path as a Wi-Fi tap, then closes the dialog.
        fragment.setOnClickListener(v1 -> {
            submitPunchin();
            fragment.dismiss();
        });
        fragment.show(getSupportFragmentManager(), "submit_classzone");
    }

    private void onResult() {
        Intent intent = new Intent();
        intent.setClass(activity, PunchinTaskDetailActivity.class);
        intent.putExtra("clockId", clockId);
        intent.putExtra("clockName", clockName);
        // NEW_TASK with CLEAR_TOP brings an existing detail screen forward and removes screens
        // above it; onBackPressed then closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        onBackPressed();
    }


    private Intent broadcastReceiverIntent() {
        Intent intent = new Intent();
        intent.putExtra("unitId", unitId);
        return intent;
    }

    private void showMediaDialog() {
        MediaSelectDialog fragment = new MediaSelectDialog();
        fragment.show(getSupportFragmentManager(), "media");
        fragment.setItemTextGone();
        fragment.setOnItemClickListener(v -> {
            switch (v.getId()) {
                case R.id.photo_btn:
                    // The picker is limited to the free slots, e.g. with 3 images already chosen
                    // it allows 6 more.
                    int size = MAX_IMAGE_COUNT - images.size();
                    MatisseUtil.multipleImage(activity, size, RESULT_SELECT_IMAGE);
                    fragment.dismiss();
                    break;
                case R.id.video_btn:
                    // Recording is refused while any attachment exists, keeping a post to either
                    // images or one video.
                    if (images.size() > 0) {
                        showToastMsg("无法选择小视频");
                    } else {
                        VideoRecorderUtil.videoRecorer(activity, RESULT_SELECT_VIDEO, 30);
                        fragment.dismiss();
                    }
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(contentEd);
    }
}
