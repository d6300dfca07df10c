/*
 * Binds each child row: avatar with a placeholder image, name and unit name, plus a status label
 * whose enabled state and text follow the child's SMS flag.
 */
package cn.telbevo.ps.ui.child.adapter;

import android.widget.TextView;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.child.bean.Child;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 孩子列表adapter
 */
public class ChildAdapter extends BaseQuickAdapter<Child, BaseViewHolder> {

    public ChildAdapter(List<Child> data) {
        super(R.layout.child_item_me_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Child child) {
        CircleImageView imageView = holder.getView(R.id.head_iv);
        imageView.setImageUrl(child.getAvatar(), R.mipmap.head_portrait_icon);
        holder.setText(R.id.name_tv, child.getStuName());
        holder.setText(R.id.class_tv, child.getUnitName());
        TextView textView = holder.getView(R.id.bug_open_state);
        // Only a flag of 1 counts as opened; any other value shows the enabled not-opened text.
        // Both branches set state and text because rows are reused for other children.
        if (child.getSmsFlag() == 1) {
            textView.setEnabled(false);
            textView.setText("已开通");
        } else {
            textView.setEnabled(true);
            textView.setText("未开通");
        }
    }
}
