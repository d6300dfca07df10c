/*
 * Starts the system camera, asking it to save the photo to a new file in the app temp folder, and
 * returns that path at once. The picture exists only after the camera returns to the caller's
 * requestCode, so the path must be kept until then.
 */
package cn.telbevo.ps.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.priraren.framework.util.AppUtils;

import java.io.File;
import java.util.UUID;

public class CameraUtil {
    public static final String IMAGE_PATH = FileUtil.getAppTempPath() + File.separator;

    /**
     * 跳转到系统相机界面 通过activity拍照
     *
     * @return 图片存储地址
     */
    public static String takePicture(Activity activity, int requestCode) {
        //ACTION_GET_CONTENT 是获取相册
        //ACTION_IMAGE_CAPTURE 是通过activity去 获取相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        // A random UUID name gives each call a new file, so earlier photos are not overwritten.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File cameraFile = FileUtil.createFile(IMAGE_PATH + fileName);
        // If the file could not be created, no output Uri is set, yet the camera still opens and
        // the path is still returned.
        if (cameraFile != null) {
            Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".file.provider", cameraFile)
                    : Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        activity.startActivityForResult(intent, requestCode);
        return IMAGE_PATH + fileName;
    }

    public static String takePicture(Fragment fragment, int requestCode) {
        //ACTION_GET_CONTENT 是获取相册
        //ACTION_IMAGE_CAPTURE 是通过activity去 获取相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File cameraFile = FileUtil.createFile(IMAGE_PATH + fileName);

        if (cameraFile != null) {
            // As in the Activity version, but the authority uses AppUtils.getPackageName() and the
            // Fragment must be attached for getActivity().
            Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(fragment.getActivity(), AppUtils.getPackageName() + ".file.provider", cameraFile)
                    : Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }

        // Started from the Fragment so the result reaches the Fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
        return IMAGE_PATH + fileName;
    }
}
