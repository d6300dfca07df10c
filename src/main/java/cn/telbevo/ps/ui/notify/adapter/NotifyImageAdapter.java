/*
 * Shows each FileBean as a rounded image loaded from its file id; the class is marked deprecated,
 * and only taps on del_btn are forwarded to the adapter's item-child click listener.
 */
package cn.telbevo.ps.ui.notify.adapter;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.util.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

@Deprecated
public class NotifyImageAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    public NotifyImageAdapter(List<FileBean> data) {
        super(R.layout.notify_item_notice_detail_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        ((RoundImageView) helper.getView(R.id.image)).setImageUrl(ImageUtil.fileIdImageToPath(item.getFileId()), 16);
        helper.addOnClickListener(R.id.del_btn);
    }
}
