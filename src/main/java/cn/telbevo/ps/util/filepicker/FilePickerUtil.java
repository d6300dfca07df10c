/*
 * Lets the user pick files of the listed MIME types through the system picker. selectMimeTypeFile
 * starts the headless PickActivity, which opens ACTION_GET_CONTENT. It turns the returned data
 * into local paths with FileUtil.resultToPaths and stores them in FilePickerManager. It reports
 * RESULT_OK only when at least one path came back.
 */
package cn.telbevo.ps.util.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.util.FileUtil;

import me.rosuh.filepicker.config.FilePickerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择文件(图片、音频、文档). 选中的路径由 FilePickerManager.INSTANCE.obtainData() 取得
 */
public class FilePickerUtil {
    private static final String[] MIME_TYPES = {
            "image/*", "audio/*", "text/plain", "application/pdf",
            "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    };

    public static void selectMimeTypeFile(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickActivity.class), requestCode);
    }

    /**
     * 无界面的中转页: 打开系统文件选择, 把选中的文件复制到本地并交给 FilePickerManager
     */
    public static class PickActivity extends Activity {
        private static final int REQUEST_PICK = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The activity was recreated while the picker was open; the result still arrives in
            // onActivityResult.
            if (savedInstanceState != null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("请先安装文件管理器");
                finish();
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            List<String> paths = resultCode == RESULT_OK && data != null
                    ? FileUtil.resultToPaths(this, data, "files") : new ArrayList<>();
            // Saved on cancel too, so an empty list replaces the paths from an earlier pick.
            FilePickerManager.INSTANCE.saveData(paths);
            setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK);
            finish();
        }
    }
}
