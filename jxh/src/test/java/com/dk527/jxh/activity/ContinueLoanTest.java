/*
 * Checks the renewal screen for a 1000.00 yuan loan whose term has been made to end now, opened
 * with the renewal button on the Repayment tab. The screen must show a 7.00 yuan fee, today's
 * date, and a period from today to seven days later. The test then tries three payments. The card
 * path answers with a failure toast. The payment screen's own result reads as cancelled. An
 * explicit success result shows the renewed dialog and the success screen.
 */
package com.dk527.jxh.activity;

import android.app.Activity;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dk527.jxh.activity.RepaymentTest.open;
import static com.dk527.jxh.activity.RepaymentTest.payByAlipay;
import static com.dk527.jxh.activity.RepaymentTest.resultText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Renewing a loan that is due, from the Repayment tab; the payment answers unpaid; paid by the test, it says renewed. */
public class ContinueLoanTest extends AppTest {

    @Test
    public void renewalShowsFeeAndDatesAndPayingEndsUnpaid() throws Exception {
        Activity renew = open(R.id.continue_button, true);
        assertTrue(renew instanceof ContinueLoanActivity);
        await(() -> text(renew, R.id.repayment_money_textview).equals("7.00 元"));
        long now = System.currentTimeMillis();
        assertEquals(TimeUtils.millis2String(now, "yyyy-MM-dd"), text(renew, R.id.apply_date_textview));
        // Seven days in milliseconds is 7 × 86400000 = 604800000, added to the same now used for
        // the apply date.
        assertEquals(TimeUtils.millis2String(now, "yyyy-MM-dd") + "至" + TimeUtils.millis2String(now + 7 * 86400000L, "yyyy-MM-dd"),
                text(renew, R.id.continue_date_textview));
        assertEquals("1000.00 元", text(renew, R.id.loan_money_textview));
        assertEquals("7.00 元", text(renew, R.id.handling_charges_textview));
        assertEquals("0.00 元", text(renew, R.id.overdue_fine_textview));
        renew.findViewById(R.id.lianlianpay_layout).performClick();
        renew.findViewById(R.id.asure_button).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // With null, the payment screen's own result intent is sent back, and the app answers it
        // with the cancel toast.
        payByAlipay(renew, null);
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        payByAlipay(renew, "success");
        assertEquals("续借成功", resultText());
        assertTrue(next(renew) instanceof RepaymentSucceedActivity);
    }
}
