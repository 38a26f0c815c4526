package com.dorvarel.ring.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.server.ApiServer;
import com.dorvarel.ring.ui.fragment.circle.CircleFragment;
import com.dorvarel.ring.ui.fragment.homePage.HomeFragment;
import com.dorvarel.ring.ui.fragment.my.NewUserFragment;
import com.gallafen.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as it starts: the splash, then MainActivity with its tabs, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("ring.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ring.server");
    }

    private MainActivity startApp() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
    }

    @Test
    public void theSplashStoresADeviceIdAndLeadsToTheNewsList() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
        assertNull(app.getUserPreferences().getDeviceId());
        MainActivity main = startApp();
        assertEquals("358240051111110", app.getUserPreferences().getDeviceId());

        assertTrue(shown(main) instanceof HomeFragment);
        MainLooper.idleUntil(() -> findList(main) != null && findList(main).getCount() > 0);
    }

    private static ListView findList(MainActivity main) {
        return find(main.getWindow().getDecorView(), ListView.class);
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsFragmentAndBackAsksBeforeQuitting() {
        MainActivity main = startApp();
        main.findViewById(R.id.circleTab).performClick();
        assertTrue(shown(main) instanceof CircleFragment);
        main.findViewById(R.id.userTab).performClick();
        assertTrue(shown(main) instanceof NewUserFragment);
        main.findViewById(R.id.homeTab).performClick();
        assertTrue(shown(main) instanceof HomeFragment);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // lets the three seconds in which a second press would quit run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
