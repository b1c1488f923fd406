package com.belnobex.tymy.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * Enter animation of a list row (BaseQuickAdapter.openLoadAnimation): the row fades in while it
 * rises a quarter of its height into place.
 */
public class ListItemAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() / 4f, 0f)
        };
    }
}
