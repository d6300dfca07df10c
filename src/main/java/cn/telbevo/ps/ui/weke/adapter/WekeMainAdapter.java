/*
 * Drives the course home list as a multi-type RecyclerView. Each MultiItemEntity's item type picks
 * a layout registered in the constructor, and convert casts the item to the matching entity and
 * passes it to a binder. The free section hosts a nested WekeFreeAdapter whose clicks open
 * WekePlayActivity, and the coupon section inflates one child view per coupon. The special section
 * renders the price, sale tag and study count for one Special, and type 100 is a gray divider with
 * nothing to bind.
 */
package cn.telbevo.ps.ui.weke.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.priraren.framework.util.UiUtils;
import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.bean.AdapterTitle;
import cn.telbevo.ps.ui.weke.activity.WekePlayActivity;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.WekeCouponEntity;
import cn.telbevo.ps.ui.weke.bean.WekeFreeEntity;
import cn.telbevo.ps.ui.weke.bean.WekeSpecialEntity;
import cn.telbevo.ps.util.TextViewUtils;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WekeMainAdapter  extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {



    /**
     * Each id must match the getItemType value of the entity class cast for it in convert. Type
     * 100 gets a layout but no binding.
     */
    public WekeMainAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_adapter_title);
        addItemType(44, R.layout.item_weke_free);
        addItemType(45, R.layout.item_weke_special);
        addItemType(100, R.layout.item_adapter_gray_div);
        addItemType(46,R.layout.item_weke_coupon_entity);
    }



    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        int itemViewType = item.getItemType();

        // The casts assume the type id and the entity class agree. An item reporting 44 that is
        // not a WekeFreeEntity throws ClassCastException.
        switch (itemViewType){
            case 1:
                qinziTitle(helper,(AdapterTitle)item);
                break;
            case 44://试听
                wekeFree(helper,(WekeFreeEntity)item);
                break;
            case 45:
                wekeSpecialLayout(helper,(WekeSpecialEntity)item);
                break;
            case 46:
                wekeCouponLayout(helper,(WekeCouponEntity)item);
                break;
        }

    }

    private void qinziTitle(BaseViewHolder viewHolder, AdapterTitle titles) {


        // Type 2 is the free-section header, with a "more" label and arrow and no divider. Type 3
        // is the premium header on white, with the label and arrow hidden. Any other type leaves
        // those views as the recycled row last had them, while new_mark is hidden in every case.
        int type = titles.getType();
        if (type==2){
            viewHolder.setBackgroundRes(R.id.title_layout, 0);
            viewHolder.setText(R.id.name,"限免专区");
            viewHolder.setText(R.id.right_btn,"更多内容");
            viewHolder.setGone(R.id.right_btn,true);
            viewHolder.setGone(R.id.jiantou,true);
            viewHolder.setGone(R.id.title_line,false);

        }else if(type==3){
            viewHolder.setBackgroundColor(R.id.title_layout,UiUtils.getColor(R.color.white));
            viewHolder.setText(R.id.name,"精品课程");
            viewHolder.setGone(R.id.right_btn,false);
            viewHolder.setGone(R.id.jiantou,false);
        }


        viewHolder.setGone(R.id.new_mark,false);

    }

    private void wekeFree(BaseViewHolder viewHolder, final WekeFreeEntity entity) {


        // A new layout manager and WekeFreeAdapter are created on every bind, so each rebind
        // replaces the nested list's adapter instead of updating it.
        RecyclerView recyclerView = viewHolder.getView(R.id.recycler_free);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        WekeFreeAdapter wekeFreeAdapter = new WekeFreeAdapter(mContext, entity.getFrees());
        recyclerView.setAdapter(wekeFreeAdapter);
        wekeFreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                MobclickAgent.onEvent(mContext, "lessonFreeShow");

                Intent intent = new Intent(mContext, WekePlayActivity.class);
                // The position comes from the nested adapter, which was built on
                // entity.getFrees(), so it indexes the same list. The course's specialId and
                // courseId are passed to WekePlayActivity as extras.
                intent.putExtra("specialId", ((Course) entity.getFrees().get(position)).getSpecialId());
                intent.putExtra("courseId", ((Course) entity.getFrees().get(position)).getCourseId());
                mContext.startActivity(intent);
            }
        });

    }

    private void wekeCouponLayout(BaseViewHolder viewHolder,WekeCouponEntity entity){

        List<Coupon> coupons = entity.getCoupons();
        LinearLayout root_view = viewHolder.getView(R.id.weike_coupon_title_rootview);
        root_view.setVisibility(View.VISIBLE);

        LinearLayout coupon_layout = viewHolder.getView(R.id.coupon_layout);
        // Clearing first is required because a recycled row keeps the children it was given
        // before. Without it, coupons from an earlier bind would pile up.
        coupon_layout.removeAllViews();

        for (int i = 0; i < coupons.size(); i++) {

            Coupon coupon=coupons.get(i);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_weke_coupin_layout, null);
            TextView name = inflate.findViewById(R.id.name);
            name.setText(coupon.getName());
            coupon_layout.addView(inflate);
        }

    }

    private void wekeSpecialLayout(BaseViewHolder viewHolder,WekeSpecialEntity specialEntity){
        Special item = specialEntity.getSpecial();

        RoundImageView wekeLogo = viewHolder.getView(R.id.logo);
        //价格
        TextView old_price_tv = viewHolder.getView(R.id.old_price_tv);
        TextView price_tv = viewHolder.getView(R.id.price_tv);
        wekeLogo.setImageUrl(item.getImgurl(),16, ScalingUtils.ScaleType.CENTER_CROP);
        //课程数量
        viewHolder.setText(R.id.num_tv,item.getTotalNum());
        //课程名称
        viewHolder.setText(R.id.name,item.getName());
        //正在学习人数
        double viewNum =Double.parseDouble(item.getViewNum());
        // viewNum is parsed from a string, so non-numeric text throws. From 10000 up the count is
        // shown in units of 万 with one decimal, e.g. 12345 gives "1.2万人在学"; below that the raw
        // string is shown.
        if (viewNum >= 10000)
        viewHolder.setText(R.id.show_study_tv, String.format("%.1f",viewNum/10000)+"万人在学");
        else
            viewHolder.setText(R.id.show_study_tv, item.getViewNum()+"人在学");


        viewHolder.setText(R.id.num_tv,item.getTotalNum());

        if (item.getIsNew()==1) {
            viewHolder.setGone(R.id.new_mark, true);
        }
        else
            viewHolder.setGone(R.id.new_mark, false);

        Special.Sale discountInfo = item.getDiscountInfo();

        // The discounted layout needs both the flag and a non-null discount info. Types 1 and 2
        // pick the tag text, and any other type hides the tag but still shows the original price
        // and the discount price.
        if (item.getIsDiscount()==1 && discountInfo !=null){
            viewHolder.setGone(R.id.sale_tv,true);
            //1:特价 2:秒杀
            if (discountInfo.getType()==1)
                viewHolder.setText(R.id.sale_tv,"特价");
            else if (discountInfo.getType()==2)
                viewHolder.setText(R.id.sale_tv,"秒杀");
            else
                viewHolder.setGone(R.id.sale_tv,false);
            //原价
            viewHolder.setGone(R.id.old_price_tv,true);
            viewHolder.setText(R.id.old_price_tv,String.valueOf(item.getPrice()));
            //特价
            viewHolder.setText(R.id.price_tv,String.valueOf("¥"+discountInfo.getPrice()));
        }else {
            viewHolder.setGone(R.id.sale_tv,false);
            viewHolder.setGone(R.id.old_price_tv,false);
            viewHolder.setText(R.id.price_tv,String.valueOf("¥"+item.getPrice()));

        }
        //原价删除线
        TextViewUtils.textViewCenterLine(old_price_tv,true);
        // The original price is always struck through. The current price is struck through only
        // when the stored getIsOpenBisWeke preference is true.
        TextViewUtils.textViewCenterLine(price_tv,SharePrefUtil.getInstance().getIsOpenBisWeke(mContext));


    }


    /**
     * Converts dp to pixels by screen density, and the added 0.5 rounds to nearest: 10dp at
     * density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
