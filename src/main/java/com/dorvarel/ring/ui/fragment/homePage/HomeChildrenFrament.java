/*
 * Hosts one home-page channel list inside a fragment. newInstance() stores the channel index, and
 * createContentView() reads the saved channel list from UserPreferences as JSON, picks the entry
 * at that index, records its title and hands the index and list to a HomeNewListFragment used as
 * the content view. Three message codes reset the list, and refreshChannel() and scrollToTop()
 * forward to the same object.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.model.Channel;
import com.dorvarel.ring.ui.base.BaseFragment;
import com.gallafen.ui.browser.BaseListPage;

import java.util.List;

public class HomeChildrenFrament extends BaseFragment {
    private HomeNewListFragment channelView;

    /**
     * Null until createContentView() has run.
     */
    public String channelTitle = null;

    @Override
    protected void initViews(View view) {}


    @Override
    public void dispatchMessage(Message msg) {
        // The three codes share one case, so any of them resets the list once the view exists and
        // is otherwise ignored.
        switch (msg.what) {
            case 10015:
            case 10016:
            case 10020:
                if (channelView != null) {
                    channelView.resetList();
                }
                return;
        }
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The index is stored under "type" and read back in createContentView(), defaulting to 0.
     */
    public static HomeChildrenFrament newInstance(int num) {
        HomeChildrenFrament fragment = new HomeChildrenFrament();
        Bundle args = new Bundle();
        args.putInt("type", num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int pageInt = getArguments().getInt("type", 0);
        channelView = new HomeNewListFragment(getContext());

        String homeChannelStr = new UserPreferences(app).getExploreTitleSelected();
        List<Channel> list = new Gson().fromJson(homeChannelStr, new TypeToken<List<Channel>>() {
        }.getType());
        // pageInt must be a valid index into the stored list, or get() throws.
        Channel channel = list.get(pageInt);
        channelTitle = channel.Title;

        channelView.selectChannel(pageInt, list);

        // The scroll listener is attached only when getParentFragment() returns a ToolBarVisibilityListener.
        if (getParentFragment() instanceof BaseListPage.ToolBarVisibilityListener) {
            channelView.setScrollListener((BaseListPage.ToolBarVisibilityListener) (getParentFragment()));
        }

        return channelView;
    }

    /**
     * Both public methods do nothing until createContentView() has created channelView.
     */
    public void refreshChannel() {
        if (channelView != null) channelView.refreshChannel();
    }

    public void scrollToTop() {
        if (channelView != null) channelView.removeCurrentItem();
    }
}
