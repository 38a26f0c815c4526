/*
 * Shows the details of one circle passed in the launching intent: cover, avatar, name, owner and
 * brief above a three-tab ViewPager. onCreate runs initData, which registers with EventBus, reads
 * the circle, stores its id in UserPreferences and builds the toolbar, header and tabs.
 * setListeners then swaps the toolbar icons and scrim as the app bar expands or collapses.
 * Main-thread bus events show or hide the add layout or refresh the first tab's list, and
 * onDestroy clears the stored id and unregisters. Toolbar clicks post to the circle, open an
 * action sheet or close the screen.
 */
package com.dorvarel.ring.ui.activity.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.LoginChecker;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.bean.CircleNewsInfo;
import com.dorvarel.ring.dialog.ActionSheetDialog;
import com.dorvarel.ring.image.ImageLoader;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.image.screen.ActivityUtils;
import com.dorvarel.ring.ui.activity.circle.adapter.CircleCircleFragment;
import com.dorvarel.ring.ui.activity.circle.adapter.CircleGroupFragment;
import com.dorvarel.ring.ui.activity.circle.adapter.CircleMemberFragment;
import com.dorvarel.ring.ui.activity.circle.post.SendCircleCircleActivity;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.dorvarel.ring.ui.view.AppBarStateChangeListener;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;
import com.gallafen.service.ActionException;
import com.gallafen.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 描述：圈子详情
 */
