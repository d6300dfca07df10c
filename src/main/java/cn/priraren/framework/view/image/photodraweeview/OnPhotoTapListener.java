/*
 * Receives single taps, with x and y as fractions of the view's width and height.
 */
package cn.priraren.framework.view.image.photodraweeview;

import android.view.View;

/**
 * 点击图片的回调, x、y 为点击位置在图片中的比例(0 ~ 1)
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
