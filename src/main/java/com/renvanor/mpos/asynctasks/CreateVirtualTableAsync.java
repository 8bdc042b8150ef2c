/*
 * Creates a virtual table on the server and, when the reply reports success, stores the table in
 * SectionManager and broadcasts a table-structure update before returning. The lock-app timer is
 * stopped in onPreExecute and restarted in onPostExecute, so it is paused for the whole request.
 * The handler gets what 19 with no obj when parsing yields null; otherwise the response goes as
 * obj with what 47 for express tables or 18 for others, even when isResult() is false.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.Table;
import com.renvanor.mpos.entities.reqres.CreateVirtualTableResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;

public class CreateVirtualTableAsync extends AsyncTask<Object, String, Object>
{

	private Context context;
	private Handler mainUIHandler;
	private CustomProgress progressDialog;

	/**
	 * True when the created table is an express table; it is marked as such
	 * and reported with its own message code.
	 */
	private boolean flagExpressTable = false;

	/**
	 * flagExpressTable drives the description prefix, the table's express flag and the success
	 * message code.
	 */
	public CreateVirtualTableAsync(Context context, Handler mainUIHandler, boolean flagExpressTable)
	{
		super();
		this.mainUIHandler = mainUIHandler;
		this.context = context;
		this.flagExpressTable = flagExpressTable;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
		WaiterPadApplication.getIntance().stopLockAppTimer();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		String res = NetworkManager.getInstance().performPostRequest(RequestType.CREATE_VIRTUAL_TABLE, params[0]);
		CreateVirtualTableResponse response = (CreateVirtualTableResponse) ParseManager.parse(
				RequestType.CREATE_VIRTUAL_TABLE, res);
		// Tables from replies with a false result are neither stored nor broadcast.
		if (response != null && response.isResult())
		{
			Table t = response.getTable();
			// The description becomes the express_checkout string, a space, then the server's
			// description. This happens only when flagExpressTable is set.
			if (flagExpressTable)
				t.setDescription(WaiterPadApplication.getAppContext().getResources().getString(R.string.express_checkout)
					+ " " + t.getDescription());
			// Set before addTable, with false written explicitly for ordinary tables.
			response.getTable().setExpressTable(flagExpressTable);
			SectionManager.getInstance().addTable(t);
			// Broadcast only after addTable so listeners see the new table in the structure.
			SectionManager.getInstance().sendTableStructureUpdateBroadcast();

		}
		return response;
	}

	@Override
	protected void onProgressUpdate(String... values)
	{
		progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// Restarted before the result is inspected, so a null result resumes the timer too; the
		// argument is this class's name.
		WaiterPadApplication.getIntance().startLockAppTimer("CreateVirtualTableAsync");
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		Message msg = Message.obtain();
		if (result == null)
		{
			msg.what = 19;
		}
		else
		{
			if (flagExpressTable)
				msg.what = 47;
			else
				msg.what = 18;
			msg.obj = result;
		}
		if (mainUIHandler != null)
			mainUIHandler.sendMessage(msg);
	}

}
