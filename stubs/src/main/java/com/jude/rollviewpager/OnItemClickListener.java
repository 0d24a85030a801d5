package com.jude.rollviewpager;

/**
 * Stand-in for the RollViewPager library's OnItemClickListener: a tap on a page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
