package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public BackOffice backOffice = new BackOffice();

    static Activity launch() {
        Screens.device();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Screens.open(SplashActivity.class, launcher);
        System.out.println("screen: " + splash.getClass().getSimpleName() + " shows: " + Screens.texts(splash.getWindow().getDecorView()));
        return splash;
    }

    @Test
    public void freshInstallGoesToConfiguration() {
        launch();
        Activity next = Screens.next(5000);
        System.out.println("screen: " + next.getClass().getSimpleName() + " shows: " + Screens.texts(next.getWindow().getDecorView()));
        assertEquals(ConfigureActivity.class, next.getClass());
    }
}
