package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.fragments.DashboardPageFragment;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoucherExhibitionTest {

    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void redeemsAVoucherCode() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_voucher_code);
        Activity voucher = started(order);
        ((EditText) voucher.findViewById(R.id.edtCouponCode)).setText("VOUCHER-COFFEE");
        voucher.findViewById(R.id.imgDone).performClick();
        RecyclerView items = voucher.findViewById(R.id.rvVoucherItems);
        Screens.waitUntil("the voucher's items", 10000, () -> items.getChildCount() > 0);
        assertEquals("Cappuccino | 0 | € 0.00 |", Screens.texts(items));
        assertFalse("nothing picked yet", voucher.findViewById(R.id.okBtn).isEnabled());
        items.getChildAt(0).findViewById(R.id.imgIncrease).performClick();
        pause(200);
        voucher.findViewById(R.id.okBtn).performClick();
        View modifiers = dialog();
        tap(modifiers, "Oat milk");
        modifiers.findViewById(R.id.btnMenuModifierDone).performClick();
        giveBack(order, voucher);
        assertEquals(1, backOffice.requests("counter/sendposorder"));
        assertEquals(order.getString(R.string.coupon_code_applied), toast());
    }

    @Test
    public void refusesAnEmptyOrUnknownVoucherCode() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_voucher_code);
        Activity voucher = started(order);
        voucher.findViewById(R.id.imgDone).performClick();
        pause(200);
        assertEquals(voucher.getString(R.string.please_enter_more_details), toast());
        assertEquals(0, backOffice.requests("general/vouchervalidate"));
        ((EditText) voucher.findViewById(R.id.edtCouponCode)).setText("VOUCHER-NONE");
        voucher.findViewById(R.id.imgDone).performClick();
        Screens.waitUntil("the voucher refused", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing() && Screens.texts(dialog()).contains(voucher.getString(R.string.voucher_not_found)));
        assertEquals(0, ((RecyclerView) voucher.findViewById(R.id.rvVoucherItems)).getChildCount());
    }

    @Test
    public void booksAnExhibitionVisit() {
        Activity order = bookVisit();
        assertEquals(1, backOffice.requests("general/lockposbasketitems"));
        assertEquals("Harbour through the ages | 01 | € 12.00 |", Screens.texts(order.findViewById(R.id.rvSentItems)));
    }

    @Test
    public void showsAnExhibitionBookingOnTheOrder() {
        Activity order = bookVisit();
        ((RecyclerView) order.findViewById(R.id.rvSentItems)).getChildAt(0).findViewById(R.id.imgMoreOptions).performClick();
        Activity booking = Screens.next(10000);
        Screens.waitUntil("the booking's details", 10000,
                () -> Screens.texts(booking.getWindow().getDecorView()).endsWith("10:00 To 12:00 | Harbour through the ages | € 12.00 | Adult | 1 |"));
    }

    @Test
    public void refusesABookingWithoutVisitors() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_change_category);
        tap(order, "Museum");
        tap(order, "Exhibition ticket");
        Activity exhibition = started(order);
        Screens.waitUntil("the price groups", 10000, () -> ((RecyclerView) exhibition.findViewById(R.id.rvPriceGroup)).getChildCount() == 2);
        exhibition.findViewById(R.id.rplBasket).performClick();
        pause(300);
        assertEquals(exhibition.getString(R.string.please_add_quantity), toast());
        assertEquals(0, backOffice.requests("general/lockposbasketitems"));
    }

    /** Books a visit for one adult on the first free period of the exposition, from table 1. */
    private Activity bookVisit() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_change_category);
        tap(order, "Museum");
        tap(order, "Exhibition ticket");
        Activity exhibition = started(order);
        RecyclerView groups = exhibition.findViewById(R.id.rvPriceGroup);
        Screens.waitUntil("the price groups", 10000, () -> groups.getChildCount() == 2);
        groups.getChildAt(1).findViewById(R.id.btnIncrease).performClick();
        exhibition.findViewById(R.id.rplBasket).performClick();
        Screens.waitUntil("the visit locked", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogOk).performClick();
        giveBack(order, exhibition);
        // the order screen comes back to the front, as Android brings it after the result
        Screens.controller(order).pause().stop().restart().resume();
        pause(1500);
        return order;
    }

    private Activity openTable(String tableId) {
        return openTable(dashboard(), tableId);
    }

    /** Logs Anna in at the tables; help opens first on a new device, its back leads to the dashboard. */
    private Activity dashboard() {
        Journey.loginAtTables(backOffice);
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
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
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
