/*
 * Shows the signed-in user's profile tab. It loads user info through UserPresenter when a user id
 * is stored, then shows the avatar and nickname, and routes taps on the menu rows to other
 * screens. Tapping the header opens a camera-or-gallery dialog. The chosen photo is wrapped in a
 * single FileBean and uploaded by MultiFileUploadTask, with this fragment as the listener. Upload
 * callbacks post the returned id to the main-thread handler to redraw the avatar and ask the
 * presenter to save it on the server. resultUserModi then clears the cached avatar image, and the
 * taskId field ties the finish toast to the newest upload.
 */
package cn.telbevo.ps.ui.me.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.AppUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.util.FrescoUtil;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.base.ImmersionBaseFragment;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.interfaces.IMultiFileUploadListener;
import cn.telbevo.ps.file.upload.MultiFileUploadTask;
import cn.telbevo.ps.ui.child.MyChildActivity;
import cn.telbevo.ps.ui.classzone.activity.HistoryClasszoneActivity;
import cn.telbevo.ps.ui.classzone.activity.MyAlbumPictureActivity;
import cn.telbevo.ps.ui.login.entity.User;
import cn.telbevo.ps.ui.me.activity.MyFavorActivity;
import cn.telbevo.ps.ui.me.activity.PersonDocumnetActivity;
import cn.telbevo.ps.ui.me.activity.SettingHomeActivity;
import cn.telbevo.ps.ui.me.mvp.IUserView;
import cn.telbevo.ps.ui.me.mvp.UserPresenter;
import cn.telbevo.ps.ui.order.activity.OrderMyActivity;
import cn.telbevo.ps.ui.weke.activity.MyWeKeCouponActivity;
import cn.telbevo.ps.util.CameraUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.MatisseUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.dialog.MediaSelectDialog;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment plays two roles: it is the presenter's view, receiving resultPersonInfo and
 * resultUserModi, and it is the listener for the avatar uploads it starts itself.
 */
@CreatePresenter(presenter = UserPresenter.class)
public class MeFragment extends ImmersionBaseFragment implements IUserView, IMultiFileUploadListener {

    @BindView(R.id.me_user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.me_user_name)
    TextView userName;
    @BindView(R.id.me_person_document)
    RelativeLayout personDocument; // 个人档案
    @BindView(R.id.classzone_his_layout)
    RelativeLayout hisClasszone;
    @BindView(R.id.me_user_favor)
    RelativeLayout userFavor;
    @BindView(R.id.child_layout)
    RelativeLayout childLayout;
    @BindView(R.id.album_layout)
    RelativeLayout albumLayout;
    @BindView(R.id.me_setting_layout)
    RelativeLayout settingLayout;
    @BindView(R.id.setting_mark_iv)
    ImageView redMarkIv;
    @BindView(R.id.me_head_layout)
    LinearLayout headLayout;

    @PresenterVariable
    UserPresenter presenter;

    /**
     * Request codes that onActivityResult switches on, so the three values must stay distinct from
     * each other.
     */
    private final int RESULT_SELECT_CAMERA = 100;
    private final int RESULT_SELECT_IMAGE = 101;
    private final int RESULT_PERSON_DOCUMENT_REFRESH = 102;

    /**
     * Set when the camera is launched and read back in the camera result case; a null or empty
     * path there skips the upload.
     */
    String photoPath;
    /**
     * Holds the last non-null user from resultPersonInfo and stays null until that first response.
     * It is passed to the person document screen and supplies the user id for the avatar cache
     * key.
     */
    private User user;

    public MeFragment() {
    }

