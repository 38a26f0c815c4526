/*
 * Exercises the circle calls of RingRequestService against the test server and checks what each
 * call leaves in the CacheManager. Every call goes through ok(), which runs the main looper until
 * the listener is told, asserts success and returns the TaskMark; paged lists such as the circle
 * list and a circle's feed are then read back by that mark. Tests that create circles or send
 * posts first log in with a phone number of their own. The expected names and counts are those the
 * server serves.
 */
package com.dorvarel.ring.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvarel.ring.business.action.TaskMarkPool;
import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.gallafen.MainLooper;
import com.gallafen.task.mark.TaskMark;

import org.junit.Test;

public class CircleRequestTest extends ServerBacked {

    @Test
    public void categories() throws Exception {
        // The categories are not returned to the listener; they are read back from the cache.
        ok(l -> service.getCircleCategory(l));
        assertEquals(4, cache.getCircleCategoryList().size());
        assertEquals("美食", cache.getCircleCategoryList().get(0).getName());
    }

    @Test
    public void circleNameFreeOrTaken() throws Exception {
        // Each check overwrites the one cached VerifyCircleNameInfo: used is 1 for a name a circle
        // already has and 0 for a new one.
        ok(l -> service.verifyCircleName(l, "城市美食"));
        assertEquals(1, cache.getVerifyCircleNameInfo().getUsed());
        ok(l -> service.verifyCircleName(l, "新圈子"));
        assertEquals(0, cache.getVerifyCircleNameInfo().getUsed());
    }

    @Test
    public void defaultCovers() throws Exception {
        ok(l -> service.getDefaultCover(l));
        assertEquals(3, cache.getDefaultCovers().size());
        // Only the end of the URL is compared, because the server's base address changes with
        // every start.
        assertTrue(cache.getDefaultCovers().get(0).getUrl().endsWith("/files/cover1.jpg"));
    }

    @Test
    public void createdCircleIsInOwnList() throws Exception {
        login("13800000031");
        // The cover is sent as a full URL on this server and must come back unchanged on the list
        // entry.
        String cover = server.base() + "/files/cover2.jpg";
        ok(l -> service.createCircle(l, "读书会", "4", "读书", "", cover, "一起读书"));

        // The list fetched with "1" and "我的" holds exactly the one circle this user just created.
        TaskMark mine = ok(l -> service.getCircleNews(l, "1", "我的"));
        assertEquals(1, cache.getCircleNewsCache().count(mine));
        assertEquals("读书会", cache.getCircleNewsCache().getAt(mine, 0).getName());
        assertEquals(cover, cache.getCircleNewsCache().getAt(mine, 0).getCover());
    }

    @Test
    public void recommendedCircles() throws Exception {
        // The recommended list holds three circles with 夜跑团 first, and firstCircle and the UI
        // tests rely on that order.
        TaskMark recommended = ok(l -> service.getCircleNews(l, "0", "推荐"));
        assertEquals(3, cache.getCircleNewsCache().count(recommended));
        assertEquals("夜跑团", cache.getCircleNewsCache().getAt(recommended, 0).getName());
    }

    @Test
    public void sentDynamicsGoOnTopOfTheirCircle() throws Exception {
        login("13800000032");
        String circle = firstCircle();
        // Each send puts the new post into the circle's feed cache at once, without a reload, so
        // after two sends the newer post is first.
        ok(l -> service.sendCircleCircle(l, circle, 1, 2, "一", ""));
        ok(l -> service.sendCircleCircle(l, circle, 1, 2, "二", ""));

        // The feed is read through the pool's mark for this circle id, which is also the mark the
        // reload below fills.
        TaskMark feed = app.getBusinessModule().getTaskMarkPool().getDynamicListTask(circle);
        assertEquals(2, cache.getCircleDetailCache().count(feed));
        assertEquals("二", cache.getCircleDetailCache().getAt(feed, 0).getContent());
        // A post sent with no images has a null nine-grid list, not an empty one, both as sent and
        // after the reload.
        assertNull(cache.getCircleDetailCache().getAt(feed, 0).getNineGridModesImgList());

        ok(l -> service.getDynamicList(l, circle));
        assertEquals("二", cache.getCircleDetailCache().getAt(feed, 0).getContent());
        assertNull(cache.getCircleDetailCache().getAt(feed, 0).getNineGridModesImgList());
    }

    @Test
    public void postsSentAtOnceToTwoCirclesBothLandInTheirOwn() throws Exception {
        login("13800000034");
        TaskMark recommended = ok(l -> service.getCircleNews(l, "0", "推荐"));
        String one = cache.getCircleNewsCache().getAt(recommended, 0).getId();
        String two = cache.getCircleNewsCache().getAt(recommended, 1).getId();
        // Both sends start before the looper runs, so the two requests are in flight together, and
        // idleUntil waits for both listeners.
        Answer first = new Answer();
        Answer second = new Answer();
        service.sendCircleCircle(first, one, 1, 2, "一", "");
        service.sendCircleCircle(second, two, 1, 2, "二", "");
        MainLooper.idleUntil(() -> first.mark != null && second.mark != null);

        TaskMarkPool pool = app.getBusinessModule().getTaskMarkPool();
        // Each post must sit on top of its own circle's feed and not in the other one.
        assertEquals("一", cache.getCircleDetailCache().getAt(pool.getDynamicListTask(one), 0).getContent());
        assertEquals("二", cache.getCircleDetailCache().getAt(pool.getDynamicListTask(two), 0).getContent());
    }

    @Test
    public void circleDynamics() throws Exception {
        login("13800000033");
        String circle = firstCircle();
        // The image list ends with a comma, yet the post is expected to hold two URLs, so the
        // empty piece after the last comma does not become an entry.
        String images = server.base() + "/files/news1.jpg," + server.base() + "/files/news2.jpg,";
        ok(l -> service.sendCircleCircle(l, circle, 1, 2, "你好", images));
        // what the send put in the feed goes, as on a new start
        cache.getCircleDetailCache().reset();

        // After the reset the feed can only come from the server's answer.
        TaskMark feed = ok(l -> service.getDynamicList(l, circle));
        assertEquals(1, cache.getCircleDetailCache().count(feed));
        CircleDetailListInfo post = cache.getCircleDetailCache().getAt(feed, 0);
        assertEquals("你好", post.getContent());
        // Both images come back together in the first nine-grid entry's urlList.
        assertEquals(2, post.getNineGridModesImgList().get(0).urlList.size());
    }

    /**
     * Fetches the recommended list and gives the id of its first circle.
     */
    private String firstCircle() throws InterruptedException {
        TaskMark recommended = ok(l -> service.getCircleNews(l, "0", "推荐"));
        return cache.getCircleNewsCache().getAt(recommended, 0).getId();
    }
}
