package com.dorvarel.ring.ui.activity.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.share.SharePopup;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;
import com.dorvarel.ring.ui.activity.login.LoginActivity;
import com.dorvarel.ring.ui.fragment.emotion.EmotionMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {

    private MainActivity main;
    private HomeNewDetailActivity article;

    /** Starts the app and opens the first article of the news list (a11, 新学期开学) as a tap does. */
    private HomeNewDetailActivity open() {
        if (main == null) {
            main = startApp();
        }
        idleUntil(() -> list(main.getWindow().getDecorView()) != null && list(main.getWindow().getDecorView()).getCount() > 0);
        shadowOf(list(main.getWindow().getDecorView())).performItemClick(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        article = Robolectric.buildActivity(HomeNewDetailActivity.class, intent).setup().get();
        idleUntil(() -> article.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // the comments follow 1.5 s later
        idle(Duration.ofSeconds(2));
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
        idle(Duration.ofMillis(500));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private ListView comments() {
        return view(R.id.recyclerView);
    }

    private View commentRow(int position) {
        return comments().getAdapter().getView(position, null, comments());
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts comments on a11 as the logged-in user, through the app's own service. */
    private void postComments(String... texts) {
        for (String text : texts) {
            boolean[] done = new boolean[1];
            app.getBusinessModule().getServiceWrapper().sendPostComment((mark, e, tag) -> done[0] = true,
                    "a11", null, EmotionMainFragment.toUnicodeEscape(text));
            idleUntil(() -> done[0]);
        }
    }

    @Test
    public void anArticleShowsItsPartsAndItsCommentsPageOnToTheLast() {
        login("13800000001");
        postComments("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一");
        open();
        assertEquals("新学期开学", text(R.id.newsDetailTitle));
        assertTrue(shadowOf((WebView) view(R.id.htmlContent)).getLastLoadData().data.contains("新学期今日开学"));
        assertEquals("王川", text(R.id.newsTitle));
        ViewGroup cards = (ViewGroup) ((ViewGroup) view(R.id.wonderfullContentLayout)).getChildAt(0);
        assertEquals(3, cards.getChildCount());
        cards.getChildAt(0).findViewById(R.id.wonderfullItemLayout).performClick();
        assertEquals("a10", shadowOf(article).getNextStartedActivity().getStringExtra("ARTICLE_ID"));
        assertEquals(View.GONE, view(R.id.godComment).getVisibility());
        assertEquals(10, comments().getCount());

        article.onScrollToBottom(); // as MyScrollView reports the end of the page
        assertEquals(article.getString(R.string.loading_more), text(R.id.footText));
        idle(Duration.ofSeconds(1));
        idleUntil(() -> comments().getCount() == 11);
        idle(Duration.ofSeconds(3));
        assertEquals(View.GONE, view(R.id.footView).getVisibility());
        article.onScrollToBottom(); // nothing is left to load
        idle(Duration.ofSeconds(3));
        assertEquals(11, comments().getCount());
    }
}
