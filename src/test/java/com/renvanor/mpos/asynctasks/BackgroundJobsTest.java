/*
 * Covers the help and about screens and the work the app starts on its own: the status poll
 * service, the kiosk alarm service, and the silent re-login when the app returns to the front.
 * Robolectric records started or scheduled services without running them, so the tests take the
 * recorded intents and run the services by hand with buildService. orderFromAnotherPad posts raw
 * JSON to the back office rule as a second employee, so the poll has another device's order to
 * report.
 */
package com.renvanor.mpos.asynctasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.renvanor.mpos.activities.AboutUsActivity;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.activities.HelpActivity;
import com.renvanor.mpos.activities.LoginActivity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 80 to 84: help, about, and the work the app does without a user action. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void helpOpensOnTheFirstLoginAndLeadsBackToTheDashboard() {
        Journey.loginAtTables(backOffice);
        Activity help = Screens.next(5000);
        assertEquals(HelpActivity.class, help.getClass());
        help.onBackPressed();
        assertEquals(DashboardActivity.class, Screens.next(5000).getClass());
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        Activity dashboard = Journey.loginAtTables(backOffice);
        // This consumes the help screen that opens first, so the next started activity is the
        // about screen.
        Screens.next(5000);
        Journey.sideMenu(dashboard, "About");
        Activity about = Screens.next(5000);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertTrue(Screens.texts(about.getWindow().getDecorView()).contains("3.6.2.0"));
    }

    @Test
    public void theStatusPollShowsAnotherWaitersOrderOnTheDashboard() throws Exception {
        Journey.loginAtTables(backOffice);
        // The login starts the poll service. The test takes its recorded intent rather than
        // letting it run.
        Intent poller = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetCurrentStatusService.class.getName(), poller.getComponent().getClassName());
        assertEquals(TableStatus.AVAILABLE, status(TABLE_1));
        orderFromAnotherPad(TABLE_1);
        // The poll runs once with the recorded intent, after the other order has been sent.
        Robolectric.buildService(GetCurrentStatusService.class, poller).create().startCommand(0, 1);
        // Ben's table leaves Anna's dashboard
        Screens.waitUntil("table 1 taken", 10000, () -> status(TABLE_1) == null);
    }

    @Test
    public void theKioskAlarmBringsTheAppBackToTheFront() {
        Activity dashboard = Journey.loginAtTables(backOffice);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is read back through its shadow to get the service intent it
        // holds.
        Intent service = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(TopOfApplicationService.class.getName(), service.getComponent().getClassName());
        // This drains every activity start recorded so far, so the next one read must come from
        // the service.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Robolectric.buildService(TopOfApplicationService.class, service).create().startCommand(0, 1);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(back);
        // The restart must target the dashboard's own component.
        assertEquals(dashboard.getIntent().getComponent(), back.getComponent());
    }

    @Test
    public void returningToTheAppLogsTheCashierInAgainSilently() {
        Activity dashboard = Journey.loginAtTables(backOffice);
        int logins = backOffice.requests("counter/logincashier");
        Screens.toBackground();
        Screens.controller(dashboard).start().resume();
        Screens.waitUntil("a second login", 10000, () -> backOffice.requests("counter/logincashier") > logins);
    }

    @Test
    public void aFailedReLoginOnReturnLeadsToTheLoginScreen() throws Exception {
        Journey.loginAtTables(backOffice);
        Activity dashboard = Journey.startShift();
        Screens.toBackground();
        // With the back office stopped, the re-login on return fails, and the login screen must
        // start within 20000 ms.
        backOffice.stop();
        Screens.controller(dashboard).start().resume();
        assertEquals(LoginActivity.class, Screens.next(20000).getClass());
    }

    /** Ben, on his own pad: logs in, opens his shift and sends an order for a table. */
    private void orderFromAnotherPad(String tableId) throws Exception {
        // These are the second employee's fields. Each post below puts the shop context in front
        // of them.
        String ben = "\"employeeId\":\"00000000-0000-0000-0004-000000000002\",\"pointOfSaleId\":\"00000000-0000-0000-0001-000000000001\"";
        post("counter/logincashier", "{" + ben + ",\"employeePin\":\"2222\"}");
        post("counter/startnewshift", "{" + ben + ",\"startingBalance\":0}");
        post("counter/sendposorder", "{" + ben + ",\"tableId\":\"" + tableId
                + "\",\"TableSaleCollection\":[{\"articleId\":\"00000000-0000-0000-0005-000000000001\",\"quantity\":1}]}");
    }

    private void post(String path, String fields) throws Exception {
        // Each fields string starts with "{", so substring(1) drops that brace and the Context
        // object goes first inside the same JSON object.
        String body = "{\"Context\":{\"shopId\":\"" + Journey.SHOP_ID + "\",\"password\":\"" + Journey.SHOP_PASSWORD + "\"},"
                + fields.substring(1);
        HttpURLConnection connection = (HttpURLConnection) new URL(backOffice.url() + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request, and the test fails unless the server
        // answers 200.
        assertEquals(200, connection.getResponseCode());
    }

    private static TableStatus status(String tableId) {
        // Only the tables the app lists as this user's are searched. A null result means the table
        // is not among them, which the poll test takes as the table having gone to another waiter.
        for (SectionTable table : SectionManager.getInstance().getMyTables()) {
            if (table.getId().equals(tableId)) {
                return table.getTableStatus();
            }
        }
        return null;
    }
}
