/*
 * Records a short video with the system camera through a headless RecordActivity and hands back
 * the file path. videoRecorer starts RecordActivity with the length limit. RecordActivity creates
 * an empty mp4 in the app temp directory and shares it with the camera through a FileProvider Uri.
 * On return it checks the file before answering the caller. The planned path survives activity
 * recreation via saved state.
 */
package cn.telbevo.ps.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.provider.YBTProviderUtil;

import java.io.File;
import java.util.List;

/**
 * 用系统相机录制短视频. 结果 Intent: result_type=4002, output_path=视频路径
 */
public class VideoRecorderUtil {
    private static final String EXTRA_MAX_SECONDS = "max_seconds";

    /**
     * @param maxSeconds 最长录制秒数
     */
    public static void videoRecorer(Activity activity, int requestCode, int maxSeconds) {
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.putExtra(EXTRA_MAX_SECONDS, maxSeconds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 无界面的中转页: 打开系统相机录像, 把结果转成调用方读取的格式
     */
    public static class RecordActivity extends Activity {
        private static final int REQUEST_CAPTURE = 1;
        private static final String STATE_PATH = "video_path";
        private String videoPath;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This runs when the activity is recreated after the camera was already launched. Only
            // the path is restored, so the pending result can still be checked against it.
            if (savedInstanceState != null) {
                videoPath = savedInstanceState.getString(STATE_PATH);
                return;
            }
            File file = FileUtil.createFile(FileUtil.getAppTempPath() + "/VID_" + System.currentTimeMillis() + ".mp4");
            // Finishing without setResult gives the caller RESULT_CANCELED.
            if (file == null) {
                finish();
                return;
            }
            videoPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(this, YBTProviderUtil.provider(), file);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Falls back to 30 seconds when the caller passed no limit.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(EXTRA_MAX_SECONDS, 30));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write into, and read, the provider Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivityForResult(intent, REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("没有可用的相机");
                FileUtil.deleteFile(videoPath);
                finish();
            }
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(STATE_PATH, videoPath);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            String path = videoPath;
            // The returned location is resolved only when the camera reported success, left the
            // planned file empty and returned a Uri. Otherwise path stays the planned file.
            if (resultCode == RESULT_OK && new File(path).length() == 0 && data != null && data.getData() != null) {
                // 相机没有写入指定文件, 而是返回了自己的地址
                List<String> paths = FileUtil.resultToPaths(this, data, "video");
                path = paths.isEmpty() ? null : paths.get(0);
            }
            // Success needs a non-empty file. Any other outcome deletes the planned file and
            // returns RESULT_CANCELED.
            if (resultCode == RESULT_OK && path != null && new File(path).length() > 0) {
                Intent result = new Intent();
                result.putExtra("result_type", 4002);
                result.putExtra("output_path", path);
                setResult(RESULT_OK, result);
            } else {
                FileUtil.deleteFile(videoPath);
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
