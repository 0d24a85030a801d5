/*
 * Pull-to-refresh container in which a header ViewGroup is laid out just above the visible area
 * and a ScrollView fills it. Pulling down reveals the header by scrolling the whole layout to a
 * negative offset. The touch handlers share startY and move the layout by finger travel times lag,
 * reporting progress through onSwipe. Releasing past the header height parks the header and fires
 * onRefresh once, while shorter pulls spring back. isRefresh stays set until stopRefresh clears
 * it, and startRefresh gives the same refresh without a gesture.
 */
package com.dk527.jxh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SwipeRefreshLayout extends RelativeLayout {

    private int               touchSlop;

    private ViewGroup         topView;

    private ScrollView        contentView;

    private Scroller          scroller;

    /**
     * Measured header height, refreshed on every layout; it is both the pull threshold and the
     * parked offset.
     */
    private int               topHeight;

    private float             lag            = 0.8f;                               // 拖拽延迟

    private int               duration       = 250;                                // 滑动时间

    private float             startY;

    /**
     * Guards against firing onRefresh again while a refresh is running.
     */
    private boolean           isRefresh      = false;

    private OnRefreshListener listener;

    public SwipeRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 is the header and index 1 is the scrolling content.
        if (this.getChildCount() != 2) {
            throw new RuntimeException("child count must be two");
        }
        if (!(this.getChildAt(0) instanceof ViewGroup)) {
            throw new RuntimeException("first child must instanceof ViewGroup");
        }
        if (!(this.getChildAt(1) instanceof ScrollView)) {
            throw new RuntimeException("second child must instanceof ScrollView");
        }
        topView = (ViewGroup) this.getChildAt(0);
        contentView = (ScrollView) this.getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header sits from -topHeight to 0, so a scroll offset of -topHeight shows it exactly;
        // the content is forced to fill this layout's full size.
        topHeight = topView.getMeasuredHeight();
        topView.layout(0, -topHeight, r - l, 0);
        contentView.layout(0, 0, r - l, b - t);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture springs back, the header staying only for a running refresh.
                resetView(isRefresh);
                break;
            case MotionEvent.ACTION_UP:
                // With topHeight 100, a release at scrollY -120 parks the header at -100.
                if (-getScrollY() >= topHeight) {
                    resetView(true);
                    // Without a listener isRefresh stays false, so the header is parked but no
                    // refresh is recorded.
                    if (!isRefresh && listener != null) {
                        isRefresh = true;
                        listener.onRefresh();
                    }
                } else if (getScrollY() <= 0 && -getScrollY() < topHeight) {
                    // A running refresh keeps its header until stopRefresh.
                    resetView(isRefresh);
                    if (!isRefresh && listener != null) {
                        listener.onFinish();
                    }
                } else if (getScrollY() >= 0) {
                    resetView(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = startY - event.getY();
                moveView(moveY * lag);
                startY = event.getY();
                // Reported only while the layout is pulled down or at rest, not while the content
                // is pushed up.
                if (getScrollY() <= 0 && listener != null) {
                    // Progress is capped at the header height: scrollY -50 with topHeight 100
                    // reports 0.5, and -150 reports 1.0.
                    int curY = -getScrollY() < topHeight ? -getScrollY() : topHeight;
                    listener.onSwipe(getScrollY(), topHeight, curY / (float) topHeight);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // These rules match the plain swipe layout: keep a gesture already displacing the
                // layout, take a pull down at the top, or take an upward push when the content
                // fits or is scrolled to its end.
                if (getScrollY() < 0) {
                    return true;
                }
                if ((contentView.getScrollY() == 0)
                        && ((contentView.getChildAt(0).getHeight() + contentView.getPaddingTop() + contentView.getPaddingBottom()) <= contentView.getHeight())
                        && ((startY - ev.getY()) > touchSlop)) {
                    return true;
                }
                if ((contentView.getScrollY() == 0) && ((ev.getY() - startY) > touchSlop)) {
                    return true;
                }
                if ((contentView.getScrollY() + contentView.getHeight() - contentView.getPaddingTop() - contentView.getPaddingBottom()) == contentView.getChildAt(0)
                        .getHeight()
                        && ((startY - ev.getY()) > touchSlop)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void moveView(float moveY) {
        scrollBy(0, (int) moveY);
    }

    private void resetView(boolean isRefreshing) {
        // The target is -topHeight when refreshing and 0 otherwise; from scrollY -150 with
        // topHeight 100, dy is 150 - 100 = 50.
        scroller.startScroll(0, getScrollY(), 0, isRefreshing ? -getScrollY() - topHeight : -getScrollY(), duration);
        postInvalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLag(float lag) {
        this.lag = lag;
    }

    public void startRefresh() {
        // Repeated calls while refreshing neither restart the animation nor notify again.
        if (!isRefresh) {
            isRefresh = true;
            resetView(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /**
     * There is no guard here: it always springs back to zero and calls onFinish, even when no
     * refresh was running.
     */
    public void stopRefresh() {
        isRefresh = false;
        resetView(false);
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * onSwipe receives the raw offset, the header height and the capped pull fraction; onRefresh
     * runs when a refresh starts; onFinish runs after a short pull is released outside a refresh
     * and on every stopRefresh.
     */
    public static interface OnRefreshListener {
        void onSwipe(int scroll, int height, float scale);

        void onRefresh();

        void onFinish();
    }

}
