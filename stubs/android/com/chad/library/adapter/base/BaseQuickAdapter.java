/*
 * Keeps the library's rules for the row list, the empty view and the load-more footer, but draws
 * the footer as a plain TextView with fixed text and has no header views, footer views or item
 * animations, which the library offers.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's BaseQuickAdapter: binds the rows of the live
 * list getData() through convert(); reports item and item-child clicks; shows the empty view
 * when the list is empty (if isUseEmpty); and, once a load-more listener is set, ends the list
 * with a footer row that asks for the next page when it comes into view (paused by
 * loadMoreComplete until the footer is bound again, stopped by loadMoreEnd until setNewData).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int EMPTY_VIEW = 0x10000555;
    private static final int LOADING_VIEW = 0x10000222;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_END = 2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private boolean useEmpty = true;
    private RequestLoadMoreListener loadMoreListener;
    private int loadStatus = STATUS_DEFAULT;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * This stub asks for a redraw when the switch changes whether the empty view shows, unlike the
     * library, which only stores the flag and leaves the redraw to the caller.
     */
    public void isUseEmpty(boolean useEmpty) {
        boolean changed = this.useEmpty != useEmpty && emptyView != null && data.isEmpty();
        this.useEmpty = useEmpty;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * The RecyclerView argument is ignored in this stub, unlike the library, which keeps it as the
     * adapter's view when the adapter has none yet.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void loadMoreComplete() {
        setLoadStatus(STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadStatus(STATUS_END);
    }

    private void setLoadStatus(int status) {
        loadStatus = status;
        if (hasFooter()) {
            notifyItemChanged(data.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return itemChildClickListener;
    }

    private boolean showEmpty() {
        return emptyView != null && useEmpty && data.isEmpty();
    }

    private boolean hasFooter() {
        return loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        if (position == data.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == EMPTY_VIEW) {
            view = new FrameLayout(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // This stub always builds a plain BaseViewHolder, unlike the library, which creates the
        // subclass given as K by reflection when K is a subclass.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != EMPTY_VIEW && viewType != LOADING_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (emptyView.getParent() != frame) {
                if (emptyView.getParent() != null) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                frame.removeAllViews();
                frame.addView(emptyView);
            }
        } else if (viewType == LOADING_VIEW) {
            TextView footer = (TextView) holder.itemView;
            if (loadStatus == STATUS_END) {
                footer.setText("没有更多了");
                return;
            }
            footer.setText("正在加载...");
            if (loadStatus == STATUS_DEFAULT) {
                loadStatus = STATUS_LOADING;
                // Asked after this layout pass, so the listener may change the data.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadStatus == STATUS_LOADING && loadMoreListener != null) {
                            loadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            }
        } else {
            convert(holder, data.get(position));
        }
    }
}
