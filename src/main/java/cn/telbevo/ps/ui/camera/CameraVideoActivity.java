/*
 * Shows a camera preview for one student, takes a JPEG and hands its path on to a preview screen.
 * onCreateActivity runs initView, which builds the CameraHelper, and then initData and initEvent,
 * which both depend on that helper. The camera itself is opened from onResume once the texture
 * surface exists, and it is closed again in onPause. Title bar buttons switch between the front
 * and back cameras and toggle the flash, and the record button starts the capture. CameraHelper
 * reports back through the photo, ready and capture-session callbacks, while the light sensor
 * keeps feeding it lux readings.
 */
package cn.telbevo.ps.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.params.RggbChannelVector;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.camera.util.CameraHelper;
import cn.telbevo.ps.ui.camera.util.ICamera2;
import cn.telbevo.ps.ui.camera.view.AutoFitTextureView;
import cn.telbevo.ps.util.ImageCompressUtil;
import cn.telbevo.ps.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CameraVideoActivity extends BaseActivity implements ICamera2.TakePhotoListener, SensorEventListener, ICamera2.CameraReady, CameraHelper.CameraCaptureSessionListener {
    @BindView(R.id.video_texture)
    AutoFitTextureView videoTexture;

    @BindView(R.id.video_switch_flash)
    ImageView videoSwitchFlash;

    @BindView(R.id.title_view)
    TitleBarView titleView;

    @BindView(R.id.video_record)
    ImageButton videoRecord;

    @BindView(R.id.video_hint_text)
    TextView videoHintText;
    @BindView(R.id.video_fouces)
    ImageView videoFouces;


    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;


    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;

    private CameraHelper cameraHelper;

    private AlphaAnimation mAlphaInAnimation;
    private AlphaAnimation mAlphaOutAnimation;

    private TranslateAnimation mShowAction;

    private FoucesAnimation mFoucesAnimation;


    /**
     * Tracks which camera switchCamera last selected, so onResume reopens the same side; it starts
     * as the front camera.
     */
    private ICamera2.CameraType mNowCameraType = ICamera2.CameraType.FRONT;


    /**
     * Target file for the capture, taken from CameraHelper in initData; when it is null, tapping
     * record takes no photo.
     */
    private String mCameraPath;

    /**
     * Re-entry guard for recordVideoOrTakePhoto; it is reset once takePhone returns, so it only
     * covers that synchronous call.
     */
    private boolean hasRecordClick = false;

    private String stuId;

    private String stuName;

    /**
     * Set when any of the three permissions is missing at start-up, so the next onPause returns
     * early and leaves the camera open.
     */
    private boolean isNoPremissionPause;

    /**
     * Turns a value into RGGB white-balance gains, with red and blue in 0 to 2 and both greens in
     * 0 to 1. With integer division, 6600 gives 66, so red is 255, green is 99.47*ln(66)-161.12,
     * about 255.6 clamped to 255, and blue is 255, giving (2, 1, 1, 2). With 3000 the result is
     * 30, so red is 255, green is about 177 and blue is 138.52*ln(20)-305.04, about 110, giving
     * roughly (2, 0.69, 0.69, 0.86).
     */
    public RggbChannelVector colorTemperature(int paroess) {
        //经过参数修改，结果就是参数除以100.                                               特此说明
        float red = 0;
        float green = 0;
        float blue = 0;
        // paroess is an int, so the division truncates first: 6550 becomes 65, not 65.5.
        float temperature = paroess / 100;
        //Calculate red
        if (temperature <= 66)
            red = 255;
        else {
            red = temperature - 60;
            red = (float) (329.698727446 * (Math.pow((double) red,
                    -0.1332047592)));
            if (red < 0)
                red = 0;
            if (red > 255)
                red = 255;
        }
// Calculate green
        if (temperature <= 66) {
            green = temperature;
            // At 0 the log is negative infinity, which the clamp below turns into 0.
            green = (float) (99.4708025861 * Math.log(green) - 161.1195681661);
            if (green < 0)
                green = 0;
            if (green > 255)
                green = 255;
        } else {
            green = temperature - 60;
            green = (float) (288.1221695283 * (Math.pow((double) green,
                    -0.0755148492)));
            if (green < 0)
                green = 0;
            if (green > 255)
                green = 255;
        }
// calculate blue
        if (temperature >= 66)
            blue = 255;
        else if (temperature <= 19)
            blue = 0;
        else {
            blue = temperature - 10;
            blue = (float) (138.5177312231 * Math.log(blue) - 305.0447927307);
            if (blue < 0)
                blue = 0;
            if (blue > 255)
                blue = 255;
        }
        Log.e(TAG, "red=" + red + ", green=" + green + ", blue=" + blue + ", paroess:" + paroess);
        // The single green value fills both green channels of the RGGB vector.
        return new RggbChannelVector((red / 255.0f) * 2.0f, green / 255.0f, green / 255.0f, (blue / 255.0f) * 2.0f);
    }


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The order matters: initView creates cameraHelper, and initData and initEvent call it
        // without a null check.
        initView();
        initData();
        initEvent();

        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        titleView.setTitleText(stuName);
    }


    protected void initView() {


        // The list starts empty from its field initializer; clearing it keeps a repeated call from
        // adding the bottom layout twice.
        mLayoutList.clear();
        mLayoutList.add(mLayoutBottom);

        // Slides the view down from one own-height above into place over 100 ms.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        mShowAction.setDuration(100);


        // Must run before FoucesAnimation is built, because that class's field initializers go
        // through cameraHelper.
        initCameraMode();

        mFoucesAnimation = new FoucesAnimation();


        mAlphaInAnimation = new AlphaAnimation(0, 1);
        mAlphaInAnimation.setDuration(500);

        mAlphaOutAnimation = new AlphaAnimation(1, 0);
        mAlphaOutAnimation.setDuration(500);


        LinearLayoutManager buttonManager = new LinearLayoutManager(this);
        buttonManager.setOrientation(RecyclerView.HORIZONTAL);


        LinearLayoutManager topButtonManager = new LinearLayoutManager(this);
        topButtonManager.setOrientation(RecyclerView.HORIZONTAL);

    }


    protected void initData() {


        // Each call fetches the path again, so deleteVideoOrPicture can get a new target after
        // removing the old file.
        mCameraPath = cameraHelper.getPhotoFilePath();
        // The front camera is the default, so the flash toggle starts hidden.
        initFlashConfig(false);
    }


    private void initCameraMode() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isNoPremissionPause = true;

        }


        // cameraHelper is still null here, so initCamera returns at once; the real open happens in
        // onResume.
        initCamera(mNowCameraType);


        cameraHelper = new CameraHelper(this);
        cameraHelper.setTakePhotoListener(this);
        cameraHelper.setCameraReady(this);
        // tvSbTxt is bound from the layout before onCreateActivity runs, so the helper gets a live
        // view here.
        cameraHelper.setShowTextView(tvSbTxt);
        List<String> values = new ArrayList<>();
        values.add("拍照");
        // The helper is put in photo mode only; no video mode is selected anywhere in this
        // activity.
        cameraHelper.setCameraState(ICamera2.CameraMode.TAKE_PHOTO);
        videoHintText.setText("点击拍照");
        registerSensor();

    }


    /**
     * Opens the given camera into videoTexture, but silently does nothing if the helper does not
     * exist yet or camera permission is missing.
     */
    private void initCamera(ICamera2.CameraType type) {


        if (cameraHelper == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraHelper.setTextureView(videoTexture);

        cameraHelper.openCamera(type);
    }


    private void initEvent() {


        cameraHelper.setCaptureSessionListener(this);


        titleView.setLeftClick(view -> finish());
        // Flips between the front and back cameras and records the new side, showing the flash
        // toggle only for the back camera.
        titleView.setRightClick(view -> {
            if (mNowCameraType == ICamera2.CameraType.FRONT) {
                cameraHelper.switchCamera(ICamera2.CameraType.BACK);
                mNowCameraType = ICamera2.CameraType.BACK;

                initFlashConfig(true);


            } else {
                cameraHelper.switchCamera(ICamera2.CameraType.FRONT);
                mNowCameraType = ICamera2.CameraType.FRONT;
                initFlashConfig(false);
            }

        });

        titleView.setRightClick2(view -> {


            if (cameraHelper.isFlashing()) {
                cameraHelper.switchFlash(false);
            } else {
                cameraHelper.switchFlash(true);
            }
            // The icon is read back from isFlashing after the switch, so it shows the helper's
            // actual state rather than the requested one.
            titleView.setRightIcon2(cameraHelper.isFlashing() ? R.mipmap.camera_flashing_open_icon : R.mipmap.camera_flashing_close_icon);
        });
    }

    private void initFlashConfig(boolean isBack) {
        titleView.setRightIcon2(cameraHelper.isFlashing() ? R.mipmap.camera_flashing_open_icon : R.mipmap.camera_flashing_close_icon);
        titleView.setRightIcon2Visiaility(isBack ? View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.video_switch_flash)


    public void cameraOnClickListener(View view) {
        // The view's tag picks the flash mode: 0 is auto, 1 is on, anything else is off, and no
        // tag at all means auto. A tag that is not an Integer throws at the cast.
        if (view.getId() == R.id.video_switch_flash) {//闪光灯设置
            Object object = videoSwitchFlash.getTag();
            if (object != null) {
                int tag = (int) object;
                switch (tag) {
                    case 0:
                        cameraHelper.flashSwitchState(ICamera2.FlashState.AUTO);
                        break;
                    case 1:
                        cameraHelper.flashSwitchState(ICamera2.FlashState.OPEN);
                        break;
                    default:
                        cameraHelper.flashSwitchState(ICamera2.FlashState.CLOSE);
                        break;
                }
            } else {
                cameraHelper.flashSwitchState(ICamera2.FlashState.AUTO);
            }


        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            if (!(z > 55)) {
                int orientation;
                if (z < -55) {
                    orientation = -1;
                } else if (z == -55) {
                    orientation = 0;
                } else {
                    orientation = 1;
                }
            }
        }
        // Each light reading is passed straight to the helper as a lux value.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float lux = event.values[0];
            cameraHelper.setLight(lux);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void registerSensor() {

        //注册方向传感器
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        Sensor lightSensor = sensorManager.getDefaultSensor((Sensor.TYPE_LIGHT));
        // Without an orientation sensor, the method returns before the light sensor is registered
        // as well.
        if (orientationSensor == null) {
            return;
        }
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // A value that is not one of the SENSOR_DELAY constants is taken as a sampling period in
        // microseconds, so this requests very fast light updates.
        sensorManager.registerListener(this, lightSensor, 5);

    }

    /**
     * Shrinks the photo at the given path to fit 480 by 640 and writes it back over the same file.
     * It returns null if the write fails, which makes onPostExecute show a toast and close the
     * screen.
     */
    private class SavePhotoTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... paths) {
            String srcPath = paths[0];

            float maxWidth = 480f;
            float maxHeight = 640f;
            int quality = 3000;
            Bitmap compressBitmap = ImageCompressUtil.getCompressBitmap(srcPath, maxWidth, maxHeight, quality);
            boolean isWrite = ImageCompressUtil.saveBitmapToFile(compressBitmap, srcPath);
            if (isWrite == false) {
                return null;
            }
            return srcPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("保存中...");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideLoading();
            if (TextUtils.isEmpty(s)) {
                ToastUtils.show("拍照失败, 请重新拍摄!");
                finish();
                return;
            }
            gotoPreview(s);
        }
    }

    @Override
    public void onTakePhotoFinish(final File file, int ro, int width, int height) {
        // Only the file path is used; the rotation and size arguments are ignored. The callback
        // may arrive off the main thread, so starting the activity is posted to the UI thread.
        runOnUiThread(() -> gotoPreview(file.getAbsolutePath()));


    }

    @Override
    public void onCameraReady() {
        // The record button only accepts taps once the helper reports that the camera is ready.
        videoRecord.setClickable(true);
    }

    @Override
    public void onCameraCaptureSession() {
        // Posted to the UI thread because the session callback can come from the camera's
        // background thread.
        runOnUiThread(() -> videoRecord.setVisibility(View.VISIBLE));
    }

    /**
     * Passes the student's id and name along with the image path, then finishes, so pressing back
     * from the preview does not return to this camera screen.
     */
    private void gotoPreview(String imagePath) {
        Intent intentGo = new Intent(activity, BasicPhotoPreviewActivity.class);
        intentGo.putExtra("stuId", stuId);
        intentGo.putExtra("stuName", stuName);
        intentGo.putExtra("image", imagePath);
        startActivity(intentGo);
        finish();
    }

    @OnClick(R.id.video_record)
    public void recordVideoOrTakePhoto() {

        if (hasRecordClick) {
            return;
        }
        hasRecordClick = true;
        // If either permission is missing, the method returns without resetting hasRecordClick.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "cameraOnClickListener: 动态权限获取失败...");
            return;
        }
        if (null != mCameraPath) {

            Display display = getWindowManager().getDefaultDisplay();
            // The current display rotation is given to the helper before each capture, so the
            // photo follows the screen's orientation.
            int deviceRotation = display.getRotation();
            cameraHelper.setDeviceRotation(deviceRotation);
            cameraHelper.takePhone(mCameraPath, ICamera2.MediaType.JPEG);
        }
        hasRecordClick = false;


    }


    /**
     * Removes the last capture and puts the screen back into preview state, with the record
     * button, hint and flash views visible again.
     */
    public void deleteVideoOrPicture() {
        File file = new File(mCameraPath);
        if (file.exists()) {
            file.delete();
        }
        cameraHelper.resumePreview();

        videoTexture.setVisibility(View.VISIBLE);


        videoHintText.setText("点击拍照");


        // Fetches a new photo path and hides the flash toggle in the title bar, as for the front
        // camera.
        initData();

        videoRecord.setVisibility(View.VISIBLE);


        videoHintText.setVisibility(View.VISIBLE);

        videoSwitchFlash.setVisibility(View.VISIBLE);


    }


    public void saveVideoOrPhoto() {
        Intent intent = new Intent();
        intent.putExtra("path", mCameraPath);
        intent.putExtra("mediaType", "image");
        // Broadcasts a media-scan request so the saved file shows up in the gallery before the
        // path is returned to the caller.
        saveMedia(new File(mCameraPath));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveMedia(File file) {


        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);


    }


    /**
     * Hides the focus marker; it is shared so that a pending hide can be cancelled and re-posted.
     */
    private Runnable mImageFoucesRunnable = new Runnable() {

        @Override
        public void run() {
            videoFouces.setVisibility(View.GONE);

        }
    };

    private void removeImageFoucesRunnable() {
        videoFouces.removeCallbacks(mImageFoucesRunnable);
    }

    /**
     * Hides the focus marker 500 ms later, matching the animation length set in moveFouces.
     */
    private void imageFoucesDelayedHind() {
        videoFouces.postDelayed(mImageFoucesRunnable, 500);
    }


    /**
     * Shrinks the square focus marker from 150 dp toward 0 over the animation, clamped at 65 dp.
     * At time 0.5 the width is 75 dp, and from about 0.567 onward it stays at 65 dp, where the
     * margins are no longer updated and keep their last values.
     */
    private class FoucesAnimation extends Animation {
        private int oldMarginLeft;
        private int oldMarginTop;
        private int size = cameraHelper.dip2px(CameraVideoActivity.this, 150f);
        private int minSize = cameraHelper.dip2px(CameraVideoActivity.this, 65f);

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoFouces.getLayoutParams();
            int width = (int) (size * (1 - interpolatedTime));
            if (width < minSize) {
                width = minSize;
            }
            layoutParams.width = width;
            layoutParams.height = width;

            if (width == minSize) {
                videoFouces.setLayoutParams(layoutParams);
            } else {
                // The marker moves left by half its width and down by an eighth, measured from the
                // tap point stored in setOldMargin.
                layoutParams.leftMargin = oldMarginLeft - (width / 2);
                layoutParams.topMargin = oldMarginTop + (width / 8);

                videoFouces.setLayoutParams(layoutParams);
            }
        }

        /**
         * Stores the tap point as the base margins and restarts the hide timer, so a quick second
         * tap cancels the first tap's pending hide.
         */
        public void setOldMargin(int x, int y) {
            oldMarginLeft = x;
            oldMarginTop = y;
            removeImageFoucesRunnable();
            imageFoucesDelayedHind();
        }
    }


    /**
     * Shows the marker at the tap point, replays the 500 ms shrink once, and asks the helper to
     * focus at the same coordinates.
     */
    private void moveFouces(int x, int y) {
        videoFouces.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoFouces.getLayoutParams();
        videoFouces.setLayoutParams(layoutParams);
        mFoucesAnimation.setDuration(500);
        mFoucesAnimation.setRepeatCount(0);
        mFoucesAnimation.setOldMargin(x, y);
        videoFouces.startAnimation(mFoucesAnimation);
        cameraHelper.requestFocus(x, y);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (cameraHelper != null) {
            // The helper's background thread is started before any open attempt, because onPause
            // stops it.
            cameraHelper.startBackgroundThread();
        }
        // If the surface already exists, such as after returning from the background, the camera
        // opens now; otherwise it opens when the surface callback fires.
        if (videoTexture.isAvailable()) {
            initCamera(mNowCameraType);
        } else {
            videoTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    initCamera(mNowCameraType);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {


                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {


                }
            });
        }

    }


    @Override
    public int getLayoutRes() {
        return R.layout.camera_activity_main;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips closing once after start-up without permissions, then clears the flag so that
        // later pauses close normally.
        if (isNoPremissionPause) {
            isNoPremissionPause = false;
            return;
        }

        // The camera is closed before its background thread is stopped.
        cameraHelper.closeCamera();
        cameraHelper.stopBackgroundThread();
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
    }

    private void closeCamera() {
        // Disables the record button first, so no capture can start while the camera is closing.
        videoRecord.setClickable(false);
        cameraHelper.closeCamera();
        cameraHelper.stopBackgroundThread();
    }

    /**
     * Views collected in initView; it currently holds only the bottom layout.
     */
    private List<View> mLayoutList = new LinkedList<>();

    @BindView(R.id.txt_sb_txt)
    TextView tvSbTxt;


}
