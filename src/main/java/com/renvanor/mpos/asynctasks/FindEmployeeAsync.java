/*
 * Looks up the current employee, caches their details on the logged-in user and in Global, and
 * reports the lookup to a Handler. doInBackground posts FIND_EMPLOYEE, parses the JSON with Gson,
 * then stores the first returned employee and their email. It also turns the employee picture into
 * a circle-cropped bitmap saved to file. onPostExecute then sends message 5 with the response, or
 * 6 when none was parsed. getBitmapFromURL is a separate helper that downloads and decodes an
 * image from a URL.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.Employee;
import com.renvanor.mpos.entities.reqres.FindEmployeeResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FindEmployeeAsync extends AsyncTask<Object, String, Object> {

    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;

    public FindEmployeeAsync(Context context, Handler mainUIHandler) {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.FIND_EMPLOYEE, params[0]);
        FindEmployeeResponse findEmployeeResponse = null;
        // A null response skips all parsing and leaves Global untouched, so the method returns
        // null.
        if (response != null) {
            try {
                findEmployeeResponse = new Gson().fromJson(response, FindEmployeeResponse.class);
            } catch (IllegalStateException | JsonSyntaxException exception) {
                Utils.logd("Parsing error", exception);
            }
            if (findEmployeeResponse != null) {
                // Only the first employee is used; with an empty list nothing is cached, yet the
                // non-null response still leads to message 5.
                if (findEmployeeResponse.getEmployees().size() > 0) {
                    Employee employee = findEmployeeResponse.getEmployees().get(0);
                    UserManager.getInstance().getUser().setEmployeeInformation(employee);
                    Global.USER_EMAIL = employee.getEmail();
                    if (employee.getPicture() != null) {
                        // USER_PROFILE is reset before decoding and set to the string "null" only
                        // when there is no picture, or when decoding its bytes with target size 80
                        // by 80 returns null.
                        Global.USER_PROFILE = "";
                        byte[] decodedString = employee.getPicture().getBytes();
                        Bitmap decodedByte = Utils.decodeSampledBitmapFromResource(decodedString, 80, 80);
                        if (decodedByte != null) {
                            Bitmap cirlceCroppedBitmap = Utils.getCirlceCroppedBitmap(decodedByte);
                            Utils.saveUserProfilePicToFile(cirlceCroppedBitmap);
                            // The cropped bitmap is recycled once written to file, so it must not
                            // be used after this line.
                            cirlceCroppedBitmap.recycle();
                        } else {
                            Global.USER_PROFILE = "null";
                        }

                    } else {
                        Global.USER_PROFILE = "null";
                    }

                }
            } else {
                Global.USER_EMAIL = "";
                Global.USER_PROFILE = "null";
            }
        }
        return findEmployeeResponse;
    }

    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        if (response == null) {
            msg.what = 6;

        } else {
            msg.what = 5;
            msg.obj = response;
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }

    public Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            // The connection is wrapped by Firebase Performance instrumentation, and the finally
            // block disconnects it whether decoding succeeds or an IOException returns null.
            connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


}
