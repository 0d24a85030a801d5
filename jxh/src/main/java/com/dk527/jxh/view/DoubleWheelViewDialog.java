/*
 * Shows a bottom-anchored dialog with two independent wheel pickers under a title, plus cancel and
 * confirm text buttons. The setters, or the chained DialogBuilder, only store text, colors, sizes,
 * item lists and start indexes in fields. No view is touched until createDialog inflates the
 * layout, copies those fields onto the views with fallbacks for unset values, attaches the
 * listeners and shows the window. Confirm reports both wheels' current index and item together,
 * while each wheel's own listener reports only that wheel. Settings are read only inside
 * createDialog, so later setter calls reach the views only if createDialog runs again.
 */
package com.dk527.jxh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.tools.DisplayUtil;

import java.util.List;

/**
 * 选择框
 */
public class DoubleWheelViewDialog extends Dialog {
    /**
     * Callbacks supplied by the caller and allowed to stay null; every use in createDialog checks
     * for null first, so an unset listener makes the matching tap or wheel change do nothing
     * beyond the wheel's own behaviour.
     */
    private DoubleWheelViewDialog.OnButtonClickListener clickListener;
    private DoubleWheelViewDialog.OnFirstWheelListener firstWheelListener;
    private DoubleWheelViewDialog.OnSecondWheelListener secondWheelListener;


    //上下文
    private Context context;

    //主界面布局
    private View view;

    //第一个滚轮容器
    private WheelView firstWheelView;

    //第二个滚轮容器
    private WheelView secondWheelView;

    /**
     * Looked up in createDialog and null before it runs, so nothing outside that method may touch
     * them earlier.
     */
    private TextView dialogTitleTextView, dialogCancelTextView, dialogAsureTextView;

    //文字
    private String title;//标题
    private String asureText;//确定文字
    private String cancelText;//取消文字

    /**
     * Zero in textColor, textSize, titleTextColor or titleTextSize means unset: createDialog then
     * falls back to the app's color and dimension resources, so zero itself is never applied as a
     * color or size.
     */
    private int textColor;
    private int textSize;
    private int titleTextColor;
    private int titleTextSize;
    /**
     * 可见的item数量
     */
    private int offset;



    /*主界面*/
    private List<String> firstItems;//第一个滚轮容器数据集合
    /**
     * Start index for each wheel, passed unchanged to setSeletion with no bounds check in this
     * class.
     */
    private int firstSelection = 0;//第一个默认选择的项目

