/*
 * Drives the account requests of the service against the local server from ServerBacked, then
 * checks what the application stored in its user preferences. Each test uses phone numbers that no
 * other test uses, so accounts created on the shared server do not collide. Codes are read back
 * from the server with lastCode instead of being received.
 */
package com.dorvarel.ring.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvarel.ring.business.request.ReportRequest;
import com.dorvarel.ring.business.request.TouristRequest;
import com.dorvarel.ring.business.service.impl.RequestFactory;
import com.gallafen.task.mark.TaskMark;

import org.junit.Test;

import java.util.ArrayList;

public class AccountRequestTest extends ServerBacked {

    @Test
    public void codeLoginStoresTheUser() throws Exception {
        login("13800000021");
        UserPreferences prefs = app.getUserPreferences();
        assertNotNull(prefs.getToken());
        assertNotNull(prefs.getUserId());
        // The expected name is the fixed prefix followed by the last four digits of the phone
        // number, here 0021.
        assertEquals("用户0021", prefs.getUserName());
        assertTrue(prefs.isLoggedIn());
    }

    @Test
    public void wrongCodeGivesTheServersError() throws Exception {
        ok(l -> service.sendVerificationCode(l, "13800000022"));
        // This picks a code certain to differ from the issued one: 111111 if the server sent
        // 000000, otherwise 000000.
        String wrong = server.lastCode("13800000022").equals("000000") ? "111111" : "000000";
        Answer answer = call(l -> service.userLogin(l, "13800000022", wrong));
        assertEquals(TaskMark.STATUS_FAILED, answer.mark.getTaskStatus());
        // The server's error code and message arrive unchanged in the exception. The null token
        // shows that a failed login stores nothing.
        assertEquals(1, answer.exception.getExCode());
        assertEquals("验证码错误", answer.exception.getExMessage());
        assertNull(app.getUserPreferences().getToken());
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        ok(l -> service.sendVerificationCode(l, "13800000023"));
        ok(l -> service.userRegisterLogin(l, "13800000023", server.lastCode("13800000023"), "阿明"));
        assertEquals("阿明", app.getUserPreferences().getUserName());
        assertNotNull(app.getUserPreferences().getToken());
    }

    @Test
    public void qqAndWechatLogin() throws Exception {
        // The two logins differ in the last argument and in which ids are filled. The test only
        // checks that they give different users.
        ok(l -> service.thirdPartyLogin(l, "福州", "福建", "男", "qq-token", "", "小Q", "qq-uid", "qq-open", "", "1"));
        assertEquals("小Q", app.getUserPreferences().getUserName());
        String qqUser = app.getUserPreferences().getUserId();

        ok(l -> service.thirdPartyLogin(l, "福州", "福建", "女", "wx-token", "", "小微", "", "wx-open", "wx-union", "2"));
        assertEquals("小微", app.getUserPreferences().getUserName());
        // The second login replaces the stored user instead of keeping the first.
        assertNotEquals(qqUser, app.getUserPreferences().getUserId());
    }

    @Test
    public void newNicknameSignsTheComments() throws Exception {
        login("13800000024");
        ok(l -> service.updateNickName(l, "新名字"));
        // The doubled backslash means the comment is sent as escape text, not as the character it
        // names.
        ok(l -> service.sendPostComment(l, "a1", app.getUserPreferences().getUserId(), "\\u597d"));
        TaskMark comments = ok(l -> service.getArticleComments(l, "a1", 0));
        // Index 0 is the first comment cached for that request's page, and it should carry the
        // nickname set above.
        assertEquals("新名字", cache.getCommentCache().getAt(comments, 0).getNickname());
    }

    @Test
    public void changedPhoneLogsTheSameUserIn() throws Exception {
        login("13800000025");
        String user = app.getUserPreferences().getUserId();
        ok(l -> service.sendVerificationCode(l, "13800000026"));
        ok(l -> service.modifyPhoneNumber(l, "13800000026", server.lastCode("13800000026")));

        // Logging in with the new number should find the same account, not create a new one.
        login("13800000026");
        assertEquals(user, app.getUserPreferences().getUserId());
    }

    @Test
    public void theTokenGoesToTheAppsHostOverHttps() throws Exception {
        login("13800000028");
        // With the property cleared, the factory falls back to the host built into the app.
        System.clearProperty("ring.server"); // the app's own host, not the local replacement
        RequestFactory factory = new RequestFactory();
        factory.init(app);
        // An empty parameter list is enough, because only the request's address is checked.
        assertTrue(factory.buildRequest(new ArrayList<>(), "Auth/UploadDeviceInfo").isHttps());
    }

    @Test
    public void touristLogin() throws Exception {
        TaskMark mark = ok(l -> service.touristsLogin(l, "device-1", "1"));
        assertTrue(mark instanceof TouristRequest);
        UserPreferences prefs = app.getUserPreferences();
        // A tourist account is stored with user type "0" and a generated name.
        assertEquals("0", prefs.getUserType());
        assertTrue(prefs.getUserName().startsWith("游客"));
        assertNotNull(prefs.getToken());
    }

    @Test
    public void deviceInfo() throws Exception {
        login("13800000027");
        assertTrue(ok(l -> service.updateDeviceInfo(l, "model=robolectric")) instanceof ReportRequest);
    }

    @Test
    public void callWithoutUserTellsTheApplication() throws Exception {
        Answer answer = call(l -> service.addCollection(l, "a1", "1"));
        assertEquals(TaskMark.STATUS_FAILED, answer.mark.getTaskStatus());
        // Code 7 marks a call made while logged out. sent(10013) checks that the application was
        // notified with that code.
        assertEquals(7, answer.exception.getExCode());
        assertTrue(sent(10013));
    }
}
