/*
 * Shows one child's profile, lets the user edit avatar, sex, birthday and relation, and links out
 * to card binding, basic photo collection and business opening. On create it reads "stuId" from
 * the intent and asks the presenter for the record, which comes back through resultChildDetail and
 * is drawn by initValue. Each edit updates the label at once and calls a presenter update; a
 * success result in resultUpdateChildInfo sets isRefresh and refetches the record. An avatar comes
 * from the album or camera through onActivityResult, is uploaded by HeaderUploadTask, and its
 * returned fileId is then saved through the presenter. On back, isRefresh is handed to the caller,
 * and isResultPhoto makes onResume refetch after the photo screens.
 */
package cn.telbevo.ps.ui.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.camera.BasicPhotoActivity;
import cn.telbevo.ps.ui.camera.CameraVideoActivity;
import cn.telbevo.ps.ui.child.base.ChildBaseActivity;
import cn.telbevo.ps.ui.child.bean.AttendCard;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.bean.ChildBasicPhoto;
import cn.telbevo.ps.ui.child.mvp.ChildPresenter;
import cn.telbevo.ps.ui.me.http.HeaderUploadTask;
import cn.telbevo.ps.util.CameraUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.MatisseUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.timepicker.TimePickerUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.ChooseSexDialog;
import cn.telbevo.ps.view.dialog.MediaSelectDialog;
import cn.telbevo.ps.view.dialog.NormalListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 小孩详情
 */
