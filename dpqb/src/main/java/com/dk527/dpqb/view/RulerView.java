/*
 * Draws a horizontal ruler that the user drags, and reports the value under a fixed red mark in
 * the centre. The layout is a HorizontalScrollView holding a row of dividerNumber+1 tick columns,
 * each interval pixels wide, with spacers of half the view width minus half an interval on each
 * side, so tick 0 sits under the mark at scroll offset 0. The setters only store values, and
 * initView builds the layout from them on onSizeChanged or reset. An offset maps linearly to a
 * value: start + (end-start)*scrollX/(interval*dividerNumber). onScroll fires on every offset
 * change; in scale-only mode a touch release starts scrollerTask, which snaps to the nearest tick
 * and calls onSelect.
 */
package com.dk527.dpqb.view;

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

public class RulerView extends RelativeLayout {

	/**
	 * Kept so dp2px and the child views created in initView can use it; init sets it before any
	 * dp2px call.
	 */
	private Context context;
	/**
	 * Latest view width from onSizeChanged, which sets the two spacer widths in initView.
	 */
	private int width;
	private int height;

	/**
	 * Spacers that let the first and last ticks scroll to the centre mark.
	 */
	private View leftView, rightView;

	private OnScrollListener listener;

	private RelativeLayout markLayout;
	private LinearLayout parentLayout;
	private int markColor, markWidth;
	private int normalColor, normalLenght, normalWidth;

	/**
	 * When true, releasing a touch starts snapping, and onScroll reports the value of the nearest
	 * tick.
	 */
	private boolean isScaleOnly = true; // 是否允许只能停在刻度上
	private HorizontalScrollView scrollView;

	private boolean isZeroAvailable = false; // 不能停留在0刻度上

	private double start, end; // 开始值和结束值
	/**
	 * In pixels; it is also the width of each tick column, so tick i is under the mark at offset
	 * i*interval.
	 */
	private int interval; // 刻度间的间隔

	private int textSize, textColor;

	private int dividerNumber; // 分几块

	/**
	 * Tick columns in order, so index i is tick i; it is cleared and refilled on each rebuild.
	 */
	private ArrayList<View> list;

	/**
	 * Scroll offset sampled on the previous poll; scrollerTask treats an unchanged offset as
	 * "scroll stopped".
	 */
	private int initialX;

	/**
	 * Polls every 50 ms until the offset stops changing, then snaps to a tick and calls onSelect.
	 */
	private Runnable scrollerTask;
	/**
	 * Selection asked for before scrollView existed, applied in onLayout; 0 means nothing is
	 * pending.
	 */
	private int initialPosition;

	public RulerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RulerView(Context context) {
		super(context);
		init(context);
	}

	public interface OnScrollListener {
		void onSelect(int selection, double value);

		void onScroll(double percentage, double value);
	}

