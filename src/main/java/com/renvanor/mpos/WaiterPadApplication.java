package com.renvanor.mpos;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanor.mpos.asynctasks.LockAppTimer;
import com.renvanor.mpos.controls.DefaultExceptionHandler;
import com.renvanor.mpos.entities.CipherManager;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.utils.AppLifecycleObserver;
import com.renvanor.mpos.utils.ObjectPreferences;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import net.idik.lib.cipher.so.CipherClient;

/**
 * The application: holds what the whole app shares (the service context sent with every
 * request, the Bluetooth printer socket, the activity on top, the app-lock timer) and sets up
 * at start what the rest relies on.
 */
public class WaiterPadApplication extends Application {

    private static final String COMPLEX_PREFERENCES = "mpos_object_preferences";

    /**
     * The open socket of the Bluetooth printer, or null when none is connected.
     */
    public static BluetoothSocket mbtSocket;

    private static WaiterPadApplication instance;
    private static ServiceContext serviceContext;
    private static FirebaseAnalytics sAnalytics;

    private ObjectPreferences complexPreferences;
    private Intent currentRunningActivityIntent;
    private LockAppTimer lockAppTimer;
    /**
     * Idle time in ms before the app locks; set from the configuration at login.
     */
    private long appLockTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // utils/AES derives its key from these two values.
        CipherManager.getInstance().setPackageName(CipherClient.packageName());
        CipherManager.getInstance().setCipherSalt(CipherClient.cipherSalt());

        // Built before it is registered, so it keeps the handler that was in place.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler());

        complexPreferences = new ObjectPreferences(this, COMPLEX_PREFERENCES, MODE_PRIVATE);
        sAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs the cashier in again when the app comes back to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
    }

    public static WaiterPadApplication getIntance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getStringFromId(int resourceId) {
        return getAppContext().getString(resourceId);
    }

    public static ServiceContext getServiceContext() {
        return serviceContext;
    }

    public static void setServiceContext(ServiceContext context) {
        serviceContext = context;
    }

    public static FirebaseAnalytics getsAnalytics() {
        return sAnalytics;
    }

    public ObjectPreferences getComplexPreference() {
        return complexPreferences;
    }

    public Intent getCurrentRunningActivity() {
        return currentRunningActivityIntent;
    }

    public void setCurrentRunningActivityIntent(Intent intent) {
        currentRunningActivityIntent = intent;
    }

    public void trackScreenView(String screenName, FragmentActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", activity != null ? activity.getClass().getSimpleName() : screenName);
        sAnalytics.logEvent("screen_view", bundle);
    }

    public synchronized void setAppLockTime(long appLockTime) {
        this.appLockTime = appLockTime;
        if (lockAppTimer != null) {
            lockAppTimer.setPeriod(appLockTime);
        }
    }

    /**
     * Starts counting idle time again; the app locks after the lock time without interaction.
     * Only when auto lock is switched on and a lock time is set.
     */
    public synchronized void startLockAppTimer(String calledFrom) {
        stopLockAppTimer();
        if (Prefs.getKeyBoolean(Prefs.SETTING_AUTO_LOCK) && appLockTime > 0) {
            Utils.logd("Lock timer started by " + calledFrom);
            lockAppTimer = new LockAppTimer(appLockTime);
            lockAppTimer.start();
        }
    }

    public synchronized void stopLockAppTimer() {
        if (lockAppTimer != null) {
            lockAppTimer.stopIt();
            lockAppTimer = null;
        }
    }

    /**
     * Each touch resets the idle time of the lock timer.
     */
    public synchronized void onUserInteraction() {
        if (lockAppTimer != null) {
            lockAppTimer.touch();
        }
    }
}
