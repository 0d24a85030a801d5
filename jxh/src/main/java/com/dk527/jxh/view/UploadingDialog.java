/*
 * Provides a centered loading dialog with an image and a message. createDialog builds and returns
 * a second UploadingDialog with the LoadingDialog theme and the dialog_uploading layout. rotate,
 * setMessage and setIcon look up views in the instance they are called on, so call them on that
 * returned dialog.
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

public class UploadingDialog extends Dialog {

    /**
     * Holds the instance built by createDialog, which is a separate dialog from this one.
     */
    private UploadingDialog dialog;

    private Context context;

    public UploadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UploadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public UploadingDialog createDialog(int width, int height) {

        // The new instance reuses this dialog's context.
        dialog = new UploadingDialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_uploading);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        dialog.getWindow().setLayout(width, height);

        // 设置点击屏幕Dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, but outside taps do not.
        dialog.setCancelable(true);

        return dialog;
    }

    public void rotate() {

        // Each lookup is null-checked, so on a dialog without this layout the call does nothing.
        if (findViewById(R.id.loading_pic) != null) {
            /* 加载动画对象 */
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.uploading);
            // 匀速插值器
            animation.setInterpolator(new LinearInterpolator());
            findViewById(R.id.loading_pic).startAnimation(animation);
        }
    }

    public void setMessage(String strMessage) {

        if (findViewById(R.id.loading_msg) != null) {

            TextView tvMsg = (TextView) findViewById(R.id.loading_msg);
            tvMsg.setText(strMessage);
        }
    }

    public TextView getMessage() {
        return (TextView) findViewById(R.id.loading_msg);
    }

    public void setIcon(int resourceId) {
        if (findViewById(R.id.loading_pic) != null) {
            ImageView ivPic = (ImageView) findViewById(R.id.loading_pic);
            ivPic.setImageDrawable(context.getResources().getDrawable(resourceId));
        }
    }

    public ImageView getIcon() {
        return (ImageView) findViewById(R.id.loading_pic);
    }

}
