/*
 * Exercises the news and article calls of RingRequestService against the test server: home news
 * paging and refresh, article detail, comments, likes and collections. Each call goes through ok()
 * from the base class, and the test then reads the CacheManager parts it filled: paged lists by
 * the returned TaskMark, single items by their getters. Some tests also check the handler messages
 * the app sends, by their what code through sent() or in the recorded messages list. Tests that
 * comment, like or collect first log in with a phone number of their own.
 */
package com.dorvarel.ring.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvarel.ring.business.bean.ArticleCommentInfo;
import com.dorvarel.ring.business.cache.HomeNewsCache;
import com.dorvarel.ring.business.request.ArticlePageRequest;
import com.gallafen.MainLooper;
import com.gallafen.task.mark.TaskMark;

import org.junit.Test;

public class NewsRequestTest extends ServerBacked {

    private static final String GOOD = "\\u597d"; // as EmotionMainFragment escapes it

    @Test
    public void homeNewsPagesLandInTheListCache() throws Exception {
        // The mark handed back is the ArticlePageRequest itself. The first page holds ten
        // articles, a11 first, and more remain.
        TaskMark mark = ok(l -> service.getHomeNews(l, "1", "本地"));
        assertTrue(mark instanceof ArticlePageRequest);
        assertEquals(10, cache.getHomeNewsCache().count(mark));
        assertEquals("a11", cache.getHomeNewsCache().getAt(mark, 0).getId());
        assertFalse(mark.isLoadEnd());

        // The same call with the same arguments continues after what is loaded: it appends the
        // eleventh and last article, a1, and the mark reports the load end.
        ok(l -> service.getHomeNews(l, "1", "本地"));
        assertEquals(11, cache.getHomeNewsCache().count(mark));
        assertEquals("a1", cache.getHomeNewsCache().getAt(mark, 10).getId());
        assertTrue(mark.isLoadEnd());
    }

    @Test
    public void refreshPutsTheFirstPageOnTopOfWhatWasLoaded() throws Exception {
        TaskMark mark = ok(l -> service.getHomeNews(l, "1", "本地"));
        ok(l -> service.getHomeNews(l, "1", "本地"));
        // Clearing the list keeps only the messages of the refresh for the checks below.
        messages.clear();
        // as LoadableView.refresh() does
        mark.reset();
        mark.setTaskType(TaskMark.TYPE_PAGED);
        ok(l -> service.getHomeNews(l, "1", "本地"));

        HomeNewsCache news = cache.getHomeNewsCache();
        // The refreshed first page goes on top of the loaded entries without duplicating them, so
        // there are still eleven, from a11 down to a1.
        assertEquals(11, news.count(mark));
        assertEquals("a11", news.getAt(mark, 0).getId());
        assertEquals("a1", news.getAt(mark, 10).getId());
        // The first message after the refresh has what 10019 and the size of the fetched page, 10,
        // as its obj.
        assertEquals(10, messages.get(0).obj);
        assertEquals(10019, messages.get(0).what);
    }

    @Test
    public void articleDetailLandsInItsParts() throws Exception {
        // One detail call fills four cache parts: the detail, three recommended articles and the
        // ad, and it leaves the god comment null.
        ok(l -> service.getArticleDetail(l, "a1"));
        assertEquals("城市绿道全线贯通", cache.getArticleDetailInfo().getTitle());
        assertEquals(3, cache.getRecommendArticles().size());
        assertEquals("圈圈", cache.getArticleAdInfo().getTitle());
        assertNull(cache.getArticleGodCommentInfo());
    }

    @Test
    public void commentsPageOnFromWhatIsLoaded() throws Exception {
        login("13800000011");
        // The news list is loaded first so that a11 has an entry whose comment count the comment
        // load can update.
        ok(l -> service.getHomeNews(l, "1", "本地"));
        // Twenty-one comments make two full pages of ten and a last page of one.
        for (int i = 0; i < 21; i++) {
            ok(l -> service.sendPostComment(l, "a11", app.getUserPreferences().getUserId(), GOOD));
        }
        // the open article, as HomeNewDetailActivity.loadPage sets it
        app.getUserPreferences().setArticleId("a11");

        // Page 0 starts from the beginning. The total of 21 lands in the comment map under
        // key_remark and on a11's news entry, and message 10020 is sent.
        TaskMark mark = ok(l -> service.getArticleComments(l, "a11", 0));
        assertEquals(10, cache.getCommentCache().count(mark));
        assertEquals("21", cache.getCommentMap().get("key_remark"));
        assertEquals("21", cache.getHomeNewsCache().getById("a11").getCommentCount());
        assertTrue(sent(10020));

        // Page 1 continues from what is loaded: twenty comments are not yet the end, and the third
        // call adds the last one and marks the end.
        ok(l -> service.getArticleComments(l, "a11", 1));
        assertEquals(20, cache.getCommentCache().count(mark));
        assertFalse(mark.isLoadEnd());
        ok(l -> service.getArticleComments(l, "a11", 1));
        assertEquals(21, cache.getCommentCache().count(mark));
        assertTrue(mark.isLoadEnd());
    }

