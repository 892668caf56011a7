/*
 * Wraps the adapter given to setAdapter in a WrapAdapter: registered header views come first, then
 * the adapter's items, then one footer row holding the LoadMoreView. The loading and noMore flags
 * set the footer text through showFooter, which each state method calls. onScrolled sets loading
 * and calls the OnLoadListener once the footer row is visible while scrolling down. The caller
 * ends the request with loadMoreComplete, noMore or resetViewStatus. With a GridLayoutManager, a
 * span lookup gives headers and the footer a full row each.
 */
package com.jd.b2b.component.widget.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views above the adapter's items and a footer below them. When the
 * list is scrolled to its end it asks its OnLoadListener for the next page and shows "加载中..."
 * until loadMoreComplete; after noMore it shows the no-more hint and asks for nothing until
 * resetViewStatus.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadListener {
        void onLoadMore();
    }

    public interface OnLoadMoreClickListener {
        void onClickLoadMore();
    }

    /**
     * Header types count up from the smallest int, one per added header; the footer type lies 1000
     * above the first of them.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final List<View> headerViews = new ArrayList<View>();
    /**
     * Parallel to headerViews: the same index holds that header's view type.
     */
    private final List<Integer> headerTypes = new ArrayList<Integer>();
    /**
     * Only ever grows, even when headers are removed, so a type is not handed to a second view.
     */
    private int nextHeaderType;
    private LoadMoreView loadMoreView;
    private OnLoadListener onLoadListener;
    private OnLoadMoreClickListener onLoadMoreClickListener;
    private boolean loadMoreEnabled = true;
    /**
     * True from the onLoadMore call until the caller reports back; blocks further requests in the
     * meantime.
     */
    private boolean loading;
    /**
     * Set by noMore() and cleared only by resetViewStatus; while it is set, no more pages are
     * requested.
     */
    private boolean noMore;
    private String noMoreHint = "没有更多了";
    private WrapAdapter wrapAdapter;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        loadMoreView = new LoadMoreView(getContext());
        // The footer gets RecyclerView params up front because showFooter writes their height.
        loadMoreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoadMoreClickListener != null) {
                    onLoadMoreClickListener.onClickLoadMore();
                }
            }
        });
        // Runs the state logic once, so the footer starts hidden with no text.
        showFooter();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener listener) {
        onLoadMoreClickListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        showFooter();
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
        showFooter();
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        headerTypes.add(TYPE_HEADER + nextHeaderType++);
        if (wrapAdapter != null) {
            // The whole wrapper is refreshed because every position after the new header shifts by
            // one.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        // Removing a view that was never added changes nothing but still refreshes the wrapper.
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            headerViews.remove(index);
            headerTypes.remove(index);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public void loadMoreComplete() {
        loading = false;
        showFooter();
    }

    public void noMore() {
        loading = false;
        noMore = true;
        showFooter();
    }

    public void resetViewStatus() {
        loading = false;
        noMore = false;
        showFooter();
    }

    private void showFooter() {
        // With neither flag set the text stays empty and the footer is hidden; noMore takes
        // precedence over loading.
        String text = "";
        if (noMore) {
            text = noMoreHint;
        } else if (loading) {
            text = "加载中...";
        }
        loadMoreView.getmTvLoadMore().setText(text);
        // Shown only when load-more is enabled and there is text, so an empty hint passed to
        // setNoMoreHint keeps the footer hidden even after noMore.
        boolean shown = loadMoreEnabled && text != null && text.length() > 0;
        loadMoreView.setVisibility(shown ? VISIBLE : GONE);
        // a RecyclerView lays a gone row out at its measured size, so the hidden footer is given none
        loadMoreView.getLayoutParams().height = shown ? LayoutParams.WRAP_CONTENT : 0;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each adapter passed in gets its own new wrapper; null clears both.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Wraps the grid's span lookup as it stands at this call; a lookup set on the grid
        // afterwards replaces this wrapper.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and the footer span the full row. Item positions are shifted back by
                    // the header count before the original lookup is asked.
                    if (wrapAdapter == null || wrapAdapter.isHeaderOrFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position - headerViews.size());
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Skipped while a request is pending, after noMore, without a listener or adapter, or when
        // scrolling up; a dy of zero passes.
        if (onLoadListener == null || !loadMoreEnabled || loading || noMore || wrapAdapter == null || dy < 0) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        // Fires when the last visible position reaches the footer's. For example, 2 headers and 10
        // items make 13 rows, so position 12 must be visible. Only LinearLayoutManager and its
        // subclasses are checked, and an empty inner adapter never fires.
        if (layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1
                && wrapAdapter.inner.getItemCount() > 0) {
            // Set before the callback, so scrolls during the request do not ask again; the footer
            // shows the loading text until the caller reports back.
            loading = true;
            showFooter();
            onLoadListener.onLoadMore();
        }
    }

    /** Puts the header views before and the footer after the items of the given adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * The caller's adapter; a position inside it is the wrapper's position minus the header
         * count.
         */
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Forwards the inner adapter's notifications shifted past the headers, so the right
            // rows change; moves fall back to a full refresh.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + headerViews.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isHeaderOrFooter(int position) {
            // For example, with 2 headers and 5 items, positions 0 and 1 are headers, 2 to 6 are
            // items and 7 is the footer.
            return position < headerViews.size() || position >= headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer row, which is always present; showFooter hides it through
            // visibility and zero height instead of removing it.
            return headerViews.size() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                // Each header position maps to its own type, which onCreateViewHolder maps back to
                // that header's view.
                return headerTypes.get(position);
            }
            if (position >= headerViews.size() + inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // Footer holders all wrap the one LoadMoreView; the empty anonymous subclass is
                // needed because ViewHolder is abstract.
                return new ViewHolder(loadMoreView) {
                };
            }
            // Header views go straight into the holder, so each header view backs at most one
            // holder.
            int headerIndex = headerTypes.indexOf(viewType);
            if (headerIndex >= 0) {
                return new ViewHolder(headerViews.get(headerIndex)) {
                };
            }
            // Any other type belongs to the inner adapter.
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Headers and the footer need no binding because their views are set up by this class.
            if (!isHeaderOrFooter(position)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }
}
