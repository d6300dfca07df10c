/*
 * Shows one order's detail, fetched by the order number passed in the intent. onCreateActivity
 * binds the views and listeners and reads "ordersn". onResume asks the presenter for the detail
 * each time the screen comes back, and resultOrderDetail passes the reply to initValue, which
 * stores it in bean and sets each view's text and visibility. The click handlers read bean, so
 * cancel and pay clicks assume a detail has already arrived. Cancel goes through a confirm dialog
 * to the presenter, whose success callback shows a toast and leaves the screen; pay opens the
 * payment screen with the order's fields.
 */
package cn.telbevo.ps.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.OrderStatus;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.order.bean.QzEcodeInfo;
import cn.telbevo.ps.ui.order.http.mvp.IOrderView;
import cn.telbevo.ps.ui.order.http.mvp.OrderPresenter;
import cn.telbevo.ps.ui.weke.activity.WekeCourseDetailActivity;
import cn.telbevo.ps.ui.weke.activity.WekeOrderPayActivity;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.pay.PayData;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {OrderPresenter.class})
public class OrderDetailActivity extends BaseActivity implements IOrderView, View.OnClickListener {

    // Every detail and cancel request goes through this presenter; nothing in this class assigns
    // it.
    @PresenterVariable
    private OrderPresenter orderPresenter;

    // Order number read from the "ordersn" extra in initData, then reused by each onResume reload
    // and by the cancel-result reload.
    private String ordersn;
    TitleBarView titleView;
    LoadImageView headiv;
    TextView titletv, ordernotv, orderstatuetv, numtv;
    TextView paystatuetv, ordertimetv, paytimetv, ordercoupontv, orderJoinDatatv;
    LinearLayout paytimeLayout, couponLayout, orderJoinDatall;
    ImageButton cancelbtn, paybtn, refundBtn;
    LinearLayout bottomLayout, detailLayout, ecodeLayout;

    // Last detail received from the presenter; null until the first resultOrderDetail. onClick
    // reads it.
    OrderDetail bean;
    RatingBar ratingbar;
    private RelativeLayout rl_comment_item;
    private TextView comment_state;
    private TextView paypricetv;


    @Override
    public int getLayoutRes() {
        return R.layout.order_activity_detail;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent sets listeners on the views that
        // initView looks up; initData only reads the intent.
        initView();
        initEvent();
        initData();
    }

    public void initEvent() {
        detailLayout.setOnClickListener(this);
        cancelbtn.setOnClickListener(this);
        paybtn.setOnClickListener(this);
        refundBtn.setOnClickListener(this);
        titleView.setLeftClick(view -> onBackPressed());
    }

    public void initData() {
        ordersn = getIntent().getStringExtra("ordersn");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateActivity, so the detail is
        // fetched again after returning from the pay or evaluate screens.
        doOrderDetailRequest(ordersn);
    }

    // The empty callbacks below are required by IOrderView; this screen acts only on the detail
    // and cancel results.
    @Override
    public void resultOrderHome(OrderHome datas) {
    }

    @Override
    public void resutOrderList(boolean isClear, List<Order> datas) {
    }

    @Override
    public void resultOrderDetail(OrderDetail datas) {
        initValue(datas);
    }

    @Override
    public void resultOrderCancel(Data datas) {
        showToastMsg("取消订单成功!");
        // After a successful cancel the screen closes instead of reloading the detail.
        onBackPressed();
    }

    @Override
    public void resultOrderPay(PayData datas) {
    }

