/*
 * Builds and shows a bottom-anchored dialog with three WheelView pickers, a title, and cancel and
 * confirm buttons. Settings go into fields through the setters or the nested DialogBuilder. They
 * take effect only when createDialog inflates the layout, applies them to the views, wires the
 * listeners and shows the window. Confirm passes the current index and item of all three wheels to
 * the button listener, and each wheel's scroll goes to its own optional listener. Methods that act
 * on the wheel views directly need createDialog to have run first.
 */
package com.dk527.dpqb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.tools.DisplayUtil;

import java.util.List;

/**
 * 带三滚轮的对话框封装
 */
public class TripleWheelViewDialog extends Dialog {
    /**
     * These views are looked up from the inflated layout, and every one of them stays null until
     * createDialog runs.
     */
    private TextView dialogCancelTextView, dialogAsureTextView, dialogTitleTextView;
    /**
     * Used to inflate the layout and read resources, and cast to Activity in createDialog to size
     * the window, so it must be an Activity there.
     */
    private Context context;
    private View view;
    private WheelView firstWheelView, secondWheelView, thirdWheelView;
    private String cancelText, asureText, title;
    /**
     * In the text and offset fields, zero means unset: createDialog puts in a resource value, or 4
     * for offset, so a real 0 colour or size can't be asked for. The three selections default to
     * index 0.
     */
    private int textSize, textColor, titleTextColor, titleTextSize, offset, firstSelection, secondSelection, thirdSelection;
    /**
     * createDialog hands these lists to the wheels as they are. Each stays null unless its setter
     * was called.
     */
    private List<String> firstItems;
    private List<String> secondItems;
    private List<String> thirdItems;

    /**
     * Default wheel styling, used unless overridden before createDialog. Unlike the fields above,
     * these have no zero fallback, so any value set is used exactly as given.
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
    private int thirdWheelTextFocusColor = Color.parseColor("#555555");
    private int thirdWheelTextOutsideColor = Color.parseColor("#555555");
    private int thirdWheelDivideLineColor = Color.parseColor("#f4f4f4");
    /**
     * Passed to each wheel's setWheelable in createDialog. setWheelable below changes only the
     * first two.
     */
    private boolean firstWheelable = true;
    private boolean secondWheelable = true;
    private boolean thirdWheelable = true;
    /**
     * Each listener is checked for null when its event fires, not when it is wired, so one set
     * after createDialog still takes effect.
     */
    private OnButtonClickListener clickListener;
    private OnFirstWheelListener firstWheelListener;
    private OnSecondWheelListener secondWheelListener;
    private OnThirdWheelListener thirdWheelListener;

