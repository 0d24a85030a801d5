package yanzhikai.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the BooheeRuler library: a horizontal scale from minScale to maxScale in whole steps,
 * the current scale under the middle mark. Dragging moves the scale; setCurrentScale and every change
 * by dragging call RulerCallback.onScaleChanging.
 */
public class BooheeRuler extends View {

    /** Space between two steps, in dp. */
    private static final float STEP_DP = 12;

    private int minScale;
    private int maxScale;
    private float currentScale;
    private RulerCallback callback;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float step;
    private float downX;
    private float downScale;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    /**
     * Reads no XML attributes, unlike the library's ruler, which takes its scales from the layout.
     * Until setMinScale and setMaxScale are called, both bounds stay 0 and every scale clamps to
     * 0.
     */
    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        step = STEP_DP * density;
        paint.setStrokeWidth(density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Keeps the current scale within the new bounds and draws again.
     */
    public void refreshRuler() {
        currentScale = Math.max(minScale, Math.min(currentScale, maxScale));
        invalidate();
    }

    public void setCurrentScale(float currentScale) {
        this.currentScale = Math.max(minScale, Math.min(currentScale, maxScale));
        invalidate();
        if (callback != null) {
            callback.onScaleChanging(this.currentScale);
        }
    }

    public void setCallback(RulerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScale = currentScale;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float scale = Math.round(downScale - (event.getX() - downX) / step);
                if (Math.max(minScale, Math.min(scale, maxScale)) != currentScale) {
                    setCurrentScale(scale);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getWidth() / 2f;
        int height = getHeight();
        paint.setColor(Color.GRAY);
        for (int i = minScale; i <= maxScale; i++) {
            float x = middle + (i - currentScale) * step;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean big = i % 10 == 0;
            canvas.drawLine(x, 0, x, height * (big ? 0.5f : 0.3f), paint);
            if (big) {
                canvas.drawText(String.valueOf(i), x, height * 0.8f, paint);
            }
        }
        paint.setColor(Color.rgb(215, 170, 71));
        canvas.drawLine(middle, 0, middle, height * 0.6f, paint);
    }
}
