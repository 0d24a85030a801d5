/*
 * Checks the authentication centre's four status rows and what tapping each row opens. It does
 * this first for a new user, then again after every check has been passed through SyncHelper.
 * centre builds the activity with an ActivityController rather than next, so the test can pause
 * and resume the same instance and wait for the new states. tap reports the screen a row starts,
 * or null when the row starts none.
 */
package com.dk527.jxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The authentication centre (the Alipay state shown, no Alipay form in jxh), from the avatar on the Loan tab and the personal centre. */
public class AuthenticationTest extends AppTest {

    /** The centre of the signed-up user, reached from the app's start, its states shown. */
    static ActivityController<AuthenticationActivity> centre() throws Exception {
        Activity mine = openMine();
        mine.findViewById(R.id.authentication_layout).performClick();
        // Built from the intent the Mine page started and kept as a controller for the later pause
        // and resume.
        ActivityController<AuthenticationActivity> centre = Robolectric.buildActivity(AuthenticationActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        // A non-empty card row state is taken as the sign that the states have been shown.
        await(() -> state(centre.get(), R.id.card_status_textview).length() > 0);
        return centre;
    }

    static String state(Activity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the class of the screen it opens (null: none). */
    static Class<?> tap(Activity centre, int row) {
        centre.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what that
        // tap started.
        Intent next = shadowOf(centre).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of being reported as no screen.
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowsShowTheStatesAndOpenFormsThenResults() throws Exception {
        String phone = signUp();
        ActivityController<AuthenticationActivity> controller = centre();
        Activity centre = controller.get();
        for (int id : new int[]{R.id.real_name_status_textview, R.id.card_status_textview, R.id.operator_status_textview, R.id.alipay_status_textview})
            assertEquals("未认证", state(centre, id));
        assertEquals(RealNameAuthenticationActivity.class, tap(centre, R.id.real_name_layout));
        // Before the real-name check is passed, the card row opens nothing and shows a toast
        // instead.
        assertNull(tap(centre, R.id.card_layout));
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());

        passChecks(phone);
        // Pausing and resuming brings the centre back to the foreground so that it shows the
        // states reached by passChecks.
        controller.pause().resume();
        await(() -> state(centre, R.id.card_status_textview).equals("已认证"));
        for (int id : new int[]{R.id.real_name_status_textview, R.id.operator_status_textview})
            assertEquals("已认证", state(centre, id));
        assertEquals("未认证", state(centre, R.id.alipay_status_textview));
        // Once the real-name check has passed, its row opens nothing, while the card and operator
        // rows open their result screens.
        assertNull(tap(centre, R.id.real_name_layout));
        assertEquals(CardAuthenticationResultActivity.class, tap(centre, R.id.card_layout));
        assertEquals(OperatorAuthenticationResultActivity.class, tap(centre, R.id.operator_layout));
    }
}
