/*
 * Shows a list of plain strings, one row each, putting every string into the R.id.text view of
 * item_normal_list; the list may be null, as its parameter annotation allows.
 */
package cn.telbevo.ps.view.dialog.adapter;

import androidx.annotation.Nullable;

import cn.telbevo.ps.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 弹框列表的文字项
 */
public class NormalListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NormalListAdapter(@Nullable List<String> data) {
        super(R.layout.item_normal_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
