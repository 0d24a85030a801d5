/*
 * Drives the carrier check from the authentication centre after the real-name step. With a last
 * known GPS location set on the shadow location manager, the form runs, closes and reports a
 * successful upload. The reopened centre then shows the passed state, and the result screen shows
 * the passed state and the user's phone. With no location, the form closes with a location failure
 * instead. runForm serves both tests and reads the result dialog only after the form has begun
 * finishing.
 */
package com.dk527.dpqb.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The carrier check from the authentication centre. */
public class OperatorAuthenticationTest extends AppTest {

    @Test
    public void locationSentMoxieRunAndResultShown() throws Exception {
        String phone = signUp();
        passRealName();
        // The location goes in as the GPS provider's last known location. The second test leaves
        // it unset, and that is what makes its form report a location failure.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Activity mine = openMine();
        Activity centre = openCentre(mine);
        // Before any check, the centre's carrier row reads as not authenticated.
        assertEquals("未认证", ((TextView) centre.findViewById(R.id.operator_status_textview)).getText().toString());
        assertEquals("上传成功", runForm(centre));

        // The reopened centre first shows the Mine page's (older) states, then its own answer.
        Activity reopened = openCentre(mine);
        await(() -> "已认证".equals(text(reopened, R.id.operator_status_textview)));
        reopened.findViewById(R.id.operator_layout).performClick();
        Activity result = next(reopened);
        await(() -> "运营商认证成功".equals(((TextView) result.findViewById(R.id.status_textview)).getText().toString()));
        // The result screen shows the same number the user signed up with.
        assertEquals(phone, ((TextView) result.findViewById(R.id.telephone_textview)).getText().toString());
    }

    @Test
    public void noLocationStopsTheCheck() throws Exception {
        signUp();
        passRealName();
        // No location was set in this test, so the form closes showing the location-failure text
        // rather than the upload success.
        assertEquals("定位失败", runForm(openCentre(openMine())));
    }

    /** Opens the carrier form from the centre; the text of the result it shows before it closes. */
    private static String runForm(Activity centre) throws Exception {
        centre.findViewById(R.id.operator_layout).performClick();
        Activity form = next(centre);
        // The dialog is read only once the form is finishing, so the latest dialog is the one
        // shown at the end of the check, not an earlier one.
        await(form::isFinishing);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_result_text)).getText().toString();
    }
}
