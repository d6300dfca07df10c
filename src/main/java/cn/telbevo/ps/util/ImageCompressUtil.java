/*
 * Decodes an image file at a reduced sample size, then re-encodes it as JPEG at falling quality
 * until it fits a size limit. It also writes a bitmap to a file as JPEG.
 */
package cn.telbevo.ps.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: 先按尺寸采样, 再降低质量直到不超过给定大小
 */
public class ImageCompressUtil {

    /**
     * @param maxSizeKb 压缩后的最大大小(KB)
     */
    public static Bitmap getCompressBitmap(String srcPath, float maxWidth, float maxHeight, int maxSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions first, without allocating pixels, in order to choose the
        // sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample while one more halving would keep both sides at or above the limits.
        // For a 4000x3000 image with 1000x1000 limits, sample 2 passes (2000x1500), but at 4 the
        // height of 750 fails, so the sample stays 2. The decoded image can therefore remain
        // larger than the limits.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // decodeFile returns null when the file is missing or cannot be decoded as an image.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per pass and stops at 10 even if the image is still too large. Size
        // is measured in whole KB by integer division, so 1,023 bytes counts as 0 KB.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The returned bitmap keeps the sampled pixel size. Only the JPEG compression loss changes
        // it.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 保存为 jpg, 成功返回 true
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Uses a fixed quality of 90 and returns compress's own result. An existing file at
            // path is overwritten.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
