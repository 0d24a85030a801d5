/*
 * Adds a footer row to a list and starts a load-more request when scrolling stops with the last
 * position in view. onScrollStateChanged sets isLoading, spins the footer icon and calls the
 * listener. Later triggers are ignored until the caller invokes stopLoading, which hides the icon
 * and shows pullText.
 */
package com.dk527.jxh.view;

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

import com.dk527.jxh.R;

public class PullToLoadMoreListView extends ListView implements AbsListView.OnScrollListener{

	private View footerView;
	private ImageView loadingImageView;
	private TextView loadingTextView;
	private LinearLayout loadingLayout;
	private Context context;
	/**
	 * Written to the footer on each trigger, so setLoadingText takes effect at the next load.
	 */
	private String loadingText = "数据加载中...";
	/**
	 * Shown after stopLoading; it is empty by default, so the footer text clears.
	 */
	private String pullText = "";
	/**
	 * Blocks the listener from firing again while a load is still pending.
	 */
	private boolean isLoading = false;
	private OnPullToLoadMoreListener listener;
	
	public PullToLoadMoreListView(Context context) {
		super(context);
		initListView(context);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListView(context);
	}

	public PullToLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListView(context);
	}
	
	private void initListView(Context context){
		this.context = context;
		this.footerView = LayoutInflater.from(this.context).inflate(R.layout.footview_pull_to_load_more, null);
		this.footerView.setEnabled(false);
		this.loadingLayout = (LinearLayout)footerView.findViewById(R.id.loading_layout);
		this.loadingImageView = (ImageView)footerView.findViewById(R.id.loading_imageview);
		this.loadingTextView = (TextView)footerView.findViewById(R.id.loading_textview);
		this.loadingTextView.setText(loadingText);
		// The list listens to its own scroll events, so a later setOnScrollListener call would
		// replace this one and stop load triggers.
		this.setOnScrollListener(this);
		this.setFooterDividersEnabled(false);
		// The footer is counted in getCount, so the check below treats it as the last position.
		this.addFooterView(this.footerView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: 20 data rows plus the footer give getCount 21, so a load starts when position
		// 20, the footer, is visible and scrolling is idle.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE   
	                && view.getLastVisiblePosition() == (view.getCount() - 1)   
	                && !isLoading) {
			isLoading = true;
			Animation rotateAnimation = new RotateAnimation(
					0,
					360, 
					RotateAnimation.RELATIVE_TO_SELF,
					0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 
					0.5f
			);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
			// One full turn every 500 ms, repeated until stopLoading clears it.
			rotateAnimation.setDuration(500);
			loadingImageView.setVisibility(View.VISIBLE);
			loadingImageView.startAnimation(rotateAnimation);
			loadingTextView.setText(loadingText);
			// isLoading is already set, so with no listener the footer keeps spinning until
			// stopLoading is called.
			if(listener != null){
				listener.onPullToLoadMore();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * Must be called when a load finishes, or no further load can start.
	 */
	public void stopLoading(){
		this.isLoading = false;
		this.loadingImageView.clearAnimation();
		this.loadingImageView.setVisibility(View.INVISIBLE);
		this.loadingTextView.setText(this.pullText);
	}
	
	/**
	 * Takes a colour resource id, not a colour value.
	 */
	public void setLoadingBackground(int id){
		this.loadingLayout.setBackgroundColor(context.getResources().getColor(id));
	}
	
	/**
	 * Changes only the current footer text; the next trigger or stopLoading overwrites it.
	 */
	public void setMsg(String msg){
		this.loadingTextView.setText(msg);
	}
	
	public void setPullText(String msg){
		this.pullText = msg;
	}
	
	public void setLoadingText(String msg){
		this.loadingText = msg;
	}
	
	public void setOnPullToLoadMoreListener(OnPullToLoadMoreListener listener){
		this.listener = listener;
	}
	
	public interface OnPullToLoadMoreListener{
		abstract void onPullToLoadMore();
	}

}
