package com.dk527.jxh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dk527.jxh.R;

import java.util.ArrayList;

/**
 * Row of page indicator bars. The focused bar is wider than the rest. Settings apply only when
 * reset() rebuilds the row.
 */
public class PageMarkView extends LinearLayout {
	private Context context = null;
	private ArrayList<View> list = null;
	private int normalColor=0;//未选中状态颜色
	private int focusColor=0;//选中状态的颜色
	private int radius=0;//球的半径，单位为 px
	private int margin=0;//每个球的水平间距，单位为 px
	private int count=0;//球的数量
	private int currentPosition=0;//当前聚焦的球位置序号，序号是从左往右开始，0开始，依次类推
	
	public PageMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PageMarkView(Context context) {
		super(context);
		this.context = context;
	}
	
	public PageMarkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * A field left at 0 counts as unset and gets a default, so a colour of 0 (transparent) can
	 * never be chosen.
	 */
	private void init(Context context){
		this.context = context;
		if(list == null){
			list = new ArrayList<View>();
		}
		list.clear();
		count = count != 0 ? count : 3;
		radius = radius != 0 ? radius : dp2px(4);
		margin = margin != 0 ? margin : radius * 2;
		normalColor = normalColor != 0 ? normalColor : Color.parseColor("#70000000");
		focusColor = focusColor != 0 ? focusColor : Color.parseColor("#FF000000");
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.removeAllViews();
		for(int i=0;i<count;i++){
			View view = new View(context);
			view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bar).mutate());
			((GradientDrawable)view.getBackground()).setColor(i == 0 ? focusColor : normalColor);
			//第一个单独设定大小，这个单独操作为的是实现，页面默认显示第一个
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					i == 0 ? (radius * 4 + margin) : (radius * 2),
					radius * 2
			);
			// The last bar has no trailing gap, so the row ends flush.
			params.setMargins(0, 0, i == count - 1 ? 0 : margin, 0);
			this.addView(view, params);
			list.add(view);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * position + offset selects the two bars around the scroll point. The focus width moves from
	 * former to latter, and their total stays 6*radius + margin. Example: radius 8, margin 16, offset
	 * 0.25 gives 40 and 24, total 64. Both indexes must be below count, and the list exists only
	 * after reset(). Colours never change here.
	 */
	public void move(int position, float offset){
		int former = (int) Math.floor(position + offset);
		int latter = (int) Math.ceil(position + offset);
		// When offset is 0 both indexes are the same bar: it becomes the focus bar and the rest plain.
		if(former != latter){
			LinearLayout.LayoutParams formerParams = (LayoutParams) list.get(former).getLayoutParams();
			formerParams.width 
				= (int) (radius * 2 + (margin + radius * 2) * (1 - offset));
			LinearLayout.LayoutParams latterParams = (LayoutParams) list.get(latter).getLayoutParams();
			latterParams.width 
				= (int) (radius * 2 + (margin + radius * 2) * offset);
		}else{
			for(View view : list){
				((LayoutParams) view.getLayoutParams()).width = view == list.get(former) ? radius * 4 + margin : radius * 2;
			}
		}
		list.get(former).requestLayout();
		list.get(latter).requestLayout();
	}
	
	public void reset(){
		init(context);
	}
	
	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
	}

	public void setFocusColor(int focusColor) {
		this.focusColor = focusColor;
	}

	/**
	 * Takes dp and converts now, so density is applied exactly once.
	 */
	public void setRadius(int radius) {
		this.radius = dp2px(radius);
	}

	public void setMargin(int margin) {
		this.margin = dp2px(margin);
	}

	public void setCount(int count) {
		this.count = count;
	}

	private int dp2px(float dipValue) { 
	    final float scale = context.getResources().getDisplayMetrics().density; 
	    return (int) (dipValue * scale + 0.5f); 
	} 

}
