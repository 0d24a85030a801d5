/*
 * Builds a three-page swipe guide. Each page is a GuideFragment that gets its own "type" argument
 * from MarkConstant. The pages go into a ViewPager through CommentFragmentAdapter, and every
 * scroll event is passed to the PageMarkView indicator. onCreate must call initData before
 * initFragment, which fills the list, and initView before initFragment, whose listener and adapter
 * use viewPager and markView.
 */
package com.dk527.jxh.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dk527.jxh.R;
import com.dk527.jxh.adapter.CommentFragmentAdapter;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.MarkConstant;
import com.dk527.jxh.fragment.GuideFragment;
import com.dk527.jxh.view.PageMarkView;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private PageMarkView markView;
    /**
     * Holds the pages in swipe order. It is created empty in initData and filled in initFragment
     * before the adapter receives it.
     */
    private ArrayList<Fragment> fragmentList;
    private GuideFragment guideOneFragment;
    private GuideFragment guideTwoFragment;
    private GuideFragment guideThreeFragment;

    @Override
    protected void onHandleReceive(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initData();
        initView();
        initFragment();
    }

    private void initData() {
        fragmentList = new ArrayList<>();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        markView = (PageMarkView) findViewById(R.id.mark_view);
        // Both indicator colours are set before reset is called.
        markView.setNormalColor(getResources().getColor(R.color.transparent_main_color));
        markView.setFocusColor(getResources().getColor(R.color.main_color));
        markView.reset();
    }

    private void initFragment() {
        guideOneFragment = new GuideFragment();
        guideTwoFragment = new GuideFragment();
        guideThreeFragment = new GuideFragment();

        fragmentList.add(guideOneFragment);
        fragmentList.add(guideTwoFragment);
        fragmentList.add(guideThreeFragment);

        // Each fragment gets its own Bundle, always under the key "type", and setArguments runs
        // before the adapter is attached.
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("type",MarkConstant.GUIDE_ONE);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("type",MarkConstant.GUIDE_TWO);
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("type",MarkConstant.GUIDE_THREE);

        guideOneFragment.setArguments(bundle1);
        guideTwoFragment.setArguments(bundle2);
        guideThreeFragment.setArguments(bundle3);

        viewPager.setAdapter(new CommentFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page index plus the fractional offset lets the indicator follow a swipe
                // mid-way. For example, halfway from the first page to the second gives position 0
                // and offset 0.5.
                markView.move(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first page.
        viewPager.setCurrentItem(0);
    }
}
