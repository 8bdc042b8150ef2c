/*
 * Robolectric tests of the PIN login: the Journey shortcut reaches the table dashboard, and
 * pressing Enter on the PIN field must start the dashboard while sending only one back-office
 * login.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.renvanor.mpos.R;

import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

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

    @Test
    public void enterOnThePinLogsInOnce() {
        Activity login = Journey.configure(backOffice);
        // Waits a second so the login screen can restore its saved choices before the picks, which
        // the restore would otherwise overwrite.
        Screens.pause(1000);
        Journey.pick(login, R.id.spnSalesZone, "Restaurant");
        Journey.pick(login, R.id.spnPointOfSale, "Restaurant bar");
        Journey.pick(login, R.id.spnCashier, "Anna Manager");
        EditText pin = login.findViewById(R.id.edtWaiterPin);
        pin.setText("1111");
        // Enter arrives as a full down-and-up pair, as a hardware key does; the count below
        // requires that the pair produces only one login request.
        pin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        pin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Allows up to 20 s for the dashboard to start after the login.
        assertEquals(DashboardActivity.class, Screens.next(20000).getClass());
        assertEquals(1, backOffice.requests("counter/logincashier"));
    }
}
