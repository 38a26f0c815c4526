/*
 * Shows the subscribed channels as tabs over a ViewPager of child pages, and lets the user edit
 * the channel set through a dialog. On view creation, loadChannels fills the lists from JSON in
 * UserPreferences, or from ChannelUtils defaults, and setupViewPager hands the subscribed list to
 * ChannelPagerAdapter. That adapter caches one child fragment per position in activeFragments. The
 * dialog's ChannelMoveListener callbacks edit both lists and pendingFragments and persist the
 * order; on dismiss, or on event type 6006, the tabs and adapter are rebuilt. Message 10019
 * carries a count that may trigger an animated update banner, gated by the shared sNeedsRefresh
 * flag and newsNotified.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.ColorTrackTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.ActivityAnimUtils;
import com.dorvarel.ring.business.ChannelUtils;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.request.VerificationCodeRequest;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.model.Channel;
import com.dorvarel.ring.ui.base.BaseFragment;
import com.dorvarel.ring.ui.fragment.channel.ChannelDialogFragment;
import com.dorvarel.ring.ui.fragment.channel.touch.ChannelMoveListener;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ChannelMoveListener so the channel dialog reports edits here, and ActionListener so
 * task results arrive in onResult.
 */
public class HomeFragment extends BaseFragment implements ChannelMoveListener, ActionListener {
    /**
     * Null until setupViewPager runs; resetTabsAndAdapter replaces it only if it is already set.
     */
    private ChannelPagerAdapter pagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.searchIconLayout)
    RelativeLayout mSearchIconLayout;
    @BindView(R.id.tab)
    ColorTrackTabLayout mTab;
    @BindView(R.id.iconCategory)
    ImageView mIconCategory;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.updateNewsCount)
    TextView mUpdateNewCount;
    /**
     * Subscribed channels in tab order. The adapter is handed this same list object, so in-place
     * edits change its count and titles.
     */
    private List<Channel> channels = new ArrayList<>();
    /**
     * Unsubscribed channels; stays empty when loadChannels falls back to the defaults.
     */
    private List<Channel> otherChannels = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Set by event 6006 before it rebuilds the tabs, so the dialog's dismiss listener clears the
     * flag instead of rebuilding a second time; onResume also clears it.
     */
    private boolean channelChanged = false;
    /**
     * Limits the update banner to once until resetAndReload clears this.
     */
    private boolean newsNotified = false;

    /**
     * Position-keyed cache that getItem reads before building a page.
     */
    private SparseArray<Fragment> activeFragments = new SparseArray<>();//当前选项
    /**
     * Receives the dialog's edits; onChannelSelected makes it the active cache.
     */
    private SparseArray<Fragment> pendingFragments = new SparseArray<>();
    private Context context;

    private UserPreferences channelStore;
    /**
     * Static, so every instance shares it. While it is true, message 10019 is ignored. It is set
     * on view creation, in onDestroy(), and when the adapter builds a page; it is cleared in
     * resetAndReload and by a pull to refresh.
     */
    public static boolean sNeedsRefresh = true;

    /**
     * Only updated by saveCurrentPage and resetAndReload, not on each page swipe.
     */
    private int currentPage;


    @Override
    public void lazyLoad() {

    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    /**
     * Only message 10019 is handled, and its obj must be an Integer because it is unboxed by a
     * cast. Example: with currentPage 2, a stored page of 2 and a count of 5, the banner shows 5
     * once. A count of 0, or a stored page of 3, does nothing.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 10019:
                if (sNeedsRefresh) {
                    return;
                }
                final int count = (int) msg.obj;
                if (count != 0 && currentPage == channelStore.getCountViewPage()) {
                    if (!newsNotified) {
                        showUpdateNotice(count);
                        newsNotified = true;
                    }
                }

                break;
        }
    }

    /**
     * Keeps the field and the stored page equal, which dispatchMessage's page check compares.
     */
    private void saveCurrentPage() {
        currentPage = mVp.getCurrentItem();
        channelStore.setCountViewPage(currentPage);
    }


    /**
     * Clears both banner guards and stores the current page so later 10019 messages pass the page
     * check, then refreshes that page. getItem may build the page here, which sets sNeedsRefresh
     * back to true.
     */
    public void resetAndReload() {
        sNeedsRefresh = false;
        newsNotified = false;
        currentPage = mVp.getCurrentItem();
        channelStore.setCountViewPage(currentPage);
        ((HomeChildrenFrament) pagerAdapter.getItem(currentPage)).refreshChannel();
    }
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is cached for the delayed notice callbacks; onDestroy() sets it back to null.
        context = getActivity();
        businessModule = app.getBusinessModule();
        channelStore = app.getUserPreferences();
        sNeedsRefresh = true;

        return inflater.inflate(R.layout.activity_homepage, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        channelChanged = false;

    }

    /**
     * Does nothing if the banner is already visible. After 300 ms it slides the banner down by its
     * own height (Y from -1 to 0 of its size). When the slide ends it shows the text with the
     * count in a white font tag for Html.fromHtml, then hides it 800 ms later.
     */
    private void showUpdateNotice(final int count) {
        if (mUpdateNewCount.getVisibility() != View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation ta1 = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, -1f,
                            Animation.RELATIVE_TO_SELF, -0.0f);
                    ta1.setRepeatMode(Animation.REVERSE);
                    mUpdateNewCount.startAnimation(ta1);
                    ta1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mUpdateNewCount.setVisibility(View.VISIBLE);
                            String text = context.getString(R.string.update_new_content, "<font color=\"#FFFFFF\">"+count+"</font>");
                            mUpdateNewCount.setText(Html.fromHtml(text));
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // The view binding sets this field to null on unbind, and this
                                    // runs later, so it is checked.
                                    if (mUpdateNewCount != null) {
                                        mUpdateNewCount.setVisibility(View.GONE);
                                    }
                                }
                            }, 800);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, 300);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        sNeedsRefresh = true;


    }

    @Override
    protected void initViews(View view) {
        initContent();
        setupPageListener();
    }

    /**
     * Hiding the banner here lets showUpdateNotice's visibility check pass for the first notice.
     */
    private void initContent() {
        // The matching unregister is in onDestroyView().
        EventBus.getDefault().register(this);
        mSearchIconLayout.setVisibility(View.VISIBLE);
        mUpdateNewCount.setVisibility(View.GONE);
        setupChannels();
    }

    private void setupPageListener() {

        // Each callback is empty; the current page is read from mVp only when needed.
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    private void setupChannels() {
        loadChannels();
        setupViewPager();
    }

    /**
     * Must run after loadChannels, since the adapter takes the channels list as it then stands.
     * Zero-dp side padding and a zero-height indicator give tabs with no underline, and the first
     * page is selected.
     */
    private void setupViewPager() {
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channels);
        mVp.setAdapter(pagerAdapter);

        int left = DensityUtil.dpToPx(getContext(), 0.0F);
        int right = DensityUtil.dpToPx(getContext(), 0.0F);
        mTab.setTabPaddingLeftAndRight(left, right);
        mTab.setupWithViewPager(mVp);

        mTab.setSelectedTabIndicatorHeight(0);
        mVp.setCurrentItem(0);
    }

    /**
     * Stored JSON is used only when both the subscribed and unsubscribed strings are non-empty.
     * Otherwise the defaults replace channels and only the subscribed list is saved. The stored
     * path uses addAll, which appends to whatever the lists already hold.
     */
    private void loadChannels() {

        String channelTypes = channelStore.getExploreTitleSelected();
        String otherChannelTypes = channelStore.getExploreTitleUnselected();


        if (!TextUtils.isEmpty(channelTypes) && !TextUtils.isEmpty(otherChannelTypes)) {

            // The TypeToken subclass keeps the generic element type, so Gson builds Channel
            // objects, not maps.
            List<Channel> channelList = gson.fromJson(channelTypes, new TypeToken<List<Channel>>() {
            }.getType());
            List<Channel> otherChannelList = gson.fromJson(otherChannelTypes, new TypeToken<List<Channel>>() {
            }.getType());

            channels.addAll(channelList);
            otherChannels.addAll(otherChannelList);

        } else {
            channels = ChannelUtils.getChannels(getContext());
            if (channels != null && channels.size() >= 0) {
                final String localTitleCodes = gson.toJson(channels);
                channelStore.setExploreTitleSelected(localTitleCodes);
            }
        }

    }

    @OnClick(R.id.searchIconLayout)
    public void onTopSearchViewClick() {
    }

    /**
     * Tabs are cleared before the dialog opens. On dismiss they return through
     * resetTabsAndAdapter, unless event 6006 already rebuilt them, in which case the flag is only
     * cleared.
     */
    @OnClick(R.id.iconCategory)
    public void onCategoryIconClick() {
        mTab.removeAllTabs();

        ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(channels, otherChannels);
        dialogFragment.setOnChannelListener(this);
        dialogFragment.show(getChildFragmentManager(), "CHANNEL");
        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (channelChanged) {
                    channelChanged = false;
                } else {
                    resetTabsAndAdapter();
                }

            }
        });
    }

    /**
     * Builds a fresh adapter over the current channels and new, empty caches, so getItem creates
     * pages for the new order. The tab strip then gets its content width plus the category icon's
     * width as its minimum, and both lists are saved.
     */
    private void resetTabsAndAdapter() {

        if (pagerAdapter != null) {
            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channels);
            activeFragments.clear();
            pendingFragments.clear();
            activeFragments = null;
            pendingFragments = null;

            activeFragments = new SparseArray<>();
            pendingFragments = new SparseArray<>();

            mVp.setAdapter(pagerAdapter);


        }

        mTab.setSelectedView(0);//强制点中效果

        //重新设置顶部标签栏的最小宽度
        ViewGroup mTabStrip = (ViewGroup) mTab.getChildAt(0);
        mTabStrip.setMinimumWidth(0);
        // A MeasureSpec of 0 is UNSPECIFIED, so the strip measures at its natural content width.
        mTabStrip.measure(0, 0);
        int w = mTabStrip.getMeasuredWidth();
        mTabStrip.setMinimumWidth(w + mIconCategory.getMeasuredWidth());

        saveChannelOrder();


    }

    /**
     * Writes both lists as JSON under the same keys that loadChannels reads.
     */
    private void saveChannelOrder() {
        final String localTitleCodes = gson.toJson(channels);
        channelStore.setExploreTitleSelected(localTitleCodes);
        final String otherTitleCodes = gson.toJson(otherChannels);
        channelStore.setExploreTitleUnselected(otherTitleCodes);
    }

    /**
     * 在频道内部交换顺序时回调
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Example: moving 0 to 2 in [A, B, C] gives [B, C, A], and the fragment at key 0 of
        // pendingFragments is put at key 2.
        moveListItem(channels, fromPosition, toPosition);
        moveSparseItem(pendingFragments, fromPosition, toPosition);
        saveChannelOrder();
    }

    /**
     * 点击频道订阅时回调
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemSwapped(int fromPosition, int toPosition) {

        // The new page is cached under the channel's TitleCode parsed as an integer; a non-numeric
        // TitleCode throws NumberFormatException.
        Channel channel = otherChannels.remove(fromPosition);
        channels.add(toPosition, channel);
        pendingFragments.put(Integer.valueOf(channel.TitleCode), HomeChildrenFrament.newInstance(Integer.valueOf(channel.TitleCode).intValue()));
        saveChannelOrder();
    }

    /**
     * 点击取消订阅时回调
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemDropped(int fromPosition, int toPosition) {
        // Reverse of onItemSwapped; the cached entry removed is the one keyed by fromPosition.
        Channel channel = channels.remove(fromPosition);
        otherChannels.add(toPosition, channel);
        pendingFragments.remove(fromPosition);
        saveChannelOrder();
    }

    /**
     * 选中一个频道时回调
     *
     * @param position
     * @param channelCode
     */
    @Override
    public void onChannelSelected(int position, String channelCode) {


        // Stores the chosen channel code, swaps the pending cache in as the active one, then moves
        // the pager to that position.
        if (channelStore != null) {
            channelStore.setClickedCategory(channelCode);
        }

        if (activeFragments != null && activeFragments.size() > 0) {
            activeFragments.clear();
            activeFragments = null;
        }

        activeFragments = pendingFragments;

        if (mVp != null) {
            mVp.setCurrentItem(position);
        }
    }

    /**
     * The item is removed before it is inserted, so toPosition indexes the shortened list.
     */
    private void moveListItem(List list, int fromPosition, int toPosition) {
        Object item = list.get(fromPosition);
        list.remove(fromPosition);
        list.add(toPosition, item);
    }

    /**
     * If no fragment is at fromPosition, null is put at toPosition.
     */
    private void moveSparseItem(SparseArray<Fragment> list, int fromPosition, int toPosition) {
        Fragment item = list.get(fromPosition);
        list.remove(fromPosition);
        list.put(toPosition, item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Goes through getItem, so a page missing from the cache is created (and sNeedsRefresh set)
     * rather than returned; it is null only before the adapter exists.
     */
    private HomeChildrenFrament getCurrentFragment() {
        HomeChildrenFrament currentFragment = null;
        if (pagerAdapter != null) {
            int currentItem = mVp.getCurrentItem();
            currentFragment = (HomeChildrenFrament) pagerAdapter.getItem(currentItem);
        }
        return currentFragment;
    }

    /**
     * Delivered on the main thread. Type 6006 marks the change as handled and rebuilds the tabs,
     * 6005 scrolls the current page to its top, 1002 applies the modal animation to the host
     * activity, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadInfo event) {
        if (event.getType() == 6006) {
            channelChanged = true;
            resetTabsAndAdapter();
        } else if (event.getType() == 6005) {
            HomeChildrenFrament currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.scrollToTop();
            }
        } else if (event.getType() == 1002) {
            ActivityAnimUtils.applyModalAnimation(getActivity());

        }
    }

    /**
     * Pages come from the outer activeFragments cache, keyed by position; the base class calls
     * getItem when it needs a fragment for a position.
     */
    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        private List<Channel> channels;

        public ChannelPagerAdapter(FragmentManager fm, List<Channel> channels) {
            super(fm);
            this.channels = channels;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After each page is instantiated, pendingFragments points at the same SparseArray as
            // activeFragments. Edits to one then show in the other until resetTabsAndAdapter gives
            // them separate arrays.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            pendingFragments = activeFragments;
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = activeFragments.get(position);
            if (fragment == null) {
                // Building a page sets the flag again, which keeps notices suppressed until the
                // next refresh. Looking up a cached page leaves it as it is.
                sNeedsRefresh = true;
                fragment = createFragment(position);
                activeFragments.put(position, fragment);
            }
            return fragment;
        }

        /**
         * Built from the position index, whereas onItemSwapped builds pages from the channel's
         * TitleCode.
         */
        private Fragment createFragment(int position) {
            return HomeChildrenFrament.newInstance(position);
        }

        @Override
        public int getCount() {
            // Reads the shared list, so the count follows edits made to channels.
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).Title;
        }
    }

    /**
     * Status 0 shows the first toast, and only for a VerificationCodeRequest. Any other status shows the
     * second toast, whatever the task type.
     */
    @Override
    public void onResult(TaskMark taskMark, ActionException exception, Object result) {
        int status = taskMark.getTaskStatus();
        switch (status){
            case TaskMark.STATUS_DONE:
                if (taskMark instanceof VerificationCodeRequest) {

                    ToastUtil.show("获取验证码成功！");

                }
                break;
           default:

               ToastUtil.show("获取验证码失败！");


               break;
        }
    }
}
