/*
 * Collects a real-name check: a name, an identity code and three camera photos, then uploads the
 * photos and sends everything with the device location. Text edits and camera results both run
 * checkSubmitAvailable, which enables the submit button only when both fields are non-blank and
 * all three photo paths are set. submit first requires GPS to be on and location permission to be
 * held; otherwise it detours through the settings screen or a permission prompt, and both of those
 * call submit again. Once the button starts loading, the location is read and uploadImage sends
 * the three files to object storage. When all URLs are back, a record request is made; its handler
 * reply triggers the final submission, and that reply's success opens the automatic authentication
 * screen.
 */
package com.dk527.jxh.activity;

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
import android.provider.Settings;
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
import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.Interface.UploadCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.constant.SPConstant;
import com.dk527.jxh.entity.RealNameAuthentication;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.BitmapUtil;
import com.dk527.jxh.tools.DateUtil;
import com.dk527.jxh.tools.LocationUtil;
import com.dk527.jxh.tools.OssUtil;
import com.dk527.jxh.tools.SystemUtil;
import com.dk527.jxh.view.IosDialog;
import com.dk527.jxh.view.LoadingButton;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 实名认证界面
 *
 */
public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request codes 1 to 3 travel with the camera intent and choose, in onActivityResult, which
     * photo slot receives capturePath.
     */
    private static final int PHOTO_FRONT = 1;
    private static final int PHOTO_BACK = 2;
    private static final int PHOTO_HAND = 3;
    /**
     * Returned from the location settings screen; onActivityResult then retries submit whatever
     * the result code.
     */
    private static final int CHECK_GPS = 4;
    /**
     * Location permission request; a grant retries submit, a refusal closes the screen after a
     * dialog.
     */
    private static final int REQUEST_PERMISSION = 5;
    /**
     * Storage permission asked before opening the online chat; on grant the chat opens.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;
    /**
     * Supplies the six-digit suffix of each upload object key.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private LinearLayout backLayout;
    private LinearLayout onlineServiceLayout;
    private LinearLayout telephoneServiceLayout;
    private ImageView identityCardFrontImageView;
    private ImageView identityCardReverseImageView;
    private ImageView shouchiImageView;
    private EditText nameEditText;
    private EditText identityCodeEditText;
    private LoadingButton submitButton;
    /**
     * Output target handed to the camera: a FileProvider content URI on Android 7.0 and later, a
     * plain file URI before.
     */
    private Uri imageUri;
    /**
     * Path of the photo being taken; onActivityResult copies it into the slot named by the request
     * code, so only one capture can be pending at a time.
     */
    private String capturePath;
    /**
     * Local photo paths, null until a capture returns RESULT_OK; all three must be set before
     * submit is enabled, and they are uploaded in front, back, hand order.
     */
    private String frontImage;
    private String backImage;
    private String handImage;
    private RealNameAuthentication authentication;
    /**
     * Held as a field so the button listener can dismiss the dialog it belongs to.
     */
    private IosDialog dialog;
    /**
     * Set as "latitude,longitude" just before uploading and sent with the final submission.
     */
    private String latlng;
    /**
     * Per-submission lists, cleared at the start of uploadImage: objectKey and paths share
     * indexes, and urlList collects returned URLs with the scheme stripped.
     */
    List<String> objectKey;
    List<String> urlList;
    List<String> paths;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            // This reply carries the authentication record; its id is sent along with the text
            // fields, the three stripped image URLs and latlng.
            case HandlerConstant.GET_REAL_NAME_AUTHENTICATION_SUCCEED:
                // The record supplies only its id here; every other value comes from the current
                // form and the upload step.
                authentication = (RealNameAuthentication) msg.obj;
                SyncHelper.submitRealNameAuthenticationHandCall("" + authentication.getId(),
                        nameEditText.getText().toString(), identityCodeEditText.getText().toString(),
                        urlList.get(0), urlList.get(1), urlList.get(2), latlng, handler);
                break;
            // Submit success: the dialog's finish closes this screen and opens the
            // automatic authentication screen.
            case HandlerConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND_SUCCEED:
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "提交成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                                startActivity(new Intent(RealNameAuthenticationActivity.this, AutoRealNameAuthenticationActivity.class));
                            }
                        });
                    }
                });
                break;
            // Both failures only stop the button's loading state.
            case HandlerConstant.GET_REAL_NAME_AUTHENTICATION_FAILED:
            case HandlerConstant.SUBMIT_REAL_NAME_AUTHENTICATION_HAND_FAILED:
                submitButton.finishLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        // The lists are created here, before any click can reach uploadImage, which only clears
        // and refills them.
        initData();
        initView();
    }

    private void initData() {
        objectKey = new ArrayList<>();
        urlList = new ArrayList<>();
        paths = new ArrayList<>();
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        onlineServiceLayout = (LinearLayout) findViewById(R.id.online_service_layout);
        telephoneServiceLayout = (LinearLayout) findViewById(R.id.telephone_service_layout);
        nameEditText = (EditText) findViewById(R.id.name_edittext);
        identityCodeEditText = (EditText) findViewById(R.id.identity_code_edittext);
        identityCardFrontImageView = (ImageView) findViewById(R.id.identity_card_front_imageview);
        identityCardReverseImageView = (ImageView) findViewById(R.id.identity_card_reverse_imageview);
        shouchiImageView = (ImageView) findViewById(R.id.shouchi_imageview);
        submitButton = (LoadingButton) findViewById(R.id.submit_button);

        nameEditText.addTextChangedListener(this);
        identityCodeEditText.addTextChangedListener(this);

        // Submit starts disabled; checkSubmitAvailable is the only place that turns it on.
        submitButton.setAlpha(0.5F);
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
     * 拍照
     */
    private void takePhoto(int requestCode) {
        // Runtime camera permission exists from Android 6.0; below that the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // 权限没有开启
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // The camera is not opened in this branch, and request code 222 falls to the
                // default branch of onRequestPermissionsResult, so the user taps the photo again
                // after granting.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
            } else {
                // 权限已开启
                openCamera(requestCode);
            }
        } else {
            openCamera(requestCode);
        }
    }

    private void openCamera(int requestCode) {
        // Photos are written under SPConstant.PHOTO_DIR, so external storage must be mounted;
        // otherwise only a toast is shown and capturePath stays unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(SPConstant.PHOTO_DIR);

            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name comes from the current time, shaped "min" + date + "_" + time + ".jpeg", so
            // each capture in a new second gets a new file.
            String name = "min" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpeg";
            capturePath = SPConstant.PHOTO_DIR + name;
            File imageFile = new File(capturePath);
            imageUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared by the app; the camera app
                // writes through this URI using the read grant set above.
                imageUri = FileProvider.getUriForFile(RealNameAuthenticationActivity.this, "com.dk527.jxh.fileprovider", imageFile);
            }
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The request code comes back in onActivityResult to select the slot that takes
            // capturePath.
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
        } else {
            Toast.makeText(RealNameAuthenticationActivity.this, "存储卡不可用!", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkSubmitAvailable() {
        // Whitespace counts as empty because of trim; a field holding "  " gives length 0 and
        // keeps submit disabled.
        if (nameEditText.getText().toString().trim().length() == 0 ||
                identityCodeEditText.getText().toString().trim().length() == 0 ||
                frontImage == null ||
                backImage == null ||
                handImage == null) {
            submitButton.setAlpha(0.5F);
            submitButton.setEnabled(false);
        } else {
            submitButton.setAlpha(1F);
            submitButton.setEnabled(true);
        }
    }

    private boolean checkGPSAvailable() {
        // Returns true only when GPS is on and both location permissions are held; otherwise it
        // opens the GPS dialog or a permission request whose outcome calls submit again.
        boolean result = false;
        if (!SystemUtil.isGPSOpen()) {
            showOpenGPSDialog();
        } else {
            if (SystemUtil.lacksPermission(Manifest.permission.ACCESS_FINE_LOCATION) || SystemUtil.lacksPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_PERMISSION);
            } else {
                result = true;
            }
        }
        return result;
    }

    private void showOpenGPSDialog() {
        // Confirm leads to location settings, whose return arrives as CHECK_GPS; cancel closes the
        // whole screen.
        dialog = new IosDialog.DialogBuilder(this)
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

    private void openGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, CHECK_GPS);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to either field, so the button tracks the text live.
        checkSubmitAvailable();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first result, fine location, decides whether submit is retried.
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
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversationWrapper();
                } else {
                    MQUtils.show(RealNameAuthenticationActivity.this, R.string.mq_sdcard_no_permission);
                }
                break;
            default:
                // Other codes, including the camera request 222, go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave the slot unchanged, so a cancelled retake keeps the
        // earlier photo.
        if (requestCode == PHOTO_FRONT) {
            if (resultCode == RESULT_OK) {
                frontImage = capturePath;
                BitmapUtil.loadImageByPath(identityCardFrontImageView, frontImage);
            }
        } else if (requestCode == PHOTO_BACK) {
            if (resultCode == RESULT_OK) {
                backImage = capturePath;
                BitmapUtil.loadImageByPath(identityCardReverseImageView, backImage);
            }
        } else if (requestCode == PHOTO_HAND) {
            if (resultCode == RESULT_OK) {
                handImage = capturePath;
                BitmapUtil.loadImageByPath(shouchiImageView, handImage);
            }
        } else if (requestCode == CHECK_GPS) {
            // Coming back from settings retries submit, which shows the GPS dialog again if GPS is
            // still off.
            submit();
        }
        // Runs after every result, including cancels and the settings return, so the button
        // reflects the current photos.
        checkSubmitAvailable();
    }

    //上传图片
    private void uploadImage(String frontImage, String backImage, String handImage) {
        // Clearing makes a retry start from empty lists, so the sizes compared in onFinish count
        // only this attempt.
        objectKey.clear();
        urlList.clear();
        paths.clear();
        String date1 = DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMddHHmmss");
        // nextInt(900000) yields 0 to 899999; adding 100000 gives a six-digit value from 100000 to
        // 999999.
        int rand1 = RANDOM.nextInt(999999 - 100000 + 1) + 100000;
        // Each key is the fixed prefix, a 14-digit timestamp, then the six random digits, so 20
        // characters follow the folder name.
        String frontName = "images-bucket.oss.example/xjd_img/" + date1+rand1 ;

        String date2 = DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMddHHmmss");
        int rand2 = RANDOM.nextInt(999999 - 100000 + 1) + 100000;
        String backName = "images-bucket.oss.example/xjd_img/" + date2+rand2 ;

        String date3 = DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMddHHmmss");
        int rand3 = RANDOM.nextInt(999999 - 100000 + 1) + 100000;
        String handName = "images-bucket.oss.example/xjd_img/" + date3+rand3 ;

        objectKey.add(frontName);
        objectKey.add(backName);
        objectKey.add(handName);
        // paths index i is uploaded under objectKey index i, and onFinish compares urlList against
        // this size of three.
        paths.addAll(Arrays.asList(frontImage, backImage, handImage));

        OssUtil.upload(objectKey, paths, new UploadCallBack() {
            @Override
            public void onSucceed(int position, String url) {
                // Empty URLs are skipped and onFailed adds nothing, so urlList can end up with
                // fewer than three entries; onFinish then stops before the submission.
                if (!TextUtils.isEmpty(url)) {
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
            public void onFailed(int position) {
            }

            @Override
            public void onFinish() {
                // Runs once uploading ends. If an upload failed, the button stops and the failure
                // is shown; otherwise the returned record arrives in its success reply, which sends the
                // final submission.
                if (urlList.size() < paths.size()) {
                    // The failure branch posts to the UI thread before touching the button and
                    // showing the dialog.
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

            @Override
            public void onUpLoading(int position, long total, long current, boolean isUploading) {

            }
        });
    }

    private void submit() {
        // When false, a detour has already started that calls submit again, so nothing more
        // happens here.
        if (checkGPSAvailable()) {
            submitButton.startLoading(new LoadingButton.OnStartListener() {
                @Override
                public void onStart() {
                    // The location is read when the loading animation starts; latlng is stored as
                    // "latitude,longitude" for the record's reply.
                    BDLocation location = LocationUtil.getInstance(RealNameAuthenticationActivity.this).getLocation();
                    // A null location ends loading with a failure dialog and no upload.
                    if (location != null) {
                        latlng = location.getLatitude() + "," + location.getLongitude();

                        uploadImage(frontImage, backImage, handImage);
                    } else {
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

    @Override
    public void onClick(View v) {
        // Each photo view starts a capture with its slot's request code; the submit button enters
        // submit.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button:
                submit();
                break;
            case R.id.telephone_service_layout:
                // Dials the service number held in string resources through SystemUtil.
                SystemUtil.call(RealNameAuthenticationActivity.this, getResources().getString(R.string.service_telephone));
                break;
            case R.id.online_service_layout:
                conversationWrapper();
                break;
            case R.id.identity_card_front_imageview:
                takePhoto(PHOTO_FRONT);
                break;
            case R.id.identity_card_reverse_imageview:
                takePhoto(PHOTO_BACK);
                break;
            case R.id.shouchi_imageview:
                takePhoto(PHOTO_HAND);
                break;
            default:
                break;
        }
    }

    private void conversationWrapper() {
        // The chat needs storage write permission; when it is missing, a grant in
        // onRequestPermissionsResult calls this method again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    private void conversation() {

        // Builds the chat SDK's default intent with no extra options.
        Intent intent = new MQIntentBuilder(this)
                .build();
        startActivity(intent);
    }
}
