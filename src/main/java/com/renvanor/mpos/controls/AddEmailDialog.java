/*
 * Collects a customer email address, checks it, saves it in preferences and hands a digital
 * receipt to an email app. The constructor reuses the PIN dialog layout and changes its title,
 * hint and input type for email. It wires OK, Cancel and the keyboard Done action. OK and Done
 * both lead to addEmail, which either flags the field with an error and keeps the dialog open, or
 * launches a chooser and dismisses. Because the dialog is not cancelable, only Cancel or a
 * successful send closes it.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class AddEmailDialog extends BaseDialog implements View.OnClickListener {
    private EditText edtExitPin;

    public AddEmailDialog(final Context context, final AddEmailDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_setting_pin);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        edtExitPin = findViewById(R.id.edtExitPin);
        TextView mLblAuthTextView = findViewById(R.id.lblAuthentication);
        mLblAuthTextView.setText(R.string.add_email);
        edtExitPin.setHint("Enter customer email-id");
        edtExitPin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        edtExitPin.addTextChangedListener(new CustomKeyListener());


        CustomButton okBtn = findViewById(R.id.okBtn);
        CustomButton cancelBtn = findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        edtExitPin.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                // Done tells the listener before addEmail runs, whatever addEmail then decides.
                // The OK button path in onClick calls addEmail without telling the listener.
                listener.onConfirmButtonClicked();
                addEmail();
            }

            @Override
            public void onNextButtonClicked() {

            }
        }));
        // Showing the keyboard is delayed by 100 ms, so it runs after the constructor has finished
        // setting up the dialog rather than inside it.
        edtExitPin.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtExitPin);
            }
        },100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okBtn:
                addEmail();
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
        }
    }

    private void addEmail() {
        String emailAddress = edtExitPin.getText().toString();

        // An empty entry, or one the pattern rejects such as "bob@", only sets an error on the
        // field. Nothing is stored and the dialog stays open.
        if(emailAddress.isEmpty()) {
            edtExitPin.setError("Invalid Email Address");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            edtExitPin.setError("Invalid Email Address");
        } else {
            Prefs.addKey("customer_email",edtExitPin.getText().toString());

            Intent intent = new Intent(Intent.ACTION_SEND);
            // The receipt link saved under QR_URL goes into the body after two line breaks. If
            // none is saved, an empty string is added instead.
            String QRUrl = Prefs.getKey("QR_URL", "");

            intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{edtExitPin.getText().toString()});
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.digital_receipt));
            intent.putExtra(Intent.EXTRA_TEXT , context.getString(R.string.tap_on_link)+ "\n \n" + QRUrl);
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            intent.setType("message/rfc822");
            context.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            dismiss();
        }
    }

    public interface AddEmailDialogListener {
        void onConfirmButtonClicked();
    }


}
