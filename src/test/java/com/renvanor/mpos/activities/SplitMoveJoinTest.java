/*
 * Drives the table dashboard through the split bill, move order, join, disjoin and grouped-table
 * actions of a table's sheet, and asserts on the screens started, the toast and alert messages,
 * and the table state held by the SectionManager singleton. Each test logs in and starts a shift
 * through atTables, places orders with ordered (which waits until the table shows as occupied),
 * and reaches every action by long-pressing a table and clicking the sheet item whose title
 * matches the LanguageManager text in sheet. The work runs asynchronously against the back office
 * rule, so later steps wait with Screens.waitUntil or Screens.next instead of asserting at once.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavarel.dashboard.DashboardSheetDialog;
import com.quavarel.dashboard.DashboardSheetRecyclerAdapter;
import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.JoinTableAdapter;
import com.renvanor.mpos.adapters.TableAutoCompleteAdapter;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.fragments.DashboardPageFragment;
import com.renvanor.mpos.fragments.JoinTableFragment;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Global;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 48 to 52: split the bill, grouped tables, move an order, join and disjoin tables. */
@RunWith(RobolectricTestRunner.class)
public class SplitMoveJoinTest {

    /**
     * The tests compare these ids by equals with the ids of the tables and items the app lists, so
     * a mismatch makes tapTable or pickTable throw an AssertionError.
     */
    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";
    private static final String TABLE_2 = "00000000-0000-0000-0003-000000000002";
    private static final String ESPRESSO = "00000000-0000-0000-0005-000000000001";
    private static final String SOUP = "00000000-0000-0000-0005-000000000006";

    @Rule
    public BackOffice backOffice = new BackOffice();

    /**
     * With nothing picked, the move button must only toast the select-items prompt. After select
     * all, the same button starts checkout with "split_bill" as its from extra.
     */
    @Test
    public void splitBillPicksItemsAndOpensCheckout() {
        Activity dashboard = atTables(backOffice);
        ordered(backOffice, TABLE_1, ESPRESSO, SOUP);
        sheet(dashboard, TABLE_1, LanguageManager.getInstance().getSplitBill());
        Activity split = Screens.next(10000);
        assertEquals(SplitBillActivity.class, split.getClass());
        split.findViewById(R.id.rplMoveOrder).performClick();
        assertEquals(LanguageManager.getInstance().getSelectItemsToCheckout(), toast());
        split.findViewById(R.id.llSelectAll).performClick();
        split.findViewById(R.id.rplMoveOrder).performClick();
        Activity checkout = Screens.next(10000);
        assertEquals(CheckoutActivity.class, checkout.getClass());
        assertEquals("split_bill", checkout.getIntent().getStringExtra("from"));
    }