    /**
     * Uses the bottom-sheet style resource. No content exists until createDialog runs.
     */
    public TripleWheelViewDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public TripleWheelViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Applies the stored settings to a freshly inflated layout, shows the dialog and returns this
     * same instance. Calling it again inflates a new layout and replaces every view field.
     */
    public TripleWheelViewDialog createDialog() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_triple_wheelview, null);
        dialogCancelTextView = (TextView) view.findViewById(R.id.dialog_cancel_textview);
        dialogAsureTextView = (TextView) view.findViewById(R.id.dialog_asure_textview);
        dialogTitleTextView = (TextView) view.findViewById(R.id.dialog_title_textview);
        firstWheelView = (WheelView) view.findViewById(R.id.first_wheelview);
        secondWheelView = (WheelView) view.findViewById(R.id.second_wheelview);
        thirdWheelView = (WheelView) view.findViewById(R.id.third_wheelview);

        // The title has no fallback text, unlike the two button labels.
        dialogTitleTextView.setText(title);
        dialogTitleTextView.setTextColor(titleTextColor != 0 ? titleTextColor : context.getResources().getColor(R.color.main_text_color));
        // The dimension resource is read in pixels and passed through DisplayUtil.px2sp, because
        // TextView.setTextSize(float) takes its number as sp. A titleTextSize of 14 is used as
        // 14sp.
        dialogTitleTextView.setTextSize(titleTextSize != 0 ? titleTextSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_title_text_size)));
        // Only null falls back to the built-in label; an empty string set by the caller is kept as
        // it is.
        dialogCancelTextView.setText(cancelText != null ? cancelText : "取消");
        dialogCancelTextView.setTextSize(textSize != 0 ? textSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        dialogCancelTextView.setTextColor(textColor != 0 ? textColor : context.getResources().getColor(R.color.main_color));
        dialogAsureTextView.setText(asureText != null ? asureText : "确定");
        dialogAsureTextView.setTextSize(textSize != 0 ? textSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        dialogAsureTextView.setTextColor(textColor != 0 ? textColor : context.getResources().getColor(R.color.main_color));


        // An offset of 0 becomes 4, and the same offset is shared by all three wheels.
        firstWheelView.setOffset(offset != 0 ? offset : 4);
        firstWheelView.setTextSize(wheelTextSize);
        firstWheelView.setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight, wheelTextPaddingBottom);
        firstWheelView.setTextFocusColor(firstWheelTextFocusColor);
        firstWheelView.setTextOutsideColor(firstWheelTextOutsideColor);
        firstWheelView.setDivideLineColor(firstWheelDivideLineColor);
        firstWheelView.setWheelable(firstWheelable);
        // The items are applied before the stored selection index, which refers to a position in
        // them.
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

        thirdWheelView.setOffset(offset != 0 ? offset : 4);
        thirdWheelView.setTextSize(wheelTextSize);
        thirdWheelView.setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight, wheelTextPaddingBottom);
        thirdWheelView.setTextFocusColor(thirdWheelTextFocusColor);
        thirdWheelView.setTextOutsideColor(thirdWheelTextOutsideColor);
        thirdWheelView.setDivideLineColor(thirdWheelDivideLineColor);
        thirdWheelView.setWheelable(thirdWheelable);
        thirdWheelView.setItems(thirdItems);
        thirdWheelView.setSeletion(thirdSelection);

        // Cancel only notifies the listener and does not dismiss the dialog, so the listener must
        // call dismiss if it wants the dialog closed.
        dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onCancelClick();
            }
        });

        // Reads all three wheels at click time. For example, positions 2, 0 and 5 give
        // onAsureClick(2, 0, 5, item at 2, item at 0, item at 5). The dialog stays open.
        dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onAsureClick(firstWheelView.getSeletedIndex(), secondWheelView.getSeletedIndex(),
                            thirdWheelView.getSeletedIndex(), firstWheelView.getSeletedItem(),
                            secondWheelView.getSeletedItem(), thirdWheelView.getSeletedItem());
            }
        });

        // Reports the wheel's current index and item as read back through its getters.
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

        thirdWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (thirdWheelListener != null)
                    thirdWheelListener.onWheel(thirdWheelView.getSeletedIndex(), thirdWheelView.getSeletedItem());
            }
        });
        // Gravity is set before show, and the content view after it. The window is then widened to
        // DisplayUtil's window width, and the cast throws ClassCastException if context isn't an
        // Activity.
        getWindow().setGravity(Gravity.BOTTOM);
        show();
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(DisplayUtil.getWindowWidth((Activity) context), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void setAsureText(String asureText) {
        this.asureText = asureText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Stored for the next createDialog, where 0 falls back to 4.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Only stores the start index, so it can be used before createDialog. Once the dialog exists,
     * use setFirstSelection to move the live wheel.
     */
    public void setFirstSelectionPosition(int firstSelection) {
        this.firstSelection = firstSelection;
    }

    public void setSecondSelectionPosition(int secondSelection) {
        this.secondSelection = secondSelection;
    }

    public void setThirdSelectionPosition(int thirdSelection) {
        this.thirdSelection = thirdSelection;
    }

    /**
     * Acts on the live wheel. Before createDialog, firstWheelView is null and this throws
     * NullPointerException.
     */
    public void setFirstSelection(int firstSelection) {
        this.firstWheelView.setSeletion(firstSelection);
    }

    public void setSecondSelection(int secondSelection) {
        this.secondWheelView.setSeletion(secondSelection);
    }

    public void setThirdSelection(int thirdSelection) {
        this.thirdWheelView.setSeletion(thirdSelection);
    }

    /**
     * Replaces the items on the live wheel but leaves the firstItems field unchanged, so a later
     * createDialog shows the stored list again. Needs createDialog first.
     */
    public void refreshFirstWheel(List<String> firstItems) {
        this.firstWheelView.refresh(firstItems);
    }

    public void refreshSecondWheel(List<String> secondItems) {
        this.secondWheelView.refresh(secondItems);
    }

    public void refreshThirdWheel(List<String> thirdItems) {
        this.thirdWheelView.refresh(thirdItems);
    }

    /**
     * Stored for createDialog and has no effect on a wheel that is already built. Use
     * refreshFirstWheel for that.
     */
    public void setFirstItems(List<String> firstItems) {
        this.firstItems = firstItems;
    }

    public void setSecondItems(List<String> secondItems) {
        this.secondItems = secondItems;
    }

    public void setThirdItems(List<String> thirdItems) {
        this.thirdItems = thirdItems;
    }

    /**
     * Shared by the cancel and confirm labels. 0 falls back to the main_color resource.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * In sp and shared by both buttons. 0 falls back to the normal content size resource.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Stored only, and applied to the title view at the next createDialog.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * Like the other wheel colour setters below, this is read only when createDialog styles the
     * wheels.
     */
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

    public void setThirdWheelDivideLineColor(int thirdWheelDivideLineColor) {
        this.thirdWheelDivideLineColor = thirdWheelDivideLineColor;
    }

    public void setThirdWheelTextFocusColor(int thirdWheelTextFocusColor) {
        this.thirdWheelTextFocusColor = thirdWheelTextFocusColor;
    }

    public void setThirdWheelTextOutsideColor(int thirdWheelTextOutsideColor) {
        this.thirdWheelTextOutsideColor = thirdWheelTextOutsideColor;
    }

    /**
     * The same padding is applied to all three wheels, in left, top, right, bottom order.
     */
    public void setWheelTextPadding(int left, int top, int right, int bottom) {
        this.wheelTextPaddingLeft = left;
        this.wheelTextPaddingTop = top;
        this.wheelTextPaddingRight = right;
        this.wheelTextPaddingBottom = bottom;
    }

    /**
     * Shared by all three wheels, with no zero fallback.
     */
    public void setWheelTextSize(int wheelTextSize) {
        this.wheelTextSize = wheelTextSize;
    }

    /**
     * Sets only the first two wheels' flags, so the third keeps its current value.
     */
    public void setWheelable(boolean firstWheelable, boolean secondWheelable) {
        this.firstWheelable = firstWheelable;
        this.secondWheelable = secondWheelable;
    }

    /**
     * Read at click time, so it can be swapped while the dialog is showing.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.clickListener = listener;

    }

    public void setOnFirstWheelListener(OnFirstWheelListener listener) {
        this.firstWheelListener = listener;

    }

    public void setOnSecondWheelListener(OnSecondWheelListener listener) {
        this.secondWheelListener = listener;
    }

    public void setOnThirdWheelListener(OnThirdWheelListener listener) {
        this.thirdWheelListener = listener;
    }


    /**
     * Fluent wrapper that sends every call to the one dialog made in its constructor. Values stay
     * stored until create builds and shows it.
     */
    public static class DialogBuilder {
        TripleWheelViewDialog dialog;

        /**
         * Always uses the single-argument constructor, and so the default bottom-sheet style.
         */
        public DialogBuilder(Context context) {
            dialog = new TripleWheelViewDialog(context);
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

        /**
         * Stores the start position rather than moving a wheel, so it works before create, when no
         * wheel exists yet.
         */
        public DialogBuilder setFirstSelection(int selection) {
            dialog.setFirstSelectionPosition(selection);
            return this;
        }


        public DialogBuilder setSecondSelection(int selection) {
            dialog.setSecondSelectionPosition(selection);
            return this;
        }

        public DialogBuilder setThirdSelection(int selection) {
            dialog.setThirdSelectionPosition(selection);
            return this;
        }

        /**
         * The list is stored and only handed to the wheel in create.
         */
        public DialogBuilder setFirstItems(List<String> firstItems) {
            dialog.setFirstItems(firstItems);
            return this;
        }

        public DialogBuilder setSecondItems(List<String> secondItems) {
            dialog.setSecondItems(secondItems);
            return this;
        }

        public DialogBuilder setThirdItems(List<String> thirdItems) {
            dialog.setThirdItems(thirdItems);
            return this;
        }


        /**
         * Colour for both buttons. Passing 0 keeps the resource default.
         */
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

        public DialogBuilder setFirstWheelDivideLineColor(int firstWheelDivideLineColor) {
            dialog.setFirstWheelDivideLineColor(firstWheelDivideLineColor);
            return this;
        }

        public DialogBuilder setFirstWheelTextFocusColor(int firstWheelTextFocusColor) {
            dialog.setFirstWheelTextFocusColor(firstWheelTextFocusColor);
            return this;
        }

        public DialogBuilder setFirstWheelTextOutsideColor(int firstWheelTextOutsideColor) {
            dialog.setFirstWheelTextOutsideColor(firstWheelTextOutsideColor);
            return this;
        }

        public DialogBuilder setSecondWheelDivideLineColor(int secondWheelDivideLineColor) {
            dialog.setSecondWheelDivideLineColor(secondWheelDivideLineColor);
            return this;
        }

        public DialogBuilder setSecondWheelTextFocusColor(int secondWheelTextFocusColor) {
            dialog.setSecondWheelTextFocusColor(secondWheelTextFocusColor);
            return this;
        }

        public DialogBuilder setSecondWheelTextOutsideColor(int secondWheelTextOutsideColor) {
            dialog.setSecondWheelTextOutsideColor(secondWheelTextOutsideColor);
            return this;
        }

        public DialogBuilder setThirdWheelDivideLineColor(int wheelDivideLineColor) {
            dialog.setThirdWheelDivideLineColor(wheelDivideLineColor);
            return this;
        }

        public DialogBuilder setThirdWheelTextFocusColor(int wheelTextFocusColor) {
            dialog.setThirdWheelTextFocusColor(wheelTextFocusColor);
            return this;
        }

        public DialogBuilder setThirdWheelTextOutsideColor(int wheelTextOutsideColor) {
            dialog.setThirdWheelTextOutsideColor(wheelTextOutsideColor);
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


        /**
         * Forwards to the two-flag setter, so the third wheel's flag is left as it is.
         */
        public DialogBuilder setWheelable(boolean firstWheelable, boolean secondWheelable) {
            dialog.setWheelable(firstWheelable, secondWheelable);
            return this;
        }


        /**
         * Despite the add prefix, this and the methods below replace the single stored listener
         * rather than adding to a list.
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

        public DialogBuilder addOnThirdWheelListener(OnThirdWheelListener listener) {
            dialog.setOnThirdWheelListener(listener);
            return this;
        }

        /**
         * Builds and shows the dialog at once, and returns the same dialog held by the builder.
         */
        public TripleWheelViewDialog create() {
            return dialog.createDialog();
        }

    }

    /**
     * The confirm callback gets the three indices first, then the three item strings, each in
     * wheel order.
     */
    public interface OnButtonClickListener {
        void onCancelClick();

        void onAsureClick(int firstSelectionIndex, int secondSelectionIndex, int thirdSelectionIndex,
                          String firstSelectionContent, String secondSelectionContent, String thirdSelectionContent);
    }

    /**
     * Called on each selection change of the first wheel with its current index and item.
     */
    public interface OnFirstWheelListener {
        void onWheel(int firstSelectionIndex, String firstSelectionContent);
    }

    public interface OnSecondWheelListener {
        void onWheel(int secondSelectionIndex, String secondSelectionContent);
    }

    public interface OnThirdWheelListener {
        void onWheel(int thirdSelectionIndex, String thirdSelectionContent);
    }
}