    public static MeFragment newInstance() {
        MeFragment contactFragment = new MeFragment();
        return contactFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    /**
     * TextUtils.isEmpty covers both null and "", so no request is sent without a stored id. This
     * also runs again when the person document screen returns isRefresh.
     */
    private void initData() {
        String userId = SharePrefUtil.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)){
            presenter.userInfoRequest(userId);
        }
    }

    private void initEvent() {
        // The installed version code is also the default, so with nothing stored the two codes are
        // equal and the mark stays hidden. For example, a stored 12 against an installed 11 shows
        // it.
        int appVersioCodeSP = SharePrefUtil.getInstance().get("appVersionCode", AppUtils.getAppVersioCode());
        int appVersioCode = AppUtils.getAppVersioCode();
        redMarkIv.setVisibility((appVersioCodeSP > appVersioCode)?View.VISIBLE:View.GONE);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white).init();
    }

    @OnClick({R.id.me_user_favor, R.id.me_person_document, R.id.me_setting_layout, R.id.order_layout,
            R.id.child_layout, R.id.album_layout, R.id.me_head_layout, R.id.classzone_his_layout,
            R.id.coupon_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_user_favor:
                startActivity(MyFavorActivity.class);

                break;
            case R.id.child_layout:
                startActivity(MyChildActivity.class);
                break;
            case R.id.classzone_his_layout:
                startActivity(HistoryClasszoneActivity.class);
                break;
            case R.id.order_layout:
                startActivity(OrderMyActivity.class);
                break;
            case R.id.album_layout:
                startActivity(MyAlbumPictureActivity.class);
                break;

            case R.id.me_setting_layout:
                startActivity(SettingHomeActivity.class);
                break;
            case R.id.me_head_layout:
                showMediaDialog();
                break;
            case R.id.me_person_document:
                // Started for a result so that an edited profile can trigger initData again. The
                // extra carries whatever user is held, which is null before the first info
                // response.
                Intent intent = new Intent(getActivity(), PersonDocumnetActivity.class);
                intent.putExtra("user_info", user);
                startActivityForResult(intent, RESULT_PERSON_DOCUMENT_REFRESH);
                break;
            case R.id.coupon_layout:
                startActivity(MyWeKeCouponActivity.class);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the check from initEvent on every resume, so a version code stored while another
        // screen was open updates the mark.
        int appVersioCodeSP = SharePrefUtil.getInstance().get("appVersionCode", AppUtils.getAppVersioCode());
        int appVersioCode = AppUtils.getAppVersioCode();
        redMarkIv.setVisibility((appVersioCodeSP > appVersioCode)?View.VISIBLE:View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_fragment_me;
    }

    /**
     * Hides the video and text items so only the camera and gallery buttons are left; the listener
     * dismisses the dialog after either one is used.
     */
    private void showMediaDialog() {
        MediaSelectDialog mediaSelectDialog = new MediaSelectDialog();
        mediaSelectDialog.show(getChildFragmentManager(), "user_info");
        mediaSelectDialog.setItemVideoGone();
        mediaSelectDialog.setItemTextGone();
        mediaSelectDialog.setOnItemClickListener(view -> {
            switch (view.getId()) {
                case R.id.camera_btn:        // 相机
                    // The returned path is kept because the camera result case finds the file only
                    // through photoPath.
                    photoPath = CameraUtil.takePicture(MeFragment.this, RESULT_SELECT_CAMERA);
                    mediaSelectDialog.dismiss();
                    break;
                case R.id.photo_btn:         // 图库
                    // A limit of 1 means the gallery result carries at most one path.
                    MatisseUtil.multipleImage(MeFragment.this, 1, RESULT_SELECT_IMAGE);
                    mediaSelectDialog.dismiss();
                    break;
            }
        });
    }

    @Override
    public void resultPersonInfo(User user) {
        if (user != null) {
            this.user = user;
            userAvatar.setImageUrl(ImageUtil.headerPicByUserIdRefresh(user.getUserId()), R.mipmap.head_portrait_icon);
            userName.setText(user.getNickName());
        }
    }

    @Override
    public void resultUserModi(Data response) {
        // A result code of 1 counts as success. The Fresco cache entry for the avatar address,
        // built from the user id and today's date from TimeUtil, is then cleared so the next load
        // fetches the new image. Any other code shows the server's message.
        if (1 == response.getResultCode()) {
            if (user != null){
                FrescoUtil.getInstance().clearCache("https://api.example/app/user/avatar/" +
                        user.getUserId() + "?time=" + TimeUtil.getYYYY_MM_DD());
            }
        } else {
            showToastMsg(response.getResultMsg());
        }

    }

    @Override
    public void showLoading() {

    }

    /**
     * Shorthand that builds an explicit Intent from mActivity for screens that return no result.
     */
    private void startActivity(Class activityClass) {
        startActivity(new Intent(mActivity, activityClass));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_IMAGE:
                    // Only the first returned path is uploaded, and a null list skips the upload
                    // entirely.
                    List<String> imAvatars = MatisseUtil.getImageResultPath(data);
                    ArrayList<FileBean> filesImage = new ArrayList<>();
                    if (imAvatars != null) {
                        // The current time in milliseconds, as a string, becomes the new task id.
                        // It replaces any earlier id, so a finish callback from an older upload no
                        // longer matches.
                        taskId = String.valueOf(System.currentTimeMillis());
                        FileBean fileTemp = new FileBean();
                        fileTemp.setFilePath(imAvatars.get(0));
                        fileTemp.setFileType(1);
                        fileTemp.setMsgType(0);
                        filesImage.add(fileTemp);
                        MultiFileUploadTask task = new MultiFileUploadTask(taskId, filesImage, this);
                        // Runs on the shared thread pool instead of AsyncTask's default serial
                        // executor, so the upload does not wait behind other tasks.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case RESULT_SELECT_CAMERA:
                    ArrayList<FileBean> filesCamera = new ArrayList<>();
                    if (!TextUtils.isEmpty(photoPath)) {
                        // Same steps as the gallery case, but the path comes from photoPath.
                        taskId = String.valueOf(System.currentTimeMillis());
                        FileBean fileTemp = new FileBean();
                        fileTemp.setFilePath(photoPath);
                        fileTemp.setFileType(1);
                        fileTemp.setMsgType(0);
                        filesCamera.add(fileTemp);
                        MultiFileUploadTask task = new MultiFileUploadTask(taskId, filesCamera, this);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case RESULT_PERSON_DOCUMENT_REFRESH:
                    if (data.getBooleanExtra("isRefresh", false)) {
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //  当前头像上传任务Id
    String taskId = null;

    @Override
    public void allFileUploadFinish(boolean isAllSuccess, String jobId) {
        // The success toast shows only when every file succeeded and jobId equals the newest
        // taskId. Anything else, including a finish from a superseded upload, shows the failure
        // toast.
        if (isAllSuccess && !TextUtils.isEmpty(taskId) && taskId.equals(jobId)) {
            showToastMsg("头像上传成功");
        } else {
            showToastMsg("头像上传失败");
        }
    }

    /**
     * The returned jobId is sent through the handler so that the avatar view is changed on the
     * thread that owns it. The same id is then passed to userModiRequest.
     */
    @Override
    public void fileUploadDone(String groupId, String jobId, String extra) {
        // 刷新
        handler.obtainMessage(1, jobId).sendToTarget();
        // 同步服务器，修改头像地址
        presenter.userModiRequest("", 0, "", jobId);
    }
    @Override
    public void fileUploadProgress(String groupId, int percent) {

    }

    @Override
    public void fileUploadError(String groupId, String jobId) {

    }

    /**
     * A Handler built without arguments uses the looper of the thread that creates the fragment.
     * Only what == 1 is handled, and its obj must be the file id string.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1){
                String fileId = (String) msg.obj;
                userAvatar.setImageUrl(ImageUtil.fileIdImageToPath(fileId), R.mipmap.head_portrait_icon);
            }
        }
    };
}
