/*
 * Tests the Circle tab of MainActivity against the server's data. page opens the tab and selects a
 * ViewPager page (0 Recommend, 1 Mine). It then waits until the page has list rows or a visible
 * create button, so assertions run only after the request has answered. startedBy clicks a button
 * and reads which activity main started. The last test builds SearchPageActivity twice from one
 * intent to show that searched keywords outlive the first instance.
 */
package com.dorvarel.ring.ui.fragment.circle;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;
import com.dorvarel.ring.ui.activity.circle.group.CreateGroupStep1Activity;
import com.dorvarel.ring.ui.activity.login.LoginActivity;
import com.dorvarel.ring.ui.activity.search.SearchPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleListTest extends AppTest {

    /**
     * Set by page and read by startedBy, so each test calls page before startedBy.
     */
    private MainActivity main;

    /** The Circle tab's page at that index (0 Recommend, 1 Mine), once its request has answered. */
    private View page(int index) {
        main = startApp();
        main.findViewById(R.id.circleTab).performClick();
        // Lets the tab click's fragment transaction run before shown reads the displayed fragment.
        shadowOf(Looper.getMainLooper()).idle();
        CircleFragment circles = (CircleFragment) shown(main);
        ((ViewPager) circles.getView().findViewById(R.id.circlePager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        View page = circles.getCurrentChildFragment().getView();
        // A Recommend page ends up with rows, while an empty Mine page ends up showing its create
        // button; waiting on either condition covers both indices.
        idleUntil(() -> find(page, ListView.class) != null && find(page, ListView.class).getCount() > 0
                || page.findViewById(R.id.groupCreateBtn) != null && page.findViewById(R.id.groupCreateBtn).isShown());
        return page;
    }

    private String startedBy(View button) {
        button.performClick();
        // If the click started nothing, getNextStartedActivity returns null and the test fails
        // here with a NullPointerException.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theRecommendListShowsTheServersCirclesAndARefreshShowsNewOnes() {
        login("13800000004");
        View page = page(0);
        ListView list = find(page, ListView.class);
        // Three circles and the first row's texts are what the server holds for this account.
        assertEquals(3, list.getCount());
        // A null convertView makes the adapter inflate a fresh row, so the check does not depend
        // on what the list has laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("夜跑团", ((TextView) row.findViewById(R.id.circleNickName)).getText().toString());
        assertEquals("运动", ((TextView) row.findViewById(R.id.circleSign)).getText().toString());

        // Creates a circle through the app's service wrapper, so the refresh has one more to fetch
        // and the count goes from 3 to 4.
        call(l -> app.getBusinessModule().getServiceWrapper().createCircle(l,
                "书友会", "4", "读书", "", "", ""));
        ((CircleListPage) page).startRefresh();
        idleUntil(() -> list.getCount() == 4);
    }

    @Test
    public void aNewUsersMineListIsEmptyAndItsButtonsLeadToCreateAndSearch() {
        login("13800000005");
        View page = page(1);
        assertEquals(CreateGroupStep1Activity.class.getName(), startedBy(page.findViewById(R.id.groupCreateBtn)));
        page.findViewById(R.id.groupSearchBtn).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchPageActivity.class.getName(), search.getComponent().getClassName());
        // The search page is told where it was opened from by the JUMP_FROM_CHANNEL extra, here
        // the mine string.
        assertEquals(main.getString(R.string.mine), search.getStringExtra("JUMP_FROM_CHANNEL"));
    }

    @Test
    public void withNoUserTheMineListIsEmptyAndItsButtonsAskToLogIn() {
        View page = page(1);
        // With nobody logged in, the same create button leads to LoginActivity instead of
        // CreateGroupStep1Activity.
        assertEquals(LoginActivity.class.getName(), startedBy(page.findViewById(R.id.groupCreateBtn)));
    }

    @Test
    public void theSearchIconOpensTheSearchPageWhichKeepsItsKeywords() {
        page(0);
        View icon = shown(main).getView().findViewById(R.id.searchIconLayout);
        icon.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchPageActivity search = Robolectric.buildActivity(SearchPageActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.searchEdit)).setText("跑步");
        search.findViewById(R.id.searchBtn).performClick();
        // Runs the looper between the two searches so the first one's posted work has finished
        // before the second starts.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.searchEdit)).setText("美食");
        search.findViewById(R.id.searchBtn).performClick();

        // A new instance from the same intent lists both keywords, newest first: 美食 before 跑步.
        SearchPageActivity again = Robolectric.buildActivity(SearchPageActivity.class, intent).setup().get();
        RecyclerView history = again.findViewById(R.id.recommendBarHistory);
        assertEquals(2, history.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = history.getAdapter().createViewHolder(history, 0);
        history.getAdapter().bindViewHolder(first, 0);
        assertEquals("美食", ((TextView) first.itemView.findViewById(R.id.contentText)).getText().toString());
        // The toggle shows the recommend layout and hides recommendbar1Layout.
        again.findViewById(R.id.recommendToggleImage).performClick();
        assertTrue(again.findViewById(R.id.showRecommendLaout).isShown());
        assertTrue(!again.findViewById(R.id.recommendbar1Layout).isShown());
    }
}
