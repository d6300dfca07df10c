/*
 * Displays a remote or local picture in a zoomable PhotoDraweeView. It picks which size of a URL
 * to fetch by appending an imgsize query parameter of m or l. Each public loader builds a new
 * Fresco controller for photoView, passes in the old one, sets fit-centre scaling and usually a
 * loading animation, and on the final image passes its width and height to photoView.update. A
 * plain SimpleDraweeView, imageview, sits in the same inflated layout as a preview that some
 * loaders show and later hide. An optional external button set through setBigBtn is shown or
 * hidden according to which size loaded, and failures surface as short Toasts built from the
 * stored context.
 */
package cn.priraren.framework.view.image;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.priraren.framework.R;
import cn.priraren.framework.view.image.photodraweeview.OnPhotoTapListener;
import cn.priraren.framework.view.image.photodraweeview.PhotoDraweeView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * 图片展示视图
 */
public class PhotoImageView extends RelativeLayout {

    /**
     * Kept so the load callbacks can raise Toasts.
     */
    Context context;

    /**
     * Preview layer from the inflated layout: setNormalUrl and setImageBigUrl make it visible
     * while photoView loads, and the success callbacks set it GONE, so after a failure it stays as
     * it was.
     */
    SimpleDraweeView imageview;
    /**
     * Target of every loader and of the tap, long-click and resource setters; its current
     * controller is handed to the builder as the old controller on each load.
     */
    PhotoDraweeView photoView;

    /**
     * Button owned by the caller and possibly null, which every callback checks before changing
     * its visibility.
     */
    Button bigBtn;

