/*
 * Specializes PullRefreshLayout with a RefreshHeaderView header and a FooterView footer, and
 * registers itself as its own refresh listener. Its onRefresh does nothing here, and
 * createViewState supplies no TaskMark at this level. reloadList and setScrollListener act on
 * contentView only when it is a BaseListPage, and otherwise do nothing.
 */
package com.gallafen.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.browser.BaseListPage;

public abstract class PullRefreshBrowserView extends PullRefreshLayout implements PullRefreshLayout.OnRefreshListener {
    public PullRefreshBrowserView(Context context) {
        // The listener is registered in both constructors, so a view built in code and one
        // inflated from XML both receive onRefresh.
        super(context);
        this.setOnRefreshListener(this);
    }

    public PullRefreshBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnRefreshListener(this);
    }

    @Override
    protected View createHeaderView() {
        return new RefreshHeaderView(getContext());
    }

    @Override
    protected View createFooterView() {
        return new FooterView(getContext());
    }

    @Override
    protected TaskMark createViewState() {
        return null;
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {

    }

    /**
     * Only scrolls the list back to the top. It does not request new data.
     */
    public void reloadList() {
        if (contentView instanceof BaseListPage) {
            ((BaseListPage) contentView).scrollToTop();
        }
    }

    public void setScrollListener(BaseListPage.ToolBarVisibilityListener scrollListener) {
        if (contentView instanceof BaseListPage) {
            ((BaseListPage) contentView).setLoadableListScrollListener(scrollListener);
        }
    }
}
