/*
 * Shows an image loaded through Fresco, cropped to a circle and optionally ringed with a coloured
 * border. The string and shorter overloads only fill in defaults and funnel into two Uri methods,
 * one plain and one with a border, which do all the work. Each of those builds a brand-new
 * hierarchy and controller on every call and installs both, so any hierarchy set earlier, from XML
 * or by a prior call, is replaced rather than adjusted.
 */
package cn.priraren.framework.view.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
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

public class CircleImageView extends SimpleDraweeView {

	/**
	 * Default drawable used as the placeholder whenever the caller gives none; the three-argument
	 * border overloads also use it as the failure image.
	 */
	private static final int placeholderImage = R.drawable.xml_placeholder_image;

	public CircleImageView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/*************************************
	 * 
	 * 设置网络图片
	 * 
	 **************************************/

	public void setImageUrl(String url) {
		this.setImageUrl(url, placeholderImage);
	}

	public void setImageUrl(Uri uri) {
		this.setImageUrl(uri, placeholderImage);
	}

	public void setImageUrl(String url, int failureImage) {
		this.setImageUrl(url, placeholderImage, failureImage);
	}

	public void setImageUrl(Uri uri, int failureImage) {
		this.setImageUrl(uri, placeholderImage, failureImage);
	}

	public void setImageUrl(String url, int placeholderImage, int failureImage) {
		// A null url is swapped for an empty string so Uri.parse never receives null.
		this.setImageUrl(Uri.parse(url == null ? "" : url), placeholderImage, failureImage);
	}

	public void setImageUrl(Uri uri, int placeholderImage, int failureImage) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		RoundingParams roundingParams = RoundingParams.asCircle();
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		// The image fades in over 300 ms, and the failure image is stretched with FIT_XY to fill
		// the view's bounds.
		GenericDraweeHierarchy hierarchy = builder.setFadeDuration(300).setFailureImage(failureImage)
				.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).setRoundingParams(roundingParams).setPlaceholderImage(placeholderImage).build();
		// Passing the current controller lets Fresco reuse that instance for the new request
		// instead of allocating another.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(getController()).build();
		// The hierarchy is installed before the controller, so the new controller is attached to
		// the circle hierarchy built above.
		setHierarchy(hierarchy);
		setController(controller);
	}
	
	/*************************************
	 * 
	 * 设置网络图片，设置边框为borderColor
	 * 
	 **************************************/

	public void setImageUrl(String url,int borderColor, float borderWidth) {
		// Which overload runs depends on argument types. setImageUrl(url, color, 2) with an int
		// literal exactly matches the (String, int, int) placeholder/failure overload and never
		// reaches this one, so pass the width as a float, e.g. 2f.
		this.setImageUrl(url, borderColor, borderWidth,placeholderImage,placeholderImage);
	}

	public void setImageUrl(Uri uri,int borderColor, float borderWidth) {
		this.setImageUrl(uri, borderColor, borderWidth,placeholderImage,placeholderImage);
	}

	public void setImageUrl(String url, int borderColor, float borderWidth,int failureImage) {
		this.setImageUrl(url, borderColor, borderWidth, placeholderImage,failureImage);
	}

	public void setImageUrl(Uri uri, int borderColor, float borderWidth,int failureImage) {
		this.setImageUrl(uri, borderColor, borderWidth,placeholderImage,failureImage);
	}

	public void setImageUrl(String url,int borderColor, float borderWidth,int placeholderImage, int failureImage) {
		this.setImageUrl(Uri.parse(url == null ? "" : url), borderColor, borderWidth,placeholderImage,failureImage);
	}

	public void setImageUrl(Uri uri,int borderColor, float borderWidth,int placeholderImage, int failureImage) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		RoundingParams roundingParams = RoundingParams.asCircle();
		// The border is drawn by the rounding parameters, so it follows the circle's edge; its
		// width is in pixels.
		roundingParams.setBorder(borderColor,borderWidth);
		// Leaves 1 pixel of padding between the image and the rounded edge where the border is
		// drawn.
		roundingParams.setPadding(1f);
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		// These are the same hierarchy settings as the border-less version; only the rounding
		// parameters differ.
		GenericDraweeHierarchy hierarchy = builder.setFadeDuration(300).setFailureImage(failureImage).setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).setPlaceholderImage(placeholderImage).setRoundingParams(roundingParams).build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(getController()).build();
		setHierarchy(hierarchy);
		setController(controller);
	}
	

}
