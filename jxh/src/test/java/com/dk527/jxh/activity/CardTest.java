/*
 * Drives the bank-card check through the UI under Robolectric, for a user who has signed up and
 * passed the real-name check. submit types the card number into an open form, clicks submit, and
 * asserts that the form closes and the result screen opens. The test first submits an invalid
 * number and checks the failure title and remark. It then resubmits CARD_NUMBER from the result
 * screen and checks the card details. After each submit the centre is paused and resumed, and the
 * test waits for its card row to show the new state.
 */
package com.dk527.jxh.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bank-card check: form, submit, result screen, resubmit. */
public class CardTest extends AppTest {

    /** Types the card number (and what the form has not filled in), submits, and returns the result screen. */
    static Activity submit(Activity form, String phone, String number) throws Exception {
        // A form opened from the centre arrives with name and phone already filled, as the test
        // asserts, so they are typed only when the name is empty.
        if (text(form, R.id.name_edittext).isEmpty()) {
            ((EditText) form.findViewById(R.id.name_edittext)).setText(NAME);
            ((EditText) form.findViewById(R.id.telephone_edittext)).setText(phone);
        }
        ((EditText) form.findViewById(R.id.card_code_edittext)).setText(number);
        form.findViewById(R.id.submit_button).performClick();
        Activity result = next(form);
        assertTrue(form.isFinishing());
        assertTrue(result instanceof CardAuthenticationResultActivity);
        return result;
    }

    @Test
    public void anInvalidNumberFailsWithTheRemarkThenTheResubmittedCardIsShown() throws Exception {
        String phone = signUp();
        passRealName();
        ActivityController<AuthenticationActivity> centre = AuthenticationTest.centre();
        centre.get().findViewById(R.id.card_layout).performClick();
        Activity form = next(centre.get());
        assertEquals(NAME, text(form, R.id.name_edittext));
        assertEquals(phone, text(form, R.id.telephone_edittext));

        Activity result = submit(form, phone, "6222020200112345670");
        await(() -> text(result, R.id.status_title_textview).equals("银行卡认证失败"));
        assertEquals("银行卡号无效", text(result, R.id.authentication_status_textview));
        // The centre's card row is read only after a pause and resume, which lets the centre
        // refresh its states.
        centre.pause().resume();
        await(() -> AuthenticationTest.state(centre.get(), R.id.card_status_textview).equals("认证不合格"));

        result.findViewById(R.id.submit_button).performClick();
        Activity card = submit(next(result), phone, CARD_NUMBER);
        await(() -> text(card, R.id.bank_name_textview).equals("中国工商银行"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_layout).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.submit_button).getVisibility());
        // substring(15) keeps the card number from index 15 onward; for a 19-digit number that is
        // the last four digits, which the masked code must end with.
        assertTrue(text(card, R.id.bank_code_textview).endsWith(CARD_NUMBER.substring(15)));
        centre.pause().resume();
        await(() -> AuthenticationTest.state(centre.get(), R.id.card_status_textview).equals("已认证"));
    }
}
