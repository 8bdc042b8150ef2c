/*
 * Shows a non-cancelable optional-update dialog with three choices, which report back through an
 * OnDialogDismissListener. Each showDialog call builds a new Dialog in the dialog field, and the
 * button handlers and hideDialog act on that field.
 */
package com.renvanor.mpos.appupdate

import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.renvanor.mpos.R
import com.renvanor.mpos.appupdate.UpdateConstants.IS_UPDATE_SKIP
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Prefs

class FlexibleUpdateDialog {

    private var dialog: Dialog? = null

    fun showDialog(
        activity: AppCompatActivity,
        description: String,
        onDialogDismissListener: OnDialogDismissListener
    ) {
        dialog = Dialog(activity)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close the dialog, so the user has to pick one of
        // the three buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(R.layout.dialog_flexible_update)

        if (!isShowing()) {
            dialog?.show()
        }
        // Stretches the window to full width, with its height fitted to the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val tvMessage = dialog?.findViewById<CustomTextView>(R.id.tv_message)
        tvMessage?.text = description

        dialog?.findViewById<CustomTextView>(R.id.tv_update_now)?.setOnClickListener {
            // The isShowing guard makes a tap after dismissal do nothing, so each dialog fires its
            // callback at most once.
            if (isShowing()) {
                onDialogDismissListener.onUpdate()
                hideDialog()
            }
        }

        dialog?.findViewById<CustomTextView>(R.id.tv_skip)?.setOnClickListener {
            if (isShowing()) {
                // The skip choice is stored under IS_UPDATE_SKIP before the listener is told. The
                // "later" button stores nothing.
                Prefs.addKey(IS_UPDATE_SKIP, true)
                onDialogDismissListener.onDialogDismiss()
                hideDialog()
            }
        }

        dialog?.findViewById<CustomTextView>(R.id.tv_update_later)?.setOnClickListener {
            if (isShowing()) {
                onDialogDismissListener.onDialogDismiss()
                hideDialog()
            }
        }
    }

    private fun hideDialog() {
        if (dialog != null) {
            if (dialog != null) {
                dialog?.dismiss()
            }
        }
    }

    private fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }
}
