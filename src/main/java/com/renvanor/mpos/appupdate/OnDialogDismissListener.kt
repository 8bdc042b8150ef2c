/*
 * Callbacks fired by the update dialogs: one for closing without updating, one for choosing to
 * update.
 */
package com.renvanor.mpos.appupdate

interface OnDialogDismissListener {
    fun onDialogDismiss()
    fun onUpdate()
}
