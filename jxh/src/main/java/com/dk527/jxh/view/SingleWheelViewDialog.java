/*
 * Shows a bottom-anchored dialog with a title, cancel and confirm buttons, and a WheelView list
 * filled from values stored earlier. Each setter only writes a field. createDialog inflates the
 * layout, applies the fields with fallbacks to resources, wires the listeners and shows the
 * window, so all settings must be made before it runs. DialogBuilder forwards chained calls to one
 * dialog instance and ends with create, which calls createDialog. Button and wheel events reach
 * the caller through OnButtonClickListener and OnWheelListener.
 */
package com.dk527.jxh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.tools.DisplayUtil;

import java.util.List;

public class SingleWheelViewDialog extends Dialog {
	private String title;
	private String asureText;
	private String cancelText;
	/**
	 * Zero here means unset, and createDialog then uses colour and dimension resources, so a
	 * colour value of 0 cannot be applied. offset falls back to 4.
	 */
	private int titleTextColor;
	private int titleTextSize;
	private int textColor;
	private int textSize;
	private int offset;
	private int selection;
	private List<String> items;
	/**
	 * Wheel appearance defaults, passed to the WheelView unchanged unless a setter replaces them.
	 */
	private int wheelTextSize = 20;
	private int wheelTextPaddingLeft = 0;
	private int wheelTextPaddingRight = 0;
	private int wheelTextPaddingTop = 5;
	private int wheelTextPaddingBottom = 5;
	private int wheelTextFocusColor = Color.parseColor("#555555");
	private int wheelTextOutsideColor = Color.parseColor("#555555");
	private int wheelDivideLineColor = Color.parseColor("#f4f4f4");
	private boolean wheelable = true;

	private Context context;

	private View view;
	private WheelView wheelView;

	private TextView dialogTitleTextView;
	private TextView dialogCancelTextView;
	private TextView dialogAsureTextView;

	/**
	 * Either listener may be null, in which case its events are dropped.
	 */
	private OnButtonClickListener clickListener;
	private OnWheelListener wheelListener;

	public SingleWheelViewDialog(Context context) {
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
	}

	public SingleWheelViewDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	/**
	 * The context must be an Activity, because the window width is read through a cast. Returns
	 * this after the dialog is shown.
	 */
	public SingleWheelViewDialog createDialog() {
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
		// The title colour and size fall back to the main text colour and the title dimension,
		// converted from pixels to sp by DisplayUtil.px2sp.
		dialogTitleTextView
				.setTextColor(titleTextColor != 0 ? titleTextColor : context
						.getResources().getColor(R.color.main_text_color));
		dialogTitleTextView
				.setTextSize(titleTextSize != 0 ? titleTextSize : DisplayUtil
						.px2sp(context.getResources().getDimension(
								R.dimen.normal_title_text_size)));

		// A null text falls back to a built-in label; the same applies to the confirm button
		// below.
		dialogCancelTextView.setText(cancelText != null ? cancelText : "取消");
		dialogCancelTextView
				.setTextSize(textSize != 0 ? textSize : DisplayUtil
						.px2sp(context.getResources().getDimension(
								R.dimen.normal_constent_text_size)));
		dialogCancelTextView.setTextColor(textColor != 0 ? textColor : context
				.getResources().getColor(R.color.main_color));

		dialogAsureTextView.setText(asureText != null ? asureText : "确定");
		dialogAsureTextView
				.setTextSize(textSize != 0 ? textSize : DisplayUtil
						.px2sp(context.getResources().getDimension(
								R.dimen.normal_constent_text_size)));
		dialogAsureTextView.setTextColor(textColor != 0 ? textColor : context
				.getResources().getColor(R.color.main_color));

		// An offset of 0 becomes 4. items and selection are passed as stored, so items is null if
		// setItems was never called.
		wheelView.setOffset(offset != 0 ? offset : 4);
		wheelView.setTextSize(wheelTextSize);
		wheelView.setTextPadding(wheelTextPaddingLeft, wheelTextPaddingTop,
				wheelTextPaddingRight, wheelTextPaddingBottom);
		wheelView.setTextFocusColor(wheelTextFocusColor);
		wheelView.setTextOutsideColor(wheelTextOutsideColor);
		wheelView.setDivideLineColor(wheelDivideLineColor);
		wheelView.setWheelable(wheelable);
		wheelView.setItems(items);
		wheelView.setSeletion(selection);

		dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onCancelClick();
				}
			}
		});

		dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// Reports the wheel's current index and item. Neither button dismisses the
					// dialog, so the listener has to.
					clickListener.onAsureClick(wheelView.getSeletedIndex(),
							wheelView.getSeletedItem());
				}
			}
		});

		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (wheelListener != null) {
					// Reads the index and item back from the wheel instead of using the callback
					// arguments.
					wheelListener.onWheel(wheelView.getSeletedIndex(),
							wheelView.getSeletedItem());
				}
			}
		});
		// The window is anchored to the bottom and shown, then given its content. The later layout
		// call stretches it to the activity's window width, with a height that wraps the content.
		getWindow().setGravity(Gravity.BOTTOM);
		show();
		setContentView(view);
		// The back key and outside taps close the dialog without calling onCancelClick.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(DisplayUtil.getWindowWidth((Activity) context),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	/**
	 * This setter and the ones below take effect on the next createDialog call, not on a dialog
	 * already shown.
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

	public void setSelection(int pos) {
		this.selection = pos;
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
	 * Stored in left, top, right, bottom order and passed to the wheel in that order.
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

	public interface OnButtonClickListener {
		public void onAsureClick(int index, String item);

		public void onCancelClick();
	}

	public interface OnWheelListener {
		public void onWheel(int index, String item);
	}

	/**
	 * Creates the dialog at construction; each setter forwards to it and returns the builder for
	 * chaining.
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

		public DialogBuilder setSelection(int pos) {
			dialog.setSelection(pos);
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
		 * Despite the add names, each call replaces the earlier listener of that kind.
		 */
		public DialogBuilder addOnButtonClickListener(OnButtonClickListener listener) {
			dialog.setOnButtonClickListener(listener);
			return this;
		}

		public DialogBuilder addOnWheelListener(OnWheelListener listener) {
			dialog.setOnWheelListener(listener);
			return this;
		}

		/**
		 * Builds and shows the dialog; calling it again re-inflates the same instance.
		 */
		public SingleWheelViewDialog create() {
			return dialog.createDialog();
		}
	}
}
