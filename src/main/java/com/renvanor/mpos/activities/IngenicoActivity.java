/*
 * Connects checkout to an external pay application through URL links. When started with an amount
 * extra, it opens the pay application for that amount. The pay application's success link,
 * arriving either as the launching intent or through onNewIntent, sets a result on this screen and
 * finishes it. A non-OK result from the pay application posts a cancel that runs only if no
 * success link has finished the screen first.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.RippleView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

public class IngenicoActivity extends Activity {
    RippleView rplBasket;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        intent.getAction();

        Uri data = intent.getData();
        if(intent.getExtras() != null){
            // Only an intent carrying the amount extra starts a payment; an intent that is just
            // the callback link skips this.
            if(intent.getExtras().containsKey(Global.TO_BE_PAID_AMOUNT)) {

                openPayApplication(intent.getExtras().getDouble(Global.TO_BE_PAID_AMOUNT));
            }
        }
        // Callback from the pay application after a successful payment
        if(data != null && data.toString().contains("sag_mpos_callback/success")) {

            setResult(1019, intent);
            finish();
        }

    }

    /** The pay application's success link reaches the instance that checkout started (singleTask). */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null && intent.getData().toString().contains("sag_mpos_callback/success")) {
            setResult(Global.PAY_WITH_INGENICO_SUCCESS, intent);
            finish();
        }
    }

    public void openPayApplication(double totalAmount) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(
                Uri.parse("roampay://x-callback-url/pay?x-success=mpos://sag_mpos_callback/success&rp-amount=" + totalAmount));
        // Checking for a handler first avoids a crash when no app can open the link; the user gets
        // a toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Request code 1018 is the one onActivityResult matches.
            startActivityForResult(intent, 1018);
        } else {
            Utils.showToast(getString(R.string.error_mypayapp_not_installed));
        }
    }

    /**
     * Static variant for any activity: it sends a fixed 0.01 amount with preset intent flags, and
     * the result goes to that activity's own onActivityResult under code 1018.
     */
    public static void  openPayApplication(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("roampay://x-callback-url/pay?x-success=mPOS://sag_mpos_callback/success&rp-amount=0.01"));
        intent.setFlags(539131904);

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1018);
        } else {
            Toast.makeText(activity, "Unable to find RPX", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1018) {
            // Handle the roampay pay response.
            if (RESULT_OK == resultCode) {
                // On an OK result the returned link is only shown and logged, and this branch does
                // not finish the screen.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();

                    Toast.makeText(this, "Status:" + uri.toString(), Toast.LENGTH_LONG).show();
                    Utils.logd("Status : " + uri.toString());
                }
            } else {
                // A success link (onNewIntent) can follow this result in the same dispatch, so
                // the screen is cancelled only if none came.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!isFinishing()) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }
    }

}
