/*
 * Two callbacks for an update prompt, one to update and one to skip.
 */
package com.renvanor.mpos.appupdate

interface OnUpdateListener {
    fun onUpdate()
    fun onSkip()
}
