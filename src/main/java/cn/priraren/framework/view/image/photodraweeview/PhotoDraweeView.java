/*
 * A Drawee image view that scales and moves the whole view, using the view's own scale and
 * translation. A ScaleGestureDetector handles pinch, and a GestureDetector handles single tap,
 * double tap and drag. Both feed setScale, which keeps scale between 1 and MAX_SCALE and recenters
 * the view at 1. While zoomed, the view keeps touch events from its parent so drags pan the image
 * instead of scrolling the container.
 */
package cn.priraren.framework.view.image.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片: 双指缩放, 双击放大/还原, 放大后拖动, 单击回调
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    /**
     * Kept in [1, MAX_SCALE]; 1 means not zoomed.
     */
    private float scale = 1f;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies by the gesture's frame-to-frame factor, so a pinch builds on the
                // current zoom.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                            getWidth() == 0 ? 0 : e.getX() / getWidth(), getHeight() == 0 ? 0 : e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in resets to 1. At 1 it zooms to MAX_SCALE / 2, which is 1.5.
                setScale(scale > 1f ? 1f : MAX_SCALE / 2);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // Scaling about the center grows each side by size times (scale - 1) / 2, so
                    // this is the farthest the view can move before an edge shows. At width 1000
                    // and scale 2, x stays within -500 to 500.
                    float maxX = getWidth() * (scale - 1) / 2, maxY = getHeight() * (scale - 1) / 2;
                    // dx is the distance scrolled, so the view moves the opposite way to follow
                    // the finger.
                    setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
                    setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
                }
                // Consumes the scroll only while zoomed.
                return scale > 1f;
            }
        });
    }

    private void setScale(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
        // Back at 1, any leftover pan is cleared so the image sits centered again.
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    public float getScale() {
        return scale;
    }

    /**
     * 图片加载完成: 缩放复位
     */
    public void update(int imageWidth, int imageHeight) {
        // The image size is not used; a new image only resets the zoom.
        setScale(1f);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so drags pan the image rather than
        // scrolling a container such as a pager.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        // Always true, so this view keeps getting the rest of every gesture that starts on it.
        return true;
    }
}
