/*
 * Maps chat emoticon names "[zem1]" to "[zem80]" plus "[zem10000]" to mipmap resource ids looked
 * up by name at run time. The private constructor fills the static lists and map once, on the
 * first getInstance call, and the getters read them by index or by name.
 */
package cn.telbevo.ps.util;

import cn.priraren.framework.util.AppUtils;
import cn.priraren.framework.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天表情
 */
public class EmoteUtil {
    private static EmoteUtil instance;

    public static EmoteUtil getInstance() {
        if (instance == null) {
            instance = new EmoteUtil();
        }
        return instance;
    }


    private EmoteUtil() {
        // With the strict less-than 81, i runs from 1 to 80; adding "[zem10000]" afterwards gives
        // 81 names at indexes 0 to 80.
        for (int i = 1; i < mEmoticonsSize; i++) {
            String _key = "[zem" + i + "]";
            // getIdentifier returns 0 when no mipmap of that name exists.
            int drawableRes = UiUtils.getResources().getIdentifier("zem" + i, "mipmap", AppUtils.getPackageName());
            mEmoticons.add(_key);
            mEmoticons_Zem.add(_key);
            mEmoticonsId.put(_key, drawableRes);
        }

        int drawableRes = UiUtils.getResources().getIdentifier("zem10000", "mipmap", AppUtils.getPackageName());
        mEmoticons.add("[zem10000]");
        mEmoticons_Zem.add("[zem10000]");
        mEmoticonsId.put("[zem10000]", drawableRes);
    }

    private static List<String> mEmoticons = new ArrayList<String>();
    private static Map<String, Integer> mEmoticonsId = new HashMap<String, Integer>();
    private static List<String> mEmoticons_Zemoji = new ArrayList<String>();
    private static List<String> mEmoticons_Zem = new ArrayList<String>();

    public static int mEmoticonsSize = 81;

    public String getEmoteName(int index) {
        return mEmoticons.get(index);
    }

    public int getResIdByName(String name) {
        // Unboxing the map value throws NullPointerException for an unknown name, so check
        // containsEmoteKey first.
        return mEmoticonsId.get(name);
    }

    public int emoticonsSize() {
        return mEmoticons.size();
    }

    public boolean containsEmoteKey(String key) {
        return mEmoticonsId.containsKey(key);
    }

    public List<String> getmEmoticons_Zemoji() {
        //表情显示
        return mEmoticons_Zemoji;
    }

    public List<String> getEmoticons_Zem() {
        return mEmoticons_Zem;
    }
}
