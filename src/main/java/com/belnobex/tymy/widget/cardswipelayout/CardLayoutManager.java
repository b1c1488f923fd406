package com.belnobex.tymy.widget.cardswipelayout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stacks the first cards of the adapter on top of each other, item 0 on top. Cards below the top
 * one are scaled down by 0.11 per level and moved down by 1/14 of the card height per level,
 * matching the animation in CardItemTouchHelperCallback. Touching the top card starts a swipe on
 * the given ItemTouchHelper, since the callback disables swipes started by the helper itself.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Cards that are laid out at once; the lowest one is hidden behind the level above it.
     */
    public static final int DEFAULT_SHOW_ITEM = 4;

    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;

    public CardLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        int count = Math.min(itemCount, DEFAULT_SHOW_ITEM);
        // Added from the bottom card up, so item 0 is the last child and is drawn on top.
        for (int position = count - 1; position >= 0; position--) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));

            // The hidden bottom card sits at the same level as the one above it.
            int level = position == DEFAULT_SHOW_ITEM - 1 ? position - 1 : position;
            float scale = 1 - level * 0.11f;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(view.getMeasuredHeight() * level / 14f);
            view.setRotation(0);
            view.setTranslationX(0);

            if (position == 0) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && holder != null) {
                            itemTouchHelper.startSwipe(holder);
                        }
                        return false;
                    }
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
