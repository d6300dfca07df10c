/*
 * LinearLayout that inflates the empty-state layout into itself and passes taps on its image to an
 * optional callback. Every constructor runs initView, so the image is found and its click handler
 * wired before initData or setOnEmptyClickListener can be called. The handler reads the listener
 * field at tap time, so the listener can be set or replaced later.
 */
package cn.telbevo.ps.view.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telbevo.ps.R;

public class HomeEmptyView extends LinearLayout {

    private OnEmptyClickListener mOnEmptyClickListener;
    private int drawResId = 0;
    private ImageView imageView;
    public HomeEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public HomeEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the children go directly under this layout, and the returned
        // view is this layout itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_empty_view, this, true);
        imageView = rootView.findViewById(R.id.imageView);
        initEvent();
    }

    private void initEvent() {
        imageView.setOnClickListener(view -> {
            // A tap before any listener is registered is ignored.
            if(mOnEmptyClickListener != null){
                mOnEmptyClickListener.onEmptyClickListener();
            }
        });
    }

    public void initData(int drawResId) {
        imageView.setImageResource(drawResId);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        this.mOnEmptyClickListener = onEmptyClickListener;
    }

    public interface OnEmptyClickListener{
        void onEmptyClickListener();
    }
}
