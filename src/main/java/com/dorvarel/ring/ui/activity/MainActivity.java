/*
 * Hosts the app's four bottom tabs, each shown as a fragment in R.id.mainContent, and handles the
 * back-key exit. A tab's checked-change handler calls switchTab, which reuses or creates that
 * tab's fragment by tag and puts it in the content area. A tap then reaches onTabClicked, which
 * swaps the home tab icon and, on a repeat tap of home, reloads the home fragment. mCurrentTabId
 * links the two by remembering the last tapped tab. setContentView must run before initData, and
 * the EventBus registration made in initData is undone in onDestroy.
 */
package com.dorvarel.ring.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.request.RegisterRequest;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.dorvarel.ring.ui.fragment.circle.CircleFragment;
import com.dorvarel.ring.ui.fragment.homePage.HomeFragment;
import com.dorvarel.ring.ui.fragment.my.NewUserFragment;
import com.dorvarel.ring.ui.fragment.people.PeopleFragment;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ActionListener {
    @BindView(R.id.homeTab)
    RadioButton mHomeTab;//首页
    @BindView(R.id.peopleTab)
    RadioButton mPeopleTab;//人物
    @BindView(R.id.circleTab)
    RadioButton mCircleTab;//圈子
    @BindView(R.id.userTab)
    RadioButton mUserTab;//我的
    @BindView(R.id.user_notification)
    TextView mUserNotifications;
    /**
     * switchTab adds each tab's fragment under its tag, and both switchTab and onTabClicked find
     * the live fragment by the same tag, so a tag must match in both places.
     */
    private static final String TAG_HOME = "home_tab";
    private static final String TAG_PEOPLE = "people_tab";//人物
    private static final String TAG_CIRCLE = "circle_tab";//圈
    private static final String TAG_USER = "user_tab";
    private FragmentManager mFragmentManager;
    private BusinessModule mBusinessModule;
    /**
     * Set to homeTab in initData and updated only at the end of onTabClicked; switchTab leaves it
     * alone.
     */
    private int mCurrentTabId;
    private String mFromTag = null;
    private UserPreferences mUserManager;
    private int mTabIndex = 0;
    private int mUnreadCount = 0;
    /**
     * Static, so a pending exit is shared by every instance in the process and outlives a
     * recreated activity; mExitHandler clears it 3000 ms after the first back press.
     */
    private static boolean sExitPending = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetUnreadCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mPeopleTab is dereferenced right after setContentView, so the views must already be
        // bound here; the people tab is hidden but its handlers stay attached.
        mPeopleTab.setVisibility(View.GONE);//待开发
        initData();
        checkLogin();
    }


    private void initData() {
        mUserManager = BusinessProvider.getUserPreferences();
        mFragmentManager = this.getSupportFragmentManager();
        mCurrentTabId = R.id.homeTab;
        // switchTab reads mFragmentManager, so that must be set first. Because mCurrentTabId
        // already equals homeTab, the first tap on home counts as a repeat and reloads the home
        // fragment.
        switchTab(R.id.homeTab, 0);
        mBusinessModule = BusinessProvider.getBusinessModule();
        EventBus.getDefault().register(this);
        setTabIndex(0);
    }

    /**
     * 检查登陆状态
     */
    private void checkLogin() {
        if (mUserManager.getLoggedInUserId() != null) {
        }
    }

    /**
     * 设置首页切换Icon
     */
    private void setHomeTabIcon(int drawableId) {
        Drawable icon = getResources().getDrawable(drawableId);
        // setCompoundDrawables uses the drawable's own bounds, which start empty, so they are
        // sized from the drawable's minimum width and height before it goes above the text.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mHomeTab.setCompoundDrawables(null, icon, null, null);
        mHomeTab.setText(getString(R.string.home_tab));
    }

    /**
     * The checked-change handler has already switched fragments by the time this runs, so this
     * only sets the home button's icon and handles a repeat tap. The home tab gets the home
     * selector; every other tab puts the dynamic selector on the home button.
     */
    @OnClick({R.id.homeTab, R.id.peopleTab, R.id.circleTab, R.id.userTab})
    public void onTabClicked(RadioButton tab) {
        int id = tab.getId();
        // This is read before mCurrentTabId is updated below, so it is true only when the same tab
        // is tapped twice in a row. Example: tapping home, then home again, reloads the home
        // fragment on the second tap.
        boolean isCurrentTab = (mCurrentTabId == id);
        switch (id) {
            case R.id.homeTab://首页
                setHomeTabIcon(R.drawable.tab_icon_home_selector);
                if (isCurrentTab) {//刷新首页数据
                    HomeFragment fragment = (HomeFragment) mFragmentManager.findFragmentByTag(TAG_HOME);
                    // If the home fragment has not been added yet, the lookup gives null and the
                    // tap does nothing more.
                    if (fragment != null) fragment.resetAndReload();
                }
                break;
            case R.id.peopleTab://人物
                setHomeTabIcon(R.drawable.tab_icon_dynamic_selector);
                ToastUtil.show("开发中，敬请期待！");
                if (isCurrentTab) {
                    PeopleFragment fragment = (PeopleFragment) mFragmentManager.findFragmentByTag(TAG_PEOPLE);
                    if (fragment != null) {
                    }
                }

                break;

            case R.id.circleTab://圈子
                setHomeTabIcon(R.drawable.tab_icon_dynamic_selector);
                if (isCurrentTab) {
                    CircleFragment fragment = (CircleFragment) mFragmentManager.findFragmentByTag(TAG_CIRCLE);
                    if (fragment != null) {
                    }
                }
                break;
            case R.id.userTab://用户数据
                setHomeTabIcon(R.drawable.tab_icon_dynamic_selector);
                if (isCurrentTab) {
                    NewUserFragment fragment = (NewUserFragment) mFragmentManager.findFragmentByTag(TAG_USER);
                    if (fragment != null) {
                    }
                }
                break;
        }
        mCurrentTabId = id;
    }

    @OnCheckedChanged(R.id.homeTab)
    public void onHomeTabChecked(boolean checked) {
        if (checked)
            this.switchTab(R.id.homeTab, 0);
    }

    /**
     * 人物
     */
    @OnCheckedChanged(R.id.peopleTab)
    public void onPeopleTabChecked(boolean checked) {
        // With mFromTag null the people fragment is shown, with "fromOther" only the checked state
        // is ensured, and any other value leaves the content as it is.
        if (checked) {
            if (mFromTag == null) {
                this.switchTab(R.id.peopleTab, 0);
            } else {
                if ("fromOther".equals(mFromTag)) {
                    selectPeopleTab();
                }
            }
        }
    }

    public void selectPeopleTab() {
        if (!mPeopleTab.isChecked()) {
            mPeopleTab.setChecked(true);
        }
    }

    @OnCheckedChanged(R.id.circleTab)
    public void onCircleTabChecked(boolean checked) {
        if (checked)
            this.switchTab(R.id.circleTab, 0);
    }

    @OnCheckedChanged(R.id.userTab)
    public void onUserTabChecked(boolean checked) {
        if (checked)
            this.switchTab(R.id.userTab, 0);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
    }

    /**
     * 切换Tab选择Fragment
     */
    public void switchTab(int checkedId, int from) {
        // The from argument is not read. setChecked fires that button's checked-change handler,
        // which re-enters switchTab, and the isChecked guard keeps the re-entry from going any
        // deeper.
        Fragment fragment;
        switch (checkedId) {
            case R.id.homeTab:
                if (!mHomeTab.isChecked())
                    mHomeTab.setChecked(true);
                fragment = mFragmentManager.findFragmentByTag(TAG_HOME);
                // A fragment already registered under TAG_HOME is reused; only when none exists is
                // one obtained from HomeFragment.newInstance.
                if (fragment == null) {
                    fragment = HomeFragment.newInstance();
                }
                // replace takes out whatever fragment is in mainContent and adds this one under
                // its tag. The commit runs later, so findFragmentByTag may not see the new
                // fragment straight away.
                mFragmentManager.beginTransaction()
                        .replace(R.id.mainContent, fragment, TAG_HOME)
                        .commit();
                break;
            case R.id.peopleTab:
                if (!mPeopleTab.isChecked()) {
                    mPeopleTab.setChecked(true);
                }
                fragment = mFragmentManager.findFragmentByTag(TAG_PEOPLE);
                if (fragment == null) {
                    fragment = PeopleFragment.newInstance();
                }
                mFragmentManager.beginTransaction()
                        .replace(R.id.mainContent, fragment, TAG_PEOPLE)
                        .commit();
                break;
            case R.id.circleTab:
                if (!mCircleTab.isChecked())
                    mCircleTab.setChecked(true);
                fragment = mFragmentManager.findFragmentByTag(TAG_CIRCLE);
                if (fragment == null) {
                    fragment = CircleFragment.newInstance();
                }
                mFragmentManager.beginTransaction()
                        .replace(R.id.mainContent, fragment, TAG_CIRCLE)
                        .commit();
                break;
            case R.id.userTab:
                if (!mUserTab.isChecked())
                    mUserTab.setChecked(true);
                fragment = mFragmentManager.findFragmentByTag(TAG_USER);
                if (fragment == null) {
                    fragment = NewUserFragment.newInstance();
                }
                mFragmentManager.beginTransaction()
                        .replace(R.id.mainContent, fragment, TAG_USER)
                        .commit();
                break;
            // Unknown ids change nothing.
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, ret starts as true without calling the base class, so the default back
        // handling never runs.
        boolean ret = keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
        // Only a back press with repeat count 0 runs exitApp; repeats of a held back key return
        // true, and every other key goes to the base class, so volume and system keys still work.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            ret = false;
        }
        return ret;
    }

    /**
     * 退出程序
     */
    private void exitApp() {
        // The first press only arms the exit and shows the quit toast, and a second press before
        // the flag is cleared finishes the activity and ends the process. Example: presses at 0 s
        // and 2 s exit. Presses at 0 s and 4 s show the toast twice, because the flag was cleared
        // at 3 s.
        if (!sExitPending) {
            sExitPending = true;
            mExitHandler.sendEmptyMessageDelayed(0, 3000);
            Toast.makeText(this, getString(R.string.quit_app), Toast.LENGTH_SHORT).show();
        } else {
            finish();
            System.exit(0);
        }
    }

    //退出程序定时器
    @SuppressLint("HandlerLeak")
    Handler mExitHandler = new Handler() {
        // The Handler is built with no looper argument while the activity is constructed on the
        // main thread, so the delayed message is handled there; any message clears the pending
        // exit.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sExitPending = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(UploadInfo uploadInfo) {
    }

    public void setTabIndex(int tabIndex) {
        mTabIndex = tabIndex;
    }

    /**
     * 处理接口请求结果
     */
    @Override
    public void onResult(TaskMark taskMark, ActionException e, Object extra) {
        int taskStatus = taskMark.getTaskStatus();
        if (taskStatus == 0) {
            if (taskMark instanceof RegisterRequest) {

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重设未读消息
     */
    private void resetUnreadCount() {
        // Runs on every onResume. With no logged-in user the count drops to 0 and the badge is
        // hidden; with a logged-in user the count and badge stay as they are.
        if (mUserManager.getLoggedInUserId() == null) {
            mUnreadCount = 0;
            updateNotificationBadge();
        }
    }

    /**
     * 显示未读消息数量
     */
    private void updateNotificationBadge() {
        // Counts above 99 become "99+", so the badge is hidden only when the count is exactly 0.
        // Example: 150 gives "99+" and 5 gives "5", and both show the badge.
        String unreadText = mUnreadCount > 99 ? "99+" : (mUnreadCount + "");
        if (!"0".equals(unreadText))
            mUserNotifications.setVisibility(View.VISIBLE);
        else
            mUserNotifications.setVisibility(View.GONE);
    }
}
