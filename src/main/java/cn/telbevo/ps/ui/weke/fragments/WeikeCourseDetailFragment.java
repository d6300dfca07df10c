/*
 * Shows the course list of one special, passed in as arguments, and sends a tap either to playback
 * or to a payment dialog. init reads the arguments, then builds the views, then wires the
 * listeners, then fills the last-studied bar. That order matters because each step uses what the
 * one before set. The sort toggle reverses the courses list handed to the adapter and redraws it.
 * Pull-to-refresh is switched off.
 */
package cn.telbevo.ps.ui.weke.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;
import cn.telbevo.ps.ui.weke.activity.WekeSubmitOrderActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeCourseAdapter;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.db.WekeDbUtil;
import cn.telbevo.ps.util.ItemEmptyUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.WekePayDialog;

import java.util.ArrayList;
import java.util.Collections;

public class WeikeCourseDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView stauteTv;
    private LinearLayout ascLayout;
    private ImageView ascImage;
    private TextView ascTv;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private WekeCourseAdapter adapter;
    private RelativeLayout latestLayout;
    private TextView latestName;

    private String specialId = null;

    /**
     * Replaced in init by the list from the arguments before the adapter is built, and handed to
     * the adapter as its data.
     */
    public ArrayList<Course> courses = new ArrayList<>();
    Boolean isRefresh = true;

    public WeikeCourseDetailFragment() {
    }

    /**
     * Both values travel in the arguments bundle; the Course items must be Serializable because
     * the list is stored with putSerializable.
     */
    public static WeikeCourseDetailFragment newInstance(ArrayList<Course> courses, String specialId) {
        WeikeCourseDetailFragment fragment = new WeikeCourseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("courses", courses);
        args.putString("specialId", specialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Requires arguments set as in newInstance; without them bundle is null here.
        courses = (ArrayList<Course>) bundle.getSerializable("courses");
        specialId = bundle.getString("specialId");
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // Relies on init running once the fragment's view exists, since getView() is dereferenced
        // for every lookup.
        latestLayout = getView().findViewById(R.id.latest_layout);
        latestName = getView().findViewById(R.id.latest_name);
        stauteTv = getView().findViewById(R.id.weike_course_detail_staute);
        ascLayout = getView().findViewById(R.id.story_list_asc_layout);
        ascImage = getView().findViewById(R.id.story_list_asc_image);
        ascTv = getView().findViewById(R.id.story_list_asc_tv);
        srl = getView().findViewById(R.id.story_topic_refresh);
        rv = getView().findViewById(R.id.story_topic_rv);
        adapter = new WekeCourseAdapter(courses);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new RecyclerviewItemDivider(mActivity, 1));
        // Shown by the adapter when the course list is empty.
        adapter.setEmptyView(ItemEmptyUtil.initEmptyView(mActivity, R.mipmap.story_comment_null));
        rv.setAdapter(adapter);
    }

    private void initEvent() {
        stauteTv.setOnClickListener(this);
        ascLayout.setOnClickListener(this);
        // Disables the swipe gesture; this screen never reloads the list itself.
        srl.setEnabled(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Uses this.adapter because the lambda parameter named adapter shadows the field.
            Course course = this.adapter.getItem(position);
            // Playback opens directly if the price parses to zero, the course is bought (isBuy 1),
            // or the SharePrefUtil flag is set. A price of "0" or "0.00" goes straight to play;
            // "9.9" with isBuy 0 and the flag off opens the pay dialog. A null or non-numeric
            // price makes parseDouble throw.
            if (0.0 == Double.parseDouble(course.getPrice()) || course.getIsBuy() == 1 || SharePrefUtil.getInstance().getIsOpenBisWeke(mActivity)){
                //直接跳转
                Intent playIntent = new Intent(getActivity(), WekePlayActivity.class);
                playIntent.putExtra("specialId", course.getSpecialId());
                playIntent.putExtra("courseId", course.getCourseId());
                startActivity(playIntent);
            }else {
                //付费 显示付费弹窗
                createPayDialog(course);
            }
        });
    }

    private void initData(){
        // Looks up the most recently played course stored for this special; the bar appears only
        // when one exists with a non-empty courseId.
        Course course = WekeDbUtil.getInstance().queryLatelyTiningCourseBySpecialId(specialId);
        if(course != null && !TextUtils.isEmpty(course.getCourseId())){
            latestLayout.setVisibility(View.VISIBLE);
            latestName.setText("已学习到: " + course.getName());
            // The lambda captures the course found here, so the bar always reopens that course.
            latestLayout.setOnClickListener(v -> {
                Intent playIntent = new Intent(getActivity(), WekePlayActivity.class);
                playIntent.putExtra("specialId", course.getSpecialId());
                playIntent.putExtra("courseId", course.getCourseId());
                startActivity(playIntent);
            });
        }else {
            latestLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weike_course_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.story_list_asc_layout: //按钮控制"正序"和"倒序"
                // The current label picks the next state: "正序" switches to "倒序" with the
                // descending icon, and any other text switches back to "正序".
                if (ascTv.getText().toString().trim().equals("正序")) {
                    ascTv.setText("倒序");
                    ascImage.setImageResource(R.mipmap.icon_story_list_desc);
                } else {
                    ascTv.setText("正序");
                    ascImage.setImageResource(R.mipmap.icon_story_list_asc);
                }
                // Reverses the list handed to the adapter in place and then redraws it, so two
                // taps restore the original order.
                Collections.reverse(courses);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void createPayDialog(Course course) {
        // Each unpaid tap builds a new pay dialog. Its button forwards the course's order fields
        // to WekeSubmitOrderActivity and then dismisses the dialog.
        WekePayDialog dialog = new WekePayDialog();
        dialog.setData(course);
        dialog.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), WekeSubmitOrderActivity.class);
            intent.putExtra("imageUrl", course.getImgurl());
            intent.putExtra("name", course.getName());
            intent.putExtra("price", course.getPrice());
            intent.putExtra("skuItemId", course.getSkuItemId());
            intent.putExtra("specialId", course.getSpecialId());
            intent.putExtra("courseId", course.getCourseId());
            startActivity(intent);
            dialog.dismiss();
        });
        // Uses the child fragment manager so the dialog belongs to this fragment rather than the
        // activity.
        dialog.show(getChildFragmentManager(), "show_weke_pay_dialog");
    }
}
