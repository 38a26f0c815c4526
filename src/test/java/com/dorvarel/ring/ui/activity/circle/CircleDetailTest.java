package com.dorvarel.ring.ui.activity.circle;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.bean.CircleNewsInfo;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;
import com.dorvarel.ring.ui.activity.circle.adapter.CircleCircleFragment;
import com.dorvarel.ring.ui.activity.circle.adapter.CircleCircleTestAdapter;
import com.dorvarel.ring.ui.activity.circle.adapter.CircleGroupFragment;
import com.dorvarel.ring.ui.activity.circle.adapter.CircleMemberFragment;
import com.dorvarel.ring.ui.view.nineGrid.MyNineGridLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the circle detail screen opened from the Circle tab's recommended list: its header, tabs
 * and action sheet, the post feed with its nine-grid images and paging, reuse of a row's holder,
 * and the image preview. Posts go through the app's own service to the first two recommended
 * circles at once, before the circle is opened, so the feed shown is the one loaded from the
 * server. Feed sizes are counted by rows(), which leaves out the adapter's header and footer.
 */
public class CircleDetailTest extends AppTest {

    /** Opens the first circle of the Recommend list as a tap on its row does. */
    public static CircleDetailActivity openFirstCircle(MainActivity main) {
        // The row view is built from the adapter so the click sees a real row. Robolectric only
        // records the started intent, so the detail activity is built from it here.
        ListView list = circleList(main);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
    }

    /** The Circle tab's Recommend list, once loaded. */
    public static ListView circleList(MainActivity main) {
        // Switching to the Circle tab starts the recommended load, and the list is then looked for
        // under the whole decor view.
        main.findViewById(R.id.circleTab).performClick();
        View root = main.getWindow().getDecorView();
        // Waits until a visible ListView has at least one row, which means the server's answer has
        // arrived.
        idleUntil(() -> {
            ListView list = find(root, ListView.class);
            return list != null && list.getCount() > 0;
        });
        return find(root, ListView.class);
    }

    /** Posts to the circle through the app's own service, as SendCircleCircleActivity does. */
    private void post(String circleId, String text, String images) {
        call(l -> app.getBusinessModule().getServiceWrapper().sendCircleCircle(l,
                circleId, 1, 2, text, images));
    }

    /** Logs a user in and gives the ids of the Recommend list's first two circles, as one list. */
    private String firstTwoCircles(MainActivity main) {
        login("13800000001");
        ListView list = circleList(main);
        // Joining the two ids with a comma makes a single post go to both circles.
        String circleIds = ((CircleNewsInfo) list.getItemAtPosition(0)).getId() + "," + ((CircleNewsInfo) list.getItemAtPosition(1)).getId();
        return circleIds;
    }

    /**
     * A feed of ten posts reports twelve items.
     */
    private static int rows(RecyclerView feed) {
        return feed.getAdapter().getItemCount() - 2; // header and load-more footer
    }

