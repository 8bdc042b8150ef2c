/*
 * Progress dialog with an optional message, normally created through show(), which inflates the
 * layout, applies the cancel settings and a half dim, and displays it. While the dialog is started
 * it sets Global.IS_CUSTOM_PROGRESS_RUNNING to true, and onStop clears it again.
 */
package com.renvanor.mpos.controls;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;

public class CustomProgress extends BaseDialog {

	public CustomProgress(Context context) {
		super(context);
	}

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Empty override without a super call, so focus changes do not reach the base dialog's
	 * handling.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void setMessage(CharSequence message) {
		// A null or empty message leaves the current text and visibility untouched; otherwise the
		// message view is made visible, which undoes the GONE that show() sets.
		if (message != null && message.length() > 0) {

			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);

			txt.setText(message);
			txt.invalidate();

		}

	}

	public static CustomProgress show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context, R.style.CustomProgress);
		// The context must be an Activity. If that Activity is finishing, the dialog is returned
		// without content and is never shown.
		if (!((Activity) context).isFinishing()) {
			dialog.setTitle("");
			dialog.setContentView(R.layout.custom_progress);
			if (message == null || message.length() == 0) {

				dialog.findViewById(R.id.message).setVisibility(View.GONE);
			} else {
				CustomTextView txt = (CustomTextView) dialog.findViewById(R.id.message);
				txt.setText(message);
			}

			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(cancelListener);

			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// A value of 0.5 darkens the screen behind to half; FLAG_DIM_BEHIND is what makes the
			// dim apply.
			lp.dimAmount = 0.5f;
			dialog.getWindow().setAttributes(lp);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.show();

		}
		return dialog;
	}

	public void setDoneImage() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		Global.IS_CUSTOM_PROGRESS_RUNNING = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		Global.IS_CUSTOM_PROGRESS_RUNNING = false;
	}
}
