/*
 * Empty-state LinearLayout built from the same layout as HomeEmptyView, adding an action button, a
 * help button and a refresh label. The image and the refresh label both fire the one
 * OnEmptyClickListener, while the two buttons take plain click listeners through setButton and
 * setHelpButton. Every constructor calls initView, which looks up all four views once, so the
 * setters work right after construction.
 */
package cn.telbevo.ps.view.emptyview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbevo.ps.R;

public class ItemEmptyView extends LinearLayout {

    private OnEmptyClickListener mOnEmptyClickListener;
    private int drawResId = 0;
    private ImageView imageView;
    private TextView btn;
    private TextView refresh;
    private TextView helpBtn;

    public ItemEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ItemEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_empty_view, this, true);
        imageView = rootView.findViewById(R.id.imageView);
        btn = rootView.findViewById(R.id.btn);
        refresh = rootView.findViewById(R.id.refresh);
        helpBtn = rootView.findViewById(R.id.help_btn);
        initEvent();
    }

    private void initEvent() {
        imageView.setOnClickListener(view -> {
            if(mOnEmptyClickListener != null){
                mOnEmptyClickListener.onEmptyClickListener();
            }
        });
        // Refresh shares the image's callback, so the listener cannot tell which of the two was
        // tapped.
        refresh.setOnClickListener(view -> {
            if(mOnEmptyClickListener != null){
                mOnEmptyClickListener.onEmptyClickListener();
            }
        });
    }

    public void initData(int drawResId) {
        imageView.setImageResource(drawResId);
    }

    public void setButton(String text, OnClickListener onClickListener){
        // Null or empty text leaves the button's text and visibility as the layout defines them,
        // but the click listener is attached in either case.
        if (!TextUtils.isEmpty(text)){
            btn.setText(text);
            btn.setVisibility(VISIBLE);
        }
        btn.setOnClickListener(onClickListener);
    }

    /**
     * Behaves like setButton, but for the help button.
     */
    public void setHelpButton(String text, OnClickListener onClickListener){
        if (!TextUtils.isEmpty(text)){
            helpBtn.setText(text);
            helpBtn.setVisibility(VISIBLE);
        }
        helpBtn.setOnClickListener(onClickListener);
    }

    public void setRefreshView(){
        // Only shows the label; nothing here hides it again.
        refresh.setVisibility(VISIBLE);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        this.mOnEmptyClickListener = onEmptyClickListener;
    }

    public interface OnEmptyClickListener{
        void onEmptyClickListener();
    }
}
