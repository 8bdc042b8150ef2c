package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.pause;
import static com.renvanor.mpos.testing.Screens.tap;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.DialogForThreeOption;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The basket at a point of sale with a fiscal box (FDM): lines are reversed, not deleted. */
@RunWith(RobolectricTestRunner.class)
public class GksBasketTest {

    /** The terrace tables "T1" to "T3" (i = 7 to 9). */
    private static String table(int i) {
        return "00000000-0000-0000-0003-00000000000" + i;
    }

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void leavingWithUnsentLinesOffersBasketDeleteOrSend() throws Exception {
        OrderActivity order = basket(table(7));
        // the login at the terrace till has switched the fiscal-box path on
        assertTrue(Prefs.getKeyBoolean("GKS_PREF"));
        assertTrue(shows(order, "Local beer | 01 | € 3.80"));
        // an unsent line is still edited in place
        ((ViewGroup) order.findViewById(R.id.rvUnsent)).getChildAt(0).findViewById(R.id.imgOrderListAddItem).performClick();
        pause(300);
        assertTrue(shows(order, "Local beer | 02 | € 7.60"));
        order.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogForThreeOption);
        // Basket: back to the basket, nothing sent
        dialog.findViewById(R.id.btnFirst).performClick();
        pause(300);
        assertEquals(0, backOffice.requests("counter/sendposorder"));
        order.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnThird).performClick();
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
        assertTrue(backOffice.printed(), backOffice.printed().contains("BAR ORDER | Table T1"));
        assertTrue(backOffice.printed(), backOffice.printed().contains("2 x Local beer              7.60"));
        assertEquals(1, backOffice.requests("counter/sendposorder"));
    }

    @Test
    public void deletingUnsentLinesOnAFreeTableReversesAndClosesThem() throws Exception {
        OrderActivity order = basket(table(8));
        order.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSecond).performClick();
        // the line and its reversal go to the fiscal box and the zero ticket is checked out
        Screens.waitUntil("the zero checkout", 10000, () -> backOffice.printed().contains("TOTAL                       0.00"));
        assertTrue(backOffice.printed(), backOffice.printed().contains("  1 x Local beer              3.80 |  -1 x Local beer             -3.80"));
        assertEquals(1, backOffice.requests("general/checkoutposbasket"));
        pause(500);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Select table"));
    }

    @Test
    public void sentLinesAreReversedOneByOneOrAllAndCheckedOut() throws Exception {
        OrderActivity order = basket(table(9));
        tap(order, "Sparkling water");
        order = sentAndOpenedAgain(order, table(9));
        // one sent line removed: it stays, its reversal goes to the kitchen and bar at once
        View row = ((ViewGroup) order.findViewById(R.id.rvSentItems)).getChildAt(0);
        row.findViewById(R.id.imgOrderListeDeleteItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the reversal printed", 10000, () -> backOffice.printed().contains("|  -1 x Local beer             -3.80"));
        assertEquals(2, backOffice.requests("counter/sendposorder"));
        // the whole sent order deleted: cancelled, nothing sent; confirmed, the rest is reversed and checked out
        order.findViewById(R.id.imgDeleteAllSent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        pause(300);
        assertEquals(2, backOffice.requests("counter/sendposorder"));
        order.findViewById(R.id.imgDeleteAllSent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the zero checkout", 10000, () -> backOffice.printed().contains("TOTAL                       0.00"));
        assertTrue(backOffice.printed(), backOffice.printed().contains("|  -1 x Sparkling water        -2.90"));
        assertEquals(3, backOffice.requests("counter/sendposorder"));
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Logs Anna in at the terrace till, opens the table and adds a local beer; returns the order screen on its basket page. */
    private OrderActivity basket(String tableId) {
        Journey.login(Journey.configure(backOffice), "Terrace", "Terrace till", "Anna Manager", "1111");
        Journey.shiftStarted();
        // on the first launch the help opens over the dashboard; the user goes back to the tables
        Screens.next(5000).onBackPressed();
        OrderActivity order = (OrderActivity) Journey.openTable(Screens.next(5000), tableId);
        tap(order, "Local beer");
        order.onBasketButtonClicked();
        pause(300);
        return order;
    }

    /** Sends the basket, then opens the occupied table again from the dashboard on its basket page. */
    private static OrderActivity sentAndOpenedAgain(OrderActivity order, String tableId) {
        order.findViewById(R.id.btnSendOrder).performClick();
        Activity dashboard = Screens.next(10000);
        Screens.waitUntil("the table occupied", 10000, () -> SectionManager.getInstance().getTable(tableId).getTableStatus() == TableStatus.OCCUPIED);
        order = (OrderActivity) Journey.openTable(dashboard, tableId);
        order.onBasketButtonClicked();
        pause(300);
        return order;
    }
}
