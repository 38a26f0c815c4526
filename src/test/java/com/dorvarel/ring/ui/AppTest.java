package com.dorvarel.ring.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.server.ApiServer;
import com.dorvarel.ring.ui.activity.MainActivity;
import com.dorvarel.ring.ui.activity.StartActivity;
import com.gallafen.MainLooper;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user meets it: the server replacement on a free port, MainApplication from the
 * manifest, and the splash that leads to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    protected MainApplication app;

    @Before
    public void startServer() throws Exception {
        // ButterKnife takes clicks again only once its re-enable runs on the main looper: a test
        // that ended right after a click would leave them off for the next test.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        server = ApiServer.start();
        System.setProperty("ring.server", server.address());
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ring.server");
    }

    /** Launches StartActivity, lets the splash pass and starts the MainActivity it asks for. */
    protected MainActivity startApp() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The fragment the bottom tabs show now. */
    protected static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
    }

    /** The first shown view of that type under root, depth first. */
    protected static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, and the requests it started, until the condition holds. */
    protected static void idleUntil(java.util.function.BooleanSupplier condition) {
        MainLooper.idleUntil(condition);
    }

    /** Logs the phone's user in through the app's own service, with the code the server sent it. */
    protected void login(String phone) {
        call(l -> app.getBusinessModule().getServiceWrapper().sendVerificationCode(l, phone));
        call(l -> app.getBusinessModule().getServiceWrapper().userLogin(l, phone, server.lastCode(phone)));
    }

    /** Starts a request through the app's own service and runs the main looper until it succeeds. */
    protected void call(Consumer<ActionListener> request) {
        // the request's handler holds its listener only weakly: the condition below holds it here
        Answer answer = new Answer();
        request.accept(answer);
        idleUntil(() -> answer.done);
        assertNull(answer.exception);
    }

    private static class Answer implements ActionListener {
        boolean done;
        ActionException exception;

        @Override
        public void onResult(TaskMark taskMark, ActionException exception, Object tag) {
            this.exception = exception;
            this.done = true;
        }
    }
}
