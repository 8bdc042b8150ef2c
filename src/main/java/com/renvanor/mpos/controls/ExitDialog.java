/*
 * PIN-protected exit confirmation: the user types the current user's exit PIN, and both OK and the
 * keyboard's Done action run processExit. A correct PIN notifies the optional listener and
 * dismisses the dialog. It then stops the status polling alarm, the keep-on-top alarm and the lock
 * timer. Finally it either returns to the dashboard by restarting it with clearing flags or, when
 * already on the dashboard, finishes it. An empty entry only shows a hint toast; a wrong one shows
 * an error and clears the field.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.BaseNfcActionbarActivity;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomEditText;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class ExitDialog extends BaseDialog {
	/**
	 * Cast in processExit to finish it: it must be a BaseNfcActionbarActivity when isFromDashboard
	 * is false, and a DashboardActivity when it is true and without_table_preference is off.
	 */
	private Context context;
	private boolean isFromDashboard;
	private ExitDialogListener mListener;
	CustomEditText edtExitPin;

	public ExitDialog(Context context, boolean isFromDashboard,
			ExitDialogListener mListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dialog_exit_app);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		this.context = context;
		this.isFromDashboard = isFromDashboard;
		this.mListener = mListener;

		edtExitPin = (CustomEditText) findViewById(R.id.edtExitPin);

		((CustomTextView) findViewById(R.id.lblExit)).setText(LanguageManager
				.getInstance().getExitQuestion());
		edtExitPin.setHint(LanguageManager.getInstance().getMsgExitApp());
		((CustomButton) findViewById(R.id.okBtn)).setText(LanguageManager
				.getInstance().getExit().toUpperCase());
		((CustomButton) findViewById(R.id.cancelBtn)).setText(LanguageManager
				.getInstance().getCancel());

		findViewById(R.id.okBtn).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						processExit();
					}
				});

		edtExitPin.addTextChangedListener(new CustomKeyListener());

		// Deferred by 100 ms instead of run here, because the constructor always runs before the
		// dialog window can be shown.
		edtExitPin.postDelayed(new Runnable() {

			@Override
			public void run() {
				Utils.showSoftKeyBoard(edtExitPin);
			}
		}, 100);

		edtExitPin.setOnEditorActionListener(new TextEditorListener(
				new TextEditorCallback() {

					// Next does nothing; only Done submits.
					@Override
					public void onNextButtonClicked() {
					}

					@Override
					public void onDoneButtonClicked() {
						// Checks the PIN as the OK button does; processExit calls onOkClick on a
						// correct PIN.
						processExit();
					}
				}));

		findViewById(R.id.cancelBtn).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel only dismisses; the listener is not told.
						dismiss();
					}
				});
	}

	protected void processExit() {
		// A null stored PIN sends every non-empty entry to the wrong-PIN branch.
		String userPin = UserManager.getInstance().getUser().getExitPin();
		String enteredPin = edtExitPin.getText().toString();
		// Empty input is rejected before any comparison, so an empty stored PIN can never match.
		if (enteredPin.length() == 0) {
			Utils.showToast(LanguageManager.getInstance().getPinOrTap());
		} else if (userPin != null && userPin.equals(enteredPin)) {
			if (mListener != null) {
				// The listener runs before the dialog is dismissed and before any activity is
				// finished.
				mListener.onOkClick();
			}
			dismiss();
			Intent intent;

			if (!isFromDashboard) {
				// Stop time intervals for getting orders/places.
				Utils.stopGetCurrentStatusAlarm();

				// stop timer for keeping application foreground.
				Utils.stopMakeApplicationTopAlarm();

				// Stop timer for lock application.
				WaiterPadApplication.getIntance().stopLockAppTimer();

				// Reset current activity intent.
				WaiterPadApplication.getIntance()
						.setCurrentRunningActivityIntent(null);

				// Goto dashboard.
				intent = new Intent(context, DashboardActivity.class);
				intent.putExtra("from", "side_setting");
				intent.putExtra("exit", "exit");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// The dashboard is started before the current activity is finished below, with
				// slide animations applied around both steps.
				context.startActivity(intent);
				Global.activityStartAnimationRightToLeft(context);
				// Finish current activity.
				((BaseNfcActionbarActivity) context).finish();
				Global.activityFinishAnimationLeftToRight(context);
			} else {
				// Stop time intervals for getting orders/places.
				Utils.stopGetCurrentStatusAlarm();

				// stop timer for keeping application foreground.
				Utils.stopMakeApplicationTopAlarm();

				// Stop timer for lock application.
				WaiterPadApplication.getIntance().stopLockAppTimer();
				// Finish dashboard activity.
				if (!Prefs.getKeyBoolean("without_table_preference")) {
					((DashboardActivity) context).finish();
				}
				// Runs even when the preference keeps the dashboard open.
				Global.activityFinishAnimationLeftToRight(context);
			}
		} else {
			// Wrong PIN: the dialog stays open and the field is emptied for another attempt.
			Utils.showToast(LanguageManager.getInstance().getWrongExitPin());
			edtExitPin.setText("");
		}
	}

	public static interface ExitDialogListener {
		public void onOkClick();
	}
}
