/*
 * Shows a dialog pinned to the bottom of the screen with a title, cancel and confirm text buttons,
 * and one WheelView of string items. The setters, or DialogBuilder, which forwards each call and
 * returns itself for chaining, only store values; createDialog reads them when it inflates the
 * layout, so they must be set before it runs. A 0 or null setting falls back to a resource value
 * or a fixed default. createDialog also shows the dialog and widens the window to the screen
 * width. Button clicks and wheel selections go to OnButtonClickListener and OnWheelListener, with
 * the index and item read from the wheel at that moment.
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

public class SingleWheelViewDialog extends Dialog {

	/**
	 * Must be an Activity, because createDialog casts it to get the window width.
	 */
	private Context context;

	private View view;
	private String title;
	private int titleTextSize;
	private int titleTextColor;
	private TextView dialogTitleTextView;

	private String cancelText;
	private TextView dialogCancelTextView;
	private String asureText;
	private TextView dialogAsureTextView;

	/**
	 * Passed to WheelView.setOffset; 0 means use 4.
	 */
	private int offset;

	private List<String> items;

	private WheelView wheelView;
	/**
	 * Index handed to WheelView.setSeletion once the items are set.
	 */
	private int selection;

	/**
	 * Size and colour for both buttons; 0 means use the dimension and colour resources.
	 */
	private int textSize;
	private int textColor;

	// wheel view
	private int wheelTextSize = 20;
	private int wheelTextPaddingLeft = 0;
	private int wheelTextPaddingRight = 0;
	private int wheelTextPaddingTop = 5;
	private int wheelTextPaddingBottom = 5;
	private int wheelTextFocusColor = Color.parseColor("#555555");
	private int wheelTextOutsideColor = Color.parseColor("#555555");
	private int wheelDivideLineColor = Color.parseColor("#f4f4f4");
	private boolean wheelable = true;

	private OnButtonClickListener clickListener;
	private OnWheelListener wheelListener;

	/**
	 * Uses the ActionSheetDialogStyle theme; DialogBuilder always takes this constructor.
	 */
	public SingleWheelViewDialog(Context context) {
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
	}

	public SingleWheelViewDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Inflates a fresh layout on each call, applies every stored setting, shows the dialog and
	 * returns it.
	 */
	public SingleWheelViewDialog createDialog() {
		// 获取Dialog布局
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_single_wheelview, null);

		dialogCancelTextView = (TextView) view
				.findViewById(R.id.dialog_cancel_textview);
		dialogAsureTextView = (TextView) view
				.findViewById(R.id.dialog_asure_textview);
		dialogTitleTextView = (TextView) view
				.findViewById(R.id.dialog_title_textview);
		wheelView = (WheelView) view.findViewById(R.id.wheelview);

		dialogTitleTextView.setText(title);
		// A colour of 0, fully transparent, counts as unset and gives the resource colour.
		dialogTitleTextView.setTextColor(titleTextColor != 0 ? titleTextColor
				: context.getResources().getColor(R.color.main_text_color));
		// The dimension resource is in pixels, so it is turned into sp for setTextSize.
		dialogTitleTextView.setTextSize(titleTextSize != 0 ? titleTextSize
				: DisplayUtil.px2sp(context.getResources().getDimension(
						R.dimen.normal_title_text_size)));

		// A null label falls back to the fixed cancel text; the confirm button below does the
		// same.
		dialogCancelTextView.setText(cancelText != null ? cancelText : "取消");
		dialogCancelTextView
				.setTextSize(textSize != 0 ? textSize : DisplayUtil
						.px2sp(context.getResources().getDimension(
								R.dimen.normal_constent_text_size)));
		dialogCancelTextView.setTextColor(textColor != 0 ? textColor : context
				.getResources().getColor(R.color.main_color));

		dialogAsureTextView.setText(asureText != null ? asureText : "确定");
		dialogAsureTextView.setTextSize(textSize != 0 ? textSize : DisplayUtil
				.px2sp(context.getResources().getDimension(
						R.dimen.normal_constent_text_size)));
		dialogAsureTextView.setTextColor(textColor != 0 ? textColor : context
				.getResources().getColor(R.color.main_color));

		// Wheel appearance has to be set before setItems.
		wheelView.setOffset(offset != 0 ? offset : 4);
		wheelView.setTextSize(wheelTextSize);
		wheelView.setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop,
				wheelTextPaddingRight, wheelTextPaddingBottom);
		wheelView.setTextFocusColor(wheelTextFocusColor);
		wheelView.setTextOutsideColor(wheelTextOutsideColor);
		wheelView.setDivideLineColor(wheelDivideLineColor);
		wheelView.setWheelable(wheelable);
		// Items go in before the selection, so the index refers to this list.
		wheelView.setItems(items);
		wheelView.setSeletion(selection);

		// 监听取消按钮点击事件
		dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (clickListener != null) {
					clickListener.onCancelClick();
				}
			}
		});
		// 监听确定按钮点击事件
		dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (clickListener != null) {
					// Reads index and item from the wheel when clicked, not from the last wheel
					// callback.
					clickListener.onAsureClick(wheelView.getSeletedIndex(),
							wheelView.getSeletedItem());
				}
			}
		});
		// 监听滑轮选中事件
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				if (wheelListener != null) {
					// Ignores the callback arguments and asks the wheel again, so both listeners
					// report the same way.
					wheelListener.onWheel(wheelView.getSeletedIndex(),
							wheelView.getSeletedItem());
				}
			}
		});

		// 获取Window
		getWindow().setGravity(Gravity.BOTTOM);
		// Content, cancel rules and window size are applied after show(); the window gets the full
		// width from DisplayUtil and wraps its content height.
		show();

		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// 设置窗口大小
		getWindow().setLayout(
				DisplayUtil.getWindowWidth((Activity) context),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Returned already showing; callers don't need to call show().
		return this;
	}

	/**
	 * Each setter only stores its value; a change after createDialog has no effect unless
	 * createDialog runs again.
	 */
	public void setAsureText(String asureText) {
		this.asureText = asureText;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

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

	public void setWheelDivideLineColor(int wheelDivideLineColor) {
		this.wheelDivideLineColor = wheelDivideLineColor;
	}

	public void setWheelTextFocusColor(int wheelTextFocusColor) {
		this.wheelTextFocusColor = wheelTextFocusColor;
	}

	public void setWheelTextOutsideColor(int wheelTextOutsideColor) {
		this.wheelTextOutsideColor = wheelTextOutsideColor;
	}

	/**
	 * Pixels in the order left, top, right, bottom, passed to WheelView in that order.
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

	public void setWheelable(boolean wheelable) {
		this.wheelable = wheelable;
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnWheelListener(OnWheelListener listener) {
		this.wheelListener = listener;
	}

	/**
	 * Chained configuration for a dialog created at construction; each method forwards to the
	 * matching setter and returns the builder.
	 */
	public static class DialogBuilder {

		SingleWheelViewDialog dialog;

		public DialogBuilder(Context context) {
			dialog = new SingleWheelViewDialog(context);
		}

		public DialogBuilder setAsureText(String asureText) {
			dialog.setAsureText(asureText);
			return this;
		}

		public DialogBuilder setCancelText(String cancelText) {
			dialog.setCancelText(cancelText);
			return this;
		}

		public DialogBuilder setItems(List<String> items) {
			dialog.setItems(items);
			return this;
		}

		public DialogBuilder setOffset(int offset) {
			dialog.setOffset(offset);
			return this;
		}

		public DialogBuilder setSelection(int selection) {
			dialog.setSelection(selection);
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

		public DialogBuilder setWheelDivideLineColor(int wheelDivideLineColor) {
			dialog.setWheelDivideLineColor(wheelDivideLineColor);
			return this;
		}

		public DialogBuilder setWheelTextFocusColor(int wheelTextFocusColor) {
			dialog.setWheelTextFocusColor(wheelTextFocusColor);
			return this;
		}

		public DialogBuilder setWheelTextOutsideColor(int wheelTextOutsideColor) {
			dialog.setWheelTextOutsideColor(wheelTextOutsideColor);
			return this;
		}

		public DialogBuilder setWheelTextPadding(int left, int top, int right,
				int bottom) {
			dialog.setWheelTextPadding(left, top, right, bottom);
			return this;
		}

		public DialogBuilder setWheelTextSize(int wheelTextSize) {
			dialog.setWheelTextSize(wheelTextSize);
			return this;
		}

		public DialogBuilder setWheelable(boolean wheelable) {
			dialog.setWheelable(wheelable);
			return this;
		}

		/**
		 * Despite the name, this replaces any listener set earlier.
		 */
		public DialogBuilder addOnButtonClickListener(
				OnButtonClickListener listener) {
			dialog.setOnButtonClickListener(listener);
			return this;
		}

		public DialogBuilder addOnWheelListener(OnWheelListener listener) {
			dialog.setOnWheelListener(listener);
			return this;
		}

		/**
		 * Builds and shows the dialog in one call.
		 */
		public SingleWheelViewDialog create() {
			return dialog.createDialog();
		}

	}

	/**
	 * Called each time the wheel settles on an item.
	 */
	public interface OnWheelListener {
		void onWheel(int index, String item);
	}

	/**
	 * Confirm passes the wheel's current index and item; cancel passes nothing and does not close
	 * the dialog itself.
	 */
	public interface OnButtonClickListener {
		void onCancelClick();

		void onAsureClick(int index, String item);
	}

}
