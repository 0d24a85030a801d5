/*
 * Shows a list of strings as a vertical wheel whose middle row is the selection. setItems builds
 * one fixed-height TextView per item inside a vertical LinearLayout, with offset blank rows added
 * at each end, and onMeasure sizes the view to 2*offset+1 rows. As the view scrolls,
 * onScrollChanged maps scrollY to an item index, recolours the rows and notifies the listener.
 * After a touch is released, a 50 ms poll waits for the scroll to stop and then snaps to that
 * index. Text size, padding and offset are read when setItems builds the rows, so set them before
 * calling it.
 */
package com.dk527.jxh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的条目，中间一条为选中项（上下两条分割线之间），停下时对齐到最近的条目。
 * 选中项上下各显示offset条，首尾用空白条目补齐
 */
public class WheelView extends ScrollView {

    private LinearLayout container;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int textSize = 20;// sp
    private int[] textPadding = new int[4];// dp：左、上、右、下
    private int textFocusColor = Color.BLACK;
    private int textOutsideColor = Color.GRAY;
    private Paint linePaint = new Paint();
    private boolean wheelable = true;
    /**
     * Index into items, not into the container's children: child selectedIndex + offset holds that
     * item.
     */
    private int selectedIndex;
    /**
     * Height of one row in pixels, taken from a measured TextView; it is zero until setItems runs,
     * so onMeasure gives a zero height before then.
     */
    private int itemHeight;
    /**
     * The scrollY seen at the previous 50 ms check; two equal readings mean the scroll has
     * stopped.
     */
    private int lastScrollY;
    private OnWheelViewListener listener;

    /**
     * 松手后每50毫秒检查一次，滚动停下时对齐到选中项
     */
    private Runnable stopCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // selectedIndex already follows the nearest row through onScrollChanged, so once the
            // scroll stops this only snaps to it.
            if (getScrollY() == lastScrollY) {
                smoothScrollTo(0, selectedIndex * itemHeight);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds a single child, so every row goes into this container.
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        textPadding = new int[]{left, top, right, bottom};
    }

    public void setTextFocusColor(int textFocusColor) {
        this.textFocusColor = textFocusColor;
    }

    public void setTextOutsideColor(int textOutsideColor) {
        this.textOutsideColor = textOutsideColor;
    }

    public void setDivideLineColor(int divideLineColor) {
        linePaint.setColor(divideLineColor);
    }

    /**
     * false时不能滚动
     */
    public void setWheelable(boolean wheelable) {
        this.wheelable = wheelable;
    }

    /**
     * 用当前的字号、边距和颜色建出条目，之前的设置要先调用
     */
    public void setItems(List<String> items) {
        this.items = items;
        container.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Runs from -offset to size+offset-1. With offset 1 and items [A, B, C] this gives five
        // rows: blank, A, B, C, blank. The blanks let the first and last items reach the middle
        // slot.
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            textView.setTextSize(textSize);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            // Padding is kept in dp and converted here with the screen density; for example, 10 dp
            // at density 2 becomes 20 px.
            textView.setPadding((int) (textPadding[0] * density), (int) (textPadding[1] * density),
                    (int) (textPadding[2] * density), (int) (textPadding[3] * density));
            textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // Every row has the same style, so the last measured height serves for all rows and
            // for the scroll arithmetic.
            itemHeight = textView.getMeasuredHeight();
            container.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshColors();
        requestLayout();
    }

    /**
     * 换一组条目并回到第一项
     */
    public void refresh(List<String> items) {
        setItems(items);
        setSeletion(0);
    }

    /**
     * 选中第position项并滚到那里（布局完成后）
     */
    public void setSeletion(int position) {
        selectedIndex = position;
        refreshColors();
        // Posted so the scroll runs after the pending layout, when the rows exist. scrollY =
        // selectedIndex*itemHeight puts that item in the middle slot, because offset blank rows
        // sit above it.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void refreshColors() {
        // Child i shows item i - offset; with offset 2 and selection 3, child 5 gets the focus
        // colour.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i - offset == selectedIndex ? textFocusColor : textOutsideColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to 2*offset+1 rows whatever the parent offers; for example, offset
        // 1 and 60 px rows give 180 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 离中间最近的条目为选中项，变化时回调
        int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshColors();
            if (listener != null) {
                listener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the wheel is disabled the touch is never intercepted, so child views keep it.
        return wheelable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!wheelable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Removing any pending check first keeps a single poll running across repeated
            // releases.
            removeCallbacks(stopCheckRunnable);
            postDelayed(stopCheckRunnable, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 选中项上下的分割线，随滚动位置固定在中间
        int top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
