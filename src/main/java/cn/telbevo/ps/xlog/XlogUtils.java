package cn.telbevo.ps.xlog;

import android.content.Context;
import android.text.TextUtils;

import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.tencent.mars.xlog.Log;

public class XlogUtils {

    private static String TAG_OPEN = "open";
    private static String TAG_CLOSE = "close";
    private static String TAG_PAGE = "PAGE://";
    private static String SEPARATOR1 = "/";
    private static String SEPARATOR2 = "//";
    private static String SEPARATOR3 = "|";

    /**
     * Of these tags, only TAG_STORY is read within this class, where it is the fixed tag of every
     * story event.
     */
    public static String TAG_SQURE = "SQURE";
    public static String TAG_STORY = "STORY";
    public static String TAG_RING = "RING";
    public static String TAG_NOTICE = "NOTICE";

    public static String STORY_START = "://start";
    public static String STORY_NORMAL_END = "://end/normal";
    public static String STORY_NEXT_END = "://end/next";
    public static String STORY_PREVIOU_END = "://end/previous";
    public static String STORY_NEW_END = "://end/new";
    public static String STORY_PAUSE = "://pause";
    public static String STORY_RESUME = "://resume";
    public static String STORY_SHARE = "://share";
    public static String STORY_DOWNLOAD = "://download";

    public static String STORY_PAGE_LISTENED = "StoryHouseListenedView";
    public static String STORY_PAGE_PLAY = "StoryHousePlayView";
    public static String STORY_PAGE_COLLECTION = "StoryHouseCollectionView";
    public static String STORY_PAGE_COMMENT = "StoryHouseCommentView";
    public static String STORY_PAGE_DOWNLOAD = "StoryHouseLoadedView";
    public static String STORY_PAGE_LIB_LIST = "StoryHouseListTableView";
    public static String STORY_PAGE_HOT = "StoryHouseHotView";
    public static String STORY_PAGE_TOPIC = "StoryHouseTopicDetailView";
    public static String STORY_PAGE_HOME = "StoryHouseMainView";
    public static String STORY_PAGE_SEARCH_RESULT = "StoryHouseSearchResultView";
    public static String STORY_PAGE_SEARCH = "StoryHouseSearchWordView";


    /**
     * Created on the first getInstance call and then held in this static field for reuse.
     */
    private static XlogUtils util;

    public static XlogUtils getInstance() {
        if (util == null) {
            util = new XlogUtils();
        }
        return util;
    }

    public void openPage(Context context, String tag, String pageName) {
        Log.i(tag, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_PAGE + TAG_OPEN
                + SEPARATOR1 + pageName + "]");
    }

    /**
     * Uses the same layout as openPage, with "close" in place of "open".
     */
    public void closePage(Context context, String tag, String pageName) {
        Log.i(tag, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_PAGE + TAG_CLOSE
                + SEPARATOR1 + pageName + "]");
    }

    public void storyPlay(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_START + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    /**
     * The remaining story methods differ from storyPlay only in the suffix, and they keep the same
     * "0" fallback for a missing id.
     */
    public void storyNormalEnd(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_NORMAL_END + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    public void storyNextEnd(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_NEXT_END + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    public void storyPreviousEnd(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_PREVIOU_END + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    public void storyNewEnd(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_NEW_END + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    public void storyPause(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_PAUSE + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    public void storyResume(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_RESUME + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    public void storyShare(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_SHARE + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }

    public void storyDownload(Context context, String storyId) {
        Log.i(TAG_STORY, SharePrefUtil.getInstance().getLoginMobile() + "][" + TAG_STORY
                + STORY_DOWNLOAD + SEPARATOR1 + (TextUtils.isEmpty(storyId)?"0":storyId) + "]");
    }
}
