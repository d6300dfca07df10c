/*
 * Dialog that shows one course's image, name and price, with a pay button whose click handler the
 * caller supplies; both setData and setOnClickListener must be called before the views are built,
 * since initView reads them.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;
import cn.telbevo.ps.ui.weke.bean.Course;

public class WekePayDialog extends BaseDialogFragment {
    @BindView(R.id.logo)
    RoundImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.pay_btn)
    Button payBtn;

    private Course course;
    private View.OnClickListener mOnClick;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_weke_course_pay;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);

        // Throws NullPointerException here if setData was not called before the view was built.
        logo.setImageUrl(course.getImgurl(), 16.0F);
        name.setText(course.getName());
        price.setText("¥" + course.getPrice());

        // With no listener supplied, the button is given none.
        payBtn.setOnClickListener(mOnClick);
    }

    public void setData(Course course) {
        this.course = course;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClick = onClickListener;
    }
}