    @Override
    public void loadMoreFail() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qx_order_detail_cancel_btn:
                // Uses the order number from the server reply in bean, not the ordersn field read
                // from the intent.
                showCancelOrderDialog(bean.getOrdersn());
                break;
            case R.id.qx_order_detail_pay_btn:
                // Orders with DataType 3 (labelled 亲子趣玩 in initValue) are not paid from here, so
                // the pay button does nothing for them.
                if (bean.getDataType() != 3) {
                    // Passes the order's image, name, total price, order number, data id and
                    // course id to the payment screen as extras.
                    Intent payIntent = new Intent(activity, WekeOrderPayActivity.class);
                    payIntent.putExtra("imageUrl", bean.getImgurl());
                    payIntent.putExtra("name", bean.getName());
                    payIntent.putExtra("price", bean.getSumPrice());
                    payIntent.putExtra("Ordersn", bean.getOrdersn());
                    payIntent.putExtra("specialId", bean.getDataId());
                    payIntent.putExtra("courseId", bean.getCourseId());
                    startActivity(payIntent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the detail only when request code RESULT_CANCEL_ORDER (0) returns RESULT_OK with
        // the status extra "ok"; every other result goes only to the superclass.
        if (Activity.RESULT_OK == resultCode
                && RESULT_CANCEL_ORDER == requestCode) {
            String status = data.getStringExtra("status");
            if ("ok".equals(status)) {
                this.doOrderDetailRequest(ordersn);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doOrderDetailRequest(String ordersn) {
        // The reply arrives asynchronously through resultOrderDetail.
        orderPresenter.orderDetail(ordersn);
    }

    private void doOrderCancelRequest(String ordersn) {
        // The reply arrives through resultOrderCancel, which closes the screen.
        orderPresenter.orderCancel(ordersn);
    }

    @Override
    public void resultWekeSpecialList(boolean isClear, List<Special> datas) {
    }

    // Applies one detail reply to the whole screen and keeps it in bean. Several views are set
    // twice: the coupon row is set here by data type and then set again by whether a discount
    // exists, and the refund button is set here and then hidden again for statuses "1" and "3".
    private void initValue(final OrderDetail datas) {
        bean = datas;
        // DataType 3 first hides the coupon row and shows refund; the blocks further down can
        // still override both.
        if (datas.getDataType() == 3) {
            couponLayout.setVisibility(View.GONE);
            refundBtn.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            refundBtn.setVisibility(View.GONE);
        }
        headiv.setImageUrl(datas.getImgurl());
        titletv.setText(datas.getName());
        // Buy amount gets an "X" prefix, e.g. "2" becomes "X2".
        numtv.setText("X" + datas.getBuyAmount());

        paystatuetv.setText(datas.getOrderStatusName());
        ordernotv.setText(datas.getOrdersn());
        // A date of zero or less leaves the field with whatever text it already had.
        if (datas.getOrderDate() > 0)
            ordertimetv.setText(TimeUtil.getTimeFormt(datas.getOrderDate(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1));
        if (datas.getPayTime() > 0) {
            paytimeLayout.setVisibility(View.VISIBLE);
            paytimetv.setText(TimeUtil.getTimeFormt(datas.getPayTime(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1));
        } else {
            paytimeLayout.setVisibility(View.GONE);
        }

        // Data types 1, 2 and 3 get their own label; any other value leaves the label unchanged.
        if (datas.getDataType() == 1) {
            orderstatuetv.setText("专栏课程");
        } else if (datas.getDataType() == 2) {
            orderstatuetv.setText("视频/音频课程");
        } else if (datas.getDataType() == 3) {
            orderstatuetv.setText("亲子趣玩");
        }
        // This final choice sets the coupon row: e.g. DataType 3 with discount "5" still shows the
        // row, reading "5元".
        if (TextUtils.isEmpty(datas.getDiscountPrice())) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            ordercoupontv.setText(datas.getDiscountPrice() + "元");
        }
        // The join-date row shows only when the reply carries a non-empty join date.
        if (datas.getJoinDate() == null || datas.getJoinDate().equals("")) {
            orderJoinDatall.setVisibility(View.GONE);
        } else {
            orderJoinDatall.setVisibility(View.VISIBLE);
            orderJoinDatatv.setText(datas.getJoinDate());
        }
        // Cleared on every load, so repeated onResume reloads do not pile up views.
        ecodeLayout.removeAllViews();
        // Status "1" shows the bar with cancel and pay; status "3" shows the bar with all three
        // buttons hidden; any other status hides the whole bar.
        if (OrderStatus.ORDER_STATUS_1.equals(datas.getOrderStatus())) {
            bottomLayout.setVisibility(View.VISIBLE);
            cancelbtn.setVisibility(View.VISIBLE);
            paybtn.setVisibility(View.VISIBLE);
            refundBtn.setVisibility(View.GONE);
        } else if (OrderStatus.ORDER_STATUS_3.equals(datas.getOrderStatus())) {
            bottomLayout.setVisibility(View.VISIBLE);
            cancelbtn.setVisibility(View.GONE);
            paybtn.setVisibility(View.GONE);
            refundBtn.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // Replaces the listener set in initEvent, so after the first load clicks on detailLayout
        // come here. DataType 3 is ignored; unpaid status "1" opens the course detail, and any
        // other status opens the player with the course id.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.getDataType() != 3) {
                    if (OrderStatus.ORDER_STATUS_1.equals(datas.getOrderStatus())) {
                        Intent it = new Intent(activity, WekeCourseDetailActivity.class);
                        it.putExtra("specialId", datas.getDataId());
                        startActivity(it);
                    } else {
                        Intent it = new Intent(activity, WekePlayActivity.class);
                        it.putExtra("specialId", datas.getDataId());
                        it.putExtra("courseId", datas.getCourseId());
                        startActivity(it);
                    }
                }
            }
        });
        // An empty sum price keeps the previous text.
        if (!TextUtils.isEmpty(datas.getSumPrice())) {
            paypricetv.setText(datas.getSumPrice());
        }

        // The comment row is hidden for an empty or "1" status. Otherwise isEvaluate 0 shows zero
        // stars, and isEvaluate 1 shows 已评价 with the server score. The score must be numeric text,
        // e.g. "4" gives 4 stars; non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        if (TextUtils.isEmpty(datas.getOrderStatus()) || OrderStatus.ORDER_STATUS_1.equals(datas.getOrderStatus())) {
            rl_comment_item.setVisibility(View.GONE);
        } else {
            rl_comment_item.setVisibility(View.VISIBLE);
            if (datas.getIsEvaluate() == 0) {
                ratingbar.setRating(0);
            } else if (1 == datas.getIsEvaluate()) {
                comment_state.setText("已评价");
                float rating = Float.parseFloat(datas.getScore());
                ratingbar.setRating(rating);
            }
            // Opens the evaluate screen with the whole detail and passes isEvaluate as "type",
            // which that screen uses to relabel its submit button. This screen then closes.
            rl_comment_item.setOnClickListener(view -> {
                Intent intent = new Intent(activity, OrderEvaluateActivity.class);
                intent.putExtra("datas", datas);
                intent.putExtra("type", datas.getIsEvaluate());
                startActivity(intent);
                onBackPressed();
            });
        }

    }

    // Every id looked up here must exist in order_activity_detail; the casts assume the widget
    // types shown.
    private void initView() {
        titleView = (TitleBarView) findViewById(R.id.title_view);
        headiv = (LoadImageView) findViewById(R.id.qx_order_detail_head_iv);
        titletv = (TextView) findViewById(R.id.qx_order_detail_title_tv);
        numtv = (TextView) findViewById(R.id.qx_order_detail_order_num);
        paystatuetv = (TextView) findViewById(R.id.qx_order_detail_pay_statue_tv);
        ordernotv = (TextView) findViewById(R.id.qx_order_detail_order_no_tv);
        ordertimetv = (TextView) findViewById(R.id.qx_order_detail_create_order_time_tv);
        paytimeLayout = (LinearLayout) findViewById(R.id.qx_detail_pay_time_layout);
        paytimetv = (TextView) findViewById(R.id.qx_order_detail_order_pay_time_tv);
        orderstatuetv = (TextView) findViewById(R.id.qx_order_detail_order_statue_tv);
        couponLayout = findViewById(R.id.order_detail_coupon_layout);
        ordercoupontv = findViewById(R.id.qx_order_detail_order_coupon_tv);
        orderJoinDatall = findViewById(R.id.qx_order_detail_join_data_ll);
        orderJoinDatatv = findViewById(R.id.qx_order_detail_order_join_data);
        cancelbtn = (ImageButton) findViewById(R.id.qx_order_detail_cancel_btn);
        paybtn = (ImageButton) findViewById(R.id.qx_order_detail_pay_btn);
        detailLayout = (LinearLayout) findViewById(R.id.qx_order_detail_layout);
        refundBtn = (ImageButton) findViewById(R.id.qx_order_detail_refund_btn);
        ecodeLayout = findViewById(R.id.qx_order_detail_order_ecode_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.qx_order_detail_bottom_layout);
        ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        comment_state = (TextView) findViewById(R.id.comment_state);
        rl_comment_item = (RelativeLayout) findViewById(R.id.rl_comment_item);
        paypricetv = (TextView) findViewById(R.id.qx_order_detail_order_pay_number);
    }

    // Request code that onActivityResult checks before reloading after a cancel.
    public final static int RESULT_CANCEL_ORDER = 0;

    private ArrayList<QzEcodeInfo> canRefundEcodeList() {
        List<QzEcodeInfo> codes = bean.getCodes();
        ArrayList<QzEcodeInfo> list = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            QzEcodeInfo qzEcodeInfo = codes.get(i);
            if (OrderStatus.ORDER_STATUS_1.equals(qzEcodeInfo.getCodeStatus())) {
                list.add(qzEcodeInfo);
            }
        }
        return list;
    }

    private boolean isCanRefund() {
        if (bean.getCodes() == null || bean.getCodes().size() <= 0) {
            return false;
        }
        List<QzEcodeInfo> codes = bean.getCodes();
        ArrayList<QzEcodeInfo> list = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            QzEcodeInfo qzEcodeInfo = codes.get(i);
            if (OrderStatus.ORDER_STATUS_1.equals(qzEcodeInfo.getCodeStatus())) {
                return true;
            }
        }
        return false;
    }

    // Confirming sends the cancel request and then dismisses the dialog; the outcome arrives in
    // resultOrderCancel.
    private void showCancelOrderDialog(String ordersn) {
        NormalDialog cancelOrderDialog = new NormalDialog();
        cancelOrderDialog.setContentText("确定取消订单?");
        cancelOrderDialog.setOnClickListener(v -> {
            doOrderCancelRequest(ordersn);
            cancelOrderDialog.dismiss();
        });
        cancelOrderDialog.show(getSupportFragmentManager(), "show_cancel_order");
    }

}
