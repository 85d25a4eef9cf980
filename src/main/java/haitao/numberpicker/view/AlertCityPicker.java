/*
 * Shows a CityPicker as a full-width dialog pinned to the bottom of the screen and reports the
 * chosen province, city and region when it closes. The nested Builder creates the dialog in its
 * constructor and records options through chained setters. create() builds the picker, can wrap it
 * in a titled layout with confirm and cancel buttons, and installs a dismiss listener. That
 * listener handles every close: it copies the picker's current names and codes into a CityResult
 * and passes them with isCancel to OnItemClickListener.endSelect.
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
import haitao.numberpicker.entity.CityResult;

public class AlertCityPicker extends Dialog {

	public interface OnItemClickListener {
		/**
		 * Called on every dismissal; cr holds the selection at that moment even when isCancel is
		 * true.
		 */
		public void endSelect(CityResult cr, boolean isCancel);

	}

	public static class Builder {
		private AlertCityPicker chooser;
		private Context context;
		private OnItemClickListener onItemClickListener;
		private boolean cancelable = true;
		/**
		 * Starts true and only the confirm button clears it, so closing by the cancel button, back
		 * or an outside touch reports a cancel. Each dismissal sets it
		 * back to true for the next show.
		 */
		private boolean isCancel = true;
		private boolean hideRegion;
		/**
		 * Both hide flags are applied only inside create's titled branch, so they have no effect
		 * when no title is set.
		 */
		private boolean hideCity;
		private CharSequence title;
		private float titleSize;
		private float cancelSize;
		private float confirmSize;
		private int titleColor;
		private int cancelColor;
		/**
		 * Zero in any size or color field means unset and keeps the layout's own value, so a color
		 * of 0 itself cannot be applied.
		 */
		private int confirmColor;

		public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
			return this;
		}

		public Builder(Context context) {
			// The dialog exists from construction, so create() configures and returns this same
			// instance each time.
			this.chooser = new AlertCityPicker(context);
			this.context = context;
			init();
		}

		public Builder(Context context, int id) {
			this.chooser = new AlertCityPicker(context, id);
			this.context = context;
			init();
		}
		public Builder setTitleSize(float sizeSp){
			titleSize = sizeSp;
			return this;
		}
		public Builder hideCity(){
			this.hideCity = true;
			return this;
		}
		public Builder hideRegion(){
			this.hideRegion = true;
			return this;
		}
		public Builder setCancelSize(float sizeSp){
			cancelSize = sizeSp;
			return this;
		}
		public Builder setConfirmSize(float sizeSp){
			confirmSize = sizeSp;
			return this;
		}
		public Builder setTitleColor(int color){
			titleColor = color;
			return this;
		}
		public Builder setCancelColor(int color){
			cancelColor = color;
			return this;
		}
		public Builder setConfirmColor(int color){
			confirmColor = color;
			return this;
		}
		private void init() {

		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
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
		 * Each call builds a fresh CityPicker and replaces the content view and dismiss listener,
		 * so a picker from an earlier create() is discarded.
		 */
		public AlertCityPicker create() {
			if (null == this.chooser) {
				return null;
			}
			final CityPicker cityPicker = new CityPicker(context);
			LinearLayout view = null;
			// Without a title the bare picker becomes the content and has no buttons; only back or
			// an outside touch can then close it, and isCancel stays true.
			if (null != this.title) {
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.pic_layout, null);
				view = layout.findViewById(R.id.root_ll);
				view.addView(cityPicker);
				TextView titleTv = layout.findViewById(R.id.title_tv);
				titleTv.setText(this.title);
				TextView confirm_tv = layout.findViewById(R.id.confirm_tv);
				TextView cancel_tv = layout.findViewById(R.id.cancel_tv);
				if(hideCity){
					cityPicker.hideCity();
				}
				if(hideRegion){
					cityPicker.hideRegion();
				}
				if(titleColor!=0){
					titleTv.setTextColor(titleColor);
				}
				if(cancelColor!=0){
					cancel_tv.setTextColor(cancelColor);
				}
				if(confirmColor!=0){
					confirm_tv.setTextColor(confirmColor);
				}
				if(titleSize!=0){
					titleTv.setTextSize(titleSize);
				}
				if(cancelSize!=0){
					cancel_tv.setTextSize(cancelSize);
				}
				if(confirmSize!=0){
					confirm_tv.setTextSize(confirmSize);
				}
				confirm_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cleared before dismiss() because the dismiss listener reads it during
						// the dismissal.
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
						CityResult cr = new CityResult();
						cr.setProviceName(cityPicker.getPovinceStr());
						cr.setProviceCode(cityPicker.getPovinceCode());
						cr.setCityName(cityPicker.getCityStr());
						cr.setCityCode(cityPicker.getCityCode());
						cr.setRegionName(cityPicker.getCounyStr());
						cr.setRegionCode(cityPicker.getCounyCode());
						onItemClickListener.endSelect(cr, isCancel);
					}
					// Reset after reporting so that the next showing again counts as a cancel
					// unless confirm is pressed.
					isCancel = true;
				}

			});

			chooser.setContentView(null == this.title ? cityPicker : view);
			// cancelable only controls outside touches; Dialog.setCancelable is never called, so
			// back still closes the dialog.
			chooser.setCanceledOnTouchOutside(cancelable);
			return chooser;
		}

		public AlertCityPicker show() {
			// show() runs create() again, so calling create() and then show() builds the content
			// twice.
			this.create().show();
			return this.chooser;
		}
	}

	protected AlertCityPicker(Context context) {
		super(context, R.style.AlertChooser);
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);

	}

	protected AlertCityPicker(Context context, int id) {
		// This path uses the caller's theme and sets no owner Activity, so it does not need an
		// Activity context.
		super(context, id);
		Window win = this.getWindow();
		win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		WindowManager.LayoutParams layoutparams = win.getAttributes();
		// Both constructor paths get bottom gravity, full width and wrapped height here when the
		// dialog is first created.
		layoutparams.gravity = Gravity.BOTTOM;
		win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		win.setAttributes(layoutparams);
	}

}
