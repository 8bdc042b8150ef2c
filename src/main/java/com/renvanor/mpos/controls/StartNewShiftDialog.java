/*
 * Collects the opening cash balance for a new shift of the current employee and reports it as a
 * double, or reports cancellation. onClick routes OK to processNewShift and Cancel to
 * processCancel. The Done key of the balance field also calls processNewShift.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomEditText;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Utils;

public class StartNewShiftDialog extends BaseDialog implements View.OnClickListener {
	public interface StartNewShiftDialogListener {
		public void onContinueButtonClicked(double cashBalance);

		public void onCancelButtonClicked();
	}

	/**
	 * Both process methods call this without a null check, so a non-null listener is required.
	 */
	private StartNewShiftDialogListener listener;
	private CustomButton continueShift, closeShift;
	private CustomEditText edtCashBalance;

	public StartNewShiftDialog(Context context,
			StartNewShiftDialogListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_start_new_shift);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		this.listener = listener;

		CustomTextView lblDialogTitle = (CustomTextView) findViewById(R.id.lblDialogTitle);
		// The title joins the localized new shift label and the employee name from UserManager.
		lblDialogTitle.setText(LanguageManager.getInstance().getNewShift() + ": "
				+ UserManager.getInstance().getEmployeeName());

		continueShift = (CustomButton) findViewById(R.id.okBtn);
		continueShift.setText(LanguageManager.getInstance().getContinue());
		continueShift.setOnClickListener(this);

		closeShift = (CustomButton) findViewById(R.id.cancelBtn);
		closeShift.setText(LanguageManager.getInstance().getCancel());
		closeShift.setOnClickListener(this);

		edtCashBalance = (CustomEditText) findViewById(R.id.edtCashBalanceAmount);
		edtCashBalance.setHint(LanguageManager.getInstance().getEnterCurrentBalance());
		edtCashBalance.addTextChangedListener(new CustomKeyListener());

		edtCashBalance
				.setOnEditorActionListener(new TextEditorListener(
						new TextEditorCallback() {

							@Override
							public void onNextButtonClicked() {

							}

							@Override
							public void onDoneButtonClicked() {
								processNewShift();
							}
						}));


	}

	protected void processNewShift() {

		// Blank or whitespace-only input shows the balance prompt as a toast and keeps the dialog
		// open.
		if (edtCashBalance.getText().toString().trim().length() == 0) {

			Utils.showToast(LanguageManager.getInstance()
					.getEnterCurrentBalance());

			return;
		}

		try {
			// Double.parseDouble accepts "150.50" but not "150,50"; a failure shows the same
			// prompt and leaves the dialog open. The listener is called before dismiss, and only
			// with a parsed value.
			double cashBalance = Double.parseDouble(edtCashBalance.getText()
					.toString());
			listener.onContinueButtonClicked(cashBalance);
			dismiss();
		} catch (NumberFormatException e) {
			Utils.showToast(LanguageManager.getInstance()
					.getEnterCurrentBalance());
		}
	}

	protected void processCancel() {
		// Cancel notifies the listener before closing.
		listener.onCancelButtonClicked();

		dismiss();
	}

	@Override
	public void onClick(View v) {

		// The ids are the layout's okBtn and cancelBtn, held here as continueShift and closeShift.
		switch (v.getId()) {
		case R.id.okBtn:
			processNewShift();
			break;

		case R.id.cancelBtn:
			processCancel();
			break;
		}
	}
}
