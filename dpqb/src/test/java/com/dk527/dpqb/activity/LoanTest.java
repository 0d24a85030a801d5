/*
 * Drives the Loan tab against the test server, using users prepared by AppTest. It covers the
 * credit and the carousel, the emergency-contacts form, applying for and signing a loan, the loan
 * list with pull-to-refresh, and the refusals. The helpers supply input Robolectric cannot: drag
 * sends a down-move-up touch and relation scrolls the wheel dialog. pick answers the contact
 * picker with a URI served by the Contacts provider, and takeLoan books a loan directly through
 * SyncHelper. loanTab reaches the tab and waits for the user's limit, and each test uses it before
 * reading any amounts.
 */
package com.dk527.dpqb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.server.SyncHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Loan tab, emergency contacts, applying for a loan, my loans; then their rules. */
public class LoanTest extends AppTest {

    @Test
    public void loanTabShowsTheCreditAndItsCarouselAndBorrowOpensTheLoan() throws Exception {
        passChecks(signUp());
        Activity main = loanTab();
        // The signed-up user's credit is 5000.00 with nothing borrowed, so all of it is still
        // left.
        assertEquals("5000.00", text(main, R.id.limit_textview));
        assertEquals("0.00", text(main, R.id.limit_has_loan_textview));
        assertEquals("5000.00", text(main, R.id.limit_remanent_textview));
        // The carousel's items come with their own answer, and it turns its pages by itself: tap the first.
        ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollpagerview)).getChildAt(0);
        // The adapter holds no pages until the carousel's own request answers; two are expected.
        await(() -> carousel.getAdapter().getCount() == 2);
        carousel.setCurrentItem(0);
        // A drag that starts and ends at x 100 is a tap on the current page; with the first page
        // set, it opens the authentication centre.
        drag(main.findViewById(R.id.rollpagerview), 100, 100);
        assertTrue(next(main) instanceof AuthenticationActivity);
        main.findViewById(R.id.loan_button).performClick();
        assertTrue(next(main) instanceof LoanActivity);
    }

    @Test
    public void emergencyContactsAreSentAndTheLoanOpens() throws Exception {
        // With the authentications passed, the borrow tap opens the emergency-contacts form first.
        passAuthentications(signUp());
        Activity main = loanTab();
        main.findViewById(R.id.loan_button).performClick();
        Activity connect = next(main);
        // The second phone comes from contact 2, so it differs from the first, and the form
        // accepts both.
        fillContacts(connect, 2);
        connect.findViewById(R.id.next_button).performClick();
        assertTrue(next(connect) instanceof LoanActivity);
        // After moving on, the form still shows the relation chosen at wheel index 2 and the
        // number 13800138002 picked for contact 2.
        assertEquals("亲属", text(connect, R.id.connect_two_relationship_textview));
        assertEquals("13800138002", text(connect, R.id.connect_two_telephone_textview));
    }

    @Test
    public void aLoanIsAppliedForSignedAndSubmitted() throws Exception {
        passChecks(signUp());
        Activity main = loanTab();
        main.findViewById(R.id.loan_button).performClick();
        Activity loan = next(main);
        // The submit button is enabled only once the loan screen's data has arrived, so the
        // amounts are read after that.
        await(() -> loan.findViewById(R.id.submit_button).isEnabled());
        assertEquals("2500.00", text(loan, R.id.loan_money_textview));
        // Dragging left from x 400 to x 340 raises the amount from 2500.00 to 3000.00. At 0.05% a
        // day the interest is 3000 × 0.0005 = 1.50 a day, and 10.50 is seven of those. The
        // management fee is also 10.50, so 3000 − 10.50 − 10.50 = 2979.00 is paid out.
        drag(loan.findViewById(R.id.rulerView), 400, 340);
        assertEquals("3000.00", text(loan, R.id.loan_money_textview));
        assertEquals("(0.05%/天)", text(loan, R.id.interest_percent_textview));
        assertEquals("10.50元", text(loan, R.id.interest_money_textview));
        assertEquals("10.50元", text(loan, R.id.manager_money_textview));
        assertEquals("2979.00元", text(loan, R.id.reality_money_textview));
        assertEquals("中国工商银行(5679)", text(loan, R.id.card_textview));
        loan.findViewById(R.id.submit_button).performClick();
        Activity protocol = next(loan);
        // The agreement screen loads the borrowing agreement page in its WebView.
        assertEquals("https://app.example/static/borrow.html", shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl());
        protocol.findViewById(R.id.agree_button).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        View pad = sign.findViewById(R.id.dialog_drawview);
        // The drag is sent only after the pad is laid out with a width.
        await(() -> pad.getWidth() > 0);
        // The signature is a single stroke from x 20 to x 200.
        drag(pad, 20, 200);
        // A failed upload of the signature is told; confirming again submits the loan.
        System.setProperty("oss.url", server.url() + "refused/");
        sign.findViewById(R.id.dialog_asure_button).performClick();
        // The result dialog's text view appears only once the upload has been answered.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_result_text) != null);
        System.setProperty("oss.url", server.url() + "oss/");
        assertEquals("上传失败", RealNameTest.dialogText());
        sign.findViewById(R.id.dialog_asure_button).performClick();
        Activity succeed = next(protocol);
        assertTrue(succeed instanceof LoanSucceedActivity);
        main = next(succeed);
        assertTrue(main instanceof MainActivity);
        TextView left = (TextView) main.findViewById(R.id.limit_remanent_textview);
        // After the 3000.00 loan, 5000.00 − 3000.00 = 2000.00 of credit remains.
        await(() -> left.getText().toString().equals("2000.00"));
    }

    @Test
    public void myLoansRefreshAndOpenTheirDetail() throws Exception {
        passChecks(signUp());
        // Amounts are in fen: 300000 is 3000.00, and 100000 below is 1000.00.
        takeLoan(300000);
        Activity main = loanTab();
        main.findViewById(R.id.see_all_layout).performClick();
        Activity orders = next(main);
        ListView list = (ListView) orders.findViewById(R.id.order_listview);
        // Only the first loan is listed here; the second is taken afterwards, so only the refresh
        // can show it.
        await(() -> list.getChildCount() == 1);
        takeLoan(100000);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) orders.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A pull from y 20 to y 600 in 40-pixel steps, all stamped with one time, triggers the
        // refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // Robolectric draws no frame, so the spinner's animation never ends by itself: end it as a frame would.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The call goes to the layout's child 1. Without it, isRefreshing would stay true and the
        // wait below would run out.
        end.invoke(swipe.getChildAt(1));
        await(() -> list.getChildCount() == 2 && !swipe.isRefreshing());
        // The newer 1000.00 loan is listed first, and the 3000.00 loan in row 1 is the one whose
        // detail is opened below.
        assertEquals("1000.00", ((TextView) list.getChildAt(0).findViewById(R.id.money_textview)).getText().toString());
        // A paid-out loan's row names its repayment date once.
        View row = list.getChildAt(0);
        // The label and date together must read the label, two spaces and exactly one yyyy-MM-dd
        // date; a repeated or missing date breaks the match.
        assertTrue((text(row, R.id.repayment_date_content) + text(row, R.id.repayment_date_textview)).matches("还款日期  \\d{4}-\\d\\d-\\d\\d"));
        list.getChildAt(1).findViewById(R.id.item_layout).performClick();
        Activity detail = next(orders);
        assertEquals("3000.00", text(detail, R.id.loan_money_textview));
        assertEquals("已放款", text(detail, R.id.status_textview));
        // The charges are 21.00, twice the 10.50 the loan screen showed for a 3000.00 loan.
        await(() -> text(detail, R.id.handling_charges_textview).equals("21.00元"));
    }

    @Test
    public void anAmountOverTheCreditLeftTheSamePhoneTwiceAndALoanBeforeTheChecksAreRefused() throws Exception {
        passChecks(signUp());
        takeLoan(300000);
        Activity main = loanTab();
        main.findViewById(R.id.loan_button).performClick();
        Activity loan = next(main);
        await(() -> loan.findViewById(R.id.submit_button).isEnabled());
        // Dragging left raises the amount, but a drag of 4400 px stops at the 2000.00 still
        // available after the 3000.00 loan.
        drag(loan.findViewById(R.id.rulerView), 400, -4000);
        assertEquals("2000.00", text(loan, R.id.loan_money_textview));

        passAuthentications(signUp());
        main = loanTab();
        main.findViewById(R.id.loan_button).performClick();
        Activity connect = next(main);
        // Picking contact 1 for both rows makes both phones 13800138001, so the next tap is
        // refused with a toast and starts nothing.
        fillContacts(connect, 1);
        connect.findViewById(R.id.next_button).performClick();
        assertEquals("紧急联系人电话不能相同", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(connect).getNextStartedActivity());

        // A new user with no checks passed gets a dialog on borrowing, and its confirm opens the
        // authentication centre with real name unverified.
        signUp();
        main = loanTab();
        main.findViewById(R.id.loan_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先完成认证", ((TextView) dialog.findViewById(R.id.view_ios_text)).getText().toString());
        dialog.findViewById(R.id.view_ios_asure).performClick();
        Activity centre = next(main);
        assertTrue(centre instanceof AuthenticationActivity);
        await(() -> text(centre, R.id.real_name_status_textview).equals("未认证"));
    }

    /** Home from the launcher, on the Loan tab once the user is in. */
    private static Activity loanTab() throws Exception {
        Activity main = next(launch());
        main.findViewById(R.id.loan_layout).performClick();
        // The limit reads 0.00 until the user's credit has arrived.
        await(() -> !text(main, R.id.limit_textview).equals("0.00"));
        return main;
    }

    /** Two contacts named, related and picked from the phone's contacts (the second is contact number two). */
    private static void fillContacts(Activity connect, long second) throws Exception {
        // Registers the Contacts provider under the contacts authority, so the form's queries for
        // a picked contact reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ((EditText) connect.findViewById(R.id.connect_one_name_edittext)).setText("李四");
        ((EditText) connect.findViewById(R.id.connect_two_name_edittext)).setText("王五");
        relation(connect, R.id.connect_one_relationship_layout, 0);
        relation(connect, R.id.connect_two_relationship_layout, 2);
        pick(connect, R.id.connect_one_telephone_layout, 1);
        pick(connect, R.id.connect_two_telephone_layout, second);
        assertTrue(connect.findViewById(R.id.next_button).isEnabled());
    }

    private static void relation(Activity connect, int row, int index) throws Exception {
        connect.findViewById(row).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        View view = wheel.findViewById(R.id.wheelview);
        await(() -> view.getHeight() > 0);
        // Each wheel item is taken as a third of the view's height, so indexes 0, 1 and 2 scroll
        // by 0, h/3 and 2h/3 before the confirm picks that item.
        view.scrollTo(0, index * view.getHeight() / 3);
        wheel.findViewById(R.id.dialog_asure_textview).performClick();
    }

    private static void pick(Activity connect, int row, long contact) {
        connect.findViewById(row).performClick();
        // Answers the picker's intent the way the system would, with a contacts URI whose last
        // segment is the contact number.
        shadowOf(connect).receiveResult(shadowOf(connect).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact)));
    }

    private static void takeLoan(long fen) throws Exception {
        // An array lets the anonymous handler set the flag. Only LOAN_SUCCEED sets it true; any
        // other message leaves it false, and the wait runs out.
        boolean[] done = {false};
        SyncHelper.loan(fen, "signature", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = msg.what == HandlerConstant.LOAN_SUCCEED;
            }
        });
        await(() -> done[0]);
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events share one time and y 20. Equal fromX and toX make a tap, while
        // different ones make a single horizontal drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    /** The phone's contacts: contact n has the number 1380013800n. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query without a selection asks for the contact itself and gets one row: the id
            // from the URI's last segment and a phone flag of 1. A query with a selection asks for
            // the phone and gets 1380013800 followed by every digit in the selection. For example,
            // a selection naming contact 2 gives 13800138002.
            MatrixCursor cursor = new MatrixCursor(selection == null ? new String[]{"_id", "has_phone_number"} : new String[]{"data1"});
            cursor.addRow(selection == null ? new Object[]{uri.getLastPathSegment(), 1} : new Object[]{"1380013800" + selection.replaceAll("\\D", "")});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it keeps no data of its own.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
