/*
 * Builds the screen where a homework answer is written or edited: a text box limited to 400
 * characters plus up to nine attachments, which can be images, recorded audio, video or picked
 * files. Picked items go into two lists, imageList and fileList, and every change passes through
 * showFilesUpdate, which merges them into files, the list the grid displays and the submit task
 * sends. If the starting intent carries a stuContent extra, the screen opens in edit mode and is
 * prefilled from it. Submitting hands a HomeworkSubmitTask to the presenter, and
 * resultHomeworkSubmit receives the outcome; on success it closes the screen with an isRefresh
 * result.
 */
package cn.telbevo.ps.ui.notify;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.InputFilterUtil;
import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.constans.ConfigCommon;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.home.adapter.FileAllEditAdapter;
import cn.telbevo.ps.ui.notify.base.NotifyBaseActivity;
import cn.telbevo.ps.ui.notify.bean.StuHomeworkContent;
import cn.telbevo.ps.ui.notify.http.HomeworkSubmitTask;
import cn.telbevo.ps.ui.notify.mvp.HomeworkPresenter;
import cn.telbevo.ps.util.AudioPlayUtil;
import cn.telbevo.ps.util.MatisseUtil;
import cn.telbevo.ps.util.MediaPlayerUtil;
import cn.telbevo.ps.util.NativeFileUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.VideoRecorderUtil;
import cn.telbevo.ps.util.filepicker.FilePickerUtil;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.RecordAudioDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.rosuh.filepicker.config.FilePickerManager;

/**
 * description: 提交作业
 */
@CreatePresenter(presenter = {HomeworkPresenter.class})
public class HomeworkSubmitActivity extends NotifyBaseActivity {
    //录音
    private final int RESULT_SELECT_AUDIO = 101;
    //选取图片
    private final int RESULT_SELECT_IMAGE = 102;
    //选取视频
    private final int RESULT_SELECT_VIDEO = 103;
    //选取文件
    private final int RESULT_SELECT_FILE = 104;

    /**
     * 基础
     */
    private String workId;//作业id
    private String stuId;//学生id

    // These view fields are assigned by HomeworkSubmitActivity_ViewBinding from the layout views
    // with the matching ids.
    @BindView(R.id.title_view) protected TitleBarView titleView;
    @BindView(R.id.content_ed) protected PLEditText contentEd;
    @BindView(R.id.record_audio_btn) protected TextView recordAudioBtn;//录音
    @BindView(R.id.select_image_btn) protected TextView selectImageBtn;//图片
    @BindView(R.id.record_video_btn) protected TextView recordVideoBtn;//视频
    @BindView(R.id.select_file_btn) protected TextView selectFileBtn;//选取文件
    @BindView(R.id.content_num_tv) protected TextView contentNumTv;//字数统计
    @BindView(R.id.file_rv) protected RecyclerView fileRv;//所有附件
    @BindView(R.id.submit_btn) protected TextView submitBtn;

    @PresenterVariable
    private HomeworkPresenter mPresenter;

    // Null for a new submission; when it is non-null, the screen is in edit mode for existing
    // content.
    private StuHomeworkContent homeworkContent;

    private FileAllEditAdapter fileAdapter;//文件

    InputMethodManager inputMethodManager;

    // Caps the combined number of entries across imageList and fileList, as measured through
    // files.size() in getCount.
    private int MAX_COUNT = 9;
    public int CONTENT_MAX_LENGTH = 400;//最大400字数限制
    public InputFilter emojiFilter = InputFilterUtil.getEmojiInputFilter();

    // imageList holds entries with fileType 1 and fileList holds all other types; each delete
    // button searches only one of the two lists.
    private List<FileBean> imageList = new ArrayList<>();//图片
    private List<FileBean> fileList = new ArrayList<>();//文件
    // Rebuilt by showFilesUpdate from the two lists, so any direct edit to it is overwritten on
    // the next update.
    protected List<FileBean> files = new ArrayList<>();//所有附件

