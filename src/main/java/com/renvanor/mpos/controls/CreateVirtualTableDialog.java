/*
 * Modal dialog that asks for a virtual table description and hands it to a listener. The
 * constructor builds the window, localizes the label, hint and buttons, and routes both the OK
 * button and the keyboard's done action into processCreateVirtualTable. That method either warns
 * with a toast or reports the text and closes the dialog. Cancel only closes the dialog, with no
 * callback to the listener.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomEditText;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Utils;

public class CreateVirtualTableDialog extends BaseDialog {

	private CustomEditText edtDescription;
	private CreateVirtualTableDialogListener listener;
	private CustomButton cancelBtn, okBtn;

	public interface CreateVirtualTableDialogListener {
		void onCreateVirtualTableClicked(String description);
	}

	public CreateVirtualTableDialog(Context context, CreateVirtualTableDialogListener l) {
		super(context);

		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_create_virtual_table);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		// Back presses and outside taps are ignored, so only Cancel or a successful create closes
		// the dialog.
		this.setCancelable(false);

		listener = l;
		CustomTextView mainLbl = (CustomTextView) findViewById(R.id.lblCreateVirtualTable);
		mainLbl.setText(LanguageManager.getInstance().getCreateVirtualTable());

		edtDescription = (CustomEditText) findViewById(R.id.edtDescription);
		edtDescription.setHint(LanguageManager.getInstance().getEnterDescription());
		edtDescription.addTextChangedListener(new CustomKeyListener());
		edtDescription.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

			@Override
			public void onNextButtonClicked() {
			}

			@Override
			public void onDoneButtonClicked() {
				processCreateVirtualTable();
			}
		}));

		// Posted with a 100 ms delay instead of being called directly, so the keyboard request
		// runs after the constructor has finished setting up the dialog.
		edtDescription.postDelayed(new Runnable() {

			@Override
			public void run() {
				Utils.showSoftKeyBoard(edtDescription);
			}
		}, 100);

		cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);
		cancelBtn.setText(LanguageManager.getInstance().getCancel());
		cancelBtn.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		okBtn = (CustomButton) findViewById(R.id.okBtn);
		okBtn.setText(LanguageManager.getInstance().getCreate());
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				processCreateVirtualTable();
			}
		});
	}

	protected void processCreateVirtualTable() {
		// Whitespace-only input counts as empty here, but the listener receives the untrimmed
		// text, e.g. "  T5 " is passed on with its spaces.
		if (edtDescription.getText().toString().trim().length() == 0){
			Utils.showToast(LanguageManager.getInstance().getVirtualTableDescription());

		}else {
			listener.onCreateVirtualTableClicked(edtDescription.getText().toString());
			this.dismiss();
		}


	}
}
