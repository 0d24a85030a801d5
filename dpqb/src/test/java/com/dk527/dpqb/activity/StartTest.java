/*
 * Tests the app's start. On a first start with two permissions denied, the start asks for both,
 * then shows a three-page guide whose last page enters home. A later start logs in again and gets
 * a new session, both with the saved token and with a stale one. Home's tabs switch the pager, and
 * the service phone and chat key arrive. Home also offers the server's newer version, and
 * recreating home removes the old instance from the application's activity list.
 */
package com.dk527.dpqb.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;
import com.dk527.dpqb.application.MinApplication;
import com.dk527.dpqb.tools.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the update check. */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForPermissionsThenShowsTheGuideWhoseLastPageEntersHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Denied permissions make the start ask for them. checkActivities stays on only while
        // launching, so any screen started then must resolve from the manifest.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        shadowOf(app).checkActivities(true);
        Activity open = launch();
        shadowOf(app).checkActivities(false);
        next(open);
        // Of the screens the start opens, the second is the one asking for permissions and the
        // third is the guide.
        Activity asking = next(open);
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS}, request.requestedPermissions);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The result is fed in by hand: new int[2] is two zeros, and zero is PERMISSION_GRANTED,
        // matching the grant just made.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        Activity guide = next(open);
        assertTrue(guide instanceof GuideActivity);
        View focusBar = ((ViewGroup) guide.findViewById(R.id.mark_view)).getChildAt(0);
        // The first indicator bar is drawn in the main colour, which marks page one as current.
        assertEquals(guide.getResources().getColor(R.color.main_color), ((GradientDrawable) focusBar.getBackground()).getColor().getDefaultColor());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Moving to the last page makes the pager hold all three page views. The loop then keeps
        // the page that has a click listener.
        await(() -> pager.getChildCount() == 3);
        View lastPage = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).hasOnClickListeners()) lastPage = pager.getChildAt(i);
        lastPage.performClick();
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterStartLogsInByTokenOrElseByAccountAndOpensHome() throws Exception {
        signUp();
        String session = CacheUtil.getString("JSESSIONID", "");
        Activity home = next(launch());
        assertTrue(home instanceof MainActivity);
        // A new JSESSIONID shows that the start logged in again rather than reusing the sign-up
        // session.
        assertNotEquals(session, CacheUtil.getString("JSESSIONID", ""));
        ViewPager tabs = (ViewPager) home.findViewById(R.id.viewpager);
        int[] tab = {R.id.loan_layout, R.id.repayment_layout, R.id.information_layout, R.id.mine_layout};
        // Tabs are tapped from last to first, so each tap moves the pager away from its current
        // page.
        for (int i = 3; i >= 0; i--) {
            home.findViewById(tab[i]).performClick();
            assertEquals(i, tabs.getCurrentItem());
        }
        // The service phone and chat key arrive after home opens, so the test waits for them.
        await(() -> "400-000-0000".equals(MinApplication.servicePhone));
        assertEquals("stub-meiqia-key", MinApplication.meiqiaKey);

        // A stale token forces the other login path, and a new session again shows it succeeded.
        CacheUtil.putString("token", "stale");
        session = CacheUtil.getString("JSESSIONID", "");
        assertTrue(next(launch()) instanceof MainActivity);
        assertNotEquals(session, CacheUtil.getString("JSESSIONID", ""));
    }

    @Test
    public void homeOffersTheServersNewerVersion() throws Exception {
        signUp();
        Activity home = next(launch());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        // The dialog names version 1.1.0, newer than the 1.0.0 that About us shows.
        assertEquals("新版本 1.1.0 可以下载，是否更新？", dialog.getMessage().toString());
    }

    @Test
    public void homeRebuiltOnRotationLeavesTheActivityManager() throws Exception {
        signUp();
        Activity home = next(launch());
        // recreate destroys this instance and builds a new one. The destroyed instance must be
        // gone from the manager's private activities list.
        home.recreate();
        await(home::isDestroyed);
        assertFalse(((List<?>) ReflectionHelpers.getField(MinApplication.getActivityManager(), "activities")).contains(home));
    }
}