    // Blocks a second submit while one is in flight; it is cleared only in resultHomeworkSubmit.
    private boolean isSending = false;//是否正在发送

    @Override
    public int getLayoutRes() {
        return R.layout.homework_activity_submit;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The order matters: initView creates fileAdapter, which initEvent registers a listener on
        // and which initData may refresh through initHomework, so moving initView later would
        // dereference a null adapter.
        initView();
        initEvent();
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        workId = intent.getStringExtra("workId");
        stuId = intent.getStringExtra("stuId");

        // Edit mode changes the title and button text to the edit label and copies the stored text
        // and files into the editor.
        homeworkContent = (StuHomeworkContent) intent.getSerializableExtra("stuContent");
        if(homeworkContent != null){
            titleView.setTitleText("修改作业");
            submitBtn.setText("修改作业");
            initHomework(homeworkContent);
        }
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        recordAudioBtn.setOnClickListener(v -> onRecordAudio());
        selectImageBtn.setOnClickListener(v -> onSelectImage());
        recordVideoBtn.setOnClickListener(v -> onSelectVideo());
        selectFileBtn.setOnClickListener(v -> onSelectFile());

        contentEd.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String msgText = s.toString();
                // Shows typed length over the limit, for example 12 characters gives "12/400"; the
                // input filters set in initView keep the length within CONTENT_MAX_LENGTH.
                contentNumTv.setText(msgText.length() + "/" + CONTENT_MAX_LENGTH);
                textChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One handler serves three child views: two delete buttons and a playback icon, each
        // acting only if position is still inside files.
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FileBean fileBean = (FileBean) adapter.getItem(position);
            // del_btn removes from imageList only, matching the clicked entry first by a non-empty
            // fileId and otherwise by a non-empty filePath; only the first match is removed.
            if(view.getId() == R.id.del_btn){
                if(files.size() > position){
                    Iterator<FileBean> iterator = imageList.iterator();
                    while (iterator.hasNext()){
                        FileBean fileBean1 = iterator.next();
                        if(!TextUtils.isEmpty(fileBean1.getFileId()) && fileBean1.getFileId().equals(fileBean.getFileId())){
                            iterator.remove();
                            break;
                        }
                        if(!TextUtils.isEmpty(fileBean1.getFilePath()) && fileBean1.getFilePath().equals(fileBean.getFilePath())){
                            iterator.remove();
                            break;
                        }
                    }
                    // Returning here skips the remaining branches once the lists have been
                    // rebuilt.
                    showFilesUpdate();
                    return;
                }
            }else if(view.getId() == R.id.del){
                if(files.size() > position){
                    Iterator<FileBean> iterator = fileList.iterator();
                    while (iterator.hasNext()){
                        FileBean fileBean1 = iterator.next();
                        if(!TextUtils.isEmpty(fileBean1.getFileId()) && fileBean1.getFileId().equals(fileBean.getFileId())){
                            if(fileBean1.getFileType() == 2){
                                stopAudioPlay();
                            }
                            iterator.remove();
                            break;
                        }
                        if(!TextUtils.isEmpty(fileBean1.getFilePath()) && fileBean1.getFilePath().equals(fileBean.getFilePath())){
                            if(fileBean1.getFileType() == 2){
                                stopAudioPlay();
                            }
                            iterator.remove();
                            break;
                        }
                    }
                    showFilesUpdate();
                    return;
                }
            }else if(view.getId() == R.id.icon){
                if(files.size() > position) {
                    if (fileBean.isPlay()) {
                        stopAudioPlay();
                    } else {
                        stopAudioPlay();
                        audioPlay(fileBean);
                    }
                }
            }
        });
        submitBtn.setOnClickListener(v -> submitHomework());
    }

    private void initView(){
        recordVideoBtn.setVisibility(View.GONE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleView.setRightEnabled(false);
        // The count filter caps input at CONTENT_MAX_LENGTH and the emoji filter is applied
        // alongside it.
        contentEd.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(CONTENT_MAX_LENGTH), emojiFilter});
        contentEd.setHint("记录孩子完成作业的表现或过程");
        contentNumTv.setText("0/" + CONTENT_MAX_LENGTH);

        fileAdapter = new FileAllEditAdapter(files);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        // In the four-column grid, items whose adapter view type is 1 take one cell and every
        // other type spans the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = fileAdapter.getItemViewType(position);
                if (1 == itemType) return 1;
                return 4;
            }
        });
        fileRv.setAdapter(fileAdapter);
        fileRv.setLayoutManager(gridLayoutManager);
    }

    private void initHomework(StuHomeworkContent homeworkContent){
        contentEd.setText(homeworkContent.getContent());

        // Stored files are split by fileType into the two lists, so they can be deleted through
        // the same buttons as newly picked ones.
        if(homeworkContent.getFiles() != null && homeworkContent.getFiles().size() > 0){
            for(FileBean fileBean : homeworkContent.getFiles()){
                if(fileBean.getFileType() == 1){
                    imageList.add(fileBean);
                }else{
                    fileList.add(fileBean);
                }
            }
            showFilesUpdate();
        }
    }

    private void submitHomework(){
        if (isSending) return;
        String content = contentEd.getText().toString();

        // Text that is only whitespace, with no attachments, is rejected; empty text is allowed
        // when at least one attachment exists.
        if(TextUtils.isEmpty(content.trim()) && files.size() == 0){
            showToastMsg("请输入文本或者选择附件!");
            return;
        }

        HomeworkSubmitTask submitTask = HomeworkSubmitTask.getInstance(activity)
                .setWorkId(workId)
                .setStuId(stuId)
                .setContent(content)
                .setFiles(files);
        // The flag is set before the presenter call, so a second tap during the request returns at
        // the top of this method.
        isSending = true;
        mPresenter.submitHomework(submitTask);
    }

    // The title's right button, disabled in initView, stays disabled only while the text is empty
    // and getCount() is at least MAX_COUNT, which with nothing attached is 9 >= 9; any text or
    // attachment enables it.
    private void textChange(){
        String msgContent = contentEd.getText().toString();
        if(TextUtils.isEmpty(msgContent) && getCount() >= MAX_COUNT){
            titleView.setRightEnabled(false);
        }else{
            titleView.setRightEnabled(true);
        }
    }

    // Returns the remaining attachment slots; for example, with 4 files it returns 9 - 4 = 5.
    public int getCount() {
        int count = files.size();
        return MAX_COUNT - count;
    }

    //选择附件
    public boolean isSelectAttachment() {
        // Each add-attachment action checks this first, and a toast shows the limit when no slot
        // is left.
        boolean isSelect = getCount() > 0;
        if (!isSelect) showToastMsg("最多上传" + MAX_COUNT + "个附件");
        return isSelect;
    }

    public void onRecordAudio() {
        if (!isSelectAttachment()) return;
        // A broadcast stops other media playback before recording starts.
        stopMediaPlay();
        PermissionsUtil.openAudioPermissions(activity, (granted) -> {
            if (granted) showRecordAudioDialog();
        });
    }

    public void onSelectImage() {
        if (!isSelectAttachment()) return;
        PermissionsUtil.openCameraPermissions(activity, (granted) -> {
            if (granted) {
                // The picker receives the number of remaining slots as its selection limit.
                MatisseUtil.multipleImage(activity, getCount(), RESULT_SELECT_IMAGE);
            }
        });
    }

    public void onSelectFile() {
        if (!isSelectAttachment()) return;
        PermissionsUtil.openSDPermissions(activity, (granted) -> {
            try {
                // The file picker needs an activity that can handle its intent; if none exists, a
                // toast asks the user to install a file manager.
                FilePickerUtil.selectMimeTypeFile(this, RESULT_SELECT_FILE);
            }catch (ActivityNotFoundException e){
                showToastMsg("请先安装文件管理器");
            }
        });
    }

    public void onSelectVideo() {
        if (!isSelectAttachment()) return;
        PermissionsUtil.openVideoPermissions(activity, (granted) -> {
            stopMediaPlay();
            // The recorder is started with a value of 30 and the video request code; its result is
            // handled in onActivityResult.
            VideoRecorderUtil.videoRecorer(activity, RESULT_SELECT_VIDEO, 30);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so canceled pickers add nothing.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case RESULT_SELECT_IMAGE: {
                showLoading();
                List<String> imageList = MatisseUtil.getImageResultPath(data);
                if (imageList != null && imageList.size() > 0) {
                    int count = getCount();
                    // Only as many images as there are slots are added; for example, with 6 slots
                    // free and 8 images returned, the first 6 are kept.
                    int mlen = imageList.size() > count ? count : imageList.size();
                    for (int i = 0; i < mlen; i++) {
                        String filePath = imageList.get(i);
                        FileBean fileBean = new FileBean();
                        fileBean.setFilePath(filePath);
                        fileBean.setFileType(1);
                        fileBean.setMsgType(1);
                        this.imageList.add(fileBean);
                    }
                    showFilesUpdate();
                }
                hideLoading();
                break;
            }
            case RESULT_SELECT_VIDEO:
                if (data == null) {
                    if (resultCode == Activity.RESULT_CANCELED)
                        showToastMsg("取消录制");
                    break;
                }
                int type = data.getIntExtra("result_type", 0);
                // result_type 4001 reads the path from crop_path and 4002 reads it from
                // output_path; any other type adds nothing.
                if (type == 4001) {
                    String videoPath = data.getStringExtra("crop_path");//视频路径
                    if (!TextUtils.isEmpty(videoPath)) {
                        long fileSizeB = NativeFileUtil.getNativeFileSize(videoPath);
                        double fileSizeMb = NativeFileUtil.FormatFileSize(fileSizeB, 3);
                        // A video whose formatted size reaches the configured limit is rejected
                        // with a toast and is not added.
                        if (fileSizeMb >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB) {
                            showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                            return;
                        }
                        FileBean fileBean = new FileBean();
                        fileBean.setFilePath(videoPath);
                        fileBean.setFileType(4);
                        fileBean.setMsgType(1);
                        fileList.add(fileBean);
                        showFilesUpdate();
                    }
                } else if (type == 4002) {
                    String videoPath = data.getStringExtra("output_path");//视频路径
                    if (!TextUtils.isEmpty(videoPath)) {
                        long fileSizeB = NativeFileUtil.getNativeFileSize(videoPath);
                        double fileSizeMb = NativeFileUtil.FormatFileSize(fileSizeB, 3);
                        if (fileSizeMb >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB) {
                            showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                            return;
                        }
                        FileBean fileBean = new FileBean();
                        fileBean.setFilePath(videoPath);
                        fileBean.setFileType(4);
                        fileBean.setMsgType(1);
                        fileList.add(fileBean);
                        showFilesUpdate();
                    }
                }
                break;
            case RESULT_SELECT_FILE:
                try {
                    List<String> chooseFileList = FilePickerManager.INSTANCE.obtainData();
                    // Only the first chosen path is used, and any exception during this branch
                    // ends in the same "cannot be selected" toast.
                    if(chooseFileList.size() == 0){
                        showToastMsg("未选择文件");
                        return;
                    }
                    String filePath = chooseFileList.get(0);
                    long fileSizeB = NativeFileUtil.getNativeFileSize(filePath);
                    // A size of zero or less means the file is refused before any type check.
                    if(fileSizeB <= 0){
                        showToastMsg("该文件无法被选择");
                        return;
                    }
                    double fileSizeMb = NativeFileUtil.FormatFileSize(fileSizeB, 3);
                    // Files over 10.0 in the formatted size are refused.
                    if(fileSizeMb > 10.0){
                        showToastMsg("单个文件大小不能超过10M");
                        break;
                    }
                    // The path decides the type: images go to imageList as fileType 1, audio goes
                    // to fileList as type 2 with its duration stored in fileParam, and office
                    // documents go to fileList as type 3.
                    if(NativeFileUtil.isImageByFilePath(filePath)){
                        FileBean fileBean = new FileBean();
                        fileBean.setFilePath(filePath);
                        fileBean.setFileType(1);
                        fileBean.setMsgType(1);
                        imageList.add(fileBean);
                        showFilesUpdate();
                    }else if(NativeFileUtil.isVoiceByFilePath(filePath)){
                        FileBean fileBean = new FileBean();
                        fileBean.setFilePath(filePath);
                        fileBean.setFileParam(String.valueOf(MediaPlayerUtil.getInstance().getMediaDuration(filePath)));
                        fileBean.setFileType(2);
                        fileBean.setMsgType(1);
                        fileList.add(fileBean);
                        showFilesUpdate();
                    }else if(NativeFileUtil.isOfficeByFilePath(filePath)){
                        FileBean fileBean = new FileBean();
                        fileBean.setFilePath(filePath);
                        fileBean.setFileType(3);
                        fileBean.setMsgType(1);
                        fileList.add(fileBean);
                        showFilesUpdate();
                    }else{
                        showToastMsg("无法选择该文件类型");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastMsg("该文件无法被选择");
                }
                break;
            // Any other request code that comes back with RESULT_OK throws an
            // IllegalStateException.
            default:
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    @Override
    public void resultHomeworkSubmit(boolean success, String msg) {
        super.resultHomeworkSubmit(success, msg);
        // The flag is cleared whatever the outcome, so the user can retry after a failure.
        isSending = false;
        showToastMsg(msg);
        if(success){
            onResult();
        }
    }

    //播放录音
    private void audioPlay(FileBean fileBean) {
        // The play listener writes playing state and progress into the bean and redraws the whole
        // grid, which is how the icon shows progress.
        AudioPlayUtil.getInstance().setDataSource(fileBean.getFilePath()).setPlayListener((isPlay, progress) -> {
            fileBean.setIsPlay(isPlay);
            fileBean.setProgress(progress);
            fileAdapter.notifyDataSetChanged();
        }).onStartPlay();
    }

    // Stops the shared player whatever item it is playing.
    private void stopAudioPlay() {
        AudioPlayUtil.getInstance().onStopPlay();
    }

    // Images always come before other attachments in files, because imageList is added first. The
    // list is refilled in place, keeping the same object that was given to the adapter's
    // constructor, and the grid is hidden when the list is empty.
    private void showFilesUpdate() {
        files.clear();
        files.addAll(imageList);
        files.addAll(fileList);
        fileAdapter.notifyDataSetChanged();
        if(files.size() > 0){
            fileRv.setVisibility(View.VISIBLE);
        }else{
            fileRv.setVisibility(View.GONE);
        }
        // The attachment count changes the right-button state, so textChange is rerun here.
        textChange();
    }

    /**
     * 展示语音录制弹窗
     */
    private void showRecordAudioDialog(){
        RecordAudioDialog recordAudioDialog = new RecordAudioDialog();
        recordAudioDialog.setDoneListener((outPath, time) -> {
            FileBean fileBean = new FileBean();
            fileBean.setFilePath(outPath);
            fileBean.setFileType(2);
            fileBean.setMsgType(1);
            // The recorded duration is stored as text in fileParam, the same field used for picked
            // audio files.
            fileBean.setFileParam(String.valueOf(time));
            fileList.add(fileBean);
            showFilesUpdate();
            AppLogger.e("录音文件路径=" + outPath);
            // The dialog is dismissed only after the recording has been added to the list.
            recordAudioDialog.dismiss();
        });
        recordAudioDialog.show(getSupportFragmentManager(), "notify");
    }

    private void onResult(){
        Intent intent = new Intent();
        // The caller can read isRefresh to learn that data changed.
        intent.putExtra("isRefresh", true);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the base back handling, which also runs after a successful
        // submit through onResult.
        KeyboardUtils.hideKeyboard(contentEd);
    }

    // Sends the stop broadcast through the application context, so receivers elsewhere in the app
    // can stop playback.
    private void stopMediaPlay(){
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(), ReceiverCommon.GLL_SERVICE_STOP, null);
    }
}
