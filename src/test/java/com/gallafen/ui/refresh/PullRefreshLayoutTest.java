/*
 * Drives a PullRefreshBrowserView sized 480 by 800 with synthetic drags. A 490 px drag calls
 * onRefresh once, leaves the view refreshing and moves the content down. refreshFinish(0) then
 * ends refreshing and puts the content back at 0. A 24 px drag calls no refresh, and the content
 * is back at 0 right after the finger lifts. Page counts onRefresh calls.
 */
package com.gallafen.ui.refresh;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {

    static class Page extends PullRefreshBrowserView {
        int refreshes;

        Page(Context context) {
            super(context);
        }

        @Override
        protected View createContentView() {
            return new View(getContext());
        }

        @Override
        public void onRefresh(PullRefreshLayout refreshLayout) {
            refreshes++;
        }
    }

    private Page layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page(activity);
        activity.setContentView(page);
        // Measures and lays out by hand, so the view has its size before the touch events arrive.
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        return page;
    }

    /**
     * Sends DOWN at fromY, a MOVE to the midpoint, a MOVE to toY and an UP, all at x 100, 50 ms
     * apart. For example, drag(page, 10, 500) moves through 255 to 500.
     */
    private void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aLongPullRefreshesAndRefreshFinishEndsIt() {
        Page page = layOut();
        drag(page, 10, 500);

        assertEquals(1, page.refreshes);
        assertTrue(page.isRefreshing());
        assertTrue(page.contentView.getTranslationY() > 0);

        page.refreshFinish(0);
        assertFalse(page.isRefreshing());
        // The translation is checked right after refreshFinish(0), so with that argument the
        // content must already be back at 0.
        assertEquals(0f, page.contentView.getTranslationY(), 0f);
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        Page page = layOut();
        // A pull of only 24 px, from 10 to 34.
        drag(page, 10, 34);

        assertEquals(0, page.refreshes);
        assertFalse(page.isRefreshing());
        assertEquals(0f, page.contentView.getTranslationY(), 0f);
    }
}
