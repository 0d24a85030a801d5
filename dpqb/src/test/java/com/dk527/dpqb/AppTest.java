package com.dk527.dpqb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.lender.LenderServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one lender stand-in on 127.0.0.1 for the whole run (server.url and oss.url
 * point at it), the SMS codes it prints kept as a user reads them, every permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LenderServer server;
    private static final StringBuffer console = new StringBuffer();

    @Before
    public void startServerAndGrantPermissions() throws Exception {
        if (server == null) {
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    console.append((char) b);
                }
            }, true));
            server = LenderServer.start(0);
            System.setProperty("server.url", server.url());
            System.setProperty("oss.url", server.url() + "oss/");
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** The last SMS code the stand-in sent to the phone. */
    protected static String smsCode(String phone) throws Exception {
        await(() -> console.indexOf("SMS " + phone + " ") >= 0);
        Matcher matcher = Pattern.compile("SMS " + phone + " (\\d+)").matcher(console);
        String code = null;
        while (matcher.find()) code = matcher.group(1);
        return code;
    }

    /** Runs the main looper (its clock too) until the condition holds, while calls answer. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Starts the app from its launcher, as the host does. */
    protected static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Waits for the activity to start another screen, and starts it. */
    protected static Activity next(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
