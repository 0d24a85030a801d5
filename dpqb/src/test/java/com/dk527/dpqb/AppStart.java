/*
 * Drives one app launch under Robolectric and then dumps what it reached. The server properties
 * are set only when server.url is absent, so a server given from outside is used as is. The
 * activity chain is followed by polling. In each of 100 rounds the main looper advances by 500 ms,
 * the test pauses 50 ms of real time so other threads can progress, and any activity the current
 * one started is built and becomes the current one. The text dump and the PNG come from the last
 * activity's decor view.
 */
package com.dk527.dpqb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stub.lender.LenderServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the application class, then the launcher activity found by
 * its MAIN/LAUNCHER filter, against the lender stand-in (started here unless server.url is set).
 * Prints the texts of the screen the start reaches and saves it as target/screen.png.
 * Not a test: run it with -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("server.url") == null) {
            LenderServer server = LenderServer.start(0);
            System.setProperty("server.url", server.url());
            System.setProperty("oss.url", server.url() + "oss/");
            System.setProperty("lorritor.log.url", server.url() + "log");
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants every permission listed in the app's manifest before any activity is created.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch);
        // The loop always runs all 100 rounds, about 50 s of looper time, and follows at most one
        // new activity per round.
        for (int step = 0; step < 100; step++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = start(next);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create a
        // missing target directory.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup moves the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
