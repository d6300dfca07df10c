/*
 * Wraps one private SharedPreferences file, named by NAME, for app settings and cached data. put
 * and get pick the typed editor or reader from the runtime type of the value or of the default.
 * The domain methods below call them with keys from SpKEY. Every call fetches the preferences
 * through AppUtils.getContext(), so that context must be available. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package cn.telbevo.ps.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.priraren.framework.util.AppUtils;

/**
 * 本地配置 (SharedPreferences): 登录信息、红点计数、开关、缓存
 */
public class SharePrefUtil {
    private static final String NAME = "ps_config";
    private static SharePrefUtil instance;

    private SharePrefUtil() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SharePrefUtil getInstance() {
        if (instance == null) {
            instance = new SharePrefUtil();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return AppUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存一个值 (String, Integer, Boolean, Long; 其它按字符串保存)
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings and any other type are stored as text via String.valueOf. A Double 1.5 is
            // stored as "1.5" and must be read back with a String default. A null value removes
            // the key, as putString with null does.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 读取一个值, 类型与默认值相同
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        SharedPreferences sp = sp();
        Object value;
        // The default's type decides the reader, so a key must be read with the same type it was
        // written with. Reading a Long key with 0 instead of 0L makes SharedPreferences throw
        // ClassCastException. A null default goes to getString.
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    // ---------------- 登录信息 ----------------

    public void saveLoginInfo(String mobile, String userId, String token) {
        // Written through one editor, so the three values are applied together.
        sp().edit().putString(SpKEY.LOGIN_MOBILE, mobile)
                .putString(SpKEY.USER_ID, userId)
                .putString(SpKEY.TOKEN, token)
                .apply();
    }

    public String getLoginMobile() {
        return get(SpKEY.LOGIN_MOBILE, "");
    }

    public String getUserId() {
        return get(SpKEY.USER_ID, "");
    }

    public String getUserToken() {
        return get(SpKEY.TOKEN, "");
    }

    public void saveUserInfo(String nickName) {
        put(SpKEY.NICK_NAME, nickName);
    }

    public String getNickName() {
        return get(SpKEY.NICK_NAME, "");
    }

    public void saveUserPrivacy(boolean agree) {
        put(SpKEY.USER_PRIVACY, agree);
    }

    public boolean getUserPrivacy() {
        // Defaults to false, so agreement counts as not given until saveUserPrivacy(true) is
        // called.
        return get(SpKEY.USER_PRIVACY, false);
    }

    // ---------------- 班级圈 ----------------

    public void saveClasszoneQid(String qId) {
        put(SpKEY.CLASSZONE_QID, qId);
    }

    public String getClaszoneQid() {
        return get(SpKEY.CLASSZONE_QID, "");
    }

    public void saveClasszoneUnitUpdateTime(long time) {
        put(SpKEY.CLASSZONE_UNIT_UPDATE_TIME, time);
    }

    /**
     * 学生班级信息上次更新的时间
     */
    public long isClasszoneUnitUpdateTime() {
        // Read with 0L to match the long written by saveClasszoneUnitUpdateTime; 0 means nothing
        // has been saved yet.
        return get(SpKEY.CLASSZONE_UNIT_UPDATE_TIME, 0L);
    }

    // ---------------- 故事屋 ----------------

    /**
     * 是否允许非 wifi 下载
     */
    public boolean getStoreDownloadSwitch(Context context) {
        return get(SpKEY.STORE_DOWNLOAD_SWITCH, false);
    }

    public void saveStoreDownloadSwitch(boolean on) {
        put(SpKEY.STORE_DOWNLOAD_SWITCH, on);
    }

    /**
     * 是否允许非 wifi 播放
     */
    public boolean getStorePlaySwitch(Context context) {
        return get(SpKEY.STORE_PLAY_SWITCH, false);
    }

    public void saveStorePlaySwitch(boolean on) {
        put(SpKEY.STORE_PLAY_SWITCH, on);
    }

    /**
     * 首页是否显示最近播放
     */
    public boolean getStoreLatelyTiningMark() {
        return get(SpKEY.STORE_LATELY_TINING_MARK, false);
    }

    public void saveStoreLatelyTiningMark(boolean show) {
        put(SpKEY.STORE_LATELY_TINING_MARK, show);
    }

    public String getLearnStoryHome() {
        return get(SpKEY.LEARN_STORY_HOME, "");
    }

    public void saveLearnStoryHome(String json) {
        put(SpKEY.LEARN_STORY_HOME, json);
    }

    /**
     * 定时播放: 模式 (0 不定时) 和开始计时的时间
     */
    public void saveGllPlayTimingType(Context context, int type, long time) {
        // The mode and the start time are written in one editor, so they are applied together.
        sp().edit().putInt(SpKEY.GLL_PLAY_TIMING_TYPE, type)
                .putLong(SpKEY.GLL_PLAY_TIMING_TIME, time)
                .apply();
    }

    public int getGllPlayTimingType(Context context) {
        return get(SpKEY.GLL_PLAY_TIMING_TYPE, 0);
    }

    public long getGllPlayTimingTime(Context context) {
        // Read as a long, matching the putLong above.
        return get(SpKEY.GLL_PLAY_TIMING_TIME, 0L);
    }

    // ---------------- 微课 ----------------

    public String getWekeMainData() {
        return get(SpKEY.WEKE_MAIN_DATA, "");
    }

    public void saveWekeMainData(String json) {
        put(SpKEY.WEKE_MAIN_DATA, json);
    }

    public void saveWekeNewMsgNotice(boolean hasNew) {
        put(SpKEY.WEKE_NEW_MSG_NOTICE, hasNew);
    }

    public int getWekePlayProgress(String courseId) {
        // One entry per course: the key is the SpKEY prefix followed by courseId, so a null id
        // gives a key ending in "null". Defaults to position 0.
        return get(SpKEY.WEKE_PLAY_PROGRESS + courseId, 0);
    }

    public void saveWekePlayProgress(String courseId, int position) {
        put(SpKEY.WEKE_PLAY_PROGRESS + courseId, position);
    }

    /**
     * 是否开通微课限时会员 (本地没有写入者, 默认未开通)
     */
    public boolean getIsOpenBisWeke(Context context) {
        return get(SpKEY.IS_OPEN_BIS_WEKE, false);
    }
}
