package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void pinLogsInToTheTableDashboard() {
        Activity dashboard = Journey.loginAtTables(backOffice);
        assertEquals(DashboardActivity.class, dashboard.getClass());
    }
}
