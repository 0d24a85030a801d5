/*
 * Shows a dialog pinned to the bottom of the screen with a title, cancel and confirm labels, and
 * two WheelView pickers side by side. Setters, called directly or through the nested DialogBuilder
 * that forwards each call and returns itself, only store values in fields. createDialog then
 * inflates the layout, copies those fields onto the views, wires the listeners and shows the
 * window. Setters other than the listener ones therefore must run before createDialog to have any
 * effect. Zero or null in most appearance fields means "use the resource default".
 */
package com.dk527.dpqb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.tools.DisplayUtil;

import java.util.List;

public class DoubleWheelViewDialog extends Dialog {

    /**
     * Shared by both wheels; the value 0 (unset) is replaced by 4 in createDialog.
     */
    private int offset;

    private View view;
    private TextView dialogCancelTextView;
    private TextView dialogAsureTextView;
    private TextView dialogTitleTextView;
    private WheelView firstWheelView;
    private WheelView secondWheelView;

    private String title;
    /**
     * Both title fields treat 0 as unset and fall back to resource values, so a literal 0 can
     * never be applied.
     */
    private int titleTextColor;
    private int titleTextSize;

    private String cancelText;
    private String asureText;
    /**
     * Applied to both the cancel and the confirm label; 0 means use the resource color or size.
     */
    private int textColor;
    private int textSize;

    private List<String> firstItems;
    private List<String> secondItems;
    /**
     * Initial indexes passed to each wheel's setSeletion; they default to 0 and are not read back
     * on confirm.
     */
    private int firstSelection;
    private int secondSelection;

    /**
     * Unlike the fields above, wheel size and padding have no zero fallback: whatever is stored is
     * passed to both wheels unchanged.
     */
    private int wheelTextSize = 20;
    private int wheelTextPaddingLeft = 0;
    private int wheelTextPaddingRight = 0;
    private int wheelTextPaddingTop = 5;
    private int wheelTextPaddingBottom = 5;
    private int firstWheelTextFocusColor = Color.parseColor("#555555");
    private int firstWheelTextOutsideColor = Color.parseColor("#555555");
    private int firstWheelDivideLineColor = Color.parseColor("#f4f4f4");
    private int secondWheelTextFocusColor = Color.parseColor("#555555");
    private int secondWheelTextOutsideColor = Color.parseColor("#555555");
    private int secondWheelDivideLineColor = Color.parseColor("#f4f4f4");
    /**
     * Each flag goes to its own wheel's setWheelable.
     */
    private boolean firstWheelable = true;
    private boolean secondWheelable = true;

    /**
     * Must be an Activity by the time createDialog runs, because it is cast to Activity when the
     * window width is computed.
     */
    private Context context;

    /**
     * All three listeners may be null; each handler checks its listener when the event fires, not
     * when the dialog is built.
     */
    private OnButtonClickListener clickListener;
    private OnFirstWheelListener firstWheelListener;
    private OnSecondWheelListener secondWheelListener;

