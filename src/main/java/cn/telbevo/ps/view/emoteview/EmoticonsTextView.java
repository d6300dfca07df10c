/*
 * Text view that shows [zemN] emoticon codes as images. It also holds the pattern and span logic
 * that EmoticonsEditText reuses. setText copies text that contains a code into a
 * SpannableStringBuilder, adds image spans, and passes it on; other text goes through unchanged.
 */
package cn.telbevo.ps.view.emoteview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.telbevo.ps.util.EmoteUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码 [zemN] 显示为表情图片
 */
public class EmoticonsTextView extends AppCompatTextView {
    /**
     * A code is "[zem", one or more digits, then "]".
     */
    private static final Pattern EMOTE = Pattern.compile("\\[zem\\d+\\]");

    public EmoticonsTextView(Context context) {
        super(context);
    }

    public EmoticonsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text) && EMOTE.matcher(text).find()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            addEmoteSpans(getContext(), builder, getTextSize());
            text = builder;
        }
        super.setText(text, type);
    }

    static boolean isEmote(String text) {
        // Needs the whole string to be exactly one code, unlike the find in setText.
        return EMOTE.matcher(text).matches();
    }

    /**
     * 给还没有图片的表情代码加上表情图片
     */
    static void addEmoteSpans(Context context, Spannable text, float textSize) {
        Matcher matcher = EMOTE.matcher(text);
        // Images are square at 1.3 times the text size: 40px text gives 52px images.
        int size = (int) (textSize * 1.3f);
        while (matcher.find()) {
            String key = matcher.group();
            // Skips codes EmoteUtil does not know and codes already covered by an ImageSpan, so
            // the repeated calls the edit text makes after each change never stack images.
            if (!EmoteUtil.getInstance().containsEmoteKey(key)
                    || text.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                continue;
            }
            int resId = EmoteUtil.getInstance().getResIdByName(key);
            // A resource id of 0 means no image, and the drawable lookup is skipped.
            Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // Exclusive at both ends, so text typed right before or after a code is not pulled
            // into its span.
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
