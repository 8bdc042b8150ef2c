package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.DialogForThreeOption;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.fragments.DashboardPageFragment;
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
        idle(300);
        assertTrue(shows(order, "Local beer | 02 | € 7.60"));
        order.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogForThreeOption);
        // Basket: back to the basket, nothing sent
        dialog.findViewById(R.id.btnFirst).performClick();
        idle(300);
        assertEquals(0, backOffice.requests("counter/sendposorder"));
        order.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnThird).performClick();
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
        assertTrue(printed(), printed().contains("BAR ORDER | Table T1"));
        assertTrue(printed(), printed().contains("2 x Local beer              7.60"));
        assertEquals(1, backOffice.requests("counter/sendposorder"));
    }

    @Test
    public void deletingUnsentLinesOnAFreeTableReversesAndClosesThem() throws Exception {
        OrderActivity order = basket(table(8));
        order.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSecond).performClick();
        // the line and its reversal go to the fiscal box and the zero ticket is checked out
        Screens.waitUntil("the zero checkout", 10000, () -> printed().contains("TOTAL                       0.00"));
        assertTrue(printed(), printed().contains("  1 x Local beer              3.80 |  -1 x Local beer             -3.80"));
        assertEquals(1, backOffice.requests("general/checkoutposbasket"));
        idle(500);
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
        Screens.waitUntil("the reversal printed", 10000, () -> printed().contains("|  -1 x Local beer             -3.80"));
        assertEquals(2, backOffice.requests("counter/sendposorder"));
        // the whole sent order deleted: cancelled, nothing sent; confirmed, the rest is reversed and checked out
        order.findViewById(R.id.imgDeleteAllSent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        idle(300);
        assertEquals(2, backOffice.requests("counter/sendposorder"));
        order.findViewById(R.id.imgDeleteAllSent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the zero checkout", 10000, () -> printed().contains("TOTAL                       0.00"));
        assertTrue(printed(), printed().contains("|  -1 x Sparkling water        -2.90"));
        assertEquals(3, backOffice.requests("counter/sendposorder"));
    }

    private String printed() {
        try {
            return String.join("\n", backOffice.printedTickets());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Logs Anna in at the terrace till, opens the table and adds a local beer; returns the order screen on its basket page. */
    private OrderActivity basket(String tableId) {
        Activity dashboard = Journey.login(Journey.configure(backOffice), "Terrace", "Terrace till", "Anna Manager", "1111");
        // on the first launch the help opens over the dashboard; the user goes back to the tables
        Screens.next(5000).onBackPressed();
        dashboard = Screens.next(5000);
        Screens.waitUntil("the tables", 10000, () -> SectionManager.getInstance().getTable(tableId) != null);
        DashboardPageFragment page = (DashboardPageFragment) ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.dashboardContainer);
        page.onItemClicked(SectionManager.getInstance().getTable(tableId));
        OrderActivity order = (OrderActivity) Screens.next(10000);
        tap(order, "Local beer");
        order.onBasketButtonClicked();
        idle(300);
        return order;
    }

    /** Sends the basket, then opens the occupied table again from the dashboard on its basket page. */
    private static OrderActivity sentAndOpenedAgain(OrderActivity order, String tableId) {
        order.findViewById(R.id.btnSendOrder).performClick();
        Activity dashboard = Screens.next(10000);
        Screens.waitUntil("the table occupied", 10000, () -> SectionManager.getInstance().getTable(tableId).getTableStatus() == TableStatus.OCCUPIED);
        ((DashboardPageFragment) ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.dashboardContainer))
                .onItemClicked(SectionManager.getInstance().getTable(tableId));
        order = (OrderActivity) Screens.next(10000);
        order.onBasketButtonClicked();
        idle(300);
        return order;
    }

    /** Taps the first shown view that reads the text (or its nearest clickable parent). */
    private static void tap(Activity activity, String text) {
        View[] found = new View[1];
        Screens.waitUntil(text + " on screen", 5000, () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(200);
    }

    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Screens.waitUntil("idle", 1000, () -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
