/*
 * Holds static constants and helpers for the story and audio screens: age-label codes, playback
 * message codes, share and paging settings, and small utilities. Paths are built under INIT_PATH.
 * Audio files are named by the MD5 of their URL, and the public path getters create their folder
 * before returning it. Byte buffers become 16-bit values through getShort, using the device's
 * native byte order from testCPU. Other helpers convert dp to pixels, read the app version, fetch
 * an IP string over HTTP and turn a timing code into a label from string resources.
 */
package cn.telbevo.ps.ui.learn.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.Md5;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class ToolUtils {
    public static final String MSR_API_ID = "YOUR_MSR_API_ID";
    /**
     * Root for every path built here; it is computed once at class load from
     * FileUtil.getAppFilePath(), so later changes to that value are not seen.
     */
    public final static String INIT_PATH = FileUtil.getAppFilePath() + "/.gululu";
    /**
     * 1 × 60 × 60 × 1000 = 3,600,000 milliseconds.
     */
    public static final int CACHE_TIME = 1 * 60 * 60 * 1000;    //设置缓存过期时间--1小时
    public static final String URL_SPLITTER = "/";    //分隔符
    public static final String INTENT_STORY_PARAM = "story_param";
    public static final String PARAM_FLAG = "param_flag";
    public static final String INTENT_TOPIC_PARAM = "topic_param";
    public static final int PARAM_FLAG_NEW_STORY = 0;            //新故事
    public static final int PARAM_FLAG_HOT_STORY = 1;            //热播故事
    public static final int PARAM_FLAG_FREE_STORY = 2;           //免费故事
    public static final int USER_READ_MODULE_ONLINE = 1;      //用户阅读模式在线
    public static final int USER_READ_MODULE_OFFLINE = 0;     //用户阅读模式下载
    //网络设置intent
    public static final String NET_SETTING_INTENT = "android.settings.WIRELESS_SETTINGS";


    /**
     * Codes 0 to 4 for the age bands, plus 9 for all ages; stateMap below maps the displayed
     * labels to them.
     */
    public static final int THRESS_FOUR_age = 0;   //3~4岁
    public static final int FOUR_FIVE_AGE = 1; //4～5岁
    public static final int FIVE_SIXE_AGE = 2;//5~6岁
    public static final int SIXE_SEVERN_AGE = 3;//6~7岁
    public static final int SEVEN_EIGHT_AGE = 4;//7~8
    public static final int ALL_AGE = 9; //全部

    /**
     * Gives the numeric age code for a displayed label. Keys must match exactly, including the
     * ASCII tilde and the 岁 suffix, e.g. "5~6岁" gives 2 and "全部" gives 9. The static block below
     * fills it once, and it stays a plain mutable HashMap.
     */
    public static final Map<String, Integer> stateMap = new HashMap();

    static {
        stateMap.put("3~4岁", THRESS_FOUR_age);
        stateMap.put("4~5岁", FOUR_FIVE_AGE);
        stateMap.put("5~6岁", FIVE_SIXE_AGE);
        stateMap.put("6~7岁", SIXE_SEVERN_AGE);
        stateMap.put("7~8岁", SEVEN_EIGHT_AGE);
        stateMap.put("全部", ALL_AGE);
    }

    /**
     * 获取保存音频的路径
     *
     * @return
     */
    private static String getSaveAudioPath() {
        // The trailing separator lets callers append a file name directly; this method does not
        // create the folder, unlike getAudioPath.
        return INIT_PATH + File.separator + "audio" + File.separator;
    }

    /**
     * 获取临时保存音频的路径
     *
     * @return
     */
    private static String getTempAudioPath() {
        return INIT_PATH + File.separator + "temp" + File.separator;
    }

    /**
     * 获取音频目录
     *
     * @return
     */
    public static String getAudioPath() {
        String audioPath = getSaveAudioPath();
        // Creates the folder before any caller writes into it, so callers should go through this
        // getter rather than the private one.
        FileUtil.makeDirs(audioPath);
        return audioPath;
    }

    public static String getGllAudioPath(String url) {
        // The file is named by the MD5 of the URL, so the same URL always maps to the same cached
        // file; an empty URL gives an empty child name.
        File file = new File(getAudioPath(), getCacheFileName(url));
        return file.getAbsolutePath();
    }

    /**
     * 获取临时的文件目录
     *
     * @return
     */
    public static String getTempPath() {
        String tempPath = getTempAudioPath();
        FileUtil.makeDirs(tempPath);
        return tempPath;
    }

    //获取文件名称.ext
    public static String getFilenNameType(String path) {
        // Returns the text from the last dot inclusive, e.g. "a/b.m4a" gives ".m4a"; a null or
        // empty path falls back to ".mp3".
        if (!TextUtils.isEmpty(path)) {
            //获取.在字符串中最后出现的位置
            int dot = path.lastIndexOf(".");
            //截取这个字符串
            return path.substring(dot, path.length());
        }
        return ".mp3";
    }

    //获取缓存文件的名称
    public static String getCacheFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            // A null or empty URL returns an empty string instead of being hashed.
            return Md5.getMD5(url);
        }
    }

    /**
     * 从字节数组读取一个short数值
     *
     * @param b
     * @param bigEndian true为高位在前，false为低位在前
     * @return
     */
    public static short getShort(byte[] b, boolean bigEndian) {
        short s = 0;
        short s0 = 0;
        // Each pass shifts the value left one byte and ORs in the next byte masked with 0xff, so a
        // negative byte does not sign-extend; {0x12, 0x34} big-endian gives 0x1234. Only the last
        // two bytes folded in survive the short casts, and an empty array gives 0.
        if (bigEndian) {
            for (int i = 0; i < b.length; i++) {
                s0 = (short) (s0 << 8);
                s = (short) (b[i] & 0xff);
                s0 = (short) (s0 | s);
            }
        } else {
            // The same fold walked from the end, so {0x12, 0x34} gives 0x3412.
            for (int i = b.length - 1; i >= 0; i--) {
                s0 = (short) (s0 << 8);
                s = (short) (b[i] & 0xff);
                s0 = (short) (s0 | s);
            }
        }
        return s0;
    }

    /**
     * 字节数组转short数组
     *
     * @param src
     * @return
     */
    public static short[] Bytes2Shorts(byte[] src) {
        // Each pair of bytes becomes one short; with an odd length the last byte is dropped, e.g.
        // 5 bytes give 2 shorts.
        int count = src.length / 2;
        short[] dest = new short[count];

        // One two-byte buffer is reused for every pair; getShort reads it before the next pass
        // overwrites it.
        byte[] tByte = new byte[2];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < 2; j++) {
                tByte[j] = src[i * 2 + j];
            }
            // Byte order follows the running device's native order, not a fixed order.
            dest[i] = getShort(tByte, ToolUtils.testCPU());

        }

        return dest;
    }

    /*
     *返回true为big-endian返回false为little-endian
     */
    public static boolean testCPU() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * 获取当前ip地址
     *
     * @return
     */
    public static String getLocalIp() {
        try {
            // Fetches a fixed remote page and returns the text between the first '[' and the
            // following ']'; the request runs synchronously on the calling thread.
            URL url = new URL("http://iframe.ip138.com/ic.asp");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                String str = null;
                StringBuilder builder = new StringBuilder();
                while ((str = br.readLine()) != null) {
                    builder.append(str + "\n");
                }
                inputStream.close();
                // With no '[' indexOf gives -1, so start becomes 0 and the search for ']' begins
                // at the top; with no ']' the method returns null.
                int start = builder.indexOf("[") + 1;
                int end = builder.indexOf("]", start);
                if (end < 0) {
                    return null;
                }
                return builder.substring(start, end);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on a non-200 response or an I/O failure; the exception is only printed.
        return null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Message codes 1 to 11, each a distinct value.
     */
    public static final int PLAY_MSG = 1;       //控制播放
    public static final int PAUSE_MSG = 2;      //控制暂停
    public static final int STOP_MSG = 3;       //控制停止
    public static final int CONTINUE_MSG = 4;   //控制恢复
    public static final int PRIVIOUS_MSG = 5;
    public static final int NEXT_MSG = 6;
    public static final int PROGRESS_CHANGE = 7;//播放进度改变
    public static final int PLAYING_MSG = 8;
    public static final int ADD_MUSIC = 9;
    public static final int ADD_PLAY_TIME = 10;
    public static final int INIT_MUSIC = 11;

    /**
     * 获得版本信息
     */
    public static String getVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            String version = packageInfo.versionName;

            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, a fixed text is returned instead of a version number.
            return "最新版本";
        }
    }


    public static final int PAGE_SIZE = 6;         //每次加载数据的大小

    public static final String QQAPP_ID = "YOUR_QQ_APP_ID";    //QQ应用ID

    public static final String WEIXINAPP_ID = "YOUR_WEIXIN_APP_ID";    //微信应用ID
    //微信分享给朋友
    public static final int WEIXIN_SHARE_TYPE_FRIEND = 0;
    //微信分享到朋友圈
    public static final int WEIXIN_SHARE_TYPE_QZONE = 1;
    //QQ分享到空间
    public static final int QQ_SHARE_TYPE_QZONG = 0;
    //QQ分享给朋友
    public static final int QQ_SHARE_TYPE_FRIEND = 1;

    /*存放用户登录的token*/
    public static final String USER_SAVE_KEY = "user_key_save";

    //远程更新apk路径
    public static final String UPDATE_URL = "http://updates.example/apkdl.do" + "?ver=newapp";

    public static final String HOST = "192.168.56.1";
    public static final String HTTP = "http://";


    /**
     * Maps a stored timing code from 0 to 6 to a string resource; any other code returns the
     * literal default. Resources are read through BaseApplication.getInstance(), so the
     * application instance must exist first.
     */
    public static String gllStoryTiming(int timing) {
        String timingValue = "不启用";
        switch (timing) {
            case 2:
                timingValue = BaseApplication.getInstance().getResources().getString(R.string.fourty_text);
                break;
            case 3:
                timingValue = BaseApplication.getInstance().getResources().getString(R.string.sixty_text);
                break;
            case 5:
                timingValue = BaseApplication.getInstance().getResources().getString(R.string.five_text);
                break;
            case 6:
                timingValue = BaseApplication.getInstance().getResources().getString(R.string.ten_text);
                break;
            case 1:
                timingValue = BaseApplication.getInstance().getResources().getString(R.string.thirty_text);
                break;
            case 4:
                timingValue = BaseApplication.getInstance().getResources().getString(R.string.three_text);
                break;
            case 0:
                timingValue = BaseApplication.getInstance().getResources().getString(R.string.not_setting_text);
                break;
            default:
                break;
        }
        return timingValue;
    }
}
