/*
 * Top-aligned empty-state LinearLayout that inflates its own layout and exposes setters for the
 * image, the text, their visibility, the container background and the text's top margin. Image
 * taps go to an optional OnEmptyClickListener. The constructor's Context is kept because
 * setTextViewMarginTop needs it to convert its margin values.
 */
package cn.telbevo.ps.view.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.util.ZxingUtils;

public class ItemEmptyViewTop extends LinearLayout {

    private OnEmptyClickListener mOnEmptyClickListener;
    private ImageView imageView;
    private TextView textView;
    private LinearLayout itemEmptyViewTopLy;

    public ItemEmptyViewTop(Context context) {
        super(context);
        initView(context);
    }

    public ItemEmptyViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemEmptyViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_empty_view_top, this, true);
        imageView = rootView.findViewById(R.id.imageView);
        textView = rootView.findViewById(R.id.textView);
        itemEmptyViewTopLy = rootView.findViewById(R.id.item_empty_view_top_ly);
        initEvent();
        // Stored after the views are wired. Only setTextViewMarginTop reads it, and every
        // constructor reaches this line first.
        this.context = context;
    }

    private void initEvent() {
        imageView.setOnClickListener(view -> {
            if(mOnEmptyClickListener != null){
                mOnEmptyClickListener.onEmptyClickListener();
            }
        });
    }

    public void setImageResource(int drawResId) {
        imageView.setImageResource(drawResId);
    }

    public void setText(String text){
        textView.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the same holds for setTextVisibility.
     */
    public void setImageVisibility(int visibility){
        imageView.setVisibility(visibility);
    }

    public void setTextVisibility(int visibility){
        textView.setVisibility(visibility);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        this.mOnEmptyClickListener = onEmptyClickListener;
    }

    // 设置布局背景色
    public void setItemEmptyViewTopLyBg(int color){
        // Expects a packed ARGB color value, not a color resource id.
        itemEmptyViewTopLy.setBackgroundColor(color);
    }

    private Context context;

    public void setTextViewMarginTop(int top) {
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the cast holds only while
        // the text view's parent in the layout is a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        // Side margins are fixed at 16 and the bottom at 0. The top value goes through dp2px just
        // like the 16, so setTextViewMarginTop(24) puts dp2px(context, 24) pixels above the text.
        layoutParams.setMargins(ZxingUtils.dp2px(context,16), ZxingUtils.dp2px(context, top), ZxingUtils.dp2px(context,16), 0);
        textView.setLayoutParams(layoutParams);
    }

    public interface OnEmptyClickListener{
        void onEmptyClickListener();
    }
}