    /**
     * The list reference is stored as given and handed to setItems; a null list reaches the wheel
     * as null.
     */
    private List<String> secondItems;//第二个滚轮容器数据集合
    private int secondSelection = 0;//第二个默认选择的项目
    /**
     * Wheel text settings shared by both wheels; unlike the button fields these have no zero
     * fallback and are applied exactly as set.
     */
    private int wheelTextSize = 20;
    private int wheelTextPaddingLeft = 0;
    private int wheelTextPaddingRight = 0;
    private int wheelTextPaddingTop = 5;
    private int wheelTextPaddingBottom = 5;
    /**
     * Per-wheel colors parsed from hex strings when the dialog is constructed; both wheels start
     * with the same values but can be changed separately.
     */
    private int firstWheelTextFocusColor = Color.parseColor("#555555");
    private int firstWheelTextOutsideColor = Color.parseColor("#555555");
    private int firstWheelDivideLineColor = Color.parseColor("#f4f4f4");
    private int secondWheelTextFocusColor = Color.parseColor("#555555");
    private int secondWheelTextOutsideColor = Color.parseColor("#555555");
    private int secondWheelDivideLineColor = Color.parseColor("#f4f4f4");
    /**
     * Each flag goes to its own wheel's setWheelable; both default to true.
     */
    private boolean firstWheelable = true;
    private boolean secondWheelable = true;
    /**
     * Uses the action-sheet style resource; DialogBuilder always goes through this constructor.
     */
    public DoubleWheelViewDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // Kept for inflating, resource lookups and the window width; createDialog casts it to
        // Activity, so it must be one.
        this.context = context;
    }

    /**
     * Same as the default constructor but with a caller-chosen theme.
     */
    public DoubleWheelViewDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    /**
     * 创建对话框
     */
    public DoubleWheelViewDialog createDialog() {
        // Inflated fresh with no parent on every call, so calling createDialog twice builds a new
        // set of views and wires listeners onto them, replacing the earlier ones.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_double_wheelview, null);
        dialogCancelTextView = (TextView) view.findViewById(R.id.dialog_cancel_textview);
        dialogAsureTextView = (TextView) view.findViewById(R.id.dialog_asure_textview);
        dialogTitleTextView = (TextView) view.findViewById(R.id.dialog_title_textview);
        firstWheelView = (WheelView) view.findViewById(R.id.first_wheelview);
        secondWheelView = (WheelView) view.findViewById(R.id.second_wheelview);


        // A null title goes straight to setText with no fallback text, unlike the two button
        // labels below.
        dialogTitleTextView.setText(title);
        dialogTitleTextView.setTextColor(titleTextColor != 0 ? titleTextColor : context.getResources().getColor(R.color.main_text_color));
        // The fallback is a dimension resource in pixels converted back to sp, because
        // TextView.setTextSize(float) reads its argument as sp; a set titleTextSize is used as sp
        // directly.
        dialogTitleTextView.setTextSize(titleTextSize != 0 ? titleTextSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_title_text_size)));

        // Null falls back to the fixed cancel label; an empty string is kept and shown as empty.
        dialogCancelTextView.setText(cancelText != null ? cancelText : "取消");
        dialogCancelTextView.setTextSize(textSize != 0 ? textSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        // Both buttons share textColor and textSize, falling back to the main color and the
        // content text dimension respectively.
        dialogCancelTextView.setTextColor(textColor != 0 ? textColor : context.getResources().getColor(R.color.main_color));

        dialogAsureTextView.setText(asureText != null ? asureText : "确定");
        dialogAsureTextView.setTextSize(textSize != 0 ? textSize : DisplayUtil.px2sp(context.getResources().getDimension(R.dimen.normal_constent_text_size)));
        dialogAsureTextView.setTextColor(textColor != 0 ? textColor : context.getResources().getColor(R.color.main_color));

        // An offset of 0 becomes 4; any other value, for example 3, is used as is, and both wheels
        // always get the same value.
        firstWheelView.setOffset(offset != 0 ? offset : 4);
        firstWheelView.setTextSize(wheelTextSize);
        firstWheelView.setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight, wheelTextPaddingBottom);
        firstWheelView.setTextFocusColor(firstWheelTextFocusColor);
        firstWheelView.setTextOutsideColor(firstWheelTextOutsideColor);
        firstWheelView.setDivideLineColor(firstWheelDivideLineColor);
        firstWheelView.setWheelable(firstWheelable);
        // Items are given before the selection index, so the index is applied against this list.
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
        // must call dismiss if it wants the dialog closed.
        dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onCancelClick();
            }
        });
        // Confirm reads both wheels at tap time, so the values match their current positions, and
        // passes them in the order first index, second index, first item, second item; dismissing
        // is again left to the listener.
        dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onAsureClick(
                            firstWheelView.getSeletedIndex(),
                            secondWheelView.getSeletedIndex(),
                            firstWheelView.getSeletedItem(),
                            secondWheelView.getSeletedItem());
                }

            }
        });
        // The index and item handed to onSelected are ignored; the wheel is asked again through
        // its getters, and only this wheel's state is reported, never the other wheel's.
        firstWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (firstWheelListener != null){
                    firstWheelListener.onWheel(
                            firstWheelView.getSeletedIndex(),
                            firstWheelView.getSeletedItem());
                }

            }
        });
        secondWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (secondWheelListener != null){
                    secondWheelListener.onWheel(
                            secondWheelView.getSeletedIndex(),
                            secondWheelView.getSeletedItem());
                }

            }
        });
        // Gravity is set before the window is shown so it opens at the bottom of the screen;
        // show() then runs before the content view and layout are applied.
        getWindow().setGravity(Gravity.BOTTOM);

        /**确定窗口可见状态*/
        show();
        /**将自定义布局最终展示出来*/
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Width is the Activity's window width from DisplayUtil and height wraps the content; the
        // cast throws ClassCastException when the dialog was built with a context that is not an
        // Activity.
        getWindow().setLayout(DisplayUtil.getWindowWidth((Activity) context), WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog is already showing when returned, so callers need not call show() themselves.
        return this;
    }

    /**
     * 设置确定文字
     *
     * @param asureText
     */
    public void setAsureText(String asureText) {
        // Like every setter in this class, this only stores the value; it takes effect when
        // createDialog next runs.
        this.asureText = asureText;
    }

    /**
     * 设置取消文字
     *
     * @param cancelText 取消内容
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * 设置可见的item数量
     *
     * @param offset 默认4个
     */
    public void setOffset(int offset) {
        // Zero is turned into 4 by createDialog; any other value, negative included, is passed to
        // both wheels unchanged.
        this.offset = offset;
    }

    /**
     * 设置第一个默认选择项目
     *
     * @param firstSelection
     */
    public void setFirstSelection(int firstSelection) {
        this.firstSelection = firstSelection;
    }

    /**
     * 设置第二个默认选择项目
     * @param secondSelection
     */
    public void setSecondSelection(int secondSelection) {
        this.secondSelection = secondSelection;
    }

    /**
     * 设置第一个滚轮容器数据集合
     *
     * @param firstItems
     */
    public void setFirstItems(List<String> firstItems) {
        // The reference is stored, not copied, so changes made to the list before createDialog are
        // what the wheel receives.
        this.firstItems = firstItems;
    }
    /**
     * 设置第二个滚轮容器数据集合
     *
     * @param secondItems
     */
    public void setSecondItems(List<String> secondItems) {
        this.secondItems = secondItems;
    }

    /**
     * 设置按钮文字颜色
     *
     * @param textColor 文字颜色
     */
    public void setTextColor(int textColor) {
        // Passing 0 brings back the resource fallback color for both buttons.
        this.textColor = textColor;
    }

    /**
     * 设置按钮文字大小
     *
     * @param textSize 文字大小  单位为sp
     */
    public void setTextSize(int textSize) {
        // Applied to both buttons as sp through TextView.setTextSize; 0 brings back the resource
        // size.
        this.textSize = textSize;
    }

    /**
     * 设置 标题文字
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        // Overloads Dialog.setTitle: a String argument selects this version, which only stores
        // text for the custom title view and does not set the window title.
        this.title = title;
    }

    /**
     * 设置标题文字颜色
     *
     * @param titleTextColor 标题文字颜色
     */
    public void setTitleTextColor(int titleTextColor) {
        // Zero brings back the main text color resource.
        this.titleTextColor = titleTextColor;
    }

    /**
     * 设置标题文字大小
     *
     * @param titleTextSize 标题文字大小  单位为sp
     */
    public void setTitleTextSize(int titleTextSize) {
        // Used as sp; zero brings back the title dimension resource.
        this.titleTextSize = titleTextSize;
    }

    /**
     * 设置第一个滚轮 分割线颜色
     *
     * @param firstWheelDivideLineColor
     */
    public void setFirstWheelDivideLineColor(int firstWheelDivideLineColor) {
        this.firstWheelDivideLineColor = firstWheelDivideLineColor;
    }

    /**
     * 设置第一个滚轮 中间文字颜色
     *
     * @param firstWheelTextFocusColor
     */
    public void setFirstWheelTextFocusColor(int firstWheelTextFocusColor) {
        this.firstWheelTextFocusColor = firstWheelTextFocusColor;
    }

    /**
     * 设置第一个滚轮 上下文字颜色
     *
     * @param firstWheelTextOutsideColor
     */
    public void setFirstWheelTextOutsideColor(int firstWheelTextOutsideColor) {
        this.firstWheelTextOutsideColor = firstWheelTextOutsideColor;
    }

    /**
     * 设置第二个滚轮 分割线颜色
     *
     * @param secondWheelDivideLineColor
     */
    public void setSecondWheelDivideLineColor(int secondWheelDivideLineColor) {
        this.secondWheelDivideLineColor = secondWheelDivideLineColor;
    }

    /**
     * 设置第二个滚轮 中间文字颜色
     *
     * @param secondWheelTextFocusColor
     */
    public void setSecondWheelTextFocusColor(int secondWheelTextFocusColor) {
        this.secondWheelTextFocusColor = secondWheelTextFocusColor;
    }

    /**
     * 设置第二个滚轮 上下文字颜色
     *
     * @param secondWheelTextOutsideColor
     */
    public void setSecondWheelTextOutsideColor(int secondWheelTextOutsideColor) {
        this.secondWheelTextOutsideColor = secondWheelTextOutsideColor;
    }

    /**
     * 设置选项 文字内边距
     *
     * @param wheelTextPaddingLeft   左
     * @param wheelTextPaddingTop    上
     * @param wheelTextPaddingRight  右
     * @param wheelTextPaddingBottom 下
     */
    public void setWheelTextPadding(int wheelTextPaddingLeft, int wheelTextPaddingTop, int wheelTextPaddingRight, int wheelTextPaddingBottom) {
        // Order is left, top, right, bottom, the same order createDialog passes to setTextPadding;
        // the defaults are 0, 5, 0, 5.
        this.wheelTextPaddingLeft = wheelTextPaddingLeft;
        this.wheelTextPaddingTop = wheelTextPaddingTop;
        this.wheelTextPaddingRight = wheelTextPaddingRight;
        this.wheelTextPaddingBottom = wheelTextPaddingBottom;
    }

    /**
     * 设置选项 文字大小
     *
     * @param wheelTextSize
     */
    public void setWheelTextSize(int wheelTextSize) {
        // Applied to both wheels alike; there is no zero fallback, so 0 is passed on as is.
        this.wheelTextSize = wheelTextSize;
    }

    /**
     * 设置是否可滚动
     *
     * @param firstWheelable
     * @param secondWheelable
     */
    public void setWheelable(boolean firstWheelable, boolean secondWheelable) {
        this.firstWheelable = firstWheelable;
        this.secondWheelable = secondWheelable;
    }

    /**
     * 设置按钮点击的监听事件
     *
     * @param listener
     */
    public void setOnButtonClickListener(DoubleWheelViewDialog.OnButtonClickListener listener) {
        // Replaces any earlier listener; passing null turns both button callbacks off.
        clickListener = listener;
    }
    /**
     * 设置第一个滚轮选中项变化的监听事件
     *
     * @param listener
     */
    public void setOnFirstWheelListener(DoubleWheelViewDialog.OnFirstWheelListener listener) {
        firstWheelListener = listener;
    }
    /**
     * 设置第二个滚轮选中项变化的监听事件
     *
     * @param listener
     */
    public void setOnSecondWheelListener(DoubleWheelViewDialog.OnSecondWheelListener listener) {
        secondWheelListener = listener;
    }
    /**
     * Chained wrapper: each setter forwards to the same-named method on one dialog made with the
     * default style and returns the builder, and create() then builds and shows that dialog.
     */
    public static class DialogBuilder {
        /**
         * Every builder call changes this single instance, so calling setters after create()
         * alters the fields of the dialog already returned.
         */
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

        public DialogBuilder setWheelTextPadding(int wheelTextPaddingLeft, int wheelTextPaddingTop, int wheelTextPaddingRight, int wheelTextPaddingBottom) {
            dialog.setWheelTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop, wheelTextPaddingRight, wheelTextPaddingBottom);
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
         * Named add, but it replaces: the dialog holds only one listener of each kind, so a second
         * call discards the first.
         */
        public DialogBuilder addOnButtonClickListener(DoubleWheelViewDialog.OnButtonClickListener listener) {
            dialog.setOnButtonClickListener(listener);
            return this;
        }
        public DialogBuilder addOnFirstWheelListener(DoubleWheelViewDialog.OnFirstWheelListener listener) {
            dialog.setOnFirstWheelListener(listener);
            return this;
        }
        public DialogBuilder addOnSecondWheelListener(DoubleWheelViewDialog.OnSecondWheelListener listener) {
            dialog.setOnSecondWheelListener(listener);
            return this;
        }
        /**
         * Runs createDialog, so the returned dialog is already visible and its views reflect the
         * values set so far.
         */
        public DoubleWheelViewDialog create() {
            return dialog.createDialog();
        }
    }

    /**
     * Cancel carries no data; confirm gets both wheels' index and item as read at the moment of
     * the tap.
     */
    public interface OnButtonClickListener {
        void onCancelClick();
        void onAsureClick(int firstSelectionIndex,int secondSelectionIndex,String firstSelectionItem,String secondSelectionItem);
    }
    /**
     * Called from the first wheel's onSelected with that wheel's current index and item, read
     * again from the wheel rather than taken from the callback arguments.
     */
    public interface OnFirstWheelListener {
        void onWheel(int firstSelectionIndex,String firstSelectionItem);
    }
    /**
     * Called from the second wheel's onSelected with that wheel's current index and item; the
     * first wheel's state is not included.
     */
    public interface OnSecondWheelListener {
        void onWheel(int secondSelectionIndex,String secondSelectionItem);
    }
}
