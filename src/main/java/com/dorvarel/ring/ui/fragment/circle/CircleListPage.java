/*
 * Wraps a CircleListView in a pull-to-refresh container and routes loading and refreshing to it.
 * createContentView builds the list with this page as its container, onRefresh reloads it, and
 * loadChannel picks the request and title for a category before starting the first load.
 * CircleChildrenFragment calls loadChannel once right after construction.
 */
package com.dorvarel.ring.ui.fragment.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.request.CirclePageRequest;
import com.gallafen.ui.refresh.PullRefreshBrowserView;
import com.gallafen.ui.refresh.PullRefreshLayout;

/**
 * Pull-to-refresh page whose list is always a CircleListView, which the contentView casts below rely
 * on.
 */
public class CircleListPage extends PullRefreshBrowserView {
    public CircleListPage(Context context) {
        super(context);
    }

    public CircleListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView() {

        // Passing this page as the container is what lets CircleListView.refresh start the
        // pull-refresh; a list without a container returns false and does nothing.
        return new CircleListView(getContext() ,this);
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        ((CircleListView) contentView).reload();
    }

    /**
     * channelTitles needs at least channelIndex + 1 entries. Index 1, for example, builds the
     * request with the key "1" and the second title. Any index other than 0 or 1 leaves both
     * pageRequest and recommendTitle null, and those nulls are passed on to setCategory and
     * initLoad.
     */
    public void loadChannel(int channelIndex ,String[] channelTitles) {
        CirclePageRequest pageRequest = null;
        BusinessModule businessModule = ((MainApplication)appContext).getBusinessModule();
        String recommendTitle = null;
        switch (channelIndex){
            case 0:
                recommendTitle = channelTitles[0];
                pageRequest = businessModule.getTaskMarkPool().getCircleNewsTask(String.valueOf(channelIndex) ,  channelTitles[0]);
                break;
            case 1:
                recommendTitle = channelTitles[1];
                pageRequest = businessModule.getTaskMarkPool().getCircleNewsTask(String.valueOf(channelIndex) ,  channelTitles[1]);
                break;
        }

        ((CircleListView)contentView).setCategory(channelIndex ,  recommendTitle);
        ((CircleListView)contentView).initLoad(pageRequest);
    }

    public void refresh(){
        ((CircleListView)contentView).refresh();
    }
}
