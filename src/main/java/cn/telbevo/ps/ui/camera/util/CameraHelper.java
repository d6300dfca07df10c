/*
 * Drives a Camera2 device for still photos. openCamera picks a front or back lens, chooses JPEG
 * and preview sizes, sets up an ImageReader and opens the device on a background thread. onOpened
 * then builds a preview session over the TextureView surface and the reader surface, and takePhone
 * sends a still request whose image savePhoto writes to disk. Preview, flash and focus changes go
 * through the shared previewBuilder and captureSession, so they take effect only after the session
 * is configured. closeCamera releases session, device and reader, and most failures are logged and
 * shown as a toast instead of thrown.
 */
package cn.telbevo.ps.ui.camera.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.ui.camera.view.AutoFitTextureView;
import cn.telbevo.ps.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Camera2 预览和拍照; 没有可用相机时提示失败, 不崩溃
 */
public class CameraHelper implements ICamera2 {

    /** 光线低于该值时提示 */
    private static final float DARK_LUX = 10f;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    private TextureView textureView;
    private TextView showTextView;
    /**
     * Set only in onOpened on the background thread, and cleared by closeCamera or the device
     * disconnect and error callbacks.
     */
    private CameraDevice cameraDevice;
    /** 正在等待打开的摄像头, 关闭后为 null */
    private volatile String openingCameraId;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewBuilder;
    private ImageReader imageReader;
    private Size previewSize;
    private int sensorOrientation;
    /**
     * Display rotation in quarter turns (0 to 3), multiplied by 90 in jpegOrientation.
     */
    private int deviceRotation;
    /**
     * Front camera and photo mode are the defaults until openCamera or setCameraState changes
     * them.
     */
    private CameraType cameraType = CameraType.FRONT;
    private CameraMode cameraMode = CameraMode.TAKE_PHOTO;
    private FlashState flashState = FlashState.CLOSE;
    /**
     * Torch flag for steady fill light; when true it overrides flashState in applyFlash.
     */
    private boolean flashing;
    /**
     * photoPath and photoOrientation are set by takePhone and read later by savePhoto, so they
     * hold the values of the latest capture.
     */
    private String photoPath;
    private int photoOrientation;

    private TakePhotoListener takePhotoListener;
    private CameraReady cameraReady;
    private CameraCaptureSessionListener captureSessionListener;

    public CameraHelper(Context context) {
        this.context = context;
    }

    /** 预览会话建立 */
    public interface CameraCaptureSessionListener {
        void onCameraCaptureSession();
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setCameraReady(CameraReady cameraReady) {
        this.cameraReady = cameraReady;
    }

    public void setCaptureSessionListener(CameraCaptureSessionListener captureSessionListener) {
        this.captureSessionListener = captureSessionListener;
    }

    /** 显示拍摄提示(光线)的控件 */
    public void setShowTextView(TextView showTextView) {
        this.showTextView = showTextView;
    }

