/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe; the served 1.1.4 extends
 * the pre-AndroidX RecyclerView and needs an unserved dependency): the buttons of the menu on one
 * side of an item.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final int mDirection;
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

    SwipeMenu(int direction) {
        mDirection = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    public boolean hasMenuItems() {
        return !mSwipeMenuItems.isEmpty();
    }

    public int getDirection() {
        return mDirection;
    }
}
