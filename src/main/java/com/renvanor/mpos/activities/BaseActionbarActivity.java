package com.renvanor.mpos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.ScreenTimeOut;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

/**
 * Base of every screen. It forwards user interaction to the lock timer, dims the screen after the
 * timeout stored under "default_screen_timeout", and receives the app-lock broadcast sent by
 * LockAppTimer and the failed silent re-login of AppLifecycleObserver, which leads to the login screen.
 */
public class BaseActionbarActivity extends AppCompatActivity {
    /**
     * Brightness used while the screen is dimmed (0 to 1).
     */
    private static final float DIM_SCREEN_BRIGHTNESS = 0.05f;
    /**
     * Set by the lock broadcast and cleared on unlock. Shared by all screens, so a lock that arrives
     * on a screen without the lock dialog is shown by the next screen that has it.
     */
    protected static boolean isAppLocked = false;
    private final Handler dimScreenHandler = new Handler();
    private final Runnable dimScreenRunnable = new Runnable() {
        @Override
        public void run() {
            setScreenBrightness(DIM_SCREEN_BRIGHTNESS);
        }
    };
    private final BroadcastReceiver appLockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isAppLocked = true;
            onAppLocked();
        }
    };
    private final BroadcastReceiver reLoginFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startLoginScreen();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(appLockReceiver, new IntentFilter(getString(R.string.broadcast_app_lock)));
        LocalBroadcastManager.getInstance(this).registerReceiver(reLoginFailedReceiver, new IntentFilter("LOGIN_BROADCAST"));
        bindDimMScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(appLockReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reLoginFailedReceiver);
        dimScreenHandler.removeCallbacks(dimScreenRunnable);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        WaiterPadApplication.getIntance().onUserInteraction();
        bindDimMScreen();
    }

    /**
     * Restores the normal brightness and starts the dim countdown again. NEVER (-1 s) leaves the
     * screen undimmed.
     */
    public void bindDimMScreen() {
        dimScreenHandler.removeCallbacks(dimScreenRunnable);
        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        int seconds = ScreenTimeOut.Companion.findById(
                Prefs.getKeyInt("default_screen_timeout", ScreenTimeOut.NEVER.getId())).getValue();
        if (seconds > 0) {
            dimScreenHandler.postDelayed(dimScreenRunnable, seconds * 1000L);
        }
    }

    private void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = brightness;
        getWindow().setAttributes(params);
    }

    /**
     * Called on the main thread when the lock broadcast arrives while this screen is in front.
     * Screens with the lock dialog override it.
     */
    protected void onAppLocked() {
    }

    /**
     * The task is cleared so that Back cannot return to a logged-out session. The status and
     * app-to-top alarms and the lock timer are stopped after this activity is finished.
     */
    protected void startLoginScreen() {
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        Global.activityStartAnimationRightToLeft(this);
        finish();
        Utils.stopGetCurrentStatusAlarm();
        Utils.stopMakeApplicationTopAlarm();
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }
}
