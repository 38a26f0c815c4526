/*
 * Drives UpdateChecker.checkUpdate with answers built by info and checks what the user would see.
 * Version 1.0 yields the 已是最新版本 toast and starts nothing. Version 2.0 starts a dialog activity,
 * which dialogOf builds from the captured intent before inspecting the alert dialog it shows. The
 * forced flag picks CustomDialogActivity instead of VersionDialogActivity and travels in the
 * version bundle as isForceUpdate.
 */
package com.dorvarel.ring.ui.activity.version;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.dorvarel.ring.business.bean.UpGradeInfo;
import com.dorvarel.ring.ui.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckerTest extends AppTest {

    /**
     * The version name is the version with a v in front, so 2.0 becomes v2.0, the name dialogOf
     * expects at the end of the message.
     */
    private static UpGradeInfo info(String version, int forced) {
        UpGradeInfo info = new UpGradeInfo();
        info.setAppVersion(version);
        info.setAppVesionName("v" + version);
        info.setAppShowContent("修复问题");
        info.setAppDownloadUrl("http://127.0.0.1:1/ring.apk");
        info.setAppIsForcedUp(forced);
        return info;
    }

    /** Starts the dialog activity the check asked for and reads the dialog it shows. */
    private VersionDialogActivity dialogOf(Class<?> expected) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // activities started since the previous one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Robolectric starts no activity by itself, so the one asked for is built here from its
        // intent.
        VersionDialogActivity screen = Robolectric.buildActivity(expected.asSubclass(VersionDialogActivity.class), next).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        // The message is the show content, a blank line, then 最新版本 and the version name, so only
        // info("2.0", …) matches it.
        assertEquals("修复问题\n\n最新版本：v2.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return screen;
    }

    @Test
    public void anotherVersionShowsTheUpdateDialogTheSameOneSaysItIsTheLatest() {
        startApp();
        UpdateChecker.checkUpdate(app, info("1.0", 0));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The same-version case leaves the queue empty, so the next dialogOf reads the intent of
        // the second check.
        assertNull(shadowOf(app).getNextStartedActivity());

        UpdateChecker.checkUpdate(app, info("2.0", 0));
        dialogOf(VersionDialogActivity.class);
    }

    @Test
    public void aForcedUpdateOpensTheCustomDialogActivity() {
        startApp();
        UpdateChecker.checkUpdate(app, info("2.0", 1));
        // dismissing it ends the process (System.exit), which a test cannot run
        assertTrue(dialogOf(CustomDialogActivity.class).getVersionParamBundle().getBoolean("isForceUpdate"));
    }
}
