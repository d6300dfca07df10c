/*
 * Section header entry with a category and a show-more flag, always reported as view type 1.
 */
package cn.telbevo.ps.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AdapterTitle implements MultiItemEntity {
    /**
     * 分清类型
     */
    public static final int TYPE_SQUARE = 0, TYPE_QUWAN = 1, TYPE_WEKE_FREE = 2, TYPE_WEKE = 3;
    /**
     * Expected to be one of the TYPE_ constants above, but neither constructor checks it.
     */
    private int type;
    /**
     * True by default; only the two-argument constructor can turn it off.
     */
    private boolean isShowMore = true;

    public AdapterTitle(int type) {
        this.type = type;
    }

    public AdapterTitle(int type, boolean isShowMore) {
        this.type = type;
        this.isShowMore = isShowMore;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        // Fixed at 1 whatever the category; callers read the category through getType.
        return 1;
    }
}