    /**
     * Uses the ActionSheetDialogStyle theme; the second constructor lets the caller choose
     * another.
     */
    public DoubleWheelViewDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public DoubleWheelViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Builds and shows the dialog from the stored fields in one pass. Calling it again inflates a
     * fresh layout and replaces the content of this same instance.
     */
    public DoubleWheelViewDialog createDialog() {
        // Inflated with no parent, so the root is attached later by setContentView.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_double_wheelview, null);
        dialogCancelTextView = (TextView) view.findViewById(R.id.dialog_cancel_textview);
        dialogAsureTextView = (TextView) view.findViewById(R.id.dialog_asure_textview);
        dialogTitleTextView = (TextView) view.findViewById(R.id.dialog_title_textview);
        firstWheelView = (WheelView) view.findViewById(R.id.first_wheelview);
        secondWheelView = (WheelView) view.findViewById(R.id.second_wheelview);

        dialogTitleTextView.setText(title);
        // Color 0 counts as unset. A caller who passes 0 (fully transparent) gets the
        // main_text_color resource instead.
        dialogTitleTextView.setTextColor(titleTextColor != 0 ? titleTextColor : context.getResources().getColor(R.color.main_text_color));
        // getDimension returns pixels, while setTextSize(float) reads its value as sp, so the
        // resource value is run through DisplayUtil.px2sp first.
        dialogTitleTextView.setTextSize(titleTextSize != 0 ? titleTextSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_title_text_size)));

        // A null label falls back to the built-in default text; an empty string is kept as given.
        dialogCancelTextView.setText(cancelText != null ? cancelText : "取消");
        dialogCancelTextView.setTextSize(textSize != 0 ? textSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        dialogCancelTextView.setTextColor(textColor != 0 ? textColor : context.getResources().getColor(R.color.main_color));

        dialogAsureTextView.setText(asureText != null ? asureText : "确定");
        dialogAsureTextView.setTextSize(textSize != 0 ? textSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        dialogAsureTextView.setTextColor(textColor != 0 ? textColor : context.getResources().getColor(R.color.main_color));


        // For example, setOffset(0) or no call at all gives 4, while setOffset(2) gives 2; the
        // same value goes to both wheels.
        firstWheelView.setOffset(offset != 0 ? offset : 4);
        firstWheelView.setTextSize(wheelTextSize);
        firstWheelView.setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight, wheelTextPaddingBottom);
        firstWheelView.setTextFocusColor(firstWheelTextFocusColor);
        firstWheelView.setTextOutsideColor(firstWheelTextOutsideColor);
        firstWheelView.setDivideLineColor(firstWheelDivideLineColor);
        firstWheelView.setWheelable(firstWheelable);
        // Items are applied before the selection so the index is set against the list just
        // supplied.
        firstWheelView.setItems(firstItems);
        firstWheelView.setSeletion(firstSelection);

        secondWheelView.setOffset(offset != 0 ? offset : 4);
        secondWheelView.setTextSize(wheelTextSize);
        secondWheelView.setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight, wheelTextPaddingBottom);
        secondWheelView.setTextFocusColor(secondWheelTextFocusColor);
        secondWheelView.setTextOutsideColor(secondWheelTextOutsideColor);
        secondWheelView.setDivideLineColor(secondWheelDivideLineColor);
        secondWheelView.setWheelable(secondWheelable);
        secondWheelView.setItems(secondItems);
        secondWheelView.setSeletion(secondSelection);

        // Cancel only notifies the listener; nothing here dismisses the dialog, so the listener
        // has to close it if that is wanted.
        dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onCancelClick();
            }
        });

        // The confirm handler reads both wheels' current index and item at click time, so it
        // reports where the user left the wheels rather than firstSelection or secondSelection.
        dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onAsureClick(
                            firstWheelView.getSeletedIndex(),
                            secondWheelView.getSeletedIndex(),
                            firstWheelView.getSeletedItem(),
                            secondWheelView.getSeletedItem());
            }
        });

        // The selectedIndex and item arguments are ignored; the handler queries the wheel again
        // and forwards those values, and the second wheel does the same below.
        firstWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (firstWheelListener != null)
                    firstWheelListener.onWheel(firstWheelView.getSeletedIndex(), firstWheelView.getSeletedItem());
            }
        });

        secondWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (secondWheelListener != null)
                    secondWheelListener.onWheel(secondWheelView.getSeletedIndex(), secondWheelView.getSeletedItem());
            }
        });

        // Gravity is set on the window before show so the dialog first appears anchored at the
        // bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        // The content view is attached after show, and setLayout comes last so its full-width size
        // is the final size applied to the window.
        show();
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Width comes from DisplayUtil.getWindowWidth of the host Activity, and height wraps the
        // inflated content; a non-Activity context throws ClassCastException here.
        getWindow().setLayout(DisplayUtil.getWindowWidth((Activity) context), WindowManager.LayoutParams.WRAP_CONTENT);
        // Returns the same instance, so callers can keep a reference for dismiss.
        return this;
    }

    /**
     * Like the other plain setters, this only stores the value; it takes effect when createDialog
     * next runs.
     */
    public void setAsureText(String asureText) {
        this.asureText = asureText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * 0 is treated as unset and becomes 4 when the wheels are built.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFirstSelection(int firstSelection) {
        this.firstSelection = firstSelection;
    }

    public void setSecondSelection(int secondSelection) {
        this.secondSelection = secondSelection;
    }

    public void setFirstItems(List<String> firstItems) {
        this.firstItems = firstItems;
    }

    public void setSecondItems(List<String> secondItems) {
        this.secondItems = secondItems;
    }

    /**
     * Covers both button labels; 0 falls back to the main_color resource.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setFirstWheelDivideLineColor(int firstWheelDivideLineColor) {
        this.firstWheelDivideLineColor = firstWheelDivideLineColor;
    }

    public void setFirstWheelTextFocusColor(int firstWheelTextFocusColor) {
        this.firstWheelTextFocusColor = firstWheelTextFocusColor;
    }

    public void setFirstWheelTextOutsideColor(int firstWheelTextOutsideColor) {
        this.firstWheelTextOutsideColor = firstWheelTextOutsideColor;
    }

    public void setSecondWheelDivideLineColor(int secondWheelDivideLineColor) {
        this.secondWheelDivideLineColor = secondWheelDivideLineColor;
    }

    public void setSecondWheelTextFocusColor(int secondWheelTextFocusColor) {
        this.secondWheelTextFocusColor = secondWheelTextFocusColor;
    }

    public void setSecondWheelTextOutsideColor(int secondWheelTextOutsideColor) {
        this.secondWheelTextOutsideColor = secondWheelTextOutsideColor;
    }

    /**
     * Arguments are in left, top, right, bottom order, and the same padding is used on both
     * wheels.
     */
    public void setWheelTextPadding(int left, int top, int right, int bottom) {
        this.wheelTextPaddingLeft = left;
        this.wheelTextPaddingTop = top;
        this.wheelTextPaddingRight = right;
        this.wheelTextPaddingBottom = bottom;
    }

    public void setWheelTextSize(int wheelTextSize) {
        this.wheelTextSize = wheelTextSize;
    }

    public void setWheelable(boolean firstWheelable, boolean secondWheelable) {
        this.firstWheelable = firstWheelable;
        this.secondWheelable = secondWheelable;
    }

    /**
     * Listener setters work even after createDialog, because the handlers read these fields at
     * event time.
     */
    public void setOnButtonClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnFirstWheelListener(OnFirstWheelListener wheelListener) {
        this.firstWheelListener = wheelListener;
    }

    public void setOnSecondWheelListener(OnSecondWheelListener wheelListener) {
        this.secondWheelListener = wheelListener;
    }

    /**
     * Creates its dialog at construction with the default theme. Each setter forwards to it and
     * returns the builder for chaining, and create builds and shows the dialog. Calling create
     * twice runs createDialog twice on the same instance.
     */
    public static class DialogBuilder {
        DoubleWheelViewDialog dialog;

        public DialogBuilder(Context context) {
            dialog = new DoubleWheelViewDialog(context);
        }

        public DialogBuilder setAsureText(String asureText) {
            dialog.setAsureText(asureText);
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            dialog.setCancelText(cancelText);
            return this;
        }

        public DialogBuilder setOffset(int offset) {
            dialog.setOffset(offset);
            return this;
        }

        public DialogBuilder setFirstSelection(int firstSelection) {
            dialog.setFirstSelection(firstSelection);
            return this;
        }

        public DialogBuilder setSecondSelection(int secondSelection) {
            dialog.setSecondSelection(secondSelection);
            return this;
        }

        public DialogBuilder setFirstItems(List<String> firstItems) {
            dialog.setFirstItems(firstItems);
            return this;
        }

        public DialogBuilder setSecondItems(List<String> secondItems) {
            dialog.setSecondItems(secondItems);
            return this;
        }

        public DialogBuilder setTextColor(int textColor) {
            dialog.setTextColor(textColor);
            return this;
        }

        public DialogBuilder setTextSize(int textSize) {
            dialog.setTextSize(textSize);
            return this;
        }

        public DialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public DialogBuilder setTitleTextColor(int titleTextColor) {
            dialog.setTitleTextColor(titleTextColor);
            return this;
        }

        public DialogBuilder setTitleTextSize(int titleTextSize) {
            dialog.setTitleTextSize(titleTextSize);
            return this;
        }

        public DialogBuilder setFirstWheelDivideLineColor(int wheelDivideLineColor) {
            dialog.setFirstWheelDivideLineColor(wheelDivideLineColor);
            return this;
        }

        public DialogBuilder setFirstWheelTextFocusColor(int wheelTextFocusColor) {
            dialog.setFirstWheelTextFocusColor(wheelTextFocusColor);
            return this;
        }

        public DialogBuilder setFirstWheelTextOutsideColor(int wheelTextOutsideColor) {
            dialog.setFirstWheelTextOutsideColor(wheelTextOutsideColor);
            return this;
        }

        public DialogBuilder setSecondWheelDivideLineColor(int wheelDivideLineColor) {
            dialog.setSecondWheelDivideLineColor(wheelDivideLineColor);
            return this;
        }

        public DialogBuilder setSecondWheelTextFocusColor(int wheelTextFocusColor) {
            dialog.setSecondWheelTextFocusColor(wheelTextFocusColor);
            return this;
        }

        public DialogBuilder setSecondWheelTextOutsideColor(int wheelTextOutsideColor) {
            dialog.setSecondWheelTextOutsideColor(wheelTextOutsideColor);
            return this;
        }

        public DialogBuilder setWheelTextPadding(int left, int top, int right, int bottom) {
            dialog.setWheelTextPadding(left, top, right, bottom);
            return this;
        }

        public DialogBuilder setWheelTextSize(int wheelTextSize) {
            dialog.setWheelTextSize(wheelTextSize);
            return this;
        }

        public DialogBuilder setWheelable(boolean firstWheelable, boolean secondWheelable) {
            dialog.setWheelable(firstWheelable, secondWheelable);
            return this;
        }

        /**
         * Despite the add prefix, this replaces any earlier listener; only one is held at a time.
         */
        public DialogBuilder addOnButtonClickListener(OnButtonClickListener listener) {
            dialog.setOnButtonClickListener(listener);
            return this;
        }

        public DialogBuilder addOnFirstWheelListener(OnFirstWheelListener listener) {
            dialog.setOnFirstWheelListener(listener);
            return this;
        }

        public DialogBuilder addOnSecondWheelListener(OnSecondWheelListener listener) {
            dialog.setOnSecondWheelListener(listener);
            return this;
        }

        /**
         * Inflates, configures and shows the dialog at once, so the caller gets it back already
         * visible.
         */
        public DoubleWheelViewDialog create() {
            return dialog.createDialog();
        }
    }

    /**
     * Callbacks for the two labels; on confirm, both indexes come before both item strings.
     */
    public interface OnButtonClickListener {
        void onAsureClick(int firstWheelSelectIndex, int secondWheelSelectIndex, String firstWheelSelectItem, String secondWheelSelectItem);

        void onCancelClick();
    }

    /**
     * Fired on each selection change of the first wheel, with the index and item read from that
     * wheel.
     */
    public interface OnFirstWheelListener {
        void onWheel(int firstWheelSelectIndex, String firstWheelSelectItem);
    }

    /**
     * Counterpart for the second wheel, fired from its own selection handler.
     */
    public interface OnSecondWheelListener {
        void onWheel(int secondWheelSelectIndex, String secondWheelSelectItem);
    }
}
