/*
 * Shows an icon and a message, then signals the listener after a fixed delay. The builder's
 * create() must run first: it loads the layout, finds the two views that start() writes into,
 * sizes the window and makes the dialog non-cancelable. start() only fills the views and schedules
 * the callback, leaving showing and dismissing to the caller and the listener.
 */
package com.dk527.jxh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk527.jxh.R;

/**
 * 结果对话框：显示成功（1）或失败（3）的图标和文字，显示一小段时间后自动回调onFinish
 */
public class ResultDialog extends Dialog {

    /**
     * Milliseconds from start() until onFinish.
     */
    private static final long SHOWING_TIME = 1500;

    private ImageView iconImageView;
    private TextView textView;
    private OnShowingListener listener;
    /**
     * Bound to the looper of the thread that constructs the dialog, which is where the finish
     * callback runs.
     */
    private Handler handler = new Handler();
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public ResultDialog(Context context) {
        super(context, R.style.View_Dialog);
    }

    public void setonShowingListener(OnShowingListener listener) {
        this.listener = listener;
    }

    /**
     * 显示结果，显示中再次调用会重新开始计时
     */
    public void start(int type, String text) {
        // Any type other than 1 shows the failure icon, not only 3.
        iconImageView.setImageResource(type == 1 ? R.drawable.view_result_success : R.drawable.view_result_failure);
        textView.setText(text);
        if (listener != null) {
            listener.onStart();
        }
        // Dropping the pending callback first means only the latest start() ends in onFinish.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, SHOWING_TIME);
    }

    public static class DialogBuilder {

        ResultDialog dialog;
        int width;
        int height;

        public DialogBuilder(Context context) {
            dialog = new ResultDialog(context);
        }

        public DialogBuilder setDialogSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 创建对话框（不显示），显示结束前不能点掉
         */
        public ResultDialog create() {
            dialog.setContentView(R.layout.view_result_dialog);
            dialog.iconImageView = (ImageView) dialog.findViewById(R.id.view_result_icon);
            dialog.textView = (TextView) dialog.findViewById(R.id.view_result_text);
            dialog.getWindow().setLayout(width, height);
            dialog.setCancelable(false);
            return dialog;
        }
    }

    public interface OnShowingListener {
        void onStart();

        void onFinish();

        void onCancel();
    }
}
