/*
 * Robolectric tests drive the settings screen that a signed-up user reaches from the personal
 * centre, using UserCentreTest's static centre, tap and main. settings() signs up and opens the
 * settings; changePassword and logOut both start from it, so every call signs up and launches home
 * again. logOut depends on UserCentreTest.main being set by the centre call inside settings(),
 * because it hands the logout intent to that home activity. The tests cover a changed password,
 * cache clearing, the FAQ link, logout clearing the saved session, and a wrong old password being
 * refused.
 */
package com.dk527.jxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;
import com.dk527.jxh.tools.CacheUtil;
import com.dk527.jxh.view.ResultDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static com.dk527.jxh.activity.UserCentreTest.centre;
import static com.dk527.jxh.activity.UserCentreTest.main;
import static com.dk527.jxh.activity.UserCentreTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password and the settings, then logout and a wrong old password. */
public class SettingsTest extends AppTest {

    /**
     * Signs up, opens the centre for that phone, taps its settings row and starts the activity
     * that intent names, failing unless it is a SettingActivity. UserCentreTest.main now holds the
     * home activity, which logOut needs.
     */
    static Activity settings() throws Exception {
        String phone = signUp();
        Activity settings = start(tap(centre(phone), R.id.setting_layout));
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /** Fills the change password form and submits it. */
    static Activity changePassword(String oldPassword, String newPassword) throws Exception {
        // Each call goes through settings(), so a new sign-up happens first; the caller passes
        // either that sign-up password or a wrong one.
        Activity change = start(tap(settings(), R.id.change_passwd_layout));
        ((EditText) change.findViewById(R.id.old_passwd_edittext)).setText(oldPassword);
        ((EditText) change.findViewById(R.id.new_passwd_edittext)).setText(newPassword);
        ((EditText) change.findViewById(R.id.asure_new_passwd_edittext)).setText(newPassword);
        // Both new-password fields get the same value, so the two always match.
        change.findViewById(R.id.submit_button).performClick();
        return change;
    }

    /** Logs out from the settings; returns the screen home then opens. */
    static Activity logOut(Activity settings) throws Exception {
        settings.findViewById(R.id.logout_textview).performClick();
        // Confirms the dialog the logout tap opens; the await below waits for the settings screen
        // to finish after that confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_ios_asure).performClick();
        await(settings::isFinishing);
        Intent exit = shadowOf(settings).getNextStartedActivity();
        // Robolectric does not deliver the started intent to the running home activity, so the
        // test calls home's onNewIntent by reflection, as the system would; the screen home then
        // starts is returned.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, exit));
        return next(main);
    }

    @Test
    public void thePasswordIsChangedFromTheSettings() throws Exception {
        Activity change = changePassword(PASSWORD, "secret2");
        // The change counts as accepted when its screen finishes and the latest dialog is a
        // ResultDialog.
        await(change::isFinishing);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
    }

    @Test
    public void settingsClearTheCacheOpenTheFaqAndLogOut() throws Exception {
        // A 2048-byte file in the cache directory makes the shown cache size nonzero; after
        // clearing, both the label "0" and the file's absence are checked.
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page");
        FileOutputStream cached = new FileOutputStream(page);
        cached.write(new byte[2048]);
        cached.close();
        Activity settings = settings();
        // The pattern needs a first digit from 1 to 9 and a KB unit: "2KB" and "2.00KB" match,
        // "0KB" does not.
        assertTrue(text(settings, R.id.cache_textview).matches("[1-9][0-9.]*KB"));
        settings.findViewById(R.id.clear_cache_layout).performClick();
        // Polls until the label reads exactly "0", with no unit after it.
        await(() -> "0".equals(text(settings, R.id.cache_textview)));
        assertFalse(page.exists());
        // tap returns the intent without starting it, so only its target class is compared.
        assertEquals(WebViewActivity.class.getName(), tap(settings, R.id.question_layout).getComponent().getClassName());
        // Logging out ends on the login screen.
        assertTrue(logOut(settings) instanceof LoginActivity);
    }

    @Test
    public void logoutClearsTheSavedSessionAndAWrongOldPasswordIsRefused() throws Exception {
        Activity settings = settings();
        // After sign-up each of these four cache keys must hold a non-empty value, and after
        // logout each must read back as the default "".
        String[] session = {"ACCOUNT", "PASSWD", "token", "JSESSIONID"};
        for (String key : session) assertFalse(key, CacheUtil.getString(key, "").isEmpty());
        logOut(settings);
        for (String key : session) assertEquals(key, "", CacheUtil.getString(key, ""));
        // changePassword signs up again, so a session exists before the wrong old password is
        // sent.
        Activity change = changePassword("wrong-1", "secret2");
        // The test takes a non-empty submit label as the reply having been handled; after that,
        // neither a ResultDialog nor a finishing screen may appear.
        await(() -> text(change, R.id.submit_button).length() > 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ResultDialog);
        assertFalse(change.isFinishing());
    }
}
