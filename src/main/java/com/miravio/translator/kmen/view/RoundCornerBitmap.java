/*
 * Draws a rounded rectangle with corner radius 10 over the whole canvas in the background color,
 * then strokes a 3-pixel border in the border color, white by default. Alpha and color filters are
 * ignored.
 */
package com.miravio.translator.kmen.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundCornerBitmap extends Drawable{
    private int backgroundColor;
    private final Paint mPaint;
    private final RectF mRect;
    private int borderColor = Color.WHITE;

    public RoundCornerBitmap(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
        mPaint = new Paint();
        mRect = new RectF();
    }

    public RoundCornerBitmap(int background, int border){
        this.backgroundColor = background;
        mPaint = new Paint();
        mRect = new RectF();
        this.borderColor = border;
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(backgroundColor);

        // The rectangle comes from the canvas size, not from getBounds().
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = canvas.getWidth();
        mRect.bottom = canvas.getHeight();

        canvas.drawRoundRect(mRect, 10, 10, mPaint);

        // Copying mPaint keeps anti-aliasing while the style and color changes leave the fill
        // paint untouched.
        Paint borderPaint = new Paint(mPaint);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);

        // The stroke is centered on the rectangle edge, so about half of its width falls outside
        // the canvas.
        canvas.drawRoundRect(mRect, 10, 10, borderPaint);
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave the canvas corners unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }
}
