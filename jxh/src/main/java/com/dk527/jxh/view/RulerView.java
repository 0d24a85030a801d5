/*
 * Builds a horizontal, scrollable ruler whose ticks map the scroll offset to a value between start
 * and end, with a fixed marker line centred over it. initView recreates every child from the
 * current fields and runs on each size change or reset. Scrolling reports live values through
 * onScroll. In scale-only mode, lifting the finger starts scrollerTask, which polls every 50 ms
 * until the offset stops changing, then snaps to the nearest tick and reports it through onSelect.
 * Tick i sits under the marker when the scroll offset equals i * interval.
 */
package com.dk527.jxh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 自定义刻度尺选择控件
 */

public class RulerView extends RelativeLayout {
	private Context context;
	private LinearLayout parentLayout;
	private OnScrollListener listener;
	private RelativeLayout markLayout;
	private HorizontalScrollView scrollView;

	private boolean isScaleOnly = true;// 是否停留到刻度上,默认true
	private boolean isZeroAvailable = false;// false时不能停留在位置0，会自动移到位置1

	/**
	 * width and height come from onSizeChanged. The lengths and widths are pixels converted from
	 * dp by init and the setters. initialPosition holds a selection requested before the scroll
	 * view existed, and 0 means none is pending.
	 */
	private int width, height, markColor, markWidth, normalColor,
			normalLenght, normalWidth, textColor, dividerNumber, initialPosition;
	/**
	 * Values at tick 0 and tick dividerNumber; tick i maps to start + (end - start) * i /
	 * dividerNumber.
	 */
	private double start, end;

	private int textSize;
	private int initialX;// 上一次记录的横向滚动距离
	private Runnable scrollerTask;// 判断滚动停止的任务
	private int interval;// 相邻刻度线之间的间隔
	private View leftView, rightView;
	private ArrayList<View> list;

	public RulerView(Context context) {
		super(context);
		init(context);
	}

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RulerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sets defaults and builds the stop-detection task; scrollView stays null until onSizeChanged
	 * calls initView.
	 */
	private void init(Context context) {
		this.context = context;
		markColor = Color.parseColor("#FF0000");
		markWidth = dp2px(2);
		normalColor = Color.parseColor("#000000");
		normalLenght = dp2px(30);
		normalWidth = dp2px(1);
		textSize = 10;
		textColor = Color.parseColor("#aaaaaa");
		start = 0;
		end = 100;
		interval = dp2px(50);
		dividerNumber = 10;
		scrollerTask = new Runnable() {// 判断滑动停止。
			public void run() {
				int newX = scrollView.getScrollX();
				if (initialX - newX == 0) {// has stopped
					final int remainder = initialX % interval;// 表示当前坐标距上一个刻度的偏移
					if (remainder == 0) { // 表示当前正好的刻度上
						// An exact stop on tick 0 is moved on to tick 1 when zero is not allowed,
						// and tick 1's value is reported.
						if (isZeroAvailable == false
								&& scrollView.getScrollX() == 0) {
							scrollView.smoothScrollTo(interval, 0);// 移动间隔距离
							if (listener != null) {
								listener.onSelect(
										1,
										start + (end - start)
												/ dividerNumber);
							}
						} else {
							// Already on a tick, so it is reported without scrolling: initialX 450
							// with interval 150 gives position 3.
							int num = initialX / interval;
							if (listener != null) {
								listener.onSelect(num, start + (end - start)
										* num / dividerNumber);
							}
						}
					} else if (remainder > interval / 2) {// 超过一半间隔
						// Rounds up to the next tick: with interval 150 and initialX 400,
						// remainder 100 > 75, so position 3 at offset 450, value 30 on a 0..100
						// ruler with 10 divisions.
						post(new Runnable() {
							@Override
							public void run() {
								int num = 0;
								if (isZeroAvailable == false
										&& scrollView.getScrollX() < interval) {
									scrollView.smoothScrollTo(interval, 0);// 移动间隔距离
									num = 1;
									if (listener != null) {
										listener.onSelect(
												num,
												start + (end - start)
														/ dividerNumber);
									}

								} else {
									num = (initialX - remainder) / interval + 1;
									scrollView.smoothScrollTo(initialX
											- remainder + interval, 0);// 移动间隔距离
									if (listener != null) {
										listener.onSelect(
												num,
												start
														+ ((end - start) * num / dividerNumber));
									}
								}
							}
						});
					} else {// 未超过一半间隔
						post(new Runnable() {
							@Override
							public void run() {
								int num = 0;
								// Rounding down from below interval would land on tick 0, so this
								// lifts it to tick 1 when zero is disallowed.
								if (isZeroAvailable == false
										&& scrollView.getScrollX() < interval) {
									scrollView.smoothScrollTo(interval, 0);// 移动间隔距离
									num = 1;
									if (listener != null) {
										listener.onSelect(num,
												start + (end - start)
														/ dividerNumber);
									}
								} else {
									// Rounds back to the previous tick: with interval 150 and
									// initialX 500, remainder 50 gives position 3 at offset 450.
									num = (initialX - remainder) / interval;
									scrollView.smoothScrollTo(initialX
											- remainder, 0);// 移动间隔距离
									if (listener != null) {
										listener.onSelect(num,
												start + (end - start) * num
														/ dividerNumber);
									}
								}
							}
						});
					}
				} else {
					// Still moving, so the offset is remembered and checked again in 50 ms; a snap
					// happens only after two samples match.
					initialX = scrollView.getScrollX();
					scrollView.postDelayed(scrollerTask, 50);
				}
			}
		};

	}

