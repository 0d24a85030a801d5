/*
 * Collects two emergency contacts, each with a typed name, a relationship picked from a wheel
 * dialog, and a phone chosen from the system contact picker after READ_CONTACTS is granted through
 * AndPermission. Four flags and the two name fields gate the Next button. Each text change,
 * relationship confirm and picked phone calls checkNextEnable. On Next, submit rejects identical
 * phone texts and otherwise uploads both contacts with SyncHelper. A success reply shows a result
 * dialog and then moves to LoanActivity with the same user, and a failure reply shows the returned
 * message.
 */
package com.dk527.jxh.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.server.entity.Contact;
import com.dk527.jxh.view.SingleWheelViewDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects two emergency contacts, each with a name, a relationship and a phone number, then
 * uploads them.
 */
public class LoanConnectActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private LinearLayout connectOneRelationshipLayout;
    private LinearLayout connectOneTelephoneLayout;
    private LinearLayout connectTwoRelationshipLayout;
    private LinearLayout connectTwoTelephoneLayout;

    private TextView connectOneRelationshipTextView;
    private TextView connectOneTelephoneTextView;
    private TextView connectTwoRelationshipTextView;
    private TextView connectTwoTelephoneTextView;

    private Button nextButton;

    private EditText connectOneNameEditText;
    private EditText connectTwoNameEditText;

    /**
     * These flags only ever become true. Once a row's relationship or phone is picked, it counts
     * as chosen even if it is later re-picked.
     */
    private boolean isConnectOneRelationshipSelect;
    private boolean isConnectOneTelephoneSelect;
    private boolean isConnectTwoRelationshipSelect;
    private boolean isConnectTwoTelephoneSelect;

    private ArrayList<String> relationshipList;

    /**
     * Holds the most recently built relationship dialog, so that its own button callbacks can
     * dismiss it.
     */
    private SingleWheelViewDialog dialog;

    /**
     * The user is not changed here. It is only passed on to LoanActivity after a successful
     * upload.
     */
    private UserItem user;

    /**
     * These values serve both as the dialog row type and as the contact picker request code.
     */
    private static final int CONNECT_ONE = 1;
    private static final int CONNECT_TWO = 2;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){
            case HandlerConstant.UPLOAD_EMERGENCY_CONTACTS_SUCCEED:
                // When the result dialog finishes, this screen closes and LoanActivity opens.
                showResultDialog(1, "上传成功", new DialogShowingCallBack() {
                    @Override
                    public void onFinish() {
                        finish();
                        turnToLoanActivity();

                    }
                });
                break;
            case HandlerConstant.UPLOAD_EMERGENCY_CONTACTS_FAILED:
                // The failure payload is shown via String.valueOf, so a null obj displays as
                // "null".
                ToastUtils.showLongToast(String.valueOf(msg.obj));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_connect);
        initData();
        initView();
    }

    private void initData() {
        user = (UserItem) getIntent().getSerializableExtra("item");

        relationshipList = new ArrayList<>();
        // Only these three relationships can be chosen.
        relationshipList.addAll(Arrays.asList("父母", "子女", "亲属"));
    }


    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        connectOneRelationshipLayout = (LinearLayout) findViewById(R.id.connect_one_relationship_layout);
        connectOneTelephoneLayout = (LinearLayout) findViewById(R.id.connect_one_telephone_layout);
        connectTwoRelationshipLayout = (LinearLayout) findViewById(R.id.connect_two_relationship_layout);
        connectTwoTelephoneLayout = (LinearLayout) findViewById(R.id.connect_two_telephone_layout);
        connectOneRelationshipTextView = (TextView) findViewById(R.id.connect_one_relationship_textview);
        connectOneTelephoneTextView = (TextView) findViewById(R.id.connect_one_telephone_textview);
        connectTwoRelationshipTextView = (TextView) findViewById(R.id.connect_two_relationship_textview);
        connectTwoTelephoneTextView = (TextView) findViewById(R.id.connect_two_telephone_textview);

        connectOneNameEditText = (EditText) findViewById(R.id.connect_one_name_edittext);
        connectTwoNameEditText = (EditText) findViewById(R.id.connect_two_name_edittext);

        nextButton = (Button) findViewById(R.id.next_button);

        // Every edit re-checks whether Next may be enabled, so clearing a name disables it again.
        connectOneNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextEnable();
            }
        });

        connectTwoNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextEnable();
            }
        });

        // Next starts disabled, because no row has been filled yet.
        nextButton.setAlpha(0.5f);
        nextButton.setEnabled(false);

        backLayout.setOnClickListener(this);
        connectOneRelationshipLayout.setOnClickListener(this);
        connectOneTelephoneLayout.setOnClickListener(this);
        connectTwoRelationshipLayout.setOnClickListener(this);
        connectTwoTelephoneLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * type selects which contact row the chosen relationship fills.
     */
    private void showRelationshipSelectDialog(final int type){
        // A new dialog replaces the field on each call. The button callbacks dismiss whatever the
        // field holds when they run.
        dialog = new SingleWheelViewDialog.DialogBuilder(this)
                .setOffset(1)
                .setTextSize(20)
                .setWheelTextPadding(0,15,0,15)
                .setWheelTextFocusColor(getResources().getColor(R.color.main_text_color))
                .setWheelTextOutsideColor(getResources().getColor(R.color.light_text_color))
                .setTextColor(getResources().getColor(R.color.main_text_color))
                .setItems(relationshipList)
                .addOnButtonClickListener(new SingleWheelViewDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick(int position, String name) {
                        // A type other than the two row constants leaves the dialog open and
                        // changes nothing.
                        if (type == CONNECT_ONE) {
                            connectOneRelationshipTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                            connectOneRelationshipTextView.setText(name);
                            isConnectOneRelationshipSelect = true;
                            dialog.dismiss();
                            checkNextEnable();
                        }else if (type == CONNECT_TWO){
                            connectTwoRelationshipTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                            connectTwoRelationshipTextView.setText(name);
                            isConnectTwoRelationshipSelect = true;
                            dialog.dismiss();
                            checkNextEnable();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancel only closes the dialog, so any earlier choice and its flag
                        // remain.
                        dialog.dismiss();
                    }
                })
                .create();
    }

    private void selectConnectTelephone(int type){
        //从通讯录选择联系人
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The request code is the row constant, so onActivityResult knows which row to fill.
        startActivityForResult(intent, type);
    }

    /**
     * The cursor must already point at a contacts row. Returns null when the contact has no phone
     * or no phone rows. With several numbers, the loop keeps the last one.
     */
    private String getContactPhone(Cursor cursor) {
        // HAS_PHONE_NUMBER is read as an int, and any value above zero counts as having a phone.
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int hasPhoneNumber = cursor.getInt(phoneColumn);
        String result = null;
        if (hasPhoneNumber > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    result = phone.getString(index);

                }
            }
            // The phone cursor is closed here. The contact cursor passed in is left open for the
            // caller.
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }

    /**
     * Passes the user under "item", the key that LoanActivity.initData reads.
     */
    private void turnToLoanActivity(){
        Intent intent = new Intent(this,LoanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item",user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored.
        switch (requestCode) {
            case CONNECT_ONE:
                // 解析结果
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = data.getData();
                    // 查询所选联系人
                    Cursor cursor = managedQuery(result, null, null, null, null);
                    cursor.moveToFirst();
                    String phone = getContactPhone(cursor);
                    // A contact without a number leaves the row unselected, and Next stays
                    // disabled.
                    if (phone != null) {
                        connectOneTelephoneTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                        connectOneTelephoneTextView.setText(phone);
                        isConnectOneTelephoneSelect = true;
                        checkNextEnable();
                    }else {
                        Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The same handling as row one, but it fills the second contact's phone and flag.
            case CONNECT_TWO:
                // 解析结果
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = data.getData();
                    // 查询所选联系人
                    Cursor cursor = managedQuery(result, null, null, null, null);
                    cursor.moveToFirst();
                    String phone = getContactPhone(cursor);
                    if (phone != null) {
                        connectTwoTelephoneTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                        connectTwoTelephoneTextView.setText(phone);
                        isConnectTwoTelephoneSelect = true;
                        checkNextEnable();
                    }else {
                        Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * This is the only place that enables or disables Next. Because the names are trimmed, a name
     * made only of spaces counts as empty.
     */
    private void checkNextEnable(){
        // All six must hold: both trimmed names non-empty, and both relationships and both phones
        // picked.
        if (connectOneNameEditText.getText().toString().trim().length()==0||connectTwoNameEditText.getText().toString().trim().length()==0||!isConnectOneRelationshipSelect || !isConnectOneTelephoneSelect || !isConnectTwoRelationshipSelect || !isConnectTwoTelephoneSelect){
            nextButton.setAlpha(0.5f);
            nextButton.setEnabled(false);
        }else {
            nextButton.setAlpha(1.0f);
            nextButton.setEnabled(true);
        }
    }

    private void submit() {
        // The phones are compared as displayed strings. Only exactly equal text counts as the same
        // number.
        if (connectOneTelephoneTextView.getText().toString().equals(connectTwoTelephoneTextView.getText().toString())){
            ToastUtils.showShortToast("紧急联系人电话不能相同");
        }else {
            // Each Contact receives the typed name, the displayed phone and the relationship text,
            // in that order. Contact one goes first.
            List<Contact> list = new ArrayList<>();
            // Names are sent as typed, untrimmed.
            list.add(new Contact(connectOneNameEditText.getText().toString(), connectOneTelephoneTextView.getText().toString(), connectOneRelationshipTextView.getText().toString()));
            list.add(new Contact(connectTwoNameEditText.getText().toString(), connectTwoTelephoneTextView.getText().toString(), connectTwoRelationshipTextView.getText().toString()));
            // The outcome comes back to onHandleReceive through handler.
            SyncHelper.uploadEmergencyContacts(list, handler);
        }
    }

    @Override
    public void onClick(View v) {
        // Each phone row asks for READ_CONTACTS before opening the picker, and each relationship
        // row opens the wheel dialog.
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.connect_one_relationship_layout:
                showRelationshipSelectDialog(CONNECT_ONE);
                break;
            case R.id.connect_one_telephone_layout:
                // Both phone rows use request code 200. The row to fill comes from each callback,
                // not from the code.
                AndPermission.with(this)
                        .requestCode(200)
                        .permission(Manifest.permission.READ_CONTACTS)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                // When the system asks for a rationale, AndPermission's dialog is
                                // shown so the user can continue or cancel the request.
                                AndPermission.rationaleDialog(LoanConnectActivity.this, rationale).show();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // 权限申请成功回调。
                                if (requestCode == 200) {
                                    selectConnectTelephone(CONNECT_ONE);
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // 权限申请失败回调。
                                if (requestCode == 200) {
                                    // On denial, a dialog pointing to the app settings is shown
                                    // instead of the picker.
                                    AndPermission.defaultSettingDialog(LoanConnectActivity.this, 200).show();
                                }
                            }
                        })
                        .start();

                break;
            case R.id.connect_two_relationship_layout:
                showRelationshipSelectDialog(CONNECT_TWO);
                break;
            // The same permission flow as row one, except that a grant opens the picker for the
            // second contact.
            case R.id.connect_two_telephone_layout:
                AndPermission.with(this)
                        .requestCode(200)
                        .permission(Manifest.permission.READ_CONTACTS)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                AndPermission.rationaleDialog(LoanConnectActivity.this, rationale).show();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // 权限申请成功回调。
                                if (requestCode == 200) {
                                    selectConnectTelephone(CONNECT_TWO);
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // 权限申请失败回调。
                                if (requestCode == 200) {
                                    AndPermission.defaultSettingDialog(LoanConnectActivity.this, 200).show();
                                }
                            }
                        })
                        .start();

                break;
            // Next is clickable only once all fields are filled, and submit still checks for
            // duplicate phones.
            case R.id.next_button:
                submit();
                break;
        }
    }

}
