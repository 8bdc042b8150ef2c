package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.SalesZoneTableResetZeroAsync;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.drawer.ResideMenuItem;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.ShiftType;
import com.renvanor.mpos.fragments.OrderBasketFragment;
import com.renvanor.mpos.fragments.OrderBasketGksFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Order screen. The pager holds the menu at index 0 and the sent-item page at index 1. In
 * "without_table_preference" mode this activity also acts as the home screen with the side menu;
 * otherwise it is reached from DashboardActivity and only offers back navigation.
 */
public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener,
        View.OnClickListener, ResideMenu.OnMenuListener, MenuFragmentListener, LogoutCashierAsync.LogoutListener {
    protected OrderBasketFragment orderBasketFragment;
    protected OrderBasketGksFragment orderBasketGksFragment;
    public ViewPager vpOrder;
    private ImageView imageTv;
    private CustomTextView homeTv;
    private Toolbar toolbar;
    private ResideMenu resideMenu;
    private ResideMenuItem homeMenu;
    private ResideMenuItem orderMenu;
    private ResideMenuItem shiftMenu;
    private ResideMenuItem settings;
    private ResideMenuItem aboutMenu;
    private ResideMenuItem helpMenu;
    private ResideMenuItem signOutMenu;
    private ResideMenuItem printMenu;
    private ResideMenuItem employeeOrders;

    // Result kind after printing: 48 order, 49 request bill, 50 message, 51 dashboard, 52 select table
    public static int PRINT_OBJECT;
    /**
     * Third byte of the print-mode command that sendDataToDevice writes before each direct print.
     */
    byte FontStyleVal;
    /**
     * Only 0 (direct print) makes sendDataToDevice write anything. Any other value writes nothing
     * and reports neither success nor failure.
     */
    int mPrintType = 0;
    byte[] directPrintData = null;
    private boolean displayConfirmationPopup;
    /**
     * Handed to SalesZoneTableResetZeroAsync after a successful print.
     */
    private Handler asyncHandler;
    private OrderPagerAdapter orderPagerAdapter;
    public boolean isMoveTableRunning;
    private String selectedTableId;
    private SectionTable selectedTable;
    /*
     * Tracks which part of the sent item pager is currently visible.
     */
    private CurrentSelection currentSelection;

    // Settings
    private ChangeSettingsDialog changeSettingDialog;
    /**
     * Duration passed to the toast only for order (48) results.
     */
    private long displayToastTimeout;

    /**
     * UNSENT and SENT select which item list the basket fragment's adapter shows.
     */
    public enum CurrentSelection {
        UNSENT, SENT
    }

    // Restores the page stored under SELECTED_PAGE
    private void movePageTo() {

        // Without the preference, an express table always goes to checkout, whatever page was
        // stored. The table lookup only runs when the stored page is not CHECKOUT_PAGE. An empty
        // or HOME_PAGE value leaves for the dashboard. An unknown value changes nothing.
        if (Prefs.getKeyBoolean("without_table_preference") == false) {

            String selectedPage = Prefs.getKey("SELECTED_PAGE");
            if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")
                    || SectionManager.getInstance().getTable(selectedTableId).isExpressTable()) {
                performCheckout();
            } else if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")) {
                startDashboardActivity();
            } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(0, false);
                setHeaderTitle(0);
                updateTitle();
            } else if (selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(1, false);
                // Exactly one of the two basket fragments is in use, chosen by "GKS_PREF". The
                // same check must pick the fragment here and wherever the pager page is compared.
                if (Prefs.getKeyBoolean("GKS_PREF") == true) {
                    orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
                } else {
                    orderBasketFragment.setAdapter(CurrentSelection.SENT);
                }
                currentSelection = CurrentSelection.SENT;
            }

        } else {

            String selectedPage = Prefs.getKey("SELECTED_PAGE");
            // Without tables there is no dashboard to return to, so an empty or HOME_PAGE value
            // opens the sent-item page instead.
            if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")
                    || selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(1, false);
                if (Prefs.getKeyBoolean("GKS_PREF") == true) {
                    orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
                } else {
                    orderBasketFragment.setAdapter(CurrentSelection.SENT);
                }
                currentSelection = CurrentSelection.SENT;
            } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(0, false);
                setHeaderTitle(0);
                updateTitle();
            } else if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")) {
                performCheckout();
            }

        }

    }

    public void startDashboardActivity() {

        
        // In without-table mode the home screen is a fresh OrderActivity marked as coming from
        // "login", not DashboardActivity.
        if (Prefs.getKeyBoolean("without_table_preference") == true) {

            Intent i = new Intent(OrderActivity.this, OrderActivity.class);
            i.putExtra("from", "login");
            startActivity(i);
            // The animation is applied after finish so it covers this activity's exit.
            finish();
            Global.activityFinishAnimationLeftToRight(OrderActivity.this);

        } else {

            Intent i = new Intent(OrderActivity.this, DashboardActivity.class);
            i.putExtra("from", "order");
            startActivity(i);
            finish();
            Global.activityFinishAnimationLeftToRight(OrderActivity.this);

        }

    }

    /******************* Connecting bluetooth device for printing **********/

    private static OutputStream mbtOutputStream;

    protected void startBluetoothConnection() {

        // With no connected socket, the device is chosen first in BluetoothWrapperActivity. The
        // result returns under request code 8960 and nothing prints in this call.
        if (WaiterPadApplication.mbtSocket == null) {
            Intent connectIntent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(connectIntent, 8960);

        } else {

            OutputStream os = null;
            try {
                os = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mbtOutputStream = os;
            sendDataToDevice();
        }
    }

    private void sendDataToDevice() {

        try {
            OutputStream os = WaiterPadApplication.mbtSocket.getOutputStream();
            mbtOutputStream = os;

            // Direct print
            if (mPrintType == 0) {

                // Set print mode (font style)
                byte[] cc = new byte[]{0x1B, 0x21, FontStyleVal};
                // The mode byte is sent before the data so it applies to the whole print.
                mbtOutputStream.write(cc);

                // Write data to the device
                mbtOutputStream.write(directPrintData);

                // Carriage returns after printing
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                // Success is reported only after the flush returns. An IOException from any write
                // or the flush is reported as a failed print.
                mbtOutputStream.flush();

                directPrintSuccess(true);

            }

        } catch (IOException e) {

            directPrintSuccess(false);

        }

    }

    /**
     * Runs after every direct print attempt. The table reset is sent only on success.
     * displayConfirmationPopup chooses a dialog or a toast. PRINT_OBJECT picks the message and the
     * follow-up screen. Values outside 48 to 52 show nothing.
     */
    private void directPrintSuccess(boolean isSuccess) {

        Utils.logw("directPrintSuccess");
        if (isSuccess) {
            SalesZoneTableResetZeroAsync asyncTask = new SalesZoneTableResetZeroAsync(null, asyncHandler, selectedTable.getId());
            asyncTask.execute((Object) null);

            if (displayConfirmationPopup == true) {
                if (PRINT_OBJECT == 50) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getSuccess(), LanguageManager.getInstance().getMessageSuccess(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 49) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getAlert(), LanguageManager.getInstance().getRequestBillSuccess(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 48) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getSuccess(), LanguageManager.getInstance().getOrderSuccess(), new CommonDialog.CommonDialogListener() {

                        @Override
                        public void onOkButtonPressed() {

                            // Navigation only happens when the table has a known type.
                            if (SectionManager.getInstance().getTableType(selectedTableId) != null) {

                                // If the sent list is showing on the basket page, the view stays
                                // on page 1 with a new adapter. Otherwise movePageTo restores the
                                // stored page.
                                if (currentSelection != CurrentSelection.UNSENT
                                        && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                        .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                                    orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                    vpOrder.setAdapter(orderPagerAdapter);
                                    vpOrder.setCurrentItem(1);
                                } else {
                                    movePageTo();
                                }
                            }

                        }
                    });
                    commonDialog.show();
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            } else {
                if (PRINT_OBJECT == 50) {
                    Utils.showToast(LanguageManager.getInstance().getMessageSuccess());
                } else if (PRINT_OBJECT == 49) {
                    Utils.showToast(LanguageManager.getInstance().getRequestBillSuccess());
                } else if (PRINT_OBJECT == 48) {
                    Utils.showToast(LanguageManager.getInstance().getOrderSuccess(), displayToastTimeout);

                    if (SectionManager.getInstance().getTableType(selectedTableId) != null) {

                        if (currentSelection != CurrentSelection.UNSENT
                                && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                            orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                            vpOrder.setAdapter(orderPagerAdapter);
                            vpOrder.setCurrentItem(1);
                        } else {
                            movePageTo();
                        }
                    }
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            }
        } else {
            if (displayConfirmationPopup == true) {
                if (PRINT_OBJECT == 50) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getFail(), LanguageManager.getInstance().getMessageFail(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 49) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getAlert(), LanguageManager.getInstance().getRequestBillFail(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 48) {
                    // On a failed print the order is still reported as taken, with its own
                    // message.
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getFail(), LanguageManager.getInstance().getOrderSuccessPrintFailMsg(), new CommonDialog.CommonDialogListener() {

                        @Override
                        public void onOkButtonPressed() {

                            // Unlike the success dialog, this runs without the table-type check.
                            if (currentSelection != CurrentSelection.UNSENT
                                    && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                    .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                vpOrder.setAdapter(orderPagerAdapter);
                                vpOrder.setCurrentItem(1);
                            } else {
                                movePageTo();
                            }

                        }
                    });
                    commonDialog.show();
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            } else {
                if (PRINT_OBJECT == 50) {
                    Utils.showToast(LanguageManager.getInstance().getMessageFail());
                } else if (PRINT_OBJECT == 49) {
                    Utils.showToast(LanguageManager.getInstance().getRequestBillFail());
                } else if (PRINT_OBJECT == 48) {
                    Utils.showToast(LanguageManager.getInstance().getOrderSuccessPrintFailMsg(), displayToastTimeout);

                    if (SectionManager.getInstance().getTableType(selectedTableId) != null) {

                        if (currentSelection != CurrentSelection.UNSENT
                                && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                            orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                            vpOrder.setAdapter(orderPagerAdapter);
                            vpOrder.setCurrentItem(1);
                        } else {
                            movePageTo();
                        }
                    }
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            }
        }
    }

    /**
     * Asks whether to continue on the same table or pick another. In without-table mode with
     * "GKS_PREF", it goes straight to startDashboard and returns before isMoveTableRunning is set.
     */
    private void showConfirmationToSelectTable() {
        if (Prefs.getKeyBoolean("without_table_preference") == true && Prefs.getKeyBoolean("GKS_PREF") == true) {
            startDashboard();
            return;
        } else {
            // confirmDialog

            if (SectionManager.getInstance().getTable(selectedTableId) != null) {
                CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(this);
                commonConfirmDialog.setTitle(LanguageManager.getInstance().getConfirmation());
                commonConfirmDialog.setMessage(getString(R.string.prompt_select_table));
                commonConfirmDialog.setPositiveButton(getString(R.string.continuee));
                commonConfirmDialog.setNegativeButton(getString(R.string.select_table));
                commonConfirmDialog.registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                    @Override
                    public void onOkButtonPressed() {
                        // Continuing restarts OrderActivity for the same table id and finishes
                        // this one.
                        Intent i = new Intent(OrderActivity.this, OrderActivity.class);
                        i.putExtra(Global.TABLE_ID, selectedTableId);
                        i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        startDashboardActivity();
                    }
                });
                commonConfirmDialog.show();
            } else {
                startDashboardActivity();
            }
        }
        // Set whether the dialog was shown or the dashboard was started.
        isMoveTableRunning = true;
    }

    // Sets up the side menu, or the back navigation when tables are used

    private void setUpMenu(String profileUrl) {

        // The side menu exists only in without-table mode. In the other mode resideMenu stays null
        // and the toolbar's up arrow acts as back.
        if (Prefs.getKeyBoolean("without_table_preference") == true) {

            // create menu items;
            resideMenu = new ResideMenu(this);
            resideMenu.setMenuListener(this);
            resideMenu.setZonePos(OrderManager.getInstance().getZoneNameSel(), OrderManager.getInstance().getPosNameSel());
            resideMenu.setName();
            resideMenu.setProfile(profileUrl);
            resideMenu.setBackground(R.drawable.login_bg);
            resideMenu.attachToActivity(OrderActivity.this);
            resideMenu.setScaleValue(0.6f);
            homeMenu = new ResideMenuItem(this, R.drawable.drawer_home, LanguageManager.getInstance().getHome());
            orderMenu = new ResideMenuItem(this, R.drawable.drawer_order_history, LanguageManager.getInstance()
                    .getCustomerOrder());
            settings = new ResideMenuItem(this, R.drawable.drawer_setting, LanguageManager.getInstance().getSettings());
            aboutMenu = new ResideMenuItem(this, R.drawable.drawer_about_us, LanguageManager.getInstance().getAbout());
            helpMenu = new ResideMenuItem(this, R.drawable.drawer_help, LanguageManager.getInstance().getHelp());
            signOutMenu = new ResideMenuItem(this, R.drawable.drawer_logout, LanguageManager.getInstance().getLogout());
            employeeOrders = new ResideMenuItem(this, R.drawable.ic_event_note_white_18dp, LanguageManager.getInstance().getShiftHistory());
            homeMenu.setOnClickListener(this);
            orderMenu.setOnClickListener(this);
            settings.setOnClickListener(this);
            aboutMenu.setOnClickListener(this);
            helpMenu.setOnClickListener(this);
            signOutMenu.setOnClickListener(this);
            employeeOrders.setOnClickListener(this);

            resideMenu.addMenuItem(homeMenu, ResideMenu.DIRECTION_LEFT); // add Home
            // The shift item is added only when the user may view shift info. Otherwise shiftMenu
            // stays null and its click branch never matches.
            if (UserManager.getInstance().isEmployeeAllowViewShiftInfo()) {
                shiftMenu = new ResideMenuItem(this, R.drawable.drawer_shift_of_employee, LanguageManager.getInstance().getShiftOfTheEmployee());
                shiftMenu.setOnClickListener(this);
                resideMenu.addMenuItem(shiftMenu, ResideMenu.DIRECTION_LEFT);
            }
            resideMenu.addMenuItem(employeeOrders, ResideMenu.DIRECTION_LEFT); // add Employee orders
            resideMenu.addMenuItem(orderMenu, ResideMenu.DIRECTION_LEFT); // add Orders
            resideMenu.addMenuItem(settings, ResideMenu.DIRECTION_LEFT); // add Settings
            // The print-report item exists only with "GKS_PREF", so printMenu is otherwise null.
            if (Prefs.getKeyBoolean("GKS_PREF") == true) {
                printMenu = new ResideMenuItem(this, R.drawable.drawer_print_report, LanguageManager.getInstance().getPrintReport());
                printMenu.setOnClickListener(this);
                resideMenu.addMenuItem(printMenu, ResideMenu.DIRECTION_LEFT); // add Print Report
            }
            resideMenu.addMenuItem(aboutMenu, ResideMenu.DIRECTION_LEFT); // add About
            resideMenu.addMenuItem(helpMenu, ResideMenu.DIRECTION_LEFT); // add Help
            resideMenu.addMenuItem(signOutMenu, ResideMenu.DIRECTION_LEFT); // add sign out
            // Both swipe directions are disabled, so the menu opens only through imageTv.
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        } else {

            homeTv.setText("");
            homeTv.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setNavigationIcon(getResIdFromAttribute(OrderActivity.this, R.attr.homeAsUpIndicator));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }

    }

    @Override
    public void onClick(View view) {
        // Shared by the menu branches. The settings callback captures it and uses it later.
        Bundle bundle = new Bundle();
        bundle.putString("from", "order");
        Activity ac;
        if (view == imageTv) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

            // Surface rotations are 0 to 3. Odd values (1 = 90°, 3 = 270°) are the turned
            // orientations, which get the larger 0.74 scale.
            if (windowManager.getDefaultDisplay().getRotation() % 2 != 0) {
                resideMenu.setScaleValue(0.74f);
            } else {
                resideMenu.setScaleValue(0.6f);
            }
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        } else if (view == homeTv) {
            if (Prefs.getKeyBoolean("without_table_preference") == true) {
                // On the basket page the title acts as back. On any other page it opens the side
                // menu.
                if ((orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment
                        || orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                    onBackPressed();
                } else {
                    imageTv.performClick();
                }
            } else {
                onBackPressed();
            }

        } else if (view == homeMenu) {
            resideMenu.closeMenu();
        }else if (view == shiftMenu) {
            // Skipped when that activity is already on top, so repeated taps don't stack copies of
            // it.
            if (!getCurrentTopActivity().equals(ShiftOfWaiterActivity.class.getName())) {
                ac = this;
                Intent i = new Intent(ac, ShiftOfWaiterActivity.class);
                i.putExtras(bundle);
                startActivity(i);
                Global.activityStartAnimationRightToLeft(ac);
            }
            resideMenu.closeMenu();
        } else if (view == orderMenu) {
            if (!getCurrentTopActivity().equals(CreditSalesActivity.class.getName())) {
                bundle.putBoolean(Global.START_CUSTOMER_SELECTION, true);
                startActivity(CreditSalesActivity.class, bundle, true);
                Global.activityStartAnimationRightToLeft(OrderActivity.this);
            }
            resideMenu.closeMenu();
        } else if (view == settings) {
            if (!getCurrentTopActivity().equals(SettingsActivity.class.getName())) {
                // The settings screen opens only after the dialog's authentication succeeds, and
                // this activity is finished.
                changeSettingDialog = new ChangeSettingsDialog(this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {

                    @Override
                    public void onAuthenticationSuccess() {

                        Intent i = new Intent(OrderActivity.this, SettingsActivity.class);
                        bundle.putString("from", "order");
                        i.putExtras(bundle);
                        startActivity(i);
                        finish();
                        Global.activityStartAnimationRightToLeft(OrderActivity.this);
                        changeSettingDialog = null;

                    }

                    @Override
                    public void onCancelButtonClicked() {


                        // Cancelling still lets a without-table user begin a pending new shift. A
                        // shift with starting balance needs the dialog; otherwise the shift starts
                        // directly with null.
                        if (Prefs.getKeyBoolean("without_table_preference") == true) {

                            ShiftType shiftType = UserManager.getInstance().getEmployeeShiftType();

                            if (shiftType != null) {
                                if (UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
                                    if (shiftType == ShiftType.NEW_SHIFT) {
                                        showStartNewShiftDialog();
                                    }
                                } else {
                                    if (shiftType == ShiftType.NEW_SHIFT) {
                                        callStartNewShift(null);
                                    }
                                }
                            }
                        }
                        // Cleared on both outcomes so a later tap creates a new dialog.
                        changeSettingDialog = null;
                    }
                });
                changeSettingDialog.show();
            }

            resideMenu.closeMenu();
        } else if (view == printMenu) {
            startActivity(new Intent(OrderActivity.this, PrintReportActivity.class));
            Global.activityStartAnimationRightToLeft(OrderActivity.this);
            resideMenu.closeMenu();
        } else if (view == aboutMenu) {
            startActivity(new Intent(OrderActivity.this, AboutUsActivity.class));
            Global.activityStartAnimationRightToLeft(OrderActivity.this);
            resideMenu.closeMenu();
        } else if (view == helpMenu) {
            startActivity(HelpActivity.class, bundle, true);
            resideMenu.closeMenu();
        } else if (view == signOutMenu) {
            startActivity(new Intent(OrderActivity.this, LogoutActivity.class));
            Global.activityStartAnimationRightToLeft(OrderActivity.this);
            resideMenu.closeMenu();
        } else if (view == employeeOrders) {
            startActivity(new Intent(this, EmployeeOrdersActivity.class));
            Global.activityStartAnimationRightToLeft(this);
            resideMenu.closeMenu();
        }
    }


}
