/*
 * Clips a LinearLayout and its children to a rounded rectangle and can draw a border just inside
 * the edge. The constructor reads the radius, border color and border width from attributes and
 * prepares three paints. onLayout stores the view's size in bounds. draw then uses bounds to stack
 * two offscreen layers: first a white rounded mask, then the normal content merged into that mask
 * with SRC_IN, and finally the border on top. A radius of zero skips every layer and draws as a
 * plain LinearLayout.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.belnobex.tymy.R;

public class RoundLinearLayout extends LinearLayout {

	public String simpleName = getClass().getSimpleName();

	public final RectF bounds = new RectF();
	public float cornerRadius = 0;

	public final Paint contentPaint = new Paint();
	public final Paint maskPaint = new Paint();
	public final Paint strokePaint = new Paint();
	public float strokeWidth = 0;
	public int strokeColor = Color.WHITE;

	public RoundLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			// Attribute indices are 0 for corner radius, 1 for border color and 2 for border
			// width. Width and radius are read as whole pixels and default to 0.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLayoutAttr);
			strokeColor = ta.getColor(1, strokeColor);
			strokeWidth = ta.getDimensionPixelSize(2, 0);
			cornerRadius = ta.getDimensionPixelSize(0, 0);
			ta.recycle();
		}

		contentPaint.setAntiAlias(true);
		contentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		contentPaint.setStyle(Paint.Style.FILL);

		maskPaint.setAntiAlias(true);
		maskPaint.setColor(Color.WHITE);

		strokePaint.setAntiAlias(true);
		// With no width the border paint is fully transparent, so the stroke pass in draw paints
		// nothing visible.
		strokePaint.setColor(strokeWidth > 0 ? strokeColor : 0x00000000);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.STROKE);

		setBackgroundColor(0x00000000);
	}

	@Override
	public void draw(Canvas canvas) {
		if (cornerRadius > 0) {
			// 遮罩层
			canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);

			// 绘制content, 与maskPaint取相交部分
			canvas.saveLayer(bounds, contentPaint, Canvas.ALL_SAVE_FLAG);
			super.draw(canvas);
			// Restoring the content layer merges it onto the mask layer with SRC_IN, so content
			// pixels survive only where the rounded mask is opaque.
			canvas.restore();

			// draw stroke
			RectF strokeRect = new RectF();
			// The rectangle is inset by half the stroke width so the whole stroke lands inside
			// bounds. For example, width 4 and radius 20 give a rectangle inset by 2 with a corner
			// radius of 18.
			strokeRect.set(bounds.left + strokeWidth / 2, bounds.top + strokeWidth / 2, bounds.right - strokeWidth / 2, bounds.bottom - strokeWidth / 2);
			canvas.drawRoundRect(strokeRect, cornerRadius - strokeWidth / 2, cornerRadius - strokeWidth / 2, strokePaint);
			// Pops the mask layer, which composites the clipped content and the border onto the
			// real canvas.
			canvas.restore();
		} else {
			super.draw(canvas);
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int w = getWidth();
		int h = getHeight();
		// draw reads this rectangle for both layers and both round rects, so the rounding only
		// matches the view after a layout pass.
		bounds.set(0, 0, w, h);
	}

	public void setCorner(float px) {
		if (px > 0) {
			// Pixel units pass through applyDimension unchanged, so the radius is used as given.
			// Zero or a negative value turns rounding off.
			cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, new DisplayMetrics());
		} else {
			cornerRadius = 0;
		}
		invalidate();
	}

	public void setStrokeWidth(float px) {
		if (px > 0) {
			strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, new DisplayMetrics());
		} else {
			strokeWidth = 0;
		}
		// draw takes the border geometry from the field and the line thickness from the paint, so
		// both must be updated together.
		strokePaint.setStrokeWidth(strokeWidth);
		invalidate();
	}
}
