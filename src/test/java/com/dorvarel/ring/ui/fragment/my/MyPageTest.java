/*
 * Tests the My tab (NewUserFragment). It checks what the tab shows before and after login, sign-in
 * through UMShareAPI from the login screen and from the page, the toasts when an app or account is
 * missing, and the night-mode switch. install registers a package with the shadow package manager
 * so the sign-in code finds the platform's app. account sets the profile UMShareAPI answers with.
 * reset clears both profiles and restores the day theme after each test, because these are set
 * through static calls and would carry into the next test. myPage starts the app once per test and
 * returns to the My tab on each call.
 */
package com.dorvarel.ring.ui.fragment.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.AppTest;
import com.dorvarel.ring.ui.activity.MainActivity;
import com.dorvarel.ring.ui.activity.login.LoginActivity;
import com.dorvarel.ring.ui.view.SwitchButton;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPageTest extends AppTest {
    private MainActivity main;

    @After
    public void reset() {
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, null);
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null);
        ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
    }

    /** A tap, and the main looper running on as between two taps of a user. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app from its start, on the My tab. */
    private View myPage() {
        // Reuses main within one test, so a later call sees the same activity, for instance after
        // login.
        if (main == null) {
            main = startApp();
        }
        tap(main.findViewById(R.id.userTab));
        assertTrue(shown(main) instanceof NewUserFragment);
        return shown(main).getView();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The account the sign-in stand-in answers with on that platform. */
    private static void account(SHARE_MEDIA platform, String... profile) {
        Map<String, String> fields = new HashMap<>();
        // Reads key, value pairs: name, 小Q, openid, qq-open gives name→小Q and openid→qq-open. An
        // odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < profile.length; i += 2) {
            fields.put(profile[i], profile[i + 1]);
        }
        UMShareAPI.setProfile(platform, fields);
    }

    @Test
    public void theMyPageShowsTheLoginPromptThenTheUserOnceShownAgain() {
        View page = myPage();
        assertTrue(page.findViewById(R.id.loginRegistBtn).isShown());
        assertFalse(page.findViewById(R.id.afterLoginView).isShown());

        login("13800000041");
        // Leaving for Home and coming back to My makes the page show the logged-in user.
        tap(main.findViewById(R.id.homeTab));
        page = myPage();
        assertFalse(page.findViewById(R.id.notLoginView).isShown());
        assertTrue(page.findViewById(R.id.afterLoginView).isShown());
        // The expected nickname ends with the last four digits of the number logged in:
        // 13800000041 gives 用户0041.
        assertEquals("用户0041", ((TextView) page.findViewById(R.id.myNickNameTxt)).getText().toString());
        ImageView avatar = page.findViewById(R.id.myImage);
        // the server's avatar, cross-faded in over the placeholder
        idleUntil(() -> avatar.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void qqSignInFromTheLoginScreenAndWeChatFromTheMyPage() {
        install("com.tencent.mobileqq");
        account(SHARE_MEDIA.QQ, "name", "小Q", "openid", "qq-open", "uid", "qq-uid");
        View page = myPage();
        // This button opens LoginActivity; the QQ sign-in there finishes it and stores the
        // profile's name as the user name.
        tap(page.findViewById(R.id.phoneImageLayout));
        Intent next = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        tap(login.findViewById(R.id.qqLoginImg));
        idleUntil(login::isFinishing);
        assertEquals("小Q", app.getUserPreferences().getUserName());

        install("com.tencent.mm");
        account(SHARE_MEDIA.WEIXIN, "name", "小微", "openid", "wx-open", "unionid", "wx-union",
                "profile_image_url", server.base() + "/wx.jpg");
        // The WeChat button is shown because its package is now installed.
        assertTrue(page.findViewById(R.id.weixinImageLayout).isShown());
        tap(page.findViewById(R.id.weixinImageLayout));
        idleUntil(() -> page.findViewById(R.id.afterLoginView).isShown());
        assertEquals("小微", ((TextView) page.findViewById(R.id.myNickNameTxt)).getText().toString());
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // The profile_image_url field becomes the stored head image.
        assertEquals(server.base() + "/wx.jpg", app.getUserPreferences().getUserHeadImg());
    }

    @Test
    public void aSignInWithoutTheAppOrAnAccountShowsWhy() {
        View page = myPage();
        tap(page.findViewById(R.id.qqImageLayout));
        // No QQ package is installed, so the tap only shows this toast.
        assertEquals("您未安装QQ！", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        // The package is installed but no WEIXIN profile is set, so authorization fails and the
        // page stays logged out.
        tap(page.findViewById(R.id.weixinImageLayout));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败："));
        assertTrue(page.findViewById(R.id.notLoginView).isShown());
    }

    @Test
    public void theNightModeSwitchChangesTheMyPageColours() {
        View page = myPage();
        RecyclerView menu = page.findViewById(R.id.userMenuRecycleView);
        int day = app.getResources().getColor(R.color.backgroundColor);
        int night = app.getResources().getColor(R.color.backgroundColor_night);

        assertFalse(switchedOn(menu));
        // The switch sits inside a menu row, so find locates it in the RecyclerView.
        tap(find(menu, SwitchButton.class));
        assertEquals(ThemeManager.ThemeMode.NIGHT, ThemeManager.getThemeMode());
        // Night mode recolours the scroll view and each menu row with backgroundColor_night.
        assertEquals(night, ((ColorDrawable) page.findViewById(R.id.scrollView).getBackground()).getColor());
        View firstRow = menu.getChildAt(0).findViewById(R.id.menuItemLayout);
        assertEquals(night, ((ColorDrawable) firstRow.getBackground()).getColor());
        assertTrue(switchedOn(menu));
        // only 申请认证 says 去认证, though the rows were drawn again on reused holders
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.setInfo);
            TextView data = menu.getChildAt(i).findViewById(R.id.textData);
            if (title != null) {
                // The row's title is the failure message. A row must show 去认证 exactly when its
                // title is 申请认证, and rows without a setInfo view are skipped.
                assertEquals(title.getText().toString(), "申请认证".equals(title.getText().toString()),
                        "去认证".equals(data.getText().toString()));
            }
        }

        // A second tap returns to day mode and the day background.
        tap(find(menu, SwitchButton.class));
        assertEquals(ThemeManager.ThemeMode.DAY, ThemeManager.getThemeMode());
        assertEquals(day, ((ColorDrawable) page.findViewById(R.id.scrollView).getBackground()).getColor());
        assertFalse(switchedOn(menu));
    }

    private static boolean switchedOn(RecyclerView menu) {
        // Reads SwitchButton's field named checked by reflection, so renaming that field breaks
        // this helper at run time.
        return ReflectionHelpers.getField(find(menu, SwitchButton.class), "checked");
    }
}
