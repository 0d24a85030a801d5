package com.dk527.dpqb.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;
import com.meiqia.meiqiasdk.util.MQChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: online chat and phone service from a result screen's help rows and from the Mine page. */
public class OnlineServiceTest extends AppTest {

    @Test
    public void chatAndPhoneFromTheHelpRowsAndTheMinePage() throws Exception {
        passChecks(signUp());
        Activity mine = openMine();
        Activity centre = openCentre(mine);
        centre.findViewById(R.id.operator_layout).performClick();
        Activity result = next(centre);
        result.findViewById(R.id.online_service_layout).performClick();
        assertEquals(MQChatActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.telephone_service_layout).performClick();
        assertDials(shadowOf(result).getNextStartedActivity());

        // 存储权限未给时先申请, 给了之后打开在线客服
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.findViewById(R.id.call_us_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_online_service_layout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(mine).getLastRequestedPermission();
        shadowOf(mine).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MQChatActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.call_us_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_telephone_service_layout).performClick();
        assertDials(shadowOf(mine).getNextStartedActivity());
    }

    private static void assertDials(Intent intent) {
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:400-000-0000", intent.getDataString());
    }
}