    public void setCameraState(CameraMode cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setDeviceRotation(int deviceRotation) {
        this.deviceRotation = deviceRotation;
    }

    /** 新照片的保存路径 */
    public String getPhotoFilePath() {
        // The name is built from the time in milliseconds under the app temp directory, so calls
        // in different milliseconds give different paths.
        return FileUtil.getAppTempPath() + File.separator + "basic_photo_" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void startBackgroundThread() {
        // Repeated calls keep the existing thread, so openCamera can call this each time.
        if (backgroundThread != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets queued callbacks finish, and join waits for the thread to end before the
        // handler is dropped.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        backgroundThread = null;
        backgroundHandler = null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(CameraType type) {
        cameraType = type;
        // The background thread must exist before the ImageReader listener and the open callbacks
        // are bound to its handler.
        startBackgroundThread();
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String cameraId = manager == null ? null : findCameraId(manager, type);
            if (cameraId == null) {
                onCameraError("未找到可用的摄像头");
                return;
            }
            if (textureView == null || !textureView.isAvailable()) {
                // 预览控件就绪后由界面再次打开
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            // Example: with JPEG sizes 4000x3000, 1920x1080 and 1280x720, the picture uses
            // 1920x1080, and a preview cap of 1280 gives 1280x720.
            Size pictureSize = map == null ? null : chooseSize(map.getOutputSizes(ImageFormat.JPEG), 1920);
            previewSize = map == null ? null : chooseSize(map.getOutputSizes(SurfaceTexture.class), 1280);
            if (pictureSize == null || previewSize == null) {
                onCameraError("相机打开失败");
                return;
            }
            // Holds up to 2 images; savePhoto runs on the background handler when a JPEG arrives.
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::savePhoto, backgroundHandler);
            if (textureView instanceof AutoFitTextureView) {
                // 竖屏显示, 传感器横向时宽高互换
                boolean swap = sensorOrientation == 90 || sensorOrientation == 270;
                ((AutoFitTextureView) textureView).setAspectRatio(
                        swap ? previewSize.getHeight() : previewSize.getWidth(),
                        swap ? previewSize.getWidth() : previewSize.getHeight());
            }
            // Recorded before opening, so onOpened can reject a device that no longer matches
            // after a close or switch.
            openingCameraId = cameraId;
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            AppLogger.e("openCamera: " + e);
            // Releases anything set up before the failure, such as the ImageReader.
            closeCamera();
            onCameraError("相机打开失败");
        }
    }

    @Override
    public void switchCamera(CameraType type) {
        // The old device is closed first; closeCamera clears openingCameraId, so a late onOpened
        // from it is rejected.
        closeCamera();
        if (type == CameraType.FRONT) {
            flashing = false;
        }
        openCamera(type);
    }

    @Override
    public void closeCamera() {
        // Clearing this first makes any open still in flight close itself in onOpened.
        openingCameraId = null;
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        // With previewBuilder and captureSession null, resumePreview and requestFocus return
        // without acting.
        previewBuilder = null;
    }

    @Override
    public void resumePreview() {
        if (captureSession == null || previewBuilder == null) {
            return;
        }
        try {
            // Restores continuous autofocus, which requestFocus switches to AUTO, and reapplies
            // the current flash settings to the repeating preview.
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(previewBuilder);
            captureSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            AppLogger.e("resumePreview: " + e);
            onCameraError("相机预览失败");
        }
    }

    @Override
    public void takePhone(String path, MediaType mediaType) {
        // All three are needed: the device builds the request, the session sends it and the reader
        // receives the JPEG.
        if (cameraDevice == null || captureSession == null || imageReader == null) {
            onCameraError("相机未就绪, 请稍后再试");
            return;
        }
        photoPath = path;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(builder);
            // Stored for the listener, so savePhoto reports the same orientation the JPEG was
            // tagged with.
            photoOrientation = jpegOrientation();
            builder.set(CaptureRequest.JPEG_ORIENTATION, photoOrientation);
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            AppLogger.e("takePhone: " + e);
            onCameraError("拍照失败, 请重新拍摄!");
        }
    }

    public boolean isFlashing() {
        return flashing;
    }

    /** 常亮补光开关 */
    public void switchFlash(boolean open) {
        flashing = open;
        // Reapplies the repeating preview request so the new flash setting shows at once; before
        // the session exists it is only stored.
        resumePreview();
    }

    /** 拍照闪光模式 */
    public void flashSwitchState(FlashState state) {
        flashState = state;
        resumePreview();
    }

    /** 光线传感器数值, 过暗时提示 */
    public void setLight(float lux) {
        if (showTextView == null) {
            return;
        }
        // Example: 5 lux is below 10 and shows the hint; 10 or more hides it.
        boolean dark = lux < DARK_LUX;
        showTextView.setText(dark ? "光线较暗, 请在光线充足的地方拍摄" : "");
        showTextView.setVisibility(dark ? View.VISIBLE : View.GONE);
    }

    /** 触发一次自动对焦 */
    public void requestFocus(int x, int y) {
        if (captureSession == null || previewBuilder == null) {
            return;
        }
        try {
            // AF mode stays AUTO on previewBuilder until resumePreview sets continuous focus
            // again.
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureSession.capture(previewBuilder.build(), null, backgroundHandler);
            // The trigger is reset to IDLE after one capture, so later requests built from
            // previewBuilder do not restart the focus scan.
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException | RuntimeException e) {
            AppLogger.e("requestFocus: " + e);
        }
    }

    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: at density 3.0, 1.5 dp gives 4.5 + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // Rejects a device that arrives while another is already open, or after closeCamera
            // cleared openingCameraId or a switch changed it, closing it so the device is
            // released.
            if (cameraDevice != null || !camera.getId().equals(openingCameraId)) {
                camera.close();
                return;
            }
            cameraDevice = camera;
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            onCameraError("相机打开失败");
        }
    };