    @Test
    public void aTappedCircleShowsItsHeaderTabsAndActionSheet() {
        CircleDetailActivity detail = openFirstCircle(startApp());
        assertEquals("夜跑团", ((TextView) detail.findViewById(R.id.circleName)).getText().toString());
        assertEquals("每晚八点出发", ((TextView) detail.findViewById(R.id.introductTxt)).getText().toString());
        ((AppBarLayout) detail.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("夜跑团", ((TextView) detail.findViewById(R.id.centerTitle)).getText().toString());
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // There are three pages, the second titled 圈主, and moving to the third creates a
        // CircleMemberFragment.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("圈主", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(2);
        assertTrue(detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CircleMemberFragment));

        // rightImage opens the action sheet. It is dismissed and the looper idled before the back
        // button, so the finish check sees only the left button's effect.
        detail.findViewById(R.id.rightImage).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.leftImageLayout).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theFeedShowsPostsWithTheirImagesAndLoadsMoreAtTheEnd() {
        MainActivity main = startApp();
        String image = server.address();
        // posted to two circles at once, so the app keeps them under neither circle's feed until it loads
        String circleIds = firstTwoCircles(main);
        // Of twelve posts only the last has images, two of them. The first page shows ten rows,
        // newest first, so post 12 sits at adapter position 1, just below the header.
        for (int i = 1; i <= 12; i++) {
            post(circleIds, "post " + i, i == 12 ? "http://" + image + "/files/cover1.jpg,http://" + image + "/files/cover2.jpg" : "");
        }
        CircleDetailActivity detail = openFirstCircle(main);
        RecyclerView feed = detail.findViewById(R.id.circleDetailRecycleView);
        idleUntil(() -> rows(feed) == 10);
        RecyclerView.ViewHolder first = feed.findViewHolderForAdapterPosition(1);
        assertEquals("post 12", ((TextView) first.itemView.findViewById(R.id.postIntroductTxt)).getText().toString());
        assertEquals(2, ((MyNineGridLayout) first.itemView.findViewById(R.id.nineGridLayout)).getChildCount());

        // Scrolling past the loaded rows and reporting the idle state starts the next page, and
        // twelve rows means the remaining two posts arrived.
        feed.scrollToPosition(11);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the feed waits before it loads
        idleUntil(() -> rows(feed) == 12);
    }

    @Test
    public void aRowTakenForAPostWithoutAGridShowsNoOldImages() {
        MainActivity main = startApp();
        String image = "http://" + server.address() + "/files/cover1.jpg";
        String circleIds = firstTwoCircles(main);
        // The ten-image post is older, so after the two-image post it sits at adapter position 2.
        post(circleIds, "ten pictures", String.join(",", java.util.Collections.nCopies(10, image)));
        post(circleIds, "two pictures", image + "," + image);
        RecyclerView feed = openFirstCircle(main).findViewById(R.id.circleDetailRecycleView);
        idleUntil(() -> rows(feed) == 2);
        RecyclerView.ViewHolder first = feed.findViewHolderForAdapterPosition(1);
        assertEquals(2, ((MyNineGridLayout) first.itemView.findViewById(R.id.nineGridLayout)).getChildCount());
        // Binding the same holder to the older post must leave its grid empty, so the two images
        // drawn for the newer post cannot stay.
        feed.getAdapter().bindViewHolder(first, 2); // the row's holder taken again for the older post
        assertEquals(0, ((MyNineGridLayout) first.itemView.findViewById(R.id.nineGridLayout)).getChildCount());
    }

    @Test
    public void aTappedImageOfAFourImageRowOpensThePreviewOfItsRow() {
        MainActivity main = startApp();
        String image = "http://" + server.address() + "/files/cover1.jpg";
        String circleIds = firstTwoCircles(main);
        post(circleIds, "four pictures", String.join(",", java.util.Collections.nCopies(4, image)));
        CircleDetailActivity detail = openFirstCircle(main);
        RecyclerView feed = detail.findViewById(R.id.circleDetailRecycleView);
        idleUntil(() -> rows(feed) == 1);
        // A second adapter for the opened circle, whose id comes from the preferences, is laid out
        // in its own RecyclerView 1080 wide so that its first row exists and can be clicked.
        CircleCircleTestAdapter adapter = new CircleCircleTestAdapter(detail, app.getBusinessModule(), app.getUserPreferences().getCircleId());
        RecyclerView rows = new RecyclerView(detail);
        rows.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(detail));
        rows.setAdapter(adapter);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Tapping the second image of the four-image row opens a dialog whose content is a
        // ViewPager over all four images, starting at index 1.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageFour2).performClick();
        ViewPager preview = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, preview.getAdapter().getCount());
        assertEquals(1, preview.getCurrentItem());
    }

    @Test
    public void aCircleWithoutPostsSaysSo() {
        CircleDetailActivity detail = openFirstCircle(startApp());
        // With nothing posted, the empty text must appear while the feed stays hidden.
        idleUntil(() -> detail.findViewById(R.id.emptyDynamicTxt).isShown());
        assertFalse(detail.findViewById(R.id.circleDetailRecycleView).isShown());
    }
}
