/*
 * Previews a captured base photo and either sends the user back to the camera or uploads it.
 * Upload runs in two steps: FileUploadTask sends the image file and reports back through the
 * IFileUploadListener callbacks. On success, the returned fileId is submitted with the student id
 * through AttendApi. isUploading blocks both buttons from the first upload until a failure, and a
 * successful submit closes the screen.
 */
package cn.telbevo.ps.ui.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.bean.FileMsgType;
import cn.telbevo.ps.file.bean.FileType;
import cn.telbevo.ps.file.interfaces.IFileUploadListener;
import cn.telbevo.ps.file.upload.FileUploadTask;
import cn.telbevo.ps.ui.attend.mvp.AttendApi;
import cn.telbevo.ps.view.TitleBarView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 基础照片预览: 重拍, 或上传后提交为考勤基准照
 */
public class BasicPhotoPreviewActivity extends BaseActivity implements IFileUploadListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.retake_btn)
    TextView retakeBtn;
    @BindView(R.id.upload_btn)
    TextView uploadBtn;

    private String stuId;
    private String stuName;
    private String imagePath;
    private boolean isUploading = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_basic_photo_preview;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        imagePath = intent.getStringExtra("image");
        titleView.setTitleText(stuName);
        titleView.setLeftClick(view -> onBackPressed());
        // Glide loads from a File, so the image extra must be a local path.
        Glide.with(this).load(new File(imagePath)).into(imageIv);
    }

    @OnClick({R.id.retake_btn, R.id.upload_btn})
    public void onViewClicked(View view) {
        // While an upload or submit is pending, both retake and upload clicks are ignored.
        if (isUploading) {
            return;
        }
        if (view.getId() == R.id.retake_btn) {
            Intent intent = new Intent(activity, CameraVideoActivity.class);
            intent.putExtra("stuId", stuId);
            intent.putExtra("stuName", stuName);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.upload_btn) {
            upload();
        }
    }

    private void upload() {
        isUploading = true;
        showLoading("上传中...");
        FileBean bean = new FileBean();
        bean.setFilePath(imagePath);
        bean.setFileType(FileType.MSG_TYPE_IMAGE);
        bean.setMsgType(FileMsgType.MSG_TYPE_BASIC_PHOTO);
        // The current time in milliseconds serves as the task id passed back as msgUuid; the
        // callbacks here do not read it.
        new FileUploadTask(String.valueOf(System.currentTimeMillis()), bean, this).start();
    }

    /**
     * 提交基准照
     */
    private void submitBasicPhoto(String fileId) {
        AttendApi.getInstance().attendBasicPhoto(stuId, fileId)
                .compose(bindLifecycle())
                .subscribe(new BaseObserver<Data>(this) {
                    @Override
                    public void onSuccess(Data data) {
                        // isUploading stays set on success because the screen finishes right
                        // after.
                        hideLoading();
                        showToastMsg("上传成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        isUploading = false;
                        showToastMsg(msg);
                    }
                });
    }

    @Override
    public void fileUploadDone(String msgUuid, String fileId, String filePath) {
        // Upload callbacks are moved to the UI thread before starting the request or touching
        // views.
        runOnUiThread(() -> submitBasicPhoto(fileId));
    }

    @Override
    public void fileUploadError(String msgUuid, String filePath) {
        runOnUiThread(() -> {
            hideLoading();
            isUploading = false;
            // Resetting isUploading lets the user tap upload again.
            showToastMsg("照片上传失败, 请重试");
        });
    }

    @Override
    public void fileUploadProgress(String msgUuid, int percent) {

    }
}
