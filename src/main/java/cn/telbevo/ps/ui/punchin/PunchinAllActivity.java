/*
 * Shows a pull-to-refresh, paged list of punch-in messages and lets the user open, like, unlike,
 * report or delete each one. Both refresh and load-more go through doPunchinMsgList to the
 * presenter. The replies are handled by the overridden result methods, which edit the shared list
 * in place and then redraw the adapter. A like is shown at once as a placeholder entry with id
 * "0", which resultPunchinMsgZanAdd later swaps for the server's entry. Changes made in a detail
 * screen come back through onActivityResult, keyed by the list position that was passed out when
 * the row was clicked.
 */
package cn.telbevo.ps.ui.punchin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.activity.ClasszoneMsgDetailActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.punchin.adapter.PunchinAdapter;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.interfaces.IPunchinMsgListener;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;
import cn.telbevo.ps.view.popupwindow.ClasszoneMorePopupwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@CreatePresenter(presenter = PunchinPresenter.class)
public class PunchinAllActivity extends PunchinBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IPunchinMsgListener {


    /**
     * This field is filled by the MVP framework and is never assigned in this class; every server
     * request in the screen goes through it.
     */
    @PresenterVariable
    private PunchinPresenter presenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * This request code is used for both detail screens that are started for a result, and
     * onActivityResult acts only on this code.
     */
    private final int RESULT_DETAIL = 10;


    private String clockId;//所属的任务Id
    /**
     * stuId, clockId and dataType come from the launching intent and are sent unchanged with every
     * list request.
     */
    private String stuId;
    /**
     * Read from the extra named "dateType", defaulting to 1 when that extra is absent.
     */
    private int dataType;

