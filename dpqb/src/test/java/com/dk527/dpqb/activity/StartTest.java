package com.dk527.dpqb.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the start. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideWhoseLastPageEntersHome() throws Exception {
        Activity guide = next(launch());
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        await(() -> pager.getChildCount() == 3);
        View lastPage = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).hasOnClickListeners()) lastPage = pager.getChildAt(i);
        lastPage.performClick();
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }
}
