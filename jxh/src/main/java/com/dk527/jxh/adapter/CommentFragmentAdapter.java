/*
 * Serves ViewPager pages from the list passed in, which is held by reference. getItem returns the
 * Fragment at that index and getCount returns the list's current size.
 */
package com.dk527.jxh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器，每页一个Fragment
 */
public class CommentFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentList;

    public CommentFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // An index outside the list throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
