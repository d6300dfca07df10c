/*
 * Shows one punch-in message: the author, the text, an image banner or a video thumbnail, the like
 * state and a tab pager of comments and likes. The message comes either serialized in the
 * launching Intent under "msg" or, when that extra is absent, is fetched by id through the
 * presenter, whose resultPunchinMsgDetail callback then fills the views through initValue. The
 * punchin field is the one model that click handlers and presenter callbacks read and change in
 * place, so the handlers return early while it is still null. On back, the possibly changed model,
 * the caller's position and a delete flag go back to the caller as the activity result.
 */
package cn.telbevo.ps.ui.punchin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.priraren.framework.view.image.CircleImageView;
import cn.priraren.framework.view.image.LoadImageView;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.adapter.FragmentTablayoutAdapter;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinReplie;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.fragments.PunchinDetailReplieFragment;
import cn.telbevo.ps.ui.punchin.fragments.PunchinDetailZanFragment;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.MiddleListDialog;
import cn.telbevo.ps.view.dialog.NormalDialog;
import cn.telbevo.ps.view.popupwindow.ClasszoneMorePopupwindow;
import cn.telbevo.ps.view.viewpager.AutoHeightViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@CreatePresenter(presenter = {PunchinPresenter.class})
public class PunchinDetailActivity extends PunchinBaseActivity {
    // Network actions go through this presenter. Their answers come back through the result*
    // overrides further down.
    @PresenterVariable
    private PunchinPresenter mPresenter;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.header_iv)
    CircleImageView headerIv;
    @BindView(R.id.more_btn)
    ImageView moreBtn;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.images)
    XBanner images;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.video_thumb_iv)
    LoadImageView videoThumbIv;
    @BindView(R.id.play_btn)
    ImageButton playBtn;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    AutoHeightViewPager viewPager;
    @BindView(R.id.zan_btn)
    ImageButton zanBtn;
    @BindView(R.id.punchin_task_layout)
    RelativeLayout punchinTaskLayout;
    @BindView(R.id.punchin_btn)
    TextView punchinBtn;
    @BindView(R.id.punchin_name)
    TextView punchinName;
    @BindView(R.id.persone_home)
    TextView personeHome;

    // Tab titles: index 0 holds the comment count and index 1 the like count. The same list
    // instance is passed to the pager adapter on the first build and is refilled in place on later
    // rebuilds.
    List<String> numbers = new ArrayList<>();
    FragmentTablayoutAdapter pagerAdapter;
    // Index 1 must stay a PunchinDetailZanFragment, because both like callbacks cast it.
    ArrayList<Fragment> fragmentsList = new ArrayList<>();
    // Null until it is supplied by the Intent or by resultPunchinMsgDetail.
    private Punchin punchin;
    // Used for the detail fetch and echoed back unchanged in the result.
    private String msgId;
    // Stays -1 when the caller passed no position, and is returned as received.
    private int position = -1;
    // Set only after a successful delete, so the caller can drop the item.
    private boolean isDelete = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initData may call initValue right away, which touches views, so the views must already
        // be bound at this point.
        initData();
        initEvent();
    }

    @OnClick({R.id.more_btn, R.id.persone_home, R.id.play_btn, R.id.punchin_btn, R.id.punchin_task_layout, R.id.zan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_btn:            //更多操作
                moreBtn(view);
                break;
            case R.id.play_btn:            //播放视频
                if (punchin == null) {
                    return;
                }
                // The first file of the message goes to the player under the "filebean" extra.
                List<FileBean> fileList = punchin.getFileList();
                FileBean fileBean = fileList.get(0);
                Intent videoIntent = new Intent(activity, VideoPlayActivity.class);
                videoIntent.putExtra("filebean", fileBean);
                startActivity(videoIntent);
                break;
            case R.id.zan_btn:            //点赞
                if (punchin == null) {
                    return;
                }
                // A non-empty zanId means the current user already liked the message, as recorded
                // by approvedBtn or the like callbacks. The click therefore toggles: add a like
                // when the id is empty, delete by that id otherwise.
                String zanId = punchin.getZanId();
                if (TextUtils.isEmpty(zanId)) {
                    msgZanAdd(punchin.getMsgId());
                } else {
                    msgZanDel(punchin.getMsgId(), zanId);
                }
                break;
            case R.id.punchin_task_layout: //去打卡
            // The task row and the task button open the same task page.
            case R.id.punchin_btn:
                if (punchin == null) {
                    return;
                }
                Intent punchinIntent = new Intent(activity, PunchinTaskDetailActivity.class);
                punchinIntent.putExtra("clockId", punchin.getClockId());
                punchinIntent.putExtra("clockName", punchin.getTitle());
                startActivity(punchinIntent);
                break;
            case R.id.persone_home:        //查看个人打卡
                if (punchin == null) {
                    return;
                }
                Intent homeIntent = new Intent(activity, PunchinUserHomeActivity.class);
                homeIntent.putExtra("clockId", punchin.getClockId());
                homeIntent.putExtra("stuId", punchin.getStuId());
                startActivity(homeIntent);
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        punchin = (Punchin) intent.getSerializableExtra("msg");
        msgId = intent.getStringExtra("msgId");
        position = intent.getIntExtra("position", -1);
        // With no serialized message, the views stay empty until the fetch answers in
        // resultPunchinMsgDetail.
        if (punchin == null) {
            mPresenter.punchinMsgDetail(msgId);
        } else {
            initValue();
        }
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        // The lambda's position is the banner page index, not the field. punchin is read at click
        // time.
        images.setOnItemClickListener((banner, model, view, position) -> previewImage(position, (ArrayList<FileBean>) punchin.getFileList()));
    }

    private void initValue() {
        msgUserInfo(punchin);
        msgText(punchin.getContent());
        // "text" messages show only text. "news" builds the image banner and "video" the
        // thumbnail. Any other type leaves both sections at their layout default.
        if (!"text".equals(punchin.getMsgType())) {
            if ("news".equals(punchin.getMsgType())) {
                msgNews(punchin.getFileList());
            } else if ("video".equals(punchin.getMsgType())) {
                msgVideo(punchin.getFileList());
            }
        }
        // approvedBtn also sets punchin's zanId as a side effect, and the zan_btn click relies on
        // that value.
        zanBtn.setImageResource(approvedBtn(punchin) ? R.mipmap.classzone_item_zan_press : R.mipmap.classzone_item_zan_normal);
        punchinName.setText(punchin.getTitle());
        punchinTaskLayout.setVisibility(View.VISIBLE);
        initTabLayout();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.punchin_activity_msg_detail;
    }

    private void msgUserInfo(Punchin punchin) {
        name.setText(punchin.getStuName());
        String userPicUrl = ImageUtil.headerPicByUserId(punchin.getAvatarId());
        headerIv.setImageUrl(userPicUrl, R.mipmap.head_portrait_icon);
        // Date and note are joined by six spaces. this.punchin is the same object as the parameter
        // on both call paths.
        time.setText(String.format("%s      %s", TimeUtil.messageMainShowDate(punchin.getCreatedate()), this.punchin.getNote()));
    }

    private void msgText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(txt);
            content.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the text is hidden. Returning false for empty text
        // leaves the long press unconsumed.
        content.setOnLongClickListener(v -> {
            String txt1 = content.getText().toString();
            if (!TextUtils.isEmpty(txt1)) {
                copyTextDialog(activity, txt1);
                return true;
            }
            return false;
        });
    }

    //构建moments图片View列表
    private void msgNews(List<FileBean> imageUrls) {
        // A null or empty list hides the whole image area.
        if (imageUrls != null && imageUrls.size() > 0) {
            images.setData(R.layout.punchin_item_image_layout, imageUrls, null);
            images.loadImage((banner, model, view, position) -> {
                RoundImageView imageView = view.findViewById(R.id.home_xbanner_image);
                // Each page loads the file's image path with "&imgsize=m" appended, using a corner
                // radius of 16 and a center crop.
                imageView.setImageUrl(ImageUtil.fileIdImageToPath(imageUrls.get(position).getFileId()) + "&imgsize=m", 16.0F, ScalingUtils.ScaleType.CENTER_CROP);
            });
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    private void msgVideo(List<FileBean> videoThumbs) {
        if (videoThumbs != null && videoThumbs.size() > 0) {
            FileBean fileBean = videoThumbs.get(0);
            String thumb = ImageUtil.fileIdVideoThumbToPath(fileBean.getFileId());
            videoThumbIv.setImageUrl(thumb);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    // Scans the likes for one made by the logged-in user with userType 2. Each non-matching like
    // clears zanId, and a match sets zanId and returns at once, so zanId ends as that like's id or
    // as null. Example: likes [someone else, mine] gives null after the first entry, then mine's
    // id and true.
    private boolean approvedBtn(Punchin punchin) {
        List<PunchinZan> zans = punchin.getZans();
        if (zans != null && zans.size() > 0) {
            for (PunchinZan zan : zans) {
                if (zan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId()) && 2 == zan.getUserType()) {
                    punchin.setZanId(zan.getId());
                    return true;
                } else {
                    punchin.setZanId(null);
                }
            }
            return false;
        } else {
            punchin.setZanId(null);
            return false;
        }
    }

    // Rebuilds the tab titles and fragments from the current model. For example, 3 replies and 5
    // likes give "评论(3)" and "点赞(5)". New fragments are made on every call, but the adapter is
    // created only once and is only notified afterwards.
    private void initTabLayout() {
        List<PunchinZan> zans = punchin.getZans();
        List<PunchinReplie> replies = punchin.getReplies();
        int zansize = zans == null ? 0 : zans.size();
        int repliesize = replies == null ? 0 : replies.size();
        numbers.clear();
        numbers.add("评论(" + repliesize + ")");
        numbers.add("点赞(" + zansize + ")");
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(numbers.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(numbers.get(1)));
        viewPager.removeAllViewsInLayout();
        fragmentsList.clear();
        fragmentsList.add(PunchinDetailReplieFragment.newInstance(punchin));
        fragmentsList.add(PunchinDetailZanFragment.newInstance(punchin));
        tablayoutWidth();
        // setupWithViewPager repopulates the tabs from the adapter's titles, so the tabs added
        // above are replaced on this first pass.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragmentsList, numbers);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    // Posted so that it runs after layout. It reads TabLayout's private mTabStrip and each tab's
    // mTextView by reflection, then sizes every tab to exactly its text width with a 10dp margin
    // on each side. If a field is not found, the exception is logged and the tabs keep their
    // default size.
    private void tablayoutWidth() {
        tabLayout.post(() -> {
            try {
                Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
                field.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) field.get(tabLayout);
                int left = DimenUtils.dp2px(10.0F);
                int right = DimenUtils.dp2px(10.0F);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);
                    TextView mTextView = (TextView) mTextViewField.get(tabView);
                    tabView.setPadding(0, 0, 0, 0);
                    int width = mTextView.getWidth();
                    // A text view that is not yet laid out reports width 0. measure(0, 0) passes
                    // unspecified specs, which gives its natural width.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = left;
                    params.rightMargin = right;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    private void moreBtn(View view) {
        if (punchin == null) return;
        // Type 2 when the logged-in user created the message, otherwise 1. This value is passed to
        // the popup.
        int type = punchin.getCreatorId().equals(SharePrefUtil.getInstance().getUserId()) ? 2 : 1;
        new ClasszoneMorePopupwindow().show(activity, view, type, new ClasszoneMorePopupwindow.IClasszoneMoreCallBack() {
            @Override
            public void onComplain() {
                Intent intent = new Intent(activity, PunchinComplainActivity.class);
                intent.putExtra("msgId", punchin.getMsgId());
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                msgDeleteDialog(punchin.getMsgId());
            }
        });
    }

    private void msgZanAdd(String msgId) {
        mPresenter.punchinMsgZan(msgId);
    }

    private void msgZanDel(String msgId, String zanId) {
        mPresenter.punchinMsgZanDel(msgId, zanId);
    }

    private void msgDeleteDialog(String msgId) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除该消息吗?");
        // The delete request is sent only after confirmation, and the dialog closes right after
        // sending. The outcome arrives in resultPunchinMsgDel.
        dialog.setOnClickListener(v -> {
            mPresenter.punchinMsgDel(msgId);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }

    // Offers a one-item list in which item 0 copies the text. Any item click closes the dialog.
    public void copyTextDialog(Context context, String copyTxt) {
        MiddleListDialog dialog = new MiddleListDialog();
        List<String> lists = new ArrayList<>();
        lists.add("复制");
        dialog.setItemData(lists);
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "long_click_copy");
        dialog.setItemClickListener((position, item) -> {
            if (position == 0) {
                SysUtils.copyText(context, copyTxt);
            }
            dialog.dismiss();
        });
    }

    @Override
    public void resultPunchinMsgDetail(Punchin punchin) {
        // The value is stored even when null, and a null value leaves the screen unfilled.
        this.punchin = punchin;
        if (punchin != null) {
            initValue();
        }
    }

    @Override
    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan) {
        // Creates the like list when it is missing, appends the returned like and records its id
        // as zanId. For example, the tab then goes from "点赞(4)" to "点赞(5)", and the like fragment
        // is refreshed.
        List<PunchinZan> zans = punchin.getZans();
        if (zans == null) {
            zans = new ArrayList<>();
            punchin.setZans(zans);
        }
        zans.add(zan);
        punchin.setZanId(zan.getId());
        zanBtn.setImageResource(R.mipmap.classzone_item_zan_press);
        tabLayout.getTabAt(1).setText("点赞(" + zans.size() + ")");
        ((PunchinDetailZanFragment) fragmentsList.get(1)).refreshZan();
    }

    @Override
    public void resultPunchinMsgZanDel(String msgId, String zanId) {
        // The entry removed is the first one found by the same rule as approvedBtn: the logged-in
        // creator with userType 2. The tab count and like fragment are then refreshed.
        List<PunchinZan> zans = punchin.getZans();
        Iterator<PunchinZan> iterator = zans.iterator();
        while (iterator.hasNext()) {
            PunchinZan zan = iterator.next();
            if (zan.getCreatorId().equals(SharePrefUtil.getInstance().getUserId()) && 2 == zan.getUserType()) {
                iterator.remove();
                break;
            }
        }
        punchin.setZanId(null);
        zanBtn.setImageResource(R.mipmap.classzone_item_zan_normal);
        tabLayout.getTabAt(1).setText("点赞(" + zans.size() + ")");
        ((PunchinDetailZanFragment) fragmentsList.get(1)).refreshZan();
    }

    @Override
    public void resultPunchinMsgDel(String msgId) {
        // The base class handles the delete first. The flag is set before onBackPressed so that
        // the result reports the deletion.
        super.resultPunchinMsgDel(msgId);
        showToastMsg("删除成功!");
        isDelete = true;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        onResult();
        super.onBackPressed();
    }

    // Returns the same keys that initData reads ("msgId", "msg", "position") plus "isDelete",
    // always with RESULT_OK. "msg" carries the model with any like changes.
    private void onResult() {
        Intent intent = new Intent();
        intent.putExtra("msgId", msgId);
        intent.putExtra("msg", punchin);
        intent.putExtra("position", position);
        intent.putExtra("isDelete", isDelete);
        setResult(RESULT_OK, intent);
    }
}
