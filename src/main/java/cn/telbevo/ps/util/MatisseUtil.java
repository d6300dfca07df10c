/*
 * Opens the system content picker for images from an activity or fragment, and later turns the
 * result into local file paths capped at the requested count. The cap is a static field set when
 * the picker intent is built. getImageResultPath therefore uses the count from the latest launch,
 * and any launch in between changes it.
 */
package cn.telbevo.ps.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.priraren.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用系统相册选择图片, 结果转成本地文件路径
 */
public class MatisseUtil {
    /** 最近一次最多可选的张数 */
    private static int maxCount = 1;

    public static void multipleImage(Activity activity, int count, int requestCode) {
        activity.startActivityForResult(imageIntent(count), requestCode);
    }

    public static void multipleImage(Fragment fragment, int count, int requestCode) {
        fragment.startActivityForResult(imageIntent(count), requestCode);
    }

    private static Intent imageIntent(int count) {
        // Counts below 1 become 1, and multiple selection is allowed only above 1.
        // EXTRA_ALLOW_MULTIPLE carries no count, so the limit is enforced by trimming in
        // getImageResultPath.
        maxCount = Math.max(count, 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        return intent;
    }

    /**
     * 选择结果的本地路径(最多为可选张数); content:// 的图片复制到缓存目录
     */
    public static List<String> getImageResultPath(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<String> paths = FileUtil.resultToPaths(AppUtils.getContext(), data, "images");
        // Drops items from the end. For example, 5 picks with a cap of 3 keep the first 3.
        while (paths.size() > maxCount) {
            paths.remove(paths.size() - 1);
        }
        return paths;
    }
}
