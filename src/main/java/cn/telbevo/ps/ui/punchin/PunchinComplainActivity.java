/*
 * Lets the user report a punch-in message by picking one of six reasons and typing a description.
 * Both are then sent to the presenter along with the message id from the launching intent. rtList
 * is handed to ComplainTextAdapter and read back here as the set of reason buttons, and rtClick
 * keeps only the clicked one checked. On success the screen shows a toast and closes, hiding the
 * keyboard first.
 */
package cn.telbevo.ps.ui.punchin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.adapter.ComplainTextAdapter;
import cn.telbevo.ps.ui.punchin.base.PunchinBaseActivity;
import cn.telbevo.ps.ui.punchin.mvp.PunchinPresenter;
import cn.telbevo.ps.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = PunchinPresenter.class)
public class PunchinComplainActivity extends PunchinBaseActivity implements ComplainTextAdapter.IComplainCallback {

    @PresenterVariable
    private PunchinPresenter mPresenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;

    @BindView(R.id.grid_view)
    RecyclerView gridView;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    private ComplainTextAdapter adapter;
    private List<String> complains = new ArrayList<>();
    /**
     * This class never adds to the list; it only reads it after passing it to the adapter.
     */
    private List<RadioButton> rtList = new ArrayList<>();
    private String msgId;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_complain;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        msgId = getIntent().getStringExtra("msgId");
        initData();
        initEvent();
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        submit();
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
    }

    private void initData() {
        // The six reason labels, shown three to a row by the grid below.
        complains.add("欺诈信息");
        complains.add("淫秽信息");
        complains.add("政治谣言");
        complains.add("营销广告");
        complains.add("常识性谣言");
        complains.add("其他");

        GridLayoutManager glm = new GridLayoutManager(activity, 3);

        adapter = new ComplainTextAdapter(this, complains, rtList);
        gridView.setLayoutManager(glm);
        gridView.setAdapter(adapter);

    }

    @Override
    public void rtClick(View view) {
        // Makes the buttons act as a single radio group: the clicked button is checked and every
        // other one is cleared.
        if (rtList != null && rtList.size() > 0) {
            for (int i = 0; i < rtList.size(); i++) {
                RadioButton rt = rtList.get(i);
                if (view == rt) {
                    rt.setChecked(true);
                } else {
                    rt.setChecked(false);
                }
            }
        }
    }


    private void submit() {
        int type = 0;
        // The reason code is the checked button's tag, which must hold an Integer for the cast to
        // work. With nothing checked, type stays 0 and the submit is refused; if several were
        // checked, the last one in the list wins.
        for (RadioButton rt : rtList) {
            if (rt.isChecked()) {
                type = (int) rt.getTag();
            }
        }
        if (type <= 0) {
            showToastMsg("请选择投诉原因");
            return;
        }
        // The text is trimmed, so a description made only of whitespace counts as empty.
        String str = contentEd.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            showToastMsg("请填写投诉描述");
            return;
        }
        mPresenter.punchinComplain(msgId, String.valueOf(type), str);
    }


    @Override
    public void resultPunchinSubmitComplan() {
        showToastMsg("提交成功!");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The title bar arrow and the post-submit exit both route through here, so the keyboard is
        // hidden on every way out.
        KeyboardUtils.hideKeyboard(contentEd);
        super.onBackPressed();
    }

}
