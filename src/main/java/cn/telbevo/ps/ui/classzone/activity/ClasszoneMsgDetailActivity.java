/*
 * Shows one class-zone message in full (author, time, text, and an image grid or video thumbnail)
 * above two tabs listing its comments and likes, and lets the user like or unlike it, comment on
 * it, copy its text, and delete or report it. The message either arrives serialized in the
 * launching intent or is fetched by id, and in both cases initValue fills the views and builds the
 * tabs from it. Presenter callbacks change the zans and replies lists held in classzoneMsg,
 * rewrite the matching tab title, and refresh the fragment at index 0 (comments) or 1 (likes). On
 * back, the message as it now stands, the caller's position and a deleted flag are returned as the
 * activity result.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.SysUtils;
import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.adapter.FragmentTablayoutAdapter;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.ui.classzone.fragments.ClasszoneDetailReplieFragment;
import cn.telbevo.ps.ui.classzone.fragments.ClasszoneDetailZanFragment;
import cn.telbevo.ps.ui.classzone.mvp.ClasszonePresenter;
import cn.telbevo.ps.ui.classzone.mvp.ClasszoneRepliePresenter;
import cn.telbevo.ps.ui.classzone.mvp.ClasszoneZanPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneReplieView;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneView;
import cn.telbevo.ps.ui.classzone.mvp.IClasszoneZanView;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthDbUtil;
import cn.telbevo.ps.ui.home.MediaBrowseActivity;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.GridViewPlus;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.ClasszoneCommentDialog;
import cn.telbevo.ps.view.dialog.MiddleListDialog;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.popupwindow.ClasszoneMorePopupwindow;
import cn.telbevo.ps.view.viewpager.AutoHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@CreatePresenter(presenter = {ClasszonePresenter.class, ClasszoneZanPresenter.class, ClasszoneRepliePresenter.class})
public class ClasszoneMsgDetailActivity extends BaseActivity implements IClasszoneView, IClasszoneZanView, IClasszoneReplieView {

    private static final int CONTENT_MAX_LINES = 6;
    // Gap in dp between grid cells, added to the two-cell width in msgNews.
    private static final int IMAGE_SPACING = 6;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.header_iv)
    CircleImageView headerIv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tch_mark_iv)
    ImageView tchMarkIv;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.images)
    GridViewPlus images;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.video_thumb_iv)
    LoadImageView videoThumbIv;
    @BindView(R.id.play_btn)
    ImageButton playBtn;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    AutoHeightViewPager viewPager;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.zan_btn)
    ImageButton zanBtn;
    @BindView(R.id.comments_tv)
    TextView commentsTv;

    @PresenterVariable
    private ClasszonePresenter mPresenter;
    @PresenterVariable
    private ClasszoneZanPresenter zanPresenter;
    @PresenterVariable
    private ClasszoneRepliePresenter repliePresenter;

    @BindView(R.id.more_btn)
    ImageView moreBtn;


    // Class record looked up by qId for messages that are not the user's own; it stays null for
    // own messages and is passed as is to the comment fragment.
    private Child unit;
    private ClasszoneMsg classzoneMsg;
    // Read from the intent; when true, the class lookup is skipped and the bottom action bar is
    // always shown.
    private boolean isMyMsg = false;
    // Tab titles: index 0 is comments and index 1 is likes, in the same order as fragmentsList.
    List<String> numbers = new ArrayList<>();
    ArrayList<Fragment> fragmentsList = new ArrayList<>();
    FragmentTablayoutAdapter pagerAdapter;
    // The caller's list index, returned unchanged in the result; -1 when not supplied.
    private int position = -1;
    // Becomes true only after a successful delete, so the caller can drop the message.
    private boolean isDelete = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_msg_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initData may call finish and return early, but initEvent still runs to attach listeners
        // to the views.
        initData();
        initEvent();
    }

    @OnClick({R.id.more_btn, R.id.comments_tv, R.id.play_btn, R.id.zan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comments_tv:
                showCommentPopup();
                break;
            case R.id.play_btn:
                // A video message keeps its clip as the first file, the same one msgVideo uses for
                // the thumbnail.
                FileBean videoFile = classzoneMsg.getFiles().get(0);
                Intent videoIntent = new Intent(activity, VideoPlayActivity.class);
                videoIntent.putExtra("filebean", videoFile);
                startActivity(videoIntent);
                break;
            case R.id.zan_btn:
                // An empty zanId means the current user has not liked the message. approvedBtn or
                // resultMsgZanAdd sets it, and resultMsgZanDel clears it, so each tap toggles.
                String zanId = classzoneMsg.getZanId();
                if (TextUtils.isEmpty(zanId)) {
                    msgZanAdd(classzoneMsg.getMsgId());
                } else {
                    msgZanDel(classzoneMsg.getMsgId(), zanId);
                }
                break;
            case R.id.more_btn:
                moreBtn(view);
                break;
        }
    }

    private void initData() {
        Intent data = getIntent();
        // "msg" is optional; "msgId" is used only when no serialized message was passed.
        classzoneMsg = (ClasszoneMsg) data.getSerializableExtra("msg");
        String msgId = data.getStringExtra("msgId");
        isMyMsg = data.getBooleanExtra("isMyMsg", false);
        position = data.getIntExtra("position", -1);

        // Others' messages need their class record. If the lookup fails, a toast is shown and the
        // screen closes before any data is shown.
        if (!isMyMsg) {
            String qid = data.getStringExtra("qId");
            unit = UnitInfoAuthDbUtil.getInstance().queryUnitChildByQid(qid);
            if (unit == null) {
                showToastMsg("班级信息获取异常, 无法查看消息详情!");
                finish();
                return;
            }
        }
        // With no message in the intent, the detail is fetched and initValue runs later in
        // resultMsgDetail.
        if (classzoneMsg == null) {
            mPresenter.classzoneMsgDetail(msgId);
        } else {
            initValue();
        }
    }


    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        // Opens the media browser at the tapped index with the whole file list. The guard ignores
        // taps before the message has loaded or when it has no files.
        images.setOnItemClickListener((parent, view, position, id) -> {
            if (classzoneMsg == null || classzoneMsg.getFiles() == null || classzoneMsg.getFiles().size() == 0) {
                return;
            }
            Intent intent = new Intent(activity, MediaBrowseActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("files", (ArrayList<FileBean>) classzoneMsg.getFiles());
            startActivity(intent);
        });
    }

    private void initValue() {
        // The like and comment bar shows for the user's own messages or when commentFlag is 1.
        if (isMyMsg || classzoneMsg.getCommentFlag() == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        msgUserInfo(classzoneMsg);
        msgText(classzoneMsg.getContent());
        // "text" messages show only their text. "news" shows the image grid and "video" shows the
        // thumbnail. Any other type shows neither.
        if (!"text".equals(classzoneMsg.getMsgType())) {
            if ("news".equals(classzoneMsg.getMsgType())) {
                msgNews(classzoneMsg.getFiles());
            } else if ("video".equals(classzoneMsg.getMsgType())) {
                msgVideo(classzoneMsg.getFiles());
            }
        }
        // approvedBtn also stores the user's existing like id in classzoneMsg. The zan button
        // depends on that id to choose delete over add.
        boolean approved = approvedBtn(classzoneMsg);
        zanBtn.setImageResource(approved ? R.mipmap.classzone_item_zan_press : R.mipmap.classzone_item_zan_normal);

        // Runs last because the tabs read the zans and replies lists.
        initTabLayout();
    }

    private void msgUserInfo(ClasszoneMsg classzoneMsg) {
        //显示昵称身份
        name.setText(classzoneMsg.getPersonName());
        // Class teachers (isClassTeacher == 1) get an orange name and a visible teacher mark.
        name.setTextColor(UiUtils.getColor(classzoneMsg.getIsClassTeacher() == 1 ? R.color.orange_ff952e : R.color.black_333333));
        tchMarkIv.setVisibility(classzoneMsg.getIsClassTeacher() == 1 ? View.VISIBLE : View.GONE);
        String url = ImageUtil.headerPicByUserId(classzoneMsg.getCreatorId());
        headerIv.setImageUrl(url, R.mipmap.head_portrait_icon);

        // 显示时间
        time.setText(TimeUtil.messageMainShowDate(classzoneMsg.getCreatedate()));
    }

    private void msgText(String msgText) {
        // 显示动态内容
        if (TextUtils.isEmpty(msgText)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(msgText);
            content.setVisibility(View.VISIBLE);
        }
        // Reads the text at press time. Returning false when it is empty leaves the long press
        // unconsumed.
        content.setOnLongClickListener(v -> {
            String textS = content.getText().toString();
            if (!TextUtils.isEmpty(textS)) {
                copyTextDialog(activity, textS);
                return true;
            }
            return false;
        });
    }


    private void msgNews(List<FileBean> files) {
        // 显示图片
        if (files != null && files.size() > 0) {
            int size = files.size();

            // The list width is the screen width minus 15dp on each side, split into three cells.
            // With a 1080px screen and dp2px(15) at 45, the width is 990 and each cell is 330.
            int imageListWidth = WindowUtils.getScreenWidth(activity) - DimenUtils.dp2px(15) * 2;
            int imageSize = imageListWidth / 3;
            int width;
            // 确定中间间隔
            if (size == 1) {
                images.setNumColumns(1);
                width = imageSize * 2 + DimenUtils.dp2px(IMAGE_SPACING);
            } else if (size == 2 || size == 4) {
                images.setNumColumns(2);
                width = imageSize * 2 + DimenUtils.dp2px(IMAGE_SPACING);
            } else {
                images.setNumColumns(3);
                width = imageListWidth;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            images.setLayoutParams(layoutParams);
            ClasszoneImageAdapter adapter = new ClasszoneImageAdapter(activity, files, 9);
            images.setAdapter(adapter);
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }

    }

    private void msgVideo(List<FileBean> files) {
        // 显示视频
        if (files != null && files.size() > 0) {
            FileBean videoFile = files.get(0);
            videoThumbIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(videoFile.getFileId()));
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    private void initTabLayout() {
        List<ClasszoneZan> zans = classzoneMsg.getZans();
        List<ClasszoneReplie> replies = classzoneMsg.getReplies();
        // A null list counts as zero, so the titles read "(0)".
        int zanNumber = zans != null ? zans.size() : 0;
        int replieNumber = replies != null ? replies.size() : 0;

        numbers.clear();
        numbers.add("评论(" + replieNumber + ")");
        numbers.add("点赞(" + zanNumber + ")");
        // Existing tabs and fragments are cleared first so a repeated call does not stack
        // duplicates.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(numbers.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(numbers.get(1)));
        viewPager.removeAllViewsInLayout();

        fragmentsList.clear();
        // The order must stay comments then likes, because the result callbacks reach them by
        // index 0 and 1.
        fragmentsList.add(ClasszoneDetailReplieFragment.newInstance(unit, classzoneMsg));
        fragmentsList.add(ClasszoneDetailZanFragment.newInstance(classzoneMsg));
        tablayoutWidth();
        // The adapter is made only on the first call. Later calls reuse it, since it holds the
        // same fragmentsList and numbers objects that were refilled above, and only notify it.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragmentsList, numbers);
            viewPager.setAdapter(pagerAdapter);

            // setupWithViewPager repopulates the tabs from the adapter's pages, which replaces the
            // tabs added above.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

    }


    private void moreBtn(View view) {
        // The popup gets type 2 when the current user created the message, and 1 otherwise.
        int type = 1;
        if (classzoneMsg.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
            type = 2;
        }
        ClasszoneMorePopupwindow morePopup = new ClasszoneMorePopupwindow();
        ClasszoneMorePopupwindow.IClasszoneMoreCallBack callBack = new ClasszoneMorePopupwindow.IClasszoneMoreCallBack() {
            @Override
            public void onComplain() {
                Intent intent = new Intent(activity, ClasszoneComplainActivity.class);
                // The complaint screen needs both the class id and the message id.
                intent.putExtra("qId", classzoneMsg.getqId());
                intent.putExtra("msgId", classzoneMsg.getMsgId());
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                msgDeleteDialog(classzoneMsg.getMsgId());
            }
        };
        morePopup.show(activity, view, type, callBack);
    }


    private void msgZanAdd(String msgId) {
        zanPresenter.classzoneMsgZanAdd(msgId);
    }

    private void msgZanDel(String msgId, String zanId) {
        zanPresenter.classzoneMsgZanDel(msgId, zanId);
    }

    private void showCommentPopup() {
        ClasszoneCommentDialog normalDialog = new ClasszoneCommentDialog();
        // A blank or whitespace-only comment shows a toast and leaves the dialog open. Otherwise
        // the request is sent and the dialog closes at once, and the list updates later in
        // resultMsgReplieAdd. sq is passed through unchanged.
        normalDialog.setCommentListener((sq, comment) -> {
            if (TextUtils.isEmpty(comment.trim())) {
                showToastMsg("请输入评论内容!");
                return;
            }
            repliePresenter.classzoneReplieAdd(classzoneMsg.getMsgId(), sq, comment);
            normalDialog.dismiss();
        });
        normalDialog.show(getSupportFragmentManager(), "classzone_detail_comment");
    }

    private void msgDeleteDialog(String msgId) {
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.setContentText("确定删除该消息吗?");
        // Deleting starts only after confirmation. On success, resultMsgDelete closes this screen.
        normalDialog.setOnClickListener(v -> {
            mPresenter.classzoneMsgDelete(msgId);
            normalDialog.dismiss();
        });
        normalDialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }


    @Override
    public void resultMsgList(boolean isFirstPage, List<ClasszoneMsg> data) {

    }

    @Override
    public void resultMsgDelete(String msgId) {
        showToastMsg("删除成功!");
        // The flag is set before onBackPressed so that onResult reports the deletion.
        isDelete = true;
        onBackPressed();
    }

    @Override
    public void resultMsgDetail(ClasszoneMsg msg) {
        // A null detail leaves the views empty. The message is still stored, so onResult returns
        // null for it.
        classzoneMsg = msg;
        if (classzoneMsg != null) {
            initValue();
        }
    }

    @Override
    public void resultMsgZanAdd(String msgId, ClasszoneZan zan) {
        // Creates the list if it is missing and appends the server's like. Its id is stored so the
        // next tap removes it. Then the like tab title is updated and the like fragment at index 1
        // is refreshed.
        List<ClasszoneZan> zans = classzoneMsg.getZans();
        if (zans == null) {
            zans = new ArrayList<>();
            classzoneMsg.setZans(zans);
        }
        zans.add(zan);
        classzoneMsg.setZanId(zan.getId());
        zanBtn.setImageResource(R.mipmap.classzone_item_zan_press);
        tabLayout.getTabAt(1).setText("点赞(" + zans.size() + ")");
        ClasszoneDetailZanFragment zanFragment = (ClasszoneDetailZanFragment) fragmentsList.get(1);
        zanFragment.refreshZan();
    }

    @Override
    public void resultMsgZanDel(String msgId, String zanId) {
        // Removes only the first like whose id matches, then clears zanId so the next tap adds a
        // like again.
        List<ClasszoneZan> zans = classzoneMsg.getZans();
        Iterator<ClasszoneZan> iterator = zans.iterator();
        while (iterator.hasNext()) {
            ClasszoneZan zan = iterator.next();
            if (zan.getId().equals(zanId)) {
                iterator.remove();
                break;
            }
        }
        classzoneMsg.setZanId(null);
        zanBtn.setImageResource(R.mipmap.classzone_item_zan_normal);
        tabLayout.getTabAt(1).setText("点赞(" + zans.size() + ")");
        ClasszoneDetailZanFragment zanFragment = (ClasszoneDetailZanFragment) fragmentsList.get(1);
        zanFragment.refreshZan();
    }

    @Override
    public void resultMsgReplieAdd(String msgId, ClasszoneReplie replie) {
        // Creates the list if it is missing, appends the new comment, and updates the comment tab
        // count and the fragment at index 0.
        List<ClasszoneReplie> replies = classzoneMsg.getReplies();
        if (replies == null) {
            replies = new ArrayList<>();
            classzoneMsg.setReplies(replies);
        }
        replies.add(replie);
        tabLayout.getTabAt(0).setText("评论(" + replies.size() + ")");

        ClasszoneDetailReplieFragment replieFragment = (ClasszoneDetailReplieFragment) fragmentsList.get(0);
        replieFragment.refreshReplie();
    }

    @Override
    public void resultMsgReplieDel(String msgId, String replieId) {
        // Removes only the first comment whose id matches before updating the count and refreshing
        // the comment fragment.
        List<ClasszoneReplie> replies = classzoneMsg.getReplies();
        if (replies != null) {
            Iterator<ClasszoneReplie> iterator = replies.iterator();
            while (iterator.hasNext()) {
                ClasszoneReplie replie = iterator.next();
                if (replie.getId().equals(replieId)) {
                    iterator.remove();
                    break;
                }
            }
        }

        tabLayout.getTabAt(0).setText("评论(" + replies.size() + ")");

        ClasszoneDetailReplieFragment replieFragment = (ClasszoneDetailReplieFragment) fragmentsList.get(0);
        replieFragment.refreshReplie();
    }


    // tablayout左右边距
    private void tablayoutWidth() {
        // Posting defers the work until the tab views are laid out. Reflection reads TabLayout's
        // private tab strip and each tab's private text view. If either field name is missing, the
        // exception is printed and the tabs keep their default sizing.
        tabLayout.post(() -> {
            try {
                Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
                field.setAccessible(true);
                LinearLayout mLinearLayout = (LinearLayout) field.get(tabLayout);

                // 设置padding 和 margin
                int padding = DimenUtils.dp2px(10);
                // Each tab loses its own padding and is sized to exactly its text width, with 10dp
                // margins on both sides.
                for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                    View v = mLinearLayout.getChildAt(i);
                    Field fieldTextView = v.getClass().getDeclaredField("mTextView");
                    fieldTextView.setAccessible(true);
                    TextView mTextView = (TextView) fieldTextView.get(v);
                    v.setPadding(0, 0, 0, 0);
                    int width = mTextView.getWidth();
                    // Before the text view is laid out its width is 0. measure(0, 0) passes
                    // UNSPECIFIED specs, which gives the text's natural width instead.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                    params.width = width;
                    params.leftMargin = padding;
                    params.rightMargin = padding;
                    v.setLayoutParams(params);
                    v.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });

    }

    // The message counts as liked when a like was created by the current user id and has userType
    // 2. That like's id is then stored as zanId. If no like matches, zanId is left as it was.
    private boolean approvedBtn(ClasszoneMsg classzoneMsg) {
        boolean isZan = false;
        List<ClasszoneZan> zans = classzoneMsg.getZans();
        if (zans != null && zans.size() > 0) {
            for (ClasszoneZan zan : zans) {
                if (zan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId())) {
                    if (2 == zan.getUserType()) {
                        isZan = true;
                        classzoneMsg.setZanId(zan.getId());
                        break;
                    }
                }
            }
        }
        return isZan;
    }

    @Override
    public void onBackPressed() {
        onResult();
        super.onBackPressed();
    }

    // Shows a one-item dialog. Choosing item 0 copies the text, and any item click closes the
    // dialog.
    public void copyTextDialog(Context context, String text) {
        MiddleListDialog mMiddleListDialog = new MiddleListDialog();
        List<String> copyData = new ArrayList<>();
        copyData.add("复制");
        mMiddleListDialog.setItemData(copyData);
        mMiddleListDialog.setOutCancel(true);
        mMiddleListDialog.show(getSupportFragmentManager(), "long_click_copy");
        mMiddleListDialog.setItemClickListener((itemPosition, itemString) -> {
            if (itemPosition == 0) {
                SysUtils.copyText(context, text);
            }
            mMiddleListDialog.dismiss();
        });
    }

    @Override
    public void showLoading() {

    }

    private void onResult() {
        // The result is always RESULT_OK. It carries the current message (null if it never
        // loaded), the caller's position and whether the message was deleted.
        Intent intent = new Intent();
        intent.putExtra("msg", classzoneMsg);
        intent.putExtra("position", position);
        intent.putExtra("isDelete", isDelete);
        setResult(RESULT_OK, intent);
    }
}
