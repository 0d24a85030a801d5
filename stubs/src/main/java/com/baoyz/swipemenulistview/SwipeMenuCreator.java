package com.baoyz.swipemenulistview;

/**
 * Stand-in for the SwipeMenuListView library's SwipeMenuCreator: fills the menu of a row.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
