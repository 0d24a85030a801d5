/*
 * Shows a bottom sheet with three scrolling wheels, a title, and cancel and confirm buttons, and
 * reports the chosen index and text of each wheel. The configuration setters, called directly or
 * through DialogBuilder, only store values in fields. createDialog then inflates the layout,
 * applies those values (with resource or literal fallbacks where a value is zero or null), wires
 * the listeners and shows the dialog. Calls therefore have a required order. Stored settings made
 * after createDialog have no effect. setFirstSelection, setSecondSelection, setThirdSelection and
 * the refresh methods act on the live wheels, so createDialog must run before them.
 */
package com.dk527.jxh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.tools.DisplayUtil;

import java.util.List;

/**
 * For the title, button and offset fields, zero or null means unset, and createDialog puts a
 * default in its place. Wheel colors, wheel text size and padding are applied as they are.
 */
public class TripleWheelViewDialog extends Dialog {

    private WheelView firstWheelView;
    private WheelView secondWheelView;
    private WheelView thirdWheelView;

    private TextView dialogTitleTextView;
    private TextView dialogCancelTextView;
    private TextView dialogAsureTextView;
    private View view;
    private Context context;

    private int offset;//坐标偏移量，为0时使用4
    /**
     * Index applied to the first wheel only once, in createDialog. To move the wheel after that,
     * use setFirstSelection.
     */
    private int firstSelection = 0;//第一个选中项
    private int secondSelection = 0;
    private int thirdSelection = 0;

    /**
     * Shared by the cancel and confirm buttons. A value of 0 selects main_color, so a color value
     * of 0 cannot be chosen explicitly.
     */
    private int textColor;
    /**
     * Button text size in sp, passed to TextView.setTextSize. A value of 0 selects the
     * normal_constent_text_size dimension instead.
     */
    private int textSize;

    /**
     * Applied to all three wheels as it is, with no fallback for zero.
     */
    private int wheelTextSize = 20;

    /**
     * Padding shared by all three wheels. The defaults are 0 on the left and right and 5 on the
     * top and bottom.
     */
    private int wheelTextPaddingLeft = 0;
    private int wheelTextPaddingRight = 0;
    private int wheelTextPaddingTop = 5;
    private int wheelTextPaddingBottom = 5;

    /**
     * Each wheel has its own focus, outside and divider colors, passed unchanged to that wheel.
     */
    private int firstWheelTextFocusColor = Color.parseColor("#555555");//被选中文字颜色
    private int firstWheelTextOutsideColor = Color.parseColor("#555555");//未被选中文字颜色
    private int firstWheelDivideLineColor = Color.parseColor("#f4f4f4");//分割线颜色

    private int secondWheelTextFocusColor = Color.parseColor("#555555");
    private int secondWheelTextOutsideColor = Color.parseColor("#555555");
    private int secondWheelDivideLineColor = Color.parseColor("#f4f4f4");

    private int thirdWheelTextFocusColor = Color.parseColor("#555555");
    private int thirdWheelTextOutsideColor = Color.parseColor("#555555");
    private int thirdWheelDivideLineColor = Color.parseColor("#f4f4f4");

    /**
     * The title is used as it is. cancelText and asureText fall back to 取消 and 确定, but only when
     * they are null.
     */
    private String title;
    private String cancelText;
    private String asureText;

    /**
     * 0 means unset: the color falls back to main_text_color and the size to
     * normal_title_text_size.
     */
    private int titleTextColor;
    private int titleTextSize;

    /**
     * Handed to the wheels in createDialog. Setting them afterwards does not update the wheels;
     * refreshFirstWheel and the other refresh methods do that.
     */
    private List<String> firstItems;
    private List<String> secondItems;
    private List<String> thirdItems;

    /**
     * Passed to each wheel's setWheelable. The setWheelable method below changes only the first
     * two flags, so the third keeps true.
     */
    private boolean firstWheelable = true;//是否可滚动
    private boolean secondWheelable = true;
    private boolean thirdWheelable = true;