    /**
     * Both constructors must store context before initView, because initView inflates with it.
     */
    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PhotoImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied;
        // addView then gives it RelativeLayout's default parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.framework_photo_image_view, null);
        imageview = (SimpleDraweeView) view.findViewById(R.id.framework_imageview);
        photoView = (PhotoDraweeView) view.findViewById(R.id.framework_draweeview);
        this.addView(view);
    }

    /**
     * 大图按钮
     *
     * @param bigBtn
     */
    public void setBigBtn(Button bigBtn) {
        // Only stored here; its visibility is changed later by the callbacks of the middle, big
        // and local loaders.
        this.bigBtn = bigBtn;
    }

    /**
     * 设置图片，两张全部加载完毕前显示loading图片
     * 小图默认显示，发现大图存在的情况下显示大图
     *
     * @param url
     */
    public void setImageUrl(String url) {
        // Delegates to the two-step medium-then-large load, which leaves imageview and bigBtn
        // untouched.
        setImageUrl2(url);
    }

    /**
     * 先加载小图展示，再加载大图显示
     *
     * @param url
     */
    public void setImageUrl2(String url) {
        // The suffix begins with '&', so it forms a separate query parameter only when url already
        // has a query; for example pic?id=7 becomes pic?id=7&imgsize=m here and pic?id=7&imgsize=l
        // below.
        final Uri mediumUri = Uri.parse(url + "&imgsize=m");
        final Uri largeUri = Uri.parse(url + "&imgsize=l");

        // With a low-res request set, Fresco shows the medium image first and swaps in the large
        // one when it arrives, so one controller covers both steps.
        final PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(mediumUri))
                .setImageRequest(ImageRequest.fromUri(largeUri)).setOldController(photoView.getController());
        controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // Called for the final request only, so photoView is updated with the large
                // image's dimensions.
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Raised when the final, large request fails.
                Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        });
        // FIT_CENTER keeps the whole image inside the view, and CENTER_INSIDE draws the loading
        // animation centred without enlarging it.
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(R.drawable.framework_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controller.build());
    }

    /**
     * 加载单张图片
     *
     * @param url
     */
    public void setNormalUrl(String url) {
        // Shown before loading and hidden in onFinalImageSet, so it remains visible if the request
        // fails.
        imageview.setVisibility(VISIBLE);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // No size suffix is added, so the url is requested exactly as given; Uri.parse throws on
        // null, hence the empty-string substitution.
        controllerBuilder.setImageRequest(ImageRequest.fromUri(Uri.parse(url == null ? "" : url)));
        controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                imageview.setVisibility(GONE);
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        });
        // Passing the current controller lets Fresco reuse it instead of allocating a new one.
        controllerBuilder.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(R.drawable.framework_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controllerBuilder.build());
    }

    /**
     * 只加载中图
     *
     * @param url 图片的url
     */
    public void setImageMiddleUrl(String url) {
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

        // Precedence makes this (url == null) ? "" : (url + "&imgsize=m"), so a null url yields an
        // empty Uri and the suffix is added only to a real url.
        controllerBuilder.setImageRequest(ImageRequest.fromUri(Uri.parse(url == null ? "" : url + "&imgsize=m")));
        controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // This method never makes imageview visible; it only hides it on success.
                imageview.setVisibility(GONE);
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                // A successful medium load makes bigBtn visible; the big and local loaders hide it
                // again when they succeed.
                if (bigBtn != null)
                    bigBtn.setVisibility(VISIBLE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure bigBtn stays hidden whatever an earlier load had done.
                if (bigBtn != null)
                    bigBtn.setVisibility(View.GONE);
                Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        });
        controllerBuilder.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(R.drawable.framework_image_loading_anim, ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controllerBuilder.build());
    }

    /**
     * 先显示中图，再加载大图
     *
     * @param url 图片的URL
     */
    public void setImageBigUrl(String url) {
        imageview.setVisibility(View.VISIBLE);
        // The medium image is drawn straight into imageview while photoView fetches the large one,
        // so the medium version shows during the wait; if the large load fails, imageview keeps
        // showing it.
        imageview.setImageURI(Uri.parse(url == null ? "" : url + "&imgsize=m"));
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

        controllerBuilder.setImageRequest(ImageRequest.fromUri(Uri.parse(url != null ? url + "&imgsize=l" : "")));
        controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                imageview.setVisibility(GONE);
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                // Once the large image is in place bigBtn is hidden.
                if (bigBtn != null)
                    bigBtn.setVisibility(GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (bigBtn != null)
                    bigBtn.setVisibility(View.GONE);

                // Uses a different message from the medium loaders, and bigBtn is hidden as on
                // success.
                Toast.makeText(context, "原图加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        });
        controllerBuilder.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // Same loading animation as the other loaders, passed as a Drawable instead of a resource
        // id.
        photoView.getHierarchy().setProgressBarImage(getResources().getDrawable(R.drawable.framework_image_loading_anim), ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controllerBuilder.build());
    }

    /**
     * 只加载大图
     *
     * @param url 图片的URL
     */
    public void loadImageBigUrl(String url) {
        // imageview is hidden up front, so no medium preview is shown beneath the large load.
        imageview.setVisibility(View.GONE);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

        controllerBuilder.setImageRequest(ImageRequest.fromUri(Uri.parse(url == null ? "" : url + "&imgsize=l")));
        controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                if (bigBtn != null)
                    bigBtn.setVisibility(GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (bigBtn != null)
                    bigBtn.setVisibility(View.GONE);

                Toast.makeText(context, "原图加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        });
        controllerBuilder.setOldController(photoView.getController());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.getHierarchy().setProgressBarImage(getResources().getDrawable(R.drawable.framework_image_loading_anim), ScalingUtils.ScaleType.CENTER_INSIDE);
        photoView.setController(controllerBuilder.build());
    }

    /**
     * Uri.parse throws on a null string, so callers must pass a non-null path.
     */
    public void setImageNativeUrl(String localUrl) {
        setImageNativeUrl(Uri.parse(localUrl));
    }

    public void setImageNativeUrl(Uri localUri) {
        // No progress image is set here, so one set by an earlier network load remains; imageview
        // is not touched.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(localUri).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

        controllerBuilder.setImageRequest(imageRequest);
        controllerBuilder.setOldController(photoView.getController());
        // BaseControllerListener's other callbacks do nothing, so a failed local load raises no
        // Toast and leaves bigBtn as it was.
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                if (bigBtn != null)
                    bigBtn.setVisibility(GONE);
            }
        });
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.setController(controllerBuilder.build());
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        photoView.setOnPhotoTapListener(onPhotoTapListener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        // Overrides View's method to attach the listener to photoView, so this layout itself gets
        // no long-click listener.
        photoView.setOnLongClickListener(longClickListener);
    }

    public void setImageResource(int resid) {
        // Sets the resource directly on photoView without a controller, so photoView.update is not
        // called.
        photoView.setImageResource(resid);
    }

    /**
     * 是否有大图缓存可以用来加载
     *
     * @param bigUrl 大图的url
     * @return true 有缓存，false 无缓存
     */
    private boolean checkBigUrl(String bigUrl) {
        // True when the large variant of bigUrl has a file in Fresco's main disk cache; the same
        // &imgsize=l suffix as the loaders is appended so the cache key matches theirs.
        String path = frescoImageCachePath(bigUrl + "&imgsize=l");
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return true;
    }

    /**
     * Fresco判断是否有图片缓存
     *
     * @param url 网络图片的URL
     * @return 如果有缓存返回缓存图片路径，没有缓存则返回空
     */
    private static String frescoImageCachePath(String url) {
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        // The encoded cache key is built the same way the pipeline keys its disk entries, so a
        // matching url finds the entry written by an earlier load; ImagePipelineFactory must
        // already be initialized.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        // hasKey and getResource are separate lookups; if the entry is evicted in between,
        // getResource yields null and the method still returns the empty string.
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)
                ? ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)
                : null;
        if (resource == null) {
            return "";
        } else {
            // The resource is read as a FileBinaryResource to reach its file on disk and return
            // that file's absolute path.
            File file = ((FileBinaryResource) resource).getFile();
            return file.getAbsolutePath();
        }
    }

}
