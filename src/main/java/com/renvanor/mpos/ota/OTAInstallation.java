/*
 * Makes sure a separate OTA helper app is installed and holds an active device admin, then tells
 * it this app's package, version code, shop id and server by broadcast. checkForInstall is the
 * entry point. If the helper is missing, it shows a dialog whose OK copies a bundled APK from
 * assets to OtaPath and opens the installer. A polling runnable deletes that copy once the helper
 * is installed. isOtaInstalled calls the stored listener's InstallationDone once the helper is
 * installed, its admin is active and no UPDATE flag is set in default preferences.
 */
package com.renvanor.mpos.ota;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.OTAInstallDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class OTAInstallation
{
    private final String LOG_TAG = "ActiveDevicePolicy";
    private DevicePolicyManager activeDevicePolicyManager;
    private Context mContext;
    private InstallationListener listener;
    /**
     * Static, so CopyTask can read it as OTAInstallation.OtaPath; each constructor call writes it
     * again.
     */
    private static String OtaPath;
    /**
     * Created on the constructing thread's looper; RemoveOtaFile posts its polling runnable here.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Keeps checkForInstall from opening a second dialog while one is open; cleared only when OK
     * is pressed.
     */
    private boolean isDialogShow = false;

    public OTAInstallation(Context mContext){
        this.mContext = mContext ;
        // in the app's own folder, which the app's file provider hands on to the installer
        OtaPath = mContext.getExternalFilesDir(null).toString()+"/OTA.apk";
    }

    /**
     * True only when one of the active admins has the helper's receiver class name; a null or
     * empty list gives false.
     */
    private boolean isAdminActive ()
    {
        boolean bReturn = false;
        activeDevicePolicyManager = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);

        List<ComponentName> activeAdmins = activeDevicePolicyManager.getActiveAdmins();

        if (activeAdmins != null && !activeAdmins.isEmpty())
        {
            for (int i = 0; i < activeAdmins.size(); i++) {
                Log.i(LOG_TAG, "getClassName: " + activeAdmins.get(i).getClassName());
                if (activeAdmins.get(i).getClassName().equals("com.syx.ota.MyAdminReceiver")) {
                    bReturn = true;
                    break;
                }
            }
        } else
            Log.i(LOG_TAG,"No Active Device Policy Manager");

        return bReturn;
    }

    public boolean checkForInstall(String webShopId, String baseUrl)
    {
        // Helper missing: returns false, and shows the install dialog at most once until OK is
        // pressed.
        if (!isAppInstalled("com.syx.ota"))
        {
            if(!isDialogShow)
            {
                isDialogShow = true;
                OTAInstallDialog mDialog = new OTAInstallDialog(mContext,mContext.getResources().getString(R.string.app_name) , "Please Install OTA before starting the app",new OTAInstallDialog.OTAInstallDialogListener(){

                   @Override
                   public void onOkButtonPressed()
                   {
                       isDialogShow = false;

                       RemoveOtaFile();

                       new CopyTask().execute();
                   }
                });
                mDialog.show();
            }
            return false;
        }
        else
        {
            // Helper installed but its admin not active: opens the helper's main activity and
            // returns false.
            if(!isAdminActive())
            {
               Intent launchIntent = new Intent(Intent.ACTION_MAIN);
               launchIntent.setComponent(new ComponentName("com.syx.ota", "com.syx.ota.MainActivity"));
               mContext.startActivity(launchIntent);
               return false;
            }
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = null;
            try
            {
                info = manager.getPackageInfo(
                        mContext.getPackageName(), 0);

                //check and start ota service
                Intent i = new Intent();
                i.setAction("com.syx.ontheair.app.info");
                i.putExtra("PackegeName", mContext.getApplicationContext().getPackageName());
                i.putExtra("Version", String.valueOf(info.versionCode));
                i.putExtra("WebshopId",webShopId);
                i.putExtra("ServiceUrl",getBaseUrl(baseUrl));
                Log.e("Version Code",info.versionCode+" webshop =>"+webShopId+"  URL => "+ getBaseUrl(baseUrl));
                // The broadcast is sent only when baseUrl parses, since getBaseUrl returns null
                // otherwise.
                if(getBaseUrl(baseUrl)!=null)
                {
                    mContext.sendBroadcast(i);
                }

                // Passes the stored listener back in; isOtaInstalled keeps the field unchanged for
                // a null argument.
                isOtaInstalled(listener);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Also reached when this app's own package lookup fails, after the stack trace is printed.
        return true;
    }

    /**
     * Keeps only scheme, host and an explicit port, dropping path and query; getPort is -1 when
     * the URL names no port, so nothing follows the host then.
     */
    private String getBaseUrl(String baseurl)
    {
        try {
            URL url = new URL(baseurl);
            return url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "");
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * A non-null listener replaces the stored one, so later calls may pass null. InstallationDone
     * fires only when the helper is installed, its admin is active and the UPDATE preference is
     * false.
     */
    public void isOtaInstalled(InstallationListener listener)
    {
        if(listener!=null)
        {
            this.listener = listener ;
        }

        if(isAppInstalled("com.syx.ota"))
        {
            if(isAdminActive())
            {
                if(!isUpdateAvailable())
                {
                  this.listener.InstallationDone();
                }
            }
        }
    }

    /**
     * Reads the UPDATE flag from default shared preferences, false when it was never written.
     */
    private boolean isUpdateAvailable()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isAvailable = preferences.getBoolean("UPDATE",false);

        return isAvailable;
    }

    /**
     * Every 2 seconds checks for the helper package; if it is absent, calls itself to post a fresh
     * runnable, otherwise deletes the copied APK at OtaPath.
     */
    private void RemoveOtaFile()
    {
        mRunnable = new Runnable() {
            @Override
            public void run()
            {
                if(isAppInstalled("com.syx.ota"))
                {
                    Log.i("OTA","File removed? "+ new File(OtaPath).delete());
                }
                else
                {
                    RemoveOtaFile();
                }
            }
        };


        mHandler.postDelayed(mRunnable,2000);
    }

    public interface InstallationListener{
        void InstallationDone();
    }

    private boolean isAppInstalled(String packagename)
    {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed;
        try
        {
            // The returned info is not used; only whether NameNotFoundException is thrown decides
            // the result.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Copies each file under assets/Files to OtaPath, each one overwriting the previous. A failed
     * copy deletes the partial file, so CopyTask then finds nothing to install.
     */
    private void CopyAssets() {
        AssetManager assetManager = mContext.getAssets();
        String[] files = null;
        try {
            files = assetManager.list("Files");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for(String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("Files/"+filename);

                out = new FileOutputStream(OtaPath);
                copyFile(in, out);
                in.close();
                out.flush();
                out.close();
            } catch(Exception e) {
                e.printStackTrace();
                new File(OtaPath).delete();
            } finally {
                try { if (in != null) in.close(); } catch (IOException ignored) {}
                try { if (out != null) out.close(); } catch (IOException ignored) {}
            }
        }

    }
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies on a background thread, then on the UI thread opens the installer for OtaPath only if
     * a file is there.
     */
    private class CopyTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids)
        {
            CopyAssets();
            return null;
        }

        @Override
        protected void onPostExecute(Void v)
        {
            File dir = new File(OTAInstallation.OtaPath);
            if (!dir.exists()) {
                return;
            }

            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // From Android 7 a file link can't leave the app.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", dir)
                    : Uri.fromFile(dir);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read-URI grant lets the installer open the file-provider content URI.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(installIntent);

            super.onPostExecute(v);
        }
    }
}
