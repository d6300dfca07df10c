/*
 * Lets the user write or edit the evaluation of one order: a score, text, an anonymity flag and up
 * to nine images. It takes an OrderDetail and a type (0 write, 1 edit) from the intent, asks the
 * presenter for the existing evaluation by order number, and fills the form in resultEvaluateInfo.
 * Newly picked images and, when editing, existing file ids share imgFileList, which the grid
 * adapter shows and which its add and delete callbacks change. Submitting builds an
 * EvaluateSubmitTask from the form and hands it to the presenter; a successful reply closes the
 * screen.
 */
package cn.telbevo.ps.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.order.bean.EvaluateInfo;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.http.EvaluateSubmitTask;
import cn.telbevo.ps.ui.order.http.mvp.IOrderEvaluteView;
import cn.telbevo.ps.ui.order.http.mvp.OrderEvalutePresenter;
import cn.telbevo.ps.ui.weke.activity.WekeCourseDetailActivity;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;
import cn.telbevo.ps.util.MatisseUtil;
import cn.telbevo.ps.util.PermissionsUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.adapter.FileGridRvAdapter;
import cn.telbevo.ps.view.decoration.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 修改评价
 */
@CreatePresenter(presenter = OrderEvalutePresenter.class)
public class OrderEvaluateActivity extends BaseActivity implements IOrderEvaluteView, View.OnClickListener, FileGridRvAdapter.IFileHandlerListener {
    private LoadImageView headiv;
    private TextView titletv;
    private TextView numtv;
    private EditText et_evaluate_content;
    private TextView btn_commit_evaluate;
    private LinearLayout qx_order_detail_layout;
    private RatingBar room_ratingbar;
    private CheckBox checkbox_niming;
    private TitleBarView titleView;
    /**
     * Order passed as the "datas" extra; supplies the order number, buy amount, data type and
     * course id.
     */
    OrderDetail datas;
    private FileGridRvAdapter adapter;
    private RecyclerView picGv;

    @PresenterVariable
    private OrderEvalutePresenter evalutePresenter;

    /**
     * Existing evaluation; null until resultEvaluateInfo arrives, and header clicks are ignored
     * while it is null.
     */
    EvaluateInfo info;

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private final int RESULT_SELECT_IMAGE = 0;
    /**
     * Cap passed to the adapter and used to size each picker request.
     */
    private static final int IMAGE_COUNT = 9;
    //文件
    private ArrayList<FileBean> imgFileList = new ArrayList<>();
    /**
     * Each existing file id maps to itself; entries are only added, in initEvaluateDatas.
     */
    private HashMap<String, String> fileIdMap = new HashMap();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_send_evaluate;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    public void initView() {
        titleView = (TitleBarView) findViewById(R.id.title_view);
        headiv = (LoadImageView) findViewById(R.id.qx_order_detail_head_iv);
        titletv = (TextView) findViewById(R.id.qx_order_detail_title_tv);
        numtv = (TextView) findViewById(R.id.qx_order_detail_num_tv);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        et_evaluate_content = (EditText) findViewById(R.id.et_evaluate_content);
        btn_commit_evaluate = (TextView) findViewById(R.id.btn_commit_evaluate);
        qx_order_detail_layout = (LinearLayout) findViewById(R.id.qx_order_detail_layout);
        checkbox_niming = (CheckBox) findViewById(R.id.checkbox_niming);

        picGv = (RecyclerView) findViewById(R.id.et_evaluate_pics);
        // The adapter shows up to IMAGE_COUNT files and reports add and delete taps back through
        // this activity's listener methods.
        adapter = new FileGridRvAdapter(activity, this, IMAGE_COUNT);
        // Four images per grid row.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        picGv.setLayoutManager(layoutManager);

        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(activity, 32, true);
        picGv.addItemDecoration(itemDecoration);

        // Starts empty; later calls to setData pass the same list after it changes.
        adapter.setData(imgFileList);
        picGv.setAdapter(adapter);
    }

    public void initEvent() {
        btn_commit_evaluate.setOnClickListener(this);
        qx_order_detail_layout.setOnClickListener(this);
        titleView.setLeftClick(v -> onBackPressed());
    }

