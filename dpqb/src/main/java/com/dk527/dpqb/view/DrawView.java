/*
 * Records touch strokes into one Path and draws it with a fixed black pen that has round caps and
 * joins. Each down starts a new sub-path and each move extends it. Saving replays the same path
 * and paint onto a white bitmap, so the PNG matches the screen. isStarted makes the start listener
 * fire on the first touch only, until setStarted(false) clears it.
 */
package com.dk527.dpqb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 签名板：手指画出的笔迹，可清空，可保存成PNG图片
 */
public class DrawView extends View {

    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isStarted;
    private OnStartDrawListener mStartDrawListenr;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // Six dp, scaled by the view's own density, so the stroke has the same physical width on
        // every screen.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setmStartDrawListenr(OnStartDrawListener mStartDrawListenr) {
        this.mStartDrawListenr = mStartDrawListenr;
    }

    public void setStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }

    /**
     * 清空笔迹
     */
    public void reset() {
        // Clears the strokes only; isStarted stays true, so the start listener is not told again
        // after a reset.
        path.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isStarted) {
                    isStarted = true;
                    if (mStartDrawListenr != null) {
                        mStartDrawListenr.onStart(true);
                    }
                }
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
        }
        // Redraws on every event. Returning true keeps the move events coming after the down.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * 把签名保存为PNG文件dir + name（白底黑字），在主线程回调结果
     */
    public void save(String dir, String name, OnSaveListener listener) {
        boolean isSucceed;
        try {
            new File(dir).mkdirs();
            // Uses the view's current size, so before layout a zero width or height makes
            // createBitmap throw and the catch reports failure.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            // dir is joined directly to name, so it must end with its own separator.
            FileOutputStream out = new FileOutputStream(dir + name);
            isSucceed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSucceed = false;
        }
        listener.onSaveFinish(isSucceed);
    }

    public interface OnStartDrawListener {
        void onStart(boolean isStart);
    }

    public interface OnSaveListener {
        void onSaveFinish(boolean isSucceed);
    }
}
