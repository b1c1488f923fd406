package com.belnobex.tymy.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils2;

/**
 * Spacing for the horizontal photo strip on the profile page: a gap after every photo but the
 * last one.
 */
public class PersonalPhotoGridDecoration extends RecyclerView.ItemDecoration {

    public int space = ScreenUtils2.dpToPx(5);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(0, 0, position >= 0 && position < count - 1 ? space : 0, 0);
    }
}
