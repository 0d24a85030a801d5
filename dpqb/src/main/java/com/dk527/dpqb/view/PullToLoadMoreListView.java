/*
 * A ListView that appends a footer with a spinning icon and text, and asks a listener for more
 * data when scrolling stops at the end of the list. isLoading is the only guard: it is set when a
 * load starts and cleared only by stopLoading. The caller must therefore call stopLoading once its
 * data arrives, or no further load will trigger. The loading text is applied when each load starts
 * and the pull text when it stops.
 */
package com.dk527.dpqb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk527.dpqb.R;

public class PullToLoadMoreListView extends ListView implements AbsListView.OnScrollListener
{
	private Context context;
	private View footerView;
	private LinearLayout loadingLayout;
	private ImageView loadingImageView;
	private TextView loadingTextView;
	private String loadingText = "数据加载中...";
	/**
	 * Shown in the footer after stopLoading; it is empty by default, so the footer text is blank
	 * between loads.
	 */
	private String pullText = "";
	private OnPullToLoadMoreListener listener;
	private boolean isLoading = false;

	public PullToLoadMoreListView(Context context)
	{
		super(context);
		initListView(context);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initListView(context);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initListView(context);
	}

	private void initListView(Context context)
	{
		this.context = context;
		footerView = LayoutInflater.from(this.context).inflate(R.layout.footview_pull_to_load_more, null);
		footerView.setEnabled(false);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
		loadingImageView = (ImageView) footerView.findViewById(R.id.loading_imageview);
		loadingTextView = (TextView) footerView.findViewById(R.id.loading_textview);
		loadingTextView.setText(loadingText);
		// The list listens to its own scroll events, so setting another scroll listener from
		// outside would replace this one and stop the load trigger.
		this.setOnScrollListener(this);
		this.setFooterDividersEnabled(false);
		this.addFooterView(footerView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// getCount includes the footer, so this passes only when the footer row is visible at the
		// end, and only while no load is already running.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading)
		{
			isLoading = true;
			// Turns once every 500 ms around the icon's centre, repeating until stopLoading clears
			// it.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(500);
			loadingImageView.setVisibility(View.VISIBLE);
			loadingImageView.startAnimation(rotateAnimation);
			loadingTextView.setText(loadingText);
			// With no listener the footer still spins, and isLoading stays set until stopLoading
			// is called.
			if (null != listener)
			{
				listener.onPullToLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	public void stopLoading()
	{
		// Clearing the guard lets the next idle stop at the end start another load.
		isLoading = false;
		loadingImageView.clearAnimation();
		loadingImageView.setVisibility(View.INVISIBLE);
		loadingTextView.setText(pullText);
	}

	public void setLoadingBackground(int resourceId)
	{
		// Takes a color resource id and applies it as a plain background color.
		loadingLayout.setBackgroundColor(context.getResources().getColor(resourceId));
	}

	public void setMsg(String msg)
	{
		// This text is replaced by the loading or pull text at the next start or stop.
		loadingTextView.setText(msg);
	}

	public void setPullText(String pullText)
	{
		this.pullText = pullText;
	}

	public void setLoadingText(String loadingText)
	{
		// Takes effect when the next load starts, since that is the only time the text is
		// reapplied.
		this.loadingText = loadingText;
	}

	public void setOnPullToLoadMoreListener(OnPullToLoadMoreListener listener)
	{
		this.listener = listener;
	}

	public static interface OnPullToLoadMoreListener
	{
		public void onPullToLoadMore();
	}
}
