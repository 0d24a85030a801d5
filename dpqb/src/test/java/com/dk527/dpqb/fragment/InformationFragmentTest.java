/*
 * Checks that a message swiped left in the Information tab can be deleted. The test signs up,
 * passes the checks and borrows 100000, then opens the Information tab. It waits until the list
 * has rows and no HTTP call is still running. It then drags the first row left with raw touch
 * events, checks that its delete button is fully shown, clicks it, and waits for the list to
 * shrink by one.
 */
package com.dk527.dpqb.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;
import com.dk527.dpqb.tools.RetrofitHttpUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Information tab lists the messages; a message swiped left shows 删除, which deletes it. */
public class InformationFragmentTest extends AppTest {

    /**
     * Uses the current uptime as both down time and event time. The event is recycled after
     * dispatch because obtain hands it out from a shared pool.
     */
    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void swipedMessageIsDeleted() throws Exception {
        passChecks(signUp());
        borrow(100000);
        ListView list = (ListView) tab(next(launch()), R.id.information_layout, InformationFragment.class)
                .findViewById(R.id.information_listview);
        // Reads the private static client by reflection, so the wait below can see whether the
        // dispatcher still has calls running.
        java.lang.reflect.Field field = RetrofitHttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(null);
        // The tab asks for the list twice (onResume, setUserVisibleHint): both answers are in first.
        await(() -> list.getChildCount() > 0 && client.dispatcher().runningCallsCount() == 0);
        int count = list.getCount();
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("借款审核通过", ((TextView) row.findViewById(R.id.type_textview)).getText().toString());
        // The touch runs through the middle of the first row and starts 10 px in from the list's
        // right edge.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 40 px each bring the finger to x - 400, where ACTION_UP lifts it 400 px
        // left of the start.
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, x - 40 * i, y);
        touch(list, MotionEvent.ACTION_UP, x - 400, y);
        TextView delete = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        // A fully opened row has scrolled left by exactly the delete button's width.
        assertEquals(delete.getWidth(), row.getScrollX());
        delete.performClick();
        // The row goes when the server answers that it deleted the message.
        await(() -> list.getCount() == count - 1);
    }
}