    private void createPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // Returns without a session if the preview surface or the reader is gone.
            if (texture == null || imageReader == null) {
                return;
            }
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            // The session is configured with both the preview surface and the reader surface, so
            // the still request in takePhone can target the reader.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // cameraDevice is null if the camera closed while the session was
                            // being configured, and then the session is not kept.
                            if (cameraDevice == null) {
                                return;
                            }
                            captureSession = session;
                            resumePreview();
                            if (captureSessionListener != null) {
                                // This listener is called on the background thread, while
                                // cameraReady is posted to the main thread.
                                captureSessionListener.onCameraCaptureSession();
                            }
                            if (cameraReady != null) {
                                mainHandler.post(() -> cameraReady.onCameraReady());
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            onCameraError("相机预览失败");
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            AppLogger.e("createPreviewSession: " + e);
            onCameraError("相机预览失败");
        }
    }

    private void savePhoto(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // Bytes are copied out and the image is closed before the file write, so the reader's slot
        // is freed for the next capture.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();

        File file = new File(photoPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            AppLogger.e("savePhoto: " + e);
            onCameraError("拍照失败, 请重新拍摄!");
            return;
        }
        if (takePhotoListener != null) {
            // Called on the background thread with the image size and the orientation tagged at
            // capture.
            takePhotoListener.onTakePhotoFinish(file, photoOrientation, width, height);
        }
    }

    private void applyFlash(CaptureRequest.Builder builder) {
        // Torch wins over flashState; otherwise AUTO and OPEN let auto-exposure fire the flash,
        // and CLOSE turns it off.
        if (flashing) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else if (flashState == FlashState.AUTO) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        } else if (flashState == FlashState.OPEN) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
        } else {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    /** 照片方向: 传感器方向与屏幕旋转合成 */
    private int jpegOrientation() {
        int degrees = deviceRotation * 90;
        if (cameraType == CameraType.FRONT) {
            // Example: a front sensor at 270 with rotation 1 gives (270 + 90) % 360 = 0; a back
            // sensor at 90 with rotation 1 gives (90 - 90 + 360) % 360 = 0.
            return (sensorOrientation + degrees) % 360;
        }
        // Adding 360 keeps the value non-negative before the modulo.
        return (sensorOrientation - degrees + 360) % 360;
    }

    private String findCameraId(CameraManager manager, CameraType type) throws CameraAccessException {
        // Returns null only when the device reports no cameras.
        String[] ids = manager.getCameraIdList();
        int facing = type == CameraType.FRONT ? CameraCharacteristics.LENS_FACING_FRONT
                : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : ids) {
            Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            // The first camera whose lens faces the wanted way wins.
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        // 只有一个摄像头时用它
        return ids.length > 0 ? ids[0] : null;
    }

    /** 长边不超过 maxSide 的最大尺寸, 都超过时取最小的 */
    private Size chooseSize(Size[] sizes, int maxSide) {
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        Size best = null;
        Size smallest = sizes[0];
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            // Area uses long so large sizes cannot overflow int.
            if (area < (long) smallest.getWidth() * smallest.getHeight()) {
                smallest = size;
            }
            if (Math.max(size.getWidth(), size.getHeight()) <= maxSide
                    && (best == null || area > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        // If every size exceeds maxSide, the smallest area is used, e.g. only 4000x3000 and
        // 3000x2000 with cap 1920 gives 3000x2000.
        return best != null ? best : smallest;
    }

    private void onCameraError(String msg) {
        AppLogger.e("CameraHelper: " + msg);
        // Errors reach the user as a toast as well as the log.
        ToastUtils.show(msg);
    }
}
