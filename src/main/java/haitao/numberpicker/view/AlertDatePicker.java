/*
 * Shows a DatePicker as a full-width dialog pinned to the bottom of the screen and reports the
 * chosen date when it closes. The nested Builder creates the dialog up front and collects the date
 * range, display switches and styling through chained setters. create() builds the picker and
 * applies the date settings to it. When a title is set, it places the picker in a layout with
 * confirm and cancel buttons. Every close, whether by a button, back or an outside touch, goes
 * through the one dismiss listener, which reads the picker's current date and text and passes them
 * to OnItemClickListener.endSelect.
 */
package haitao.numberpicker.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import haitao.library.picker.R;

import java.util.Date;

public class AlertDatePicker extends Dialog {

	public interface OnItemClickListener {
		/**
		 * selectDate and selectStr are whatever the picker reports at dismissal, including on a
		 * cancel.
		 */
		public void endSelect(Date selectDate, String selectStr, boolean isCancel);

	}

	public static class Builder {
		private AlertDatePicker chooser;
		private Context context;
		private OnItemClickListener onItemClickListener;
		private boolean cancelable = true;
		/**
		 * Starts true and only the confirm button clears it, so back, an outside touch or the
		 * cancel button report a cancel. Each dismissal sets it back
		 * to true for the next show.
		 */
		private boolean isCancel = true;
		private CharSequence title;
		private float titleSize;
		private float cancelSize;
		private float confirmSize;
		private int titleColor;
		private int cancelColor;
		private int confirmColor;
		/**
		 * Passed to DatePicker.setDate as given; any of the three is still null if setDate was
		 * never called.
		 */
		private Date startDate;
		private Date endDate;
		private Date defaultSelectDate;
		private boolean showTime = false;
		private boolean showHint = true;
		/**
		 * showTime and showHint reach the picker in both layouts, while showCancel acts only when
		 * a title is set.
		 */
		private boolean showCancel = true;

		public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
			return this;
		}
	
		public Builder setDate(Date startDate,Date endDate){
			this.startDate = startDate;
			this.endDate = endDate;
			return this;
		}
		
		/**
		 * defaultSelectDate stays null unless this overload is used; all three dates are passed to
		 * the picker as given.
		 */
		public Builder setDate(Date startDate,Date endDate,Date defaultSelectDate){
			this.startDate = startDate;
			this.endDate = endDate;
			this.defaultSelectDate = defaultSelectDate;
			return this;
		}

		public Builder(Context context) {
			// The dialog exists from construction; each create() reconfigures this same instance.
			this.chooser = new AlertDatePicker(context);
			this.context = context;
			init();
		}

		public Builder(Context context, int id) {
			this.chooser = new AlertDatePicker(context, id);
			this.context = context;
			init();
		}

		public Builder setTitleSize(float sizeSp) {
			titleSize = sizeSp;
			return this;
		}

		public Builder setCancelSize(float sizeSp) {
			cancelSize = sizeSp;
			return this;
		}

		public Builder setConfirmSize(float sizeSp) {
			confirmSize = sizeSp;
			return this;
		}

		public Builder setTitleColor(int color) {
			titleColor = color;
			return this;
		}

		public Builder setCancelColor(int color) {
			cancelColor = color;
			return this;
		}

		public Builder setConfirmColor(int color) {
			confirmColor = color;
			return this;
		}

		private void init() {

		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder showTime(boolean showTime) {
			this.showTime = showTime;
			return this;
		}

		public Builder showCancel(boolean showCancel) {
			this.showCancel = showCancel;
			return this;
		}

		public Builder showHitText(boolean showHint) {
			this.showHint = showHint;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = context.getResources().getString(title);
			return this;
		}

		public Builder setCancelable(boolean boo) {
			this.cancelable = boo;
			return this;
		}

		/**
		 * Each call builds a new DatePicker and replaces the content and dismiss listener, so a
		 * picker from an earlier call is dropped.
		 */
		public AlertDatePicker create() {
			if (null == this.chooser) {
				return null;
			}
			final DatePicker datePicker = new DatePicker(context);
			
			LinearLayout view = null;
			// The date and display options are applied before the title check, so they take effect
			// with or without the titled layout.
			datePicker.setDate(startDate,endDate,defaultSelectDate);
			datePicker.showHintText(showHint);
			datePicker.showTime(showTime);
			// Without a title there are no buttons and no hidden cancel control. Only back or an
			// outside touch closes the dialog, and the result always arrives with isCancel true.
			if (null != this.title) {
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.pic_layout, null);
				view = layout.findViewById(R.id.root_ll);
				view.addView(datePicker);
				TextView titleTv = layout.findViewById(R.id.title_tv);
				titleTv.setText(this.title);
				TextView confirm_tv = layout.findViewById(R.id.confirm_tv);
				TextView cancel_tv = layout.findViewById(R.id.cancel_tv);
			
				// Zero means unset for each color and size, so the layout's own value stays; a
				// color of 0 cannot be set.
				if (titleColor != 0) {
					titleTv.setTextColor(titleColor);
				}
				if (cancelColor != 0) {
					cancel_tv.setTextColor(cancelColor);
				}
				if (confirmColor != 0) {
					confirm_tv.setTextColor(confirmColor);
				}
				if (titleSize != 0) {
					titleTv.setTextSize(titleSize);
				}
				if (cancelSize != 0) {
					cancel_tv.setTextSize(cancelSize);
				}
				if (confirmSize != 0) {
					confirm_tv.setTextSize(confirmSize);
				}
				// With cancel hidden, the dialog can still close through confirm, back, or an
				// outside touch when cancelable is true.
				if (!showCancel) {
					cancel_tv.setVisibility(View.GONE);
				}
				confirm_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Must be cleared before dismiss(), since the dismiss listener reads it
						// synchronously during the dismissal.
						isCancel = false;
						chooser.dismiss();
					}
				});
				cancel_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						chooser.dismiss();
					}
				});
			}

			chooser.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (null != onItemClickListener) {						
						onItemClickListener.endSelect(datePicker.getSelectDate(), datePicker.getSelectDateStr(), isCancel);
					}
					// Reset after reporting so the next showing starts as a cancel again.
					isCancel = true;
				}

			});

			chooser.setContentView(null == this.title ? datePicker : view);
			// Only outside touches follow cancelable; back still closes the dialog because
			// Dialog.setCancelable is not called.
			chooser.setCanceledOnTouchOutside(cancelable);
			return chooser;
		}

		public AlertDatePicker show() {
			// This calls create() again, so each show() rebuilds the picker and resets its
			// selection.
			this.create().show();
			return this.chooser;
		}
	}

	protected AlertDatePicker(Context context) {
		super(context, R.style.AlertChooser);
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);

	}

	protected AlertDatePicker(Context context, int id) {
		super(context, id);
		Window win = this.getWindow();
		win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		WindowManager.LayoutParams layoutparams = win.getAttributes();
		// Bottom gravity, full width and wrapped height are applied for both constructor paths
		// when the dialog is first created.
		layoutparams.gravity = Gravity.BOTTOM;
		win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		win.setAttributes(layoutparams);
	}

}