	/**
	 * Removes all children and rebuilds from the current fields; the spacer widths use width, so
	 * onSizeChanged must have run first.
	 */
	private void initView() {
		removeAllViews();
		if (list == null) {
			list = new ArrayList<View>();
		} else {
			list.clear();
		}
		// The inner scroll view cuts flings to a third of their velocity and drives both
		// callbacks.
		scrollView = new HorizontalScrollView(context) {
			@Override
			public void fling(int velocityX) {
				super.fling(velocityX / 3);
			}

			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (listener != null) {
					// With l 225 and interval 150, selectvalue is 0.15 for 10 divisions. In
					// scale-only mode powervalue is the nearest mark's value; otherwise it is start
					// + (end - start) * l / (dividerNumber * interval), here 15 on 0..100.
					listener.onScroll((double) l / (interval * dividerNumber),
							isScaleOnly ? start + ((end - start)
									* getSelectPosition(l) / dividerNumber)
									: start + (end - start) * l
											/ (dividerNumber * interval));
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
					// Only scale-only mode starts snapping on finger lift; otherwise the ruler
					// rests wherever scrolling ends.
					if (isScaleOnly) {
						initialX = scrollView.getScrollX();
						scrollView.postDelayed(scrollerTask, 50);
					}
					break;
				}
				return super.onTouchEvent(ev);
			}
		};
		scrollView.setHorizontalScrollBarEnabled(false);
		parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentLayout.setGravity(Gravity.BOTTOM);
		leftView = new View(context);
		// Spacers of width/2 - interval/2 on both sides put the centre of tick i at width/2 + i *
		// interval, so it lies under the marker at offset i * interval.
		parentLayout.addView(leftView, new LinearLayout.LayoutParams(width / 2
				- interval / 2, LayoutParams.MATCH_PARENT));
		// Creates dividerNumber + 1 ticks, positions 0 to dividerNumber; even ones get a truncated
		// integer label and full length, odd ones half length.
		for (int i = 0; i < dividerNumber + 1; i++) {
			LinearLayout childLayout = new LinearLayout(context);
			childLayout.setOrientation(LinearLayout.VERTICAL);
			childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			if (i % 2 == 0) {
				TextView text = new TextView(context);
				text.setTextSize(textSize);
				text.setTextColor(textColor);
				text.setText((int) (start + (end - start) * i / dividerNumber)
						+ "");
				LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				textLayoutParams.setMargins(0, 0, 0, dp2px(3));
				childLayout.addView(text, textLayoutParams);
			}
			View view = new View(context);
			view.setBackgroundColor(normalColor);
			LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
					normalWidth, i % 2 == 0 ? normalLenght : normalLenght / 2);
			childLayout.addView(view, viewLayoutParams);
			parentLayout.addView(childLayout, new LinearLayout.LayoutParams(
					interval, LayoutParams.WRAP_CONTENT));
			list.add(childLayout);
		}
		rightView = new View(context);
		parentLayout.addView(rightView, new LinearLayout.LayoutParams(width / 2
				- interval / 2, LayoutParams.MATCH_PARENT));
		scrollView.addView(parentLayout, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added after the scroll view, so the marker draws on top of the ticks.
		markLayout = new RelativeLayout(context);
		View markView = new View(context);
		markView.setBackgroundColor(markColor);
		LayoutParams markLayoutParams = new LayoutParams(
				markWidth, LayoutParams.MATCH_PARENT);
		markLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		markLayout.addView(markView, markLayoutParams);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(markLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Scrolls to a position stored before layout once; later passes keep the user's choice.
		if (initialPosition != 0) {
			setSeletion(initialPosition);
			initialPosition = 0;
		}
	}

	/**
	 * 重置刻度尺
	 */
	public void reset() {
		initView();
	}

	/**
	 * Position 0 is ignored unless zero is allowed, and before the first build the position is
	 * deferred to onLayout. Only onScroll fires from this scroll, not onSelect.
	 */
	public void setSeletion(final int position) {
		if (isZeroAvailable || position != 0) {
			if (scrollView != null) {
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.smoothScrollTo(position * interval, 0);
					}
				});
			} else {
				initialPosition = position;
			}
		}
	}

	/**
	 * 获取刻度的位置。指的是刻度的位置，如1-50，此时返回值则为选定的位置,在中线对应刻度线的数字
	 */
	public int getSelection() {
		// Needs the built view; rounds the current offset to the nearest tick.
		return getSelectPosition(scrollView.getScrollX());
	}

	/**
	 * 指定位置至画布长度 * 百分比，比如，滑动到画布宽度的2/3处，就是 setPercentage((double)2/3);
	 * 
	 * @param percentage
	 */
	public void setPercentage(final double percentage) {
		post(new Runnable() {
			@Override
			public void run() {
				// Truncates to pixels: 2/3 with interval 150 and 10 divisions scrolls to 1000.
				scrollView.smoothScrollTo((int) (percentage * interval * dividerNumber), 0);
			}
		});
	}

	/**
	 * 获取当前滚动的占画布总宽度的百分比
	 */
	public double getPercentage() {
		// 0 at tick 0 and 1 at the last tick, since the full travel is interval * dividerNumber.
		return (double) scrollView.getScrollX() / (interval * dividerNumber);
	}

	/**
	 * 获取总刻度线条数
	 */
	public int getScaleNumber() {
		return dividerNumber + 1;
	}

	/**
	 * 获取选择的刻度
	 */
	private int getSelectPosition(int scrollX) {
		// Rounds to the nearest tick with halves going up: interval 150 and scrollX 225 give
		// distance 75, so position 2.
		int distance = scrollX % interval;
		int position = scrollX / interval;
		if (distance == 0) {
			return position;
		} else {
			if (distance >= interval / 2) {
				return position + 1;
			} else {
				return position;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		initView();
	}

	/**
	 * 设置滑动监听器，onScroll为滑动时的回调，onSelect为停留到刻度时的回调
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置刻度线间的分段数量
	 */
	public void setDividerNumber(int dividerNumber) {
		// Like the other appearance setters, this only stores the value; ticks and labels change
		// on reset or the next size change.
		this.dividerNumber = dividerNumber;
	}

	/**
	 * 设置当前刻度线的颜色
	 * 
	 */
	public void setMarkColor(int color) {
		this.markColor = color;
	}

	/**
	 * 设置当前刻度的宽度，单位为dp
	 */
	public void setMarkWidth(int width) {
		this.markWidth = dp2px(width);
	}

	public void setNormalColor(int color) {
		this.normalColor = color;
	}

	public void setNormalLenght(int normalLenght) {
		this.normalLenght = dp2px(normalLenght);
	}

	public void setNormalWidth(int width) {
		this.normalWidth = dp2px(width);
	}

	public void setStart(double start) {
		this.start = start;
	}

	public void setEnd(double end) {
		this.end = end;
	}

	/**
	 * Taken as pixels, not dp; it changes the scroll arithmetic at once, but the tick widths
	 * change only on rebuild.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * 设置滑动选择时只停留在刻度上
	 */
	public void setIsScaleOnly(boolean isScaleOnly) {
		this.isScaleOnly = isScaleOnly;
	}

	/**
	 * 设置是否可以停留在0位置
	 */
	public void setIsZeroAvailable(boolean isZeroAvailable) {
		this.isZeroAvailable = isZeroAvailable;
	}

	/**
	 * Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.
	 */
	private int dp2px(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * onScroll fires in either mode; onSelect fires only after a snap in scale-only mode.
	 */
	public interface OnScrollListener {
		/**
		 * 实时滑动的回调 selectvalue滑过的比例（0到1），powervalue当前对应的数值
		 */
		public void onScroll(double selectvalue, double powervalue);

		/**
		 * 滑动停止后的回调 position选择到的刻度位置，powervalue该刻度对应的数值
		 */
		public void onSelect(int position, double powervalue);
	}
}
