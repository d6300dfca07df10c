/*
 * Plays one video passed in as a serialized FileBean and offers to queue it for download.
 * onCreateActivity resolves the play url from the bean, initView gets the download manager and
 * hides the save button for local files, and startPlay configures and starts the player. The
 * lifecycle overrides pause, resume and release the player in step with the activity. Saving hands
 * the url, target path and size to the download manager under the taskId fixed when the activity
 * was created.
 */
package cn.telbevo.ps.ui.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.Md5;
import cn.telbevo.ps.util.dkplayer.MyStandardVideoController;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class VideoPlayActivity extends BaseActivity implements IDownloadListener {
    @BindView(R.id.player)
    IjkVideoView ijkVideoView;
    @BindView(R.id.back_btn)
    TextView backBtn;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    private DownloadManager downloadManager;
    /**
     * Created once per activity instance, so repeated saves from this screen reuse the same task
     * id.
     */
    private String taskId = String.valueOf(System.currentTimeMillis());
    private String url;
    private FileBean bean;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        bean = (FileBean) getIntent().getSerializableExtra("filebean");
        // Without the extra there is nothing to play, so the screen closes before any view work.
        if (bean == null) {
            finish();
            return;
        }
        // A bean without a file id is a local file and plays from its path; otherwise ImageUtil
        // turns the id into a path.
        url = TextUtils.isEmpty(bean.getFileId())
                ? bean.getFilePath() : ImageUtil.fileIdToPath(bean.getFileId());
        initView();
    }

    private void initView() {
        downloadManager = DownloadManager
                .getInstnce(VideoPlayActivity.this, this, null);
        if (ImageUtil.isNativeImagePath(url)) {
            saveBtn.setVisibility(View.GONE);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
        }
        startPlay(url);
    }

    @OnClick({R.id.back_btn, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_btn:
                saveVideoToSD();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(titleLayout).init();
    }

    private void startPlay(String url) {
        // This is a static flag on IjkVideoView, so it allows mobile-network playback for every
        // player in the process, not just this one.
        IjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        PlayerConfig config = new PlayerConfig.Builder()
                .enableCache().build();
        ijkVideoView.setUrl(getPlayMusicPath(url));
        MyStandardVideoController con = new MyStandardVideoController(activity);
        if (ImageUtil.isNativeImagePath(url)) {
            // Local files and remote urls need different thumbnail sources, chosen by the same
            // local-path test used for the save button.
            con.getThumb().setImageUrl(ImageUtil.frescoToNavite(url));
        } else {
            con.getThumb().setImageUrl(ImageUtil.urlVideoThumbToPath(url));
        }
        ijkVideoView.setPlayerConfig(config);
        ijkVideoView.setVideoController(con);
        ijkVideoView.start();
    }

    private byte[] nativeFileToByte(String path) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = ImageUtil.nativeVideoToPath(path);
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }

        return baos.toByteArray();
    }

    private String getPlayMusicPath(String url) {
        if (ImageUtil.isNativeImagePath(url)) {
            Uri uri = Uri.parse("file://" + url);
            return uri.toString();
        } else {
            return url;
        }
    }

    private void saveVideoToSD() {
        // A size of zero is refused with a toast before any download task is created.
        if (bean.getFileSize() == 0) {
            this.showToastMsg("该文件不能被保存");
            return;
        }
        // The target file goes in the user download folder; with no file name, a name is built
        // from the MD5 of the url.
        File file = new File(FileUtil.getUserDownloadPath(),
                TextUtils.isEmpty(bean.getFileName()) ? Md5.getMD5(url) + "..MP4" : bean.getFileName());
        downloadManager.addTask(taskId, url, file.getAbsolutePath(), bean.getFileSize());
        this.showToastMsg("已添加到下载队列, 文件路径: " + file.getAbsolutePath());
    }

    @Override
    public void onPause() {
        super.onPause();
        ijkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ijkVideoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ijkVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first and returns true when it has handled it; only
        // otherwise does the activity take the normal back action.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onSuccess(String taskId) {

    }

    @Override
    public void onError(String taskId) {

    }

    @Override
    public void onProgress(String taskId, long progress) {

    }

    @Override
    public void onStartTask(String taskId) {

    }

    @Override
    public void onStopTask(String taskId) {

    }
}
