/*
 * Shows the newest release and lets the user download it. On creation it reads the device's WSDL
 * version and queries the Firestore collection "mpos-private", newest release_id first. Only the
 * first document sets two flags: whether its version code differs from the installed one, and
 * whether one of its wsdl_versions matches the device. A DownloadController built with that
 * release id then fetches the App Center build details. Its listener fills the version and
 * release-note texts and uses the flags to choose the screen state, and pressing the update button
 * passes apkUrl to the same controller.
 */
package com.renvanor.mpos.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.renvanor.mpos.R
import com.renvanor.mpos.appupdate.AppCenterResponse
import com.renvanor.mpos.appupdate.DownloadController
import com.renvanor.mpos.controls.CustomProgress
import com.renvanor.mpos.controls.RippleImageView
import com.renvanor.mpos.interfaces.AppCenterBuildDetailsListener
import com.renvanor.mpos.managers.LanguageManager
import com.renvanor.mpos.managers.VersionManager
import com.renvanor.mpos.utils.CustomButton
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Global
import com.renvanor.mpos.utils.Utils

class AppUpdateActivity : BaseNfcActionbarActivity() {

    /**
     * Created only inside the Firestore callback, once the newest release id is known; the update
     * button's click handler uses this same instance.
     */
    private lateinit var downloadController: DownloadController
    private var customProgress: CustomProgress? = null
    /**
     * Both flags are set in the Firestore callback before the App Center fetch starts, so the
     * listener reads their final values; they only ever change from false to true.
     */
    var isUpdateAvailable = false
    var isUpdateCompatible = false
    /**
     * Filled from the App Center response's download URL and empty until that response arrives.
     */
    var apkUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)
        initializeViews()
    }

    private fun initializeViews() {
        findViewById<RippleImageView>(R.id.imgClose).setOnClickListener {
            // Finishes the activity 150 ms after the tap, then calls
            // Global.activityFinishAnimationLeftToRight for the exit transition.
            findViewById<RippleImageView>(R.id.imgClose).postDelayed({
                finish()
                Global.activityFinishAnimationLeftToRight(this)
            }, 150L)
        }

        findViewById<CustomButton>(R.id.btnUpdate).setOnClickListener {
            downloadController.getApk(apkUrl)
        }

        // This device's WSDL version is the value that each release's wsdl_versions list is
        // matched against.
        val deviceInfo = Utils.getDeviceInfo()
        val wsdlVersion = deviceInfo.wsdlVersion
        getLatestVersion(wsdlVersion)

    }

    private fun getLatestVersion(wsdlVersion: String) {
        // Called after DownloadController has fetched the App Center details; it only reads
        // isUpdateAvailable and isUpdateCompatible, so the Firestore callback must set them before
        // it starts the fetch.
        val appCenterBuildDetailsListener = object : AppCenterBuildDetailsListener {
            override fun onAppCenterBuildFound(appCenterResponse: AppCenterResponse) {
                apkUrl = appCenterResponse.downloadUrl.toString()
                Log.e(
                    "TAG",
                    "onAppCenterBuildFound: " + appCenterResponse.downloadUrl
                )
                // Only the last two characters of the build number are shown, e.g. shortVersion
                // "2.4" and version 1057 render as "<version label> 2.4 (<build label> 57)".
                findViewById<CustomTextView>(R.id.tvAppVersion).text =
                    LanguageManager.getInstance().version + ' ' + appCenterResponse.shortVersion + " (${LanguageManager.getInstance().build} " + "${appCenterResponse.version}".takeLast(
                        2
                    ) + ")"
                findViewById<CustomTextView>(R.id.tvReleaseNote).text = appCenterResponse.releaseNotes
                // Three outcomes: with no update, the up-to-date message appears; with an update
                // whose wsdl_versions don't match, a disabled, greyed button and the
                // incompatibility message appear; with a matching update, the enabled button
                // appears.
                if (!isUpdateAvailable) {
                    findViewById<CustomTextView>(R.id.tvAppUpdatedMessage).visibility = View.VISIBLE
                } else {
                    if (!isUpdateCompatible) {
                        findViewById<CustomButton>(R.id.btnUpdate).isEnabled = false
                        findViewById<CustomButton>(R.id.btnUpdate).background =
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.rounded_button_disabled,
                                null
                            )
                        findViewById<CustomButton>(R.id.btnUpdate).visibility = View.VISIBLE
                        findViewById<CustomTextView>(R.id.tvInCompatibleMessage).visibility = View.VISIBLE
                    } else {
                        findViewById<CustomButton>(R.id.btnUpdate).visibility = View.VISIBLE
                    }
                }
            }
        }
        val db = FirebaseFirestore.getInstance()
        // Results are sorted by release_id in descending order and the loop breaks after its first
        // pass, so only the newest release is considered; an empty collection means the listener
        // is never called.
        db.collection("mpos-private")
            .orderBy("release_id", Query.Direction.DESCENDING)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    for (document in task.result) {
                        // The stored code is compared as a string with the installed long version
                        // code, e.g. a stored 57 against an installed 57 means no update.
                        val versionCode = document.data["version_code"]?.toString()
                        val wsdlVersions =
                            document.data["wsdl_versions"] as ArrayList<String>
                        val releaseId = document.data["release_id"] as Long

                        // Any non-null version code other than the installed one counts as an
                        // available update.
                        if (versionCode != null && versionCode != PackageInfoCompat.getLongVersionCode(
                                packageManager.getPackageInfo(packageName, 0)
                            ).toString()
                        ) {
                            isUpdateAvailable = true
                            //check if wsdl version is compatible. If it is, show button
                            for (currentWsdlVersion in wsdlVersions) {
                                // Both sides go through VersionManager.toThreeDigitsVersion before
                                // the comparison; one matching entry is enough to mark the update
                                // compatible.
                                if (VersionManager.toThreeDigitsVersion(currentWsdlVersion) == VersionManager.toThreeDigitsVersion(
                                        wsdlVersion
                                    )
                                ) {
                                    isUpdateCompatible = true
                                }
                            }
                        }


                        downloadController = DownloadController(this, releaseId.toString())
                        //Fetching app details from AppCenter(Fetches download url, version code, etc)
                        downloadController.fetchAppCenterBuildDetails(appCenterBuildDetailsListener)
                        break
                    }
                } else {
                    // On query failure the toast shows the exception's message, or the generic
                    // something-went-wrong text if there is none.
                    Log.e("TAG", "getLatestVersion: ", task.exception)
                    Toast.makeText(this, task.exception?.localizedMessage ?: LanguageManager.getInstance().somethingWentWrong, Toast.LENGTH_LONG).show()
                }
            }
    }
}
