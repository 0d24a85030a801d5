/*
 * Shows a centred, fixed-size dialog in the LoadingDialog style with an icon, a message line and a
 * rotation animation. createDialog builds and returns a separate instance. rotate, setMessage,
 * setIcon and the getters look up views by id on the instance they are called on, so they should
 * be called on that returned dialog.
 */
package com.dk527.dpqb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk527.dpqb.R;

public class UploadingDialog extends Dialog {
    private Context context = null;
    /**
     * Holds the instance made by createDialog. This outer object is never given a content view
     * itself.
     */
    private UploadingDialog dialog;

    public UploadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UploadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 创建dialog
     */
    public UploadingDialog createDialog(int width,int height) {
        //acquire the layout
        dialog = new UploadingDialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_uploading);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setLayout(width,height);
        // Touching outside does not close it, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 动画
     */
    public void rotate() {
        // Each view method first checks the view by id and does nothing when that view is absent.
        if (findViewById(R.id.loading_pic) != null) {
            Animation rotate = AnimationUtils.loadAnimation(context, R.anim.uploading);
            LinearInterpolator lin = new LinearInterpolator();
            // A linear interpolator keeps the rotation at a constant speed.
            rotate.setInterpolator(lin);
            findViewById(R.id.loading_pic).startAnimation(rotate);
        }
    }

    /**
     * 设置loading提示内容
     */
    public void setMessage(String strMessage) {
        if (findViewById(R.id.loading_msg) != null) {
            ((TextView) findViewById(R.id.loading_msg)).setText(strMessage);
        }
    }

    public TextView getMessage() {
        return (TextView) findViewById(R.id.loading_msg);
    }

    /**
     * 设置loading图标
     */
    public void setIcon(int resourceId) {
        if (findViewById(R.id.loading_pic) != null) {
            ((ImageView) findViewById(R.id.loading_pic)).setImageDrawable(context.getResources().getDrawable(resourceId));
        }
    }
    
    public ImageView getIcon(){
    	return (ImageView)findViewById(R.id.loading_pic);
    }
}
