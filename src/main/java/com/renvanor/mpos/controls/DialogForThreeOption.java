/*
 * Reusable three-button alert with a title and message, configured through chained setters that
 * each return the dialog. Views are bound in the constructor, so setters can be called right after
 * construction and before show. Each button notifies the optional listener and then dismisses, and
 * setSplitOption can hide the third button. When the context is an OrderActivity, the second and
 * third buttons get different colours.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;

public class DialogForThreeOption extends BaseDialog implements View.OnClickListener {
	private CustomTextView txtAlertDialogTitle,txtAlertDialogMessage;
	private CustomButton firstButton,secondButton,thirdButton;
	private DialogForThreeListener listener;

	/**
	 * The OrderActivity check tests the exact context passed in; a wrapper around that activity
	 * would not match.
	 */
	public DialogForThreeOption(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The layout must be set before initViews, because its findViewById calls depend on the
		// inflated views.
		setContentView(R.layout.dialog_for_three_option);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		if (context instanceof OrderActivity) {
			initViews(true);
		} else {
			initViews(false);
		}
	}

	/**
	 * false uses GONE rather than INVISIBLE, so the hidden button also gives up its space in the
	 * layout.
	 */
	public  DialogForThreeOption setSplitOption(boolean showSplitOption){
		if (showSplitOption)
			thirdButton.setVisibility(View.VISIBLE);
		else
			thirdButton.setVisibility(View.GONE);
		return this;
	}

	public  DialogForThreeOption  setTitle(String title){
		txtAlertDialogTitle.setText(title);
		return this;
	}

	public DialogForThreeOption setMessage(String message) {
		txtAlertDialogMessage.setText(message);
		return this;
	}

	public DialogForThreeOption setFirstButtonText(String firstButtonText) {
		firstButton.setText(firstButtonText);
		return this;
	}

	public DialogForThreeOption setSecondButtonText(String secondButtonText) {
		secondButton.setText(secondButtonText);
		return this;
	}

	public DialogForThreeOption setThirdButtonText(String thirdButtonText) {
		thirdButton.setText(thirdButtonText);
		return this;
	}

	/**
	 * Optional: without a listener, each button only dismisses the dialog.
	 */
	public DialogForThreeOption registerForListener(
			DialogForThreeListener listener){
		this.listener = listener;
		return this;	
	}

	private void initViews(final boolean orderActivity) {
		txtAlertDialogTitle = (CustomTextView) findViewById(R.id.lblAlert);
		txtAlertDialogMessage = (CustomTextView) findViewById(R.id.txtMessage);
		firstButton = (CustomButton) findViewById(R.id.btnFirst);
		secondButton = (CustomButton) findViewById(R.id.btnSecond);
		thirdButton = (CustomButton) findViewById(R.id.btnThird);

		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);

		if (orderActivity) {
			// Backgrounds come from colour resources, replacing whatever drawable the layout gave
			// these buttons.
			secondButton.setBackgroundResource(R.color.bg_dark_red);
			secondButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			thirdButton.setBackgroundResource(R.color.co_cash_unselected);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFirst:
			if (listener != null) {
				listener.onFirstButtonClicked();
			}
			dismiss();
			break;

		case R.id.btnSecond:
			if (listener != null) {
				listener.onSecondButtonClicked();
			}
			dismiss();
			break;
		case R.id.btnThird:
			if (listener != null) {
				listener.onThirdButtonClicked();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface DialogForThreeListener {
		public void onFirstButtonClicked();

		public void onSecondButtonClicked();
		public void onThirdButtonClicked();

	}
}
