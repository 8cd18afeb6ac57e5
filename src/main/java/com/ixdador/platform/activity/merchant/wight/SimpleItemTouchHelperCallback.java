/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter. Items can be dragged in
 * all four directions but never swiped. Moves, drag starts and drag ends are passed to the
 * adapter, which also decides whether a long press starts a drag.
 */
package com.ixdador.platform.activity.merchant.wight;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.activity.merchant.listener.ItemTouchHelperAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder arg0, int arg1) {

    }

    @Override
    public int getMovementFlags(RecyclerView arg0, RecyclerView.ViewHolder holder) {
        // Swipe flags are zero, matching isItemViewSwipeEnabled, so onSwiped is left empty.
        final int swipeFlags = 0;
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcPosition,
                          RecyclerView.ViewHolder targPosition) {
        mAdapter.onItemMove(srcPosition, targPosition);
        // Returning true accepts the move, so the helper goes on dragging from the target
        // position.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mAdapter.onLongEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int position) {
        super.onSelectedChanged(holder, position);

        // The idle transition at drag end is skipped here and is reported through clearView
        // instead.
        if (position != ItemTouchHelper.ACTION_STATE_IDLE) {
            mAdapter.onItemSelect(holder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // The adapter is not notified while RecyclerView is computing a layout, because data
        // changes are not allowed then.
        if (!recyclerView.isComputingLayout()) {
            mAdapter.onItemClear(holder);
        }
    }

}
