/*
 * Writes user-activity lines for page visits and weke playback events. Each public method builds
 * one string from the logged-in mobile read from SharePrefUtil, a tag and event path, the page or
 * id, and for playback a type. It then writes that same string twice: AppLogger.e for the detailed
 * log and the xlog Log.i under tag WEIKE for the brief one. Instances hold no state; getInstance
 * lazily creates the shared one.
 */
package cn.telbevo.ps.ui.weke.util;

import android.content.Context;
import android.text.TextUtils;

import cn.priraren.framework.log.AppLogger;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.tencent.mars.xlog.Log;

public class WekeXlog {

    /**
     * SEPARATOR1 joins the event path to its page or id, and SEPARATOR3 joins the id to the type.
     */
    private static String SEPARATOR1 = "/";
    private static String SEPARATOR2 = "//";
    private static String SEPARATOR3 = "|";
    public static String TAG_WEKE = "WEIKE";

    private static String TAG_PAGE = "PAGE://";
    private static String TAG_OPEN = "open";
    private static String TAG_CLOSE = "close";

    public static String PAGE_HOME = "StoryHouseMainView";

    public static String START = "://start";
    public static String NORMAL_END = "://end/normal";
    public static String NEXT_END = "://end/next";
    public static String PREVIOU_END = "://end/previous";
    public static String NEW_END = "://end/new";
    public static String PAUSE = "://pause";
    public static String RESUME = "://resume";
    public static String DOWNLOAD = "://download";
    public static String SHARE = "://share";

    private static WekeXlog util = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static WekeXlog getInstance() {
        if (util == null) {
            util = new WekeXlog();
        }
        return util;
    }

    public void openPage(Context mContext, String page) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_PAGE + TAG_OPEN + SEPARATOR1 + page + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_PAGE + TAG_OPEN + SEPARATOR1 + page + "]");//简化
    }

    public void closePage(Context mContext, String page) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_PAGE + TAG_CLOSE + SEPARATOR1 + page + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_PAGE + TAG_CLOSE + SEPARATOR1 + page + "]");//简化
    }

    public void wekePlay(Context mContext, String weikeId, int type) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + START + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + START + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//简化
    }

    public void wekeNormalEnd(Context mContext, String weikeId, int type) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + NORMAL_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + NORMAL_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//简化
    }

    public void wekeNextEnd(Context mContext, String weikeId, int type) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + NEXT_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + NEXT_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//简化
    }

    public void wekePreviousEnd(Context mContext, String weikeId, int type) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + PREVIOU_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + PREVIOU_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//简化
    }

    public void wekeNewEnd(Context mContext, String weikeId, int type) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + NEW_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + NEW_END + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//简化
    }

    public void wekePause(Context mContext, String weikeId, int type) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + PAUSE + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + PAUSE + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//简化
    }

    public void wekeResume(Context mContext, String weikeId, int type) {
        AppLogger.e(SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + RESUME + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//详细
        Log.i(TAG_WEKE,SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_WEKE + RESUME + SEPARATOR1
                + (TextUtils.isEmpty(weikeId) ? "0" : weikeId) + SEPARATOR3 + type + "]");//简化
    }
}