    public void initData() {
        Intent intent = getIntent();
        datas = (OrderDetail) intent.getSerializableExtra("datas");
        // A missing "type" extra defaults to 0, which keeps the submit button's layout text; 1
        // relabels it 修改评价.
        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            btn_commit_evaluate.setText("修改评价");
        }
        // Needs datas for the order number, so it must follow the intent read.
        getEvaluateInfoRequest();
    }

    private int type = 0;// 0 评论 1修改

    private void initEvaluateDatas(EvaluateInfo data) {
        info = data;
        headiv.setImageUrl(data.getImgurl());
        titletv.setText(data.getName());
        // An existing positive score locks the bar to that value, e.g. "4" shows 4 fixed stars; an
        // empty or "0" score leaves it editable. A non-numeric score makes parseFloat throw.
        if (!TextUtils.isEmpty(data.getScore()) && Float.parseFloat(data.getScore()) > 0) {
            room_ratingbar.setIsIndicator(true);
            room_ratingbar.setRating(Float.parseFloat(data.getScore()));
        } else {
            room_ratingbar.setIsIndicator(false);
        }
        if (data.getIsAnonymity() == 1) {
            checkbox_niming.setChecked(true);
        } else {
            checkbox_niming.setChecked(false);
        }
        et_evaluate_content.setText(data.getContent());


        // Builds 数量： followed by the buy amount from the intent's order, not from the server
        // reply, with only the amount styled by qx_order_detil_num.
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append("数量：");
        SpannableString numberText = new SpannableString(datas.getBuyAmount());
        numberText.setSpan(new TextAppearanceSpan(this, R.style.qx_order_detil_num), 0, numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.append(numberText);
        numtv.setText(spanText);

        // 修改
        if (type == 1 && !TextUtils.isEmpty(data.getFileIds())) {
            // Existing ids come as one comma-separated string, e.g. "a,b" becomes two FileBeans
            // with only their ids set; each reply appends to the list rather than replacing it.
            String[] ids =  data.getFileIds().split(",");
            for (int i = 0; i < ids.length; i++) {
                String fileId = ids[i];
                FileBean fileBean = new FileBean();
                fileBean.setFileId(fileId);
                imgFileList.add(fileBean);
                fileIdMap.put(fileId, ids[i]);
            }
            adapter.setData(imgFileList);
        }
    }

    private void getEvaluateInfoRequest() {
        // The reply comes back through resultEvaluateInfo.
        evalutePresenter.orderEvluateInfo(datas.getOrdersn());
    }


    @Override
    public void onClick(View v) {
        if (v.equals(btn_commit_evaluate)) {
            doEvaluate();
        } else if (v.equals(qx_order_detail_layout)) {
            // Ignored for DataType 3 orders or before info arrives. Data type 1 in the server
            // reply opens the course detail; any other type opens the player with the course id
            // from the intent's order.
            if (datas.getDataType() == 3 || info == null) {
                return;
            }
            Intent it = new Intent();
            if (1 == info.getDataType()) {
                it.setClass(activity, WekeCourseDetailActivity.class);
                it.putExtra("specialId", info.getDataId());
            } else {
                it.setClass(activity, WekePlayActivity.class);
                it.putExtra("specialId", info.getDataId());
                it.putExtra("courseId", datas.getCourseId());
            }
            startActivity(it);
        }
    }

    public void onAdd() {
        // Uses the literal 9, matching IMAGE_COUNT, to block the picker once the list is full.
        if (getFileCount() >= 9) {
            showToastMsg("最多添加9个附件");
            return;
        }
        onSelectPic();
    }

    /**
     * Content must be non-empty and at least five characters long (counted in UTF-16 units), e.g.
     * a four-character text is rejected with a toast and nothing is sent.
     */
    private void doEvaluate() {
        String content = et_evaluate_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastMsg("请输入评价内容");
            return;
        } else {
            if (content.length() < 5) {
                showToastMsg("评价内容小于五个字");
                return;
            }
        }

        // The rating is truncated to a whole number, e.g. 3.5 becomes "3"; anonymity is sent as
        // "1" or "0"; files are the whole list, both picked and existing entries.
        EvaluateSubmitTask task = EvaluateSubmitTask
                .getInstance(activity)
                .setOrdersn(datas.getOrdersn())
                .setContent(content)
                .setScore(String.valueOf((int) room_ratingbar.getRating()))
                .setIsAnonymity(checkbox_niming.isChecked() ? "1" : "0")
                .setFiles(imgFileList);
        evalutePresenter.submitEvaluate(task);
    }

    public void onSelectPic() {
        // Remaining slots are computed before asking for permission, e.g. 3 files already added
        // allow up to 6 more.
        int canSelectCount = IMAGE_COUNT - getFileCount();
        PermissionsUtil.openCameraPermissions(activity, granted -> {
            if (granted) {
                // The picker opens only when permission is granted; a denial does nothing.
                MatisseUtil.multipleImage(activity, canSelectCount, RESULT_SELECT_IMAGE);
            }
        });
    }

    public int getFileCount() {
        return imgFileList.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_SELECT_IMAGE) {//从相册选择图片
                List<String> path = MatisseUtil.getImageResultPath(data);
                // A null or empty picker result leaves the list unchanged.
                if (path != null && path.size() > 0) {
                    showImages(path);
                }
            }
        }

    }

    /**
     * Appends each picked path as a new FileBean with file type and message type 1, then refreshes
     * the grid.
     */
    private void showImages(List<String> imgs) {
        for (String s : imgs) {
            FileBean fileBean = new FileBean();
            fileBean.setFilePath(s);
            fileBean.setFileType(1);
            fileBean.setMsgType(1);
            imgFileList.add(fileBean);
        }
        adapter.setData(imgFileList);
    }


    @Override
    public void resultEvaluateCreate(boolean isSuccess, String msg) {
        // The server message is shown in every case; only a success closes the screen.
        showToastMsg(msg);
        if (isSuccess) {
            onBackPressed();
        }
    }

    @Override
    public void resultEvaluateInfo(EvaluateInfo data) {
        initEvaluateDatas(data);

    }

    @Override
    public void deleteFile(int position, FileBean file) {
        // Removes the first entry that is the same object or has an equal non-null path, then
        // stops. Existing entries with only a file id match only by identity, and position is not
        // used.
        Iterator<FileBean> iterator = imgFileList.iterator();
        while (iterator.hasNext()) {
            FileBean next = iterator.next();
            if (next == file || (next.getFilePath() != null && next.getFilePath().equals(file.getFilePath()))){
                iterator.remove();
                break;
            }
        }
        adapter.setData(imgFileList);
    }

    @Override
    public void addFile() {
        // The adapter's add tile goes through onAdd, which enforces the nine-file cap.
        onAdd();
    }

    @Override
    public void loadMoreFail() {

    }
}
