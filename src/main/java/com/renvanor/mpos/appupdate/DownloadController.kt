/*
 * Downloads a release APK and hands it to the system package installer. enqueueDownload asks the
 * release service for the release named by releaseId and passes its download URL to getApk. getApk
 * registers a completion receiver through showInstallOption and then queues the file with
 * DownloadManager. When the matching completion broadcast arrives, isDownloadSuccessful checks the
 * status, and on success an install intent is started. fetchAppCenterBuildDetails makes the same
 * request but only hands the response to a listener. downloadId and receiver are shared across
 * these steps and tie each broadcast to the latest download.
 */
package com.renvanor.mpos.appupdate

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.renvanor.mpos.R
import com.renvanor.mpos.appupdate.UpdateConstants.INSTALL_PAGE
import com.renvanor.mpos.appupdate.UpdateConstants.ORGANIZATION
import com.renvanor.mpos.interfaces.AppCenterBuildDetailsListener
import java.io.File
import net.idik.lib.cipher.so.CipherClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "DownloadController"

class DownloadController(val activityInstance : Context, private val releaseId: String) {

    /**
     * Id returned by the latest enqueue. It stays -1 until then, so completion broadcasts for any
     * other download are ignored.
     */
    private var downloadId = -1L
    /**
     * The completion receiver that is currently registered, kept so a later download can
     * unregister it first; null when none is registered.
     */
    private var receiver: BroadcastReceiver? = null

    companion object {
        private const val MIME_TYPE = "application/vnd.android.package-archive"
        private const val APP_INSTALL_PATH = "application/vnd.android.package-archive"
        private const val FILE_BASE_PATH = "file://"
        private const val FILE_NAME = "mPOS.apk"
    }

    fun getApk(url : String) {

        // The app-specific external Downloads directory, with a trailing slash so the file name
        // can be appended.
        val destination: String =
            activityInstance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/"
        val fileName = destination + FILE_NAME
        var uri = Uri.parse("$FILE_BASE_PATH$fileName")
        val file = File(fileName)
        // Removes a copy left by an earlier run, so the new download and the installer both use
        // the same fixed path.
        if (file.exists()) file.delete()

        val downloadManager = activityInstance.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(url)
        val request = DownloadManager.Request(downloadUri)

        request.setMimeType(MIME_TYPE)
        request.setTitle(activityInstance.getString(R.string.title_file_download))
        request.setDescription(activityInstance.getString(R.string.downloading))
        request.setDestinationUri(uri)

        // The receiver is registered before enqueue so a fast completion is not missed. The
        // receiver reads downloadId only when a broadcast arrives, and by then the id below has
        // been stored.
        showInstallOption(destination + FILE_NAME,uri)
        downloadId = downloadManager.enqueue(request)
        Toast.makeText(activityInstance, activityInstance.getString(R.string.downloading), Toast.LENGTH_LONG).show()
    }

    /**
     * Requests the release details for releaseId and starts the APK download only when the body
     * carries a download URL. A null body, a missing URL, an HTTP error or a network failure is
     * only logged.
     */
    fun enqueueDownload() {
        val appCenterService = ServiceGenerator.createService(TaskService::class.java)
        val call = appCenterService.getApk(CipherClient.userKey(), ORGANIZATION, "mPOS", releaseId, INSTALL_PAGE)

        call.enqueue(object : Callback<AppCenterResponse> {

            override fun onResponse(call: Call<AppCenterResponse>, response: Response<AppCenterResponse>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    if(result?.downloadUrl !=null){
                        getApk(result.downloadUrl!!)
                    }
                    Log.d(TAG, "$result")
                } else {
                    Log.d(TAG, "Request Error :: ${response.errorBody()}")
                }
            }

            override fun onFailure(call: Call<AppCenterResponse>, t: Throwable) {
                Log.d(TAG,"Network Error :: ${t.localizedMessage}")
            }
        })
    }

    /**
     * Sends the same release request as enqueueDownload but passes the whole response body to the
     * listener. The listener is not called on an HTTP error, a null body or a network failure.
     */
    fun fetchAppCenterBuildDetails(appCenterBuildDetailsListener: AppCenterBuildDetailsListener) {
        val appCenterService = ServiceGenerator.createService(TaskService::class.java)
        val call = appCenterService.getApk(CipherClient.userKey(), ORGANIZATION, "mPOS", releaseId, INSTALL_PAGE)

        call.enqueue(object : Callback<AppCenterResponse> {

            override fun onResponse(call: Call<AppCenterResponse>, response: Response<AppCenterResponse>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    if(result!=null){
                        appCenterBuildDetailsListener.onAppCenterBuildFound(result)
                    }
                    Log.d(TAG, "$result")
                } else {
                    Log.d(TAG, "Request Error :: ${response.errorBody()}")
                }
            }

            override fun onFailure(call: Call<AppCenterResponse>, t: Throwable) {
                Log.d(TAG,"Network Error :: ${t.localizedMessage}")
            }
        })
    }

    // Opens the installer for the downloaded APK once the download has completed
    private fun showInstallOption(destination: String, uri: Uri) {

        // Drops any receiver left from an earlier call, so each controller has only one completion
        // receiver active.
        receiver?.let { activityInstance.unregisterReceiver(it) }
        receiver = null
        activityInstance.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // DownloadManager broadcasts completion for every download. Only the one whose id
                // matches the latest enqueue is handled here.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
                // A failed or missing download unregisters the receiver without starting the
                // installer.
                if (!isDownloadSuccessful(context)) {
                    context.unregisterReceiver(this)
                    receiver = null
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val uriIns = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", File(destination))
                    Log.d(TAG, "onReceive: $destination")
                    val install = Intent(Intent.ACTION_VIEW)
                    // Lets the installer read the content URI.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    install.data = uriIns
                    activityInstance.startActivity(install)
                    context.unregisterReceiver(this)
                    receiver = null
                } else {
                    val install = Intent(Intent.ACTION_VIEW)
                    install.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    install.setDataAndType(uri, APP_INSTALL_PATH)
                    activityInstance.startActivity(install)
                    context.unregisterReceiver(this)
                    receiver = null
                }
            }
        }.also { receiver = it }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Looks up the current downloadId. A null cursor, no row or a missing status column all count
     * as failure, and only STATUS_SUCCESSFUL returns true. The cursor is closed by use on every
     * path.
     */
    private fun isDownloadSuccessful(context: Context): Boolean {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = dm.query(DownloadManager.Query().setFilterById(downloadId)) ?: return false
        cursor.use {
            if (!it.moveToFirst()) return false
            val idx = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
            return idx >= 0 && it.getInt(idx) == DownloadManager.STATUS_SUCCESSFUL
        }
    }
}
