/*
 * A StarBar that can be made read-only. setStarRating only sets the mark, and while isIndicator is
 * true touches are declined.
 */
package com.example.administrator.qixing.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Star rating display; it ignores touches while it is an indicator.
 */
public class StarBarView extends StarBar {
    private boolean isIndicator;

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setStarRating(float rating) {
        setStarMark(rating);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For an indicator, the down is not consumed, so the touch goes to the views beneath.
        return !isIndicator && super.onTouchEvent(event);
    }
}
