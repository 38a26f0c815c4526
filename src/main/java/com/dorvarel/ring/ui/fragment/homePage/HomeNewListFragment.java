/*
 * Wraps a HomeNewListView in a pull-to-refresh container and forwards channel selection, refresh
 * and list-change requests to it. The container builds the content view through createContentView.
 * Each method below casts contentView back to HomeNewListView, so they depend on that view having
 * been created. Choosing a channel takes a TaskMark from the business module's pool, keyed by the
 * channel's code and title, stores the channel on the view and then starts the first load with
 * that mark.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.model.Channel;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.ui.refresh.PullRefreshBrowserView;
import com.gallafen.ui.refresh.PullRefreshLayout;

import java.util.List;

public class HomeNewListFragment extends PullRefreshBrowserView{

    private BusinessModule businessModule;
    private UserPreferences userPreferences;



    public HomeNewListFragment(Context context) {
        super(context);
        // Only this constructor fills businessModule and userPreferences, and selectChannel needs
        // businessModule through obtainTaskMark.
        businessModule = ((MainApplication)appContext).getBusinessModule();
        userPreferences = ((MainApplication)appContext.getApplicationContext()).getUserPreferences();
    }

    public HomeNewListFragment(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected View createContentView() {
        return new HomeNewListView(getContext(), this);
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        HomeFragment.sNeedsRefresh = false;
        ((HomeNewListView) contentView).refresh();
    }

    public void selectChannel(int position, List<Channel> channels) {
        // position must index into channels. setChannel runs before initLoad because the list
        // view's bindTask requests news using the stored channel code and title.
        String titleCode = channels.get(position).TitleCode;
        String title = channels.get(position).Title;
        TaskMark mark = obtainTaskMark(titleCode,title);
        ((HomeNewListView) contentView).setChannel(titleCode, title);
        ((HomeNewListView) contentView).initLoad(mark);
    }

    private TaskMark obtainTaskMark(String titleCode, String title) {
        return businessModule.getTaskMarkPool().getHomeNewsTask(titleCode,title);
    }

    public void refreshChannel() {
        ((HomeNewListView) contentView).refreshList();
    }

    public void resetList() {
        ((HomeNewListView) contentView).notifyDataChanged();
    }

    public void removeCurrentItem() {
        ((HomeNewListView) contentView).removeCachedItem();
    }
}
