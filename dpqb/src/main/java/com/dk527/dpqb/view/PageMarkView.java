/*
 * Shows a row of page dots in which the current page's dot is stretched into a wider bar, and
 * slides that bar between pages. The setters only store values, and nothing is built until reset
 * calls init. init fills any zero field with a default and recreates the child views. move then
 * resizes neighbouring children from a position and offset, so reset must run before move and
 * again after any setter. Colors are set only in init, and move changes widths only.
 */
package com.dk527.dpqb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dk527.dpqb.R;

import java.util.ArrayList;

public class PageMarkView extends LinearLayout {
    /**
     * Holds the dot views in layout order, so move can index them by page.
     */
    private ArrayList<View> list;
    private Context context;
    private int count;// 数字
    private int radius;// 半径
    private int margin;// 间隔
    private int normalColor;// 普通色
    private int focusColor;// 焦点色
    private int currentPosition;// 当前位置

    public PageMarkView(Context context) {
        super(context);
        this.context = context;
    }

    public PageMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PageMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void init(Context context) {
        this.context = context;
        if (list == null) {
            list = new ArrayList<View>();
        }
        list.clear();
        // A zero in any field means "use the default", so setCount(0) gives three dots and a zero
        // color falls back to the default color.
        count = count != 0 ? count : 3;
        radius = radius != 0 ? radius : dp2px(4.0f);
        margin = margin != 0 ? margin : radius * 2;
        normalColor = normalColor != 0 ? normalColor : Color.parseColor("#70000000");
        focusColor = focusColor != 0 ? focusColor : Color.parseColor("#FF000000");


        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(context);
            // mutate gives each dot its own drawable state, so setColor below colors only that
            // dot.
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bar).mutate());
            ((GradientDrawable) view.getBackground()).setColor(i == 0 ? focusColor : normalColor);
            // With a radius of 8 px and a margin of 16 px, the first dot is 8*4+16 = 48 px wide
            // and the others are 16 px, all 16 px tall. The bar's extra width equals one dot plus
            // its margin.
            LinearLayout.LayoutParams lp = new LayoutParams(i == 0 ? radius * 4 + margin : radius * 2, radius * 2);
            // The last dot gets no right margin, so the row ends flush.
            lp.setMargins(0, 0, i == count - 1 ? 0 : margin, 0);
            addView(view, lp);
            list.add(view);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 移动跟随标签
     * 
     * @param position
     * @param offset
     */
    public void move(int position, float offset) {
        // A fractional position such as 1.25 gives left 1 and right 2, while a whole position
        // gives left equal to right.
        int left = (int) Math.floor(position + offset);
        int right = (int) Math.ceil(position + offset);
        // Between pages the extra 32 px is split by offset: at 1.25 with the sizes above, left
        // becomes 16 + 32*0.75 = 40 px and right 16 + 32*0.25 = 24 px, which always sum to 64, so
        // the row width stays constant.
        if (left != right) {
            ((LinearLayout.LayoutParams) list.get(left).getLayoutParams()).width = (int) (radius * 2 + (margin + radius * 2)
                    * (1.0f - offset));
            ((LinearLayout.LayoutParams) list.get(right).getLayoutParams()).width = (int) (radius * 2 + (margin + radius * 2)
                    * offset);
        } else {
            // Settled on a page: its dot is the focus bar and every other dot is back to plain.
            for (View view : list) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).width = view == list.get(left) ? radius * 4 + margin : radius * 2;
            }
        }
        // Width changes made on existing LayoutParams only show after a layout pass.
        list.get(left).requestLayout();
        list.get(right).requestLayout();
    }

    /**
     * 重置
     */
    public void reset() {
        init(context);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setFocusColor(int focusColor) {
        this.focusColor = focusColor;
    }

    public void setRadius(int radius) {
        // Takes dp and stores pixels, and the value is only used at the next reset.
        this.radius = dp2px(radius);
    }

    public void setMargin(int margin) {
        this.margin = dp2px(margin);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dp2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 4 dp at density 1.5 is 6.5, truncated to 6, and
        // at density 2 it gives 8.
        return (int) (dpValue * scale + 0.5f);
    }

}
