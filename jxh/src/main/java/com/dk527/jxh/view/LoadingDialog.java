/*
 * Builds and drives a small centred loading dialog. createDialog makes a second, styled instance
 * with the spinner layout, and the caller shows and updates that returned instance, not the one
 * createDialog was called on. Each window focus change restarts a linear spin on the loading
 * picture. The message and icon setters do nothing until a layout with those views is set.
 */
package com.dk527.jxh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.tools.DisplayUtil;

public class LoadingDialog extends Dialog{
	private Context context = null;
	private LoadingDialog dialog = null;
	
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
 
	public LoadingDialog createDialog(){
		// A fresh instance gets the style, and the receiver only supplies its context and keeps a
		// reference in dialog.
		dialog = new LoadingDialog(context, R.style.LoadingDialog);
		dialog.setContentView(R.layout.dialog_uploading);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.getWindow().setLayout(DisplayUtil.dp2px(140), DisplayUtil.dp2px(140));
		dialog.setCanceledOnTouchOutside(false);
		// The back key closes it, but taps outside the 140dp square do not.
		dialog.setCancelable(true);
		return dialog;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on both focus gain and focus loss, so the animation restarts each time.
		if(findViewById(R.id.loading_pic) != null){
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.uploading);
			animation.setInterpolator(new LinearInterpolator());
			findViewById(R.id.loading_pic).startAnimation(animation);
		}
	}
 
	public void setMessage(String strMessage){
		if(findViewById(R.id.loading_msg) != null){
			((TextView)findViewById(R.id.loading_msg)).setText(strMessage);
		}
	}
 
	public TextView getMessage(){
		return (TextView)findViewById(R.id.loading_msg);
	}
 
	public void setIcon(int resourceID){
		if(findViewById(R.id.loading_pic) != null){
			((ImageView)findViewById(R.id.loading_pic)).setImageDrawable(context.getResources().getDrawable(resourceID));
		}
	}
	
	public ImageView getIcon(){
		return (ImageView)findViewById(R.id.loading_pic);
	}
	
}
