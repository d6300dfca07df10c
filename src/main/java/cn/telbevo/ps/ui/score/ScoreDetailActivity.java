/*
 * Shows one student's score report. The score id and student id come from the launching intent and
 * go to the presenter. resultScoreDetail then fills the header and builds one row per subject.
 * Depending on the student flag, it either shows the real values, or masks them and offers a
 * button that opens the business screen for that student.
 */
package cn.telbevo.ps.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.child.BusinessMainActivity;
import cn.telbevo.ps.ui.score.bean.Score;
import cn.telbevo.ps.ui.score.bean.ScoreSubject;
import cn.telbevo.ps.ui.score.mvp.IScoreDetailView;
import cn.telbevo.ps.ui.score.mvp.ScoreDetailPresenter;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.view.TitleBarView;

import java.util.List;

@CreatePresenter(presenter = ScoreDetailPresenter.class)
public class ScoreDetailActivity extends BaseActivity implements IScoreDetailView {
    @PresenterVariable
    ScoreDetailPresenter mPresenter;


    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.tip_tv)
    TextView tip;
    @BindView(R.id.open_tv)
    TextView open;

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
    }

    private void initData() {
        Intent intent = getIntent();
        String scoreId = intent.getStringExtra("scoreId");
        String stuId = intent.getStringExtra("stuId");
        // Both extras are read as they are; getStringExtra gives null for any key the starting
        // intent lacked.
        mPresenter.scoreDetail(scoreId, stuId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_score_detail;
    }

    private void initTabData(Score score) {
        name.setText(String.format("%s的%s成绩单", score.getStuName(), score.getTypeName()));
        createTime.setText(String.format("%s   %s", score.getPubUserName(), TimeUtil.getTimeFormt(score.getPubDate(), TimeUtil.YYYYMMDD_FORMAT1)));
        String typeName = score.getTypeName();
        // A type name longer than two characters is split onto two lines after its second
        // character, so a four-character name ABCD becomes AB, a newline, then CD. Empty names and
        // names of one or two characters are shown unchanged.
        if (!TextUtils.isEmpty(typeName) && typeName.length() > 2) {
            typeName = String.format("%s\n%s", typeName.substring(0, 2), typeName.substring(2));
        }
        typeTv.setText(typeName);
        List<ScoreSubject> list = score.getSubjectList();
        View view = createTabView(list, score);
        // The table is appended to contentLayout, so each result call adds another table below any
        // earlier one.
        contentLayout.addView(view);
        // Flag 1 means the values may be shown, so the tip and the open button are hidden. Any
        // other flag masks the values and wires the button to gotoOpenBusiness.
        if (score.getStuFlag() == 1) {
            tip.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
            open.setVisibility(View.VISIBLE);
            open.setOnClickListener(v -> gotoOpenBusiness(score));
        }
    }

    private View createTabView(List<ScoreSubject> list, Score score) {
        View view = getLayoutInflater().inflate(R.layout.score_layout_detail_analyze, null);
        LinearLayout layout = view.findViewById(R.id.content_view);
        for (ScoreSubject scoreSubject : list) {
            View inflate = getLayoutInflater().inflate(R.layout.score_item_detail_analyze, null);
            TextView item_1 = inflate.findViewById(R.id.item_1);
            TextView item_2 = inflate.findViewById(R.id.item_2);
            item_1.setText(scoreSubject.getHeadName());
            // Same flag rule as initTabData: only flag 1 shows the subject content, and otherwise
            // each value reads ***.
            item_2.setText(score.getStuFlag() == 1 ? scoreSubject.getContent() : "***");
            layout.addView(inflate);
        }
        return view;
    }

    private void gotoOpenBusiness(Score score) {
        Intent intent = new Intent(activity, BusinessMainActivity.class);
        // Only stuId is passed on to the business screen.
        intent.putExtra("stuId", score.getStuId());
        startActivity(intent);
    }

    @Override
    public void resultScoreDetail(Score data) {
        initTabData(data);
    }
}
