/*
 * Service that, when started, brings the app's last running activity back to the front if the app
 * is not currently on top. The activity Intent comes from the application object, and targets
 * listed in checkForPreventedClass are never relaunched this way.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.CheckoutActivity;
import com.renvanor.mpos.activities.EmployeeOrdersActivity;
import com.renvanor.mpos.utils.Utils;

public class TopOfApplicationService extends Service {
    final String TAG = getClass().getSimpleName();
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!Utils.isActivityOnTop()) {
            Intent activityIntent = WaiterPadApplication.getIntance().getCurrentRunningActivity();
            if (activityIntent != null) {
                if (!checkForPreventedClass(activityIntent)) {
                    // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
                    // SINGLE_TOP reuses the instance already at the top instead of stacking a
                    // copy.
                    activityIntent	.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(activityIntent);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Returns true when the Intent's target class name matches any of the three excluded names;
     * the Intent must have a component set.
     */
    private  boolean checkForPreventedClass(Intent intent) {
        String className = intent.getComponent().getClassName();
        if (className.equals(BluetoothAdapter.class.getName())) {
            return true;
        }  
        if (className.equals(CheckoutActivity.class.getName())) {
            return true;
        } 
        if (className.equals(EmployeeOrdersActivity.class.getName())) {
            return true;
        } 
        return false;
    }
}
