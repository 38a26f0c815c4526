/*
 * Drives the four-screen circle creation flow end to end under Robolectric. Each test logs in and
 * reaches step two through stepTwo, then fills fields and taps buttons. After each tap, next takes
 * the started Intent and builds the following activity from it. The main looper is idled
 * explicitly between taps, and idleUntil waits for answers from the test server that AppTest
 * supplies. The main activity is kept in a field so that, once the creation screens finish, the
 * test can read the circle list back from the Circle tab's shown fragment.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.bean.CircleNewsInfo;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateCircleTest extends AppTest {

    /**
     * Set by stepTwo and read after the flow to inspect the Circle tab's list; null until stepTwo
     * runs.
     */
    private MainActivity main;

    /**
     * Returns the item view at an adapter position. The looper is idled first so pending adapter
     * updates are bound. The list is then measured 1080 wide and at most 1920 high and laid out,
     * because no layout pass runs on its own here and the holder lookup finds nothing in an unlaid
     * list.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A position beyond what fits in the 1920-pixel height has no holder, so the lookup gives
        // null and itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity starts next, once it asks for it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits for the start request, since a tap may start the next screen only after a
        // background answer; peek leaves the Intent queued so the get below consumes it.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if an activity other than the expected one was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the returned screen is ready for taps.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in, opens the Circle tab and taps its "+", then picks the second category. */
    private CreateGroupStep2Activity stepTwo() {
        // Logs in before startApp so the main screen opens with that user.
        login("13800000003");
        main = startApp();
        main.findViewById(R.id.circleTab).performClick();
        // Lets the work posted by the tab switch run so the Circle fragment is the one shown.
        shadowOf(Looper.getMainLooper()).idle();
        shown(main).getView().findViewById(R.id.addGroupLayout).performClick();
        CreateGroupStep1Activity step1 = next(main, CreateGroupStep1Activity.class);
        RecyclerView categories = step1.findViewById(R.id.recyclerView);
        // The category list is filled from the server, so position 1 can be tapped only once all
        // four categories have arrived.
        idleUntil(() -> categories.getAdapter().getItemCount() == 4);
        row(categories, 1).performClick();
        step1.findViewById(R.id.nextBtn).performClick();
        return next(step1, CreateGroupStep2Activity.class);
    }

    @Test
    public void fourStepsCreateACircleThatTheListThenShows() throws InterruptedException {
        CreateGroupStep2Activity step2 = stepTwo();
        ((EditText) step2.findViewById(R.id.inputNameText)).setText("读书会");
        step2.findViewById(R.id.nextStepBtn).performClick();
        CreateGroupStep3Activity step3 = next(step2, CreateGroupStep3Activity.class);
        // Step three must list its three default covers before its next button is tapped.
        idleUntil(() -> ((RecyclerView) step3.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 3);
        Thread.sleep(1000); // the first default cover downloads in the background
        step3.findViewById(R.id.nextStepBtn).performClick();
        CreateGroupStep4Activity step4 = next(step3, CreateGroupStep4Activity.class);
        ((EditText) step4.findViewById(R.id.inputCircleIntro)).setText("每周读一本书");
        step4.findViewById(R.id.createBtn).performClick();
        // Runs posted work for half a second of simulated time, then keeps idling until step four
        // finishes after the server confirms the creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntil(step4::isFinishing);
        assertEquals(step4.getString(R.string.create_success), ShadowToast.getTextOfLatestToast());
        // Creating closes the earlier steps too, not only the last one.
        assertTrue(step3.isFinishing() && step2.isFinishing());

        ListView list = find(shown(main).getView(), ListView.class);
        // Waits for the reloaded list to hold four rows, with the new circle first.
        idleUntil(() -> list.getCount() == 4);
        CircleNewsInfo circle = (CircleNewsInfo) list.getItemAtPosition(0);
        assertEquals("读书会", circle.getName());
        // The category name comes from the row tapped in stepTwo.
        assertEquals("旅行", circle.getCategoryName());
    }

    @Test
    public void aCoverThatDidNotDownloadIsTold() {
        CreateGroupStep2Activity step2 = stepTwo();
        // Replaces the first default cover URL in the test server's list with a file this test
        // expects not to download, so step three's background fetch of that cover fails.
        ReflectionHelpers.<List<String>>getField(server, "defaultCovers").set(0, server.base() + "/files/gone.jpg");
        ((EditText) step2.findViewById(R.id.inputNameText)).setText("读书会");
        step2.findViewById(R.id.nextStepBtn).performClick();
        CreateGroupStep3Activity step3 = next(step2, CreateGroupStep3Activity.class);
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(step3, "mBitmapDirty")); // its download has begun
        step3.findViewById(R.id.nextStepBtn).performClick();
        // Tapping next with the failed cover gives the upload-failure toast, and the loading
        // dialog is left hidden.
        idleUntil(() -> "上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTakenNameIsRefused() {
        CreateGroupStep2Activity step2 = stepTwo();
        ((EditText) step2.findViewById(R.id.inputNameText)).setText("夜跑团");
        // The name typed above is one the test server already holds, so the server refuses it.
        step2.findViewById(R.id.nextStepBtn).performClick();
        idleUntil(() -> step2.getString(R.string.circle_name_used).equals(ShadowToast.getTextOfLatestToast()));
        // No step-three screen is started for a refused name.
        assertNull(shadowOf(step2).getNextStartedActivity());
    }
}
