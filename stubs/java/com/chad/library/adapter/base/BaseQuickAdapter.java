/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library), not the real library:
   working replacement. A RecyclerView adapter over the caller's own List (no copy): one header row, an empty view
   (wrapped in a FrameLayout) when there is no data, a load-more footer driven by a LoadMoreView, and item, child and
   long clicks reported with data positions. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    private final int mLayoutResId;
    private final List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmptyEnable;

    private LoadMoreView mLoadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    OnItemChildClickListener childClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The layout of a data row of the given view type. */
    int getItemLayoutId(int viewType) {
        return mLayoutResId;
    }

    /** The view type of the data row at a data position. */
    int getDefItemViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ---------------------------------------------------------------- rows

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getEmptyViewCount() {
        return mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 || !mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable && getHeaderLayoutCount() != 0 ? 2 : 1;
        }
        // This stub has no footer rows; the library's count also adds its footer layout
        // (FOOTER_VIEW), which is absent here.
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            boolean header = mHeadAndEmptyEnable && getHeaderLayoutCount() != 0;
            return position == 0 && header ? HEADER_VIEW : EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int pos = position - headers;
        return pos < mData.size() ? getDefItemViewType(pos) : LOADING_VIEW;
    }

    private static boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == LOADING_VIEW || type == EMPTY_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (parent instanceof RecyclerView) {
            fullSpanForFixedRows(((RecyclerView) parent).getLayoutManager());
        }
        // The library uses its header LinearLayout and its empty FrameLayout directly as the
        // holder's item view; here each holder gets its own FrameLayout, and the fixed view is
        // moved into it at bind time.
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            // 每个 holder 一个容器, 绑定时把头部/空视图移入, 同一视图不会有两个父布局
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    fixedView(viewType).getLayoutParams().height));
            return (K) new BaseViewHolder(box);
        }
        if (viewType == LOADING_VIEW) {
            int layoutId = mLoadMoreView.getLayoutId();
            View view = layoutId == 0 ? ((DefaultLoadMoreView) mLoadMoreView).create(mContext)
                    : LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            K holder = (K) new BaseViewHolder(view);
            view.setOnClickListener(v -> {
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(getLoadMoreViewPosition());
                }
            });
            return holder;
        }
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, v, dataPosition(holder));
            }
        });
        view.setOnLongClickListener(v -> mOnItemLongClickListener != null
                && mOnItemLongClickListener.onItemLongClick(this, v, dataPosition(holder)));
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW) {
            ViewGroup box = (ViewGroup) holder.itemView;
            View inner = fixedView(type);
            if (inner.getParent() != box) {
                detach(inner);
                box.removeAllViews();
                box.addView(inner, ViewGroup.LayoutParams.MATCH_PARENT, inner.getLayoutParams().height);
            }
        } else if (type == LOADING_VIEW) {
            autoLoadMore();
            mLoadMoreView.convert(holder);
        } else {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    /** The header layout or the empty view's FrameLayout; both always carry layout params. */
    private ViewGroup fixedView(int type) {
        return type == HEADER_VIEW ? mHeaderLayout : mEmptyLayout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The library also holds back the request until the bound position is within its preload count
     * of the end (setPreLoadNumber); here it is enough for the footer to be bound while in default
     * status.
     */
    private void autoLoadMore() {
        if (getLoadMoreViewCount() == 0 || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        RequestLoadMoreListener listener = mRequestLoadMoreListener;
        if (mRecyclerView != null) {
            mRecyclerView.post(listener::onLoadMoreRequested);
        } else {
            listener.onLoadMoreRequested();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        fullSpanForFixedRows(recyclerView.getLayoutManager());
    }

    /** 表格布局里头部、空视图和加载更多占满一行, 其余位置仍按调用方自己的 SpanSizeLookup */
    private void fullSpanForFixedRows(RecyclerView.LayoutManager manager) {
        if (!(manager instanceof GridLayoutManager)
                || ((GridLayoutManager) manager).getSpanSizeLookup() instanceof FixedRowsSpan) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        grid.setSpanSizeLookup(new FixedRowsSpan(this, grid, grid.getSpanSizeLookup()));
    }

    private static class FixedRowsSpan extends GridLayoutManager.SpanSizeLookup {
        private final BaseQuickAdapter<?, ?> adapter;
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup own;

        FixedRowsSpan(BaseQuickAdapter<?, ?> adapter, GridLayoutManager grid, GridLayoutManager.SpanSizeLookup own) {
            this.adapter = adapter;
            this.grid = grid;
            this.own = own;
        }

        @Override
        public int getSpanSize(int position) {
            return isFixedViewType(adapter.getItemViewType(position)) ? grid.getSpanCount() : own.getSpanSize(position);
        }
    }

    // ---------------------------------------------------------------- header and empty view

    public int setHeaderView(View header) {
        boolean added = getHeaderLayoutCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        mHeaderLayout.removeAllViews();
        mHeaderLayout.addView(header);
        if (added) {
            notifyDataSetChanged();
        }
        return 0;
    }

    /**
     * Refreshes everything with notifyDataSetChanged, where the library notifies only the removed
     * header row.
     */
    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 1) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the library, which copies the empty view's own width, the wrapper's width is always
     * MATCH_PARENT. A view that already has a parent is detached first here, whereas in the
     * library addView would throw.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        }
        detach(emptyView);
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** The FrameLayout that wraps the empty view. */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
    }

    // ---------------------------------------------------------------- load more

    public void setLoadMoreView(LoadMoreView loadingView) {
        this.mLoadMoreView = loadingView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    /**
     * Refreshes everything with notifyDataSetChanged, where the library inserts or removes just
     * the footer row.
     */
    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount != newCount) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(status);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** The footer used when the screen sets none: built in code (the library's own layout is not here). */
    private static class DefaultLoadMoreView extends LoadMoreView {
        private final int loadingId = View.generateViewId();
        private final int failId = View.generateViewId();
        private final int endId = View.generateViewId();

        View create(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(0, pad, 0, pad);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addText(layout, loadingId, "正在加载...");
            addText(layout, failId, "加载失败，请点我重试");
            addText(layout, endId, "没有更多数据");
            return layout;
        }

        private static void addText(LinearLayout layout, int id, String text) {
            TextView view = new TextView(layout.getContext());
            view.setId(id);
            view.setText(text);
            view.setVisibility(View.GONE);
            layout.addView(view);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return loadingId;
        }

        @Override
        protected int getLoadFailViewId() {
            return failId;
        }

        @Override
        protected int getLoadEndViewId() {
            return endId;
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
