/*
 * Lists homework items with pull-to-refresh and cursor-based paging through HomeworkPresenter,
 * which calls back into resultHomeworkList and onLoadState. A refresh sends "0", and a load-more
 * sends the last item's workId; a page with fewer than 20 items ends paging. Tapping a row opens a
 * detail or submit screen for a result, and a RESULT_OK reply carrying isRefresh reloads the list.
 * As IHomeworkApi it also serves attachment rows: after an SD permission request it plays audio or
 * opens files found locally, and otherwise queues a download whose progress callbacks update the
 * adapter and file list saved from the last attachment tap.
 */
package cn.telbevo.ps.ui.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.ui.notify.adapter.HomeworkAdapter;
import cn.telbevo.ps.ui.notify.adapter.NotifyEnclosureAdapter;
import cn.telbevo.ps.ui.notify.base.NotifyBaseActivity;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.http.interfaces.IHomeworkApi;
import cn.telbevo.ps.ui.notify.mvp.HomeworkPresenter;
import cn.telbevo.ps.util.AudioPlayUtil;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CreatePresenter(presenter = HomeworkPresenter.class)
public class HomeworkActivity extends NotifyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IHomeworkApi, IDownloadListener {

    @PresenterVariable
    HomeworkPresenter mPresenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private HomeworkAdapter adapter;
    /**
     * Set by initAudioFile or initFileMore, so the download callbacks redraw whichever attachment
     * adapter was tapped most recently.
     */
    private NotifyEnclosureAdapter enclosureAdapter;

    /**
     * The same list object is handed to HomeworkAdapter and is only mutated in place, so the
     * adapter's view of it stays current.
     */
    private List<Homework> list = new ArrayList<>();

    /**
     * Both the detail and the submit screens are started with this request code, so either one can
     * ask for a reload.
     */
    private final int RESULT_HOMEWORK_DETAIL_REFRESH = 100;
    private final int RESULT_SELECT_IMAGE = 101;


    /**
     * The item whose child view was tapped last; resultNotifyConfirMsg marks it confirmed, and
     * onLoadState clears it.
     */
    Homework markHomework = null;

    protected DownloadManager manager;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run first, because it creates the adapter that the load started by
        // initData reports into.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        titleView.setTitleText("作业");
        initRecyclerView();

