/*
 * Looks up a package's display label and launcher icon through the PackageManager, for the update
 * notification. Each lookup falls back to a default when the package is not found.
 */
package com.renvanor.mpos.ota;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renvanor.mpos.R;

public class ApkInfo
{

    private Context mContext;

    public ApkInfo(Context context)
    {
        mContext = context;
    }

    /**
     * Returns "???" when the package is unknown, because the caught NameNotFoundException leaves
     * applicationInfo null.
     */
    public String getAppName(String packageName)
    {

        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try
        {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String appName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "???");

        return appName;
    }

    /**
     * Returns the package icon as a Bitmap, or the bitmap of R.drawable.app_logo when the package
     * is not found.
     */
    public Bitmap getAppIcon(String packageName)
    {

        Bitmap largeIcon;
        try
        {
            PackageManager packageManager = mContext.getPackageManager();
            largeIcon = ((BitmapDrawable) packageManager.getApplicationIcon(packageName)).getBitmap();
        } catch (PackageManager.NameNotFoundException e)
        {
            largeIcon = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.app_logo)).getBitmap();
        }
        return largeIcon;
    }
}
