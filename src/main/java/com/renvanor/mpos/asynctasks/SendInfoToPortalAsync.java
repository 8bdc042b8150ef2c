/*
 * Serializes device info to XML and posts it to the portal in the background, choosing the debug
 * or release method by the R.bool.DEBUG resource. The response is only logged; the handler gets an
 * empty message (what 0, no obj) whatever happened. The no-argument constructor leaves context and
 * handler null, so no dialog appears and no message is sent.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class SendInfoToPortalAsync extends AsyncTask<Object, String, Object> {

	Handler mainUIHandler;
	Context context;
    CustomProgress progressDialog;

    public SendInfoToPortalAsync() {
	}

    public SendInfoToPortalAsync(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        if(context != null) {
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getConnecting(), true, false, null);
        }
	}

	@Override
	protected Object doInBackground(Object... params) {
		// 1.Get device info
		String deviceInfo = "";
		try {
			// If serialization fails, the empty string is still posted.
			deviceInfo = Utils.getDeviceInfo().writeUsingXMLSerializer();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 2.Send to portal
		String methodName = WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.DEBUG) ?
				RequestType.SEND_DEVICE_INFO_DEBUG.getMethodName() :
                RequestType.SEND_DEVICE_INFO_RELEASE.getMethodName();

		String response = NetworkManager.getInstance().performXmlPostRequest(methodName, deviceInfo);

		Utils.logd("Response =>  " + response);

		return response;
	}

	@Override
	protected void onPostExecute(Object response) {
		super.onPostExecute(response);

        if(context != null) {
            // progressDialog is non-null whenever context is, because onPreExecute created it
            // under the same check.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        Message msg = Message.obtain();
		if (mainUIHandler != null) {
			mainUIHandler.sendMessage(msg);
		}
	}
}
