/*
 * Lets a component allow or block pulling and refreshing separately.
 */
package com.gallafen.ui.refresh;

public interface RefreshCheck {
    /**
     * 是否可以执行下拉
     */
    boolean canPull();
    /**
     * 是否可以执行刷新
     */
    boolean canRefresh();
}
