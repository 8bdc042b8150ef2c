package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.renvanor.mpos.R;
import com.renvanor.mpos.asynctasks.GetCurrentStatusService;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.fragments.DashboardPageFragment;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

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
        assertEquals("Espresso | 1 | € 2.60 |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
        // the bar under the menu opens the unsent order
        order.findViewById(R.id.rlRecentItemHolder).performClick();
        pause(500);
        String basket = Screens.texts(order.getWindow().getDecorView());
        assertTrue(basket, basket.contains("Local beer | 01 | € 3.80 | Espresso | 01 | € 2.60 |"));
    }

    @Test
    public void refusesAnArticleOutsideItsActivePeriod() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_change_category);
        tap(order, "Food");
        tap(order, "Winter menu (ended)");
        assertTrue(Screens.texts(dialog()).contains("Winter menu (ended)"));
        assertEquals(View.GONE, order.findViewById(R.id.rlRecentItemHolder).getVisibility());
    }

    @Test
    public void choosesModifiers() {
        Activity order = openTable(TABLE_1);
        tap(order, "Hot drinks");
        tap(order, "Cappuccino");
        View modifiers = dialog();
        modifiers.findViewById(R.id.btnMenuModifierDone).performClick();
        assertEquals("Milk is mandatory.", toast());
        tap(modifiers, "Oat milk");
        modifiers.findViewById(R.id.btnMenuModifierDone).performClick();
        pause(300);
        assertEquals("Cappuccino | 1 | € 3.90 |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
    }

    @Test
    public void entersAQuantityByHand() {
        Activity order = openTable(TABLE_1);
        longTap(order, "Local beer");
        View quantity = dialog();
        ((EditText) quantity.findViewById(R.id.AddQuantityEdittext)).setText("0");
        quantity.findViewById(R.id.okBtn).performClick();
        assertTrue("0 is ignored", ShadowDialog.getLatestDialog().isShowing());
        ((EditText) quantity.findViewById(R.id.AddQuantityEdittext)).setText("3");
        quantity.findViewById(R.id.okBtn).performClick();
        pause(300);
        assertEquals("Local beer | 3 | € 11.40 |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
    }

    @Test
    public void undoesTheLastArticle() {
        Activity order = openTable(TABLE_1);
        longTap(order, "Local beer");
        ((EditText) dialog().findViewById(R.id.AddQuantityEdittext)).setText("2");
        dialog().findViewById(R.id.okBtn).performClick();
        pause(300);
        order.findViewById(R.id.imgDeleteRecent).performClick();
        pause(200);
        assertEquals("Local beer | 1 | € 3.80 |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
        // at 1 the minus asks before it deletes the line
        order.findViewById(R.id.imgDeleteRecent).performClick();
        View confirm = dialog();
        assertTrue(Screens.texts(confirm).contains("Local beer"));
        confirm.findViewById(R.id.okBtn).performClick();
        pause(1000);
        assertEquals(View.GONE, order.findViewById(R.id.rlRecentItemHolder).getVisibility());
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
        assertEquals(scan.getString(R.string.error_no_article_find), code.getError().toString());
        pause(1600);
        code.setText("5400000000035");
        scan.findViewById(R.id.imgDone).performClick();
        Screens.waitUntil("the article", 10000, () -> Screens.texts(scan.findViewById(R.id.rvArticles)).contains("Local beer"));
        scan.findViewById(R.id.okBtn).performClick();
        giveBack(order, scan);
        Screens.waitUntil("the order sent", 10000, () -> backOffice.requests("general/getkitchenbarticketprintdata") == 1);
        pause(500);
        assertTrue(String.join("\n", backOffice.printedTickets()), String.join("\n", backOffice.printedTickets()).contains("Local beer"));
    }

    @Test
    public void sellsAtTheCounter() {
        Activity order = counter();
        assertEquals(OrderActivity.class, order.getClass());
        assertEquals(1, backOffice.requests("counter/gettablesaleswithouttable"));
        assertFalse("no order information at the counter", menuItem(order, R.id.action_info).isVisible());
        tap(order, "Local beer");
        assertEquals("Local beer | 1 | € 3.80 |", Screens.texts(order.findViewById(R.id.rlRecentItemHolder)));
    }

    @Test
    public void parksAnOrderAndRestoresIt() {
        Activity order = counter();
        tap(order, "Local beer");
        menu(order, R.id.action_park_order);
        dialog().findViewById(R.id.cancelBtn).performClick();
        assertEquals("No keeps the order", View.VISIBLE, order.findViewById(R.id.rlRecentItemHolder).getVisibility());
        menu(order, R.id.action_park_order);
        dialog().findViewById(R.id.okBtn).performClick();
        pause(300);
        assertEquals(order.getString(R.string.msg_order_parked_success), toast());
        menu(order, R.id.action_parked_orders);
        Activity parked = started(order);
        pause(300);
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
    public void showsOrderInformation() {
        Activity dashboard = dashboard();
        Journey.orderOnTable(backOffice, ANNA, RESTAURANT_BAR, TABLE_1, LOCAL_BEER, ESPRESSO);
        Robolectric.buildService(GetCurrentStatusService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        Screens.waitUntil("the table occupied", 10000,
                () -> SectionManager.getInstance().getTable(TABLE_1).getTableStatus() == TableStatus.OCCUPIED);
        Activity order = openTable(dashboard, TABLE_1);
        menu(order, R.id.action_info);
        assertEquals("Information | Total amount | 1 | € 6.40 | 1 | Ok |", Screens.texts(dialog()));
    }

    private Activity openTable(String tableId) {
        return openTable(dashboard(), tableId);
    }

    /** Logs Anna in at the tables; help opens first on a new device, its back leads to the dashboard. */
    private Activity dashboard() {
        Journey.loginAtTables(backOffice);
        return afterHelp();
    }

    /** Logs Anna in at the museum counter (sales zone "Other"): the order screen, after help. */
    private Activity counter() {
        Journey.login(Journey.configure(backOffice), "Other", "Museum counter", "Anna Manager", "1111");
        return afterHelp();
    }

    /** Leaves the help that a new device shows first and starts the shift with 100 in the till. */
    private static Activity afterHelp() {
        Screens.next(5000).onBackPressed();
        Activity screen = Screens.next(5000);
        Screens.waitUntil("the new shift asked", 5000, () -> ShadowDialog.getLatestDialog() instanceof StartNewShiftDialog);
        Dialog shift = ShadowDialog.getLatestDialog();
        ((TextView) shift.findViewById(R.id.edtCashBalanceAmount)).setText("100");
        shift.findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the shift started", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogOk).performClick();
        return screen;
    }

    private Activity openTable(Activity dashboard, String tableId) {
        Screens.waitUntil("the tables", 10000, () -> SectionManager.getInstance().getTable(tableId) != null);
        DashboardPageFragment page = (DashboardPageFragment) ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.dashboardContainer);
        page.onItemClicked(SectionManager.getInstance().getTable(tableId));
        return Screens.next(10000);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void giveBack(Activity caller, Activity finished) {
        Screens.waitUntil("the screen finished", 5000, finished::isFinishing);
        // as on a device, the result reaches the caller before it resumes
        Screens.controller(caller).restart();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.controller(caller).resume();
        pause(200);
    }

    /** The text of the app's latest toast (its own toast view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** Picks an entry of the screen's options menu, as a tap on it does; it must be shown. */
    private static void menu(Activity activity, int itemId) {
        MenuItem item = menuItem(activity, itemId);
        assertTrue("menu entry shown", item.isVisible());
        activity.onOptionsItemSelected(item);
        pause(200);
    }

    private static MenuItem menuItem(Activity activity, int itemId) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId);
    }

    /** The screen that the activity started for a result, opened as Android would. */
    private static Activity started(Activity caller) {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        Screens.waitUntil("a screen for a result", 5000, () -> (started[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Screens.controller(caller).pause().stop();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].intent.getComponent().getClassName());
            return Screens.show(Screens.open(type, started[0].intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run for a while (its delayed steps, animations and background answers). */
    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        Screens.waitUntil("time", ms + 5000, () -> System.currentTimeMillis() >= end);
    }

    private static View dialog() {
        Screens.waitUntil("a dialog", 2000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the first shown view that reads the text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        clickable(root, text).performClick();
        pause(200);
    }

    private static void longTap(Activity activity, String text) {
        clickable(activity.getWindow().getDecorView(), text).performLongClick();
        pause(200);
    }

    private static View clickable(View root, String text) {
        View[] found = new View[1];
        Screens.waitUntil(text + " on screen", 5000, () -> (found[0] = find(root, text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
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
