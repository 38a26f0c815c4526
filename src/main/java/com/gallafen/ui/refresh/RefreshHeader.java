package com.gallafen.ui.refresh;

/**
 * Implemented by header views so that PullRefreshLayout can drive their visuals through each pull,
 * release and refresh step.
 */
public interface RefreshHeader {
    /**
     * 重置复位
     */
    void reset();
    /**
     * 下拉中
     * @param pullDistance 向下拉动的距离
     * @param refreshHeight 刷新的高度
     */
    void onPull(float pullDistance, float refreshHeight, PullRefreshLayout layout);

    /**
     * 释放-处于下拉中，将要刷新的状态
     */
    void onRelease();

    /**
     * 开始刷新
     */
    void onRefreshing();

    /**
     * 刷新完成
     */
    void onRefreshComplete();


    /**
     * 关闭刷新
     */
    void onRefreshCancel();
}