        // This activity implements IDownloadListener, and the onStartTask, onProgress, onSuccess
        // and onError callbacks below receive the download events.
        manager = DownloadManager.getInstnce(this, this, null);
    }

    private void initData() {
        // Writes 0 under the homework mark key each time the screen is created, before the first
        // load.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_HOMEWORK, 0);
        onRefresh();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeworkAdapter(list, this);
        adapter.setEnableLoadMore(false);
        adapter.setHomeworkApi(this);
        recyclerView.setAdapter(adapter);
        // Needs the adapter created above, since it sets the adapter's empty view.
        initEmptyView(R.mipmap.icon_normal_null_data);
        adapter.setHeaderView(getHeaderView());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);

        // Examples: confirmFlag 1 with confirmState 0 or 1 opens the submit screen; confirmFlag 1
        // with state 2, or confirmFlag 0 with any state, opens the detail screen.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            markHomework = (Homework) adapter.getItem(position);
            //菜单功能: 0:不需要回执类型:1:需要回执
            // 学生确认状态:0 无需确认 1 未确认 2 已确认  自己确认过    然后跳转到作业提交栏目
            if (markHomework != null && 1 == markHomework.getConfirmFlag() && (markHomework.getConfirmState() == 0 || 1 == markHomework.getConfirmState())) {
                toSubmitHomework(markHomework);
            } else {
                showDetail(markHomework);
            }
        });

        // A tap on the row itself always opens the detail screen, whatever the confirm state.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Homework homework = (Homework) adapter.getItem(position);
            if (homework != null) {
                showDetail(homework);
            }
        });
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setLeftClick(view -> onBackPressed());
    }

    private void showDetail(Homework homework) {
        Intent intent = new Intent(activity, HomeworkDetailActivity.class);
        // The detail screen receives the work id under the key "msgId", whereas the submit screen
        // receives it under "workId".
        intent.putExtra("msgId", homework.getWorkId());
        intent.putExtra("stuId", homework.getStuId());
        startActivityForResult(intent, RESULT_HOMEWORK_DETAIL_REFRESH);
    }

    @Override
    public void onRefresh() {
        // "0" is the cursor for the first page; load-more passes a workId instead, so pages are
        // keyed by work id rather than by page number.
        mPresenter.homeworkList("0");
    }

    @Override
    public void onLoadMoreRequested() {
        // The last item already shown serves as the cursor for the next page.
        Homework homework = list.get(list.size() - 1);
        mPresenter.homeworkList(homework.getWorkId());
    }


    @Override
    public void showLoading() {
        // The full-screen loader appears only while the list is empty; a refresh over existing
        // rows shows only the swipe spinner.
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onLoadState() {
        // Ends every loading indicator and drops the tapped-item mark once a request has finished.
        super.onLoadState();
        hideLoading();
        markHomework = null;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultHomeworkList(boolean isRefresh, List<Homework> list) {
        // A refresh replaces the rows, while a load-more appends to them.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        // Here list is the incoming page, not the field: for example, 20 items gives
        // loadMoreComplete and allows another request, while 7 items gives loadMoreEnd and stops
        // paging.
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resultNotifyConfirMsg(Data notifyData) {
        // Only result code 1 counts as confirmed; every row is redrawn to show the change.
        if (1 == notifyData.getResultCode()) {
            markHomework.setConfirmed(1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转作业提交
     */
    private void toSubmitHomework(Homework homework) {
        Intent intent = new Intent(activity, HomeworkSubmitActivity.class);
        intent.putExtra("workId", homework.getWorkId());
        intent.putExtra("stuId", homework.getStuId());
        startActivityForResult(intent, RESULT_HOMEWORK_DETAIL_REFRESH);
    }

    /**
     * 获取提示语header
     */
    private View getHeaderView() {
        // Inflated with no parent, since the adapter attaches the header itself.
        View headerView = getLayoutInflater().inflate(R.layout.notice_item_header_info, null);
        TextView name = headerView.findViewById(R.id.name);
        name.setText("作业信息仅保存90天, 重要信息请及时保存");
        return headerView;
    }


    /**
     * Calling this again replaces the adapter's empty view; tapping it runs a fresh refresh.
     */
    private void initEmptyView(int res) {
        ItemEmptyView itemEmptyView = new ItemEmptyView(activity);
        itemEmptyView.initData(res);
        itemEmptyView.setOnEmptyClickListener(() -> {
            onRefresh();
        });
        adapter.setEmptyView(itemEmptyView);
    }

    @Override
    public void onErrorView(int code, String msg) {
        // Codes above 100, such as 404, switch the empty view to the network-error image; lower
        // codes leave the current one in place.
        if (code > 100) {
            initEmptyView(R.mipmap.network_error_image);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK reply whose isRefresh extra is true triggers a reload; showLoading then
        // shows the loader only if the list is empty.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_HOMEWORK_DETAIL_REFRESH:
                    if (data.getBooleanExtra("isRefresh", false)) {
                        showLoading();
                        onRefresh();
                    }
                    break;
            }
        }
    }


    @Override
    public void onStartTask(String fileId) {
        showToastMsg("开始下载");
    }

    @Override
    public void onProgress(String fileId, long progress) {
        // Linear search of the most recently tapped file list; only the first bean with a matching
        // id is updated, and progress is narrowed to int.
        for (FileBean bean : files) {
            if (bean.getFileId().equals(fileId)) {
                bean.setProgress((int) progress);
                enclosureAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onStopTask(String fileId) {

    }

    @Override
    public void onSuccess(String fileId) {
        // Progress is reset to 0 so the row stops showing a download bar.
        for (FileBean bean : files) {
            if (bean.getFileId().equals(fileId)) {
                bean.setProgress(0);
                enclosureAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Beans enter taskIdMap in downloadEnclosureFile and are not removed in this class.
        FileBean fileBean = (FileBean) taskIdMap.get(fileId);
        String url = FileUtil.fileDownloadPath(fileBean.getFileName());

        // Success is judged by whether the file exists at the download path built from its file
        // name, not by the callback alone.
        if (new File(url).exists()) {
            showToastMsg("下载完成!");
        } else {
            showToastMsg("下载失败!");
        }
        enclosureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String fileId) {
        // Only a toast is shown; the bean's progress value is left as it was.
        showToastMsg("下载失败!");
    }


    @Override
    public void initAudioFile(List<FileBean> files, int position, FileBean fileBean, NotifyEnclosureAdapter adapter) {
        // files and the adapter are stored before the permission request so that the later
        // download callbacks can find the bean.
        this.files = files;
        this.enclosureAdapter = adapter;
        PermissionsUtil.openSDPermissions(this, hasPermission -> initAudio(position, fileBean, adapter));


    }

    @Override
    public void initFileMore(List<FileBean> files, int position, FileBean fileBean, NotifyEnclosureAdapter adapter) {
        this.files = files;
        this.enclosureAdapter = adapter;
        PermissionsUtil.openSDPermissions(this, hasPermission -> initFile(position, fileBean));
    }

    private void initAudio(int position, FileBean fileBean, NotifyEnclosureAdapter adapter) {
        // When FileUtil.nativeFileCheckAndDel returns true, the file is played from its download
        // path; otherwise it is queued for download.
        if (FileUtil.nativeFileCheckAndDel(fileBean)) {
            if (fileBean.isPlay()) {
                stopAudioPlay();
            } else {
                // Any clip already playing through the shared AudioPlayUtil is stopped first, so
                // only one clip plays at a time.
                stopAudioPlay();
                audioPlay(position, fileBean, adapter);
            }
        } else {
            downloadEnclosureFile(position, fileBean);
        }
    }

    private void initFile(int position, FileBean fileBean) {
        if (FileUtil.nativeFileCheckAndDel(fileBean)) {
            // Opens the same path that downloadEnclosureFile uses as the download target.
            FileUtil.openFile(this, FileUtil.fileDownloadPath(fileBean.getFileName()));
        } else {
            downloadEnclosureFile(position, fileBean);
        }
    }

    /**
     * Maps fileId to the queued bean so that onSuccess can rebuild the downloaded file's path.
     */
    protected HashMap<String, FileBean> taskIdMap = new HashMap<>();
    private List<FileBean> files;

    public void stopAudioPlay() {
        AudioPlayUtil.getInstance().onStopPlay();
    }

    public void audioPlay(int position, FileBean fileBean, NotifyEnclosureAdapter adapter) {
        AudioPlayUtil.getInstance()
                .setDataSource(FileUtil.fileDownloadPath(fileBean.getFileName()))
                .setPlayListener((isPlay, progress) -> {
                    // Each playback update writes isPlay and progress into the bean and redraws
                    // only that row.
                    fileBean.setIsPlay(isPlay);
                    fileBean.setProgress(progress);
                    adapter.notifyItemChanged(position);
                })
                .onStartPlay();
    }

    private void downloadEnclosureFile(int position, FileBean fileBean) {
        // Registered before addTask so that onSuccess can look the bean up; the URL comes from the
        // fileId and the local path from the file name, so two files with the same name share one
        // path.
        taskIdMap.put(fileBean.getFileId(), fileBean);
        String url = ImageUtil.fileIdToPath(fileBean.getFileId());
        String filePath = FileUtil.fileDownloadPath(fileBean.getFileName());
        manager.addTask(fileBean.getFileId(), url, filePath, fileBean.getFileSize());
    }

}
