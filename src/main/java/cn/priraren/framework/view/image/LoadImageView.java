/*
 * Wraps Fresco image loading for an unrounded image view, taking a URL string, a Uri or a drawable
 * resource id, with animated images set to play automatically. The overloads work in two styles.
 * The basic, scale-type, listener and resource-id ones change the hierarchy the view already has,
 * or leave it as it is, so settings carry over between calls. The failure-image and progressive
 * ones build a new hierarchy each time, which discards earlier changes such as a chosen scale
 * type. Every overload ends by installing a newly built controller for the request.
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
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class LoadImageView extends SimpleDraweeView {
	
	/**
	 * Default placeholder for the overloads that build a new hierarchy without one being passed
	 * in; the three-argument overloads shadow it with their own parameter.
	 */
	private static final int placeholderImage = R.drawable.xml_placeholder_image;

	public LoadImageView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	public LoadImageView(Context context) {
		super(context);
	}

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/** 网络加载 **/
	public void setImageUrl(Uri uri) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		// The placeholder is set on the existing hierarchy, so fade and failure settings from an
		// earlier builder-based call stay in effect.
		this.getHierarchy().setPlaceholderImage(R.drawable.xml_placeholder_image);
		// Auto-play starts animated images such as GIFs once they load; the old controller is
		// passed so Fresco can reuse it.
		DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).setOldController(getController()).build();
		// Forces CENTER_CROP, which fills the view and cuts off overflow. The string overload
		// below sets no scale type and keeps whatever the hierarchy already uses.
		this.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
		this.setController(controller);
	}

	
	/** 网络加载 **/
	public void setImageUrl(String url) {
		// A null url becomes an empty string so Uri.parse never receives null.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url)).build();
		this.getHierarchy().setPlaceholderImage(R.drawable.xml_placeholder_image);
		DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).setOldController(getController()).build();
		this.setController(controller);
	}
	
	/** 网络加载 **/
	public void setImageUrl(String url,ScalingUtils.ScaleType scaleType) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url)).build();
		this.getHierarchy().setPlaceholderImage(R.drawable.xml_placeholder_image);
		// The caller's scale type stays on the hierarchy for later calls that set none, until a
		// builder-based overload replaces the hierarchy.
		this.getHierarchy().setActualImageScaleType(scaleType);
		DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).setOldController(getController()).build();
		this.setController(controller);
	}
	
	/** 网络加载 **/
	public void setImageUrl(Uri uri,ScalingUtils.ScaleType scaleType) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		this.getHierarchy().setPlaceholderImage(R.drawable.xml_placeholder_image);
		this.getHierarchy().setActualImageScaleType(scaleType);
		DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).setOldController(getController()).build();
		this.setController(controller);
	}

	/** 加载本地Dymipap **/
	public void setImageUrl(int DrawableId) {
		Uri uri = Uri.parse("res://" + this.getContext().getPackageName() + "/" + DrawableId);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).setOldController(getController()).build();
		this.setController(controller);
	}
	
	/** 网络加载 ControllerListener **/
	public void setImageUrl(String url, ControllerListener listener) {
		// The listener receives the controller's load events, such as the final image being set or
		// a failure; the hierarchy is not changed here.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url)).build();
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true)
				.setControllerListener(listener)
				.setOldController(this.getController()).build();
		this.setController(controller);
	}
	
	/** 网络加载 ControllerListener **/
	public void setImageUrl(Uri uri, ControllerListener listener) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true)
				.setControllerListener(listener)
				.setOldController(this.getController()).build();
		this.setController(controller);
	}
	
	/***************************************
	 * 加载失败显示错误
	 ***************************************/
	/** 网络加载 **/
	public void setImageUrl(String url, int failureImage) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url)).build();
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		// Sets a 300 ms fade-in, the caller's failure image and the default placeholder. No
		// actual-image scale type is set, so a type chosen by an earlier call is not carried into
		// this new hierarchy.
		GenericDraweeHierarchy hierarchy = builder.setFadeDuration(300).setFailureImage(failureImage).setPlaceholderImage(placeholderImage).build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true) //动画控制
				.setOldController(getController()).build();
		// The hierarchy goes in before the controller so the new controller attaches to it.
		this.setHierarchy(hierarchy);
		this.setController(controller);
	}

	/** 网络加载 **/
	public void setImageUrl(Uri uri, int failureImage) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		GenericDraweeHierarchy hierarchy = builder.setFadeDuration(300).setFailureImage(failureImage).setPlaceholderImage(placeholderImage).build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true) //动画控制
				.setOldController(getController()).build();
		this.setHierarchy(hierarchy);
		this.setController(controller);
	}


	/** 网络加载 **/
	public void setImageUrl(String url, int placeholderImage,int failureImage) {
		// Here the placeholderImage parameter shadows the static field, so the caller's drawable
		// is used.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url)).build();
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		GenericDraweeHierarchy hierarchy = builder.setFadeDuration(300).setFailureImage(failureImage).setPlaceholderImage(placeholderImage).build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true) //动画控制
				.setOldController(getController()).build();
		this.setHierarchy(hierarchy);
		this.setController(controller);
	}

	/** 网络加载 **/
	public void setImageUrl(Uri uri,int placeholderImage, int failureImage) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		GenericDraweeHierarchy hierarchy = builder.setFadeDuration(300).setFailureImage(failureImage).setPlaceholderImage(placeholderImage).build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true) //动画控制
				.setOldController(getController()).build();
		this.setHierarchy(hierarchy);
		this.setController(controller);
	}

	/** 渐进式JPEG **/
	public void setProgressiveImageUrl(String url, int failureImage){
		// Progressive rendering lets a progressive JPEG show coarse passes while it downloads
		// instead of waiting for the whole file.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url)).setProgressiveRenderingEnabled(true).build();
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		GenericDraweeHierarchy hierarchy = builder.setFadeDuration(300).setFailureImage(failureImage).setPlaceholderImage(placeholderImage).build();
		// No old controller is given here, so a new controller instance is created rather than the
		// current one being reused.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true) //动画控制
				.build();
		this.setHierarchy(hierarchy);
		this.setController(controller);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
