/*
 * Bank card authentication form. Name and telephone can be prefilled from a user passed in the
 * intent, and the submit button stays dimmed and disabled until all three fields hold non-blank
 * text. Submitting chains two requests through the shared handler: first the current card
 * authentication record is fetched for its id, then the form is sent with that id. Success shows a
 * dialog and replaces this screen with the card result screen, while either failure only stops the
 * button's loading state.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.CardAuthentication;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.view.LoadingButton;

/**
 * 银行卡认证
 */
public class CardAuthenticationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * User passed under the "item" extra. It is null when the screen is opened without it, in
     * which case nothing is prefilled.
     */
    private UserItem user;

    private LinearLayout backLayout;

    private LoadingButton submitButton;

    private EditText nameEditText, telephoneEditText, cardCodeEditText;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            // Second step of a submit: the fetched record supplies the id. The form's text is read
            // now, after the fetch, rather than at click time.
            case HandlerConstant.GET_CARD_AUTHENTICATION_SUCCEED: { // 银行卡认证信息已获取
                CardAuthentication authentication = (CardAuthentication) msg.obj;
                submit("" + authentication.getId(), nameEditText.getText().toString(), telephoneEditText.getText().toString(), cardCodeEditText.getText().toString());
                break;
            }
            case HandlerConstant.GET_CARD_AUTHENTICATION_FAILED: {
                submitButton.finishLoading();
                break;
            }

            case HandlerConstant.SUBMIT_CARD_AUTHENTICATION_SUCCEED: { // 提交成功
                // The dialog waits until the button's loading animation has finished. Closing it
                // finishes this form and opens the result screen in its place.
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "提交成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                                startActivity(new Intent(CardAuthenticationActivity.this, CardAuthenticationResultActivity.class));
                            }
                        });
                    }
                });
                break;
            }
            case HandlerConstant.SUBMIT_CARD_AUTHENTICATION_FAILED: {
                submitButton.finishLoading();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_authentication);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Expects a serialized UserItem under this key; a different type stored there would
            // fail the cast.
            user = (UserItem) intent.getSerializableExtra("item");
        }
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        nameEditText = (EditText) findViewById(R.id.name_edittext);
        telephoneEditText = (EditText) findViewById(R.id.telephone_edittext);
        cardCodeEditText = (EditText) findViewById(R.id.card_code_edittext);

        submitButton = (LoadingButton) findViewById(R.id.submit_button);

        nameEditText.addTextChangedListener(this);
        telephoneEditText.addTextChangedListener(this);
        cardCodeEditText.addTextChangedListener(this);

        // Setting the two texts fires afterTextChanged, but the card field is still empty, so the
        // button stays disabled. Focus moves to the card field as the one left to fill.
        if(user != null) {
            nameEditText.setText(user.getRealNameAuthentication().getName());
            telephoneEditText.setText(user.getTelephone());
            cardCodeEditText.requestFocus();
        }

        submitButton.setAlpha(0.5f);
        submitButton.setEnabled(false);

        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by all three fields. Trimmed lengths are checked, so a field holding only spaces, for
     * example "  ", counts as empty and keeps the button at half opacity and disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(nameEditText.getText().toString().trim().length() == 0 || telephoneEditText.getText().toString().trim().length() == 0 || cardCodeEditText.getText().toString().trim().length() == 0) {
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }else {
            submitButton.setAlpha(1.0f);
            submitButton.setEnabled(true);
        }
    }

    /**
     * Reorders the arguments into the code-before-telephone order that
     * SyncHelper.submitCardAuthentication takes.
     */
    private void submit(String id, String name, String telephone, String code) {
        SyncHelper.submitCardAuthentication(id, name, code, telephone, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button: {
                // The fetch starts only once the button has entered its loading state. The actual
                // submit follows later from onHandleReceive.
                submitButton.startLoading(new LoadingButton.OnStartListener() {
                    @Override
                    public void onStart() {
                        SyncHelper.getCardAuthentication(handler);
                    }
                });
                break;
            }
        }
    }

}
