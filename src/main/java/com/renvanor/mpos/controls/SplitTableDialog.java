/*
 * Asks for a description when splitting a table and passes the non-empty text to the listener. The
 * Split button and the keyboard's Done action both go through processSplitTable. The soft keyboard
 * is opened shortly after the dialog is built.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

public class SplitTableDialog extends BaseDialog {

	public interface SplitTableDialogListener {
		public void onSplitTableButtonClicked(String description);
	}

	private SplitTableDialogListener listener;
	private EditText edtDescription;
	private TextView txtTitle;
	private Button btnSplitTable, btnCancel;

	public SplitTableDialog(Context context, String tableName,
			SplitTableDialogListener listener) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dialog_split_table);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCancelable(false);

		this.listener = listener;

		edtDescription = (EditText) findViewById(R.id.edtDescription);
		txtTitle = (TextView) findViewById(R.id.lblSplitTableTitle);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnSplitTable = (Button) findViewById(R.id.btnSplitTable);

		// The title joins the localized split label and the table name with ": ".
		txtTitle.setText(LanguageManager.getInstance().getSplit() + ": "
				+ tableName);
		edtDescription.setHint(LanguageManager.getInstance()
				.getEnterDescription());
		btnSplitTable
				.setText(LanguageManager.getInstance().getSplit());
		btnCancel.setText(LanguageManager.getInstance().getCancel());
		edtDescription
				.addTextChangedListener(new CustomKeyListener());

		// Delayed by 100 ms so the keyboard request runs after the constructor has returned rather
		// than during it.
		edtDescription.postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.showSoftKeyBoard(edtDescription);
			}
		}, 100);

		btnSplitTable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				processSplitTable();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		edtDescription
				.setOnEditorActionListener(new TextEditorListener(
						new TextEditorCallback() {

							// Next does nothing; only Done submits.
							@Override
							public void onNextButtonClicked() {

							}

							@Override
							public void onDoneButtonClicked() {
								processSplitTable();
							}
						}));

		getWindow().getAttributes().windowAnimations = R.style.AppDialogAnimation;
	}

	private void processSplitTable() {
		// Only an empty field is refused; the text is not trimmed, so spaces alone pass. The
		// listener is called without a check and so must be non-null, and the dialog closes only
		// on success.
		if (edtDescription.getText().length() != 0) {
			listener.onSplitTableButtonClicked(edtDescription.getText()
					.toString());
			dismiss();
		} else {
			Utils.showToast(LanguageManager.getInstance()
					.getSplitTableError());
		}
	}
}
