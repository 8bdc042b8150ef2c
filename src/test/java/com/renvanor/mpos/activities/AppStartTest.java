package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.utils.Prefs;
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

    @Test
    public void freshInstallGoesToConfiguration() {
        Screens.launch();
        Activity next = Screens.next(5000);
        assertEquals(ConfigureActivity.class, next.getClass());
    }

    @Test
    public void setupQrCodeConnectsTheDeviceAndOpensLogin() {
        Activity login = Journey.configure(backOffice);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(backOffice.url(), Prefs.getKey("web_base_url"));
        assertTrue(Prefs.getKeyBoolean("is_first_time_connected"));
    }
}
