/*
 * Edit text in which emoticon codes like [zemN] stay as plain characters but are drawn as images.
 * After each change it removes drawable spans left where text was just deleted. If the text
 * contains a code, it then asks EmoticonsTextView.addEmoteSpans to add images to codes that still
 * lack one. insertEmote and deleteBack are the package-level calls EmoteInputView makes.
 */
package cn.telbevo.ps.view.emoteview;

import android.content.Context;
import android.text.Editable;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可输入表情的输入框: 表情代码 [zemN] 显示为图片, getText() 仍是代码文字
 */
public class EmoticonsEditText extends AppCompatEditText {

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        // On a pure deletion, drops image spans touching the deletion point, so a half-deleted
        // code no longer shows its picture.
        if (editable != null && lengthAfter == 0 && lengthBefore > 0) {
            for (DynamicDrawableSpan span : editable.getSpans(start, start, DynamicDrawableSpan.class)) {
                editable.removeSpan(span);
            }
        }
        if (editable != null && editable.toString().contains("[zem")) {
            EmoticonsTextView.addEmoteSpans(getContext(), editable, getTextSize());
        }
    }

    /**
     * 在光标处插入表情
     */
    void insertEmote(String key) {
        Editable editable = getText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // Replaces the current selection; min and max handle a backwards selection, and a negative
        // (unset) cursor is treated as 0, so the code goes at the start.
        editable.replace(Math.min(start, end), Math.max(start, end), key);
    }

    /**
     * 删除光标前的一个表情或字符
     */
    void deleteBack() {
        Editable editable = getText();
        int end = getSelectionStart();
        if (editable == null || end <= 0) {
            return;
        }
        String before = editable.subSequence(0, end).toString();
        int start = end - 1;
        // Removes a whole code when the text before the cursor ends in one: with "hi[zem3]" and
        // the cursor at 8, open is 2 and "[zem3]" matches, so 2–8 is deleted; otherwise only one
        // character goes.
        if (before.endsWith("]")) {
            int open = before.lastIndexOf("[zem");
            if (open >= 0 && EmoticonsTextView.isEmote(before.substring(open))) {
                start = open;
            }
        }
        editable.delete(start, end);
    }
}
