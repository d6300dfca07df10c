/*
 * Answers questions about local files: whether one exists, its byte size, a scaled size, and
 * whether its extension marks an image, audio or document. Type checks match the lowercased
 * extension against three fixed lists.
 */
package cn.telbevo.ps.util;

import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 本地文件: 大小、类型
 */
public class NativeFileUtil {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VOICE = Arrays.asList("mp3", "amr", "wav", "m4a", "aac", "ogg", "wma", "flac");
    private static final List<String> OFFICE = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps");

    /**
     * 是否存在的本地文件
     */
    public static boolean isLoaclFile(String path) {
        // The emptiness check comes first because new File(null) throws. A directory returns
        // false.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * 文件大小(字节), 不存在为 0
     */
    public static long getNativeFileSize(String path) {
        // path must be non-null. A directory or a missing file yields 0.
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 字节数换算: sizeType 1=B 2=KB 3=MB 4=GB, 保留两位小数
     */
    public static double FormatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case 2:
                value = size / 1024d;
                break;
            case 3:
                value = size / (1024d * 1024d);
                break;
            case 4:
                value = size / (1024d * 1024d * 1024d);
                break;
            default:
                value = size;
                break;
        }
        // BigDecimal rounds half up to two places: 1536 with type 2 gives 1.5, and 1500000 with
        // type 3 gives 1.43. Any other sizeType returns the byte count unscaled.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isImageByFilePath(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVoiceByFilePath(String path) {
        return VOICE.contains(extension(path));
    }

    public static boolean isOfficeByFilePath(String path) {
        return OFFICE.contains(extension(path));
    }

    private static String extension(String path) {
        // Only the text after the last dot counts, lowercased: "a/B.JPG" gives "jpg". A path with
        // no dot gives "", which matches no list. path must be non-null.
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }
}
