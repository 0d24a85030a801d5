/*
 * Collects a cardholder name, telephone number and card number, then submits them for bank card
 * verification in two network steps chained through the shared handler. A click starts the
 * button's loading state, which fetches the current card verification record. onHandleReceive then
 * sends the form together with that record's id. Success shows a result dialog, closes this screen
 * and opens CardAuthenticationResultActivity; either failure only stops the loading state.
 */
package com.dk527.jxh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.CardAuthentication;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.view.LoadingButton;

public class CardAuthenticationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private LinearLayout backLayout;
    private EditText nameEditText;
    private EditText cardCodeEditText;
    private EditText telephoneEditText;
    private LoadingButton submitButton;

    /**
     * Set from the "item" intent extra; it stays null when the extra is absent, and then no field
     * is pre-filled.
     */
    private UserItem user;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){
            //提交失败
            case HandlerConstant.SUBMIT_CARD_AUTHENTICATION_FAILED:
                submitButton.finishLoading();
                break;
            //提交成功
            case HandlerConstant.SUBMIT_CARD_AUTHENTICATION_SUCCEED:
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "提交成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                // Calling finish() before startActivity still launches the result
                                // screen, and since this form is finished, going back from there
                                // does not return to it.
                                finish();
                                startActivity(new Intent(CardAuthenticationActivity.this, CardAuthenticationResultActivity.class));
                            }
                        });
                    }
                });
                break;
            //获取银行卡认证信息成功，随后提交
            case HandlerConstant.GET_CARD_AUTHENTICATION_SUCCEED:
                // The id comes from the record fetched in the first step, while the three values
                // are read from the fields when the response arrives, so edits made during loading
                // are included.
                submit( ((CardAuthentication)msg.obj).getId()+"",
                        nameEditText.getText().toString(),
                        telephoneEditText.getText().toString(),
                        cardCodeEditText.getText().toString());
                break;
            //获取银行卡认证信息失败
            case HandlerConstant.GET_CARD_AUTHENTICATION_FAILED:
                submitButton.finishLoading();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_authentication);
        // initData must run before initView, because initView reads user to pre-fill the fields.
        initData();
        initView();
    }

    private void initData(){
        Intent intent = getIntent();
        if(null != intent){
            user = (UserItem) intent.getSerializableExtra("item");
        }
    }

    private void initView(){
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        nameEditText = (EditText)findViewById(R.id.name_edittext);
        telephoneEditText = (EditText)findViewById(R.id.telephone_edittext);
        cardCodeEditText = (EditText)findViewById(R.id.card_code_edittext);
        submitButton = (LoadingButton)findViewById(R.id.submit_button);

        // One listener serves all three fields, and afterTextChanged re-checks every field
        // whichever one changed.
        nameEditText.addTextChangedListener(this);
        telephoneEditText.addTextChangedListener(this);
        cardCodeEditText.addTextChangedListener(this);

        if(null != user){
            nameEditText.setText(user.getRealNameAuthentication().getName());
            telephoneEditText.setText(user.getTelephone());
            cardCodeEditText.requestFocus();
        }

        // This runs after the pre-fill, whose setText calls already fired afterTextChanged, so the
        // button always starts disabled; with name and telephone pre-filled it becomes enabled as
        // soon as a non-blank card number is typed.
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

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty: a name of three spaces keeps the
        // button at half opacity and disabled.
        if(nameEditText.getText().toString().trim().length() == 0
                || telephoneEditText.getText().toString().trim().length() == 0
                || cardCodeEditText.getText().toString().trim().length() == 0){
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }else{
            submitButton.setAlpha(1.0f);
            submitButton.setEnabled(true);
        }
    }

    private void submit(String id, String name, String telephone, String code){
        // Reorders the arguments so the card number comes before the telephone number in the
        // SyncHelper call; the outcome comes back to handler as SUBMIT_CARD_AUTHENTICATION_SUCCEED
        // or SUBMIT_CARD_AUTHENTICATION_FAILED.
        SyncHelper.submitCardAuthentication(id, name, code, telephone, handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button:
                submitButton.startLoading(new LoadingButton.OnStartListener() {
                    @Override
                    public void onStart() {
                        // The fetch starts only once the loading animation has begun, and its
                        // result goes to onHandleReceive, which continues with submit.
                        SyncHelper.getCardAuthentication(handler);
                    }
                });
                break;
        }
    }
}
