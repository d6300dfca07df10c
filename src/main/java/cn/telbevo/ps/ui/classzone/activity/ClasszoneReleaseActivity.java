/*
 * Lets the user compose a class-zone post from text and up to nine picked images, choose an album
 * to send it to, and publish it. Images can arrive through the launching intent or the picker;
 * both paths append to one list that the grid adapter displays and that becomes the message's file
 * list. Publishing checks the network, builds a ClasszoneMsg with send state 0, stores it in the
 * offline database, starts its upload, broadcasts a list refresh for the current class zone, and
 * closes the screen. The album chosen in the chooser activity is kept in classAlbum and supplies
 * the message's album id.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgOfflineDbUtil;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.services.ClasszoneMsgService;
import cn.telbevo.ps.util.MatisseUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.PLEditText;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.FileGridRvAdapter;
import cn.telbevo.ps.view.decoration.GridDividerItemDecoration;
import cn.telbevo.ps.view.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClasszoneReleaseActivity extends BaseActivity implements FileGridRvAdapter.IFileHandlerListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.content_ed)
    PLEditText contentEd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.send_to_text)
    TextView sendToText;
    @BindView(R.id.send_to_layout)
    RelativeLayout sendToLayout;

    /**
     * The cap is given to the grid adapter and also limits the picker to the slots still free.
     */
    private final int MAX_IMAGE_COUNT = 9;
    /**
     * Request codes for onActivityResult: 0 marks an image-picker result and 1 marks an
     * album-chooser result.
     */
    private final int RESULT_SELECT_IMAGE = 0;
    private final int RESULT_SELECT_ALBUM = 1;

    /**
     * This same list object is passed to the adapter, appended to by showImages, trimmed by
     * deleteFile and attached to the outgoing message.
     */
    List<FileBean> images = new ArrayList<>();
    FileGridRvAdapter adapter;
    ClassAlbum classAlbum = null;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_release;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    @OnClick(R.id.send_to_layout)
    public void onViewClicked() {
        // Opens the album chooser with the current class zone id and the chosen album's id. "0" is
        // sent when no album has been picked yet.
        Intent intent = new Intent(activity, ClasszoneChooseAlbumActivity.class);
        String qId = SharePrefUtil.getInstance().getClaszoneQid();
        intent.putExtra("qId", qId);
        String albumId = classAlbum == null ? "0" : classAlbum.getAlbumId();
        intent.putExtra("albumId", albumId);
        startActivityForResult(intent, RESULT_SELECT_ALBUM);
    }

    private void initView() {
        // Four columns, with a 32 divider that the decoration's boolean flag also applies, per its
        // own signature.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(activity, 32, true);
        adapter = new FileGridRvAdapter(activity, this, MAX_IMAGE_COUNT);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with the empty list; initData may fill it right after.
        adapter.setData(images);
    }

    private void initData() {
        // The extra is cast straight to ArrayList<String>, so a caller must send that type under
        // "images". A missing or empty list leaves the grid empty.
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("images");
        if (list == null || list.size() <= 0) return;
        showImages(list);
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        // Title-bar publish: on Wi-Fi it submits at once, on another network it first asks for
        // confirmation, and with no network it only shows a toast.
        titleView.setRightClick(v -> {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (NetworkUtils.isWifi(activity)) submitClasszone();
                else showNetworkDialog();
            } else showToastMsg("无网络, 请检查网络连接");
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case RESULT_SELECT_IMAGE:
                // Picked paths are added after any images already present. For example, 3 existing
                // plus 6 picked gives 9, which matches the limit that addFile passed to the
                // picker.
                List<String> paths = MatisseUtil.getImageResultPath(data);
                if (paths == null || paths.size() <= 0) return;
                showImages(paths);
                break;
            case RESULT_SELECT_ALBUM:
                // A null album leaves both the earlier choice and the label unchanged.
                ClassAlbum album = (ClassAlbum) data.getSerializableExtra("album");
                if (album == null) return;
                classAlbum = album;
                sendToText.setText(album.getName());
                break;
        }
    }

    private void submitClasszone() {
        String input = contentEd.getText().toString();
        // A post needs non-blank text or at least one image. Only the check trims; the untrimmed
        // text is what gets saved.
        if (TextUtils.isEmpty(input.trim()) && images.size() == 0) {
            showToastMsg("请输入班级圈内容或者选择图片");
            return;
        }
        KeyboardUtils.hideKeyboard(contentEd);
        String qId = SharePrefUtil.getInstance().getClaszoneQid();
        ClasszoneMsg msg = new ClasszoneMsg();
        msg.setPersonName(SharePrefUtil.getInstance().getNickName());
        msg.setMsgType(msgType());
        msg.setAvatarId("0");
        msg.setCreatedate(System.currentTimeMillis());
        msg.setCreatorId(SharePrefUtil.getInstance().getUserId());
        // The temporary id is the current time in milliseconds, written as a decimal string.
        msg.setTempId(String.valueOf(System.currentTimeMillis()));
        msg.setContent(input);
        msg.setFiles(images);
        msg.setqId(qId);
        // With no album chosen the album id field is "0", the same default the chooser receives.
        String qIds = classAlbum != null ? classAlbum.getAlbumId() : "0";
        msg.setqIds(qIds);
        msg.setSendState(0);
        // Every attached file is tagged with the class zone id before the message is stored.
        for (FileBean bean : images) {
            bean.setqId(qId);
        }
        // The message is written to the offline store before the upload starts, and the refresh
        // broadcast carries the class zone id so listeners can tell which zone changed.
        ClasszoneMsgOfflineDbUtil.getInstance().insertMsg(msg);
        ClasszoneMsgService.getInstance(activity).singleOfflineUpload(msg);
        BroadcastUtils.sendBroadcastIntent(BaseApplication.getInstance(),
                ReceiverCommon.CLASSZONE_REFRESH_LIST, broadcastReceiverIntent());
        onBackPressed();
    }

    private String msgType() {
        // A message with any image is "news"; one with only text is "text".
        return images.size() > 0 ? "news" : "text";
    }

    private Intent broadcastReceiverIntent() {
        Intent intent = new Intent();
        String qId = SharePrefUtil.getInstance().getClaszoneQid();
        intent.putExtra("qId", qId);
        return intent;
    }

    @Override
    public void deleteFile(int position, FileBean bean) {
        // Matching is by file path, not by position: the first entry with an equal path is removed
        // and the loop stops there.
        Iterator<FileBean> iterator = images.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getFilePath().equals(bean.getFilePath())) {
                iterator.remove();
                break;
            }
        }
        adapter.setData(images);
    }

    @Override
    public void addFile() {
        // The picker opens only if the permission callback reports it was granted. Its limit is
        // the free slots, e.g. 9 - 4 = 5.
        PermissionsUtil.openCameraPermissions(activity, granted -> {
            if (granted)
                MatisseUtil.multipleImage(activity, MAX_IMAGE_COUNT - images.size(), RESULT_SELECT_IMAGE);
        });
    }

    private void showImages(List<String> paths) {
        // Each path becomes a FileBean with file type 1 and message type 1, the values this screen
        // uses for images.
        for (String path : paths) {
            FileBean bean = new FileBean();
            bean.setFilePath(path);
            bean.setFileType(1);
            bean.setMsgType(1);
            images.add(bean);
        }
        adapter.setData(images);
    }

    /**
     * 使用非wifi网络提示
     */
    private void showNetworkDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("非wifi网络, 可能会消耗更多的流量, 是否继续发布?");
        // Confirming runs the full submit again, so the empty-post check still applies.
        dialog.setOnClickListener(v -> submitClasszone());
        dialog.show(getSupportFragmentManager(), "submit_classzone");
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling, so submit's close and the
        // title-bar back both end up here.
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(contentEd);
    }
}
