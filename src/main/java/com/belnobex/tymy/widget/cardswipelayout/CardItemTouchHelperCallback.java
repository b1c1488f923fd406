/*
 * Drives a stacked-card swipe for a RecyclerView laid out by CardLayoutManager: as the top card
 * moves, it tilts and the cards below grow and shift so the stack closes the gap. Both onChildDraw
 * (touch) and animateSwipeOut (programmatic) turn the movement into a progress value from -1 to 1
 * and pass it to applySwipeProgress. That method also reports the progress and its direction to
 * the optional swipeListener. When the animation ends, onSwiped reports the move and clearView
 * restores the card's rotation, alpha and scale. isItemViewSwipeEnabled returns false, so the
 * helper only swipes when startSwipe is called on it.
 */
package com.belnobex.tymy.widget.cardswipelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeCallback;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    /**
     * Optional; while it is null, no progress or move callbacks are sent.
     */
    public SwipeCallback<T> swipeListener;
    /**
     * Horizontal distance in pixels the top card moves at full progress, applied only by
     * animateSwipeOut.
     */
    public int swipeOffset;

    public CardItemTouchHelperCallback(int swipeOffset) {
        this.swipeOffset = swipeOffset;
    }



    private void onSwipeAnimationUpdate(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, ValueAnimator valueAnimator) {
        // The animator yields boxed floats from 0 to 1; the horizontal offset is on because no
        // touch translation moves the card here.
        float f = (Float) valueAnimator.getAnimatedValue();
        applySwipeProgress(f,recyclerView,viewHolder,true);
    }

    /**
     * Always animates toward positive progress, the right side, over 200 ms; when it ends, the
     * swipe is reported as direction 8 and the view is reset.
     */
    public void animateSwipeOut(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ValueAnimator ofFloat = ObjectAnimator.ofFloat(new float[]{0.0f, 1.0f});
        ofFloat.setDuration(200);
        ofFloat.addUpdateListener((valueAnimator) -> {
            onSwipeAnimationUpdate(recyclerView, viewHolder, valueAnimator);
        });
        ofFloat.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator, boolean z) {
                super.onAnimationEnd(animator, z);
                // 8 is ItemTouchHelper.RIGHT, matching the positive progress the animation ran to.
                onSwiped(viewHolder, 8);
                clearView(recyclerView, viewHolder);
            }
        });
        ofFloat.start();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the tilt and scaling that applySwipeProgress or the helper left on this holder.
        viewHolder.itemView.setRotation(0);//设置重置
        viewHolder.itemView.setBackgroundColor(0);
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        viewHolder.itemView.setScaleX(1.0f);
    }

    @Override
    public float getSwipeEscapeVelocity(float f) {
        // Scales the helper's default escape velocity down to a twentieth, so a much slower fling
        // still counts as a swipe.
        return f / 20;

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so cards never reorder; left and right swipes are allowed only under
        // CardLayoutManager, otherwise nothing can move.
        int i;
        int i1 = 0;
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            i = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        } else {
            i = 0;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(i1, i);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Also the fraction of the RecyclerView width that getSwipeDistance treats as full
        // progress.
        return 0.3f;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // With a width of 1000 the distance is 300, so a dX of -150 gives -0.5 and a dX of 450
            // clamps to 1; the offset is off because super.onChildDraw already translates the view
            // by dX.
            float swipeValue = Math.max(-1.0f, Math.min(1.0f, dX / getSwipeDistance(recyclerView, viewHolder)));
            applySwipeProgress(swipeValue, recyclerView, viewHolder, false);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Detaches the card's touch listener so the swiped card takes no further touches.
        viewHolder.itemView.setOnTouchListener(null);
        int layoutPosition = viewHolder.getLayoutPosition();
        if (this.swipeListener != null) {

            // LEFT (4) is passed on as 1 and any other direction as 4.
            this.swipeListener.onItemMoved(viewHolder, layoutPosition, direction == 4 ? 1 : 4);


        }

    }

    /**
     * The last child is the top card, tilted 15 degrees per unit of progress. Each lower card has
     * level = count - i - 1 and scale 1 - 0.11 * level, plus 0.11 * |progress|, so at full
     * progress it reaches the scale of the card above. For a height of 1400, level 2 and progress
     * 0.5, the scale is 0.835 and translationY is 1400 * 1.5 / -14 = -150.
     */
    public final void applySwipeProgress(float swipeValue, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, boolean offsetX) {


        View itemView = viewHolder.itemView;
        itemView.setRotation(swipeValue * 15);

        if (offsetX) {
            itemView.setTranslationX(swipeOffset * swipeValue);
        }

        int count = recyclerView.getChildCount();
        // With more than three children, child 0 is skipped and keeps its current scale; with
        // three or fewer, every child except the top card is adjusted.
        if (count > 3) {
            for (int i = 1; i < count-1 ; i++) {
                View child = recyclerView.getChildAt(i);
                int level = count - i - 1;
                float baseScale = 1 - (level * 0.11f);
                float scale = baseScale + (0.11f * Math.abs(swipeValue));
                child.setScaleX(scale);// 设置X方向的缩放比例
                child.setScaleY(scale);// 设置Y方向的缩放比例
                child.setTranslationY(itemView.getMeasuredHeight() * (-Math.abs(swipeValue) + level) / -14);//设置Y方向的移动距离，以达到层叠的效果
            }
        } else {
            for (int i = 0; i < count -1; i++) {
                View child = recyclerView.getChildAt(i);
                int level = count - i - 1;
                float baseScale = 1 - (level * 0.11f);
                float scale = baseScale + (0.11f * Math.abs(swipeValue));
                child.setScaleX(scale);// 设置X方向的缩放比例
                child.setScaleY(scale);// 设置Y方向的缩放比例
                child.setTranslationY(itemView.getMeasuredHeight() * (-Math.abs(swipeValue) + level) / -14);//设置Y方向的移动距离，以达到层叠的效果
            }
        }



        if (this.swipeListener != null) {
            // Negative progress reports 4 (LEFT), positive reports 8 (RIGHT), and exactly zero
            // reports 1.
            if (swipeValue != 0.0f) {
                this.swipeListener.onSwipeProgress(viewHolder, swipeValue, swipeValue < 0.0f ? 4 : 8);
            } else {
                this.swipeListener.onSwipeProgress(viewHolder, swipeValue, 1);


            }
        }
    }


    /**
     * The divisor that onChildDraw uses to turn dX into progress.
     */
    public final float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ((float) recyclerView.getWidth()) * getSwipeThreshold(viewHolder);
    }

    public void setSwipeListener(SwipeCallback<T> swipeCallback) {
        this.swipeListener = swipeCallback;
    }
}
