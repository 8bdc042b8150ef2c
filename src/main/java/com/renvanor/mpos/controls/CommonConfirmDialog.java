/*
 * Builds a two-button confirm dialog from the dialog_confirm layout and reports which button was
 * tapped. Each constructor runs initViews first, which inflates the layout, caches the title and
 * message views and wires both buttons. Only then are the texts filled in, because setTexts and
 * the fluent setters look up views that exist only after setContentView. The listener field is
 * read at click time, so it can come from a constructor or later from registerListener. The
 * setters return this so calls can be chained before show.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;

public class CommonConfirmDialog extends BaseDialog {

    /**
     * Null until a constructor or registerListener supplies it; the click handlers check for null,
     * so a tap then only dismisses the dialog.
     */
    private CommonConfirmDialogListener listener;
    private CustomTextView txtAlertDialogTitle, txtAlertDialogMessage;

    public CommonConfirmDialog(Context context) {
        super(context);
        initViews();
    }

    public CommonConfirmDialog(Context context, String title, String message, CommonConfirmDialogListener listener) {
        super(context);
        initViews();
        setTexts(title, message, LanguageManager.getInstance().getOk(), LanguageManager.getInstance().getCancel());
        this.listener = listener;
    }

    /**
     * Looks up both buttons on each call instead of caching them, so initViews must already have
     * run.
     */
    private void setTexts(String title, String message, String pbText, String nbText) {
        txtAlertDialogTitle.setText(title);
        txtAlertDialogMessage.setText(message);
        CustomButton okBtn = findViewById(R.id.okBtn);
        okBtn.setText(pbText);
        CustomButton cancelBtn = findViewById(R.id.cancelBtn);
        cancelBtn.setText(nbText);
    }

    public CommonConfirmDialog setTitle(String str) {
        txtAlertDialogTitle.setText(str);
        return this;
    }

    public CommonConfirmDialog setMessage(String str) {
        txtAlertDialogMessage.setText(str);
        return this;
    }

    public CommonConfirmDialog setPositiveButton(String str) {
        CustomButton okBtn = findViewById(R.id.okBtn);
        okBtn.setText(str);
        return this;
    }

    public CommonConfirmDialog setNegativeButton(String str) {
        CustomButton cancelBtn = findViewById(R.id.cancelBtn);
        cancelBtn.setText(str);
        return this;
    }

    public CommonConfirmDialog registerListener(CommonConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Wraps setCancelable so it can be chained; initViews sets it to false, so back-press
     * dismissal stays off unless a caller passes true.
     */
    public CommonConfirmDialog setCancelableFlag(boolean flag) {
        this.setCancelable(flag);
        return this;
    }

    public CommonConfirmDialog(Context context, String title, String message, String poptiveButtonTxt,
                               CommonConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        initViews();
        setTexts(title, message, poptiveButtonTxt, LanguageManager.getInstance().getCancel());
    }

    /**
     * Takes no listener, so the buttons only dismiss the dialog unless registerListener is called
     * afterwards.
     */
    public CommonConfirmDialog(Context context, String title, String message, String posiviteButtonTxt,
                               String negativeButtonTxt) {
        super(context);
        initViews();
        setTexts(title, message, posiviteButtonTxt, negativeButtonTxt);
    }

    public CommonConfirmDialog(Context context, String title, String message, String posiviteButtonTxt,
                               String negativeButtonTxt, CommonConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        initViews();
        setTexts(title, message, posiviteButtonTxt, negativeButtonTxt);
    }

    /**
     * The title feature must be requested before setContentView, as Android requires. The
     * transparent background lets the layout's own shape show, and the full width is applied after
     * inflation.
     */
    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_confirm);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        txtAlertDialogTitle = findViewById(R.id.lblAlert);
        txtAlertDialogMessage = findViewById(R.id.txtMessage);

        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the callback fires while the dialog is
                // still showing.
                if (listener != null)
                    listener.onOkButtonPressed();
                dismiss();
            }
        });

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancelButtonClicked();
                dismiss();
            }
        });
    }

    /**
     * One callback per button; the dialog dismisses itself after each.
     */
    public interface CommonConfirmDialogListener {
        void onOkButtonPressed();

        void onCancelButtonClicked();
    }

}
