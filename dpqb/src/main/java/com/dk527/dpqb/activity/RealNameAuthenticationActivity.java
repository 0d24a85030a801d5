/*
 * Collects a name, an ID number and three photos (card front, card back and a hand-held shot) and
 * submits them as a real-name verification together with the device location. Tapping a photo slot
 * runs the camera flow and stores the captured file path; text edits and activity results then
 * re-check whether the submit button may be enabled. Submitting requires GPS to be on and location
 * permission to be granted, then reads a location, uploads the three files through OssUtil,
 * fetches a verification record via SyncHelper, and sends everything with that record's id. Server
 * replies come back as Message objects to onHandleReceive, which drives the button's loading state
 * and the result dialogs.
 */
package com.dk527.dpqb.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.Interface.UploadCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.constant.SPConstant;
import com.dk527.dpqb.entity.RealNameAuthentication;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.BitmapUtil;
import com.dk527.dpqb.tools.DateUtil;
import com.dk527.dpqb.tools.LocationUtil;
import com.dk527.dpqb.tools.OssUtil;
import com.dk527.dpqb.tools.SystemUtil;
import com.dk527.dpqb.view.IosDialog;
import com.dk527.dpqb.view.LoadingButton;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

    /**
     * Request codes for startActivityForResult. The three photo codes tell onActivityResult which
     * slot the captured file belongs to, and CHECK_GPS marks the return from the location settings
     * screen.
     */
    private static final int PHOTO_FRONT = 1;
    private static final int PHOTO_BACK = 2;
    private static final int PHOTO_HAND = 3;
    private static final int CHECK_GPS = 4;
    /**
     * Request codes for permission prompts, matched in onRequestPermissionsResult: the location
     * prompt before submitting, and the storage prompt before opening the online chat.
     */
    private static final int REQUEST_PERMISSION = 5;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    /**
     * Both fields are overwritten by every openCamera call. onActivityResult copies capturePath
     * into the slot named by the request code, so one capture must finish before the next one
     * starts.
     */
    private Uri imageUri;
    private String capturePath;

    private LinearLayout backLayout;
    private LinearLayout onlineServiceLayout;
    private LinearLayout telephoneServiceLayout;
    private EditText nameEditText;
    private EditText identityCodeEditText;
    private ImageView identityCardFrontImageView;
    private ImageView identityCardReverseImageView;
    private ImageView shouchiImageView;

    private LoadingButton submitButton;

    /**
     * Local file paths of the accepted photos. Each stays null until its slot's capture returns
     * RESULT_OK, and checkSubmitAvailable needs all three to be non-null.
     */
    private String frontImage;
    private String backImage;
    private String handImage;

    private RealNameAuthentication authentication;
    private IosDialog dialog;

    /**
     * uploadImage clears and refills these on every upload. paths holds front, back and hand in
     * that order, objectKey holds one generated key per path, and urlList collects the uploaded
     * addresses.
     */
    List<String> objectKey;
    List<String> urlList;
    List<String> paths;

    /**
     * Location as "latitude,longitude", for example "30.5,114.3". submit sets it just before the
     * upload, and the final submit call sends it.
     */
    private String latlng;

    /**
     * Handles the SyncHelper results posted to handler. Every case ends the button's loading state
     * except the record-fetch success, which keeps loading and chains into the final submit.
     */
    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what)
        {
            case HandlerConstant.GET_REAL_NAME_AUTHENTICATION_SUCCEED:
                // The cast relies on the sender of this message putting a RealNameAuthentication
                // in msg.obj.
                authentication = (RealNameAuthentication)msg.obj;
                // urlList is read by position: entry 0 goes in the front slot, 1 in the back slot
                // and 2 in the hand-held slot; the record is fetched only once all three uploaded.
                SyncHelper.submitRealNameAuthenticationHandCall(authentication.getId()+"",
                        nameEditText.getText().toString(),identityCodeEditText.getText().toString(),
                        urlList.get(0),urlList.get(1),urlList.get(2),
                        latlng,handler);
                break;
            // The two failures only stop the loading animation; the button stays as it was.
            case HandlerConstant.GET_REAL_NAME_AUTHENTICATION_FAILED:
                submitButton.finishLoading();
                break;
            // On a successful submit the button's finish animation runs first, then the result
            // dialog. This screen is finished and AutoRealNameAuthenticationActivity is opened
            // only when the dialog's callback fires.
            case HandlerConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND_SUCCEED:
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "提交成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                                startActivity(new Intent(RealNameAuthenticationActivity.this,AutoRealNameAuthenticationActivity.class));
                            }
                        });
                    }
                });
                break;
            case HandlerConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND_FAILED:
                submitButton.finishLoading();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        initData();
        initView();
    }

    private void initData()
    {
        objectKey = new ArrayList<>();
        urlList = new ArrayList<>();
        paths = new ArrayList<>();
    }

    private void initView()
    {
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        onlineServiceLayout = (LinearLayout)findViewById(R.id.online_service_layout);
        telephoneServiceLayout = (LinearLayout)findViewById(R.id.telephone_service_layout);

        nameEditText = (EditText)findViewById(R.id.name_edittext);
        identityCodeEditText = (EditText)findViewById(R.id.identity_code_edittext);
        identityCardFrontImageView = (ImageView)findViewById(R.id.identity_card_front_imageview);
        identityCardReverseImageView = (ImageView)findViewById(R.id.identity_card_reverse_imageview);
        shouchiImageView = (ImageView)findViewById(R.id.shouchi_imageview);
        submitButton = (LoadingButton)findViewById(R.id.submit_button);

        // Both fields share this activity as their TextWatcher, and only afterTextChanged does any
        // work.
        nameEditText.addTextChangedListener(this);
        identityCodeEditText.addTextChangedListener(this);
        // Submit starts dimmed and disabled; only checkSubmitAvailable re-enables it.
        submitButton.setAlpha(0.5f);
        submitButton.setEnabled(false);

        backLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        telephoneServiceLayout.setOnClickListener(this);
        identityCardFrontImageView.setOnClickListener(this);
        identityCardReverseImageView.setOnClickListener(this);
        shouchiImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * From Android 6.0 (M) the camera is a runtime permission. If it is missing, it is requested
     * with code 222, which onRequestPermissionsResult does not match, so that result goes to the
     * default branch and the camera does not open on this tap.
     */
    private void takePhoto(int requestCode)
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if(permission!= PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},222);
            }else {
                openCamera(requestCode);
            }
        }else {
            openCamera(requestCode);
        }
    }

    /**
     * Builds a timestamped JPEG path under SPConstant.PHOTO_DIR and hands it to the camera app as
     * EXTRA_OUTPUT, so the photo is written to that file. It then starts the camera with the given
     * request code. This only runs when external storage is mounted; otherwise a toast is shown
     * and capturePath keeps its previous value.
     */
    private void openCamera(int requestCode)
    {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File dir = new File(SPConstant.PHOTO_DIR);
            if(!dir.exists())
                dir.mkdirs();
            // hh is the 12-hour field, so a shot at 15:05:09 gets the time part 030509 in its
            // name.
            String name = "min" + DateFormat.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA))+".jpeg";
            capturePath = SPConstant.PHOTO_DIR + name;
            File imageFile = new File(capturePath);

            imageUri = Uri.fromFile(imageFile);

            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                imageUri = FileProvider.getUriForFile(this, "com.dk527.dpqb.fileprovider", imageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent,requestCode);
            overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
        }else
        {
            Toast.makeText(RealNameAuthenticationActivity.this,"存储卡不可用!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables submit only when both text fields hold non-blank text after trim and all three photo
     * paths are set. A name made only of spaces keeps the button disabled at 0.5 alpha.
     */
    private void checkSubmitAvailable()
    {
        if(nameEditText.getText().toString().trim().length()!=0&&
        identityCodeEditText.getText().toString().trim().length()!=0&&frontImage!=null
        &&backImage!=null&&handImage!=null)
        {
            submitButton.setAlpha(1);
            submitButton.setEnabled(true);
        }else
        {
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }
    }

    /**
     * Returns true only if GPS is on and both location permissions are held. Otherwise it returns
     * false after one side effect: either the open-GPS dialog, or a permission request whose
     * result calls submit again through onRequestPermissionsResult.
     */
    private boolean checkGPSAvailable()
    {
        boolean result = false;
        if (!SystemUtil.isGPSOpen()) {
            showOpenGPSDialog();
        } else {
            if (!SystemUtil.lacksPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    &&!SystemUtil.lacksPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                result = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
            }
        }
        return result;
    }

    /**
     * Confirm goes to the system location settings, which return with CHECK_GPS; cancel closes the
     * whole screen.
     */
    private void showOpenGPSDialog()
    {
        dialog = new IosDialog.DialogBuilder(RealNameAuthenticationActivity.this)
                .setText(getResources().getString(R.string.open_gps_note))
                .setCancelText("取消")
                .setAsureText("去开启")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        dialog.dismiss();
                        openGPS();
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
    }

    private void openGPS()
    {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, CHECK_GPS);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any edit to either field re-evaluates the submit button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkSubmitAvailable();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            // Only the first result is checked, which is the fine-location permission. On a grant,
            // submit reruns its checks; on a refusal, a dialog is shown and the screen closes.
            case REQUEST_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    submit();
                } else {
                    showResultDialog(3, "未获取定位权限", new DialogShowingCallBack() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                }
                break;
            // The storage permission gates the online chat, and a grant opens the chat directly.
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversationWrapper();
                } else {
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * A non-OK result from the camera leaves the slot's earlier photo in place. CHECK_GPS calls
     * submit whatever the resultCode, so GPS and permissions are checked again; if GPS is still
     * off, the dialog appears again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode==PHOTO_FRONT)
        {
            if(resultCode==RESULT_OK)
            {
                frontImage = capturePath;
                BitmapUtil.loadImageByPath(identityCardFrontImageView,frontImage);
            }
        }else if(requestCode==PHOTO_BACK)
        {
            if(resultCode==RESULT_OK)
            {
                backImage = capturePath;
                BitmapUtil.loadImageByPath(identityCardReverseImageView,backImage);
            }
        }else if(requestCode==PHOTO_HAND)
        {
            if(resultCode==RESULT_OK)
            {
                handImage = capturePath;
                BitmapUtil.loadImageByPath(shouchiImageView,handImage);
            }
        }else if(requestCode==CHECK_GPS)
        {
            submit();
        }
        // Runs after every result, including CHECK_GPS, to refresh the button.
        checkSubmitAvailable();
    }

    /**
     * Builds one random object key per photo and uploads the three files through OssUtil. The
     * callbacks fill urlList, and onFinish decides whether to go on.
     */
    private void uploadImage(String frontImage,String backImage,String handImage)
    {
        objectKey.clear();
        urlList.clear();
        paths.clear();
        // Each key is a fixed prefix, then a 14-digit yyyyMMddHHmmss time, then a 6-digit random
        // number. Math.random()*899999+100000 lies in [100000, 999999), and rounding gives 100000
        // to 999999; for example, 0.5 gives 549999.5, which rounds to 550000. The three keys
        // usually share the time part and differ by the random part.
        objectKey.add("upload-bucket.example/img/"
                +DateUtil.timeStamp2Date(DateUtil.timeStamp(),"yyyyMMddHHmmss")+ Math.round(Math.random()*899999+100000));//设置目录
        objectKey.add("upload-bucket.example/img/"
                +DateUtil.timeStamp2Date(DateUtil.timeStamp(),"yyyyMMddHHmmss")+Math.round(Math.random()*899999+100000));//设置目录
        objectKey.add("upload-bucket.example/img/"
                +DateUtil.timeStamp2Date(DateUtil.timeStamp(),"yyyyMMddHHmmss")+Math.round(Math.random()*899999+100000));//设置目录
        paths.addAll(Arrays.asList(frontImage,backImage,handImage));
        OssUtil.upload(objectKey, paths, new UploadCallBack() {
            @Override
            public void onSucceed(int index, String url) {
                if(!TextUtils.isEmpty(url))
                {
                    String str_url = url;
                    if (url.contains("http://")) {
                        str_url = url.substring(7);
                    } else if (url.contains("https://")) {
                        str_url = url.substring(8);
                    }
                    urlList.add(str_url);
                }
            }

            @Override
            public void onFailed(int index) {

            }

            @Override
            public void onUpLoading(int index, long total, long current, boolean isUploading) {

            }

            @Override
            public void onFinish() {
                // Runs after all uploads report. If one failed, the button stops and the failure
                // is shown; otherwise the record arrives in its success reply, which supplies the id for
                // the final submit call.
                if (urlList.size() < paths.size()) {
                    // runOnUiThread moves the button animation and the failure dialog onto the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    showResultDialog(3, "上传失败");
                                }
                            });
                        }
                    });
                    return;
                }
                SyncHelper.getRealNameAuthentication(handler);
            }
        });
    }

    /**
     * Called from the submit button, from the location-permission result and from the return from
     * GPS settings. Nothing happens unless checkGPSAvailable returns true; then the button's
     * loading animation starts and the rest runs in its start callback.
     */
    private void submit()
    {
        if(checkGPSAvailable())
        {
            submitButton.startLoading(new LoadingButton.OnStartListener() {
                @Override
                public void onStart() {
                    // The location is read once the button starts loading. The upload begins only
                    // when a location exists, so latlng is always set before the record's reply uses it.
                    BDLocation location = LocationUtil.getInstance(RealNameAuthenticationActivity.this).getLocation();
                    if(location!=null)
                    {
                        latlng = location.getLatitude()+","+location.getLongitude();
                        uploadImage(frontImage,backImage,handImage);
                    }else
                    {
                        submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                            @Override
                            public void onFinish() {
                                showResultDialog(3, "定位失败");
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One click handler for every view registered in initView, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button:
                submit();
                break;
            case R.id.telephone_service_layout:
                // Dials the number from the service_telephone string resource through SystemUtil.
                SystemUtil.call(RealNameAuthenticationActivity.this,getResources().getString(R.string.service_telephone));
                break;
            case R.id.online_service_layout:
                conversationWrapper();
                break;
            case R.id.identity_card_front_imageview:
                // Each photo slot passes its own request code, so the result lands in the right
                // slot.
                takePhoto(PHOTO_FRONT);
                break;
            case R.id.identity_card_reverse_imageview:
                takePhoto(PHOTO_BACK);
                break;
            case R.id.shouchi_imageview:
                takePhoto(PHOTO_HAND);
                break;
        }
    }

    /**
     * Opens the customer chat only once WRITE_EXTERNAL_STORAGE is granted. Otherwise it asks for
     * it, and a grant in onRequestPermissionsResult comes back here and opens the chat.
     */
    private void conversationWrapper() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    /**
     * MQIntentBuilder builds the intent for the chat library's screen, which is started with
     * default settings.
     */
    private void conversation() {
        Intent intent = new MQIntentBuilder(this).build();
        startActivity(intent);
    }


}