    private LinearLayoutManager llm;
    /**
     * The adapter is built on this same instance, so every change must be made in place and
     * followed by a notify call, or the screen will not show it.
     */
    private List<Punchin> list = new ArrayList<>();
    private PunchinAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.punchin_activity_all_msg;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run first because it creates the adapter that initEvent uses, and initData
        // then starts the first load.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new PunchinAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setFunctionListener(this);
        llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        // Lets a header stay visible together with the empty view when there are no rows.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        initEmptyView(R.mipmap.punchin_empty_msg_icon);
        adapter.setLoadMoreView(new CustomLoadMoreView());
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());


        // Opens the detail screen for a result and passes the tapped position, so the returned
        // change can be written back to the same slot.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Punchin msg = (Punchin) adapter.getItem(position);
            Intent intent = new Intent(activity, PunchinDetailActivity.class);
            intent.putExtra("msgId", msg.getMsgId());
            intent.putExtra("position", position);
            startActivityForResult(intent, RESULT_DETAIL);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Punchin msg = (Punchin) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.punchin_btn:
                    Intent intentTask = new Intent(activity, PunchinTaskDetailActivity.class);
                    intentTask.putExtra("clockId", msg.getClockId());
                    intentTask.putExtra("clockName", msg.getTitle());
                    startActivity(intentTask);
                    break;

                case R.id.more_btn:
                    // The popup gets 2 only when the current user created the message, and 1 for
                    // anyone else's message.
                    int tag = 1;
                    if (msg.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                        tag = 2;
                    }
                    ClasszoneMorePopupwindow popupwindow = new ClasszoneMorePopupwindow();
                    popupwindow.show(activity, view, tag, new ClasszoneMorePopupwindow.IClasszoneMoreCallBack() {

                        @Override
                        public void onComplain() {
                            Intent intent = new Intent(activity, PunchinComplainActivity.class);
                            intent.putExtra("msgId", msg.getMsgId());
                            startActivity(intent);
                        }

                        @Override
                        public void onDelete() {
                            msgDeleteDialog(msg.getMsgId());
                        }
                    });
                    break;
                case R.id.zan_btn:
                    // The zan id chooses one of three paths: empty means not yet liked, so a like
                    // is added; "0" is the local placeholder from msgZanAdd, which is removed only
                    // locally with no request; any other id is sent to the server to cancel the
                    // like.
                    String zanId = msg.getZanId();
                    if (TextUtils.isEmpty(zanId)) {
                        msgZanAdd("家长", msg.getMsgId());
                        break;
                    }
                    if ("0".equals(zanId)) {
                        resultPunchinMsgZanDel(msg.getMsgId(), zanId);
                        break;
                    }
                    msgZanDel(msg.getMsgId(), zanId);
                    break;
            }
        });
    }


    private void initData() {
        Intent intent = getIntent();
        clockId = intent.getStringExtra("clockId");
        stuId = intent.getStringExtra("stuId");
        dataType = intent.getIntExtra("dateType", 1);
        // Loads the first page exactly as a pull-down refresh does.
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful detail result is used. A position of -1 or one past the end of the
        // list is ignored. A delete flag removes that row; otherwise the returned message replaces
        // it. For example, position 3 with isDelete false sets list[3] to the returned msg.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_DETAIL) {
                int postion = data.getIntExtra("position", -1);
                boolean isDeleted = data.getBooleanExtra("isDelete", false);
                Punchin msg = (Punchin) data.getSerializableExtra("msg");
                if (postion > -1) {
                    if (list.size() > postion) {
                        if (isDeleted) {
                            list.remove(postion);
                        } else {
                            list.set(postion, msg);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * lastId acts as the paging cursor: onRefresh passes "0", and load-more passes the id of the
     * last message shown.
     */
    private void doPunchinMsgList(String lastId) {
        presenter.punchinMsgList(stuId, clockId, dataType, lastId);

    }

    private void initEmptyView(int type) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(type);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Adds the like optimistically before the request. A placeholder with id "0" is appended to
     * the matching message's likes and the list is redrawn, and then punchinMsgZan is sent.
     */
    private void msgZanAdd(String userName, String msgId) {
        PunchinZan zan = new PunchinZan();
        zan.setId("0");//临时的数据
        zan.setCreatorId(SharePrefUtil.getInstance().getUserId());
        zan.setPersonName(TextUtils.isEmpty(userName) ? "家长" : userName);
        zan.setMsgId(msgId);
        // User type 2 together with the current user id is what both zan result methods match on
        // to find this user's own like.
        zan.setUserType(2);
        zan.setqId(SharePrefUtil.getInstance().getClaszoneQid());
        zan.setCreatedate(System.currentTimeMillis());
        // 更新数据
        for (int i = 0; i < list.size(); i++) {
            Punchin classzoneMessage = list.get(i);
            if (!TextUtils.isEmpty(classzoneMessage.getMsgId()) && classzoneMessage.getMsgId().equals(msgId)) {
                List<PunchinZan> zansList = classzoneMessage.getZans();
                if (zansList == null) {
                    zansList = new ArrayList<>();
                }
                zansList.add(zan);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        // 点赞提交
        presenter.punchinMsgZan(msgId);
    }

    //取消点赞
    private void msgZanDel(String msgId, String id) {
        // 取消赞提交
        presenter.punchinMsgZanDel(msgId, id);
    }


    /**
     * Shows the full loading state only while nothing is displayed, so a refresh or a page load
     * over existing rows does not hide them.
     */
    @Override
    public void showLoading() {
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // When the list is empty the cursor stays "0", so load-more fetches the first page, the
        // same as a refresh.
        String msgId = "0";
        if (list.size() == 0) {
            msgId = "0";
        } else {
            Punchin lastMsg = list.get(list.size() - 1);
            msgId = lastMsg.getMsgId();
        }
        doPunchinMsgList(msgId);
    }

    @Override
    public void onLoadState() {
        // Stops the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        doPunchinMsgList("0");
    }

    @Override
    public void onClickImage(int position, int index, Punchin msgBean) {
        if (!TextUtils.isEmpty(msgBean.getMsgId())) {
            // If a message has more than nine files, tapping the ninth thumbnail (index 8) opens
            // the full message screen instead of the preview. For example, with 12 files index 8
            // opens ClasszoneMsgDetailActivity for a result, while index 3 previews image 3. This
            // needs a non-empty message id.
            if (msgBean.getFileList().size() > 9 && index == 8) {
                Intent intent = new Intent(activity, ClasszoneMsgDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("punchin", msgBean);
                startActivityForResult(intent, RESULT_DETAIL);
                return;
            }
        }
        List<FileBean> files = msgBean.getFileList();
        // This local list shadows the message list field; it holds the message's files for
        // previewImage.
        ArrayList<FileBean> list = (ArrayList<FileBean>) files;
        previewImage(index, list);
    }

    @Override
    public void onClickVideo(int position, Punchin msgBean) {
        List<FileBean> files = msgBean.getFileList();
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        // Plays the message's first file.
        intent.putExtra("filebean", files.get(0));
        startActivity(intent);
    }

    @Override
    public void resultPunchinMsgList(boolean isMsg, List<Punchin> msgs) {
        // isMsg true means a fresh first page, so the old rows are cleared before the new ones are
        // appended.
        if (isMsg) {
            this.list.clear();
        }
        this.list.addAll(msgs);
        adapter.notifyDataSetChanged();
        // A page of 20 or more keeps load-more enabled, and fewer marks the end. For example, 20
        // items call loadMoreComplete and 7 items call loadMoreEnd.
        if (msgs.size() >= 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void resultPunchinMsgDel(String msgId) {
        // Removes only the first message whose id matches. msgId is the receiver of equals, so a
        // message with a null id simply does not match.
        Iterator<Punchin> it = list.iterator();
        while (it.hasNext()) {
            Punchin message = it.next();
            String id = message.getMsgId();
            if (msgId.equals(id)) {
                it.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void resultPunchinMsgZanAdd(String msgId, PunchinZan msgZan) {
        for (int i = 0; i < list.size(); i++) {
            Punchin msg = list.get(i);
            String id = msg.getMsgId();
            if (!msgId.equals(id)) continue;
            List<PunchinZan> zans = msg.getZans();
            if (zans != null) {
                Iterator<PunchinZan> it = zans.iterator();
                while (it.hasNext()) {
                    PunchinZan mz = it.next();
                    if (mz.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                        int personType = 2;//家长
                        if (personType == mz.getUserType()) {
                            if ("0".equals(mz.getId())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                zans.add(msgZan);
                adapter.notifyDataSetChanged();
            } else {
                onRefresh();
            }
            break;
        }
    }


    @Override
    public void resultPunchinMsgZanDel(String msgId, String id) {
        for (int i = 0; i < list.size(); i++) {
            Punchin msg = list.get(i);
            String msId = msg.getMsgId();
            if (!msgId.equals(msId)) continue;
            List<PunchinZan> zans = msg.getZans();
            if (zans != null) {
                Iterator<PunchinZan> it = zans.iterator();
                while (it.hasNext()) {
                    PunchinZan mz = it.next();
                    if (mz.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {

                        int personType = 2;//家长
                        if (personType == mz.getUserType()) {
                            it.remove();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            break;
        }
    }


    /**
     * Asks for confirmation, and only the confirm click sends the delete request. The row is
     * removed in resultPunchinMsgDel, not here.
     */
    final void msgDeleteDialog(String msgId) {
        final NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除该消息吗?");
        dialog.setOnClickListener(v -> {
            presenter.punchinMsgDel(msgId);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }
}
