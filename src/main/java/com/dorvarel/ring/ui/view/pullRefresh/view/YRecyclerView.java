package com.dorvarel.ring.ui.view.pullRefresh.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.pullRefresh.load.CircleLoadingView;
import com.gallafen.util.DensityUtil;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped: a
 * RefreshHeaderView comes first (position 0, zero high until pulled) and a load-more footer last, so
 * the adapter's own rows sit at positions 1..n. Pulling the header past its height and letting go
 * calls onRefresh; the header closes when the adapter next reports its data changed. Scrolling to
 * rest with the last row in view calls onLoadMore, once, until loadMoreComplete.
 */
public class YRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    /** The header follows the finger at half speed. */
    private static final float DRAG_RATE = 2;

    private RefreshHeaderView refreshHeader;
    private LinearLayout loadMoreFooter;
    private WrapAdapter wrapAdapter;
    private RefreshLoadMoreListener refreshLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadingMore;
    private float lastY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
            if (refreshHeader.getStatus() == RefreshHeaderView.STATE_REFRESHING) {
                refreshHeader.showComplete();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public YRecyclerView(Context context) {
        this(context, null);
    }

    public YRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new RefreshHeaderView(context);
        loadMoreFooter = createLoadMoreFooter(context);
    }

    private LinearLayout createLoadMoreFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 12);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        int size = DensityUtil.dip2px(context, 20);
        footer.addView(new CircleLoadingView(context), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(R.string.loading_more);
        text.setPadding(padding, 0, 0, 0);
        footer.addView(text);
        footer.setVisibility(View.GONE);
        return footer;
    }

    /**
     * A hidden footer is also made zero high: a list row that is only GONE still takes its space.
     */
    private void showLoadMoreFooter(boolean show) {
        ViewGroup.LayoutParams params = loadMoreFooter.getLayoutParams();
        params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        loadMoreFooter.setLayoutParams(params);
        loadMoreFooter.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setRefreshAndLoadMoreListener(RefreshLoadMoreListener refreshLoadMoreListener) {
        this.refreshLoadMoreListener = refreshLoadMoreListener;
    }

    /**
     * Hides the footer and lets the next scroll to the end load again.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        showLoadMoreFooter(false);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || refreshLoadMoreListener == null || loadingMore || wrapAdapter == null
                || refreshHeader.getStatus() == RefreshHeaderView.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int rows = wrapAdapter.adapter.getItemCount();
        // The adapter's last row is at position rows (the header is at 0).
        if (rows > 0 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= rows) {
            loadingMore = true;
            showLoadMoreFooter(true);
            refreshLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (refreshEnabled && isOnTop()) {
                    refreshHeader.pullHeader(deltaY / DRAG_RATE);
                    // While the header is being pulled the list itself stays put.
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getStatus() < RefreshHeaderView.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (refreshEnabled && isOnTop() && refreshHeader.checkRelease() && refreshLoadMoreListener != null) {
                    refreshLoadMoreListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The header row is in the list only while the list is scrolled to its top.
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(loadMoreFooter);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }

    /**
     * Holder of the header or the footer; there is one view of each, so it is never recycled.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    public interface RefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The same listener under the name CircleCircleFragment uses.
     */
    public interface RefreshAndLoadMoreListener extends RefreshLoadMoreListener {
    }
}