	/**
	 * Sets defaults in pixels via dp2px, which is why context must be assigned first.
	 */
	private void init(Context context) {
		this.context = context;

		markColor = Color.parseColor("#FF0000");
		markWidth = dp2px(2);

		normalColor = Color.parseColor("#000000");
		normalLenght = dp2px(30);
		normalWidth = dp2px(1);

		// Passed to TextView.setTextSize, which reads it as sp.
		textSize = 10;
		textColor = Color.parseColor("#aaaaaa");

		start = 0;
		end = 100;
		interval = dp2px(50);
		dividerNumber = 10;

		scrollerTask = new Runnable() {
			@Override
			public void run() {
				int newX = scrollView.getScrollX();
				// Equal offsets across the 50 ms gap mean the scroll has come to rest.
				if (initialX - newX == 0) {
					// Offset past the last tick. With interval 100 and a stop at 230, remainder is
					// 30, so the branch below snaps back to 200, which is tick 2 (value 20 for
					// range 0–100 in 10 parts).
					final int remainder = initialX % interval;
					if (remainder == 0) {
						// Resting exactly on tick 0 when zero is not allowed moves the ruler to
						// tick 1 and reports that tick.
						if (!isZeroAvailable && scrollView.getScrollX() == 0) {
							scrollView.smoothScrollTo(interval, 0);
							if (listener != null) {
								listener.onSelect(
										1,
										start
												+ (end - start)
												/ dividerNumber);
							}
						} else {
							final int position = initialX / interval;
							if (listener != null) {
								listener.onSelect(position, start + (end - start) * position / dividerNumber);
							}
						}
					} else {
						// Rounds up only when strictly past half; a remainder of exactly
						// interval/2 snaps down.
						if (remainder > interval / 2) {
							post(new Runnable() {
								@Override
								public void run() {
									// Checked again inside the posted task, since the offset may
									// have changed; anything short of tick 1 goes to tick 1 when
									// zero is not allowed.
									if (!isZeroAvailable
											&& scrollView.getScrollX() < interval) {
										scrollView.smoothScrollTo(interval, 0);
										if (listener != null) {
											listener.onSelect(1, start
													+ (end - start)
													/ dividerNumber);
										}
									} else {
										// For initialX 280 and interval 100, this gives position 3
										// and a target of 300.
										int position = (initialX - remainder)
												/ interval + 1;
										scrollView.smoothScrollTo(initialX - remainder
												+ interval, 0);
										if (listener != null) {
											listener.onSelect(position, start
													+ (end - start) * position
													/ dividerNumber);
										}
									}
								}
							});
						} else {
							post(new Runnable() {
								@Override
								public void run() {
									if (!isZeroAvailable
											&& scrollView.getScrollX() < interval) {
										scrollView.smoothScrollTo(interval, 0);
										if (listener != null) {
											listener.onSelect(1, start
													+ (end - start)
													/ dividerNumber);
										}
									} else {
										// For initialX 230 and interval 100, this gives position 2
										// and a target of 200.
										int position = (initialX - remainder)
												/ interval;
										scrollView.smoothScrollTo(initialX - remainder, 0);
										if (listener != null) {
											listener.onSelect(position, start
													+ (end - start) * position
													/ dividerNumber);
										}
									}
								}
							});
						}
					}
				} else {
					// Still moving, so resample and check again after 50 ms.
					initialX = scrollView.getScrollX();
					scrollView.postDelayed(scrollerTask, 50);
				}
			}
		};
	}

