/*
 * Creates an empty-state view for a list by building an ItemEmptyView for the context and giving
 * it the drawable resource id to show.
 */
package cn.telbevo.ps.util;

import android.content.Context;
import android.view.View;

import cn.telbevo.ps.view.emptyview.ItemEmptyView;

public class ItemEmptyUtil {

    /**
     * 列表的空视图: 一张图片
     */
    public static View initEmptyView(Context context, int drawResId) {
        ItemEmptyView emptyView = new ItemEmptyView(context);
        emptyView.initData(drawResId);
        return emptyView;
    }
}
