/*
 * Moves a table on the server and, if the move succeeds, refreshes local table and order state.
 * payload[0] is the move request, payload[1] an optional sales-zone overview request and
 * payload[2] the sales-zone status request. After a successful overview it clears the moved
 * table's order, drops virtual or split tables and updates statuses. It reloads the table
 * structure when the table is gone or a derived table became available, then refreshes the
 * sales-zone status. The move response goes to the UI handler as a Message.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.CommonResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Utils;

public class MoveTableAsync extends AsyncTask<Object, String, Object> {
    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;
    /**
     * Id of the table being moved from; it is used to clear its order and look it up before and
     * after the refresh.
     */
    private String selectedTableId;

    public MoveTableAsync(Context ctx, String selectedTableId, Handler handler) {
        this.mainUIHandler = handler;
        this.context = ctx;
        this.selectedTableId = selectedTableId;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context,
                LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected Object doInBackground(Object... payload) {
        // Looked up before any refresh, so the type and main table id checked below still describe
        // the table even after it is removed locally.
        SectionTable baseTable = SectionManager.getInstance().getTable(selectedTableId);

        String moveTableResponseBody = NetworkManager.getInstance().performPostRequest(RequestType.MOVE_TABLE, payload[0]);

        CommonResponse response = (CommonResponse) CommonResponse.parse(moveTableResponseBody);
        // Only a parsed, successful move triggers the follow-up requests; otherwise the response
        // is returned as is.
        if (response != null && response.isResult()) {
            // The overview step is optional; a missing or null payload[1] skips straight to the
            // status refresh.
            if ((payload.length > 1 && payload[1] != null)) {
                String responseBody = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_OVERVIEW, payload[1]);
                GetSalesZoneOverviewResponse salesZoneOverview = (GetSalesZoneOverviewResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_OVERVIEW, responseBody);

                if (salesZoneOverview != null) {
                    OrderManager.getInstance().clearOrder(selectedTableId);

                    // Virtual and split tables are removed locally before statuses are applied.
                    if (baseTable.getTableType() == TableType.VIRTUAL || baseTable.getTableType() == TableType.SPLIT) {
                        SectionManager.getInstance().removeTable(selectedTableId);
                    }

                    SectionManager.getInstance().updateTableStatus(salesZoneOverview, false);
                }

                // Looked up again after the update; null means the table no longer exists locally.
                SectionTable table = SectionManager.getInstance().getTable(selectedTableId);

                // Reload the table structure when the moved table disappeared or was a derived table that is now free
                if (table == null || (table != null && table.getTableStatus() == TableStatus.AVAILABLE
                        && ((baseTable.getMainTableId() != null && baseTable.getMainTableId().length() > 0)
                        || baseTable.getTableType() == TableType.VIRTUAL || baseTable.getTableType() == TableType.SPLIT))) {

                    GetSalesZoneTablesRequest salesZoneTablesRequest = OrderManager.getInstance().buildGetSalesZoneTablesRequest();
                    String salesZoneTablesResponseBody = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_TABLES, salesZoneTablesRequest);
                    GetSalesZoneTablesResponse salesZoneTablesResponse = (GetSalesZoneTablesResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_TABLES, salesZoneTablesResponseBody);

                    SectionManager.getInstance().updateTableStructureAfterCheckout(salesZoneTablesResponse);
                }
            }

            // payload[2] is needed whenever the move succeeds, even when no overview request was
            // given.
            String responseBody = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_STATUS, payload[2]);
            GetSalesZoneStatusResponse salesZoneStatus = (GetSalesZoneStatusResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_STATUS, responseBody);

            OrderManager.getInstance().setCurrentStatus(salesZoneStatus, false);
        }

        // A parsed move response is returned even when its result is false; only a null response
        // counts as failure in onPostExecute.
        return response;
    }

    protected void onProgressUpdate(String... progress) {
        progressDialog.setMessage((String) progress[0]);
        super.onProgressUpdate(progress);
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Restarts the lock timer that onPreExecute stopped, before the handler is notified.
        WaiterPadApplication.getIntance().startLockAppTimer("MoveTableAsync");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        if (result == null) {
            Utils.logd("Response null");
            // what is 41 for no parsed response, 40 otherwise with the response in obj.
            msg.what = 41;
        } else {
            msg.what = 40;
            msg.obj = result;
        }

        if (mainUIHandler != null)
            mainUIHandler.sendMessage(msg);
    }
}
