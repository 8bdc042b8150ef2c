/*
 * Logs the stored cashier in again when the observed lifecycle owner resumes after having been
 * away. onCreate builds the handler that receives the login result and marks that the next resume
 * follows creation. onResume skips that first resume. On later resumes, if a cashier and PIN are
 * saved in Prefs, it runs LoginCashierAsync with that handler. The handler may answer with a local
 * "LOGIN_BROADCAST".
 */
package com.renvanor.mpos.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.managers.UserManager;

public class AppLifecycleObserver implements DefaultLifecycleObserver {
    private static final String TAG = "AppLifecycleObserver";
    /**
     * True only between onCreate and the first onResume, so a fresh start does not trigger a
     * login.
     */
    private Boolean onCreateCalled = false;

    private Context mContext;

    private Handler loginHandler;

    public AppLifecycleObserver(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        Log.d(TAG, "onCreate: ");
        onCreateCalled = true;
        // Created without a Looper argument, so it binds to the thread calling onCreate, which for
        // lifecycle callbacks is the main thread; login results are handled there.
        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what codes 1 and 2 are handled; any other code is ignored.
                switch (msg.what) {
                    case 1:
                        Log.d(TAG, "handleMessage: LOGIN_SUCCESSFULL");
                        try {
                            if(msg.obj != null){
                                LoginCashierResponse response = (LoginCashierResponse)msg.obj;
                                // The broadcast goes out only when isResult() is false; a null obj
                                // or a true result sends nothing.
                                if(!response.isResult()){
                                    Utils.logd("AppLifecycleObserver Login Successful");
                                    Intent intentLogin = new Intent("LOGIN_BROADCAST");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentLogin);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        Log.d(TAG, "handleMessage: LOGIN_FAIL");
                        // On code 2 the broadcast is sent without looking at the message object.
                        Intent intent = new Intent("LOGIN_BROADCAST");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        break;
                }
            }
        };
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Log.d(TAG, "onResume: ");
        if(!onCreateCalled) {
            // The cashier and the PIN must both be non-null and non-empty, otherwise no login is
            // attempted.
            if(Prefs.getKey("selected_cashier") != null && !Prefs.getKey("selected_cashier").isEmpty() &&
                    Prefs.getKey("selected_cashier_pin") != null && !Prefs.getKey("selected_cashier_pin").isEmpty()){
                LoginCashierRequest loginCashierRequest =
                        UserManager.getInstance().buildLoginCashierFromStoredData(Prefs.getKey("selected_cashier_pin"));

                LoginCashierAsync loginCashierAsync = new LoginCashierAsync(mContext,loginHandler,true,false);
                // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead
                // of waiting in the default serial queue.
                loginCashierAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,loginCashierRequest);
            }
        }
        else
            onCreateCalled = false;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        Log.d(TAG, "onStop: ");
    }

}
