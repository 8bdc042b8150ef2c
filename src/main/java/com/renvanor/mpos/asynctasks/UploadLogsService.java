/*
 * Service that, on each start, reads the log file and, if a stream is available, hands it to
 * SendLogAsyncTask. THREAD_POOL_EXECUTOR lets the upload run in parallel rather than queueing
 * behind other tasks on the default serial executor.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.utils.Utils;

import java.io.InputStream;

public class UploadLogsService extends Service {
    final String TAG = getClass().getSimpleName();
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        InputStream stream = Utils.readFromLogFile();
        if (stream != null) {
            new SendLogAsyncTask(WaiterPadApplication.getAppContext(), stream, null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
