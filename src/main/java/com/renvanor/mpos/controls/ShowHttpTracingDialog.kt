/*
 * Confirms an HTTP tracing change in a non-cancelable dialog whose title and message follow
 * isChecked. When isChecked is true, it also shows a password field and a cancel button. OK then
 * reports to the listener only once the entered text matches the stored
 * RCX_MPOS_HTTP_TRACING_PASSWORD value. Otherwise OK reports at once, and each path that reports
 * also dismisses the dialog.
 */
package com.renvanor.mpos.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.renvanor.mpos.R
import com.renvanor.mpos.utils.CustomButton
import com.renvanor.mpos.utils.CustomEditText
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Prefs
import com.renvanor.mpos.utils.Utils

class ShowHttpTracingDialog(
    context: Context?,
    private val isChecked: Boolean,
    private val listener: ShowHttpTracingDialogListener
) :
    BaseDialog(context),
    View.OnClickListener {


    interface ShowHttpTracingDialogListener {
        fun onCancelButtonClicked()
        fun onOkButtonClicked()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_http_tracing)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        val txtTitle = findViewById<CustomTextView>(R.id.txtAlertDialogTitle)
        txtTitle.text =
            getContext().getString(if (isChecked) R.string.http_tracing_enabled else R.string.http_tracing_disabled)

        val txtMessage = findViewById<CustomTextView>(R.id.txtAlertDialogMessage)

        txtMessage.text = getContext().getString(
            if (isChecked) R.string.http_tracing_enabled_message else R.string.http_tracing_disabled_message
        )


        val okBtn: CustomButton = findViewById<CustomButton>(R.id.okBtn)
        okBtn.text = getContext().getText(R.string.ok)
        val cancelBtn: CustomButton = findViewById<CustomButton>(R.id.cancelBtn)
        // When isChecked is false, cancel is hidden, so OK is the only way out of this
        // non-cancelable dialog.
        cancelBtn.visibility = if (isChecked) View.VISIBLE else View.GONE
        val edtPassword: CustomEditText = findViewById(R.id.edtPassword)
        edtPassword.visibility = if (isChecked) View.VISIBLE else View.GONE
        okBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.okBtn -> {

                if (isChecked) {
                    // Looked up again here because init keeps no reference to the field.
                    val edtPassword: CustomEditText = findViewById(R.id.edtPassword)
                    // Trimming makes an all-space entry count as empty and ignores spaces around a
                    // correct password.
                    val password = edtPassword.text.toString().trim()
                    if(password.isEmpty())
                    {
                        Utils.showToast(context.getString(R.string.empty_password))
                    }
                    else
                    {
                        // A wrong password keeps the dialog open with a toast so the user can
                        // retry; the listener hears nothing of failed attempts.
                        if(password==Prefs.getKey("RCX_MPOS_HTTP_TRACING_PASSWORD"))
                        {
                            listener.onOkButtonClicked()
                            dismiss()
                        }
                        else
                        {
                            Utils.showToast(context.getString(R.string.invalid_password))
                        }
                    }
                }
                else{
                    // Without the password step, OK reports and closes straight away.
                    listener.onOkButtonClicked()
                    dismiss()
                }

            }

            // Cancel needs no password and always reports before closing.
            R.id.cancelBtn -> {
                listener.onCancelButtonClicked()
                dismiss()

            }
        }
    }
}