    /**
     * Pressing move with no destination must toast the please-select-table prompt. After table 2
     * is picked from the drop-down and the move is confirmed, table 2 turns OCCUPIED and table 1
     * AVAILABLE, which shows the lines left table 1.
     */
    @Test
    public void moveOrderMovesTheLinesToAFreeTable() {
        Activity dashboard = atTables(backOffice);
        ordered(backOffice, TABLE_1, ESPRESSO, SOUP);
        sheet(dashboard, TABLE_1, LanguageManager.getInstance().getMoveOrder());
        Activity move = Screens.next(10000);
        assertEquals(MoveOrderActivity.class, move.getClass());
        AutoCompleteTextView destination = move.findViewById(R.id.autoTableNumber);
        move.findViewById(R.id.rplMoveOrder).performClick();
        assertEquals(LanguageManager.getInstance().getPleaseSelectTable(), toast());
        pickTable(destination, "2", TABLE_2);
        move.findViewById(R.id.rplMoveOrder).performClick();
        // The confirm dialog appears asynchronously, so the latest dialog is polled until it is a
        // CommonConfirmDialog before okBtn is clicked.
        Screens.waitUntil("the confirmation", 5000, () -> ShadowDialog.getLatestDialog() instanceof CommonConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // The test waits on table 2 so that the check on table 1 runs only after the move has been
        // applied.
        Screens.waitUntil("the move", 10000, () -> SectionManager.getInstance().getTable(TABLE_2).getTableStatus() == TableStatus.OCCUPIED);
        assertEquals(TableStatus.AVAILABLE, SectionManager.getInstance().getTable(TABLE_1).getTableStatus());
    }

    /**
     * Pressing join with only the sheet's table picked must show the size error alert. Once table
     * 2 is added, the join gives both tables the same main table id.
     */
    @Test
    public void joinTablesGroupsThePickedTablesAndAsksForASecondOne() {
        Activity dashboard = atTables(backOffice);
        Activity join = openJoin(dashboard, TABLE_1, LanguageManager.getInstance().getJoinTables());
        Screens.tap(join.findViewById(R.id.rplJoinTable), LanguageManager.getInstance().getJoinTables());
        assertEquals(LanguageManager.getInstance().getJoinTableSizeError(), alert());
        tapTable(join, TABLE_2);
        Screens.tap(join.findViewById(R.id.rplJoinTable), LanguageManager.getInstance().getJoinTables());
        // A non-null main table id on table 2 marks the end of the join, and only after that is
        // comparing both ids meaningful.
        Screens.waitUntil("the join", 10000, () -> SectionManager.getInstance().getTable(TABLE_2).getMainTableId() != null);
        assertEquals(SectionManager.getInstance().getTable(TABLE_1).getMainTableId(), SectionManager.getInstance().getTable(TABLE_2).getMainTableId());
    }

    /**
     * joined first groups tables 1 and 2. Picking table 2 on the disjoin screen and confirming
     * must then clear the main table id of both.
     */
    @Test
    public void disjoinTablesUngroupsThem() {
        Activity dashboard = atTables(backOffice);
        joined(dashboard);
        Activity disjoin = openJoin(dashboard, TABLE_1, LanguageManager.getInstance().getDisjoinTable());
        tapTable(disjoin, TABLE_2);
        Screens.tap(disjoin.findViewById(R.id.rplJoinTable), LanguageManager.getInstance().getDisjoinTable());
        Screens.waitUntil("the disjoin", 10000, () -> SectionManager.getInstance().getTable(TABLE_1).getMainTableId() == null);
        assertEquals(null, SectionManager.getInstance().getTable(TABLE_2).getMainTableId());
    }

    /**
     * After joined brings the dashboard back, the last page of its view pager must carry the
     * grouped title.
     */
    @Test
    public void theDashboardComesBackWithTheGroupedTables() {
        Activity dashboard = atTables(backOffice);
        joined(dashboard);
        androidx.viewpager.widget.PagerAdapter pages = ((ViewPager) dashboard.findViewById(R.id.dashboardGridViewPager)).getAdapter();
        assertEquals(LanguageManager.getInstance().getGrouped(), pages.getPageTitle(pages.getCount() - 1));
    }

    /**
     * Checking out the group with table 2 picked must pass both table ids to checkout, so the
     * SELECTED_TABLE_IDS list has size 2.
     */
    @Test
    public void groupedTablesCheckOutTogether() {
        Activity tables = grouped(LanguageManager.getInstance().getCheckout());
        tapTable(tables, TABLE_2);
        Screens.tap(tables.findViewById(R.id.rplJoinTable), LanguageManager.getInstance().getCheckout());
        Activity checkout = Screens.next(10000);
        assertEquals(CheckoutActivity.class, checkout.getClass());
        assertEquals(2, checkout.getIntent().getStringArrayListExtra(Global.SELECTED_TABLE_IDS).size());
    }

    /**
     * Select all and checkout start CheckoutActivity from split_bill. The split screen is then
     * taken through pause, stop and destroy, and no receiver may still be registered for the
     * split-bill total update action.
     */
    @Test
    public void groupedTablesSplitTheBillAcrossTables() {
        Activity split = grouped(LanguageManager.getInstance().getSplitBill());
        assertEquals(SplitBillGroupedActivity.class, split.getClass());
        Screens.menu(split, R.id.action_select_all);
        Screens.tap(split.findViewById(R.id.rplSplitBill), LanguageManager.getInstance().getCheckout());
        Activity checkout = Screens.next(10000);
        assertEquals(CheckoutActivity.class, checkout.getClass());
        assertEquals("split_bill", checkout.getIntent().getStringExtra("from"));
        Screens.controller(split).pause().stop().destroy();
        String totals = split.getString(R.string.broadcast_split_bill_total_update);
        // The check uses the application shadow's list of registered receivers and matches each
        // receiver's intent filter against the action.
        assertFalse("the closed screen still takes the total updates", shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().anyMatch(receiver -> receiver.getIntentFilter().hasAction(totals)));
    }

    /** Tables 1 and 2 ordered at and joined: the action of table 1's sheet, taken for the grouped tables. */
    private Activity grouped(String action) {
        Activity dashboard = atTables(backOffice);
        // Each table gets its own article, so both tables are occupied before they are joined, and
        // checkout or split sees lines from two tables.
        ordered(backOffice, TABLE_1, ESPRESSO);
        ordered(backOffice, TABLE_2, SOUP);
        joined(dashboard);
        sheet(dashboard, TABLE_1, action);
        // After the action is clicked, the latest dialog offers the grouped-tables choice. Tapping
        // it opens the screen for the group, which is returned.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rippleGroupedTables), LanguageManager.getInstance().getGroupedTables());
        return Screens.next(10000);
    }

    /** Opens join tables from a table's sheet. */
    private static Activity openJoin(Activity dashboard, String tableId, String action) {
        // The action is picked on the sheet of tableId. The assertion fails unless the started
        // screen is JoinTablesActivity, the screen that both the join and the disjoin actions
        // open.
        sheet(dashboard, tableId, action);
        Activity join = Screens.next(10000);
        assertEquals(JoinTablesActivity.class, join.getClass());
        // Robolectric does not move the dashboard through its lifecycle when another activity
        // starts, so it is paused and stopped by hand here. joined later restarts and resumes it.
        Screens.controller(dashboard).pause().stop();
        return join;
    }

    /** Joins tables 1 and 2 as the join job does, and goes back to the dashboard. */
    private static void joined(Activity dashboard) {
        Activity join = openJoin(dashboard, TABLE_1, LanguageManager.getInstance().getJoinTables());
        tapTable(join, TABLE_2);
        // This clicks the view directly instead of going through Screens.tap, then waits on table
        // 2's main table id, as the join test does.
        join.findViewById(R.id.rplJoinTable).performClick();
        Screens.waitUntil("the join", 10000, () -> SectionManager.getInstance().getTable(TABLE_2).getMainTableId() != null);
        // The join ends with an alert. Clicking its OK leads the join screen to finish, and the
        // test waits for that before the dashboard is restarted and resumed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogOk).performClick();
        Screens.waitUntil("the dashboard", 5000, join::isFinishing);
        Screens.controller(dashboard).restart().resume();
        // A short pause lets the resumed dashboard settle before callers read its pages.
        Screens.pause(200);
    }

    /** Taps a table in the table grids of the join screen. */
    private static void tapTable(Activity join, String tableId) {
        // Fragments without a view are skipped because their rvTables list is not there. In the
        // first page that lists tableId, the matching adapter position is passed to the fragment's
        // own onItemClicked, so the fragment's selection handling runs as it would for a tap.
        for (Fragment fragment : ((FragmentActivity) join).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JoinTableFragment && fragment.getView() != null) {
                JoinTableAdapter tables = (JoinTableAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rvTables)).getAdapter();
                for (int i = 0; i < tables.getItemCount(); i++) {
                    if (tables.getItem(i).getId().equals(tableId)) {
                        ((JoinTableFragment) fragment).onItemClicked(i);
                        return;
                    }
                }
            }
        }
        // This is reached when no page lists the table, so a wrong id fails the test instead of
        // being ignored.
        throw new AssertionError(tableId + " is not on the join screen");
    }

    /** The message of the toast that shows. */
    private static String toast() {
        // The toast is waited for for up to 5000 ms rather than read at once.
        return Screens.waitFor("a toast", 5000, Screens::toast);
    }

    /** The message of the alert that shows. */
    private static String alert() {
        // This reads the latest dialog and assumes it has txtAlertDialogMessage, so it must be
        // called only once the alert is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.txtAlertDialogMessage)).getText().toString();
    }

    /** Types into a table field and taps the table in its drop-down list. */
    private static void pickTable(AutoCompleteTextView field, String typed, String tableId) {
        field.setText(typed);
        TableAutoCompleteAdapter tables = (TableAutoCompleteAdapter) field.getAdapter();
        // The drop-down list fills after the text is set, so the count is waited for before the
        // list is searched.
        Screens.waitUntil("the table list", 5000, () -> tables.getCount() > 0);
        for (int i = 0; i < tables.getCount(); i++) {
            if (tables.getItemFromPosition(i).getId().equals(tableId)) {
                // The field's item click listener is called with a null parent and view, as a tap
                // on entry i would call it, so the listener must work from the position alone.
                field.getOnItemClickListener().onItemClick(null, null, i, 0);
                return;
            }
        }
        throw new AssertionError(tableId + " is not in the list");
    }

    /** Logs Anna in at the tables and starts her shift after the help of the first start; returns the dashboard. */
    static Activity atTables(BackOffice backOffice) {
        Journey.loginAtTables(backOffice);
        return Journey.startShift();
    }

    /** Another waiter's device has ordered at a table; the dashboard's status poll shows it. */
    static void ordered(BackOffice backOffice, String tableId, String... articleIds) {
        // The order is placed under a fixed employee and point-of-sale id rather than through this
        // device's screens. pollUntilOccupied then waits until the app sees the table as occupied,
        // so callers can open its sheet right away.
        Journey.orderOnTable(backOffice, "00000000-0000-0000-0004-000000000001", "00000000-0000-0000-0001-000000000001", tableId, articleIds);
        Journey.pollUntilOccupied(tableId);
    }

    /** Long-presses a table on the dashboard and taps an action of its sheet. */
    static void sheet(Activity dashboard, String tableId, String action) {
        // The fragment in dashboardContainer must be a DashboardPageFragment, or the cast fails.
        DashboardPageFragment page = (DashboardPageFragment) ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.dashboardContainer);
        // The table comes from SectionManager, and the other arguments are null and zeros, so the
        // fragment must open the sheet from the table alone.
        page.onItemLongClicked(SectionManager.getInstance().getTable(tableId), null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's string form is the failure message, to show what opened instead.
        assertTrue(String.valueOf(dialog), dialog instanceof DashboardSheetDialog);
        DashboardSheetRecyclerAdapter items = (DashboardSheetRecyclerAdapter) ((RecyclerView) dialog.findViewById(R.id.rvBottom)).getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            // Items are matched by title against the localized action text, so the lookup follows
            // the current LanguageManager language.
            if (items.getItem(i).getTitle().equals(action)) {
                ((DashboardSheetDialog) dialog).onItemClicked(i);
                return;
            }
        }
        throw new AssertionError(action + " is not on the sheet of " + tableId);
    }
}
