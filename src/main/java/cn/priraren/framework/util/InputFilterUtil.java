/*
 * Builds input filters for text fields: one strips characters in the listed emoji ranges, the
 * other caps the text length.
 */
package cn.priraren.framework.util;

import android.text.InputFilter;

import java.util.regex.Pattern;

public class InputFilterUtil {
    /**
     * The first, second and fourth alternatives match surrogate pairs; the third matches one range
     * of single characters.
     */
    private static final Pattern EMOJI = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udd00-\\ud83e\\uddff]");

    /**
     * 过滤表情符号
     */
    public static InputFilter getEmojiInputFilter() {
        // Returning null keeps the typed text as is; otherwise the matches are removed from the
        // inserted part only.
        return (source, start, end, dest, dstart, dend) ->
                EMOJI.matcher(source.subSequence(start, end)).find()
                        ? EMOJI.matcher(source.subSequence(start, end)).replaceAll("") : null;
    }

    /**
     * 限制输入字数
     */
    public static InputFilter getInputFilterCount(int max) {
        // Caps the total text length at max characters.
        return new InputFilter.LengthFilter(max);
    }
}
