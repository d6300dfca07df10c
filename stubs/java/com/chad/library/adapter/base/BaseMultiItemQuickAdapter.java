/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseMultiItemQuickAdapter (com.chad.library), not the real library:
   working replacement. Each data row's view type is its item's getItemType(), inflated from the layout added for it. */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getItemLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }
}
