/*
 * Lets a single ScrollView child be dragged past its top or bottom edge and springs it back on
 * release, using this layout's own scroll offset for the displacement. onInterceptTouchEvent
 * decides when a vertical move belongs to this layout rather than the ScrollView. onTouchEvent
 * then shifts the layout by the finger's travel scaled by lag. On release, resetView starts a
 * Scroller animation back to zero that computeScroll advances frame by frame. startY is shared by
 * both touch handlers, and setting lock switches the behaviour off.
 */
package com.dk527.jxh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SwipeLayout extends RelativeLayout {

    /**
     * Minimum finger travel in pixels, from the system configuration, before a move counts as a
     * drag.
     */
    private int              touchSlop;

    private ScrollView       contentView;

    private Scroller         scroller;

    /**
     * Each drag step is multiplied by this, so 100px of finger travel moves the content 80px.
     */
    private float            lag      = 0.8f;                           // 拖拽延迟

    private int              duration = 250;                            // 滑动时间

    /**
     * Last finger Y seen; it is reset on every move so each step scrolls only by the new travel.
     */
    private float            startY;

    private boolean          lock;

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeLayout(Context context) {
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
        // Zero children also fails here, since getChildAt(0) is then null and not a ScrollView.
        if (this.getChildCount() > 1 || !(this.getChildAt(0) instanceof ScrollView)) { throw new RuntimeException("child must be a ScrollView"); }
        contentView = (ScrollView) this.getChildAt(0);
        // Posted so the jump to the top runs after the ScrollView has been laid out.
        contentView.post(new Runnable() {

            @Override
            public void run() {
                contentView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, events are still consumed by returning true but move nothing.
        if (!lock) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    resetView();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Dragging up from y=500 to 400 gives 100, scaled to 80, so scrollBy raises
                    // the content 80px; pulling down gives a negative offset that opens space
                    // above.
                    float moveY = startY - event.getY();
                    moveView(moveY * lag);
                    startY = event.getY();
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lock) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a pull has already displaced the layout, keep the gesture so the content
                // can follow the finger back.
                if (getScrollY() < 0) {
                    return true;
                }
                // Takes the gesture when the content is shorter than the viewport and is pushed
                // upward by more than the slop; the ScrollView is expected to hold a child here.
                if ((contentView.getScrollY() == 0)
                        && ((contentView.getChildAt(0).getHeight() + contentView.getPaddingTop() + contentView.getPaddingBottom()) <= contentView.getHeight())
                        && ((startY - ev.getY()) > touchSlop)) {
                    return true;
                }
                // At the top of the ScrollView, a pull downward of more than the slop is taken.
                if ((contentView.getScrollY() == 0) && ((ev.getY() - startY) > touchSlop)) {
                    return true;
                }
                // Scroll offset plus inner height equals the child height only when the ScrollView
                // is at its bottom.
                if ((contentView.getScrollY() + contentView.getHeight() - contentView.getPaddingTop() - contentView.getPaddingBottom()) == contentView.getChildAt(0)
                        .getHeight()
                        && ((startY - ev.getY()) > touchSlop)) {
                    return true;
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the animation ends, which stops the
        // postInvalidate loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    private void moveView(float moveY) {
        scrollBy(0, (int) moveY);
    }

    private void resetView() {
        // Animates from the current offset by its negation, ending at zero after duration
        // milliseconds.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), duration);
        postInvalidate();
    }

    public void setLag(float lag) {
        this.lag = lag;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

}
