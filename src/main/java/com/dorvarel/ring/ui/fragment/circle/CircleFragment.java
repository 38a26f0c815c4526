/*
 * Hosts the circle screen: a tab strip over a ViewPager with one CircleChildrenFragment page per
 * entry of the circle_title array. initViews builds the pager, adds a page listener and fetches
 * the business module; the fragment stays subscribed to EventBus from initViewPager until
 * onDestroy. The adapter caches each page's fragment by position, and getCurrentChildFragment
 * reads that cache so an UploadInfo event can refresh the visible page. Taps on the add-group and
 * search areas open their activities.
 */
package com.dorvarel.ring.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.ActivityAnimUtils;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.ui.activity.circle.group.CreateGroupStep1Activity;
import com.dorvarel.ring.ui.activity.search.SearchPageActivity;
import com.dorvarel.ring.ui.base.BaseFragment;
import com.gallafen.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment {

    @BindView(R.id.tabStrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.circlePager)
    ViewPager mViewPage;
    @BindView(R.id.addGroupLayout)
    RelativeLayout mAddGroupLayout;
    private CirclePagerAdapter pagerAdapter;
    private String[] titles = null;

    /**
     * Position-keyed cache shared by getItem, instantiateItem and getCurrentChildFragment; once a
     * position has an entry, no code here replaces or removes it.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private CircleListPage listPage;

    @Override
    public void lazyLoad() {

    }

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_circle, container, false);
    }

    @Override
    protected void initViews(View view) {
        initViewPager();
        initPageListener();
        initBusiness();
    }

    private void initViewPager() {
        // Paired with the unregister in onDestroy(). EventBus rejects a second register of the same
        // subscriber.
        EventBus.getDefault().register(this);
        // Titles are loaded before setAdapter because getCount returns titles.length and the pager
        // asks for the count as soon as the adapter is set.
        titles = getResources().getStringArray(R.array.circle_title);
        pagerAdapter = new CirclePagerAdapter(getChildFragmentManager());
        mViewPage.setAdapter(pagerAdapter);
        mTabStrip.setViewPager(mViewPage);
        // The indicator is 3 dp tall, converted to pixels for the screen density.
        mTabStrip.setIndicatorHeight(DensityUtil.dip2px(getContext(), 3.0F));
        mTabStrip.setIndicatorColorResource(R.color.white);
        mViewPage.setCurrentItem(0);
    }

    private void initPageListener() {
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    private void initBusiness() {
        businessModule = app.getBusinessModule();

    }

    /**
     * The cache keeps its entries when the base class destroys off-screen pages, so a position
     * always maps to the same fragment instance.
     */
    public class CirclePagerAdapter extends FragmentStatePagerAdapter {

        public CirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored from saved state instead of one built
            // by getItem. It is recorded only when the position has no cached entry yet.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Fragment registeredFragment = fragments.get(position);
            if (registeredFragment == null) {
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = createChildFragment(position);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        private Fragment createChildFragment(int position) {
            // Positions 0 and 1 map to categories 0 and 1; any other position falls back to
            // category 0.
            int index = 0;
            switch (position) {
                case 0:
                    index = 0;
                    break;
                case 1:
                    index = 1;
                    break;
            }

            return CircleChildrenFragment.newInstance(index);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @OnClick(R.id.addGroupLayout)
    public void onAddGroupLayoutClick() {
        Intent intent = new Intent(getContext(), CreateGroupStep1Activity.class);
        startActivity(intent);
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    /**
     * Goes through getItem, so it returns the cached fragment for the current tab or builds one.
     * The cast holds because createChildFragment builds only CircleChildrenFragment.
     */
    public CircleChildrenFragment getCurrentChildFragment() {
        int index = mViewPage.getCurrentItem();
        return (CircleChildrenFragment) pagerAdapter.getItem(index);
    }

    @OnClick(R.id.searchIconLayout)
    public void onViewClicked() {
        app.getString(R.string.mine);
        Intent intent = new Intent(app, SearchPageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Type 1002 is posted by CircleListView.onItemClick after it opens
     * the detail screen, and here it applies the modal animation to the host activity. Type 6009
     * refreshes the visible tab through CircleChildrenFragment, CircleListPage and CircleListView,
     * which starts the pull-refresh and scrolls to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(UploadInfo info) {
        if (info.getType() == 1002) {
            ActivityAnimUtils.applyModalAnimation(getActivity());
        } else if(info.getType() == 6009){
            getCurrentChildFragment().refresh();
        }
    }
}
