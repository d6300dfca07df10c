/*
 * Shows a course order's image, title, order number and price taken from the launching intent, and
 * pays it through Alipay or WeChat. Pressing the pay button logs an analytics event, reads the
 * channel from the radio buttons and asks the presenter to validate the order. The presenter
 * answers in resultOrderPay, which starts the SDK call that matches the returned pay type. Alipay
 * reports back through payResult, while WeChat reports through a broadcast caught by a receiver
 * that lives from onCreateActivity to onDestroy. Success opens the pay-done screen and closes this
 * one, failure shows a delayed dialog, and the back key asks before leaving.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.order.http.mvp.IOrderView;
import cn.telbevo.ps.ui.order.http.mvp.OrderPresenter;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.pay.AliPayUtil;
import cn.telbevo.ps.util.pay.PayData;
import cn.telbevo.ps.util.pay.PayResult;
import cn.telbevo.ps.util.pay.WxPayUtil;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.NormalDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 微课订单支付
 */
@CreatePresenter(presenter = OrderPresenter.class)
public class WekeOrderPayActivity extends BaseActivity implements IOrderView, AliPayUtil.IAlipay {
    private static int REQUEST_WEIKE_ORDER_PAY = 0x01;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.weke_logo)
    RoundImageView logoImage;
    @BindView(R.id.weke_title)
    TextView specialTitle;
    //-----------------------------------------------------------------------订单信息
    @BindView(R.id.weike_order_number_coupon_tv)
    TextView orderNumber;
    @BindView(R.id.weike_order_pay_price_tv)
    TextView payPrice;
    // 1支付宝  2微信
    public String payType;
    @BindView(R.id.weike_order_pay_alipay_checkbox1)
    RadioButton payCheckbox1;
    @BindView(R.id.weike_order_pay_wepay_checkbox1)
    RadioButton payCheckbox2;
    @BindView(R.id.weike_order_pay_done_btn)
    Button orderPay;
    /**
     * Order number read from the "Ordersn" extra (capital O) and sent with the pay type to
     * orderPayValidate.
     */
    public String ordersn;
    private String courseId;
    private String imageUrl;
    private String specialId;
    private String name;
    private String sumPrice;
    private String couponId = "0";
    private String skuItemId = "0";
    /**
     * Created with the activity on the main thread, so the delayed dialogs and navigation posted
     * to it run on the UI thread.
     */
    private Handler handler = new Handler();
    @PresenterVariable
    private OrderPresenter orderPresenter;

    /**
     * Default price, which initData overwrites with the "price" extra.
     */
    public WekeOrderPayActivity() {
        sumPrice = "0";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weike_pay_order_layout;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The receiver is registered first, so WeChat callbacks are heard for the whole life of
        // the screen until onDestroy removes it.
        regReceiver();
        initEvent();
        initData();
    }


    public void initEvent() {
        titleView.setLeftClick((view -> showBackDialog()));
        orderPay.setOnClickListener(view -> {
            MobclickAgent.onEvent(activity, "wekeLessonPay");
            // Both checks run on their own: if both were checked, "2" would win; if neither is,
            // payType keeps its last value, which is null on the first press.
            if (payCheckbox1.isChecked()) {
                payType = "1";
            }
            if (payCheckbox2.isChecked()) {
                payType = "2";
            }
            // No payment starts here; the presenter's answer arrives in resultOrderPay.
            orderPresenter.orderPayValidate(ordersn, payType);
        });
    }


    /**
     * Each extra is read by a fixed key; a missing extra leaves its field null, and setText shows
     * null as empty text.
     */
    public void initData() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imageUrl");
        name = intent.getStringExtra("name");
        sumPrice = intent.getStringExtra("price");
        skuItemId = intent.getStringExtra("skuItemId");
        ordersn = intent.getStringExtra("Ordersn");
        specialId = intent.getStringExtra("specialId");
        courseId = intent.getStringExtra("courseId");

        logoImage.setImageUrl(imageUrl, 16.0F);
        specialTitle.setText(name);
        orderNumber.setText(ordersn);
        payPrice.setText(sumPrice);
    }

    @Override
    public void loadMoreFail() {
    }

    @Override
    public void resutOrderList(boolean isRefresh, List<Order> orderList) {
    }

    @Override
    public void resultOrderDetail(OrderDetail orderDetail) {
    }

    @Override
    public void resultOrderCancel(Data data) {
    }

    @Override
    public void resultOrderHome(OrderHome orderHome) {
    }

    @Override
    public void resultWekeSpecialList(boolean refresh, List<Special> data) {
    }

    /**
     * Alipay result callback, reached because resultOrderPay passes this activity to AliPayUtil as
     * its IAlipay listener.
     */
    @Override
    public void payResult(PayResult payResult) {
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            showToastMsg("支付成功");
            goToDone();
        } else {
            // Any other status, null included, leads to a dialog 300 ms later; for example "8000"
            // shows the confirming message and every other code shows the generic failure text.
            handler.postDelayed(() -> createNormalDialog(payResultCodeToString(resultStatus)), 300);
        }
    }

    /**
     * Passes specialId and courseId on to the done screen, then closes this one; onKeyDown only
     * catches the hardware back key, so this direct onBackPressed call does not go through
     * showBackDialog.
     */
    private void goToDone() {
        Intent intent = new Intent(activity, WekePayDoneActivity.class);
        intent.putExtra("specialId", specialId);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
        onBackPressed();
    }


    private void createNormalDialog(String errorMsg) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText(errorMsg);
        dialog.setRightText("知道了");
        dialog.setLeftGone(false);
        // The only action is to dismiss; the dialog is informational.
        dialog.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "pay_result_dialog");
    }

    /**
     * 支付结果状态码统一处理消息
     */
    private String payResultCodeToString(String resultStatus) {
        // Generic failure text; only "8000" replaces it.
        String tips = "订单支付失败";
        // 判断resultStatus 为非"9000"则代表可能支付失败
        if (TextUtils.equals(resultStatus, "8000")) {
            tips = "支付结果确认中, 请勿重复支付";
        }
        return tips;
    }

    /**
     * Shown from both the title bar's left button and the back key; confirming leaves the screen
     * through onBackPressed.
     */
    private void showBackDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("订单还未支付, 确定要离开吗?");
        dialog.setLeftText("再想想");
        dialog.setOnClickListener(view -> {
            onBackPressed();
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "back_dialog");
    }

    /**
     * Presenter callback after validation. Type 2 needs a non-null WeChat payload and type 1 a
     * non-empty Alipay string; anything else, such as type 1 with an empty string, only shows the
     * toast.
     */
    @Override
    public void resultOrderPay(PayData payData) {
        if (payData.getPayType() == 2 && payData.getWxPay() != null) {
            WxPayUtil.WXPay(activity, payData.getWxPay());
        } else if (payData.getPayType() == 1 && !TextUtils.isEmpty(payData.getAliPay())) {
            // A new AliPayUtil is made per payment, with this activity as listener so the outcome
            // comes back in payResult.
            AliPayUtil aliPayUtil = new AliPayUtil(activity, this);
            aliPayUtil.pay(payData.getAliPay());
        } else {
            showToastMsg("支付参数异常, 请稍后尝试!");
        }
    }

    /**
     * Listens only for the "qz_wechat_pay_callback" action. Type "0" counts as success and
     * navigates after 200 ms. Type "-2" and every other type both show the failure dialog after
     * 300 ms, passing msg through payResultCodeToString, so the text is the generic failure unless
     * msg equals "8000".
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("qz_wechat_pay_callback")) {
                String type = intent.getStringExtra("type");
                String msg = intent.getStringExtra("msg");
                if ("0".equals(type)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToastMsg("支付成功");
                            goToDone();
                        }
                    }, 200);
                } else if ("-2".equals(type)) {
                    handler.postDelayed(() -> {
                        createNormalDialog(payResultCodeToString(msg));
                    }, 300);
                } else {
                    handler.postDelayed(() -> {
                        createNormalDialog(payResultCodeToString(msg));
                    }, 300);
                }
            }
        }
    };

    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("qz_wechat_pay_callback");
        BroadcastUtils.registerReceiver(activity, receiver, filter);
    }

    /**
     * Undoes regReceiver through the same BroadcastUtils helper.
     */
    private void unRegRecviver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(activity, receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; from here on, WeChat callbacks no longer reach this screen.
        unRegRecviver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run and only the
        // dialog can close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
