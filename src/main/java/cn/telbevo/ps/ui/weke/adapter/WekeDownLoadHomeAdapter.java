/*
 * Binds each Special to a download-home row with a rounded cover, the total count, the name and a
 * digest line whose text depends on the isHistory flag. The delete button is registered as a child
 * click, so the hosting screen handles removal through the adapter's child-click listener.
 */
package cn.telbevo.ps.ui.weke.adapter;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.weke.bean.Special;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WekeDownLoadHomeAdapter extends BaseQuickAdapter<Special,BaseViewHolder> {

private boolean isHistory = false;


    public WekeDownLoadHomeAdapter(List<Special> data) {
        super(R.layout.item_weke_download_homel,data);
    }

    public void setHistory(boolean history) {
        this.isHistory = history;
    }

    @Override
    protected void convert(BaseViewHolder helper, Special item) {
        RoundImageView wekeLogo = helper.getView(R.id.weke_logo);
        wekeLogo.setImageUrl(item.getImgurl(), 16);
        helper.setText(R.id.num_tv,item.getTotalNum());
        helper.setText(R.id.weke_name,item.getName());

        // In history mode the digest repeats the name. Otherwise it shows the cached count, e.g.
        // getDownNum() of 3 gives "已缓存3期". The flag is read at bind time, so rows already on
        // screen change only after the list is refreshed.
        if (isHistory) {
            helper.setText(R.id.weke_digest,item.getName());
        }else {
            helper.setText(R.id.weke_digest,"已缓存"+item.getDownNum()+"期");
        }

        helper.addOnClickListener(R.id.del_btn);
    }






}
