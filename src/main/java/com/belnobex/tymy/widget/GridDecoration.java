/*
 * Gives every grid item a left inset of spacing and, from the second row on, a top inset of
 * topSpacing; nothing is added on the right or bottom.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

//GridLayoutManager 间隔
public class GridDecoration extends RecyclerView.ItemDecoration {

    public int spanCount = 4;

    public int spacing = ScreenUtils2.dpToPx(6.f);

    public int topSpacing = ScreenUtils2.dpToPx(6.f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        outRect.left = spacing;
        // With spanCount 4, positions 0 to 3 form the first row and get no top gap, while position
        // 4 does; a NO_POSITION (-1) view also gets none.
        if(position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
