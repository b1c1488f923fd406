/*
 * Handles drag and swipe for a RecyclerView and passes moves and dismissals to an
 * ItemTouchHelperAdapter. Grid lists allow dragging in four directions with no swipe, and other
 * lists allow vertical drag and horizontal swipe. Holders implementing DialogCallback get onCancel
 * when a drag or swipe starts and onConfirm when it ends. Swiped rows fade as they slide.
 */
package com.belnobex.tymy.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.adapter.MyAlbumAdapter;
import com.belnobex.tymy.bean.PhotoInfo;

import app.widget.DialogCallback;
import com.belnobex.tymy.adapter.ItemTouchHelperAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public final ItemTouchHelperAdapter touchAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        touchAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            if (recyclerView.getAdapter() instanceof MyAlbumAdapter) {
                // A holder with no adapter position skips the lookup and keeps the normal grid
                // flags. Otherwise, an album item whose isAdd is 1 gets no movement at all, so it
                // stays in place.
                if (viewHolder.getAdapterPosition() != -1) {
                    PhotoInfo model = ((MyAlbumAdapter) recyclerView.getAdapter()).getPhotos().get(viewHolder.getAdapterPosition());
                    if (model.getIsAdd() == 1) {
                        dragFlags = 0;
                        return makeMovementFlags(dragFlags, 0);
                    }
                }
            }
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types are never swapped, so the adapter only sees moves within
        // one type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        touchAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        touchAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * 当Item开始被拖动或滑动时回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe notifies the holder here. The end of the gesture is
        // reported through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DialogCallback) {
                ((DialogCallback) viewHolder).onCancel();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The alpha set during a swipe in onChildDraw would otherwise stay on the row's view.
        viewHolder.itemView.setAlpha(1);
        if (viewHolder instanceof DialogCallback) {
            ((DialogCallback) viewHolder).onConfirm();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with distance. On a 400 px wide row, a dX of -100 gives 1 -
            // 100/400 = 0.75, and a full row width gives 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
