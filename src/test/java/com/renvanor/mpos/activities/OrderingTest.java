/*
 * Robolectric tests of the order screen: adding articles by tap, search, modifiers, typed quantity
 * and barcode, undoing the last article, selling and parking at the counter, and showing order
 * information. Each test first logs in and starts a shift through Journey, at the tables via
 * dashboard and openTable or at the counter via counter. It then drives the screen with the
 * Screens tap, menu and dialog helpers. Results are read from Screens.texts, whose strings list a
 * view's texts separated by " | ", and from BackOffice request counts and printed tickets.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.dialog;
import static com.renvanor.mpos.testing.Screens.giveBack;
import static com.renvanor.mpos.testing.Screens.longTap;
import static com.renvanor.mpos.testing.Screens.menu;
import static com.renvanor.mpos.testing.Screens.menuItem;
import static com.renvanor.mpos.testing.Screens.pause;
import static com.renvanor.mpos.testing.Screens.started;
import static com.renvanor.mpos.testing.Screens.tap;
import static com.renvanor.mpos.testing.Screens.toast;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    /**
     * Back-office identifiers of a table, the cashier, a point of sale and two articles, for the
     * Journey calls that take ids instead of shown names.
     */
    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";
    private static final String ANNA = "00000000-0000-0000-0004-000000000001";
    private static final String RESTAURANT_BAR = "00000000-0000-0000-0001-000000000001";
    private static final String LOCAL_BEER = "00000000-0000-0000-0005-000000000003";
    private static final String ESPRESSO = "00000000-0000-0000-0005-000000000001";

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void browsesTheMenuAndAddsArticles() {
        Activity order = openTable(TABLE_1);
        tap(order, "Local beer");
        tap(order, "Hot drinks");
        tap(order, "Espresso");
        // The recent-item bar shows only the last article added: after the beer and then the
        // espresso it shows the espresso.
        assertEquals("Espresso | 1 | € 2.60 | Delete |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
        // the bar under the menu opens the unsent order
        order.findViewById(R.id.rlRecentItemHolder).performClick();
        pause(500);
        String basket = Screens.texts(order.getWindow().getDecorView());
        // The basket lists both articles in the order they were added, with the quantity written
        // as two digits ("01").
        assertTrue(basket, basket.contains("Local beer | 01 | € 3.80 | Add | Remove | Delete | More | Espresso | 01 | € 2.60 | Add | Remove | Delete | More |"));
    }

    @Test
    public void refusesAnArticleOutsideItsActivePeriod() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_change_category);
        tap(order, "Food");
        tap(order, "Winter menu (ended)");
        // An ended article opens a dialog naming it and adds nothing, so the recent-item bar stays
        // hidden.
        assertTrue(Screens.texts(dialog()).contains("Winter menu (ended)"));
        assertEquals(View.GONE, order.findViewById(R.id.rlRecentItemHolder).getVisibility());
    }

    @Test
    public void searchFindsAnArticleOfALinkedMenu() {
        Activity order = openTable(TABLE_1);
        // The action view is expanded before the query is set; setQuery with submit false filters
        // as typing does, and "espr" finds the espresso.
        menuItem(order, R.id.action_search).expandActionView();
        ((SearchView) menuItem(order, R.id.action_search).getActionView()).setQuery("espr", false);
        tap(order, "Espresso");
        assertEquals("Espresso | 1 | € 2.60 | Delete |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
    }

    @Test
    public void choosesModifiers() {
        Activity order = openTable(TABLE_1);
        tap(order, "Hot drinks");
        tap(order, "Cappuccino");
        View modifiers = dialog();
        modifiers.findViewById(R.id.btnMenuModifierDone).performClick();
        // Done without the mandatory milk modifier gives a toast and leaves the modifier dialog
        // open, so the same view can be tapped again.
        assertEquals("Milk is mandatory.", toast());
        tap(modifiers, "Oat milk");
        modifiers.findViewById(R.id.btnMenuModifierDone).performClick();
        pause(300);
        assertEquals("Cappuccino | 1 | € 3.90 | Delete |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
    }

    @Test
    public void entersAQuantityByHand() {
        Activity order = openTable(TABLE_1);
        longTap(order, "Local beer");
        View quantity = dialog();
        ((EditText) quantity.findViewById(R.id.AddQuantityEdittext)).setText("0");
        quantity.findViewById(R.id.okBtn).performClick();
        // A quantity of 0 is not accepted, and the quantity dialog stays open for another entry.
        assertTrue("0 is ignored", ShadowDialog.getLatestDialog().isShowing());
        ((EditText) quantity.findViewById(R.id.AddQuantityEdittext)).setText("3");
        quantity.findViewById(R.id.okBtn).performClick();
        pause(300);
        // Three beers at € 3.80 each make € 11.40 on the bar.
        assertEquals("Local beer | 3 | € 11.40 | Delete |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
    }

    @Test
    public void undoesTheLastArticle() {
        Activity order = openTable(TABLE_1);
        longTap(order, "Local beer");
        ((EditText) dialog().findViewById(R.id.AddQuantityEdittext)).setText("2");
        dialog().findViewById(R.id.okBtn).performClick();
        pause(300);
        // With the quantity at 2, the minus lowers it to 1 without asking.
        order.findViewById(R.id.imgDeleteRecent).performClick();
        pause(200);
        assertEquals("Local beer | 1 | € 3.80 | Delete |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
        // at 1 the minus asks before it deletes the line
        order.findViewById(R.id.imgDeleteRecent).performClick();
        View confirm = dialog();
        assertTrue(Screens.texts(confirm).contains("Local beer"));
        confirm.findViewById(R.id.okBtn).performClick();
        View recent = order.findViewById(R.id.rlRecentItemHolder);
        // closed: gone, or still shown at the zero height that its closing animation ends at
        Screens.waitUntil("the recent item to close", 5000, () -> recent.getVisibility() == View.GONE || recent.getHeight() == 0);
    }

    @Test
    public void scansBarcodes() throws Exception {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_barcode);
        Activity scan = started(order);
        pause(500);
        // the camera's decoder hands over a code as typing it does
        EditText code = scan.findViewById(R.id.edtCode);
        code.setText("999");
        scan.findViewById(R.id.imgDone).performClick();
        Screens.waitUntil("the answer", 10000, () -> code.getError() != null);
        // The unknown code "999" gets the no-article error on the code field.
        assertEquals(scan.getString(R.string.error_no_article_find), code.getError().toString());
        pause(1600);
        code.setText("5400000000035");
        scan.findViewById(R.id.imgDone).performClick();
        Screens.waitUntil("the article", 10000, () -> Screens.texts(scan.findViewById(R.id.rvArticles)).contains("Local beer"));
        scan.findViewById(R.id.okBtn).performClick();
        // giveBack hands the scan screen's result to the order screen, which then sends the order.
        giveBack(order, scan);
        // Sending the order fetches the kitchen and bar ticket data once, and the printed tickets
        // must name the scanned beer.
        Screens.waitUntil("the order sent", 10000, () -> backOffice.requests("general/getkitchenbarticketprintdata") == 1);
        pause(500);
        assertTrue(String.join("\n", backOffice.printedTickets()), String.join("\n", backOffice.printedTickets()).contains("Local beer"));
    }

    @Test
    public void sellsAtTheCounter() {
        Activity order = counter();
        assertEquals(OrderActivity.class, order.getClass());
        assertEquals(1, backOffice.requests("counter/gettablesaleswithouttable"));
        // The counter's order screen hides the order-information menu item.
        assertFalse("no order information at the counter", menuItem(order, R.id.action_info).isVisible());
        tap(order, "Local beer");
        assertEquals("Local beer | 1 | € 3.80 | Delete |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
    }

    @Test
    public void parksAnOrderAndRestoresIt() {
        Activity order = counter();
        tap(order, "Local beer");
        menu(order, R.id.action_park_order);
        dialog().findViewById(R.id.cancelBtn).performClick();
        // Answering No to the park question leaves the basket in place, so the recent-item bar
        // stays visible.
        assertEquals("No keeps the order", View.VISIBLE, order.findViewById(R.id.rlRecentItemHolder).getVisibility());
        menu(order, R.id.action_park_order);
        dialog().findViewById(R.id.okBtn).performClick();
        pause(300);
        assertEquals(order.getString(R.string.msg_order_parked_success), toast());
        menu(order, R.id.action_parked_orders);
        Activity parked = started(order);
        pause(300);
        // The parked-orders list shows the quantity with two decimals ("1.00"), unlike the
        // basket's "01".
        assertTrue(Screens.texts(parked.getWindow().getDecorView()).contains("Local beer | 1.00 | € 3.80"));
        tap(parked, "Local beer");
        dialog().findViewById(R.id.okBtn).performClick();
        giveBack(order, parked);
        pause(500);
        assertEquals(order.getString(R.string.order_restored), toast());
        // the order comes back on the counter's table, and its basket opens
        String basket = Screens.texts(order.getWindow().getDecorView());
        assertTrue(basket, basket.startsWith("Basket") && basket.contains("Local beer | 01 | € 3.80"));
    }

    @Test
    public void deletesAParkedOrderWithTheControlOnItsRow() {
        Activity order = counter();
        tap(order, "Local beer");
        menu(order, R.id.action_park_order);
        dialog().findViewById(R.id.okBtn).performClick();
        pause(300);
        menu(order, R.id.action_parked_orders);
        Activity parked = started(order);
        pause(300);
        View delete = parked.findViewById(R.id.imgDelete);
        // The row's delete control holds only the "Delete" text, and its size in pixels must be at
        // least 48 by 48.
        assertEquals("Delete |", Screens.texts((View) delete.getParent()));
        assertTrue("finger size: " + delete.getWidth() + "x" + delete.getHeight(), delete.getWidth() >= 48 && delete.getHeight() >= 48);
        delete.performClick();
        dialog().findViewById(R.id.okBtn).performClick();
        pause(300);
        // Both the list's adapter and the cached parked orders must be empty after the delete.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) parked.findViewById(R.id.rvParkedOrders)).getAdapter().getItemCount());
        assertEquals(0, com.renvanor.mpos.managers.CacheOrderManager.getInstance().getParkedOrders().size());
    }

    @Test
    public void showsOrderInformation() {
        Activity dashboard = dashboard();
        // The order is placed on table 1 through the back office, not the app, so the test polls
        // until the table shows as occupied before it opens it.
        Journey.orderOnTable(backOffice, ANNA, RESTAURANT_BAR, TABLE_1, LOCAL_BEER, ESPRESSO);
        Journey.pollUntilOccupied(TABLE_1);
        Activity order = Journey.openTable(dashboard, TABLE_1);
        menu(order, R.id.action_info);
        // The total € 6.40 is the beer's € 3.80 plus the espresso's € 2.60.
        assertEquals("Information | 1 | 1 | Total amount | € 6.40 | Ok |", Screens.texts(dialog()));
    }

    private Activity openTable(String tableId) {
        return Journey.openTable(dashboard(), tableId);
    }

    /** Logs Anna in at the tables; help opens first on a new device, its back leads to the dashboard. */
    private Activity dashboard() {
        Journey.loginAtTables(backOffice);
        // startShift returns the screen reached after the shift is started; here that is the table
        // dashboard.
        return Journey.startShift();
    }

    /** Logs Anna in at the museum counter (sales zone "Other"): the order screen, after help. */
    private Activity counter() {
        // Sales zone "Other" leads to the counter's order screen instead of the dashboard.
        Journey.login(Journey.configure(backOffice), "Other", "Museum counter", "Anna Manager", "1111");
        return Journey.startShift();
    }
}
