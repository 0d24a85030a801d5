/*
 * Replaces the button's label with a spinning arc while a task runs. startLoading saves and clears
 * the label and sets the flag that onDraw and performClick read. finishLoading clears the flag and
 * puts the saved label back. onDraw schedules a redraw every 30 ms only while loading, so the
 * animation stops by itself once the flag is false.
 */
package com.dk527.jxh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带加载状态的按钮：加载中在文字位置画一段转动的圆弧，并且不响应点击
 */
public class LoadingButton extends Button {

    private boolean isLoading;
    private CharSequence text;
    private int angle;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 进入加载状态，然后调用onStart（调用方在其中发请求）；已在加载中则什么也不做
     */
    public void startLoading(OnStartListener listener) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Kept so finishLoading can restore it.
        text = getText();
        setText("");
        invalidate();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 恢复按钮
     */
    public void finishLoading() {
        if (isLoading) {
            isLoading = false;
            setText(text);
        }
    }

    /**
     * 恢复按钮后调用onFinish
     */
    public void finishLoading(OnFinishListener listener) {
        finishLoading();
        if (listener != null) {
            // onFinish runs even when the button was not loading.
            listener.onFinish();
        }
    }

    @Override
    public boolean performClick() {
        // 加载中忽略点击
        return !isLoading && super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLoading) {
            // The arc fits a square half the view's height wide: for a height of 48 px, r is 12,
            // the square is 24 px and the stroke is 3 px.
            float r = getHeight() / 4f;
            rect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 4);
            paint.setColor(getCurrentTextColor());
            canvas.drawArc(rect, angle, 270, false, paint);
            // Advances 10 degrees per 30 ms frame, which makes a full turn in about 1.08 s.
            angle = (angle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }

    public interface OnStartListener {
        void onStart();
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
