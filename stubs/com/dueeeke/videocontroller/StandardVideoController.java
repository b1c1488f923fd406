// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// the standard controller: a lock button (id "lock", hidden) and a loading spinner, a single tap toggles the
// components' visibility.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Views are built in code rather than inflated from the library's layout, and nothing here shows
 * the spinner; no gesture but the single tap is handled, where the library's controller also
 * reacts to a double tap and to swipes.
 */
public class StandardVideoController extends BaseVideoController implements View.OnClickListener {

    protected ImageView mLockButton;
    protected ProgressBar mLoadingProgress;
    private GestureDetector mGestureDetector;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return StandardVideoController.this.onSingleTapConfirmed(e);
            }
        });
        mLockButton = new ImageView(getContext());
        mLockButton.setId(PlayerUtils.idNamed(getContext(), "lock"));
        mLockButton.setVisibility(GONE);
        mLockButton.setOnClickListener(this);
        addView(mLockButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mLoadingProgress = new ProgressBar(getContext());
        mLoadingProgress.setVisibility(GONE);
        addView(mLoadingProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mControlWrapper != null) {
            mControlWrapper.toggleShowState();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mLockButton && mControlWrapper != null) {
            mControlWrapper.toggleLockState();
        }
    }
}
