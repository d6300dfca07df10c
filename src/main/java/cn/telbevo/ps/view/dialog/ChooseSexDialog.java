/*
 * Bottom dialog for choosing male or female: the current value set through setSex marks the
 * matching option when the view is created, and a tap on either row is passed to the caller's
 * click listener, which tells the choice apart by the view's id.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

/**
 * 选择性别(男/女), 点击的view为 choose_sex_male_layout 或 choose_sex_female_layout
 */
public class ChooseSexDialog extends BaseDialogFragment {
    @BindView(R.id.choose_sex_male_layout)
    RelativeLayout maleLayout;
    @BindView(R.id.choose_sex_male_iv)
    ImageView maleIv;
    @BindView(R.id.choose_sex_female_layout)
    RelativeLayout femaleLayout;
    @BindView(R.id.choose_sex_female_iv)
    ImageView femaleIv;

    private String sex;
    private View.OnClickListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_sex;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        // Any value other than the two exact strings, including null, leaves both marks hidden;
        // INVISIBLE keeps their space in the layout.
        maleIv.setVisibility("男".equals(sex) ? View.VISIBLE : View.INVISIBLE);
        femaleIv.setVisibility("女".equals(sex) ? View.VISIBLE : View.INVISIBLE);
        //调用方可能在show之后才设置监听
        View.OnClickListener click = v -> {
            // The field is read on each click, so only the latest listener receives it. The dialog
            // does not dismiss itself here.
            if (listener != null) {
                listener.onClick(v);
            }
        };
        maleLayout.setOnClickListener(click);
        femaleLayout.setOnClickListener(click);
    }

    /**
     * @param sex 当前性别 "男" / "女"
     */
    public void setSex(String sex) {
        // Read only in initView, so it must be set before the dialog is shown.
        this.sex = sex;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
