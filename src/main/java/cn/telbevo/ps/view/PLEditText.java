/*
 * Subclass of AppCompatEditText that adds no behaviour; the three pass-through constructors let it
 * be built in code or inflated from XML, with or without a default style attribute.
 */
package cn.telbevo.ps.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 发布内容的输入框
 */
public class PLEditText extends AppCompatEditText {

    public PLEditText(Context context) {
        super(context);
    }

    public PLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
