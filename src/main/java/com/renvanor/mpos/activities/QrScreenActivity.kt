/*
 * Shows the link stored under "QR_URL" as a QR code and opens a dialog offering to email that link
 * to the customer. onCreate reads the link into qrUrl, draws the bitmap and shows the dialog. The
 * dialog's confirm handler later reads qrUrl again for the email body. Sending goes only to the
 * address stored as "customer_email" and does nothing when that value is empty.
 */
package com.renvanor.mpos.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.renvanor.mpos.R
import com.renvanor.mpos.controls.SendEmailDialog
import com.renvanor.mpos.utils.Prefs

class QrScreenActivity : AppCompatActivity() {
    /**
     * Written once in onCreate and captured by the dialog listener, so the emailed link is the
     * same text that was encoded.
     */
    var qrUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_screen)
        val closebtn = findViewById<ImageView>(R.id.iv_close_qr)
        val qrImage = findViewById<ImageView>(R.id.qrImage)
        qrUrl = Prefs.getKey("QR_URL")
        val writer = QRCodeWriter()
        val bitMatrix: BitMatrix
        // 512x512 is the requested size; the loops below read width and height back from the
        // matrix instead of relying on those numbers.
        bitMatrix = writer.encode(qrUrl, BarcodeFormat.QR_CODE, 512, 512)
        val width = bitMatrix.width
        val height = bitMatrix.height
        // Each matrix cell becomes one bitmap pixel: set bits are black and clear bits are white,
        // so an RGB_565 bitmap holds both colours exactly.
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        qrImage?.setImageBitmap(bmp)
        closebtn?.setOnClickListener {
            onBackPressed()
        }

        // The dialog is shown as soon as the QR is drawn; only its confirm callback is handled
        // here.
        val dialog = SendEmailDialog(this, object : SendEmailDialog.SendEmailDialogListener {
            override fun onConfirmButtonClicked() {
                val email = Prefs.getKey("customer_email", "")
                if (email.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:") // only email apps should handle this
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        putExtra(Intent.EXTRA_SUBJECT, "Digital Receipt")
                        putExtra(Intent.EXTRA_TEXT, "Tap on link a get the your digital receipt \n \n $qrUrl")
                    }
                    // Without a matching app, startActivity would throw ActivityNotFoundException,
                    // so that case shows a toast instead.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(Intent.createChooser(intent, "Send email..."))
                    } else {
                        Toast.makeText(this@QrScreenActivity, "Required app is not installed", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        })
        dialog.show()
    }
}
