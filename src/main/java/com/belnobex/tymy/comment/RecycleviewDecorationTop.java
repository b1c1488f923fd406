package com.belnobex.tymy.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that leaves a gap of the given size (px) above every item.
 */
public class RecycleviewDecorationTop extends RecyclerView.ItemDecoration {
    public int space;

    public RecycleviewDecorationTop(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.top = space;
    }
}