	/**
	 * Rebuilds the whole hierarchy from the current fields. The new scroll view starts at offset
	 * 0.
	 */
	private void initView() {
		removeAllViews();

		if (list == null) {
			list = new ArrayList<View>();
		}
		list.clear();

		scrollView = new HorizontalScrollView(context) {
			@Override
			public void fling(int velocityX) {
				// Cuts the fling velocity to a third so flings travel a shorter distance.
				super.fling(velocityX / 3);
			}

			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (listener != null) {
					// In scale-only mode the reported value is that of the nearest tick, not of
					// the exact offset. The percentage runs from 0 at the first tick to 1 at the last.
					listener.onScroll(
							(double) l / (interval * dividerNumber),
									isScaleOnly ? (start + (end - start) * getSelectPosition(l)
											/ dividerNumber) : (start + (end - start)
											* l / (interval * dividerNumber)));
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				// Snapping starts only on finger release and only in scale-only mode; the event
				// still goes to the default handling below.
				if (ev.getAction() == MotionEvent.ACTION_UP && isScaleOnly) {
					initialX = scrollView.getScrollX();
					scrollView.postDelayed(scrollerTask, 50);
				}
				return super.onTouchEvent(ev);
			}
		};
		scrollView.setHorizontalScrollBarEnabled(false);

		parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentLayout.setGravity(Gravity.BOTTOM);

		leftView = new View(context);
		// Half the width minus half a column puts the centre of column 0 at the centre of the
		// view.
		parentLayout.addView(leftView, new LinearLayout.LayoutParams(width / 2
				- interval / 2, LayoutParams.MATCH_PARENT));
		// One column per tick, both ends included: 10 parts give ticks 0 to 10.
		for (int i = 0; i < dividerNumber + 1; i++) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// Even ticks get a label and a full-length line, odd ticks a half-length line. The
			// label is the tick value cut to an int, e.g. tick 4 of 0–100 in 10 parts shows "40".
			if (i % 2 == 0) {
				TextView textView = new TextView(context);
				textView.setTextSize(textSize);
				textView.setTextColor(textColor);
				textView.setText(""
						+ (int) (start + (end - start) * i / dividerNumber));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, dp2px(3));
				linearLayout.addView(textView, params);
			}
			View lineView = new View(context);
			lineView.setBackgroundColor(normalColor);
			LinearLayout.LayoutParams params;
			if (i % 2 == 0) {
				params = new LinearLayout.LayoutParams(normalWidth,
						normalLenght);
			} else {
				params = new LinearLayout.LayoutParams(normalWidth,
						normalLenght / 2);
			}
			linearLayout.addView(lineView, params);
			parentLayout.addView(linearLayout, new LinearLayout.LayoutParams(
					interval, LayoutParams.WRAP_CONTENT));
			list.add(linearLayout);
		}
		rightView = new View(context);
		parentLayout.addView(rightView, new LinearLayout.LayoutParams(
				width / 2 - interval / 2, LayoutParams.MATCH_PARENT));
		scrollView.addView(parentLayout, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Added after scrollView, so the centred mark line is drawn on top of the ticks.
		markLayout = new RelativeLayout(context);
		View markView = new View(context);
		markView.setBackgroundColor(markColor);
		RelativeLayout.LayoutParams markLayoutParams = new LayoutParams(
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
		// Applies a position stored by setSeletion before scrollView existed, once, so later
		// layout passes keep the user's selection.
		if (initialPosition != 0) {
			setSeletion(initialPosition);
			initialPosition = 0;
		}
	}

	/**
	 * Rebuilds with the current settings; the setters have no effect on an existing layout until
	 * this or a size change.
	 */
	public void reset() {
		initView();
	}

	/**
	 * Position 0 is ignored unless zero is allowed. The scroll is posted so it runs after pending
	 * layout, and it targets position*interval.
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
				// Kept for onLayout; position 0 can't be kept this way, because 0 means "none
				// pending".
				initialPosition = position;
			}
		}
	}

	/**
	 * Nearest tick to the current offset; it needs scrollView, so it works only after the first
	 * size change.
	 */
	public int getSelection() {
		return getSelectPosition(scrollView.getScrollX());
	}

	/**
	 * 0 scrolls to the first tick and 1 to the last; 0.5 with interval 150 and 10 parts targets
	 * offset 750.
	 */
	public void setPercentage(final double percentage) {
		post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(
						(int) (percentage * interval * dividerNumber), 0);
			}
		});
	}

	/**
	 * Offset divided by the full tick span, the same scale onScroll reports.
	 */
	public double getPercentage() {
		return (double) scrollView.getScrollX() / (interval * dividerNumber);
	}

	/**
	 * Ticks, counting both ends.
	 */
	public int getScaleNumber() {
		return dividerNumber + 1;
	}

	/**
	 * Rounds to the nearest tick, half up: with interval 100, offset 249 gives 2 and 250 gives 3.
	 */
	private int getSelectPosition(int scrollX) {
		int distance = scrollX % interval;
		int position = scrollX / interval;
		if (distance != 0 && distance >= interval / 2) {
			position++;
		}
		return position;
	}

	/**
	 * Spacer widths depend on the view width, so every size change rebuilds the layout.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		initView();
	}

	public void setOnScrollListener(OnScrollListener l) {
		this.listener = l;
	}

	public void setDividerNumber(int num) {
		this.dividerNumber = num;
	}

	public void setMarkColor(int color) {
		this.markColor = color;
	}

	/**
	 * Takes dp and converts it at once, unlike setInterval, which takes raw pixels.
	 */
	public void setMarkWidth(int mdip) {
		this.markWidth = dp2px(mdip);
	}

	public void setNormalColor(int color) {
		this.normalColor = color;
	}

	public void setNormalLenght(int lenght) {
		this.normalLenght = dp2px(lenght);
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
	 * Raw pixels, while the default from init is 50 dp converted.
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

	public void setIsScaleOnly(boolean isScaleOnly) {
		this.isScaleOnly = isScaleOnly;
	}

	public void setIsZeroAvailable(boolean isZeroAvailable) {
		this.isZeroAvailable = isZeroAvailable;
	}

	/**
	 * Rounds to the nearest pixel: 1 dp at density 2.625 gives 2.625+0.5, which truncates to 3.
	 */
	private int dp2px(float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
