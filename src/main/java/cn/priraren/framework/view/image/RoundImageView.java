/*
 * Extends SimpleDraweeView with helpers that load a URL or Uri with rounded corners and a shared
 * placeholder, optionally adding a border, a failure image and a 300 ms fade. Most String
 * overloads map null to an empty string and delegate to a Uri overload. The three-, four- and
 * four-argument-border setImageUrl methods edit the current hierarchy in place and reuse the old
 * controller, keeping any failure image, fade or scale type set before. setProgressiveImageUrl,
 * setConnersImageUrl and the five-argument border overload build a fresh GenericDraweeHierarchy,
 * discarding those earlier settings.
 */
package cn.priraren.framework.view.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.priraren.framework.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * SimpleDraweeView添加圆角，展示图片时带占位图，网络错误时展示error图
 */

public class RoundImageView extends SimpleDraweeView {

    /**
     * One placeholder resource id used by every loader in this class.
     */
    private static final int placeholderImage = R.drawable.xml_placeholder_image;

    public RoundImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param url          图片URL
     * @param borderRadius 四个角圆角半径大小
     * @param failureImage 网络错误时的图片
     */
    public void setProgressiveImageUrl(String url, float borderRadius, int failureImage) {
        // Progressive rendering lets a progressive JPEG be drawn in rising quality while it
        // downloads; Uri.parse throws on null, hence the empty string.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url == null ? "" : url))
                .setProgressiveRenderingEnabled(true)
                .build();

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(borderRadius);

        // A new hierarchy replaces the current one, so a scale type or border set by an earlier
        // call is lost; the 300 ms fade runs from placeholder to image.
        GenericDraweeHierarchy fadeHierarcycy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImage)
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(placeholderImage)
                .build();

        // Built without setOldController, so a new controller is created rather than the current
        // one reused.
        AbstractDraweeController fadeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();

        setHierarchy(fadeHierarcycy);
        setController(fadeController);
    }

    public void setImageUrl(String url, float borderRadius) {
        setImageUrl(Uri.parse(url == null ? "" : url), borderRadius);
    }

    public void setImageUrl(Uri uri, float borderRadius) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(borderRadius);
        // Changes the existing hierarchy in place, so a failure image or fade from an earlier
        // fresh-hierarchy call stays in effect.
        this.getHierarchy().setRoundingParams(roundingParams);
        this.getHierarchy().setPlaceholderImage(placeholderImage);

        // Passing getController() lets Fresco reuse the current controller for the new request.
        AbstractDraweeController dc = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(getController())
                .build();
        setController(dc);
    }

    public void setImageUrl(String url, float borderRadius, ScalingUtils.ScaleType actualImageScaleType) {
        setImageUrl(Uri.parse(url == null ? "" : url), borderRadius, actualImageScaleType);
    }

    public void setImageUrl(Uri uri, float borderRadius, ScalingUtils.ScaleType actualImageScaleType) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(borderRadius);
        this.getHierarchy().setRoundingParams(roundingParams);
        this.getHierarchy().setPlaceholderImage(placeholderImage);
        // The scale type stays on the hierarchy and still applies after later in-place calls that
        // do not set one.
        this.getHierarchy().setActualImageScaleType(actualImageScaleType);

        AbstractDraweeController dc = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(getController())
                .build();
        setController(dc);
    }

    /**
     * 设置图片四个角的圆角半径
     *
     * @param url           图片URL
     * @param topLeft
     * @param topRight
     * @param bottomLeft
     * @param bottomRight
     * @param failureImage 网络错误时的图片
     */
    public void setConnersImageUrl(String url, float topLeft, float topRight, float bottomLeft, float bottomRight, int failureImage) {
        setConnersImageUrl(Uri.parse(url == null ? "" : url), topLeft, topRight, bottomLeft, bottomRight, failureImage);
    }

    public void setConnersImageUrl(Uri uri, float topLeft, float topRight, float bottomLeft, float bottomRight, int failureImage) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        // Fresco takes the radii clockwise from top-left, so bottomRight is passed before
        // bottomLeft; for example topLeft 8, topRight 8, bottomLeft 0, bottomRight 0 becomes (8,
        // 8, 0, 0) and rounds only the top two corners.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);

        // The hierarchy is rebuilt here, so the failureImage argument replaces any failure image
        // set earlier.
        GenericDraweeHierarchy fadeHierarcycy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImage)
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(placeholderImage)
                .build();

        AbstractDraweeController fadeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();

        setHierarchy(fadeHierarcycy);
        setController(fadeController);
    }

    /**
     * 设置SimpleDraweeView圆角和边框
     *
     * @param url          图片地址
     * @param borderRadius 边框圆角半径
     * @param borderColor  边框颜色
     * @param borderWidth  边框宽度
     */
    public void setImageUrl(String url, float borderRadius, int borderColor, float borderWidth) {
        setImageUrl(Uri.parse(url == null ? "" : url), borderRadius, borderColor, borderWidth);
    }

    public void setImageUrl(Uri uri, float borderRadius, int borderColor, float borderWidth) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();

        RoundingParams params = RoundingParams.fromCornersRadius(borderRadius);
        // Adds a border of borderWidth in borderColor, an ARGB int, along the rounded outline.
        params.setBorder(borderColor, borderWidth);
        this.getHierarchy().setRoundingParams(params);
        // Only rounding and placeholder change here; a failure image from an earlier call is kept.
        this.getHierarchy().setPlaceholderImage(placeholderImage);

        AbstractDraweeController dc = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(getController())
                .build();
        setController(dc);
    }

    /**
     * 设置SimpleDraweeView圆角和边框
     *
     * @param url          图片地址
     * @param borderRadius 边框圆角半径
     * @param borderColor  边框颜色
     * @param borderWidth  边框宽度
     */
    public void setImageUrl(String url, float borderRadius, int borderColor, float borderWidth, int failureImage) {
        setImageUrl(Uri.parse(url == null ? "" : url), borderRadius, borderColor, borderWidth, failureImage);
    }

    public void setImageUrl(Uri uri, float borderRadius, int borderColor, float borderWidth, int failureImage) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();

        RoundingParams params = RoundingParams.fromCornersRadius(borderRadius);
        params.setBorder(borderColor, borderWidth);

        GenericDraweeHierarchy fadeHierarcycy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setFailureImage(failureImage)
                .setPlaceholderImage(placeholderImage)
                .setRoundingParams(params)
                .build();
        // The hierarchy is replaced before the controller is built; unlike the other
        // fresh-hierarchy methods, this one still reuses the old controller.
        setHierarchy(fadeHierarcycy);

        AbstractDraweeController dc = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(getController())
                .build();
        setController(dc);
    }

}
