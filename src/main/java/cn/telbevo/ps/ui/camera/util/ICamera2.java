/*
 * Declares the camera operations that a Camera2-backed implementation must provide. These are
 * binding a TextureView, opening, switching and closing a front or back camera, capturing to a
 * file path and resuming preview. It also declares the option enums and two callback interfaces
 * that report a finished capture and camera readiness.
 */
package cn.telbevo.ps.ui.camera.util;

import android.view.TextureView;

import java.io.File;

/**
 * Camera2 相机操作接口
 */
public interface ICamera2 {

    /** 前置/后置摄像头 */
    enum CameraType {
        FRONT, BACK
    }

    /** 相机模式 */
    enum CameraMode {
        TAKE_PHOTO
    }

    /** 闪光灯状态 */
    enum FlashState {
        AUTO, OPEN, CLOSE
    }

    /** 拍摄文件类型 */
    enum MediaType {
        JPEG
    }

    void setTextureView(TextureView textureView);

    void openCamera(CameraType type);

    void switchCamera(CameraType type);

    void takePhone(String path, MediaType mediaType);

    void resumePreview();

    void closeCamera();

    /** 拍照完成 */
    interface TakePhotoListener {
        void onTakePhotoFinish(File file, int ro, int width, int height);
    }

    /** 相机已就绪, 可以拍照 */
    interface CameraReady {
        void onCameraReady();
    }
}
