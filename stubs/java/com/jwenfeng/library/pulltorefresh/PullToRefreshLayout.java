// Stand-in for the pull-to-refresh library (com.jwenfeng): a FrameLayout around one scrolling child; a drag past a threshold at its top or bottom calls refresh() or loadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final float threshold;
    private BaseRefreshListener refreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** 1 = pulling down at the top, -1 = pulling up at the bottom, 0 = not pulling. */
    private int pullDirection;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library shows header and footer views during a pull; this stub only shifts the
        // child.
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        refreshing = false;
        resetChild();
    }

    public void finishLoadMore() {
        loadingMore = false;
        resetChild();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildAt(0) == null || refreshing || loadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectPull(ev.getY() - downY);
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = getChildAt(0);
        if (child == null || refreshing || loadingMore) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the child did not take the touch: keep receiving it here.
                downY = event.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    detectPull(dy);
                }
                // The child follows the finger at half speed, in the pull direction only.
                if (pullDirection > 0) {
                    child.setTranslationY(Math.max(0, dy) / 2);
                } else if (pullDirection < 0) {
                    child.setTranslationY(Math.min(0, dy) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                int direction = pullDirection;
                pullDirection = 0;
                if (direction > 0 && dy > threshold && refreshListener != null) {
                    refreshing = true;
                    refreshListener.refresh();
                } else if (direction < 0 && -dy > threshold && refreshListener != null) {
                    loadingMore = true;
                    refreshListener.loadMore();
                } else {
                    resetChild();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pullDirection = 0;
                resetChild();
                break;
        }
        return true;
    }

    private void detectPull(float dy) {
        View child = getChildAt(0);
        if (dy > touchSlop && !child.canScrollVertically(-1)) {
            pullDirection = 1;
        } else if (dy < -touchSlop && !child.canScrollVertically(1)) {
            pullDirection = -1;
        }
    }

    private void resetChild() {
        View child = getChildAt(0);
        if (child != null) {
            child.setTranslationY(0);
        }
    }
}
