/*
 * Checks a Firestore release list for an update that suits both the installed build and the given
 * WSDL version, then shows a forced dialog, shows an optional dialog or tells the listener to go
 * on. getLatestVersion walks the releases in release_id order and uses the installed build's entry
 * as its starting point. It records in the instance fields whether a later compatible release
 * exists, whether it is forced and what its release id is. The dialog callbacks either end the
 * app, skip, or build a DownloadController for that release id and report onUpdate, after which
 * the caller runs startDownload.
 */
package com.renvanor.mpos.appupdate

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.renvanor.mpos.R
import com.renvanor.mpos.controls.CustomProgress
import com.renvanor.mpos.managers.VersionManager
import com.renvanor.mpos.utils.Prefs

private const val TAG = "UpdateManager"

class UpdateManager(
    private val activity: AppCompatActivity,
    private val onUpdateListener: OnUpdateListener,
    private val customProgress: CustomProgress
) {
    /**
     * Null until the user accepts an update in either dialog, so startDownload does nothing before
     * that.
     */
    private var downloadController: DownloadController? = null
    private var isUpdateAvailable: Boolean = false
    private var isForceUpdate: Boolean = false
    private var isSkipCalled: Boolean = false
    /**
     * release_id of the installed build's entry; zero means it has not been met yet. None of these
     * fields is cleared, so a second getLatestVersion call on this instance starts from the
     * earlier values.
     */
    private var currentSequenceNo: Long = 0
    private var releaseId: String = ""
    fun getLatestVersion(wsdlVersion: String) {
        try {
            customProgress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val db = FirebaseFirestore.getInstance()
        // Ascending release_id order means the installed build's entry comes before any newer
        // release compared against it; entries ahead of it are passed over because
        // currentSequenceNo is still zero.
        db.collection("mpos-private").orderBy("release_id")
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "getLatestVersion: TASK:" + task.result?.size())
                    if (!task.result?.isEmpty()!!) {
                        // Compared with each entry's version_code to find the current release.
                        val installedVersionCode = PackageInfoCompat.getLongVersionCode(
                            activity.packageManager.getPackageInfo(activity.packageName, 0))
                        for (document in task.result!!) {
                            try {
                                Log.d(TAG, "${document.id} => ${document.data}")
                                // A missing or non-Long release_id throws, and the catch below
                                // then abandons the whole scan.
                                val firestored1VersionCode =
                                    document.data["version_code"] as Long?
                                val firestoreversionList =
                                    document.data["wsdl_versions"] as ArrayList<*>?
                                val updateType =
                                    document.data["update_type"] as String?
                                val currentReleaseId =
                                    document.data["release_id"] as Long
                                // The entry of the installed build marks the current release sequence
                                if (firestored1VersionCode != null && firestored1VersionCode == installedVersionCode) {
                                    currentSequenceNo = currentReleaseId
                                    continue
                                }
                                // Example: the installed build sits at release_id 3, and releases
                                // 4 and 5 both list a version equal to wsdlVersion; both pass this
                                // test, and releaseId ends as 5.
                                if (currentSequenceNo != 0L && currentSequenceNo < currentReleaseId) {
                                    if (firestoreversionList != null) {
                                        for (ptaVersion in firestoreversionList) {
                                            // Both sides go through the same VersionManager
                                            // conversion before comparing; a non-String list
                                            // element throws into the catch below.
                                            if (VersionManager.toThreeDigitsVersion(ptaVersion as String) ==
                                                VersionManager.toThreeDigitsVersion(wsdlVersion)
                                            ) {
                                                isUpdateAvailable = true
                                                if (updateType == "F") {
                                                    isForceUpdate = true
                                                }
                                                // Kept for DownloadController, which is built only
                                                // after the user accepts an update. A later matching
                                                // release replaces an earlier one.
                                                releaseId = (document.data["release_id"] as Long?).toString()
                                                break
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A bad entry ends the scan with an immediate onSkip, and
                                // isSkipCalled keeps the code after the loop from reporting a
                                // second outcome, even when a match was already found.
                                e.printStackTrace()
                                Log.d(TAG, "getLatestVersion: ${e.localizedMessage}")
                                customProgress.dismiss()
                                isSkipCalled = true
                                onUpdateListener.onSkip()
                                break
                            }
                        }
                        // The newest matching release is offered once, after the scan; any forced
                        // one makes it forced.
                        if (isUpdateAvailable && !isSkipCalled) {
                            customProgress.dismiss()
                            if (isForceUpdate) {
                                // Clearing the flag means a later optional offer is shown again
                                // instead of being skipped at the check below.
                                Prefs.addKey("IS_UPDATE_SKIP", false)
                                openForceUpdate(wsdlVersion)
                            } else {
                                // An optional update is passed over without a dialog while
                                // IS_UPDATE_SKIP is stored as true.
                                if (Prefs.getKeyBoolean("IS_UPDATE_SKIP")) {
                                    onUpdateListener.onSkip()
                                } else {
                                    openFlexibleUpdate(wsdlVersion)
                                }
                            }
                        }
                        // No later compatible release: the caller goes on as if skipped, unless
                        // the catch has already done so.
                        if (!isUpdateAvailable) {
                            if (!isSkipCalled) {
                                customProgress.dismiss()
                                onUpdateListener.onSkip()
                            }
                        }
                    } else {
                        // An empty collection and a failed query end the same way, with onSkip.
                        Log.d(TAG, "getLatestVersion: ELSE")
                        customProgress.dismiss()
                        onUpdateListener.onSkip()
                    }
                } else {
                    Log.w(TAG, "Error getting documents.", task.exception)
                    customProgress.dismiss()
                    onUpdateListener.onSkip()
                }
            }
    }

    private fun openForceUpdate(wsdlVersion: String) {
        val fragmentManager = activity.supportFragmentManager
        val dataFragment =
            ForceUpdateDialogFragment.newInstance(activity.getString(R.string.force_update_messsage,wsdlVersion),
                object : OnDialogDismissListener {
                    override fun onDialogDismiss() {
                        Log.d(TAG, "onDialogDismiss: ")
                        // Declining a forced update finishes this activity and those below it in
                        // the task.
                        activity.finishAffinity()
                    }

                    override fun onUpdate() {
                        Log.d(TAG, "onUpdate: ")
                        // Only the controller is built here; nothing downloads until the caller
                        // answers onUpdate with startDownload.
                        downloadController = DownloadController(activity, releaseId)
                        onUpdateListener.onUpdate()
                    }
                })
        dataFragment.show(fragmentManager, "Data")
    }

    private fun openFlexibleUpdate(wsdlVersion: String) {
        val flexibleUpdateDialog = FlexibleUpdateDialog()
        flexibleUpdateDialog.showDialog(activity,activity.getString(R.string.version_message,wsdlVersion),
            object : OnDialogDismissListener {
                override fun onUpdate() {
                    Log.d(TAG, "onUpdate: ")
                    downloadController = DownloadController(activity, releaseId)
                    onUpdateListener.onUpdate()
                }

                override fun onDialogDismiss() {
                    Log.d(TAG, "onDialogDismiss: ")
                    // Closing the optional dialog lets the caller continue on the installed build.
                    onUpdateListener.onSkip()
                }
            })
    }

    fun startDownload() {
        // Queues the download for the accepted releaseId.
        downloadController?.enqueueDownload()
    }
}
