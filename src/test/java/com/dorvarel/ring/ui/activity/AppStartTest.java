/*
 * Runs the app from its splash screen with the AppTest helpers and checks the device id being
 * stored, a start without phone-state permission, the bottom tabs and the back key's quit prompt.
 * Each test reaches MainActivity through startApp(), as the splash asks for it, with the test
 * server answering the news request.
 */
package com.dorvarel.ring.ui.activity;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.fragment.circle.CircleFragment;
import com.dorvarel.ring.ui.fragment.homePage.HomeFragment;
import com.dorvarel.ring.ui.fragment.my.NewUserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void theSplashStoresADeviceIdAndLeadsToTheNewsList() {
        // The id is set before the splash runs and the preferences hold none beforehand, so the
        // stored value can only come from this start.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
        assertNull(app.getUserPreferences().getDeviceId());
        MainActivity main = startApp();
        assertEquals("358240051111110", app.getUserPreferences().getDeviceId());

        assertTrue(shown(main) instanceof HomeFragment);
        // The home list counts as shown once a visible ListView has rows, which needs the news
        // request to the server to finish.
        idleUntil(() -> {
            ListView list = find(main.getWindow().getDecorView(), ListView.class);
            return list != null && list.getCount() > 0;
        });
    }

    @Test
    public void theAppStartsWhenThePhoneIdsAreRefused() {
        // With the permission refused, onCreate runs again so that start-up meets the refusal, and
        // the app must still initialise and reach the home tab.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        app.onCreate();
        assertTrue(app.isInitialized());
        assertTrue(shown(startApp()) instanceof HomeFragment);
    }

    @Test
    public void eachTabShowsItsFragmentAndBackAsksBeforeQuitting() {
        MainActivity main = startApp();
        // Each tab click must swap the fragment in mainContent; shown() runs the pending
        // transactions first.
        main.findViewById(R.id.circleTab).performClick();
        assertTrue(shown(main) instanceof CircleFragment);
        main.findViewById(R.id.userTab).performClick();
        assertTrue(shown(main) instanceof NewUserFragment);
        main.findViewById(R.id.homeTab).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
        // a volume key is left to the system
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // One back press only shows the quit toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // lets the three seconds in which a second press would quit run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
