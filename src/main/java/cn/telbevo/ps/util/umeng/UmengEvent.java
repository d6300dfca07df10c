/*
 * Holds the string IDs of the analytics events the app reports, plus one static helper that
 * forwards an ID to the Umeng MobclickAgent. Callers pass a Context and one of these constants to
 * onEvent. The class keeps no state, so calls may come in any order and from any screen that has a
 * Context.
 */
package cn.telbevo.ps.util.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Constants are grouped by name prefix: two tab IDs, then the HOME, ZONE and MATERIAL groups, then
 * the WEKE groups for columns, lessons, single orders, playback and the parent section.
 */
public class UmengEvent {

    /**
     * Each value is sent as the event ID exactly as written. Changing a string therefore starts
     * counting under a new ID, and the old ID stops growing.
     */
    public static final String TAB_ZONE = "zone";
    public static final String TAB_MATERIAL = "material";
    public static final String HOME_CHANGE = "homeChange";
    public static final String HOME_CHILD = "homeChild";
    public static final String HOME_SIGN = "homeSign";
    public static final String HOME_ALBUM = "homeAlbum";
    public static final String HOME_MISSION = "homeMission";
    public static final String HOME_LEAVE = "homeleave";
    public static final String HOME_INCLASS = "homeInClass";
    public static final String HOME_NOTICE = "homeNotice";
    public static final String HOME_HWORK = "homeHWork";
    public static final String HOME_EXTEND = "homeExtend";
    public static final String HOME_SCORE = "homeScore";
    public static final String ZONE_MISSION = "zoneMission";
    public static final String MATERIAL_SEACH_INPUT = "SeachInput";
    public static final String MATERIAL_SEACH_RECOMMEND = "SeachRecommend";
    public static final String MATERIAL_SEACH_HIS = "SeachHis";
    public static final String MATERIAL_COLLECTION = "materialCollection";
    public static final String MATERIAL_HOME_SERCH = "materialSerch";
    public static final String MATERIAL_LATELY = "materialLately";
    public static final String MATERIAL_DOWNLOAD = "materialDownload";

    public static final String WEKE_COLUMN_COUPON = "wekeColumnCoupon";
    public static final String WEKE_COLUMN_ORDER = "wekeColumnOrder";
    public static final String WEKE_ColumnShare = "ColumnShare";

    public static final String WEKE_LESSON_MY = "lessonMy";
    public static final String WEKE_LESSON_HISTORY = "lessonHistory";
    public static final String WEKE_LESSON_ALL = "WekeLessonAll";
    public static final String WEKE_LESSON_FREESHOW = "lessonFreeShow";
    public static final String WEKE_LESSON_FREEMORE = "wekeLessonHistory";
    public static final String WEKE_LESSON_PAY = "wekeLessonPay";
    public static final String WEKE_LESSON_COUPON = "wekeLessonCoupon";
    public static final String WEKE_LESSON_ADROLL = "lessonAdRoll";
    public static final String WEKE_LESSON_WOMAN = "lessonWoman";
    public static final String WEKE_LESSON_SPORTS = "lessonSports";
    public static final String WEKE_LESSON_READ = "lessonRead";
    public static final String WEKE_LESSON_REAR = "lessonRear";

    public static final String WEKE_SINGLE_ORDER = "wekeSingleOrder";

    public static final String WEKE_PlayPurchase = "PlayPurchase";
    public static final String WEKE_PlayShare = "PlayShare";
    public static final String WEKE_PlayRecommend = "PlayRecommend";

    public static final String WEKE_PARENT_HOME = "parent";
    public static final String WEKE_PARENT_LESSON_COUPON = "parentLessonCoupon";
    public static final String WEKE_PARENT_LESSON_MORE = "parentLessonMore";
    public static final String WEKE_PARENT_LESSON_FREE = "parentLessonFree";
    public static final String WEKE_PARENT_LESSON_DIS = "parentLessonDis";

    public static final String WEKE_PARENT_FREE_LESSON_MORE = "parentFreeLessonMore";


    /**
     * Records enventId as a plain count event with no extra attributes, and passes the Context on
     * to the SDK. The ID is not checked against the constants above, so any string is accepted and
     * reported as is.
     */
    public static void onEvent(Context context, String enventId) {
        MobclickAgent.onEvent(context, enventId);
    }

}
