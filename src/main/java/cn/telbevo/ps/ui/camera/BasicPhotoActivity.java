/*
 * Shows whether a student's base photo is uploaded, using stuId, stuName and a ChildBasicPhoto
 * from the starting Intent. It lets the user retake the photo by opening the camera screen for the
 * same student.
 */
package cn.telbevo.ps.ui.camera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.child.bean.ChildBasicPhoto;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 基础照片(已上传): 显示上传状态, 可重新拍摄
 */
public class BasicPhotoActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.retake_btn)
    TextView retakeBtn;

    private String stuId;
    private String stuName;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_basic_photo;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        ChildBasicPhoto basicPhoto = (ChildBasicPhoto) intent.getSerializableExtra("basicPhoto");
        titleView.setTitleText("基础照片");
        titleView.setLeftClick(view -> onBackPressed());
        // Only picFlag 3 counts as uploaded; a missing basicPhoto or any other flag shows the
        // not-uploaded text.
        boolean uploaded = basicPhoto != null && basicPhoto.getPicFlag() == 3;
        stateTv.setText(stuName + (uploaded ? " 的基础照片已上传" : " 的基础照片未上传"));
    }

    @OnClick(R.id.retake_btn)
    public void onViewClicked() {
        // 重新拍摄
        Intent intent = new Intent(activity, CameraVideoActivity.class);
        intent.putExtra("stuId", stuId);
        intent.putExtra("stuName", stuName);
        startActivity(intent);
        // Closing this screen after starting the camera keeps it out of the back stack, so back
        // from the camera skips it.
        finish();
    }
}
