/*
 * Exercises the home page's channel news. It covers the channel tabs and their editing in
 * ChannelDialogFragment, the row close-button popup, the article's dislike, paging at the end of a
 * list, pull-to-refresh, a reload on a second Home tap, and lazy loading of pager pages. Helpers
 * walk the view tree to reach views (list, recyclers, tapText), wait for server answers with
 * idleUntil, and run the main looper after each action so posted work and fragment transactions
 * take effect. main holds the MainActivity from the latest startApp, and home, list and tabs read
 * through it, so each test sets it first. Popups are taken as the newest window the activity's
 * window manager holds.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorvarel.ring.ui.fragment.channel.ChannelDialogFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.KeyEvent;

import com.dorvarel.ring.ui.activity.home.HomeNewDetailActivity;
import com.dorvarel.ring.ui.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeNewsTest extends AppTest {

    private MainActivity main;

    private HomeFragment home() {
        // The cast holds only while the Home tab is the one displayed, as it is right after
        // startApp.
        return (HomeFragment) shown(main);
    }

    /** The list of the page the channel tabs show now. */
    private ListView list() {
        return find(home().getView().findViewById(R.id.vp), ListView.class);
    }

    private ListView loaded(int count) {
        // Matches an exact count, so a list that overshoots never satisfies it; count must be the
        // number of rows the server sends.
        idleUntil(() -> list() != null && list().getCount() == count);
        return list();
    }

    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.newsTitle)).getText().toString();
    }

    private static void pullDown(View view) {
        // All events share one timestamp. After the DOWN at y=10, eight MOVEs go through 50, 130,
        // … 610, then an UP at 610: a 600-pixel drag downward.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 610; y += 80) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    private ChannelDialogFragment openChannels() {
        home().getView().findViewById(R.id.iconCategory).performClick();
        // Makes the dialog fragment that the click committed findable under its tag CHANNEL.
        home().getChildFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (ChannelDialogFragment) home().getChildFragmentManager().findFragmentByTag("CHANNEL");
    }

    /** Taps the channel at position of the dialog's list (0 = mine, 1 = the others). */
    private static void tapChannel(ChannelDialogFragment dialog, int list, int position) {
        RecyclerView recycler = recyclers(dialog.getView()).get(list);
        // Nothing lays out the dialog's recycler here, so it is measured at 1080 wide and up to
        // 1920 high and laid out. That way holders exist for findViewHolderForAdapterPosition.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first in child order, so index 0 is the first RecyclerView in the layout; it does not
     * look inside a RecyclerView's own children.
     */
    private static List<RecyclerView> recyclers(View root) {
        List<RecyclerView> found = new ArrayList<>();
        if (root instanceof RecyclerView) {
            found.add((RecyclerView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(recyclers(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    private static void tapText(View root, String text) {
        // Clicks every TextView whose text equals the given one, not just the first, and idles the
        // looper after each view it visits.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tabs() {
        TabLayout tabs = home().getView().findViewById(R.id.tab);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Three tabs give, for example, 本地,体育,科技.
            titles.append(i > 0 ? "," : "").append(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }

    @Test
    public void channelsDroppedAddedMovedAndChosenShapeTheTabsAlsoAfterARestart() {
        main = startApp();
        loaded(10);
        assertEquals("本地,体育,科技", tabs());

        ChannelDialogFragment dialog = openChannels();
        // In edit mode, tapping a mine channel moves it to the others rather than choosing it.
        tapText(dialog.getView(), "编辑");
        tapChannel(dialog, 0, 1); // 体育 goes to the others
        // The move callback is called with the positions a drag would report. After 体育 left, 科技
        // sits at 1 and moves to 0.
        dialog.onItemMoved(1, 0); // as a drag of 科技 onto 本地 reports it
        tapText(dialog.getView(), "关闭");
        assertEquals("科技,本地", tabs());
        // The first tab is now 科技, whose list has one item.
        assertEquals("新手机发布", title(loaded(1), 0));

        // A fresh MainActivity shows the same order, so the edited channels persist across starts.
        main = startApp();
        assertEquals("科技,本地", tabs());
        dialog = openChannels();
        // Outside edit mode, tapping an other channel appends it to mine, and tapping a mine
        // channel selects it, moving the pager to index 1.
        tapChannel(dialog, 1, 0); // 体育 back, at the end
        tapChannel(dialog, 0, 1); // 本地 chosen
        assertEquals("科技,本地,体育", tabs());
        ViewPager pager = home().getView().findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        // a row of the chosen page can be hidden
        ListView shown = find(home().getChildFragmentManager().getFragments().stream()
                .filter(page -> page.getUserVisibleHint()).findFirst().get().getView(), ListView.class);
        idleUntil(() -> shown.getCount() == 11);
        String hidden = title(shown, 0);
        closeButtonPopup(shown, 0).findViewById(R.id.notInterestedTxt).performClick();
        // Advances a simulated second so the popup's delayed hide and dismiss work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, shown.getCount());
        assertTrue(!hidden.equals(title(shown, 0)));
    }

    private List<View> windows() {
        // Views the activity's window manager holds, in the order they were added, so a newly
        // opened popup is last.
        return ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
    }

    /** Touches the close button of the row at position and returns the popup it opens. */
    private View closeButtonPopup(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the popup opens on the touch itself without a click.
        row.findViewById(R.id.cancelLayout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        View popup = windows().get(windows().size() - 1);
        assertTrue(popup.findViewById(R.id.shiledTxt) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return popup;
    }

    @Test
    public void eachChoiceOfTheCloseButtonAndTheArticlesDislikeHideTheItem() {
        main = startApp();
        ListView list = loaded(10);
        int count = 10;
        // Each choice hides row 0 and closes its popup: the count goes 10, 9, 8, 7.
        for (int choice : new int[] {R.id.shiledTxt, R.id.jubaoTxt, R.id.notInterestedTxt}) {
            String hidden = title(list, 0);
            View popup = closeButtonPopup(list, 0);
            popup.findViewById(choice).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(--count, list.getCount());
            assertTrue(!hidden.equals(title(list, 0)));
            assertTrue(!windows().contains(popup));
        }
        // Back closes the popup and hides nothing
        View popup = closeButtonPopup(list, 0);
        // Back on the popup view dismisses it; count stays 7 and row 0 stays.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!windows().contains(popup));
        assertEquals(count, list.getCount());

        String hidden = title(list, 0);
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        HomeNewDetailActivity article = Robolectric.buildActivity(HomeNewDetailActivity.class, open).setup().get();
        // The article loads its content before the dislike button is tapped; loadingView turning
        // GONE marks that.
        idleUntil(() -> article.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        article.findViewById(R.id.notLikeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertTrue(article.isFinishing());
        // The dislike hides the row in the still-open home list too: 7 becomes 6.
        assertEquals(count - 1, list.getCount());
        assertTrue(!hidden.equals(title(list, 0)));
    }

    @Test
    public void channelNewsPagesOnAtTheEndAndARefreshTellsHowManyCame() {
        main = startApp();
        ListView list = loaded(10);
        assertEquals("新学期开学", title(list, 0));

        // binding the last row loads the next, last page
        list.getAdapter().getView(9, null, list);
        list = loaded(11);
        assertEquals("城市绿道全线贯通", title(list, 10));

        HomeNewListFragment pull = find(home().getView(), HomeNewListFragment.class);
        pullDown(pull);
        // The drag starts the refresh at once, before any server answer.
        assertTrue(pull.isRefreshing());
        toldTenCame(pull);
    }

    /** The refresh ends and, after the notice's delay, tells that ten news came. */
    private void toldTenCame(HomeNewListFragment pull) {
        idleUntil(() -> !pull.isRefreshing());
        // The count notice appears after a delay; 400 ms of simulated time covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TextView notice = home().getView().findViewById(R.id.updateNewsCount);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.getText().toString().contains("10"));
    }

    @Test
    public void aSecondTapOnTheHomeTabReloadsAndTellsHowManyCame() {
        main = startApp();
        loaded(10);
        // Tapping the Home tab while it is already shown starts a refresh of the current list.
        main.findViewById(R.id.homeTab).performClick();
        HomeNewListFragment pull = find(home().getView(), HomeNewListFragment.class);
        assertTrue(pull.isRefreshing());
        toldTenCame(pull);
    }

    /** A pager page that counts its lazy loads. */
    public static class CountingPage extends BaseFragment {
        /**
         * Incremented by each lazyLoad call; the page does nothing else on load.
         */
        int loads;

        @Override
        public void lazyLoad() {
            loads++;
        }

        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }

        @Override
        protected void initViews(View view) {
        }
    }

    @Test
    public void thePageAPagerShowsFirstLoadsOnce() {
        main = startApp();
        CountingPage page = new CountingPage();
        ViewPager pager = new ViewPager(main);
        // FragmentPagerAdapter adds its fragments into the pager's container and tags them with
        // its id, so the pager needs one.
        pager.setId(View.generateViewId());
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
        pager.setAdapter(new FragmentPagerAdapter(main.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Always the same instance, so page.loads counts every load of it.
                return page;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The first page shown loads exactly once, not zero times or twice.
        assertEquals(1, page.loads);
    }
}
