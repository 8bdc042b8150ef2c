/*
 * Posts a report payload to the print service URL given at construction, parses the reply as a
 * PRINT_REPORT response, and tells the handler the outcome: 52 when result is true, 53 otherwise.
 * A progress dialog covers the call.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.PrintReportResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class PrintReportAsynckTask extends AsyncTask<Object, String, PrintReportResponse> {

    private String mPrintServiceUrl;
    private Handler mHandler;
    private Context mContext;
    CustomProgress progressDialog;

    public PrintReportAsynckTask(Context context, Handler handler, String printServiceUrl) {
        mContext = context;
        mHandler = handler;
        mPrintServiceUrl = printServiceUrl;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
        super.onPreExecute();
    }

    @Override
    protected PrintReportResponse doInBackground(Object... params) {

        // Only params[0] is sent, so execute must get at least one argument.
        String responeJson=NetworkManager.getInstance().performPostRequest(mPrintServiceUrl,params[0]);
        PrintReportResponse printReportResponse = (PrintReportResponse) ParseManager.parse(RequestType.PRINT_REPORT,responeJson);

        // Both branches return the same value; a null parse result becomes 53 in onPostExecute.
        if(printReportResponse!=null){
            return printReportResponse;
        }else{
            return null;
        }
    }

    @Override
    protected void onPostExecute(PrintReportResponse printReportResponse) {
        super.onPostExecute(printReportResponse);
        // progressDialog is set in onPreExecute, which runs before this.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Message message = Message.obtain();
        if (printReportResponse != null) {
            if (printReportResponse.isResult()) {
                message.what = 52;
                mHandler.sendMessage(message);
            } else {
                // The error code is attached only when a response exists; a null response sends 53
                // with no object.
                message.what = 53;
                message.obj = printReportResponse.getErrorCode();
                mHandler.sendMessage(message);
            }
        }
        else {
            message.what = 53;
            // mHandler is not null-checked here, so the task needs a handler.
            mHandler.sendMessage(message);
        }
    }
}
