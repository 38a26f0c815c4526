/*
 * Runs as a JUnit test and as a program: main runs the class with JUnitCore and turns the outcome
 * into an exit status. startServer runs once before the test and publishes the server's address;
 * launch then drives the launcher activity. launch takes the intent it starts, builds that
 * activity the same way, and lets its first loads finish. It then prints the visible views and
 * saves a drawing of the screen. stopServer runs after the test.
 */
package com.dorvarel.ring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarel.ring.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric as its host: the API server replacement on a
 * free localhost port, then the manifest's launcher. The splash leads to MainActivity, whose view
 * tree is printed and drawn to target/screenshots/main.png.
 * Surefire's default includes skip it; run it with  mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * This field is shared by the class-level setup and teardown, so one server serves the whole
     * run.
     */
    private static ApiServer server;

    public static void main(String[] args) {
        // The property is set before JUnitCore starts, so it is in place when the Robolectric
        // runner reads its configuration.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.out.println("RunApp: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        // The exit status is 0 only when every test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        // The app takes its server address from this property. AccountRequestTest clears it to
        // reach the app's own host instead.
        System.setProperty("ring.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This resolves the manifest's launcher entry. If none is declared, the result is null and
        // the following print fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("application: " + context.getClass().getName());
        System.out.println("launcher:    " + launch.getComponent().getClassName());
        // setup() takes the activity from creation through to resumed and visible.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // The main looper runs on a simulated clock. Advancing it three seconds runs any task the
        // splash posted with up to that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This returns the intent the splash passed to startActivity. Robolectric records it
        // without launching it, so it is built by hand next.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("next:        " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // lets the first requests reach the server and their results arrive
        for (int i = 0; i < 100; i++) {
            // idleFor runs due main-looper tasks, while the sleep gives background request threads
            // real time. The 100 rounds cover 10 simulated seconds and at least 2 real ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        View decor = main.getWindow().getDecorView();
        dump(decor, "");
        // The size comes from the layout done during setup. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // The directory is created relative to the working directory, so the file lands under the
        // project when run from it.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot:  " + out.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button also print their text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
