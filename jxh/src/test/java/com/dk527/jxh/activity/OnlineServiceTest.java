/*
 * From the carrier check's result screen, opened out of the authentication centre after all checks
 * pass, the test taps the two help rows. It inspects the intent each tap starts. The chat row must
 * target the chat SDK's activity, and the phone row must be a dial intent.
 */
package com.dk527.jxh.activity;

import android.app.Activity;
import android.content.Intent;

import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;
import com.meiqia.meiqiasdk.util.MQChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Online chat and phone service from a result screen's help rows. */
public class OnlineServiceTest extends AppTest {

    @Test
    public void chatAndPhoneFromTheHelpRows() throws Exception {
        passChecks(signUp());
        Activity mine = openMine();
        Activity centre = openCentre(mine);
        centre.findViewById(R.id.operator_layout).performClick();
        Activity result = next(centre);
        result.findViewById(R.id.online_service_layout).performClick();
        assertEquals(MQChatActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.telephone_service_layout).performClick();
        assertDials(shadowOf(result).getNextStartedActivity());
    }

    private static void assertDials(Intent intent) {
        // The action is dial rather than call, so the number only goes into the dialer; the tel:
        // URI must match exactly.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:400-000-0000", intent.getDataString());
    }
}
