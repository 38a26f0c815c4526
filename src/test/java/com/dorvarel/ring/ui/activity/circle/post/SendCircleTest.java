/*
 * Tests posting into a circle. openSendScreen logs in, opens the first circle and builds the send
 * screen from the Intent that the post button starts. Photos are added by tapping the grid's cells
 * and the photo popup, which is read off the window manager. Results are then fed back with
 * receiveResult, as the camera or the image selector would return them, and the files are real
 * JPEGs written by photo. The detail activity is kept in a field so tests can check the feed after
 * the send screen finishes. The native graphics mode lets those JPEGs be encoded and decoded for
 * real.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.circle.CircleDetailActivity;
import com.dorvarel.ring.ui.activity.circle.CircleDetailTest;
import com.dorvarel.ring.ui.view.nineGrid.MyNineGridLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures are decoded for real, as the app's start (RunApp) has them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendCircleTest extends AppTest {

    /**
     * Set by openSendScreen; the feed checks read it after the send screen closes.
     */
    private CircleDetailActivity detail;

    /** Logs in, opens the first circle and taps its post button. */
    private SendCircleCircleActivity openSendScreen() {
        login("13800000002");
        detail = CircleDetailTest.openFirstCircle(startApp());
        detail.findViewById(R.id.postEditImage).performClick();
        // Consumed without idling, so the post button must start the send screen within
        // performClick itself.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(SendCircleCircleActivity.class, intent).setup().get();
    }

    /** The row at that position, the list laid out as the screen would. */
    private static View row(RecyclerView list, int position) {
        // Idles first so adapter changes are bound, then measures the list 1080 wide and at most
        // 1920 tall and lays it out. No layout pass runs otherwise, and without it the holder
        // lookup would give null.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapCell(SendCircleCircleActivity send, int position) {
        // Cell taps go through row, so the grid is laid out before the click.
        row(send.findViewById(R.id.recyclerView), position).performClick();
    }

    /** Taps an option of the photo popup PhotoSelectView put on the window. */
    private static void tapPhotoOption(int position) {
        // WindowManagerGlobal is a hidden framework class, so it is loaded and its getInstance
        // called by reflection. Its mViews list holds the views added to windows, and the popup is
        // taken as the last one because it was added most recently.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                AppTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        // In these tests, option 1 leads to the camera Intent and option 0 to the image selector.
        row(views.get(views.size() - 1).findViewById(R.id.contentRecyclerView), position).performClick();
    }

    private static File photo(File file, int color) throws IOException {
        // Picked photos default to 400 by 300.
        return photo(file, color, 400, 300);
    }

    /** A JPEG of that size in one colour, with noise as a camera's photo has, so it doesn't shrink to nothing. */
    private static File photo(File file, int color, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Each pixel is the colour XORed with random bits in the low five bits of each RGB byte.
        // For example, red 0xFFFF0000 with noise 0x0A1503 gives 0xFFF51503, and the alpha byte is
        // never touched. The fixed seed 1 makes the noise, and so the file, the same in every run.
        int[] pixels = new int[width * height];
        Random noise = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = color ^ (noise.nextInt() & 0x1f1f1f);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 JPEG; the noise keeps the file from compressing to a few bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Hands picked files back as the ImageSelector would. */
    private void pick(SendCircleCircleActivity send, File... files) {
        // Getting the request consumes it, so each pick answers exactly one earlier tap that
        // opened the selector.
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        // Puts the paths under the string-list extra that the selector answers with.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    public void aPostWithACameraPhotoAndTwoPickedOnesShowsAtTheTopOfTheFeed() throws IOException {
        SendCircleCircleActivity send = openSendScreen();
        idleUntil(() -> detail.findViewById(R.id.emptyDynamicTxt).isShown()); // the circle has no post yet
        tapCell(send, 0);
        tapPhotoOption(1);
        // The camera request carries its output Uri in EXTRA_OUTPUT. The test writes a 2592 by
        // 1944 photo to that file, then returns RESULT_OK with no data, as a camera app does.
        Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED, 2592, 1944);
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);

        tapCell(send, 1);
        File dir = app.getCacheDir();
        // Two more photos from the selector, making three in all with the camera one.
        pick(send, photo(new File(dir, "a.jpg"), Color.GREEN), photo(new File(dir, "b.jpg"), Color.BLUE));
        ((EditText) send.findViewById(R.id.postContent)).setText("晚上好");
        send.findViewById(R.id.sendLayout).performClick();
        idleUntil(send::isFinishing);
        assertEquals("圈圈发布成功！", ShadowToast.getTextOfLatestToast());

        assertTrue(detail.findViewById(R.id.circleDetailRecycleView).isShown());
        assertFalse(detail.findViewById(R.id.emptyDynamicTxt).isShown());
        // Row 1 is read as the newest post, position 0 being taken by another row of the feed.
        View top = row(detail.findViewById(R.id.circleDetailRecycleView), 1);
        assertEquals("晚上好", ((TextView) top.findViewById(R.id.postIntroductTxt)).getText().toString());
        // Three pictures in the post's grid: one from the camera and two picked.
        assertEquals(3, ((MyNineGridLayout) top.findViewById(R.id.nineGridLayout)).getChildCount());
        // the camera's photo was compressed before it was uploaded
        String circleId = send.getIntent().getStringExtra("CIRCLE_ID");
        // Reads the first cached post of this circle's list from the app's cache, keyed by the
        // task mark for the circle id.
        CircleDetailListInfo post = app.getBusinessModule().getCacheManager().getCircleDetailCache()
                .getAt(app.getBusinessModule().getTaskMarkPool().getDynamicListTask(circleId), 0);
        // The image list is a comma-separated string of URLs; each is fetched from the test server
        // and decoded for its bounds only.
        for (String url : post.getImgList().split(",")) {
            try (InputStream in = new URL(url).openStream()) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, bounds);
                // Every uploaded image must be at most 1280 wide, which the 2592-wide camera photo
                // meets only if it was scaled down before upload.
                assertTrue(url, bounds.outWidth > 0 && bounds.outWidth <= 1280);
            }
        }
    }

    @Test
    public void anEmptyPostIsRefusedAndAFailedUploadIsTold() throws IOException {
        SendCircleCircleActivity send = openSendScreen();
        // Sending with no text and no picture is refused right away: the toast is checked straight
        // after the click, with no idling.
        send.findViewById(R.id.sendLayout).performClick();
        assertEquals(send.getString(R.string.post_content), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        tapCell(send, 0);
        tapPhotoOption(0);
        pick(send, photo(new File(app.getCacheDir(), "a.jpg"), Color.GREEN));
        // Stopping the test server makes the picture upload fail; idling after the stop lets work
        // queued by the pick finish before the send.
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.sendLayout).performClick();
        idleUntil(() -> "图片上传错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        // After the failure the screen stays open and the send button is enabled again.
        assertTrue(send.findViewById(R.id.sendLayout).isEnabled());
    }

    @Test
    public void aPickedPhotoGoneBeforeThePostIsTold() throws IOException {
        SendCircleCircleActivity send = openSendScreen();
        tapCell(send, 0);
        tapPhotoOption(0);
        File gone = photo(new File(app.getCacheDir(), "a.jpg"), Color.GREEN);
        pick(send, gone);
        // Deleting the file after it was picked makes the upload fail when the file is read.
        gone.delete();
        send.findViewById(R.id.sendLayout).performClick();
        // The send button coming back enabled marks the end of the failed attempt, after which the
        // toast is checked.
        idleUntil(() -> send.findViewById(R.id.sendLayout).isEnabled());
        assertEquals("图片上传错误！", ShadowToast.getTextOfLatestToast());
    }
}
