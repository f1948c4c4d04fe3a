/*
 * Builds one rounded TextView per tag and positions the tags in rows, starting a new row when the
 * next tag would pass the right padding. Measuring and layout share place(): onMeasure runs it for
 * the height, and onLayout runs it again with the same width to position children, so both passes
 * agree.
 */
package com.example.administrator.qixing.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tags that flow left to right and wrap onto new lines.
 */
public class CSLayout extends ViewGroup {
    /**
     * 10 dp in pixels, for example 30 at density 3. It sets the space between tags and rows, the
     * horizontal padding, twice the vertical padding, and the corner radius.
     */
    private final int gap;
    private ItemListener itemListener;

    public CSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (10 * getResources().getDisplayMetrics().density);
    }

    /**
     * One tag per non-empty string; a tap reports the string's index in tags.
     */
    public void loadView(String[] tags) {
        // Each call replaces the previous tags; a null element throws NullPointerException at
        // isEmpty().
        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].isEmpty()) {
                continue;
            }
            // This is the index in the input array, not among the children: for {"a", "", "b"},
            // tapping "b" reports 2.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(tags[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF333333);
            textView.setPadding(gap, gap / 2, gap, gap / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF2F2F2);
            background.setCornerRadius(gap);
            textView.setBackground(background);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a listener set after loadView still receives taps.
                    if (itemListener != null) {
                        itemListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
    }

    public void addItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // If the width spec is UNSPECIFIED, its size may be 0, and then every tag after the first
        // goes on its own row.
        int height = place(width, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the tags line by line within width; returns the height they take.
     */
    private int place(int width, boolean layout) {
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first tag on a row never wraps, so a tag wider than the row is placed anyway and
            // overflows.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // Two rows of 40 px with a 30 px gap give y = top + 70 and a result of 110; with no
        // children the result is 0.
        return y + lineHeight - getPaddingTop();
    }

    public interface ItemListener {
        void onItemClick(int position, TextView itemTextView);
    }
}
