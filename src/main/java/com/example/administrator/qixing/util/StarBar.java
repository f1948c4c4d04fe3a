/*
 * Draws five equal star outlines in a row, grey, with a yellow fill clipped to the mark, and turns
 * touches into a new mark. setStarMark clamps the mark to 0..5 and rounds it up when integer marks
 * are on. Drawing and touch share the geometry from starSize and the gap, so the x of a touch maps
 * back to the star drawn there.
 */
package com.example.administrator.qixing.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five drawn stars, filled up to the mark (0 to 5). Touching or dragging sets the mark.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * 4dp in pixels between neighbouring stars, for example 12 px at density 3.
     */
    private final float gap;
    private float starMark;
    /**
     * When true, marks are rounded up, so a touch anywhere on a star fills it whole.
     */
    private boolean integerMark;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 4 * getResources().getDisplayMetrics().density;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        // Clamp, then round up: 3.2 becomes 4 with integer marks, -1 becomes 0 and 7 becomes 5.
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    private float starSize() {
        // The largest star that fits: the width minus four gaps, split five ways and capped by the
        // height. Width 300 and gap 12 give (300 - 48) / 5 = 50.4, and a height of 60 leaves it at
        // 50.4.
        return Math.min(getHeight(), (getWidth() - gap * (STAR_COUNT - 1)) / STAR_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stars of 20dp when the size is left to the view.
        float size = 20 * getResources().getDisplayMetrics().density;
        // At density 2 the star is 40 and the gap 8, so the wanted width is 5*40 + 4*8 = 232.
        int width = (int) (size * STAR_COUNT + gap * (STAR_COUNT - 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Before layout, or when the view is too narrow, there is nothing to draw.
        if (size <= 0) {
            return;
        }
        star.reset();
        // Ten points every 36 degrees from straight up, alternating the outer radius size/2 and
        // the inner radius size/5, centred in a size-by-size box.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? size / 2 : size / 5;
            float x = size / 2 + (float) (r * Math.cos(angle));
            float y = size / 2 + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        // Stars are centred vertically when the view is taller than a star.
        float top = (getHeight() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(i * (size + gap), top);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            // The share of star i that is filled: mark 2.5 gives 1, 1, 0.5, 0, 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // Clipping to the left part of the box paints yellow over the grey only up to the
                // fraction.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
            }
            // restore undoes both the translate and the clip before the next star.
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = starSize();
        // Before layout, touches are declined.
        if (size <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = size + gap;
            // The star index under the finger. The remainder within it, divided by size, gives the
            // part, capped at 1, so a touch in a gap counts as that star full. Size 50, gap 12 and
            // x 80 give whole 1 and (80 - 62) / 50 = 0.36, so the mark is 1.36. Beyond the last
            // star, setStarMark clamps to 5.
            int whole = (int) (event.getX() / step);
            setStarMark(whole + Math.min(1, (event.getX() - whole * step) / size));
            if (onStarChangeListener != null) {
                // The listener gets the clamped and rounded mark on down, move and up alike, even
                // when it did not change.
                onStarChangeListener.onStarChange(starMark);
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
