/*
 * Shows one course's image, name and price with a pay button in a plain Dialog. onCreate inflates
 * the layout and binds the four view fields with ButterKnife. setData and setOnClickListener
 * therefore only work once the dialog has been created, for example after show(); before that the
 * fields are still null. The window is stretched to full width and wraps its content height.
 */
package cn.telbevo.ps.ui.weke.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Course;

public class CoursePayDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mOnClick;
    @BindView(R.id.logo)
    RoundImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.pay_btn)
    Button payBtn;

    public CoursePayDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CoursePayDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weke_course_pay);
        ButterKnife.bind(this);
        // Set after setContentView. Width fills the screen and height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setData(Course course) {
        logo.setImageUrl(course.getImgurl(), 16f);
        name.setText(course.getName());
        // The price string is appended as it is, with no formatting: a price of "9.9" reads
        // "¥9.9".
        price.setText("\u00A5" + course.getPrice());
    }

    public void setOnClickListener(View.OnClickListener onClick) {
        mOnClick = onClick;
        // Only the pay button gets the listener; the rest of the dialog does not react to it.
        payBtn.setOnClickListener(onClick);
    }
}
