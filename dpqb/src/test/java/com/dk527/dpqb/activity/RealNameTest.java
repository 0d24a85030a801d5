/*
 * Tests the real-name form against the test server. form fills in the name, the ID number and
 * three camera photos, writing a small JPEG to each file the camera intent names, and locate feeds
 * in a GPS location. record and get read back what the server stored, over HTTP with the app's
 * session cookie. The first test submits, waits for the automatic check screen to close, and
 * checks the stored location, the three uploaded photos byte for byte, and the centre's passed
 * state. The other tests cover a refused photo upload, a missing location and a rejected ID
 * number. jpeg is shared, so form must run before any photo is compared.
 */
package com.dk527.dpqb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;
import com.dk527.dpqb.constant.CodeConstant;
import com.dk527.dpqb.constant.SPConstant;
import com.dk527.dpqb.tools.CacheUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorritor.standin.IdentityCheck;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name form (photos, location, upload, submit), then the automatic check. */
public class RealNameTest extends AppTest {

    /**
     * Each call to form sets this field. The first test compares every uploaded photo against it.
     */
    static byte[] jpeg;

    /** The form from the centre, with name, ID number and three photos taken. */
    static Activity form(ActivityController<AuthenticationActivity> centre, String idNumber) throws Exception {
        // A tiny 8 by 8 bitmap compressed to JPEG gives real image bytes that can later be
        // compared exactly with what the server holds.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        jpeg = bytes.toByteArray();
        // The storage state is set before any photo row is tapped, so the form sees mounted
        // storage when it starts the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        centre.get().findViewById(R.id.real_name_layout).performClick();
        Activity form = next(centre.get());
        ((EditText) form.findViewById(R.id.name_edittext)).setText(NAME);
        ((EditText) form.findViewById(R.id.identity_code_edittext)).setText(idNumber);
        // Each photo row starts a camera intent carrying an EXTRA_OUTPUT Uri. The test plays the
        // camera: it writes the JPEG to PHOTO_DIR plus that Uri's last path segment, then returns
        // RESULT_OK with no data intent, as a camera does after saving to the given output.
        for (int id : new int[]{R.id.identity_card_front_imageview, R.id.identity_card_reverse_imageview, R.id.shouchi_imageview}) {
            form.findViewById(id).performClick();
            Intent camera = shadowOf(form).getNextStartedActivity();
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = new FileOutputStream(SPConstant.PHOTO_DIR + photo.getLastPathSegment())) {
                out.write(jpeg);
            }
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        }
        // Submit must be enabled once the name, the number and all three photos are in.
        assertTrue(form.findViewById(R.id.submit_button).isEnabled());
        return form;
    }

    /**
     * Pushes a location through the shadow manager as an update. The first test expects it back on
     * the record as "latitude,longitude", here 39.9 and 116.4 giving "39.9,116.4".
     */
    static void locate() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * When no dialog has been shown yet, getLatestDialog returns null and this method throws a
     * NullPointerException.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.view_result_text)).getText().toString();
    }

    /** The user's real-name record as the stand-in keeps it. */
    static JsonObject record() throws Exception {
        // Fetches the certify order as the signed-in user and returns the JSON object under body.
        // The bytes are decoded as UTF-8 because stored remarks hold Chinese text.
        return JsonParser.parseString(new String(get(server.url() + "user/getCertifyOrder"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("body");
    }

    /**
     * Sends the app's cached JSESSIONID as a cookie, so the server answers for the same user the
     * app is signed in as. If no session is cached, an empty id is sent.
     */
    static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", "JSESSIONID=" + CacheUtil.getString("JSESSIONID", ""));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void photosUploadedFormSubmittedAndTheAutomaticCheckPasses() throws Exception {
        signUp();
        locate();
        // A controller is kept, not just the activity, so the centre can later be paused and
        // resumed to make it reload its states.
        ActivityController<AuthenticationActivity> centre = AuthenticationTest.centre();
        Activity form = form(centre, ID_NUMBER);
        form.findViewById(R.id.submit_button).performClick();
        Activity auto = next(form);
        // Submitting hands over to the automatic check screen and closes the form.
        assertTrue(form.isFinishing());
        assertTrue(auto instanceof AutoRealNameAuthenticationActivity);
        await(auto::isFinishing);
        assertEquals("认证成功", dialogText());
        JsonObject record = record();
        assertEquals("39.9,116.4", record.get("location").getAsString());
        for (String slot : new String[]{"idcardFront", "idcardReverse", "idcardAll"})
            assertArrayEquals(jpeg, get("http://" + record.get(slot).getAsString()));
        // Pausing and resuming makes the centre ask for its states again. The new state arrives
        // later, hence the wait.
        centre.pause().resume();
        await(() -> AuthenticationTest.state(centre.get(), R.id.real_name_status_textview).equals("已认证"));
    }

    @Test
    public void aFailedPhotoUploadIsToldAndNothingIsSubmitted() throws Exception {
        signUp();
        locate();
        Activity form = form(AuthenticationTest.centre(), ID_NUMBER);
        // The oss.url system property points photo uploads at a path the test server refuses, for
        // this submit only. It is restored to the oss/ path as soon as the dialog appears.
        System.setProperty("oss.url", server.url() + "refused/");
        form.findViewById(R.id.submit_button).performClick();
        // This waits for any dialog with a result view, whatever its text, so the property can be
        // restored before the assertions.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_result_text) != null);
        System.setProperty("oss.url", server.url() + "oss/");
        assertEquals("上传失败", dialogText());
        assertFalse(form.isFinishing());
        // No photo slot was stored, so the failed upload left the real-name record without photos.
        assertFalse(record().has("idcardFront"));
    }

    /** The automatic check's stand-in answers that the user cancelled. */
    @Implements(IdentityCheck.class)
    public static class CancelledCheck {
        /**
         * The method is static like the method it replaces. It ignores the name and number and
         * builds the reply by hand, with only ret_code set.
         */
        @Implementation
        protected static String check(String name, String idNumber) {
            return "{\"ret_code\":\"" + CodeConstant.YHY_CANCEL + "\"}";
        }
    }

    /**
     * The shadow takes effect only because its package is listed as instrumented. One form is then
     * submitted twice in this test.
     */
    @Test
    @Config(shadows = CancelledCheck.class, instrumentedPackages = "com.lorritor.standin")
    public void noLocationStopsTheSubmitAnInvalidIdFailsACancelledCheckJustCloses() throws Exception {
        signUp();
        ActivityController<AuthenticationActivity> centre = AuthenticationTest.centre();
        // This ID number ends up recorded as invalid. With no locate call yet, the first submit
        // fails on location.
        Activity form = form(centre, "110105194912310021");
        form.findViewById(R.id.submit_button).performClick();
        await(() -> "定位失败".equals(dialogText()));
        // The form stays open and no photo is recorded, so a missing location stops the submit
        // before any upload.
        assertFalse(form.isFinishing());
        assertFalse(record().has("idcardFront"));

        // With a location in place, the same form is submitted again. The check screen closes, and
        // both the record's remark and the centre's state show the ID number as invalid and
        // failed.
        locate();
        form.findViewById(R.id.submit_button).performClick();
        Activity auto = next(form);
        await(auto::isFinishing);
        assertEquals("身份证号码无效", record().get("remark").getAsString());
        centre.pause().resume();
        await(() -> AuthenticationTest.state(centre.get(), R.id.real_name_status_textview).equals("认证不合格"));
    }
}