@CreatePresenter(presenter = {ChildPresenter.class})
public class ChildDetailActivity extends ChildBaseActivity
        implements HeaderUploadTask.IHeaderUploadListener {
    // Injected by the framework from @CreatePresenter; its answers come back into
    // resultChildDetail and resultUpdateChildInfo.
    @PresenterVariable
    private ChildPresenter mPresenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.head_iv)
    CircleImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.birthday_layout)
    RelativeLayout birthdayLayout;
    @BindView(R.id.relation_tv)
    TextView relationTv;
    @BindView(R.id.relation_layout)
    RelativeLayout relationLayout;
    @BindView(R.id.attend_tv)
    TextView attendTv;
    @BindView(R.id.attend_layout)
    RelativeLayout attendLayout;
    @BindView(R.id.basic_photo_tv)
    TextView basicPhotoTv;
    @BindView(R.id.basic_photo_layout)
    RelativeLayout basicPhotoLayout;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.tel_layout)
    RelativeLayout telLayout;
    @BindView(R.id.school_text)
    TextView schoolText;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.class_tv)
    TextView classTv;
    @BindView(R.id.school_layout)
    RelativeLayout schoolLayout;
    @BindView(R.id.bus_layout)
    RelativeLayout busLayout;
    @BindView(R.id.open_btn)
    TextView openBtn;

    // Request codes matched in onActivityResult; the three values must stay distinct for its
    // switch to tell camera, album and card results apart.
    private final int RESULT_SELECT_CAMERA = 100;
    private final int RESULT_SELECT_IMAGE = 101;
    private final int RESULT_ATTEND = 1;

    // Last record loaded from the server or returned by the card screen; null until the first
    // resultChildDetail, so every click handler depends on the guard in onViewClicked.
    private Child child;

    // Read once from the intent and reused for every refetch.
    String stuId;
    // Set when the camera is launched and read back in onActivityResult, where the upload path is
    // taken from this field, not from the result intent.
    String photoPath;
    String taskId;

    // Becomes true after any confirmed edit, a new avatar save or a returned card binding;
    // onBackPressed hands it to the caller.
    private boolean isRefresh = false;
    // Set just before a photo screen opens so onResume refetches on return; cleared when fresh
    // detail arrives.
    private boolean isResultPhoto = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_child_detail;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initEvent();
        // Only starts the request; the views stay empty until resultChildDetail fills them.
        initData();
    }

    private void initEvent() {
        // The title bar's back arrow goes through onBackPressed so the isRefresh result is set on
        // this path too.
        titleView.setLeftClick(view -> onBackPressed());
    }

    private void initData() {
        // 获取小孩信息
        stuId = getIntent().getStringExtra("stuId");
        mPresenter.childDetail(stuId);
    }

    @OnClick({R.id.head_layout, R.id.sex_layout, R.id.birthday_layout, R.id.relation_layout, R.id.attend_layout
            , R.id.basic_photo_layout, R.id.tel_layout, R.id.open_btn})
    public void onViewClicked(View view) {
        // Taps before the record has loaded are ignored, because every handler below reads fields
        // of child.
        if (child == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.head_layout:
                // 上传头像
                showMediaDialog();
                break;
            case R.id.sex_layout:
                // 修改性别
                showEditSexDialog();
                break;
            case R.id.birthday_layout:
                // 修改生日
                showBirthdayDialog();
                break;
            case R.id.relation_layout:
                // 修改与学生关系
                showRelationDialog();
                break;
            case R.id.attend_layout:
                // 工卡绑定
                gotoAttendCard();
                break;
            case R.id.basic_photo_layout:
                // 基础照片采集
                gotoBasicPhoto();
                break;
            case R.id.tel_layout:
                break;
            case R.id.open_btn:
                // 开通业务
                gotoOpenBusiness();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results fall through, so backing out of the camera or picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_CAMERA:
                    // 更新头像照相
                    if (!TextUtils.isEmpty(photoPath)) {
                        // Upload id is the millisecond clock as a string, for example a clock
                        // value of 1234 gives "1234".
                        taskId = String.valueOf(System.currentTimeMillis());
                        FileBean bean = new FileBean();
                        bean.setFilePath(photoPath);
                        bean.setFileType(1);
                        bean.setMsgType(0);
                        uploadHeaderPic(bean);
                    }
                    break;
                case RESULT_SELECT_IMAGE:
                    // 更新头像相册
                    List<String> imageList = MatisseUtil.getImageResultPath(data);
                    if (imageList != null) {
                        taskId = String.valueOf(System.currentTimeMillis());
                        FileBean bean = new FileBean();
                        bean.setFilePath(imageList.get(0));
                        bean.setFileType(1);
                        bean.setMsgType(0);
                        uploadHeaderPic(bean);
                    }
                    break;
                case RESULT_ATTEND:
                    // 绑定工卡
                    Child tempChild = (Child) data.getSerializableExtra("child");
                    if (tempChild != null) {
                        this.child = tempChild;
                        isRefresh = true;
                        initValue(tempChild);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * describe 修改头像对话框
     */
    private void showMediaDialog() {
        // Shown with only the album and camera entries left; any tap closes it after starting the
        // chosen source.
        MediaSelectDialog mediaSelectDialog = new MediaSelectDialog();
        mediaSelectDialog.show(getSupportFragmentManager(), "user_info");
        mediaSelectDialog.setItemVideoGone();
        mediaSelectDialog.setItemTextGone();
        mediaSelectDialog.setOnItemClickListener(view -> {
            switch (view.getId()) {
                case R.id.photo_btn:
                    // 相册选择
                    MatisseUtil.multipleImage(this, 1, RESULT_SELECT_IMAGE);
                    break;
                case R.id.camera_btn:
                    // 拍照
                    photoPath = CameraUtil.takePicture(this, RESULT_SELECT_CAMERA);
                    break;
                default:
                    break;
            }
            mediaSelectDialog.dismiss();
        });
    }

    /**
     * describe 修改性别对话框
     */
    private void showEditSexDialog() {
        ChooseSexDialog dialog = new ChooseSexDialog();
        // Sex 0 means unset, so the dialog opens with nothing preselected; 1 preselects male and
        // any other value female.
        if (child.getSex() != 0) {
            dialog.setSex(child.getSex() == 1 ? "男" : "女");
        }
        dialog.show(getSupportFragmentManager(), "edit_name");
        dialog.setOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.choose_sex_male_layout:
                    // A request is sent only when the choice differs from the stored value;
                    // tapping the current sex just closes the dialog.
                    if (1 != child.getSex()) {
                        sexTv.setText("男");
                        mPresenter.updateChildInfo_Sex(child.getStuId(), String.valueOf(1));
                    }
                    break;
                case R.id.choose_sex_female_layout:
                    if (2 != child.getSex()) {
                        sexTv.setText("女");
                        mPresenter.updateChildInfo_Sex(child.getStuId(), String.valueOf(2));
                    }
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        });
    }

    /**
     * describe 修改生日对话框
     */
    private void showBirthdayDialog() {
        TimePickerUtil.getInstance()
                .showBirthday(activity, child.getBirthday(), date -> {
                    // Uses the same format initValue uses for display, and that same string is
                    // what the server receives.
                    String time = TimeUtil.getTimeFormt(date.getTime(), TimeUtil.YYYYMMDD_FORMAT1);
                    birthdayTv.setText(time);
                    mPresenter.updateChildInfo_Birthday(child.getStuId(), time);
                });
    }

    private void showRelationDialog() {
        // 与学生关系
        List<String> listRelation = new ArrayList<>();
        listRelation.add("家长");
        listRelation.add("爸爸");
        listRelation.add("妈妈");
        listRelation.add("姥姥");
        listRelation.add("姥爷");
        listRelation.add("奶奶");
        listRelation.add("爷爷");
        listRelation.add("阿姨");

        NormalListDialog dialog = new NormalListDialog();
        dialog.setItemData(listRelation);
        dialog.setItemClickListener((position, data) -> {
            // Picking the relation already stored sends nothing and leaves the dialog open; it
            // closes only on a change.
            if (!data.equals(child.getRelationName())) {
                relationTv.setText(data);
                mPresenter.updateChildInfo_RelationId(child.getStuId(), String.valueOf(position));
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "show_relation");
    }

    /**
     * describe 展示小孩信息
     *
     * @param child 小孩信息
     */
    private void initValue(Child child) {
        // 头像
        headIv.setImageUrl(child.getAvatar(), R.mipmap.head_portrait_icon);
        // 昵称
        nameTv.setText(child.getStuName());
        // 性别(0未设置，1男，其他女)
        sexTv.setText(child.getSex() == 0 ? "未设置" : child.getSex() == 1 ? "男" : "女");

        // 生日
        String strBirthday = child.getBirthday() != 0 ?
                TimeUtil.getTimeFormt(child.getBirthday(), TimeUtil.YYYYMMDD_FORMAT1) : "未设置";
        // A birthday of 0 is treated as unset and shown as the unset label instead of a formatted
        // date.
        birthdayTv.setText(strBirthday);
        // 与学生关系
        relationTv.setText(child.getRelationName());
        // 工卡绑定
        attendLayout.setVisibility("3".equals(child.getBizPrice()) ? View.GONE : View.VISIBLE);
        // The card row was hidden just above when bizPrice is "3"; otherwise it reads bound only
        // when a card with a non-empty number exists.
        AttendCard attendCard = child.getCardInfo();
        if (attendCard != null && !TextUtils.isEmpty(attendCard.getCardNo())) {
            attendTv.setText("已绑定");
        } else {
            attendTv.setText("未绑定");
        }
        // 基础照片
        basicPhotoLayout.setVisibility(!"3".equals(child.getBizPrice())
                && child.getBasicPicInfo() != null && child.getBasicPicInfo().getFaceFlag() != 2 ?
                View.VISIBLE : View.GONE);
        // The row shows only when bizPrice is not "3", photo info exists and faceFlag is not 2;
        // with bizPrice "3" the text is blanked.
        basicPhotoTv.setText("3".equals(child.getBizPrice()) ? "" : basicPhoto(child.getBasicPicInfo()));
        // 学校
        schoolTv.setText(child.getOrgName());
        // 年级班级
        classTv.setText(child.getUnitName());
        // 开通业务
        openState(child.getSmsFlag() == 1);

    }

    /**
     * describe 基础照片信息
     *
     * @param basicPhoto 信息
     */
    private String basicPhoto(ChildBasicPhoto basicPhoto) {
        // picFlag 1 maps to not synced, 3 to uploaded, and any other flag or missing info to not
        // uploaded.
        if (basicPhoto != null) {
            if (basicPhoto.getPicFlag() == 1) {
                return "学生未同步";
            } else if (basicPhoto.getPicFlag() == 3) {
                return "已上传";
            }
        }
        return "未上传";
    }

    /**
     * describe 开通业务状态设置
     */
    private void openState(boolean isOpen) {
        // The open button and the business layout are mutually exclusive: smsFlag 1 shows the
        // layout, any other value shows the button.
        openBtn.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        busLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * describe 修改头像请求
     *
     * @param bean 头像路径
     */
    private void uploadHeaderPic(FileBean bean) {
        // The result arrives in headerUploadCallback, which this activity implements.
        new HeaderUploadTask(activity, bean, this).start();
    }

    /**
     * describe 跳转到开通业务
     */
    private void gotoOpenBusiness() {
        Intent intent = new Intent(activity, BusinessMainActivity.class);
        // Only the id is passed; the business screen is started without a result callback.
        intent.putExtra("stuId", child.getStuId());
        startActivity(intent);
    }

    /**
     * describe 跳转到绑定工卡页面
     */
    private void gotoAttendCard() {
        Intent intent = new Intent(activity, AttendCardActivity.class);
        // The whole record is sent; the updated one comes back in onActivityResult under
        // RESULT_ATTEND.
        intent.putExtra("child", child);
        startActivityForResult(intent, RESULT_ATTEND);
    }

    /**
     * describe 跳转到基础照片
     */
    private void gotoBasicPhoto() {
        // 基础照片
        ChildBasicPhoto basicPhoto = child.getBasicPicInfo();
        // Missing info or picFlag 1 means collection is not yet possible, so a toast is shown and
        // no permission is requested.
        if (basicPhoto == null || basicPhoto.getPicFlag() == 1) {
            showToastMsg("学生数据同步中，暂不能上传");
            return;
        }

        // Nothing opens if the permission is refused.
        PermissionsUtil.openVideoPermissions(activity, granted -> {
            if (granted) {
                Intent intent = new Intent();
                // Flag 3 opens the existing-photo screen with the current info; any other flag
                // opens video capture with just id and name.
                if (basicPhoto.getPicFlag() == 3) {
                    // 已上传
                    intent.setClass(activity, BasicPhotoActivity.class);
                    intent.putExtra("stuId", child.getStuId());
                    intent.putExtra("stuName", child.getStuName());
                    intent.putExtra("basicPhoto", basicPhoto);
                } else {
                    // 未上传
                    intent.setClass(activity, CameraVideoActivity.class);
                    intent.putExtra("stuId", child.getStuId());
                    intent.putExtra("stuName", child.getStuName());
                }
                // Set before starting so the onResume that follows the return refetches the photo
                // state.
                isResultPhoto = true;
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK, carrying whether anything changed.
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void resultChildDetail(Child child) {
        // 获取小孩详情
        if (child != null) {
            this.child = child;
            // Clears the flag so later resumes do not refetch again.
            isResultPhoto = false;
            initValue(child);
        }
    }

    @Override
    public void resultUpdateChildInfo(Data data) {
        // 修改小孩信息
        if (1 == data.getResultCode()) {
            isRefresh = true;
            mPresenter.childDetail(stuId);
        }
    }

    @Override
    public void headerUploadCallback(boolean isSuccess, String fileId, String error) {
        // 头像上传回调信息
        runOnUiThread(() -> {
            if (isSuccess) {
                // 上传成功
                headIv.setImageUrl(ImageUtil.fileIdImageToPath(fileId), R.mipmap.head_portrait_icon);
                // 更新头像Url
                mPresenter.updateChildInfo_Avatar(child.getStuId(), fileId);
            } else {
                // 头像上传失败
                showToastMsg(error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 采集照片，上传界面返回后更新
        if (isResultPhoto) {
            mPresenter.childDetail(stuId);
        }
    }
}
