package com.dk527.jxh;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dk527.jxh.entity.CardAuthentication;
import com.dk527.jxh.entity.LoginBean;
import com.dk527.jxh.entity.OperatorAuthentication;
import com.dk527.jxh.entity.RealNameAuthentication;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.server.entity.Contact;
import com.dk527.jxh.tools.CacheUtil;
import com.dk527.jxh.tools.LocationUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.lender.LenderServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that drive the app: one lender stand-in on 127.0.0.1 for the whole run (server.url, oss.url
 * and lorritor.log.url point at it), the SMS codes it prints kept as a user reads them, every permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LenderServer server;
    private static final StringBuffer console = new StringBuffer();

    /** Runs before Robolectric creates the app, so MinApplication's start-up calls reach the stand-in too. */
    @BeforeClass
    public static void startServer() throws Exception {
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
        }
        System.setProperty("server.url", server.url());
        System.setProperty("oss.url", server.url() + "oss/");
        System.setProperty("lorritor.log.url", server.url() + "log");
    }

    @Before
    public void grantPermissions() throws Exception {
        // Robolectric makes a new app for each test: the location singleton must not keep the last one's
        Field location = LocationUtil.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.put(msg.what, msg.obj);
            }
        };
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

    protected static final String PASSWORD = "secret1";
    protected static final String NAME = "张三";
    protected static final String ID_NUMBER = "11010519491231002X";
    protected static final String CARD_NUMBER = "6222020200112345679";

    private static final Map<Integer, Object> received = new HashMap<>();
    private static Handler handler;

    /** A new user registered with the SMS code and logged in, saved as LoginActivity saves it. */
    protected static String signUp() throws Exception {
        String phone = newPhone();
        received.clear();
        SyncHelper.getCode(1, phone, handler);
        await(() -> received.containsKey(5));
        SyncHelper.register(phone, smsCode(phone), PASSWORD, handler);
        await(() -> received.containsKey(7));
        SyncHelper.login(phone, PASSWORD, handler);
        await(() -> received.containsKey(1));
        CacheUtil.putString("token", ((LoginBean) received.get(1)).getToken());
        CacheUtil.putString("ACCOUNT", phone);
        CacheUtil.putString("PASSWD", PASSWORD);
        CacheUtil.putBoolean("IS_FIRST_OPEN", false);
        return phone;
    }

    /** Passes every check the app offers and sends the two emergency contacts. */
    protected static void passChecks(String phone) throws Exception {
        passAuthentications(phone);
        SyncHelper.uploadEmergencyContacts(Arrays.asList(new Contact("李四", "13900000001", "父母"),
                new Contact("王五", "13900000002", "亲属")), handler);
        await(() -> received.containsKey(57));
    }

    /** What the Moxie stand-in tells the lender server when its run for the record ends. */
    private static void moxieDone(long id, String function) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "stub/moxie/done").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("userId=" + id + "&function=" + function).getBytes("UTF-8"));
        if (connection.getResponseCode() != 200) throw new AssertionError("moxie done refused");
    }

    /** A loan of the amount (fen) submitted as LoanProtocolActivity submits it, signature already uploaded. */
    protected static void borrow(long amount) throws Exception {
        received.clear();
        SyncHelper.loan(amount, server.url() + "oss/signature.png", handler);
        await(() -> received.containsKey(73));
    }

    /** Taps a tab of home (MainActivity) and returns the view of its fragment. */
    protected static android.view.View tab(Activity main, int tab, Class<?> fragment) {
        main.findViewById(tab).performClick();
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f)) return f.getView();
        return null;
    }

    /** Passes the real-name check, as the carrier, card and Alipay forms need. */
    protected static void passRealName() throws Exception {
        received.clear();
        SyncHelper.getRealNameAuthentication(handler);
        await(() -> received.containsKey(39));
        SyncHelper.submitRealNameAuthenticationHandCall(((RealNameAuthentication) received.get(39)).getId() + "",
                NAME, ID_NUMBER, "f", "r", "a", "39.9,116.4", handler);
        await(() -> received.containsKey(99));
    }

    /** The Mine page, opened from the Loan tab's avatar once the app has started, its user shown. */
    protected static Activity openMine() throws Exception {
        Activity main = next(launch());
        main.findViewById(R.id.imgUser).performClick();
        Activity mine = next(main);
        await(() -> ((TextView) mine.findViewById(R.id.telephone_textview)).length() > 0);
        return mine;
    }

    /** The authentication centre opened from the Mine page, showing states: at first the Mine page's, then its own answer's. */
    protected static Activity openCentre(Activity mine) throws Exception {
        mine.findViewById(R.id.authentication_layout).performClick();
        Activity centre = next(mine);
        await(() -> ((TextView) centre.findViewById(R.id.operator_status_textview)).length() > 0);
        return centre;
    }

    /** Passes every check the app offers, without the emergency contacts. */
    protected static void passAuthentications(String phone) throws Exception {
        received.clear();
        SyncHelper.getRealNameAuthentication(handler);
        await(() -> received.containsKey(39));
        SyncHelper.submitRealNameAuthenticationHandCall(((RealNameAuthentication) received.get(39)).getId() + "",
                NAME, ID_NUMBER, "f", "r", "a", "39.9,116.4", handler);
        SyncHelper.getCardAuthentication(handler);
        await(() -> received.containsKey(99) && received.containsKey(35));
        SyncHelper.submitCardAuthentication(((CardAuthentication) received.get(35)).getId() + "", NAME, CARD_NUMBER, phone, handler);
        SyncHelper.getOperatorAuthentication(handler);
        await(() -> received.containsKey(33) && received.containsKey(89));
        moxieDone(((OperatorAuthentication) received.get(89)).getId(), "carrier");
    }

    /** The text of a TextView on the screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
