/*
 * Shows an order summary for one item, built from intent extras, and lets the user submit it with
 * an optional coupon. WekeCouponPresenter loads the usable coupons, and the first one is applied
 * at once; the user can pick another from a dialog, which recomputes the payable price. couponId,
 * sumPrice and salePrice are shared between the coupon callbacks and the submit handler, which
 * passes them to WekeOrderPresenter. The order result then opens either the paid screen or the
 * payment screen, and this screen closes.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.NetworkUtils;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.weke.adapter.WekeCouponChooseAdapter;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.OrderCreateResult;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.bean.WekeCouponData;
import cn.telbevo.ps.ui.weke.mvp.IWekeCouponView;
import cn.telbevo.ps.ui.weke.mvp.IWekeOrderView;
import cn.telbevo.ps.ui.weke.mvp.WekeCouponPresenter;
import cn.telbevo.ps.ui.weke.mvp.WekeOrderPresenter;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.dialog.NormalDataDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {WekeCouponPresenter.class, WekeOrderPresenter.class})
public class WekeSubmitOrderActivity extends BaseActivity implements IWekeCouponView, IWekeOrderView {


    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.weke_logo)
    RoundImageView logoImage;
    @BindView(R.id.weke_name)
    TextView specialTitle;
    @BindView(R.id.weke_price)
    TextView wekePrice;
    @BindView(R.id.weike_submit_order_coupon_tv)
    TextView couponTv;
    @BindView(R.id.weike_submit_order_coupon_layout)
    LinearLayout couponLayout;
    @BindView(R.id.weike_order_pay_price_tv)
    TextView payPrice;
    @BindView(R.id.weike_order_pay_done_btn)
    Button submitBtn;

    // Filled only by resultWekeCouponUseList; the coupon row opens the chooser only while this
    // list is non-empty.
    List<Coupon> coupons = new ArrayList<>();
    private WekeCouponChooseAdapter adapter = null;
    @PresenterVariable
    private WekeCouponPresenter couponPresenter;
    @PresenterVariable
    private WekeOrderPresenter orderPresenter;
    private String imageUrl, name, skuItemId = "0", specialId, courseId;
    /**
     * 优惠券id
     */
    private String couponId = "0";
    /**
     * 总价
     */
    private String sumPrice = "0";
    /**
     * 优惠后的价格
     */
    private String salePrice = "0";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weike_submit_order_layout;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initEvent();
        initData();
    }


    public void initEvent() {
        //标题
        titleView.setLeftClick(view -> onBackPressed());
        //优惠券选择
        couponLayout.setOnClickListener(view -> {
            if (coupons != null && coupons.size() > 0) {
                initChooseCouponDialog();
            }
        });
        submitBtn.setOnClickListener(view -> {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showToastMsg("网络异常, 请稍候尝试!");
            } else {
                // Disabled to block repeated orders while the request runs; only onErrorView
                // enables it again, since success closes the screen.
                submitBtn.setEnabled(false);
                orderPresenter.wekeOrderCreate(skuItemId,couponId,salePrice);
            }
        });
    }

    public void initData() {
        Intent intent=getIntent();
        imageUrl=intent.getStringExtra("imageUrl");
        name=intent.getStringExtra("name");
        sumPrice=intent.getStringExtra("price");
        skuItemId=intent.getStringExtra("skuItemId");
        specialId=intent.getStringExtra("specialId");
        courseId=intent.getStringExtra("courseId");
        // Until a coupon is applied, the payable price equals the full price.
        salePrice=sumPrice;
        logoImage.setImageUrl(imageUrl,16.0f);
        specialTitle.setText(name);
        wekePrice.setText(sumPrice);
        payPrice.setText(salePrice);
        // The answer arrives in resultWekeCouponUseList, which may replace salePrice and couponId
        // after the first render.
        couponPresenter.wekeCouponUseList(skuItemId);
    }

    @Override
    public void resultWekeCouponList(boolean refresh, WekeCouponData data) {

    }

    @Override
    public void resultWekeCouponUseList(List<Coupon> data) {
        coupons.clear();
        // An empty list leaves the full price and couponId unchanged; otherwise the first coupon
        // is applied automatically.
        if(data.size()>0){
            coupons.addAll(data);
            countCouponPrice(data.get(0));
        }
    }

    @Override
    public void resultWekeCouponSave(int isSave) {

    }


    private void initChooseCouponDialog() {
        WekeCouponChooseAdapter adapter = new WekeCouponChooseAdapter(coupons);
        // Gives the adapter the coupon currently applied, so a reopened dialog knows the existing
        // choice.
        adapter.setCouponId(couponId);
        NormalDataDialog dialog = new NormalDataDialog();
        dialog.setTitleText("请选择优惠券");
        dialog.setAdapterData(adapter);
        dialog.show(getSupportFragmentManager(), "coupon_dialog");
        // Clicking a row applies that coupon and closes the dialog; a null item only closes it.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Coupon item = (Coupon) adapter1.getItem(position);
            if (item != null) {
                countCouponPrice(item);
            }
            dialog.dismiss();
        });
    }


    // Applies a coupon: stores its id, shows its amount as a discount and recomputes salePrice
    // from sumPrice. Both prices must be numeric strings, or the BigDecimal constructor throws.
    private void countCouponPrice(Coupon item) {
        couponId = item.getCouponId();
        couponTv.setText("-" + item.getPrice());
        String price = item.getPrice();
        BigDecimal priceOut = new BigDecimal(sumPrice);
        BigDecimal priceIn = new BigDecimal(price);
        // Example: sumPrice "99.00" with coupon "20" gives 79.0, stored as "79.0". A coupon of
        // "120" gives -21, and an exactly equal coupon gives 0.0; both fall back to "0.00".
        double priceTemp = priceOut.subtract(priceIn).doubleValue();
        salePrice = priceTemp > 0 ? String.valueOf(priceTemp) : "0.00";

        payPrice.setText(salePrice);
    }

    @Override
    public void loadMoreFail() {

    }

    @Override
    public void onErrorView(int code, String msg) {
        // Lets the user retry after a failed request.
        submitBtn.setEnabled(true);
    }

    @Override
    public void resultWekeOrderList(boolean refresh, List<WeKeSpecial> list) {

    }

    @Override
    public void resultWekeOrderCreate(OrderCreateResult result) {
        // An isBuy of 1 means no payment is needed; otherwise the payment screen gets the
        // discounted salePrice and the returned order number.
        if (result.getIsBuy() == 1) {
            //已完成支付
            startActivity(new Intent(activity,WekePayDoneActivity.class));
        } else {
            Intent intent = new Intent(getApplicationContext(), WekeOrderPayActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("name", name);
            intent.putExtra("price", salePrice);
            intent.putExtra("Ordersn", result.getOrdersn());
            intent.putExtra("specialId", specialId);
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        }
        // Runs in both branches, so Back from the next screen does not return to an order that was
        // already submitted.
        onBackPressed();
    }
}
