/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe; the served 1.1.4 extends
 * the pre-AndroidX RecyclerView and needs an unserved dependency): what a menu-button tap reports:
 * the side (SwipeMenuRecyclerView.LEFT_DIRECTION / RIGHT_DIRECTION), the button's index in its
 * menu and the item's adapter position; closeMenu() closes the item's menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;
    private final SwipeMenuLayout mLayout;

    SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position, int adapterPosition) {
        mLayout = layout;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mLayout.smoothCloseMenu(SwipeMenuLayout.DEFAULT_DURATION);
    }
}
