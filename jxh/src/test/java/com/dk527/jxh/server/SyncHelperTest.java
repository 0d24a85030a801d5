package com.dk527.jxh.server;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dk527.jxh.AppTest;
import com.dk527.jxh.entity.AuthenticationStatus;
import com.dk527.jxh.entity.CardAuthentication;
import com.dk527.jxh.entity.RealNameAuthentication;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.tools.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SyncHelper against the lender stand-in: the session cookie, code 1000 turning into 4098, and the
 * status numbers and empty lists as EntityHelper converts them.
 */
public class SyncHelperTest extends AppTest {
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    /** Waits for the call to answer, then runs the main looper until the message arrives. */
    private Message await(int what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (Message m : received) {
                if (m.what == what) {
                    return m;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message " + what);
    }

    private UserItem user() throws InterruptedException {
        received.clear();
        SyncHelper.getUser(handler);
        return (UserItem) await(21).obj;
    }

    @Test
    public void sessionCookieIsKeptAndSentAndItsLossPostsUnlogin() throws Exception {
        String phone = signUp();
        String session = CacheUtil.getString("JSESSIONID", "");
        assertFalse(session.isEmpty());
        assertEquals(phone, user().getTelephone());

        // SettingActivity clears the cookie on logout: the next call is answered 1000.
        CacheUtil.putString("JSESSIONID", "");
        received.clear();
        SyncHelper.getUser(handler);
        await(22);
        assertEquals(4098, received.get(0).what);
    }

    @Test
    public void statusesMapOneWayAndListsAreNeverNull() throws Exception {
        String phone = signUp();
        UserItem user = user();
        assertEquals(AuthenticationStatus.未认证, user.getRealNameAuthentication().getStatus());
        assertEquals(AuthenticationStatus.未认证, user.getCardAuthentication().getStatus());
        received.clear();
        SyncHelper.getMessageList(handler);
        assertTrue(((List<?>) await(113).obj).isEmpty());
        SyncHelper.getLoanOrderList(handler);
        assertTrue(((List<?>) await(81).obj).isEmpty());

        // Real name passes (the values go under the keys of what they carry), the card fails
        // its number check, the carrier and Alipay checks are never started.
        SyncHelper.getRealNameAuthentication(handler);
        RealNameAuthentication realName = (RealNameAuthentication) await(39).obj;
        SyncHelper.submitRealNameAuthenticationHandCall(realName.getId() + "", "张三", "110105198001010016", "f", "r", "a", "39.9,116.4", handler);
        await(99);
        SyncHelper.getCardAuthentication(handler);
        CardAuthentication card = (CardAuthentication) await(35).obj;
        SyncHelper.submitCardAuthentication(card.getId() + "", "张三", "6222020000000000001", phone, handler);
        await(33);

        user = user();
        assertEquals("张三", user.getRealNameAuthentication().getName());
        assertEquals(AuthenticationStatus.已认证, user.getRealNameAuthentication().getStatus());
        assertEquals(AuthenticationStatus.认证不合格, user.getCardAuthentication().getStatus());
        assertEquals(AuthenticationStatus.未认证, user.getOperatorAuthentication().getStatus());
        assertEquals(AuthenticationStatus.未认证, user.getAlipayAuthentication().getStatus());
    }
}
