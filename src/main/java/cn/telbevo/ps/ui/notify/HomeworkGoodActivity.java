/*
 * Shows a paged, pull-to-refresh list of homework entries for the work id passed in the launching
 * Intent, loaded through HomeworkPresenter and drawn by HomeworkGoodAdapter. Refresh and load-more
 * both call the presenter's homeworkGoodList, and resultHomeworkGoodList merges each page into the
 * one list the adapter was built over. When an attachment is tapped, the adapter calls back
 * through IHomeworkApi; the activity goes through PermissionsUtil, then opens or plays the local
 * copy, or queues a download whose callbacks update the attachment adapter from the last tap. A
 * dismissible hint, remembered in shared preferences, links to a help page.
 */
package cn.telbevo.ps.ui.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.file.download.DownloadManager;
import cn.telbevo.ps.file.interfaces.IDownloadListener;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.notify.adapter.HomeworkGoodAdapter;
import cn.telbevo.ps.ui.notify.adapter.NotifyEnclosureAdapter;
import cn.telbevo.ps.ui.notify.base.NotifyBaseActivity;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.http.interfaces.IHomeworkApi;
import cn.telbevo.ps.ui.notify.mvp.HomeworkPresenter;
import cn.telbevo.ps.util.AudioPlayUtil;
import cn.telbevo.ps.util.FileUtil;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.util.UrlUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.CustomLoadMoreView;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CreatePresenter(presenter = HomeworkPresenter.class)
public class HomeworkGoodActivity extends NotifyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, IHomeworkApi, IDownloadListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Hidden at start once the "goodHomework" preference holds 1.
     */
    @BindView(R.id.hint_ly)
    LinearLayout hintLy; //提示引导布局
    @BindView(R.id.close_image_btn)
    ImageButton closeImageBtn; //关闭按钮
    @BindView(R.id.select_good_text)
    TextView selectGoodTv;

    /**
     * Read from the "workId" Intent extra in initData; if the extra is absent it is null and is
     * still passed to the presenter.
     */
    String workId;

    @PresenterVariable
    HomeworkPresenter mPresenter;

    private HomeworkGoodAdapter adapter;
    /**
     * The same instance is handed to the adapter and never reassigned, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<Homework> list = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.homework_activity_good;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run first so the adapter and download manager exist before initData starts
        // the first load.
        initView();
        initEvent();
        initData();
    }

    private void initView() {

        //是否显示如何被选为优秀作业提示
        int go = (int) SharePrefUtil.getInstance().get("goodHomework", 0);
        if (go == 1) {
            hintLy.setVisibility(View.GONE);
        }

        initRecyclerView();
        // This activity is passed as the listener, so the onStartTask, onProgress, onSuccess and
        // onError callbacks below come here.
        manager = DownloadManager.getInstnce(this, this, null);
    }

    private void initEvent() {
        //刷新控件的监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setLeftClick(view -> onBackPressed());

        //关闭按钮
        closeImageBtn.setOnClickListener(view -> closeHintLy());
        //查看如何被选为优秀作业
        selectGoodTv.setOnClickListener(view -> gotoWebActivity());
    }

    private void initData() {
        workId = getIntent().getStringExtra("workId");
        onRefresh();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeworkGoodAdapter(list, this);
        // Starts with load-more turned off.
        adapter.setEnableLoadMore(false);
        adapter.setHomeworkApi(this);
        recyclerView.setAdapter(adapter);
        initEmptyView(R.mipmap.icon_null_good_homework);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initEmptyView(int type) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(type);
        // Tapping the empty view reruns onRefresh.
        emptyView.setOnEmptyClickListener(() -> HomeworkGoodActivity.this.onRefresh());
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onErrorView(int request, String msg) {
        // Only request codes above 100 swap the empty view for the network-error image; other
        // codes leave it unchanged.
        if (request > 100) {
            initEmptyView(R.mipmap.network_error_image);
        }
    }

    @Override
    public void onRefresh() {
        // true marks a refresh, so resultHomeworkGoodList clears the list before adding the page.
        mPresenter.homeworkGoodList(workId, true);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.homeworkGoodList(workId, false);
    }

    @Override
    public void showLoading() {
        // The full-screen loading view is shown only while no rows are loaded.
        if (list.size() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the swipe spinner after every finished load, whether started by swipe or not.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultHomeworkGoodList(boolean isRefresh, List<Homework> list) {
        // The parameter list hides the field; the size check uses the page alone. Example: a
        // refresh returning 20 items clears the list, adds 20 and calls loadMoreComplete; a next
        // page of 7 grows it to 27 and calls loadMoreEnd.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    //=============文件的下载-音频的播放=================
    private List<FileBean> files;//所有的文件
    private NotifyEnclosureAdapter enclosureAdapter;//附件的适配器
    protected DownloadManager manager;
    /**
     * Maps file id to its FileBean so onSuccess can find the file name; filled in
     * downloadEnclosureFile.
     */
    protected HashMap<String, FileBean> taskIdMap = new HashMap<>();

    @Override
    public void onStartTask(String taskId) {
        showToastMsg("开始下载");
    }

    @Override
    public void onProgress(String taskId, long size) {
        // files and enclosureAdapter are those from the latest initAudioFile or initFileMore call;
        // the task id is the file id, and the long progress is cast to int.
        for (FileBean fileBean : files) {
            if (fileBean.getFileId().equals(taskId)) {
                fileBean.setProgress((int) size);
                enclosureAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onStopTask(String taskId) {

    }

    @Override
    public void onSuccess(String taskId) {

        for (FileBean fileBean : files) {
            if (fileBean.getFileId().equals(taskId)) {
                fileBean.setProgress(0);
                enclosureAdapter.notifyDataSetChanged();
                break;
            }
        }
        //查看是否下载成功
        String urlPath = FileUtil.fileDownloadPath(taskIdMap.get(taskId).getFileName());
        File file = new File(urlPath);
        if (file.exists()) {
            showToastMsg("下载完成!");
        } else {
            showToastMsg("下载失败!");
        }
        enclosureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String taskId) {
        showToastMsg("下载失败!");
    }

    @Override
    public void initAudioFile(List<FileBean> files, final int position, FileBean file, final NotifyEnclosureAdapter notifyEnclosureAdapter) {
        // Kept in fields so the download callbacks can find the FileBean and refresh the right
        // adapter.
        this.files = files;
        this.enclosureAdapter = notifyEnclosureAdapter;
        PermissionsUtil.openSDPermissions(this, granted -> initAudio(position, file, notifyEnclosureAdapter));
    }

    @Override
    public void initFileMore(List<FileBean> files, final int position, final FileBean file, NotifyEnclosureAdapter notifyEnclosureAdapter) {
        this.files = files;
        this.enclosureAdapter = notifyEnclosureAdapter;
        PermissionsUtil.openSDPermissions(this, granted -> initFile(position, file));
    }

    private void initAudio(int position, FileBean file, NotifyEnclosureAdapter notifyEnclosureAdapter) {
        //判断是否文件下载存在,存在就播放,不存在就下载
        boolean isExist = FileUtil.nativeFileCheckAndDel(file);
        if (isExist) {
            //判断当前音频是否播放,对当前的播放状态的处理
            if (file.isPlay()) {
                // Tapping the item that is playing stops it; any other tap first stops the shared
                // player, so only one clip plays at a time.
                stopAudioPlay();
            } else {
                //先去停止播放,进行播放操作
                stopAudioPlay();
                audioPlay(position, file, notifyEnclosureAdapter);
            }

        } else {
            //进行文件下载
            downloadEnclosureFile(position, file);
        }
    }

    private void initFile(int position, FileBean file) {
        //判断文件是否存在,存在就打开,不存在就下载
        boolean isExist = FileUtil.nativeFileCheckAndDel(file);
        if (isExist) {
            // Opens the local copy found at the name-based download path.
            FileUtil.openFile(this, FileUtil.fileDownloadPath(file.getFileName()));
        } else {
            //进行文件下载
            downloadEnclosureFile(position, file);
        }
    }

    /**
     * 播放停止
     */
    public void stopAudioPlay() {
        AudioPlayUtil.getInstance().onStopPlay();
    }

    /**
     * 音频开始播放
     *
     * @param position 文件的位置
     * @param file     播放的文件
     */
    public void audioPlay(final int position, final FileBean file, final NotifyEnclosureAdapter notifyEnclosureAdapter) {
        AudioPlayUtil.getInstance().setDataSource(FileUtil.fileDownloadPath(file.getFileName()))
                .setPlayListener((isPlay, playDuration) -> {
                    file.setIsPlay(isPlay);
                    file.setProgress((int) playDuration);
                    notifyEnclosureAdapter.notifyItemChanged(position);
                }).onStartPlay();
    }

    /**
     * 文件下载
     */
    private void downloadEnclosureFile(int position, FileBean file) {
        // Registered before addTask so onSuccess can look up the entry.
        taskIdMap.put(file.getFileId(), file);
        // The id-based path and the name-based local path are both passed to addTask; the latter
        // matches the path checked by initFile and onSuccess.
        String filePath = ImageUtil.fileIdToPath(file.getFileId());
        String fileUrl = FileUtil.fileDownloadPath(file.getFileName());
        manager.addTask(file.getFileId(), filePath, fileUrl, file.getFileSize());
    }

    private void closeHintLy() {
        // Persists 1 so initView hides the hint on later launches.
        SharePrefUtil.getInstance().put("goodHomework", 1);
        hintLy.setVisibility(View.GONE);
    }

    //打开如何被选为优秀作业的教程页
    private void gotoWebActivity() {
        Intent intent = new Intent(this, NormalWebActivity.class);
        intent.putExtra("title", "如何被选为优秀作业");
        // The help address is wrapped by UrlUtils.toLoginUrl before being handed to
        // NormalWebActivity.
        intent.putExtra("url", UrlUtils.toLoginUrl("https://app.example/help/detail.do?helpId=" + 42));
        startActivity(intent);
    }
}
