/*
 * Shows a static about screen in which the toolbar navigation icon and the Home text both close
 * it, the labels come from LanguageManager and the version line is built from the installed
 * package info. It writes an event log entry on create and on destroy, and on resume it registers
 * its launch intent with the application.
 */
package com.renvanor.mpos.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

/**
 * Side menu "About": the app name, its version and build, and the rights notice.
 */
public class AboutUsActivity extends BaseNfcActionbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and before setContent, so it comes ahead of the NFC
        // setup in the base classes and ahead of inflating the layout.
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        // The layout must be set here, because every findViewById call below would otherwise
        // return null and fail on the casts.
        setContent(R.layout.activity_about_us);
        EventLogManager.getInstance(this).addLog(4, "AboutUsActivity");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        // The icon and the Home text both go through onBackPressed, so either one gives the same
        // finish and animation.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txtTitle)).setText(LanguageManager.getInstance().getAbout());
        findViewById(R.id.txtHome).setOnClickListener(v -> onBackPressed());

        ((TextView) findViewById(R.id.txtAppName)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.txtVersionCode)).setText(getVersionText());
        ((TextView) findViewById(R.id.txtAllRightsReserved)).setText(LanguageManager.getInstance().getAllRightsReserved());
    }

    /**
     * Same form as on the login screen, e.g. "Version 3.6.2.0 (Build 1)", read from the installed
     * package.
     */
    private String getVersionText() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return LanguageManager.getInstance().getVersion() + " " + info.versionName + " ("
                    + LanguageManager.getInstance().getBuild() + " " + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of its own package fails, only the translated version word is shown,
            // with no numbers.
            return LanguageManager.getInstance().getVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resumed screen overwrites this value, so the application always holds the intent of
        // the screen resumed last.
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // This does not call super.onBackPressed, so finishing here and running the left-to-right
        // animation is the whole back behaviour.
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This entry is written after super.onDestroy and pairs with the entry written in
        // onCreate.
        EventLogManager.getInstance(this).addLog(5, "AboutUsActivity");
    }
}
