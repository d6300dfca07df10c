/*
 * Tells the adapter library's LoadMoreView which layout to inflate for the list footer and which
 * child ids are its loading, failed and no-more views, so the library can switch between them;
 * each id must exist inside view_load_more.
 */
package cn.telbevo.ps.view.adapter;

import cn.telbevo.ps.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部的加载更多: 加载中 / 加载失败 / 没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
