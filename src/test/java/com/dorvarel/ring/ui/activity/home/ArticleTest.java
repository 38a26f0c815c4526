/*
 * Tests the article detail screen against the test server. open starts the app if needed, taps the
 * first row of the news list and builds the detail activity from the started Intent. It then waits
 * until the page, its comments and the empty or filled comment area are in place. Simulated time
 * is moved on with idle because the screen schedules its comment load and several UI changes with
 * delays. Logins and comments are set up before open, and the share tests drive SharePopup's board
 * by tapping items found by their label text.
 */
package com.dorvarel.ring.ui.activity.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.server.ApiServer;
import com.dorvarel.ring.share.SharePopup;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;
import com.dorvarel.ring.ui.activity.login.LoginActivity;
import com.dorvarel.ring.ui.fragment.emotion.EmotionMainFragment;
import com.dorvarel.ring.ui.view.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {

    /**
     * Reused by open, so a second call taps the list again in the same running app.
     */
    private MainActivity main;
    /**
     * The screen from the latest open, or the one built in the failed-load test; view, text and
     * comments read from it.
     */
    private HomeNewDetailActivity article;

    /** Starts the app and opens the first article of the news list (a11, 新学期开学) as a tap does. */
    private HomeNewDetailActivity open() {
        if (main == null) {
            main = startApp();
        }
        // The list is found by walking the decor view, and may be missing or empty until the news
        // answer arrives.
        idleUntil(() -> list(main.getWindow().getDecorView()) != null && list(main.getWindow().getDecorView()).getCount() > 0);
        // performItemClick runs the list's item click listener, which starts the detail screen.
        shadowOf(list(main.getWindow().getDecorView())).performItemClick(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        article = Robolectric.buildActivity(HomeNewDetailActivity.class, intent).setup().get();
        // The loading view turning GONE marks the article body as loaded.
        idleUntil(() -> article.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // the comments follow 1.5 s later
        idle(Duration.ofSeconds(2));
        // Either layout becoming visible means the comment answer was handled, whether there are
        // comments or not.
        idleUntil(() -> view(R.id.commentLayout).getVisibility() == View.VISIBLE || view(R.id.noCommentLayout).getVisibility() == View.VISIBLE);
        return article;
    }

    private static ListView list(View root) {
        return find(root, ListView.class);
    }

    private <T extends View> T view(int id) {
        return article.findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        // Each tap is followed by half a second of simulated time, so delayed posts from the click
        // run before the next check.
        idle(Duration.ofMillis(500));
    }

    private static void idle(Duration duration) {
        // idleFor advances the simulated clock and runs each task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private ListView comments() {
        // The comment list under that id is a ListView; any other type fails here with
        // ClassCastException.
        return view(R.id.recyclerView);
    }

    private View commentRow(int position) {
        // Builds a fresh row from the adapter rather than reading a laid-out child, so its click
        // handlers are the ones the adapter binds for that position.
        return comments().getAdapter().getView(position, null, comments());
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts comments on a11 as the logged-in user, through the app's own service. */
    private void postComments(String... texts) {
        for (String text : texts) {
            // Each text goes through the app's unicode escaping first, as the comment box would
            // send it, and call runs each request with the listener l it supplies.
            call(l -> app.getBusinessModule().getServiceWrapper().sendPostComment(l,
                    "a11", null, EmotionMainFragment.toUnicodeEscape(text)));
        }
    }

    @Test
    public void anArticleShowsItsPartsAndItsCommentsPageOnToTheLast() {
        login("13800000001");
        // Eleven comments, one more than the first page of ten, so scrolling to the end loads a
        // second page holding one.
        postComments("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一");
        open();
        assertEquals("新学期开学", text(R.id.newsDetailTitle));
        // the page goes to the web view as text, not as a data URL that its style's # would cut short
        String page = shadowOf((WebView) view(R.id.htmlContent)).getLastLoadDataWithBaseURL().data;
        // Both the style colour and the body text must reach the web view intact.
        assertTrue(page.contains("background-color:#ECECEC") && page.contains("新学期今日开学"));
        assertEquals("王川", text(R.id.newsTitle));
        ViewGroup cards = (ViewGroup) ((ViewGroup) view(R.id.wonderfullContentLayout)).getChildAt(0);
        // Three related article cards; the first opens article a10.
        assertEquals(3, cards.getChildCount());
        cards.getChildAt(0).findViewById(R.id.wonderfullItemLayout).performClick();
        assertEquals("a10", shadowOf(article).getNextStartedActivity().getStringExtra("ARTICLE_ID"));
        assertEquals(View.VISIBLE, view(R.id.bannerView).getVisibility());
        assertEquals("圈圈", text(R.id.bannerTitle));
        assertEquals("发现身边的圈子", text(R.id.subTitle));
        idle(Duration.ofMillis(100)); // lets ButterKnife take clicks again
        tap(R.id.bannerView);
        Intent ad = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        // The banner opens its link with ACTION_VIEW.
        assertTrue(ad.getDataString().endsWith("ad.jpg"));
        // With no liked comment, the top-comment area stays hidden.
        assertEquals(View.GONE, view(R.id.godComment).getVisibility());
        assertEquals(10, comments().getCount());

        article.onScrollToBottom(); // as MyScrollView reports the end of the page
        // The footer shows the loading text as soon as the scroll is reported, before any answer.
        assertEquals(article.getString(R.string.loading_more), text(R.id.footText));
        idle(Duration.ofSeconds(1));
        // The second page adds the eleventh comment.
        idleUntil(() -> comments().getCount() == 11);
        idle(Duration.ofSeconds(3));
        // The footer hides once the last page has arrived.
        assertEquals(View.GONE, view(R.id.footView).getVisibility());
        article.onScrollToBottom(); // nothing is left to load
        idle(Duration.ofSeconds(3));
        // The extra scroll adds no rows.
        assertEquals(11, comments().getCount());
    }

    private View emotion(int id) {
        return article.findViewById(R.id.bottomCommentLayout).findViewById(id);
    }

    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and point (5,5) make a tap through the touch path,
        // which reaches touch listeners that performClick would skip.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(Duration.ofMillis(500));
    }

    @Test
    public void commentsShowWhenTheArticleItselfFailedToLoad() throws IOException {
        main = startApp();
        idleUntil(() -> list(main.getWindow().getDecorView()) != null && list(main.getWindow().getDecorView()).getCount() > 0);
        // Keeps the port so the server can be restarted at the same address the app uses.
        int port = Integer.parseInt(server.address().split(":")[1]);
        server.stop(); // the network drops as the article opens
        // Counts the toasts so far, so the wait below is for a new one from the failed article
        // load.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(list(main.getWindow().getDecorView())).performItemClick(0);
        article = Robolectric.buildActivity(HomeNewDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The new server replaces the stopped one in the inherited field.
        server = ApiServer.start(port); // and is back before its comments are asked for
        // The login and comment come only after the article failed, yet before the delayed comment
        // load, which then finds the comment.
        login("13800000001");
        postComments("一");
        idle(Duration.ofSeconds(2));
        idleUntil(() -> view(R.id.commentLayout).getVisibility() == View.VISIBLE);
        assertEquals(1, comments().getAdapter().getCount());
    }

    @Test
    public void aCommentIsPostedOnceLoggedInAndAnEmptyOneIsRefused() {
        open();
        assertEquals(View.VISIBLE, view(R.id.noCommentLayout).getVisibility());
        // Tapping the empty-comment layout opens the comment box with its post button.
        tap(R.id.noCommentLayout);
        assertEquals(View.VISIBLE, emotion(R.id.postLayout).getVisibility());
        EditText input = (EditText) emotion(R.id.editText);
        input.setText("写得好");
        emotion(R.id.postLayout).performClick();
        // Posting while logged out starts the login screen instead of sending.
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // Logs in without leaving the screen, then sends the same text again.
        login("13800000002");
        input.setText("写得好");
        emotion(R.id.postLayout).performClick();
        // The comment count updates first; the list refresh and the success toast follow after the
        // delay.
        idleUntil(() -> "1".equals(((TextView) emotion(R.id.commentCount)).getText().toString()));
        idle(Duration.ofSeconds(2));
        idleUntil(() -> article.getString(R.string.post_success).equals(toast()));
        assertEquals(1, comments().getCount());
        // The box is cleared after a successful post.
        assertEquals("", input.getText().toString());

        // with a comment there, a touch on the box leads to 发布 again
        idle(Duration.ofSeconds(2));
        // The post button hides after the delay, and a touch on the box shows it again.
        assertEquals(View.GONE, emotion(R.id.postLayout).getVisibility());
        touch(input);
        assertEquals(View.VISIBLE, emotion(R.id.postLayout).getVisibility());
        input.setText("再评一句");
        emotion(R.id.postLayout).performClick();
        idleUntil(() -> "2".equals(((TextView) emotion(R.id.commentCount)).getText().toString()));
        idle(Duration.ofSeconds(2));
        idleUntil(() -> comments().getCount() == 2);

        // the field the post cleared sends nothing: no posting dialog
        touch(input);
        emotion(R.id.postLayout).performClick();
        // The latest dialog is still the loading dialog from the earlier post, and it is not
        // showing, so no new send began.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, comments().getCount());
    }

    @Test
    public void theEmotionPanelPutsAnEmojiInTheCommentAndDeletesIt() {
        open();
        tap(R.id.noCommentLayout);
        emotion(R.id.emotionBtn).performClick();
        idle(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, emotion(R.id.llEemotionLayout).getVisibility());
        ViewPager pages = (ViewPager) emotion(R.id.llEemotionLayout).findViewById(R.id.vp_complate_emotion_layout);
        // More than one page of emoji, so the second page can be reached.
        assertTrue(pages.getAdapter().getCount() > 1);
        GridView grid = find(pages, GridView.class);
        String emoji = (String) grid.getAdapter().getItem(0);
        // Item 0 of the first page goes into the box as its text, with one ImageSpan drawing it.
        grid.performItemClick(null, 0, 0);
        EditText input = (EditText) emotion(R.id.editText);
        assertEquals(emoji, input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        pages.setCurrentItem(1);
        grid = (GridView) pages.getChildAt(1);
        String second = (String) grid.getAdapter().getItem(0);
        grid.performItemClick(null, 0, 0);
        assertEquals(emoji + second, input.getText().toString());
        // The last cell of a page is the delete key and has no item. Clicking it removes the emoji
        // entered last, leaving the first.
        int delete = grid.getAdapter().getCount() - 1;
        assertNull(grid.getAdapter().getItem(delete));
        grid.performItemClick(null, delete, delete);
        assertEquals(emoji, input.getText().toString());

        RecyclerView tabs = (RecyclerView) emotion(R.id.recyclerviewHorizontal);
        // Only one emoji set is offered in the tab strip.
        assertEquals(1, tabs.getAdapter().getItemCount());
        // Tapping the emotion button again closes the panel and brings back the post button.
        emotion(R.id.emotionBtn).performClick();
        assertEquals(View.GONE, emotion(R.id.llEemotionLayout).getVisibility());
        assertEquals(View.VISIBLE, emotion(R.id.postLayout).getVisibility());
    }

    @Test
    public void theArticleTheTopCommentAndAListCommentAreLikedAndUnliked() {
        login("13800000003");
        postComments("好文");
        open();
        // The first tap likes the article to a count of 1; a second tap unlikes it back to 0.
        tap(R.id.likeLayout);
        idleUntil(() -> "1".equals(text(R.id.likeCountText)));
        tap(R.id.likeLayout);
        idleUntil(() -> "0".equals(text(R.id.likeCountText)));

        // The like goes through the listener on a freshly built row, and the check builds the row
        // again so the count comes from the adapter's data.
        commentRow(0).findViewById(R.id.commentUpvote).performClick();
        idleUntil(() -> "1".equals(((TextView) commentRow(0).findViewById(R.id.commentUpvote)).getText().toString()));

        open(); // the liked comment comes back on top
        // god holds the top comment's like view; the same view is read again after the click.
        TextView god = view(R.id.godComment).findViewById(R.id.commentUpvote);
        assertEquals(View.VISIBLE, view(R.id.godComment).getVisibility());
        assertEquals("好文", text(R.id.godCommentTxt));
        assertEquals("1", god.getText().toString());
        god.performClick();
        idleUntil(() -> "0".equals(god.getText().toString()));
    }

    @Test
    public void aLongPressedCommentIsCopied() {
        login("13800000004");
        postComments("可以复制");
        open();
        commentRow(0).findViewById(R.id.commentContent).performLongClick();
        // The long press shows a copy popup; clicking its content view copies the comment text.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("可以复制", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theArticleIsCollectedAndUncollected() {
        login("13800000005");
        open();
        // Collecting, then tapping again to uncollect, each confirmed by its toast.
        emotion(R.id.actionFavor).performClick();
        idleUntil(() -> article.getString(R.string.add_collection_success).equals(toast()));
        emotion(R.id.actionFavor).performClick();
        idleUntil(() -> article.getString(R.string.collect_cancel_suc).equals(toast()));
    }

    private RecyclerView shareBoard() {
        // The share layout must show a popup that is a SharePopup and is showing.
        tap(R.id.sharelayout);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopup && popup.isShowing());
        return find(popup.getContentView(), RecyclerView.class);
    }

    private static void tapItem(RecyclerView board, String text) {
        // The board is laid out by hand so that its children exist for the label search. Only
        // children that fit in the 1920-pixel height are searched.
        board.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        board.layout(0, 0, 1080, board.getMeasuredHeight());
        for (int i = 0; i < board.getChildCount(); i++) {
            // The first TextView in each item is taken as its label.
            if (find(board.getChildAt(i), TextView.class).getText().toString().equals(text)) {
                board.getChildAt(i).performClick();
                return;
            }
        }
        // The failure names the label that was missing.
        throw new AssertionError("no share item " + text);
    }

    @Test
    public void theArticleIsSharedOnceTheAppIsThereAndItsLinkCopied() {
        open();
        // Without that messaging package installed, the item only shows a toast.
        tapItem(shareBoard(), "微信好友");
        assertEquals(article.getString(R.string.share_not_wx_message), toast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes it count as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tapItem(shareBoard(), "微信好友");
        Intent sent = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share text carries the article link ending in /a11.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/a11"));
        assertEquals("分享成功", toast());

        tapItem(shareBoard(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/a11"));
    }

    @Test
    public void theMinimalShareBoardHasTheTextSizeButNoLink() {
        main = startApp();
        new SharePopup.Builder(main).setMode(SharePopup.MODE_MINIMAL).show(main.getWindow().getDecorView());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView board = find(popup.getContentView(), RecyclerView.class);
        // The minimal board has six items, one of them the text-size item.
        assertEquals(6, board.getAdapter().getItemCount());
        tapItem(board, "字体大小");
        // That item reveals the text-size panel inside the same popup.
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.rl_textsize).getVisibility());
    }

    @Test
    public void theTextSizeChosenOnTheShareBoardIsTheArticles() {
        open();
        WebView body = view(R.id.htmlContent);
        // The starting web view font size, compared after the increase.
        int size = body.getSettings().getDefaultFontSize();
        RecyclerView board = shareBoard();
        tapItem(board, "字体大小");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.rl_textsize).getVisibility());
        // tv_add raises the size; the new value is saved in user preferences and applied to the
        // open article.
        popup.getContentView().findViewById(R.id.tv_add).performClick();
        idle(Duration.ofMillis(100));
        int larger = app.getUserPreferences().getTextSize();
        assertTrue(larger > size);
        assertEquals(larger, body.getSettings().getDefaultFontSize());
        // Opening the article again reads the saved size.
        open();
        assertEquals(larger, ((WebView) view(R.id.htmlContent)).getSettings().getDefaultFontSize());
    }
}
