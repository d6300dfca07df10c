/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library), not the real library: working replacement. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
