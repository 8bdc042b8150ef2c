/*
 * Robolectric tests of the table dashboard against the BackOffice fake, using Journey to log in,
 * start shifts and place orders from outside the device. Tables are found by their visible label
 * through Screens.tableView and then tapped or long-tapped; a long tap opens a bottom menu whose
 * entries Screens.tapEntry picks by label. Screens.texts turns a view tree into one string whose
 * texts appear joined by " | ", and the assertions compare that string. Dialogs are reached
 * through ShadowDialog; the table number dialog that the dashboard shows is found by tableEntry,
 * and its suggestions are picked by pickSuggestion.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.CreateVirtualTableDialog;
import com.renvanor.mpos.controls.SplitTableDialog;
import com.renvanor.mpos.controls.TableNumberEntryDialog;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 to 18: the table dashboard, opening, creating, finding, filtering, splitting and deleting tables. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Ids of the waiter, the sales point, two tables and the espresso; Journey.orderOnTable takes
     * them to place an order without using the dashboard.
     */
    private static final String ANNA = "00000000-0000-0000-0004-000000000001";
    private static final String RESTAURANT_BAR = "00000000-0000-0000-0001-000000000001";
    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";
    private static final String TABLE_2 = "00000000-0000-0000-0003-000000000002";
    private static final String ESPRESSO = "00000000-0000-0000-0005-000000000001";

    /**
     * Fake back office; requests(path) counts the calls to a path so each test can prove a request
     * was or was not sent.
     */
    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void dashboardShowsTheRoomsTablesAndOwnOrders() {
        Activity dashboard = dashboard();
        Journey.orderOnTable(backOffice, ANNA, RESTAURANT_BAR, TABLE_2, ESPRESSO);
        // The table shows its amount only after the dashboard's polling has seen it as occupied.
        Journey.pollUntilOccupied(TABLE_2);
        Screens.waitUntil("table 2's amount", 5000, () -> Screens.texts(tableView(dashboard, "2")).contains("€"));
        String shown = Screens.texts(dashboard.getWindow().getDecorView());
        // Expected layout of the first page: the room name, then tables in order, with table 2's
        // amount € 2.60 (one espresso) right after its number.
        assertTrue(shown, shown.startsWith("Restaurant | 1 | 2 | € 2.60 | 3 | 4 |"));
        assertTrue(shown, shown.contains("11 | 12"));
    }

    @Test
    public void tappingAFreeTableOpensItsOrder() {
        Activity dashboard = dashboard();
        tableView(dashboard, "1").performClick();
        Activity order = Screens.next(10000);
        assertEquals(OrderActivity.class, order.getClass());
        assertEquals(TABLE_1, order.getIntent().getStringExtra(Global.TABLE_ID));
        // Opening a free table finishes the dashboard, so back from the order screen starts a new
        // one.
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void tappingOwnOccupiedTableOpensItAfterItsStatus() {
        Activity dashboard = dashboard();
        Journey.orderOnTable(backOffice, ANNA, RESTAURANT_BAR, TABLE_2, ESPRESSO);
        Journey.pollUntilOccupied(TABLE_2);
        tableView(dashboard, "2").performClick();
        Activity order = Screens.next(10000);
        assertEquals(TABLE_2, order.getIntent().getStringExtra(Global.TABLE_ID));
        // An occupied table is opened only after one zone status request to the back office.
        assertEquals(1, backOffice.requests("counter/getsaleszonestatus"));
    }

    @Test
    public void anotherWaitersTableIsRefusedToACashierWithoutTheRight() {
        Journey.shiftOnAnotherPad(backOffice, ANNA, RESTAURANT_BAR, "1111");
        Journey.orderOnTable(backOffice, ANNA, RESTAURANT_BAR, TABLE_2, ESPRESSO);
        // Anna's shift runs on another pad with PIN 1111 and she holds table 2; Cleo then logs in
        // here as cashier with PIN 3333.
        Journey.login(Journey.configure(backOffice), "Restaurant", "Restaurant bar", "Cleo Cashier", "3333");
        Journey.startShift();
        // Cleo's dashboard shows her own and the free tables; she jumps to table 2 by its number
        TableNumberEntryDialog entry = tableEntry();
        ((TextView) entry.findViewById(R.id.autoTableNumber)).setText("2");
        pickSuggestion(entry, "2 Hall");
        entry.findViewById(R.id.okBtn).performClick();
        // The refusal dialog names the employee who holds the table.
        Screens.waitUntil("the refusal", 10000, () -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Different employee: Anna Manager"));
        // No activity was started, so the order screen never opened.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void virtualTableIsCreatedWithItsDescriptionAndOpens() {
        Activity dashboard = dashboard();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_virtual_table));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CreateVirtualTableDialog);
        // no description yet
        dialog.findViewById(R.id.okBtn).performClick();
        // OK with an empty description keeps the dialog open and sends no create request.
        assertTrue(dialog.isShowing());
        assertEquals(0, backOffice.requests("counter/createvirtualtable"));
        ((TextView) dialog.findViewById(R.id.edtDescription)).setText("Birthday");
        dialog.findViewById(R.id.okBtn).performClick();
        Activity order = Screens.next(10000);
        String tableId = order.getIntent().getStringExtra(Global.TABLE_ID);
        assertEquals(OrderActivity.class, order.getClass());
        // The description only has to end with "Birthday", so the app may put text before it.
        assertTrue(SectionManager.getInstance().getTable(tableId).getDescription().endsWith("Birthday"));
    }

    @Test
    public void expressTableIsCreatedAndOpens() {
        Activity dashboard = dashboard();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_express_table));
        Activity order = Screens.next(10000);
        // The express table is created and opened from the menu item alone, with no dialog.
        assertTrue(SectionManager.getInstance().getTable(order.getIntent().getStringExtra(Global.TABLE_ID)).isExpressTable());
    }

    @Test
    public void typedTableNumberJumpsToThatTable() {
        dashboard();
        TableNumberEntryDialog entry = tableEntry();
        AutoCompleteTextView number = entry.findViewById(R.id.autoTableNumber);
        number.setText("2");
        // typed but not picked from the list
        entry.findViewById(R.id.okBtn).performClick();
        // Only a picked suggestion counts; the bare typed "2" gives the "No table found" toast,
        // and the separators are stripped before comparing.
        assertEquals("No table found", Screens.texts(ShadowToast.getLatestToast().getView()).replace(" |", ""));
        pickSuggestion(entry, "2 Hall");
        entry.findViewById(R.id.okBtn).performClick();
        Activity order = Screens.next(10000);
        assertEquals(TABLE_2, order.getIntent().getStringExtra(Global.TABLE_ID));
        // Opening the table also closes the number dialog.
        assertFalse(entry.isShowing());
    }

    @Test
    public void filterHidesAnUncheckedRoomAndKeepsTheChoice() {
        Activity dashboard = dashboard();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        Activity filter = Screens.next(5000);
        assertEquals(FilterActivity.class, filter.getClass());
        // a change left with Cancel is not kept
        filter.findViewById(R.id.rlAllTable).performClick();
        // Cancel leaves the choice unsaved, so display_all stays false.
        filter.findViewById(R.id.cancelBtn).performClick();
        // Leaving the filter starts a new dashboard activity, so the variable must point to it.
        dashboard = Screens.next(5000);
        assertFalse(Prefs.getKeyBoolean("display_all"));
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        filter = Screens.next(5000);
        filter.findViewById(R.id.rlAllTable).performClick();
        filter.findViewById(R.id.rlStatusWise).performClick();
        ViewGroup rooms = filter.findViewById(R.id.rlByZoneOptions);
        // Each child of rlByZoneOptions is one room's row; only the row whose text contains
        // "Garden room" is touched.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            ViewGroup room = (ViewGroup) rooms.getChildAt(i);
            for (int j = 0; j < room.getChildCount(); j++) {
                // CheckBox is itself a TextView, so it is excluded explicitly and only the room's
                // label gets the tap.
                if (Screens.texts(room).contains("Garden room") && room.getChildAt(j) instanceof TextView
                        && !(room.getChildAt(j) instanceof CheckBox)) {
                    // a tap on the room's name ticks its box
                    room.getChildAt(j).performClick();
                }
            }
        }
        filter.findViewById(R.id.okBtn).performClick();
        Activity again = Screens.next(5000);
        assertEquals(DashboardActivity.class, again.getClass());
        assertTrue(Prefs.getKeyBoolean("display_all"));
        // The status-wise option is saved as "status" under room_or_status.
        assertEquals("status", Prefs.getKey("room_or_status"));
        String shown = Screens.texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1 | 2 | 3 | 4"));
        // Tables 1 to 4 remain while 11 and 12 are gone, so the Garden room tables are hidden.
        assertFalse(shown, shown.contains("11 | 12"));
    }

    @Test
    public void splitTableAppearsBesideItsTable() {
        Activity dashboard = dashboard();
        tableView(dashboard, "1").performLongClick();
        Screens.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rvBottom), "Split table");
        Dialog split = ShadowDialog.getLatestDialog();
        assertTrue(split instanceof SplitTableDialog);
        // no description yet
        split.findViewById(R.id.btnSplitTable).performClick();
        // An empty description keeps the split dialog open.
        assertTrue(split.isShowing());
        ((TextView) split.findViewById(R.id.edtDescription)).setText("Window");
        split.findViewById(R.id.btnSplitTable).performClick();
        // The answer arrives as a new dialog mentioning "Window", so the check excludes the split
        // dialog itself.
        Screens.waitUntil("the split answer", 10000, () -> ShadowDialog.getLatestDialog() != split
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Window"));
        // The split table appears on the same dashboard as a tile labelled with its description.
        Screens.waitUntil("the split table on the dashboard", 5000, () -> tableView(dashboard, "Window") != null);
    }

    @Test
    public void deletingASplitTableRemovesIt() {
        Activity dashboard = splitTable();
        tableView(dashboard, "Window").performLongClick();
        Screens.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rvBottom), "Delete table");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancelBtn).performClick();
        // Cancelling the confirmation sends no delete request.
        assertEquals(0, backOffice.requests("counter/deletetable"));
        tableView(dashboard, "Window").performLongClick();
        Screens.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rvBottom), "Delete table");
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the split table gone", 10000, () -> tableView(dashboard, "Window") == null);
        // Confirming sends exactly one delete request and the tile disappears.
        assertEquals(1, backOffice.requests("counter/deletetable"));
    }

    @Test
    public void deletingAnEmptyVirtualTableRemovesIt() {
        Activity dashboard = dashboard();
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_virtual_table));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtDescription)).setText("Birthday");
        dialog.findViewById(R.id.okBtn).performClick();
        // the new table opens; the waiter goes back to the dashboard without ordering
        Screens.next(10000).onBackPressed();
        Activity again = Screens.next(10000);
        // the waiter swipes to the last page, the virtual tables
        androidx.viewpager.widget.ViewPager pages = again.findViewById(R.id.dashboardGridViewPager);
        // The virtual tables are on the last page, so the pager is moved to index getCount() - 1
        // in place of a swipe.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        Screens.waitUntil("the virtual table", 5000, () -> tableView(again, "Birthday") != null);
        tableView(again, "Birthday").performLongClick();
        Screens.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rvBottom), "Delete table");
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the virtual table gone", 10000, () -> tableView(again, "Birthday") == null);
    }

    /**
     * Same steps as the split test without the empty-description check; returns the dashboard once
     * the "Window" tile is shown.
     */
    private Activity splitTable() {
        Activity dashboard = dashboard();
        tableView(dashboard, "1").performLongClick();
        Screens.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rvBottom), "Split table");
        Dialog split = ShadowDialog.getLatestDialog();
        ((TextView) split.findViewById(R.id.edtDescription)).setText("Window");
        split.findViewById(R.id.btnSplitTable).performClick();
        Screens.waitUntil("the split table on the dashboard", 10000, () -> tableView(dashboard, "Window") != null);
        return dashboard;
    }

    /**
     * Logs Anna in on a new device: help opens first, its back leads to the dashboard, which asks
     * to start her shift (starting balance 100) and to type a table number; returns the dashboard.
     */
    private Activity dashboard() {
        Journey.loginAtTables(backOffice);
        return Journey.startShift();
    }

    /** The table number dialog that the dashboard opened; other jobs cancel it first. */
    private static TableNumberEntryDialog tableEntry() {
        // getShownDialogs includes dialogs shown earlier, so only one that is still showing is
        // taken; if none is, the test fails with an AssertionError.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TableNumberEntryDialog && dialog.isShowing()) {
                return (TableNumberEntryDialog) dialog;
            }
        }
        throw new AssertionError("no table number dialog");
    }

    /** Taps the suggestion of the table number box that reads the text ("2" suggests "2 Hall" and "12 Garden room"). */
    private static void pickSuggestion(TableNumberEntryDialog entry, String text) {
        AutoCompleteTextView number = entry.findViewById(R.id.autoTableNumber);
        // The suggestions are filtered asynchronously; the wait expects exactly two, so any other
        // count runs to the 5000 ms limit.
        Screens.waitUntil("the suggestions", 5000, () -> number.getAdapter().getCount() == 2);
        for (int i = 0; i < number.getAdapter().getCount(); i++) {
            if (number.getAdapter().getItem(i).toString().equals(text)) {
                // The item click listener is called directly with a null parent and view, and
                // position and id both set to i, which only works while the listener reads the
                // position or id.
                number.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        throw new AssertionError("no suggestion " + text);
    }

    private static View tableView(Activity activity, String name) {
        // Searches the whole window of the activity for a table tile with that label; null means
        // none, which the deletion waits rely on.
        return Screens.tableView(activity.getWindow().getDecorView(), name);
    }
}
