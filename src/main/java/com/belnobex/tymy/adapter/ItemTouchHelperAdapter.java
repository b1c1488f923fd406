package com.belnobex.tymy.adapter;

/**
 * What an adapter does when SimpleItemTouchHelperCallback reports a drag or a swipe: a drag moves
 * the item at {@code fromPosition} to {@code toPosition} (false when the adapter refuses the move),
 * a swipe removes the item at {@code position}.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
