/*
 * Image span that centres its drawable vertically in the text line instead of sitting it on the
 * baseline.
 */
package app.dialog2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();
            // The offset is half the free space in the line. For example, top 0, bottom 60 and a
            // drawable bounds bottom of 40 give a translation of 10.
            canvas.translate(x, (float) ((((bottom - top) - b.getBounds().bottom) / 2) + top));
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Rect d = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = d.bottom - d.top;
                // The reported line metrics span the drawable's height, shifted up by a quarter of
                // the font height. For example, a drawable height of 60 and a font height of 40
                // give an ascent of -40 and a descent of 20.
                int centerY = (drHeight / 2) - (fontHeight / 4);
                fm.ascent = -((drHeight / 2) + (fontHeight / 4));
                fm.top = fm.ascent;
                fm.bottom = centerY;
                fm.descent = centerY;
            }
            // The width is the drawable's right bound. If anything throws, 20 is reported instead.
            return d.right;
        } catch (Exception e) {
            return 20;
        }
    }
}