public class CircleDetailActivity extends BaseActivity implements ActionListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapseToolbar)
    CollapsingToolbarLayout mCollapseToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.leftImage)
    ImageView mLeftImage;
    @BindView(R.id.centerTitle)
    TextView mCenterTitle;
    @BindView(R.id.postEditImage)
    ImageView mPostEditImage;
    @BindView(R.id.rightImage)
    ImageView mRightImage;

    @BindView(R.id.circleDetailLayout)
    RelativeLayout mCircleDetailLayout;
    @BindView(R.id.circleBarBg)
    ImageView mCircleBarBg;
    @BindView(R.id.circleUserImage)
    ImageView mCircleUserImage;
    @BindView(R.id.circleGroupName)
    TextView mCircleGroupName;
    @BindView(R.id.circleName)
    TextView mCircleName;
    @BindView(R.id.circleFrom)
    TextView mCircleFrom;
    @BindView(R.id.introductTxt)
    TextView mIntroductTxt;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.addCircleLayout)
    RelativeLayout mAddCircleLayout;

    private Context context;

    private CircleNewsInfo circleInfo;

    private BusinessModule businessModule;

    private UserPreferences userPreferences;

    private String[] menuItems = null;

    private CircleTabAdapter pagerAdapter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setTranslucent(this, true);

        setContentView(R.layout.activity_circle_detail);
        // context must be set before initData runs, because the menu labels there are read
        // through it.
        context = this;
        initData();
        setListeners();
    }

    private void initData() {
        businessModule = app.getBusinessModule();
        userPreferences = app.getUserPreferences();

        //添加eventbus
        EventBus.getDefault().register(this);
        // Item order matters because onRightImageClick reports the chosen position, so index 0 is
        // the share label and index 1 the quit label.
        menuItems = new String[]{context.getString(R.string.share_circle), context.getString(R.string.quit_circle)};
        // The circle arrives as a Serializable extra under "CIRCLE_INFO", and its id is written to
        // preferences only when that extra is present.
        circleInfo = (CircleNewsInfo) getIntent().getSerializableExtra("CIRCLE_INFO");
        if (circleInfo != null) {
            userPreferences.setCircleId(circleInfo.getId());
        }
        // The toolbar is set up before the header and tabs; bindCircleInfo and, later,
        // showCollapsedTitle both read circleInfo.
        initToolbar();
        bindCircleInfo();

        initTabs();
        placeholder();
    }

    /**
     * Fills the expanded header from circleInfo, loading cover and avatar through ImageLoader,
     * each with its own placeholder drawable.
     */
    private void bindCircleInfo() {

        ImageLoader.getInstance().loadWithPlaceholder(this, mCircleBarBg, circleInfo.getCover(), R.drawable.no_image_placeholder);
        ImageLoader.getInstance().loadWithPlaceholder(this, mCircleUserImage, circleInfo.getHeadImg(), R.drawable.lg_img_1);

        mCircleName.setText(circleInfo.getName());
        // The trailing space pairs with the text set on mCircleFrom, which begins with " | ", so
        // the two views read as one separated line.
        mCircleGroupName.setText(circleInfo.getOwnerName() + " ");
        mCircleFrom.setText(" | 蓝鲸样本集团CEO");
        mIntroductTxt.setText(circleInfo.getBrief());

    }

    private void setListeners() {
        // AppBarStateChangeListener reports three states. Expanded shows the post button with
        // back/more icons over a white scrim. Collapsed shows the circle name in the centre with
        // back/share icons. Any in-between state hides the title and makes the scrim transparent,
        // but leaves the icons and the post button as the last full state set them.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    mCenterTitle.setVisibility(View.GONE);
                    mPostEditImage.setVisibility(View.VISIBLE);

                    mLeftImage.setImageResource(R.drawable.ddg_icon_back);
                    mRightImage.setImageResource(R.drawable.lg_circle_more);
                    setContentScrimRes(R.color.white);
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    setContentScrimRes(R.color.white);
                    showCollapsedTitle();
                } else {
                    mCenterTitle.setVisibility(View.GONE);
                    setContentScrimRes(R.color.transparent);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    /**
     * Sets the collapsing toolbar's scrim from a resource id; callers pass color resources, which
     * getDrawable turns into drawables.
     */
    private void setContentScrimRes(int resId) {
        mCollapseToolbar.setContentScrim(getResources().getDrawable(resId));
    }

    /**
     * Switches the toolbar to its collapsed look: the post button hides and the circle name shows
     * in dark text in its place.
     */
    private void showCollapsedTitle() {
        mPostEditImage.setVisibility(View.GONE);
        mCenterTitle.setVisibility(View.VISIBLE);
        mCenterTitle.setText(circleInfo.getName());
        mCenterTitle.setTextColor(getResources().getColor(R.color.default_black));

        mLeftImage.setImageResource(R.drawable.lg_back);
        mRightImage.setImageResource(R.drawable.lg_share_image);
        mCollapseToolbar.setContentScrim(getResources().getDrawable(R.color.white));
    }

    /**
     * Back navigation comes from the custom leftImageLayout click, so the action bar's own up
     * arrow stays off.
     */
    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void initTabs() {
        // The adapter must be set before tabs.setViewPager, since the strip builds its tabs from
        // the pager's adapter and page titles.
        setupViewPager(mViewPager);
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        tabs.setViewPager(mViewPager);

        // Indicator height is 3dp converted to pixels for the device density.
        tabs.setIndicatorHeight(DensityUtil.dip2px(this, 3f));
        tabs.setIndicatorColorResource(R.color.common_ee1a1a_color);
    }

    /**
     * Page order fixes the indices: 0 is CircleCircleFragment, 1 CircleGroupFragment, 2
     * CircleMemberFragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new CircleTabAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new CircleCircleFragment(), "圈圈");
        pagerAdapter.addFragment(new CircleGroupFragment(), "圈主");
        pagerAdapter.addFragment(new CircleMemberFragment(), "成员");

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Pager adapter backed by two parallel lists; addFragment appends to both, so a fragment and
     * its tab title always share an index.
     */
    static class CircleTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CircleTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list alone; the titles list matches it because
            // addFragment is the only method that adds to either.
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Refreshes the visible page's list when that page is the circle feed. getItem returns the
     * instance created in setupViewPager, and only page 0 holds a CircleCircleFragment, so with
     * the pager on page 1 or 2 nothing happens.
     */
    private void refreshCurrentFragment() {
        int position = mViewPager.getCurrentItem();
        Fragment currentFragment = pagerAdapter.getItem(position);
        if (currentFragment instanceof CircleCircleFragment) {
            ((CircleCircleFragment) pagerAdapter.getItem(position)).refreshList();
        }
    }

    @SuppressLint("ResourceType")
    private void placeholder() {
    }

    @OnClick(R.id.postEditImage)
    public void onSendPostBtnClick() {
        // Posting needs a login; when requireLogin returns false nothing opens here, and a missing
        // circle also skips the launch.
        if (LoginChecker.requireLogin(this)) {
            if (circleInfo != null) {
                SendCircleCircleActivity.start(context, circleInfo.getId());
            }
        }
    }

    @OnClick(R.id.rightImage)
    public void onRightImageClick() {
        // Shows menuItems as an action sheet; the handler only toasts the chosen index as text,
        // e.g. "1" for the second item.
        ActionSheetDialog.show(context, menuItems, new ActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ToastUtil.show(index + "");
            }
        });
    }

    @OnClick(R.id.leftImageLayout)
    public void onLeftImageLayoutClick() {
        // Finishing leads to onDestroy, which clears the stored circle id and unregisters from the
        // bus.
        finish();
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException exception, Object o) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the id stored in initData, so the stored id does not outlive this
        // screen.
        userPreferences.setCircleId(null);
        // Pairs with the register call in initData, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes view visibility and reaches into
     * the pager's fragment. Type 1004 carries "show" or "hide" in its path to toggle
     * mAddCircleLayout, and any other path leaves it unchanged. Type 6013 refreshes the current
     * page, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadInfo uploadInfo) {
        if (uploadInfo.getType() == 1004) {
            if (uploadInfo.getPath().equals("show")) {
                mAddCircleLayout.setVisibility(View.VISIBLE);
            } else if (uploadInfo.getPath().equals("hide")) {
                mAddCircleLayout.setVisibility(View.GONE);
            }

        } else if (uploadInfo.getType() == 6013) {//刷新圈圈当前页
            refreshCurrentFragment();
        }
    }
}
