/*
 * Shows a non-cancelable, untitled dialog about event tracking whose heading depends on isLogin.
 * It passes the user's button choice back through ShowAppTracingDialogListener and then closes.
 */
package com.renvanor.mpos.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.renvanor.mpos.R
import com.renvanor.mpos.managers.LanguageManager
import com.renvanor.mpos.utils.CustomButton
import com.renvanor.mpos.utils.CustomTextView

class ShowAppTracingDialog(
    context: Context?,
    private val isLogin: Boolean,
    private val listener: ShowAppTracingDialogListener
) :
    BaseDialog(context),
    View.OnClickListener {


    interface ShowAppTracingDialogListener {
        fun onCancelButtonClicked()
        fun onOkButtonClicked()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_app_tracing)

        // A transparent window background on a full-width, content-height window leaves the look
        // to dialog_app_tracing.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // With cancel off, back presses and outside taps do nothing, so the dialog closes only
        // through its two buttons.
        setCancelable(false)
        val txtTitle = findViewById<CustomTextView>(R.id.txtAlertDialogTitle)
        txtTitle.text =
            getContext().getString(if (isLogin) R.string.app_tracing_on else R.string.app_tracing_enabled)

        val txtMessage = findViewById<CustomTextView>(R.id.txtAlertDialogMessage)

        txtMessage.text = getContext().getString(R.string.alert_event_tracking)


        val okBtn: CustomButton = findViewById<CustomButton>(R.id.okBtn)
        val cancelBtn: CustomButton = findViewById<CustomButton>(R.id.cancelBtn)
        okBtn.text = getContext().getString(R.string.turn_off)
        cancelBtn.text = LanguageManager.getInstance().cancel
        okBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
    }

    /**
     * Each button reports to the listener before dismiss, so the listener runs while the dialog is
     * still showing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.okBtn -> {
                listener.onOkButtonClicked()
                dismiss()
            }

            R.id.cancelBtn -> {
                listener.onCancelButtonClicked()
                dismiss()
            }
        }
    }
}
