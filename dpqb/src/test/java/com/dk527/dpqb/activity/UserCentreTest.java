/*
 * Tests the personal centre opened from home's avatar, About us and the web page screen. centre
 * launches home, saves it in main, opens the centre and waits for the user's phone. tap clicks a
 * view and returns the intent it started, or null if none, and page starts a web screen and checks
 * its title and loaded URL. The tests cover the centre's rows before and after the checks, a
 * session the server lost and the app version. They also cover pages reached from the centre, the
 * home carousel, settings and the login screen.
 */
package com.dk527.dpqb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;
import com.dk527.dpqb.tools.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, about us and the web pages. */
public class UserCentreTest extends AppTest {
    /**
     * Set by centre and by the lost-session test. SettingsTest reads it to deliver the logout
     * intent to home.
     */
    static Activity main;

    /** Home reached from the app's start with a signed-up user, then the avatar's personal centre. */
    static Activity centre(String phone) throws Exception {
        main = next(launch());
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.imgUser).performClick();
        Activity centre = next(main);
        assertTrue(centre instanceof UserActivity);
        // The phone appears only once the server answers, so the test waits for it rather than
        // checking at once.
        await(() -> phone.equals(text(centre, R.id.telephone_textview)));
        return centre;
    }

    /** Taps the view and returns the screen it starts. */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks the web page screen started by the intent: its title and the page it loads. */
    static void page(Intent intent, String title, String url) throws Exception {
        Activity page = start(intent);
        assertTrue(page instanceof WebViewActivity);
        assertEquals(title, text(page, R.id.title_textview));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theAvatarOpensThePersonalCentreWithItsRows() throws Exception {
        String phone = signUp();
        Activity centre = centre(phone);
        assertEquals("尚未实名认证", text(centre, R.id.authentication_textview));
        assertEquals("未认证", text(centre, R.id.auth_status_textview));
        passChecks(phone);
        // After the checks, a freshly opened centre shows the user's name and the passed state.
        // The first centre's rows are still the ones tapped below.
        Activity checked = start(tap(main, R.id.imgUser));
        await(() -> NAME.equals(text(checked, R.id.authentication_textview)));
        assertEquals("已认证", text(checked, R.id.auth_status_textview));
        assertEquals(AuthenticationActivity.class.getName(), tap(centre, R.id.authentication_layout).getComponent().getClassName());
        assertEquals(OrderListActivity.class.getName(), tap(centre, R.id.myloan_layout).getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), tap(centre, R.id.fear_layout).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), tap(centre, R.id.about_us_layout).getComponent().getClassName());
        // The call row dials the service number as a tel: URI.
        assertEquals("tel:400-000-0000", tap(centre, R.id.call_us_layout).getDataString());
        assertEquals(SettingActivity.class.getName(), tap(centre, R.id.setting_layout).getComponent().getClassName());
    }

    @Test
    public void aSessionTheServerLostMakesTheRowsAskForLogin() throws Exception {
        signUp();
        main = next(launch());
        main.findViewById(R.id.imgUser).performClick();
        // Built with a controller so it can be paused and resumed. Resuming makes it ask the
        // server again with whatever session is cached.
        ActivityController<UserActivity> centre = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await(() -> text(centre.get(), R.id.telephone_textview).length() > 0);
        CacheUtil.putString("JSESSIONID", "lost"); // a session the server does not know: it answers 1000
        centre.pause().resume();
        await(() -> centre.get().findViewById(R.id.login_button).getVisibility() == View.VISIBLE);
        // With the session lost, the rows start nothing, and a dialog asks whether to log in.
        assertNull(tap(centre.get(), R.id.setting_layout));
        assertEquals("账号未登录，是否登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_ios_text)).getText().toString());
    }

    @Test
    public void aboutUsShowsTheAppAndItsVersion() throws Exception {
        Activity about = start(tap(centre(signUp()), R.id.about_us_layout));
        assertEquals(about.getString(R.string.app_name), text(about, R.id.name_textview));
        assertEquals("版本 1.0.0", text(about, R.id.version_textview));
    }

    @Test
    public void webPagesShowTheirTitles() throws Exception {
        Activity centre = centre(signUp());
        page(tap(centre, R.id.fear_layout), "费率查询", "http://rates.example/static/rate.html");
        // The carousel's first child is its ViewPager, which is waited for until it holds two
        // pages.
        ViewGroup carousel = (ViewGroup) main.findViewById(R.id.rollpagerview);
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        await(() -> pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        // A down and an up at the same point, 50 ms apart, make a tap on the second page, which
        // starts the guide page.
        long now = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The guide page is served by the test server, unlike the fixed hosts of the other pages.
        page(shadowOf(main).getNextStartedActivity(), "借款攻略", server.url() + "static/guide.html");
        Activity settings = start(tap(centre, R.id.setting_layout));
        page(tap(settings, R.id.question_layout), "常见问题", "http://app.example/static/QA.html");
        // The login screen that logout returns links to the user agreement page.
        page(tap(SettingsTest.logOut(settings), R.id.user_protocol_textview), "用户注册协议", "http://app.example/static/user.html");
    }
}
