/*
 * Drives the account screens through their views against the LenderServer that AppTest starts. It
 * covers registering, logging in, resetting a password, the refusal toasts, the disabled login
 * button and the renewal of a lost session. loginScreen clears the saved account, so each path
 * reaches the login screen from home through the borrow button and its confirmation dialog.
 * phoneAndCode reads the SMS code from the console output that AppTest collects. Accounts needed
 * up front come from signUp, which registers through SyncHelper instead of the screens.
 */
package com.dk527.jxh.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;
import com.dk527.jxh.tools.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Register, log in (and the automatic re-login), forgotten password. */
public class AccountTest extends AppTest {

    /** The login screen as a user without a saved account reaches it: home, borrow, confirm. */
    private static Activity loginScreen() throws Exception {
        // Empty token, account, password and session leave no saved user. IS_FIRST_OPEN is false,
        // as signUp also saves it.
        CacheUtil.putString("token", "");
        CacheUtil.putString("ACCOUNT", "");
        CacheUtil.putString("PASSWD", "");
        CacheUtil.putString("JSESSIONID", "");
        CacheUtil.putBoolean("IS_FIRST_OPEN", false);
        Activity home = next(launch());
        home.findViewById(R.id.loan_button).performClick();
        // The borrow button opens a dialog, and its confirm button is what starts the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_ios_asure).performClick();
        return next(home);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for the code and types what the server sent (or, wrong, with its first digit changed). */
    private static void phoneAndCode(Activity screen, String phone, boolean wrong) throws Exception {
        type(screen, R.id.telephone_edittext, phone);
        screen.findViewById(R.id.send_code_textview).performClick();
        // The code is read only after the success toast appears, by which point the server has
        // printed it.
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = smsCode(phone);
        // A wrong code changes only the first digit: 1 becomes 2 and any other digit becomes 1, so
        // 482913 turns into 182913 and always differs from the code sent.
        type(screen, R.id.code_edittext, wrong ? (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1) : sent);
    }

    private static Activity register(boolean wrongCode) throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.register_textview).performClick();
        Activity register = next(login);
        phoneAndCode(register, newPhone(), wrongCode);
        type(register, R.id.passwd_edittext, PASSWORD);
        type(register, R.id.asure_passwd_edittext, PASSWORD);
        register.findViewById(R.id.register_button).performClick();
        return register;
    }

    private static Activity logIn(Activity login, String phone, String password) {
        type(login, R.id.telephone_edittext, phone);
        type(login, R.id.passwd_edittext, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        // A successful registration moves on to the login screen.
        assertTrue(next(register(false)) instanceof LoginActivity);
    }

    @Test
    public void logInSavesAccountAndToken() throws Exception {
        String phone = signUp();
        // loginScreen has cleared what signUp saved, so the values checked below must come from
        // the login screen itself.
        Activity login = logIn(loginScreen(), phone, PASSWORD);
        assertTrue(next(login) instanceof MainActivity);
        assertEquals(phone, CacheUtil.getString("ACCOUNT", ""));
        assertEquals(PASSWORD, CacheUtil.getString("PASSWD", ""));
        assertFalse(CacheUtil.getString("token", "").isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = signUp();
        Activity login = loginScreen();
        login.findViewById(R.id.forget_passwd_textview).performClick();
        Activity forget = next(login);
        phoneAndCode(forget, phone, false);
        type(forget, R.id.passwd_edittext, "newpass1");
        type(forget, R.id.asure_passwd_edittext, "newpass1");
        forget.findViewById(R.id.submit_button).performClick();
        // After the reset the app returns to the login screen, where the new password must be
        // accepted.
        assertTrue(next(logIn(next(forget), phone, "newpass1")) instanceof MainActivity);
    }

    @Test
    public void refusalsShowTheServersMessageAndAnInvalidPhoneKeepsLoginDisabled() throws Exception {
        // register(true) submits a code that differs from the one sent.
        register(true);
        await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        String phone = signUp();
        Activity login = logIn(loginScreen(), phone, "wrong-password");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Seven digits is not a valid phone. The agreement is tapped twice, so only the phone
        // number is left to keep the button disabled.
        type(login, R.id.telephone_edittext, "1234567");
        login.findViewById(R.id.agree_user_protocol_imageview).performClick();
        login.findViewById(R.id.agree_user_protocol_imageview).performClick();
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void typingAfterDecliningTheAgreementKeepsLoginDisabled() throws Exception {
        Activity login = loginScreen();
        // A single tap declines the agreement, so a valid phone and password typed afterwards must
        // not enable login.
        login.findViewById(R.id.agree_user_protocol_imageview).performClick();
        type(login, R.id.telephone_edittext, newPhone());
        type(login, R.id.passwd_edittext, PASSWORD);
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void aSessionTheServerLostIsRenewedWithTheSavedAccount() throws Exception {
        signUp();
        Activity home = next(launch());
        TextView limit = (TextView) home.findViewById(R.id.limit_textview);
        await(() -> !"0.00".contentEquals(limit.getText())); // the Loan tab has its user
        CacheUtil.putString("JSESSIONID", "lost"); // a session the server does not know: it answers 1000
        home.findViewById(R.id.loan_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_ios_asure).performClick();
        // Entering the started screen is what sets off the session check; the renewal toast and
        // the new session id are what get asserted.
        next(home);
        await(() -> ShadowToast.showedToast("自动登录成功"));
        assertNotEquals("lost", CacheUtil.getString("JSESSIONID", ""));
    }
}
