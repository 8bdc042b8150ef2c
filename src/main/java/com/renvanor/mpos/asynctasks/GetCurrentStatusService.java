/*
 * Polls the server for table data on the main-thread Handler every DELAY_TIME milliseconds.
 * onStartCommand reads the interval and a mode flag from Prefs. It then starts one of two loops
 * that repost themselves: one sends a request for sales without tables, the other a sales-zone
 * overview request. Each tick may launch a fresh task on the thread pool and then posts the next
 * tick. onDestroy removes all pending ticks.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewRequest;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.Prefs;

public class GetCurrentStatusService extends Service {
    private Runnable mRunnable;
    private GetTableOverviewAsync getTableOverviewAsync;
    private TableSalesWithoutTableAsync mTableSalesWithoutTableAsync;
    private int DELAY_TIME = 3000;
    private Handler mHandler = new Handler();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An interval of 0 read from Prefs falls back to 3000 ms.
        DELAY_TIME = Prefs.getKeyInt("auto_sync_time");
        if(DELAY_TIME == 0) {
            DELAY_TIME = 3000;
        }

        if(Prefs.getKeyBoolean("without_table_preference")) {
            checkForUpdateWithoutTable();
        } else {
            checkForUpdate();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void checkForUpdateWithoutTable() {
        TableSalesWithoutTableReq req = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        // The flags are read on every tick. A new task starts only when none exists yet, or when
        // the previous one is not running and none of the send, checkout or delete-all flags is
        // set.
        boolean blockingAsyncRunning = SendOrderAsync.isSendOrderRunning || AllInOneCheckoutBasketAsync.isCheckoutRunning || DeleteAllSentOrderAsync.isSendOrderRunning;
        if (mTableSalesWithoutTableAsync == null
                || (mTableSalesWithoutTableAsync.getStatus() != AsyncTask.Status.RUNNING && !(blockingAsyncRunning))) {
            mTableSalesWithoutTableAsync = new TableSalesWithoutTableAsync(null, null);
            mTableSalesWithoutTableAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, req);
        }
        // A new Runnable is made on each tick and kept in mRunnable, so removeCallbacks targets
        // the latest one posted.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                checkForUpdateWithoutTable();
            }
        };
        mHandler.postDelayed(mRunnable, DELAY_TIME);
    }

    private void checkForUpdate() {
        try {

            // Without a service context no request is made, but the next tick is still posted.
            if (WaiterPadApplication.getServiceContext() != null) {
                GetSalesZoneOverviewRequest req = OrderManager.getInstance().buildGetSalesZoneOverviewRequest();
                boolean blockingAsyncRunning = SendOrderAsync.isSendOrderRunning || AllInOneCheckoutBasketAsync.isCheckoutRunning || DeleteAllSentOrderAsync.isSendOrderRunning;
                if (getTableOverviewAsync == null
                        || (getTableOverviewAsync.getStatus() != AsyncTask.Status.RUNNING && !(blockingAsyncRunning))) {
                    getTableOverviewAsync = new GetTableOverviewAsync(null);
                    getTableOverviewAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, req);
                }
            }
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    checkForUpdate();
                }
            };
            mHandler.postDelayed(mRunnable, DELAY_TIME);
        } catch (NullPointerException e) {
            e.printStackTrace();
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending tick on this Handler, which stops whichever loop is
        // running.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