    @Test
    public void postedCommentCountsOnTheArticle() throws Exception {
        login("13800000012");
        ok(l -> service.sendPostComment(l, "a2", app.getUserPreferences().getUserId(), GOOD));
        // The answer carries the article's comment count, 1 after the first comment on a2.
        assertEquals("1", cache.getPostCommentInfo().getCount());
    }

    @Test
    public void articleLikeAndUnlike() throws Exception {
        login("13800000013");
        // The news list is loaded so the like shows on a11's list entry as well as on the detail.
        TaskMark news = ok(l -> service.getHomeNews(l, "1", "本地"));
        ok(l -> service.getArticleDetail(l, "a11"));

        // Liking with 1 sets the flag and total on the cached detail, raises the list entry's like
        // count and sends message 10016; 0 takes both back on the detail.
        ok(l -> service.sendLike(l, "a11", 2, 1, "point_like_detail"));
        assertEquals("1", cache.getArticleDetailInfo().getIslike());
        assertEquals("1", cache.getArticleDetailInfo().getTotallike());
        assertEquals("1", cache.getHomeNewsCache().getAt(news, 0).getLikeCount());
        assertTrue(sent(10016));

        ok(l -> service.sendLike(l, "a11", 2, 0, "point_like_detail"));
        assertEquals("0", cache.getArticleDetailInfo().getIslike());
        assertEquals("0", cache.getArticleDetailInfo().getTotallike());
    }

    @Test
    public void twoArticlesLikedAtOnceAreBothLiked() throws Exception {
        login("13800000016");
        Answer first = new Answer();
        Answer second = new Answer();
        // Both likes start before the looper runs. a10's total of 1 afterwards shows its like was
        // not lost to the one on a11 made at the same time.
        service.sendLike(first, "a11", 2, 1, "point_like_detail");
        service.sendLike(second, "a10", 2, 1, "point_like_detail");
        MainLooper.idleUntil(() -> first.mark != null && second.mark != null);
        ok(l -> service.getArticleDetail(l, "a10"));
        assertEquals("1", cache.getArticleDetailInfo().getTotallike());
    }

    @Test
    public void likedCommentBecomesTheGodComment() throws Exception {
        login("13800000014");
        ok(l -> service.sendPostComment(l, "a3", app.getUserPreferences().getUserId(), GOOD));
        // a3's only comment is the first entry of page 0, and its id is the target of the like.
        TaskMark comments = ok(l -> service.getArticleComments(l, "a3", 0));
        String id = cache.getCommentCache().getAt(comments, 0).getId();

        // point_like_comment updates that comment's entry in the comment cache and sends message
        // 10015.
        ok(l -> service.sendLike(l, id, 2, 1, "point_like_comment"));
        ArticleCommentInfo comment = cache.getCommentCache().getById(id);
        assertEquals("1", comment.getLikeCount());
        assertEquals("1", comment.getIslike());
        assertTrue(sent(10015));

        ok(l -> service.getArticleDetail(l, "a3")); // a3 has no ad
        assertNull(cache.getArticleAdInfo());
        assertEquals(id, cache.getArticleGodCommentInfo().getId());
        assertEquals("好", cache.getArticleGodCommentInfo().getCommentData());
        // point_like_god_comment takes the like back through the god comment, whose cached flag
        // and count drop to 0.
        ok(l -> service.sendLike(l, id, 2, 0, "point_like_god_comment"));
        assertEquals("0", cache.getArticleGodCommentInfo().getIslike());
        assertEquals("0", cache.getArticleGodCommentInfo().getLikeCount());
    }

    @Test
    public void collectFlipsTheArticleFlag() throws Exception {
        login("13800000015");
        ok(l -> service.getArticleDetail(l, "a1"));
        // The detail's collected flag is an int, while the collection answer's status is a string.
        assertEquals(0, cache.getArticleDetailInfo().getIsCollected());

        // Collecting also updates the detail that is already loaded, not just the collection
        // answer.
        ok(l -> service.addCollection(l, "a1", "1"));
        assertEquals("1", cache.getAddCollectionInfo().getCollectStatus());
        assertEquals(1, cache.getArticleDetailInfo().getIsCollected());
    }
}
