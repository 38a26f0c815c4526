/*
 * Tracks one vertical drag from the moment the finger goes down. Once the drag passes the touch
 * slop downward and canPull allows it, the layout takes over the gesture and moves the content and
 * header together through moveTo. The shared pullDistance, compared with getRefreshHeight, decides
 * both when the header hears onRelease and whether letting go refreshes or snaps back. The
 * refreshing flag blocks new pulls from startRefresh until refreshFinish clears it.
 */
package com.gallafen.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallafen.task.mark.TaskMark;

/**
 * Holds a content view under a header. Pulling the content down past the header's height and
 * letting go starts a refresh, which the listener runs and refreshFinish ends. A content view that
 * is a RefreshCheck decides when a pull may start; any other may be pulled once it is scrolled to
 * its top.
 */
public abstract class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullRefreshLayout refreshLayout);
    }

    /** The application context. */
    protected Context appContext;
    protected View contentView;
    private View headerView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    /**
     * This is the platform's minimum finger travel before a move counts as a drag. The finger must
     * go more than this many pixels below downY.
     */
    private final int touchSlop;
    /**
     * This is the y of the latest ACTION_DOWN, and every pull distance is measured from it.
     */
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    /**
     * This is the content's current downward translation, written only by moveTo.
     */
    private float pullDistance;

    public PullRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initViews(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initViews(context);
    }

    /**
     * Children are added content first, then header, then footer, so the header draws above the
     * content. moveTo(0) runs before any layout, when the header's height is still 0, so the
     * fallback height hides the header above the top.
     */
    private void initViews(Context context) {
        appContext = context.getApplicationContext();
        contentView = createContentView();
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerView = createHeaderView();
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        footerView = createFooterView();
        // The footer starts hidden and nothing in this class shows it.
        footerView.setVisibility(View.GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        createViewState();
        moveTo(0);
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).reset();
        }
    }

    protected abstract View createContentView();

    protected abstract View createHeaderView();

    protected abstract View createFooterView();

    protected abstract TaskMark createViewState();

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The pull distance at which letting go refreshes: the header's height.
     */
    private float getRefreshHeight() {
        int height = headerView.getHeight();
        // This fallback covers a header not laid out yet. At density 2 it gives 120 px.
        return height > 0 ? height : 60 * getResources().getDisplayMetrics().density;
    }

    private void moveTo(float distance) {
        pullDistance = distance;
        contentView.setTranslationY(distance);
        // The header's bottom edge always meets the content's top. At distance 0 the header sits
        // fully above the view; at distance equal to its height, its top is at 0.
        headerView.setTranslationY(distance - getRefreshHeight());
    }

    private boolean canPull() {
        if (refreshing) {
            return false;
        }
        if (contentView instanceof RefreshCheck) {
            return ((RefreshCheck) contentView).canPull();
        }
        // A view that cannot scroll up any further is at its top.
        return !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move counts, because the difference must be positive. Once
                // dragging is true, returning it takes the rest of the gesture from the children.
                if (!dragging && event.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claiming the down event makes the following move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    // The state before this move is kept so that onRelease fires once, on the move
                    // that first reaches the threshold.
                    boolean wasPastHeight = pullDistance >= getRefreshHeight();
                    // The content follows the finger at half its speed.
                    moveTo(Math.max(0, (event.getY() - downY) / 2));
                    if (headerView instanceof RefreshHeader) {
                        RefreshHeader header = (RefreshHeader) headerView;
                        header.onPull(pullDistance, getRefreshHeight(), this);
                        if (!wasPastHeight && pullDistance >= getRefreshHeight()) {
                            header.onRelease();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancelled gesture is treated like a release, so it can also start a
                    // refresh.
                    if (pullDistance >= getRefreshHeight()) {
                        startRefresh();
                    } else {
                        moveTo(0);
                        if (headerView instanceof RefreshHeader) {
                            ((RefreshHeader) headerView).onRefreshCancel();
                            ((RefreshHeader) headerView).reset();
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows the header refreshing, without telling the listener.
     */
    public void showRefreshing() {
        refreshing = true;
        // The content is held down by exactly the header's height, leaving the header fully shown
        // while refreshing is true.
        moveTo(getRefreshHeight());
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).onRefreshing();
        }
    }

    /**
     * Shows the header refreshing and has the listener refresh.
     */
    public void startRefresh() {
        // refreshing is set before the listener runs, so canPull already refuses new drags if the
        // listener calls back synchronously.
        showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * Ends a refresh: 0 when it succeeded, any other value when it failed.
     */
    public void refreshFinish(int result) {
        // The flag is cleared first, so pulls work again once the header has been told and reset
        // and the content is back at 0.
        refreshing = false;
        if (headerView instanceof RefreshHeader) {
            RefreshHeader header = (RefreshHeader) headerView;
            if (result == 0) {
                header.onRefreshComplete();
            } else {
                header.onRefreshCancel();
            }
            header.reset();
        }
        moveTo(0);
    }
}
