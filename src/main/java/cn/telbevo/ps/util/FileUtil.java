package cn.telbevo.ps.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import cn.priraren.framework.util.AppUtils;
import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.provider.YBTProviderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 应用的文件目录与文件操作
 */
public class FileUtil {

    /**
     * 应用文件根目录(外部存储的应用目录, 没有时用内部目录)
     */
    public static String getAppFilePath() {
        Context context = AppUtils.getContext();
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return makeDirs(dir.getAbsolutePath());
    }

    /**
     * 临时文件目录(压缩图片、拍照、录音)
     */
    public static String getAppTempPath() {
        return makeDirs(getAppFilePath() + "/temp");
    }

    /**
     * 下载中的临时文件目录
     */
    public static String getAppDownloadTempPath() {
        return makeDirs(getAppFilePath() + "/download_temp");
    }

    /**
     * xlog 日志目录
     */
    public static String getXlogFilePath() {
        return makeDirs(getAppFilePath() + "/xlog");
    }

    /**
     * 用户保存的图片目录
     */
    public static String getUserFilePath() {
        return makeDirs(publicDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * 用户下载的文件目录
     */
    public static String getUserDownloadPath() {
        return makeDirs(publicDir(Environment.DIRECTORY_DOWNLOADS));
    }

    private static String publicDir(String type) {
        File dir = AppUtils.getContext().getExternalFilesDir(type);
        // When the external typed directory is null, the fallback is a subfolder named after the
        // type under the app root, for example root/Pictures.
        return dir != null ? dir.getAbsolutePath() : getAppFilePath() + "/" + type;
    }

    /**
     * 附件下载后的本地路径
     */
    public static String fileDownloadPath(String fileName) {
        return getUserDownloadPath() + "/" + fileName;
    }

    /**
     * 新版本安装包的保存路径
     */
    public static String createApkPath(String versionName) {
        return makeDirs(getAppFilePath() + "/apk") + "/" + AppUtils.getPackageName() + "_" + versionName + ".apk";
    }

    /**
     * 附件是否已下载完整
     */
    public static boolean nativeFileCheck(FileBean fileBean) {
        File file = new File(fileDownloadPath(fileBean.getFileName()));
        // A size of 0 or less means the size is unknown, so any existing regular file passes.
        // Otherwise the length must match exactly; for example, a 1,024-byte file for a 2,048-byte
        // attachment fails.
        return file.isFile() && (fileBean.getFileSize() <= 0 || file.length() == fileBean.getFileSize());
    }

    /**
     * 附件是否已下载完整; 不完整的文件删除
     */
    public static boolean nativeFileCheckAndDel(FileBean fileBean) {
        if (nativeFileCheck(fileBean)) {
            return true;
        }
        // Reached both when the file is missing, where deleteFile returns false, and when it has
        // the wrong size, in which case it is removed before a new download.
        deleteFile(fileDownloadPath(fileBean.getFileName()));
        return false;
    }

    /**
     * The result of mkdirs is not reported, and the given path is returned either way.
     */
    public static String makeDirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Same as makeDirs, without returning the path.
     */
    public static void createFileDirs(String path) {
        makeDirs(path);
    }

    /**
     * 创建文件(连同目录), 失败返回 null
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            // The result of mkdirs is ignored. If the folders are still missing, createNewFile
            // throws IOException and null is returned.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // An existing file is returned as it is, without being truncated.
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for a missing path as well as for a failed delete.
        return file.exists() && file.delete();
    }

    public static boolean copyFile(File src, File dest) {
        if (!src.isFile()) {
            return false;
        }
        // Creates the parent folders of dest. FileOutputStream overwrites an existing dest.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // try-with-resources closes both streams even on error. A copy that fails midway can leave
        // a partial dest file.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        // The file must lie under a root declared for this provider authority, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, YBTProviderUtil.provider(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(path));
        // NEW_TASK allows starting from a non-activity context. The read grant lets the receiving
        // app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以打开该文件的应用");
        }
    }

    private static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String ext = dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    /**
     * 选择/拍摄结果 Intent 中的文件(一个或多个)转成本地路径; content:// 的复制到缓存目录 dirName 下
     */
    public static ArrayList<String> resultToPaths(Context context, Intent data, String dirName) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Multiple selections arrive in ClipData, and a single pick may come only through getData.
        // ClipData is therefore checked first, and getData only when it is absent.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                    ? uri.getPath() : uriToCacheFile(context, uri, dirName);
            // Items that fail to copy are dropped, so the result can be shorter than the
            // selection, or empty.
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * 把 content:// 文件复制到缓存目录 dirName 下, 返回路径; 失败返回 null
     */
    private static String uriToCacheFile(Context context, Uri uri, String dirName) {
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (name != null) {
            // Keeps only the final name segment, so 'a/b.jpg' becomes 'b.jpg' and the copy lands
            // directly in the new folder.
            name = new File(name).getName();
        }
        // With no usable name, the file is named by the current milliseconds plus an extension
        // taken from the URI's MIME type. For example, image/jpeg gives millis.jpg.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = System.currentTimeMillis() + (ext == null ? "" : "." + ext);
        }
        // Each copy gets its own folder named by nanoTime, so two picks with the same display name
        // do not overwrite each other.
        File dir = new File(context.getCacheDir(), dirName + "/" + System.nanoTime());
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and in that case no path is returned.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
