/*
 * Shows a confirm dialog whose message and two button labels come from fields set by the nested
 * builder. The builder writes straight into a new dialog, and create() loads the layout, copies
 * the fields into its views, wires both buttons to the listener and shows it. The fields are read
 * only inside createDialog, so setting them afterwards does not change a dialog already shown.
 */
package com.dk527.jxh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dk527.jxh.R;

/**
 * iOS风格的确认对话框：一段文字，取消和确定两个按钮。按钮不会自己关闭对话框，由监听者dismiss
 */
public class IosDialog extends Dialog {

    private String text;
    private String cancelText;
    private String asureText;
    private OnButtonClickListener listener;

    public IosDialog(Context context) {
        super(context, R.style.View_Dialog);
    }

    /**
     * 装入布局并显示
     */
    public IosDialog createDialog() {
        // The content view must be set first; findViewById cannot find the text views before it.
        setContentView(R.layout.view_ios_dialog);
        ((TextView) findViewById(R.id.view_ios_text)).setText(text);
        TextView cancelTextView = (TextView) findViewById(R.id.view_ios_cancel);
        TextView asureTextView = (TextView) findViewById(R.id.view_ios_asure);
        cancelTextView.setText(cancelText);
        asureTextView.setText(asureText);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing and the dialog stays open.
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        asureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAsureClick();
                }
            }
        });
        // Shows at once, so create() both builds and displays the dialog.
        show();
        return this;
    }

    public static class DialogBuilder {

        /**
         * Each builder owns one dialog, made when the builder is constructed; calling create()
         * again reloads and shows that same dialog.
         */
        IosDialog dialog;

        public DialogBuilder(Context context) {
            dialog = new IosDialog(context);
        }

        public DialogBuilder setText(String text) {
            dialog.text = text;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setAsureText(String asureText) {
            dialog.asureText = asureText;
            return this;
        }

        public DialogBuilder addListener(OnButtonClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * 创建并显示对话框
         */
        public IosDialog create() {
            return dialog.createDialog();
        }
    }

    public interface OnButtonClickListener {
        void onAsureClick();

        void onCancelClick();
    }
}
