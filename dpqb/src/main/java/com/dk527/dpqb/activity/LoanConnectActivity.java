/*
 * Collects two emergency contacts and uploads them, then opens LoanActivity with the same user.
 * For each contact the name is typed, the relationship is picked from a wheel dialog and the phone
 * number is picked from the device contacts. checkNextEnable enables the next button and is called
 * after every name edit, relationship pick and phone pick; it checks the two name fields and four
 * flags. Picking a phone first requests READ_CONTACTS through AndPermission, then launches the
 * contacts picker with CONNECT_ONE or CONNECT_TWO as the request code, so onActivityResult knows
 * which slot to fill. submit rejects identical numbers and otherwise calls
 * SyncHelper.uploadEmergencyContacts, whose outcome returns through onHandleReceive.
 */
package com.dk527.dpqb.activity;

import android.Manifest;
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
import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.server.entity.Contact;
import com.dk527.dpqb.view.SingleWheelViewDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoanConnectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each constant names a contact slot and serves both as the dialog type and as the
     * startActivityForResult request code.
     */
    private static final int CONNECT_ONE = 1;
    private static final int CONNECT_TWO = 2;

    private LinearLayout backLayout;
    private LinearLayout connectOneRelationshipLayout;
    private LinearLayout connectOneTelephoneLayout;
    private LinearLayout connectTwoRelationshipLayout;
    private LinearLayout connectTwoTelephoneLayout;

    private TextView connectOneRelationshipTextView;
    private TextView connectOneTelephoneTextView;
    private TextView connectTwoRelationshipTextView;
    private TextView connectTwoTelephoneTextView;

    private EditText connectOneNameEditText;
    private EditText connectTwoNameEditText;

    private Button nextButton;

    private ArrayList<String> relationshipList;
    /**
     * These flags only ever become true, so after a slot is filled once it counts as complete for
     * the rest of the screen's life.
     */
    private boolean isConnectOneRelationshipSelect;
    private boolean isConnectOneTelephoneSelect;
    private boolean isConnectTwoRelationshipSelect;
    private boolean isConnectTwoTelephoneSelect;

    /**
     * The button listener dismisses this field, so create() must have assigned it before any wheel
     * button is pressed.
     */
    private SingleWheelViewDialog dialog;

    private UserItem user;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.UPLOAD_EMERGENCY_CONTACTS_SUCCEED:
                // On success a result dialog is shown, and when it ends this screen closes and
                // LoanActivity opens with the same user.
                showResultDialog(1, "上传成功", new DialogShowingCallBack() {
                    @Override
                    public void onFinish() {
                        LoanConnectActivity.this.finish();
                        turnToLoanActivity();
                    }
                });
                break;

            case HandlerConstant.UPLOAD_EMERGENCY_CONTACTS_FAILED:
                // On failure msg.obj is shown as the message and the form stays as filled, so the
                // user can press next again.
                ToastUtils.showLongToast(String.valueOf(msg.obj));
                break;

            default:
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

    private void initData(){
        // user is not read here; it is only forwarded to LoanActivity after a successful upload.
        user = (UserItem) getIntent().getSerializableExtra("item");

        relationshipList=new ArrayList<>();
        // The chosen string itself is what gets uploaded as the relationship, so changing these
        // labels changes the submitted values.
        relationshipList.addAll(Arrays.asList("父母","子女","亲属"));
    }

    private void initView(){
        backLayout=(LinearLayout) findViewById(R.id.back_layout);
        connectOneRelationshipLayout=(LinearLayout) findViewById(R.id.connect_one_relationship_layout);
        connectOneTelephoneLayout=(LinearLayout) findViewById(R.id.connect_one_telephone_layout);
        connectTwoRelationshipLayout=(LinearLayout) findViewById(R.id.connect_two_relationship_layout);
        connectTwoTelephoneLayout=(LinearLayout) findViewById(R.id.connect_two_telephone_layout);

        connectOneRelationshipTextView=(TextView) findViewById(R.id.connect_one_relationship_textview);
        connectOneTelephoneTextView=(TextView) findViewById(R.id.connect_one_telephone_textview);
        connectTwoRelationshipTextView=(TextView) findViewById(R.id.connect_two_relationship_textview);
        connectTwoTelephoneTextView=(TextView) findViewById(R.id.connect_two_telephone_textview);

        connectOneNameEditText=(EditText) findViewById(R.id.connect_one_name_edittext);
        connectTwoNameEditText=(EditText) findViewById(R.id.connect_two_name_edittext);

        nextButton=(Button) findViewById(R.id.next_button);

        connectOneNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the form after every edit, so deleting a name disables next again.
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

        // The button starts dimmed and disabled; checkNextEnable is the only place that enables
        // it.
        nextButton.setAlpha(0.5f);
        nextButton.setEnabled(false);

        backLayout.setOnClickListener(this);
        connectOneRelationshipLayout.setOnClickListener(this);
        connectOneTelephoneLayout.setOnClickListener(this);
        connectTwoRelationshipLayout.setOnClickListener(this);
        connectTwoTelephoneLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void showRelationshipSelectDialog(int type){
        // Builds a wheel picker over relationshipList; type decides which contact's label and flag
        // the confirm button updates.
        dialog=new SingleWheelViewDialog.DialogBuilder(this)
                .setOffset(1)
                .setTextSize(20)
                .setWheelTextPadding(0,15,0,15)
                .setWheelTextFocusColor(getResources().getColor(R.color.main_text_color))
                .setWheelTextOutsideColor(getResources().getColor(R.color.light_text_color))
                .setTextColor(getResources().getColor(R.color.main_text_color))
                .setItems(relationshipList)
                .addOnButtonClickListener(new SingleWheelViewDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick(int index, String s) {
                        if (type == CONNECT_ONE){
                            // The label gets the main text colour, so a filled value looks
                            // different from the placeholder.
                            connectOneRelationshipTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                            connectOneRelationshipTextView.setText(s);
                            isConnectOneRelationshipSelect = true;
                            dialog.dismiss();
                            checkNextEnable();
                        }else if (type == CONNECT_TWO){
                            connectTwoRelationshipTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                            connectTwoRelationshipTextView.setText(s);
                            isConnectTwoRelationshipSelect = true;
                            dialog.dismiss();
                            checkNextEnable();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                }).create();
    }

    private void selectConnectTelephone(int type){
        // ACTION_PICK on the contacts URI returns the picked contact's URI in onActivityResult
        // under this request code.
        Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, type);
    }

    /**
     * Expects a cursor already positioned on a contact row. It reads HAS_PHONE_NUMBER, and only
     * when that is above 0 does it query the phone table by the contact's _ID. It returns null
     * when the contact has no number, which the caller reports as an error.
     */
    private String getContactPhone(Cursor cursor) {
        int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        String result = null;
        if (hasPhoneNumber > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The selection is built by appending the contact id to "CONTACT_ID=" with no
            // selection arguments.
            Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                    + contactId, null, null);
            if (phones.moveToFirst()) {
                // the last phone number of the contact wins
                while (phones.isAfterLast() == false) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA2);
                    result = phones.getString(index);
                    phones.moveToNext();
                }
            }
            // Closes the phone cursor here because nothing else holds it.
            if (!phones.isClosed()) {
                phones.close();
            }
        }
        return result;
    }

    private void turnToLoanActivity(){
        Intent intent=new Intent(this, LoanActivity.class);
        Bundle bundle=new Bundle();
        // Sends user under "item", the key LoanActivity.initData reads, so LoanActivity receives
        // the UserItem this screen was given.
        bundle.putSerializable("item",user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code picks the slot. A result other than RESULT_OK, for example the user
        // backing out of the picker, leaves that slot unchanged.
        switch (requestCode)
        {
            case CONNECT_ONE:
                if (resultCode == RESULT_OK){
                    Uri contactData = data.getData();
                    // Queries the picked contact URI and moves to its first row, because
                    // getContactPhone reads columns from the current row.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    c.moveToFirst();
                    String phoneNum = this.getContactPhone(c);

                    // With no number, the flag stays false, so next remains disabled for this
                    // slot.
                    if (phoneNum != null) {
                        connectOneTelephoneTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                        connectOneTelephoneTextView.setText(phoneNum);
                        isConnectOneTelephoneSelect = true;
                        checkNextEnable();
                    }else{
                        Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case CONNECT_TWO:
                if (resultCode == RESULT_OK){
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    c.moveToFirst();
                    String phoneNum = this.getContactPhone(c);

                    if (phoneNum != null) {
                        connectTwoTelephoneTextView.setTextColor(getResources().getColor(R.color.main_text_color));
                        connectTwoTelephoneTextView.setText(phoneNum);
                        isConnectTwoTelephoneSelect = true;
                        checkNextEnable();
                    }else{
                        Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void checkNextEnable(){
        // Next is enabled only when both trimmed names are non-empty and all four selections are
        // made; a name of only spaces counts as empty.
        if (connectOneNameEditText.getText().toString().trim().length() == 0 ||
                connectTwoNameEditText.getText().toString().trim().length() == 0 ||
                !isConnectOneRelationshipSelect ||
                !isConnectOneTelephoneSelect ||
                !isConnectTwoRelationshipSelect ||
                !isConnectTwoTelephoneSelect){
            nextButton.setAlpha(0.5f);
            nextButton.setEnabled(false);
        }else{
            nextButton.setAlpha(1.0f);
            nextButton.setEnabled(true);
        }
    }

    private void submit(){
        // This is an exact text comparison of the two shown numbers, so the same number written in
        // two formats is not caught here.
        if (connectOneTelephoneTextView.getText().toString().equals(connectTwoTelephoneTextView.getText().toString())){
            ToastUtils.showShortToast("紧急联系人电话不能相同");
        }else{
            // Contact one is added before contact two, each built from the name, the shown phone
            // text and the shown relationship text in that order.
            List<Contact> list = new ArrayList<>();
            list.add(new Contact(connectOneNameEditText.getText().toString(), connectOneTelephoneTextView.getText().toString(),
                    connectOneRelationshipTextView.getText().toString()));
            list.add(new Contact(connectTwoNameEditText.getText().toString(), connectTwoTelephoneTextView.getText().toString(),
                    connectTwoRelationshipTextView.getText().toString()));

            SyncHelper.uploadEmergencyContacts(list,handler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;

            case R.id.connect_one_relationship_layout:
                showRelationshipSelectDialog(CONNECT_ONE);
                break;

            case R.id.connect_one_telephone_layout:
                // Request code 200 ties this permission request to its callback. The library's
                // rationale dialog is shown when needed; on grant the picker opens for slot one,
                // and on denial a dialog pointing to settings is shown.
                AndPermission.with(this)
                        .requestCode(200)
                        .permission(Manifest.permission.READ_CONTACTS)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                AndPermission.rationaleDialog(LoanConnectActivity.this, rationale).show();
                            }
                        }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == 200) {
                            selectConnectTelephone(CONNECT_ONE);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == 200){
                            AndPermission.defaultSettingDialog(LoanConnectActivity.this, 200).show();
                        }
                    }
                }).start();
                break;

            case R.id.connect_two_relationship_layout:
                showRelationshipSelectDialog(CONNECT_TWO);
                break;

            case R.id.connect_two_telephone_layout:
                // Same permission flow as slot one, but on grant the picker opens for slot two.
                AndPermission.with(this)
                        .requestCode(200)
                        .permission(Manifest.permission.READ_CONTACTS)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                AndPermission.rationaleDialog(LoanConnectActivity.this, rationale).show();
                            }
                        }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == 200) {
                            selectConnectTelephone(CONNECT_TWO);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == 200){
                            AndPermission.defaultSettingDialog(LoanConnectActivity.this, 200).show();
                        }
                    }
                }).start();
                break;

            case R.id.next_button:
                // This is reachable only once checkNextEnable has enabled the button.
                submit();
                break;
        }
    }

}
