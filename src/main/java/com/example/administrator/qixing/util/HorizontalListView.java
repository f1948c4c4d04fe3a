/*
 * Shows every item of a ListAdapter in one horizontal row, scrolled by dragging, with taps sent to
 * the item click listener. Child views are created only in onMeasure and only when there are none,
 * so setAdapter and every data change go through reset. reset drops the children and the offset
 * and asks for a new layout. onLayout places the children left to right, shifted by offset, and
 * records contentWidth. scrollContent keeps offset between 0 and the part of the content that
 * overflows, and moves the children by the change rather than laying them out again.
 * dispatchTouchEvent feeds every event to a GestureDetector whose scroll and tap callbacks drive
 * all of this.
 */
package com.example.administrator.qixing.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays out all the adapter's views side by side. Dragging scrolls them sideways and a tap fires the
 * item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * The shown adapter; the observer stays registered on it for as long as it is set.
     */
    private ListAdapter adapter;
    /**
     * Pixels the content is scrolled to the left, kept in 0..max by scrollContent and reset to 0
     * by reset.
     */
    private int offset;
    /**
     * Sum of all children's measured widths, written in onLayout and read by scrollContent to find
     * the scroll limit.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;
    /**
     * Any change to the data or any invalidation rebuilds every child, because onMeasure only adds
     * views when there are none.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A mostly horizontal drag asks the parent not to intercept the rest of the
                // gesture, so a surrounding vertical scroller does not take it over.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the movement since the previous scroll event and is positive when
                // the finger moves left, which raises the offset.
                scrollContent((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The child under the tap is found by its current edges, which already include the
                // scroll. Its index equals the adapter position because onMeasure adds one child
                // per position, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                // A tap in the padding or past the last item clicks nothing.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first, so its later changes no longer reset this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // reset also runs for a null adapter, which just clears the children.
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        // Removing in layout avoids a layout pass per removed view; requestLayout then makes
        // onMeasure inflate the new set.
        removeAllViewsInLayout();
        offset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every position is inflated here in one go with a null convertView, so each item keeps
        // its own view for the life of the data set.
        if (getChildCount() == 0 && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        // An unspecified width lets each child take its own preferred width, however wide the row
        // becomes.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width is whatever the parent offers, not the content width. The height wraps the
        // tallest child plus padding, limited by the spec: children 80 and 120 high with padding
        // 8+8 want 136, and AT_MOST 100 yields 100.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With padding 10 and offset 30, the first child starts at -20.
        int x = getPaddingLeft() - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x ends at paddingLeft - offset + the sum of the widths, so this recovers the sum. With
        // padding 10, offset 30 and widths 100+100, x is 180, and 180 + 30 - 10 = 200.
        contentWidth = x + offset - getPaddingLeft();
        // A narrower layout may leave the offset past the end.
        scrollContent(0);
    }

    private void scrollContent(int dx) {
        // The farthest scroll possible. Content 200 wide in an inner width of 150 gives 50;
        // content narrower than the view gives 0, so it cannot scroll.
        int max = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int newOffset = Math.max(0, Math.min(max, offset + dx));
        for (int i = 0; i < getChildCount(); i++) {
            // Children shift by old minus new offset: going from 20 to 35 moves each child 15 px
            // left.
            getChildAt(i).offsetLeftAndRight(offset - newOffset);
        }
        offset = newOffset;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, also those a clickable item consumes.
        gestureDetector.onTouchEvent(ev);
        // The children still get every event, so clickable items work. Returning true keeps this
        // view receiving the whole gesture even when no child took the down.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
