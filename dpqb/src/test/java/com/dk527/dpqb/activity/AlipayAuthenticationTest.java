/*
 * Takes a signed-up user who has passed the real-name check from the Mine page into the
 * authentication centre. From there the Alipay row opens its form, and the test waits for the form
 * to finish and checks the upload result dialog. A reopened centre must then show the row as
 * verified and open the result screen instead of the form.
 */
package com.dk527.dpqb.activity;

import android.app.Activity;
import android.widget.TextView;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The Alipay check from the authentication centre. */
public class AlipayAuthenticationTest extends AppTest {

    @Test
    public void moxieRunAndResultShown() throws Exception {
        signUp();
        passRealName();
        Activity mine = openMine();
        Activity centre = openCentre(mine);
        assertEquals("未认证", ((TextView) centre.findViewById(R.id.alipay_status_textview)).getText().toString());
        centre.findViewById(R.id.alipay_layout).performClick();
        Activity form = next(centre);
        // The form closes itself when its run ends, and the result dialog is read only after that.
        await(form::isFinishing);
        assertEquals("上传成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_result_text)).getText().toString());

        // The reopened centre first shows the Mine page's (older) states, then its own answer.
        Activity reopened = openCentre(mine);
        await(() -> "已认证".equals(text(reopened, R.id.alipay_status_textview)));
        // Once the row is verified, the same tap opens the result screen and not the form.
        reopened.findViewById(R.id.alipay_layout).performClick();
        Activity result = next(reopened);
        await(() -> "支付宝认证成功".equals(((TextView) result.findViewById(R.id.status_textview)).getText().toString()));
    }
}
