/*
 * Sizes a TextureView to a stored width:height ratio so its content keeps its proportions.
 * setAspectRatio records the ratio and requests layout. onMeasure then fits the largest rectangle
 * of that ratio inside the space the parent offers, and until a ratio is set it simply takes the
 * offered size.
 */
package cn.telbevo.ps.ui.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 按预览宽高比自适应尺寸的 TextureView
 */
public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置宽高比, 如预览尺寸 width x height
     */
    public void setAspectRatio(int width, int height) {
        // Non-positive values are ignored, so once a ratio is stored both parts are above zero and
        // the divisions in onMeasure cannot divide by zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
