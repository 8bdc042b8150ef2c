/*
 * Opens the camera, scans preview frames with zbar for a QR code and returns the first decoded
 * text to the caller. engageCamera posts setup to the main thread: it opens the camera, configures
 * the scanner, adds a CameraPreview to the frame and starts preview with previewCb. previewCb
 * scans each frame and, on a hit, tears the camera down and finishes with RESULT_OK and the text
 * under "QR_DATA". onPause releases the camera, onResume re-engages only after such a release, and
 * a 1 s auto-focus loop runs alongside the preview.
 */
package com.renvanor.mpos.activities

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import com.renvanor.mpos.R
import com.renvanor.mpos.WaiterPadApplication
import com.renvanor.mpos.controls.CameraPreview
import com.renvanor.mpos.managers.LanguageManager
import com.renvanor.mpos.utils.Utils
import net.sourceforge.zbar.Config
import net.sourceforge.zbar.Image
import net.sourceforge.zbar.ImageScanner
import net.sourceforge.zbar.Symbol
import net.sourceforge.zbar.SymbolSet

class QRCodeScannerActivity : BaseActionbarActivity() {
    private var mCamera: Camera? = null
    /**
     * True only between a successful startPreview and the next release or scan hit; doAutoFocus
     * checks it to end the focus loop.
     */
    private var previewing = false
    private var isCameraEngaged = false
    private lateinit var autoFocusHandler: Handler
    private lateinit var imgScanner: ImageScanner
    private lateinit var cameraPreview:CameraPreview

    private var strUrl = ""
    private var strPassword = ""
    private var strShopId = ""
    /**
     * Lets onResume skip reopening the camera on first start, since onCreate has already engaged
     * it.
     */
    private var releasedOnPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scanner)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        if (releasedOnPause) {
            releasedOnPause = false
            engageCamera()
        }
    }

    override fun onPause() {
        releaseCamera()
        releasedOnPause = true
        super.onPause()
    }

    private fun initViews() {
        if(!previewing) {
            engageCamera()
        }
    }


    private val previewCb = Camera.PreviewCallback { data, camera ->
        if(null == camera) {
            return@PreviewCallback
        }
        val parameters: Camera.Parameters
        // If reading the parameters fails, this frame is not scanned: the camera is released and
        // setup is retried 200 ms later.
        parameters = try {
            camera.parameters
        } catch (exception: Exception) {
            releaseCamera()
            val handler = Handler()
            handler.postDelayed({
                engageCamera()
            }, 200)
            return@PreviewCallback
        }
        val size = parameters.previewSize

        // Wraps the raw preview bytes at the preview size so zbar can scan them.
        val barcode = Image(size.width, size.height, "Y800")
        barcode.setData(data)
        val result = imgScanner.scanImage(barcode)
        // scanImage returns the number of symbols found; any non-zero count ends scanning and
        // closes the activity.
        if (result != 0) {
            previewing = false
            if (mCamera != null) {
                mCamera?.setPreviewCallback(null)
                mCamera?.stopPreview()
                releaseCamera()
            }

            var id = ""
            val syms: SymbolSet = imgScanner.results
            // Only the first symbol is returned; id stays empty if the result set has no symbols.
            for (sym in syms) {
                id = sym.data
                break
            }

            // Return scan data
            val resultData = Intent()
            resultData.putExtra("QR_DATA", id)
            setResult(RESULT_OK, resultData)
            finish()
        }
    }

    /**
     * With autoFocusCB this forms a loop: each finished focus schedules another attempt 1000 ms
     * later, until preview stops or the camera is released.
     */
    private val doAutoFocus = Runnable {
        if (!previewing) return@Runnable
        if (mCamera == null) return@Runnable
        try {
            mCamera?.autoFocus(autoFocusCB)
        } catch (e: Exception) {
            Utils.logd(e.stackTrace.toString())
        }
    }

    private val autoFocusCB: Camera.AutoFocusCallback =
        Camera.AutoFocusCallback { success, camera -> autoFocusHandler.postDelayed(doAutoFocus, 1000) }


    private fun engageCamera() {
        // Setup is posted to this thread's message queue rather than run inline, both on first
        // start and when previewCb retries after an error.
        val handler = Handler()
        handler.post(object : Runnable {
            override fun run() {
                setCameraEngaged(true)
                autoFocusHandler = Handler()
                mCamera = getCameraInstance()

                // When the camera cannot be opened, a toast is shown and previewing stays false,
                // so the focus loop never starts.
                if(mCamera == null){
                    Utils.showToast(LanguageManager.getInstance().cameraNotStarted)
                    return
                }

                // Instance barcode scanner
                imgScanner = ImageScanner()
                // Sets scan density 3 on both axes for symbol 0 and explicitly enables QR codes.
                imgScanner.setConfig(0, Config.X_DENSITY, 3)
                imgScanner.setConfig(0, Config.Y_DENSITY, 3)
                imgScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1)


                cameraPreview = CameraPreview(WaiterPadApplication.getAppContext(), mCamera, previewCb, autoFocusCB)
                findViewById<FrameLayout>(R.id.frameCameraPreview).addView(cameraPreview)
                mCamera?.setPreviewCallback(previewCb)
                mCamera?.startPreview()
                previewing = true
                handler.removeCallbacks(this)
            }
        })
    }

    private fun setCameraEngaged(cameraEngaged: Boolean) {
        isCameraEngaged = cameraEngaged
    }


    private fun getCameraInstance(): Camera? {
        return try {
            Camera.open()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Can run more than once: the camera steps are skipped when mCamera is null, but the engaged
     * flag is always cleared and the preview view is always removed from the frame.
     */
    private fun releaseCamera() {
        if (mCamera != null) {
            previewing = false
            mCamera?.setPreviewCallback(null)
            mCamera?.release()
            mCamera = null
        }
        setCameraEngaged(false)

        findViewById<FrameLayout>(R.id.frameCameraPreview).removeAllViews()
    }

}
