/*
 * Covers the Repayment tab and repaying a loan. open signs up, passes the checks and borrows
 * 1000.00 yuan, and can move the loan's end time to now by reflection on the server object. It
 * then launches home, opens the Repayment tab, waits for the single row, and clicks the requested
 * button; home is kept in main. payByAlipay chooses the other payment option and waits for the
 * payment activity to be started. It then starts that activity and sends a result back. PaidPayer
 * makes the card path answer paid, which only the test that installs it relies on.
 */
package com.dk527.jxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;
import com.dk527.jxh.fragment.RepaymentFragment;
import com.dk527.jxh.lianlianpay.utils.MobileSecurePayer;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Repayment tab and repaying; the unpaid answer leaves the loan owed, the paid path. */
public class RepaymentTest extends AppTest {

    /** The test's own LianLian answer: paid. */
    @Implements(MobileSecurePayer.class)
    public static class PaidPayer {
        @Implementation
        protected String result(String payInfo) {
            // Without this shadow, the same card-path clicks end in a failure toast, as
            // repaymentTabListsTheLoanAndPayingEndsUnpaid shows.
            return "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}";
        }
    }

    /** The text of the result dialog showing, if one is. */
    static String resultText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // When there is no dialog, or it has no result text view, the method returns null instead
        // of failing.
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.view_result_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Home is kept here so a test can check it is still alive after the success screen closes.
     */
    static Activity main;

    /** Home with one loan of 1000 yuan (due now if asked), on the Repayment tab; the row's button opens its screen. */
    static Activity open(int button, boolean due) throws Exception {
        String phone = signUp();
        passChecks(phone);
        borrow(100000);
        if (due) {
            // The stand-in's record of the loan, as days passing would leave it: its term ends now.
            Object user = ((java.util.Map<?, ?>) field(field(server, "lender"), "users")).get(phone);
            Object loan = ((java.util.List<?>) field(user, "loans")).get(0);
            java.lang.reflect.Field end = loan.getClass().getDeclaredField("endTime");
            end.setAccessible(true);
            // endTime is in seconds, so now / 1000 - 1 puts the end one second in the past.
            end.setLong(loan, System.currentTimeMillis() / 1000 - 1);
        }
        main = next(launch());
        ListView list = (ListView) tab(main, R.id.repayment_layout, RepaymentFragment.class).findViewById(R.id.order_listview);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(button).performClick();
        return next(main);
    }

    /**
     * getDeclaredField looks only at the runtime class itself; a field declared in a superclass
     * throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Pays by Ping++: the payment screen's answer, or the given one, goes back to the screen. */
    static void payByAlipay(Activity activity, String payResult) throws Exception {
        activity.findViewById(R.id.alipay_layout).performClick();
        activity.findViewById(R.id.asure_button).performClick();
        ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result intent, so intents for other activities are
        // passed over until the payment activity's intent arrives. The assignment keeps that
        // intent for use below.
        await(() -> (pay[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && pay[0].intent.getComponent().getClassName().equals(PaymentActivity.class.getName()));
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        Activity payment = start(pay[0].intent);
        // With null, the result the payment activity set for itself is forwarded; otherwise the
        // given string is sent as pay_result.
        Intent result = payResult == null ? shadowOf(payment).getResultIntent() : new Intent().putExtra("pay_result", payResult);
        shadowOf(activity).receiveResult(pay[0].intent, Activity.RESULT_OK, result);
    }

    @Test
    public void repaymentTabListsTheLoanAndPayingEndsUnpaid() throws Exception {
        Activity repay = open(R.id.repayment_button, false);
        assertTrue(repay instanceof RepaymentActivity);
        await(() -> text(repay, R.id.repayment_money_textview).equals("1000.00 元"));
        assertEquals("1000.00 元", text(repay, R.id.loan_money_textview));
        assertEquals("0.00 元", text(repay, R.id.handling_charges_textview));
        repay.findViewById(R.id.lianlianpay_layout).performClick();
        repay.findViewById(R.id.asure_button).performClick();
        // Without PaidPayer, the card path ends in the failure toast.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payByAlipay(repay, null);
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancel, the repay screen stays open.
        assertFalse(repay.isFinishing());

        // A new home still shows the loan as owed. The total is 1000.00 across one loan, none
        // overdue, and the last repayment date is seven days from today.
        View home = tab(next(launch()), R.id.repayment_layout, RepaymentFragment.class);
        await(() -> text(home, R.id.total_loan_textview).equals("1000.00"));
        assertEquals("1", text(home, R.id.loan_number_textview));
        assertEquals("0", text(home, R.id.overdue_number_textview));
        assertEquals(TimeUtils.millis2String(System.currentTimeMillis() + 7 * 86400000L, "yyyy-MM-dd"),
                text(home, R.id.last_repayment_date_textview));
        ListView list = (ListView) home.findViewById(R.id.order_listview);
        await(() -> list.getChildCount() == 1);
        assertEquals("1000.00元", text(list.getChildAt(0), R.id.repayment_money_textview));
        assertEquals("6", text(list.getChildAt(0), R.id.date_limit_textview));
    }

    @Test
    @Config(shadows = PaidPayer.class)
    public void paidResultsShowTheSuccessScreenWhichReturnsHome() throws Exception {
        Activity repay = open(R.id.repayment_button, false);
        await(() -> text(repay, R.id.repayment_money_textview).equals("1000.00 元"));
        repay.findViewById(R.id.lianlianpay_layout).performClick();
        repay.findViewById(R.id.asure_button).performClick();
        // With PaidPayer, the card payment opens the success screen and closes the repay screen.
        Activity succeed = next(repay);
        assertTrue(repay.isFinishing());
        assertEquals("支付成功，您的还款申请已提交", text(succeed, R.id.tvInfo1));
        assertEquals("支付金额1000.00 元", text(succeed, R.id.tvMoney));
        succeed.findViewById(R.id.asure_button).performClick();
        assertTrue(succeed.isFinishing());
        // Closing the success screen leaves the home kept by open alive.
        assertFalse(main.isFinishing());

        // open signs up a new user, so this is a second, separate 1000.00 loan, paid this time
        // through payByAlipay.
        Activity again = open(R.id.repayment_button, false);
        await(() -> text(again, R.id.repayment_money_textview).equals("1000.00 元"));
        payByAlipay(again, "success");
        assertTrue(next(again) instanceof RepaymentSucceedActivity);
    }
}
