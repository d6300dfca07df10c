/*
 * Shows the class-zone feed for the class whose qId is saved in shared preferences. It merges
 * unsent posts from the offline table with pages fetched by the presenters, and lets the user
 * post, like, comment, reply, delete and open details. A refresh looks up the class record, fills
 * the header, reloads the offline rows and then asks the presenter for the first page. The
 * presenter callbacks rebuild `list` as offline rows followed by `netList`, and later pages are
 * appended to it. Broadcasts from the upload service and from push handling change send progress,
 * send states and single entries in place.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.base.ImmersionBaseFragment;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.push.ClasszonePushReceiveBean;
import cn.telbevo.ps.push.NewMsgMarkUtil;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.child.ChildDetailActivity;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneMeRelatedActivity;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneMsgDetailActivity;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneReleaseActivity;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneMsgAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgDbUtil;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgOfflineDbUtil;
import cn.telbevo.ps.ui.classzone.mvp.ClasszonePresenter;
import cn.telbevo.ps.ui.classzone.mvp.ClasszoneRepliePresenter;
import cn.telbevo.ps.ui.classzone.mvp.ClasszoneZanPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneReplieView;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneView;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneZanView;
import cn.telbevo.ps.ui.classzone.services.ClasszoneMsgService;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthDbUtil;
import cn.telbevo.ps.ui.contacts.mvp.ContactsChildPresenter;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.punchin.PunchinDetailActivity;
import cn.telbevo.ps.ui.punchin.PunchinTaskActivity;
import cn.telbevo.ps.ui.punchin.PunchinTaskDetailActivity;
import cn.telbevo.ps.util.CameraUtil;
import cn.telbevo.ps.util.MatisseUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.VideoRecorderUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.util.umeng.UmengEvent;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.dialog.MediaSelectDialog;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.dialog.NormalListDialog;
import cn.telbevo.ps.view.emoteview.EmoteInputView;
import cn.telbevo.ps.view.emoteview.EmoticonsEditText;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;
import cn.telbevo.ps.view.popupwindow.ClasszoneMorePopupwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@CreatePresenter(presenter = { ContactsChildPresenter.class, ClasszonePresenter.class, ClasszoneZanPresenter.class, ClasszoneRepliePresenter.class })
public class ClasszoneFragment extends ImmersionBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, IClasszoneView, IClasszoneZanView, IClasszoneReplieView, ClasszoneMsgAdapter.IClasszoneFunctionListener {

    @BindView(R.id.title_view) TitleBarView titleView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    // The bottom bar also carries state in view tags. This layout's tag holds the id of the
    // message being commented on, `contentEd`'s tag holds the tapped item's position as an
    // Integer, and `sendBtn`'s tag holds the id of the reply being answered, or "0" for a plain
    // comment.
    @BindView(R.id.bottom_layout) LinearLayout bottomLayout;
    @BindView(R.id.keyboard_btn) Button keyboardBtn;
    @BindView(R.id.content_ed) EmoticonsEditText contentEd;
    @BindView(R.id.emote_btn) Button emoteBtn;
    @BindView(R.id.send_btn) TextView sendBtn;
    @BindView(R.id.emote_view) EmoteInputView emoteView;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    // Set in `onAttach` by a cast, so this fragment must be hosted by a HomeActivity.
    HomeActivity homeActivity;

    @PresenterVariable private ClasszonePresenter mPresenter;
    @PresenterVariable private ClasszoneZanPresenter zanPresenter;
    @PresenterVariable private ClasszoneRepliePresenter repliePresenter;

    private LinearLayoutManager llm;
    private ClasszoneMsgAdapter adapter;
    private ViewHolder headerHolder;
    // Class/child record for the current qId. It stays null when no record matches, and then the
    // header and the post button are hidden and the like path cannot be used.
    private Child unit;

    // Request codes for `startActivityForResult`, matched again in `onActivityResult`.
    private final int RESULT_SELECT_CAMERA = 100, RESULT_SELECT_IMAGE = 101, RESULT_SELECT_VIDEO = 102;
    private final int RESULT_DETAIL = 201, RESULT_TASK_DETAIL = 202, RESULT_PUNCHIN_DETAIL = 203;

    // Set when the camera is launched from the media dialog, and read back when
    // `RESULT_SELECT_CAMERA` returns.
    private String photoPath;
    // `list` is the same instance the adapter was built with, so every change needs a
    // `notifyDataSetChanged`; it holds offline rows first and network rows after them.
    // `offlineList` mirrors the offline table, and its objects are shared with `list`. `netList`
    // keeps every fetched page, so the feed can be rebuilt without fetching again.
    private List<ClasszoneMsg> list = new ArrayList<>(),
            offlineList = new ArrayList<>(), netList = new ArrayList<>();
    // When true, lets `showLoading` show the overlay even though the feed already has rows.
    private boolean isShowDiglog = false;

    public static ClasszoneFragment newInstance() {
        ClasszoneFragment fragment = new ClasszoneFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_fragment_classzone;
    }

    // The order matters. `initView` creates the adapter that `initEvent` attaches listeners to,
    // and the receiver is registered before the first load starts.
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initEvent();
        regReceiver();
        initData();
    }

    // Status bar with a dark-primary colour and dark icons, plus a white navigation bar.
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    // The overlay appears only on an empty feed, unless `isShowDiglog` is set, and only while the
    // fragment is visible. For example, a swipe refresh over 12 shown rows with the flag false
    // shows no overlay, only the swipe spinner.
    @Override
    public void showLoading() {
        if (list.size() != 0 && !isShowDiglog) return;
        if (isVisible) super.showLoading();
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setRightClick(view -> onRightBtn());
        keyboardBtn.setOnClickListener(view -> onKeyboard());
        emoteBtn.setOnClickListener(view -> onEmote());
        sendBtn.setOnClickListener(view -> onSendComment());

        // Any scroll state above 0 (dragging or settling) hides the comment bar, which also saves
        // the typed text as a draft.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState > 0) {
                    hideCommentInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        adapter.setFunctionListener(this);
        // Routes by message type: 0 opens the post detail, 1 the punch-in task, and 2 the punch-in
        // record. Rows without a msgId, which are the local unsent posts, are ignored. The
        // position is sent along so the detail screen can return it for an in-place update.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ClasszoneMsg msg = (ClasszoneMsg) adapter.getItem(position);
            if (msg == null || TextUtils.isEmpty(msg.getMsgId())) return;
            if (msg.getType() == 0) {
                Intent intent = new Intent(mActivity, ClasszoneMsgDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("msg", msg);
                intent.putExtra("qId", msg.getqId());
                startActivityForResult(intent, RESULT_DETAIL);
            } else if (msg.getType() == 1) {
                Intent intent = new Intent(mActivity, PunchinTaskDetailActivity.class);
                intent.putExtra("clockId", msg.getDataId());
                intent.putExtra("clockName", msg.getTitle());
                startActivityForResult(intent, RESULT_TASK_DETAIL);
            } else if (msg.getType() == 2) {
                Intent intent = new Intent(mActivity, PunchinDetailActivity.class);
                intent.putExtra("msgId", msg.getMsgId());
                intent.putExtra("position", position);
                startActivityForResult(intent, RESULT_PUNCHIN_DETAIL);
            }
        });
        adapter.setOnItemChildClickListener(((adapter1, view, position) -> {
            ClasszoneMsg msg = (ClasszoneMsg) adapter1.getItem(position);
            switch (view.getId()) {
                case R.id.item_error_send: // 重新发送
                    offlineMsgResend(msg);
                    break;
                case R.id.item_error_del: // 删除
                    offlineMsgDelete(msg);
                    break;
                case R.id.zan_btn: // 赞&取消赞操作
                    // An empty zanId means the user has not liked the message, so a like is added.
                    // A zanId of "0" is treated as a like the server never stored, so it is only
                    // removed locally through `resultMsgZanDel`. Any other id is deleted on the
                    // server first.
                    String zanId = msg.getZanId();

                    if (TextUtils.isEmpty(zanId)) {
                        msgZanAdd(msg.getMsgId());
                    } else {
                        if ("0".equals(zanId)) {
                            // 网络传输失败下不操作
                            resultMsgZanDel(msg.getMsgId(), zanId);
                        } else {
                            msgZanDel(msg.getMsgId(), zanId);
                        }
                    }
                    break;
                case R.id.more_btn: // 更多点击
                    // Type 2 is shown when the current user created the message, and type 1
                    // otherwise.
                    int showType = 1;
                    if (msg.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                        showType = 2;
                    }
                    new ClasszoneMorePopupwindow().show(mActivity, view, showType, new ClasszoneMsgMoreCallBack(this, msg));
                    break;
                case R.id.punchin_btn: // 打卡按钮
                    // Same target as a click on a type-1 row: the punch-in task detail, which may
                    // ask for a refresh on return.
                    Intent intent = new Intent(mActivity, PunchinTaskDetailActivity.class);
                    intent.putExtra("clockId", msg.getDataId());
                    intent.putExtra("clockName", msg.getTitle());
                    startActivityForResult(intent, RESULT_TASK_DETAIL);
                    break;
            }
        }));
    }

    // The header must be inflated before `setHeaderView`. `setHeaderAndEmpty(true)` keeps the
    // header visible together with the empty view when the list is empty.
    private void initView() {
        inieHeadView();
        emoteView.setEditText(contentEd);

        adapter = new ClasszoneMsgAdapter(mActivity, list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        llm = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(llm);
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        initEmptyView(R.mipmap.icon_normal_null_data);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setHeaderView(headerHolder.rootView);
    }

    // Also reached from the switch-unit broadcast, so a class switch reloads through the same
    // path.
    private void initData() {
        onRefresh();
    }

    // A tap on the header opens the child detail, but only once a class record has been loaded.
    private void inieHeadView() {
        View view = View.inflate(getActivity(), R.layout.classzone_item_header, null);
        headerHolder = new ViewHolder(view);
        headerHolder.headerMeRelated.setOnClickListener(view1 -> startActivity(new Intent(mActivity, ClasszoneMeRelatedActivity.class)));
        headerHolder.headerPunchin.setOnClickListener(view1 ->{
            UmengEvent.onEvent(mActivity, "zoneMission");
            startActivity(new Intent(mActivity, PunchinTaskActivity.class));
        });
        headerHolder.rootView.setOnClickListener(view1 -> {
            if (null != unit) {
                Intent intent = new Intent(getActivity(), ChildDetailActivity.class);
                intent.putExtra("stuId", unit.getStuId());
                startActivity(intent);
            }
        });
    }

    // The media dialog opens only from the permission callback, so the camera and video options
    // are never offered without the permissions being asked for first.
    private void onRightBtn() {
        PermissionsUtil.openVideoPermissions(mActivity, pass -> showMediaDialog());
    }

    private void offlineMsgDelete(ClasszoneMsg msg) {
        offlineMsgDeleteDialog(msg.getTempId());
    }

    // Resends nothing without a network. Only entries with a state above 2 are reset to 0, both in
    // memory and in the offline table. The service is then told to restart every pending offline
    // upload, not only this entry.
    private void offlineMsgResend(ClasszoneMsg msg) {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            showToastMsg(UiUtils.getString(R.string.network_text));
            return;
        }
        if (msg.getSendState() > 2) {
            msg.setSendState(0);
            ClasszoneMsgOfflineDbUtil.getInstance().updateMsgStsteByTempId(msg.getTempId(), 0);
            // 重新上传
            ClasszoneMsgService.getInstance(mActivity).restartAllOfflineUpload();
        }
    }

    // 隐藏底部输入框
    private void hideCommentInput() {
        // Saves the current text as a draft under the message id in the bar's tag before hiding,
        // so reopening the bar for the same message restores it.
        commentDraftMap.put((String) bottomLayout.getTag(), contentEd.getText().toString());
        bottomLayout.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(contentEd);
    }

    // 显示底部输入框
    private void showCommentInput(int position) {
        bottomLayout.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(contentEd);
        // When a keyboard height above 200 px has already been measured, the scroll is done at
        // once. Otherwise `keyborad` first waits for a layout pass to measure the keyboard.
        if(keyH > 200) {
            listViewScollToBottom(position);
        }else {
            keyborad(position);
        }

    }

    // 初始化底部输入框
    private void initBottomInput(){
        // Resets every tag to its default (message "0", position 0, reply "0") and clears the text
        // before hiding. Because of this order, the draft saved by `hideCommentInput` is an empty
        // string under "0".
        bottomLayout.setTag("0");
        contentEd.setTag(0);
        sendBtn.setTag("0");
        contentEd.setText("");
        contentEd.setHint("评论");
        hideCommentInput();
    }

    // Saves the qId again, fills the title and header, and shows the opened state as disabled when
    // smsFlag is 1. It then allows the post button and starts loading.
    private void initUnit(Child data) {
        unit = data;
        SharePrefUtil.getInstance().saveClasszoneQid(unit.getqId());

        titleView.setTitleText(data.getUnitName());
        headerHolder.headerName.setText(data.getStuName());
        headerHolder.headerPv.setText(data.getUnitName());
        headerHolder.headerIv.setImageUrl(data.getAvatar(), R.mipmap.head_portrait_icon);
        if (data.getSmsFlag() == 1) {
            headerHolder.bugOpenState.setEnabled(false);
            headerHolder.bugOpenState.setText("已开通");
        } else {
            headerHolder.bugOpenState.setEnabled(true);
            headerHolder.bugOpenState.setText("未开通");
        }
        initAuth(true);
        onRefreshLoad();
    }

    // The offline rows are read before the request so that the refresh callback can put them on
    // top. "0" is the start id for the first page, while load-more passes the last msgId instead.
    private void onRefreshLoad() {
        // 加载本地离线数据
        offlineList.clear();
        offlineList.addAll(ClasszoneMsgOfflineDbUtil.getInstance().queryAllMsg());
        mPresenter.classzoneMsgListRefresh("0", SharePrefUtil.getInstance().getClaszoneQid());
    }

    @Override
    public void onRefresh() {
        // The local `unit` here shadows the field; the field is set only inside `initUnit`. With
        // no record for the saved qId, the feed is cleared and the spinner is stopped, because no
        // request will run to stop it.
        String qId = SharePrefUtil.getInstance().getClaszoneQid();
        Child unit = UnitInfoAuthDbUtil.getInstance().queryUnitChildByQid(qId);
        if (unit != null){
            initUnit(unit);
        } else {
            initAuth(false);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The msgId of the last row is the paging cursor, so this relies on `list` holding at
        // least one row.
        ClasszoneMsg lastItemMsg = list.get(list.size() - 1);
        mPresenter.classzoneMsgListLoadmore(lastItemMsg.getMsgId(), SharePrefUtil.getInstance().getClaszoneQid());
    }

    // Rebuilds the feed from the offline table and the cached network pages, without a network
    // call. For example, 2 offline rows and 20 cached rows give 22 rows, with the 2 unsent posts
    // on top.
    private void refreshOfflineMsg() {
        offlineList.clear();
        offlineList.addAll(ClasszoneMsgOfflineDbUtil.getInstance().queryAllMsg());
        list.clear();
        if (offlineList.size() > 0) list.addAll(offlineList);
        list.addAll(netList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than `RESULT_OK`, such as a cancelled picker or camera, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_CAMERA:
                    ArrayList<String> loadPaths = new ArrayList<>();
                    loadPaths.add(photoPath);
                    Intent intent = new Intent(mActivity, ClasszoneReleaseActivity.class);
                    intent.putExtra("images", loadPaths);
                    startActivity(intent);
                    break;
                case RESULT_SELECT_IMAGE:
                    // The picker is opened with a limit of 9 in `showMediaDialog`. The cast
                    // assumes the helper returns an ArrayList, and the size check drops the entry
                    // at index 9 if more come back.
                    List<String> paths = MatisseUtil.getImageResultPath(data);
                    if (null != paths) {
                        ArrayList<String> images = (ArrayList<String>) paths;
                        if (images.size() > 9) {
                            images.remove(9);
                        }
                        Intent intent1 = new Intent(mActivity, ClasszoneReleaseActivity.class);
                        intent1.putExtra("images", images);
                        startActivity(intent1);
                    }
                    break;

                case RESULT_DETAIL:
                    // The detail screen returns the position it was given. The bounds check skips
                    // the update when the list has shrunk meanwhile, for example after a refresh.
                    int position = data.getIntExtra("position", -1);
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    ClasszoneMsg msg = (ClasszoneMsg) data.getSerializableExtra("msg");
                    if (position > -1 && list.size() > position) {
                        if (isDelete) {
                            list.remove(position);
                        } else {
                            list.set(position, msg);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case RESULT_TASK_DETAIL: // 打卡任务返回
                    // The task screen asks for a full reload only when something changed there.
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                    if (isRefresh) {
                        onRefresh();
                    }
                    break;
                case RESULT_PUNCHIN_DETAIL: // 打卡信息详情返回
                    // The punch-in record screen only reports deletions; an update without
                    // deletion just redraws.
                    int posi = data.getIntExtra("position", -1);
                    boolean isDel = data.getBooleanExtra("isDelete", false);
                    if (posi > -1 && list.size() > posi) {
                        if(isDel) {
                            list.remove(posi);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    // Switches from the emoji panel back to the soft keyboard.
    private void onKeyboard() {
        emoteBtn.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteView.setVisibility(View.GONE);
        contentEd.setFocusable(true);
        KeyboardUtils.showKeyboard(contentEd);
    }

    // Switches from the soft keyboard to the emoji panel, which writes into `contentEd` as set up
    // in `initView`.
    private void onEmote() {
        emoteBtn.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(contentEd);
    }

    private void onSendComment() {
        // These tags are set by `showBottomCommentView` before the bar is shown. Whitespace-only
        // text is rejected, and the bar is reset before the request goes out; the new reply
        // arrives later through `resultMsgReplieAdd`.
        String msgId = (String) bottomLayout.getTag();
        int position = (int) contentEd.getTag();
        String replieId = (String) sendBtn.getTag(); // 回复人id
        String content = contentEd.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            showToastMsg("请输入评论内容!");
            return;
        }

        // 初始化底部输入框
        initBottomInput();
        repliePresenter.classzoneReplieAdd(msgId, replieId, content);
    }

    // 用于存策回复数据 下次输入
    private Map<String, String> commentDraftMap = new HashMap<>();

    // When replying to someone, the hint and the reply id come from that reply. A plain comment
    // uses "0" as the reply id. The message id and the position are stored in tags before
    // `showCommentInput`, which uses the position to scroll.
    private void showBottomCommentView(int position, String msgId, ClasszoneReplie replie) {
        // 显示保存的草稿
        contentEd.setText(commentDraftMap.get(msgId));
        if (replie != null) {
            contentEd.setHint("回复" + replie.getPersonName());
            sendBtn.setTag(replie.getId()); // 回复人id
            keyboardBtn.setTag(replie.getPersonName());
        } else {
            contentEd.setHint("评论");
            sendBtn.setTag("0");
        }
        bottomLayout.setTag(msgId); // 备注评论信息id
        contentEd.setTag(position); // 备注点击item 位置
        showCommentInput(position);
    }

    // 选择媒体方式
    private void showMediaDialog() {
        MediaSelectDialog mediaSelectDialog = new MediaSelectDialog();
        mediaSelectDialog.show(getChildFragmentManager(), "classzone");
        mediaSelectDialog.setOnItemClickListener(v -> {
            switch (v.getId()) {
                case R.id.text_btn:
                    startActivity(new Intent(mActivity, ClasszoneReleaseActivity.class));
                    mediaSelectDialog.dismiss();
                    break;
                case R.id.camera_btn:
                    photoPath = CameraUtil.takePicture(this, RESULT_SELECT_CAMERA);
                    mediaSelectDialog.dismiss();
                    break;
                case R.id.photo_btn:
                    MatisseUtil.multipleImage(this, 9, RESULT_SELECT_IMAGE);
                    mediaSelectDialog.dismiss();
                    break;
                case R.id.video_btn:
                    stopMediaPlay();
                    VideoRecorderUtil.videoRecorer(mActivity, RESULT_SELECT_VIDEO, 30);
                    mediaSelectDialog.dismiss();
                    break;
            }
        });
    }

    private void stopMediaPlay() {
        // Sent through the application context to the `GLL_SERVICE_STOP` action; this class itself
        // does not listen for it.
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(), ReceiverCommon.GLL_SERVICE_STOP, null);
    }

    // Offered only for the user's own replies. The click handler matches by label text, so the
    // labels added to the list and the strings compared below must stay identical.
    private void showCommentItemDialog(ClasszoneReplie replie) {
        List<String> list = new ArrayList<>();
        list.add("复制");
        list.add("删除");
        NormalListDialog normalListDialog = new NormalListDialog();
        normalListDialog.setItemData(list);
        normalListDialog.setItemClickListener((position, data) -> {
            if ("复制".equals(data)) {
                copyText(replie.getContent());
            } else if ("删除".equals(data)) {
                repliePresenter.classzoneReplieDel(replie.getMsgId(), replie.getId());
            }
            normalListDialog.dismiss();
        });
        normalListDialog.show(getFragmentManager(), "classzone_item");
    }

    @SuppressWarnings("deprecation")
    private void copyText(String content) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        }
        showToastMsg("已复制到黏贴板");
    }

    // 点赞
    private void msgZanAdd(String msgId) {
        // Adds a placeholder like before the request so the row updates at once. It has id "0",
        // user type 2 and a name built from the child's name, and `resultMsgZanAdd` later swaps it
        // for the server's record. This needs `unit` to be loaded.
        ClasszoneZan zan = new ClasszoneZan();
        zan.setId("0");
        zan.setCreatorId(SharePrefUtil.getInstance().getUserId());
        zan.setPersonName(String.format("%s家长", unit.getStuName()));
        zan.setMsgId(msgId);
        zan.setUserType(2);
        zan.setqId(SharePrefUtil.getInstance().getClaszoneQid());
        zan.setCreatedate(System.currentTimeMillis());
        for (int i = 0; i < list.size(); i++) {
            ClasszoneMsg msg = list.get(i);
            if (!TextUtils.isEmpty(msg.getMsgId()) && msg.getMsgId().equals(msgId)) {
                List<ClasszoneZan> zans = msg.getZans();
                if (zans == null) {
                    zans = new ArrayList<>();
                }
                zans.add(zan);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        zanPresenter.classzoneMsgZanAdd(msgId);
    }

    private void msgZanDel(String msgId, String zanId){
        zanPresenter.classzoneMsgZanDel(msgId, zanId);
    }

    // The flag is true when a class record was found. The post button appears only if, in
    // addition, msgPower is above 0. When false, the shown and cached pages and the local message
    // table are cleared, while `offlineList` is kept.
    private void initAuth(boolean bool) {
        titleView.setRightIconVisiaility(bool && unit != null && unit.getMsgPower() > 0 ? View.VISIBLE : View.GONE);
        headerHolder.rootView.setVisibility(unit == null ? View.GONE : View.VISIBLE);
        if (!bool) {
            list.clear();
            netList.clear();
            adapter.notifyDataSetChanged();
            ClasszoneMsgDbUtil.getInstance().deleteAllMsg(); // 清空本地消息表定义
        }
    }

    // Asks for confirmation and then requests the delete. The row is removed only when
    // `resultMsgDelete` reports success.
    final void msgDeleteDialog(String msgId) {
        isShowDiglog = true;
        NormalDialog deleteDialog = new NormalDialog();
        deleteDialog.setContentText("确定删除该消息吗?");
        deleteDialog.setOnClickListener(v -> {
            mPresenter.classzoneMsgDelete(msgId);
            deleteDialog.dismiss();
        });
        deleteDialog.show(getFragmentManager(), "classzone_msg_delete");
        isShowDiglog = false;
    }

    // An unsent post exists only locally, so it is deleted from the offline table by tempId and
    // the feed is rebuilt, with no request.
    private void offlineMsgDeleteDialog(String tempId) {
        NormalDialog deleteDialog = new NormalDialog();
        deleteDialog.setContentText("确定删除该消息吗?");
        deleteDialog.setOnClickListener(v -> {
            ClasszoneMsgOfflineDbUtil.getInstance().deleteMsgByTempId(tempId);
            refreshOfflineMsg();
            deleteDialog.dismiss();
        });
        deleteDialog.show(getFragmentManager(), "classzone_msg_delete");
    }

    @Override
    public void onErrorView(int type, String code) {
        super.onErrorView(type, code);
        if (type == 2) {
            list.clear();
            ClasszoneMsgDbUtil.getInstance().deleteAllMsg();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadState() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultMsgDelete(String msgId) {
        Iterator<ClasszoneMsg> iterator = list.iterator();
        while (iterator.hasNext()) {
            ClasszoneMsg msg = iterator.next();
            if (msgId.equals(msg.getMsgId())) { // 一条数据本地一条数据网络
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }

        Iterator<ClasszoneMsg> iteratorNet = netList.iterator();
        while (iteratorNet.hasNext()) {
            ClasszoneMsg msg = iteratorNet.next();
            if (msgId.equals(msg.getMsgId())) { // 一条数据本地一条数据网络
                iteratorNet.remove();
                break;
            }
        }
    }

    @Override
    public void resultMsgDetail(ClasszoneMsg msg) {
        list.add(0, msg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resultMsgList(boolean isRefresh, List<ClasszoneMsg> nets) {
        if (isRefresh) {
            String qId = SharePrefUtil.getInstance().getClaszoneQid();
            NewMsgMarkUtil.updateNewMsgMark(mActivity, qId);
            SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_UNIT + qId, false);
            BroadcastUtils.sendBroadcastValue(getActivity(), ReceiverCommon.PUSH_HOME_MARK_REFRESH, "push_home_mark_refresh", "refresh");
            list.clear();
            netList.clear();
            list.addAll(offlineList); // 本地离线数据
        }
        netList.addAll(nets);
        list.addAll(nets);
        if (nets.size() >= 10) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultMsgZanAdd(String msgId, ClasszoneZan zan) {
        for (int i = 0; i < list.size(); i++) {
            ClasszoneMsg msg = list.get(i);
            if (msgId.equals(msg.getMsgId())) {
                List<ClasszoneZan> zans = msg.getZans();
                if (zans != null) {
                    Iterator<ClasszoneZan> iterator = zans.iterator();
                    while (iterator.hasNext()) {
                        ClasszoneZan zaned = iterator.next();
                        if (zaned.getCreatorId().equals((SharePrefUtil.getInstance().getUserId())) && 2 == zaned.getUserType())
                            if ("0".equals(zaned.getId())) {
                                iterator.remove();
                                break;
                            }
                    }
                    zans.add(zan);
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
                break;
            }
        }
    }

    @Override
    public void resultMsgZanDel(String msgId, String zanId) {
        for (int i = 0; i < list.size(); i++) {
            ClasszoneMsg msg = list.get(i);
            if (msgId.equals(msg.getMsgId())) {
                List<ClasszoneZan> zans = msg.getZans();
                if (zans != null) {
                    Iterator<ClasszoneZan> iterator = zans.iterator();
                    while (iterator.hasNext()) {
                        ClasszoneZan zaned = iterator.next();
                        if (zaned.getCreatorId().equals(SharePrefUtil.getInstance().getUserId()) && 2 == zaned.getUserType()) {
                            iterator.remove();
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void resultMsgReplieAdd(String msgId, ClasszoneReplie replie) {
        for (int i = 0; i < list.size(); i++) {
            ClasszoneMsg msg = list.get(i);
            if (msgId.equals(msg.getMsgId())) {
                List<ClasszoneReplie> replies = msg.getReplies();
                if (replies != null) {
                    Iterator<ClasszoneReplie> iterator = replies.iterator();
                    while (iterator.hasNext()) {
                        ClasszoneReplie replie1 = iterator.next();
                        if (TextUtils.isEmpty(replie1.getId())
                                && SharePrefUtil.getInstance().getUserId().equals(replie1.getCreatorId())) {
                            iterator.remove();
                            break;
                        }
                    }
                    replies.add(replie);
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
                break;
            }
        }
    }

    @Override
    public void resultMsgReplieDel(String msgId, String replieId) {
        for (int i = 0; i < list.size(); i++) {
            ClasszoneMsg msg = list.get(i);
            if (msgId.equals(msg.getMsgId())) {
                List<ClasszoneReplie> replies = msg.getReplies();
                if (replies != null) {
                    Iterator<ClasszoneReplie> iterator = replies.iterator();
                    while (iterator.hasNext()) {
                        ClasszoneReplie replie2 = iterator.next();
                        if (replie2.getId().equals(replieId)) {
                            iterator.remove();
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header's red mark follows a push flag that can change while the fragment is in the
        // background, so it is checked again on each resume.
        tabMark();
    }

    private void tabMark() {
        if (SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, false)) {
            headerHolder.headerRedMark.setVisibility(View.VISIBLE);
        } else {
            headerHolder.headerRedMark.setVisibility(View.GONE);
        }
    }

    // Registered once per view in `init` and removed in `onDestroyView`, so the receiver is live
    // only while the views it touches exist.
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.CLASSZONE_REFRESH_LIST);
        filter.addAction(ReceiverCommon.CLASSZONE_REFRESH_OFFLINE_LIST);
        filter.addAction(ReceiverCommon.CLASSZONE_UPLOAD_PROGRESS_UPDATE);
        filter.addAction(ReceiverCommon.CLASSZONE_UPLOAD_STATE);
        filter.addAction(ReceiverCommon.CLASSZONE_SWITCH_UNIT);
        filter.addAction(ReceiverCommon.PUSH_CLASSZONE);
        BroadcastUtils.registerReceiver(mActivity, receiver, filter);
    }

    private void unRegRecviver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(mActivity, receiver);
        }
    }

    // Progress and state updates search `offlineList`, whose objects are the same ones shown in
    // `list`, so changing an entry changes its row directly. Progress also forces send state 2. A
    // refresh broadcast with no qId, or with the current qId, reloads the feed; one for another
    // class is ignored.
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ReceiverCommon.CLASSZONE_SWITCH_UNIT)) {
                initData();
            } else if (action.equals(ReceiverCommon.CLASSZONE_REFRESH_LIST)) { // 刷新指定班级数据
                String qid = intent.getStringExtra("qId");
                if (TextUtils.isEmpty(qid) || qid.equals(SharePrefUtil.getInstance().getClaszoneQid())) {
                    onRefresh();
                }
            } else if (action.equals(ReceiverCommon.CLASSZONE_REFRESH_OFFLINE_LIST)) {// 刷新离线数据
                refreshOfflineMsg();
            } else if (action.equals(ReceiverCommon.CLASSZONE_UPLOAD_PROGRESS_UPDATE)) {// 上传中
                String tempId = intent.getStringExtra("tempId");
                int progress = intent.getIntExtra("cz_progress", 0);
                for (ClasszoneMsg msg : offlineList) {
                    if (!TextUtils.isEmpty(msg.getTempId()) && msg.getTempId().equals(tempId)) {
                        msg.setSendState(2);
                        msg.setProgress(progress);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (action.equals(ReceiverCommon.CLASSZONE_UPLOAD_STATE)) {
                String tempId = intent.getStringExtra("tempId");
                int result = intent.getIntExtra("state", 0);
                for (ClasszoneMsg msg : offlineList) {
                    if (!TextUtils.isEmpty(msg.getTempId()) && msg.getTempId().equals(tempId)) {
                        msg.setSendState(result);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (action.equals(ReceiverCommon.PUSH_CLASSZONE)) {
                ClasszonePushReceiveBean receiveBean = (ClasszonePushReceiveBean) intent.getSerializableExtra("push_classzone");
                if (receiveBean != null) {
                    initPushClasszone(receiveBean);
                }
            }
        }
    };

    // Works only while the fragment is visible, a class is loaded and smsFlag is 1. Type 1, a new
    // post in the current class, fetches that message. Type 2 and type 3 are a like or a reply
    // from another user in the current class, and are merged locally without a full reload.
    private void initPushClasszone(ClasszonePushReceiveBean receiveBean) {
        tabMark();
        if (getUserVisibleHint() && unit != null && unit.getSmsFlag() == 1) { // 可见fragment 以及已开通
            if (receiveBean.getMsgType() == 1 && receiveBean.getqId().equals(SharePrefUtil.getInstance().getClaszoneQid())) { // 当前班级&消息有效
                isShowDiglog = false;
                mPresenter.classzoneMsgDetail(receiveBean.getMsgId());
            } else if (receiveBean.getMsgType() == 2) {
                // 点赞只更新数据,其它走网络更新
                ClasszoneZan zan = receiveBean.getZan();
                if (zan.getqId().equals(SharePrefUtil.getInstance().getClaszoneQid())
                        && !zan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                    // 当前班级消息 && 非本人点赞，通知更新点赞数据
                    resultPushMsgZanAdd(receiveBean.getZan().getMsgId(), receiveBean.getZan());
                }
            } else if (receiveBean.getMsgType() == 3) {
                ClasszoneReplie replie = receiveBean.getReply();
                if (replie.getqId().equals(SharePrefUtil.getInstance().getClaszoneQid())
                        && !replie.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                    // 当前班级回复消息 && 非本人回复，通知更新回复数据
                    resultMsgReplieAdd(receiveBean.getReply().getMsgId(), receiveBean.getReply());
                }
            }
        }
    }

    // Removes any earlier like by the same creator before adding the pushed one, so repeated
    // pushes leave one like per person. A message without a like list is reloaded from the
    // network.
    private void resultPushMsgZanAdd(String msgId, ClasszoneZan zan) {
        for (int i = 0; i < list.size(); i++) {
            ClasszoneMsg msg = list.get(i);
            if (msgId.equals(msg.getMsgId())) {
                List<ClasszoneZan> zans = msg.getZans();
                if (zans != null) {
                    Iterator<ClasszoneZan> iterator = zans.iterator();
                    while (iterator.hasNext()) {
                        ClasszoneZan zaned = iterator.next();
                        if (zaned.getCreatorId().equals(zan.getCreatorId())) { // 防重复
                            iterator.remove();
                            break;
                        }
                    }
                    zans.add(zan);
                    adapter.notifyDataSetChanged();
                } else { // 刷新网络数据本地不做处理
                    onRefresh();
                }
                break;
            }
        }
    }

    // `keyH` is the last measured keyboard height in pixels, 0 until first measured. `isKey` turns
    // true after the first measurement, so the layout listener stops working after that.
    int keyH = 0;
    boolean isKey = false;
    /**
     *position 点击的item的下标
     */
    private void listViewScollToBottom(int position){
        //当最后一个只有部分可见时，lastVisiblePosition-firstVisiblePosition并不等于总的item个数，但是item的位置索引却是从0开始的。
        int firstVisiblePosition = llm.findFirstVisibleItemPosition();

        //获取最后一个可见的item的位置索引
        int lastViewInde = llm.findLastVisibleItemPosition();
        //获取要滚动到的子view在可见item中的位置索引
        View targetView = llm.getChildAt(position + 1 - firstVisiblePosition);
        int top, bottom;
        if (targetView == null) {
            top = 0;
            bottom = 0;
        }else
        {
            //获取子view的顶部在listview中的布局坐标
            top = targetView.getTop();
            bottom = targetView.getBottom();
        }
        Log.e("1111===", "top = " + top + " : bottom=" + bottom);
        offsetPX(position, bottom - top);
    }

    // Despite its name, `bottom` is the tapped row's height. The offset is the window height minus
    // the 48dp title, the measured bottom bar, the row height and the keyboard height, with 800
    // used when less than 200 was measured. For example, 1920 − 144 − 150 − 400 − 800 = 426 px at
    // a density of 3. Only the position and the offset reach the scroll call.
    private void offsetPX(int position, int bottom) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int Winheight = wm.getDefaultDisplay().getHeight();
        //Title
        //整个屏幕的高度-我的title高度，得到后面的滑动可滑动的高度
        int TitleBarHeight = DimenUtils.dp2px(48);
        int StatusHeight = WindowUtils.getStatusBarHeight(getContext());
        //Edit INPUT 输入框高度
        int BottomViewHeight = DimenUtils.dp2px(70);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        bottomLayout.measure(w, h);
        int edit_height = bottomLayout.getMeasuredHeight();
        int edit_width = bottomLayout.getMeasuredWidth();
        Log.e("---", "屏幕高:"+Winheight+
                ": title高= "+TitleBarHeight+
                " : 状态栏: "+StatusHeight+
                " : layout = "+edit_height
                +" : offset = "+(Winheight - TitleBarHeight- StatusHeight -edit_height - bottom - BottomViewHeight));
        // When the row's height is known, the scroll targets position − 1, and otherwise position.
        linearManagerScrollToPosition(bottom>0? position -1 : position,

                (Winheight - TitleBarHeight - edit_height - bottom)-(keyH < 200?800: keyH));
    }

    // The keyboard height is the root view's height minus the visible frame. The first value above
    // 200 px is kept in `keyH`, and the scroll is posted so it runs after this layout pass.
    private void keyborad(int position) {

        mainView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isKey) return;
                        Rect r = new Rect();
                        mainView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mainView.getRootView().getHeight();
                        int keyboardHeight = screenHeight - (r.bottom - r.top);
                        Log.e("Keyboard Size", "" + keyboardHeight);
                        if (keyboardHeight > 200) {
                            isKey = true;
                            keyH = keyboardHeight;
                            mHandler.post(() -> listViewScollToBottom(position));
                        }
                    }
                });
    }

    // Created with the fragment; posts run on the looper of the thread that built it.
    Handler mHandler = new Handler();

    // The scroll is posted so it runs after the current layout work, when the bar and the keyboard
    // have changed the visible height.
    private void linearManagerScrollToPosition(final int Position, final int offset) {
        Log.e("off", offset + "");
        mHandler.post(() -> {
            mActivity.runOnUiThread(() -> {
                llm.scrollToPositionWithOffset(Position, offset);
            });

        });
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (HomeActivity) activity;
    }


    @Override
    public void onDestroyView() {
        unRegRecviver();
        super.onDestroyView();
    }

    @Override
    public void onItemComment(int position, String msgId, ClasszoneReplie replie) {
        if (replie == null) { // 自定义评论
            showBottomCommentView(position, msgId, replie);
        } else {
            if (SharePrefUtil.getInstance().getUserId().equals(replie.getCreatorId())) { // 复制/删除
                showCommentItemDialog(replie);
            } else { // 回复指定人
                showBottomCommentView(position, msgId, replie);
            }
        }
    }

    @Override
    public void onClickImage(int position, int imgIndex, ClasszoneMsg msg) {
        if (!TextUtils.isEmpty(msg.getMsgId()) && msg.getFiles().size() > 9 && imgIndex == 8) {
            Intent intent = new Intent(mActivity, ClasszoneMsgDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("msg", msg);
            intent.putExtra("qId", msg.getqId());
            startActivityForResult(intent, RESULT_DETAIL);
        } else {
            Intent intent = new Intent(mActivity, MediaBrowseActivity.class);
            intent.putExtra("position", imgIndex);
            intent.putExtra("files", (ArrayList<FileBean>) msg.getFiles());
            startActivity(intent);
        }
    }

    @Override
    public void onClickVideo(int position, ClasszoneMsg msg) {
        FileBean bean = msg.getFiles().get(0);
        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
        intent.putExtra("filebean", bean);
        startActivity(intent);
    }

    // Holds the feed header's views, bound with ButterKnife. The header rows are wired in
    // `inieHeadView`, and `initUnit` and `tabMark` fill them.
    class ViewHolder {
        @BindView(R.id.header_me_related) RelativeLayout headerMeRelated;
        @BindView(R.id.header_punchin) RelativeLayout headerPunchin;
        @BindView(R.id.header_iv) CircleImageView headerIv;
        @BindView(R.id.header_name) TextView headerName;
        @BindView(R.id.header_pv) TextView headerPv;
        @BindView(R.id.header_child) TextView headerChild;
        @BindView(R.id.bug_open_state) TextView bugOpenState;
        @BindView(R.id.classzone_relation_red_mark)
        ImageView headerRedMark;

        View rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
            headerMeRelated.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 缺省布局
     */
    private void initEmptyView(int resId) {
        // Shown whenever `list` is empty. Because of `setHeaderAndEmpty(true)`, the header stays
        // above it.
        ItemEmptyView emptyView = new ItemEmptyView(mActivity);
        emptyView.initData(resId);
        adapter.setEmptyView(emptyView);
    }
}
