/*
 * Builds a small centered loading dialog from the dialog_uploading layout and runs the uploading
 * animation on its loading_pic view when window focus changes. Callers construct one with a
 * context, call createDialog, and then use setMessage and setIcon on the returned instance,
 * because those lookups only find views in a dialog whose content view has been set.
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
import com.dk527.dpqb.tools.DisplayUtil;

public class LoadingDialog extends Dialog {
    private Context context;
    private LoadingDialog dialog;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 得到自定义的progressDialog
     */
    public LoadingDialog createDialog() {

        // The result is a separate instance built with the LoadingDialog style; this object only
        // supplies the context, and its own content view is never set here.
        dialog = new LoadingDialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_uploading);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Fixes the window at 140 dp square, converted to pixels by DisplayUtil.
        dialog.getWindow().setLayout(DisplayUtil.dp2px(140), DisplayUtil.dp2px(140));

        dialog.setCanceledOnTouchOutside(false);
        // Pressing back may dismiss it, but touching outside may not.
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on both gaining and losing focus, so the animation restarts on every focus
        // change; the null check skips it when the loading layout is not present.
        if (findViewById(R.id.loading_pic) != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.uploading);
            animation.setInterpolator(new LinearInterpolator());
            findViewById(R.id.loading_pic).startAnimation(animation);
        }
    }

    /**
     * 
     * [Summary] setMessage 提示内容
     * 
     * @param strMessage
     * 
     */
    public void setMessage(String strMessage) {
        // Does nothing if the content view has no loading_msg view.
        if (findViewById(R.id.loading_msg) != null) {
            TextView tvMsg = (TextView) findViewById(R.id.loading_msg);

            if (tvMsg != null) {
                tvMsg.setText(strMessage);
            }
        }
    }

    public TextView getMessage() {
        return (TextView) findViewById(R.id.loading_msg);
    }

    public void setIcon(int resourceId) {
        if (findViewById(R.id.loading_pic) != null) {
            ((ImageView) findViewById(R.id.loading_pic)).setImageDrawable(context.getResources()
                    .getDrawable(resourceId));
        }
    }

    public ImageView getIcon() {
        return ((ImageView) findViewById(R.id.loading_pic));
    }
}