    /**
     * Any of these may be null; every callback checks before calling.
     */
    private OnButtonClickListener clickListener;
    private OnFirstWheelListener firstWheelListener;
    private OnSecondWheelListener secondWheelListener;
    private OnThirdWheelListener thirdWheelListener;

    /**
     * Uses ActionSheetDialogStyle as the theme. The context is kept for inflating, for resources
     * and for the width lookup, which casts it to Activity.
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
     * Builds the view from the stored fields, shows the dialog and returns this. Call it after all
     * stored settings are made. Each call inflates a fresh layout and replaces the view
     * references.
     */
    public TripleWheelViewDialog createDialog() {

        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_triple_wheelview, null);

        dialogCancelTextView = (TextView) view
                .findViewById(R.id.dialog_cancel_textview);
        dialogAsureTextView = (TextView) view
                .findViewById(R.id.dialog_asure_textview);
        dialogTitleTextView = (TextView) view
                .findViewById(R.id.dialog_title_textview);

        firstWheelView = (WheelView) view.findViewById(R.id.first_wheelview);
        secondWheelView = (WheelView) view.findViewById(R.id.second_wheelview);
        thirdWheelView = (WheelView) view.findViewById(R.id.third_wheelview);

        dialogTitleTextView.setText(title);
        dialogTitleTextView.setTextColor(titleTextColor != 0 ? titleTextColor
                : context.getResources().getColor(R.color.main_text_color));
        // getDimension returns pixels while setTextSize(float) expects sp, so the dimension
        // default goes through px2sp. A nonzero titleTextSize is used as sp directly.
        dialogTitleTextView
                .setTextSize(titleTextSize != 0 ? titleTextSize :
                        DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_title_text_size)));


        dialogCancelTextView
                .setText(cancelText != null ? cancelText :
                        "取消");
        dialogCancelTextView
                .setTextSize(textSize != 0 ? textSize :
                        DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        dialogCancelTextView.setTextColor(textColor != 0 ? textColor :
                context.getResources().getColor(R.color.main_color));


        dialogAsureTextView.setText(asureText != null ? asureText :
                "确定");
        dialogAsureTextView
                .setTextSize(textSize != 0 ? textSize :
                        DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        dialogAsureTextView.setTextColor(textColor != 0 ? textColor :
                context.getResources().getColor(R.color.main_color));

        // An offset of 0 becomes 4, and all three wheels share the one value. For example, with no
        // setOffset call every wheel gets 4, and setOffset(2) gives each wheel 2.
        firstWheelView.setOffset(offset != 0 ? offset : 4);
        firstWheelView.setTextSize(wheelTextSize);
        firstWheelView
                .setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight,
                        wheelTextPaddingBottom);
        firstWheelView.setTextFocusColor(firstWheelTextFocusColor);
        firstWheelView.setTextOutsideColor(firstWheelTextOutsideColor);
        firstWheelView.setDivideLineColor(firstWheelDivideLineColor);
        firstWheelView.setWheelable(firstWheelable);
        // Items are set before the selection, so the stored index is applied to the list just
        // given.
        firstWheelView.setItems(firstItems);
        firstWheelView.setSeletion(firstSelection);

        secondWheelView.setOffset(offset != 0 ? offset : 4);
        secondWheelView.setTextSize(wheelTextSize);
        secondWheelView
                .setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight,
                        wheelTextPaddingBottom);
        secondWheelView.setTextFocusColor(secondWheelTextFocusColor);
        secondWheelView.setTextOutsideColor(secondWheelTextOutsideColor);
        secondWheelView.setDivideLineColor(secondWheelDivideLineColor);
        secondWheelView.setWheelable(secondWheelable);
        secondWheelView.setItems(secondItems);
        secondWheelView.setSeletion(secondSelection);

        thirdWheelView.setOffset(offset != 0 ? offset : 4);
        thirdWheelView.setTextSize(wheelTextSize);
        thirdWheelView
                .setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight,
                        wheelTextPaddingBottom);
        thirdWheelView.setTextFocusColor(thirdWheelTextFocusColor);
        thirdWheelView.setTextOutsideColor(thirdWheelTextOutsideColor);
        thirdWheelView.setDivideLineColor(thirdWheelDivideLineColor);
        thirdWheelView.setWheelable(thirdWheelable);
        thirdWheelView.setItems(thirdItems);
        thirdWheelView.setSeletion(thirdSelection);

        // Only forwards to the listener. Nothing here dismisses the dialog, so the listener has to
        // dismiss it if needed.
        dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
            }
        });

        // Reads each wheel's current index and item at click time. It passes them as three indices
        // followed by three items, each group in wheel order. As with cancel, the dialog stays
        // open.
        dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAsureClick(firstWheelView.getSeletedIndex(),
                            secondWheelView.getSeletedIndex(), thirdWheelView.getSeletedIndex(),
                            firstWheelView.getSeletedItem(), secondWheelView.getSeletedItem(),
                            thirdWheelView.getSeletedItem());
                }
            }
        });

        // The callback's own arguments are ignored and the wheel is queried again, so the listener
        // receives the wheel's stored selection. The second and third wheels follow the same
        // pattern.
        firstWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (firstWheelListener != null) {
                    firstWheelListener.onWheel(firstWheelView.getSeletedIndex(),
                            firstWheelView.getSeletedItem());
                }
            }
        });

        secondWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (secondWheelListener != null) {
                    secondWheelListener.onWheel(secondWheelView.getSeletedIndex(),
                            secondWheelView.getSeletedItem());
                }
            }
        });

        thirdWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (thirdWheelListener != null) {
                    thirdWheelListener.onWheel(thirdWheelView.getSeletedIndex(),
                            thirdWheelView.getSeletedItem());
                }
            }
        });

        // 定义Dialog布局和参数
        Window dialogWindow = getWindow();
        // Anchors the window to the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Called here, so the dialog is already visible when createDialog or DialogBuilder.create
        // returns. Callers do not need to call show() again.
        show();
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 宽度为屏幕宽度，高度自适应
        dialogWindow.setLayout(DisplayUtil.getWindowWidth((Activity) context),
                WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void setAsureText(String asureText) {
        this.asureText = asureText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Stores the start index only, and it takes effect at the next createDialog. setFirstSelection
     * and the other wheel methods act on the live wheel instead.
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
     * Moves the live wheel. firstWheelView is null until createDialog runs, so calling this
     * earlier throws NullPointerException.
     */
    public void setFirstSelection(int selection) {
        firstWheelView.setSeletion(selection);
    }

    public void setSecondSelection(int selection) {
        secondWheelView.setSeletion(selection);
    }

    public void setThirdSelection(int selection) {
        thirdWheelView.setSeletion(selection);
    }

    /**
     * Replaces the items on the live wheel. Like setFirstSelection, it needs createDialog to have
     * run.
     */
    public void refreshFirstWheel(List<String> items) {
        firstWheelView.refresh(items);
    }

    public void refreshSecondWheel(List<String> items) {
        secondWheelView.refresh(items);
    }

    public void refreshThirdWheel(List<String> items) {
        thirdWheelView.refresh(items);
    }

    /**
     * Only read by createDialog. After that, use refreshFirstWheel to change the items.
     */
    public void setFirstItems(List<String> items) {
        this.firstItems = items;
    }

    public void setSecondItems(List<String> items) {
        this.secondItems = items;
    }

    public void setThirdItems(List<String> items) {
        this.thirdItems = items;
    }

    /**
     * Applies to both buttons' text. A value of 0 restores main_color.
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
     * Stored for all three wheels and passed on in the same left, top, right, bottom order.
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

    /**
     * Sets only the first two flags; thirdWheelable stays true.
     */
    public void setWheelable(boolean firstWheelable, boolean secondWheelable) {
        this.firstWheelable = firstWheelable;
        this.secondWheelable = secondWheelable;
    }

    public void setOnButtonClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnFirstWheelListener(OnFirstWheelListener wheelListener) {
        this.firstWheelListener = wheelListener;
    }

    public void setOnSecondWheelListener(OnSecondWheelListener wheelListener) {
        this.secondWheelListener = wheelListener;
    }

    public void setOnThirdWheelListener(OnThirdWheelListener wheelListener) {
        this.thirdWheelListener = wheelListener;
    }

    /**
     * Receives results from the confirm and cancel buttons. Indices come before items, and each
     * group is in first, second, third order.
     */
    public interface OnButtonClickListener {
        void onAsureClick(int firstIndex, int secondIndex, int thirdIndex, String firstItem,
                String secondItem,
                String thirdItem);

        void onCancelClick();
    }

    /**
     * Called when the first wheel reports a selection. The second and third interfaces do the same
     * for their wheels.
     */
    public interface OnFirstWheelListener {
        void onWheel(int index, String item);
    }

    public interface OnSecondWheelListener {
        void onWheel(int index, String item);
    }

    public interface OnThirdWheelListener {
        void onWheel(int index, String item);
    }

    /**
     * Wraps one dialog that is created up front. Each setter forwards to the matching dialog
     * setter and returns the builder for chaining. create() builds the dialog and shows it.
     */
    public static class DialogBuilder {

        TripleWheelViewDialog dialog;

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
         * Forwards to setFirstSelectionPosition, so it stores the index for createDialog rather
         * than moving a wheel.
         */
        public DialogBuilder setFirstSelection(int firstSelection) {
            dialog.setFirstSelectionPosition(firstSelection);
            return this;
        }

        public DialogBuilder setSecondSelection(int secondSelection) {
            dialog.setSecondSelectionPosition(secondSelection);
            return this;
        }

        public DialogBuilder setThirdSelection(int thirdSelection) {
            dialog.setThirdSelectionPosition(thirdSelection);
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

        public DialogBuilder setThirdItems(List<String> thirdItems) {
            dialog.setThirdItems(thirdItems);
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

        public DialogBuilder setThirdWheelDivideLineColor(int thirdWheelDivideLineColor) {
            dialog.setThirdWheelDivideLineColor(thirdWheelDivideLineColor);
            return this;
        }

        public DialogBuilder setThirdWheelTextFocusColor(int thirdWheelTextFocusColor) {
            dialog.setThirdWheelTextFocusColor(thirdWheelTextFocusColor);
            return this;
        }

        public DialogBuilder setThirdWheelTextOutsideColor(int thirdWheelTextOutsideColor) {
            dialog.setThirdWheelTextOutsideColor(thirdWheelTextOutsideColor);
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
         * Like the dialog method, it covers only the first two wheels.
         */
        public DialogBuilder setWheelable(boolean firstWheelable, boolean secondWheelable) {
            dialog.setWheelable(firstWheelable, secondWheelable);
            return this;
        }

        /**
         * Replaces any earlier listener, because the dialog keeps only one OnButtonClickListener.
         */
        public DialogBuilder addOnButtonClickListener(OnButtonClickListener clickListener) {
            dialog.setOnButtonClickListener(clickListener);
            return this;
        }

        public DialogBuilder addOnFirstWheelListener(OnFirstWheelListener wheelListener) {
            dialog.setOnFirstWheelListener(wheelListener);
            return this;
        }

        public DialogBuilder addOnSecondWheelListener(OnSecondWheelListener wheelListener) {
            dialog.setOnSecondWheelListener(wheelListener);
            return this;
        }

        public DialogBuilder addOnThirdWheelListener(OnThirdWheelListener wheelListener) {
            dialog.setOnThirdWheelListener(wheelListener);
            return this;
        }

        /**
         * Returns the dialog, which createDialog has already shown.
         */
        public TripleWheelViewDialog create() {
            return dialog.createDialog();
        }

    }

}
