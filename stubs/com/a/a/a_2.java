/*
 * Stand-in for the letter-tile library, which no registry serves: a drawable that draws a text
 * on a rounded rectangle of one colour, with the builder the app calls.
 */
package com.a.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class a_2 extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final float radius;
    private final int width;
    private final int height;

    private a_2(Builder builder, String text, int color, int radius) {
        this.text = text;
        this.radius = radius;
        width = builder.width;
        height = builder.height;
        paint.setColor(color);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private int width = -1;
        private int height = -1;

        /** Begins the size configuration. */
        public Builder b() {
            return this;
        }

        /** The tile width in pixels. */
        public Builder a(int width) {
            this.width = width;
            return this;
        }

        /** The tile height in pixels. */
        public Builder b(int height) {
            this.height = height;
            return this;
        }

        /** Ends the size configuration. */
        public Builder a() {
            return this;
        }

        /** Chooses the rounded rectangle shape. */
        public Builder c() {
            return this;
        }

        /** Builds the tile with text on a rounded rectangle of the colour. */
        public a_2 a(String text, int color, int radius) {
            return new a_2(this, text, color, radius);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRoundRect(new RectF(bounds), radius, radius, paint);
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
