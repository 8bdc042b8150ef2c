package com.renvanor.mpos.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.CreateVirtualTableAsync;
import com.renvanor.mpos.asynctasks.StartNewShiftAsync;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CreateVirtualTableDialog;
import com.renvanor.mpos.controls.ExitDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.controls.TableNumberEntryDialog;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.drawer.ResideMenuItem;
import com.renvanor.mpos.entities.ShiftType;
import com.renvanor.mpos.entities.reqres.CreateVirtualTableResponse;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.ShiftResponse;
import com.renvanor.mpos.fragments.DashboardPageFragment;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * Table dashboard of the table mode: the rooms and tables in DashboardPageFragment, the side menu,
 * and the options to filter, create a virtual or express table, or open a table by its number.
 */
public class DashboardActivity extends BaseNfcActionbarActivity implements View.OnClickListener,
        ResideMenu.OnMenuListener {
    ResideMenu resideMenu;
    private ImageView imgToolbar;
    private ResideMenuItem homeMenu, shiftMenu, employeeOrders, orderMenu, settings, printMenu, aboutMenu,
            helpMenu, signOutMenu;
    private DashboardPageFragment dashboardPageFragment;
    private ChangeSettingsDialog changeSettingDialog;
    private StartNewShiftDialog startShiftDialog;
    private Handler asyncHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, false);
        super.onCreate(savedInstanceState);
        // ExitDialog restarts this screen with "exit" on a cleared task to close the app.
        if (getIntent().hasExtra("exit")) {
            finish();
            return;
        }
        setContent(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "DashboardActivity");
        setHandler();
        setUpToolbar();
        setUpMenu();

        if (savedInstanceState == null) {
            dashboardPageFragment = new DashboardPageFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("display_all", Prefs.getKeyBoolean("display_all"));
            dashboardPageFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboardContainer, dashboardPageFragment).commit();
        } else {
            dashboardPageFragment = (DashboardPageFragment) getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
        }

        if (Prefs.getKeyBoolean("first_time_launch")) {
            startActivity(HelpActivity.class, true);
        } else if (isTableNumberEntry()) {
            showTableNumberEntryDialog();
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.dashboardToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        ((TextView) toolbar.findViewById(R.id.txtTitle)).setText(SectionManager.getInstance().getSectionName());
        imgToolbar = toolbar.findViewById(R.id.imgToolbar);
        imgToolbar.setOnClickListener(this);
        Picasso.get().load(Utils.getEmployeeImageUrl(UserManager.getInstance().getEmployeeId())).fit().into(imgToolbar,
                new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        imgToolbar.setImageResource(R.drawable.default_pic);
                    }
                });
    }

    /**
     * Same side menu as the counter-mode order screen. The layout holds the menu view; it is taken
     * out of the layout and wrapped around the whole screen.
     */
    private void setUpMenu() {
        ((ViewGroup) resideMenu.getParent()).removeView(resideMenu);
        resideMenu.setMenuListener(this);
        resideMenu.setZonePos(OrderManager.getInstance().getZoneNameSel(), OrderManager.getInstance().getPosNameSel());
        resideMenu.setName();
        resideMenu.setProfile(Utils.getEmployeeImageUrl(UserManager.getInstance().getEmployeeId()));
        resideMenu.setBackground(R.drawable.login_bg);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.6f);

        homeMenu = addMenuItem(R.drawable.drawer_home, LanguageManager.getInstance().getHome());
        if (UserManager.getInstance().isEmployeeAllowViewShiftInfo()) {
            shiftMenu = addMenuItem(R.drawable.drawer_shift_of_employee, LanguageManager.getInstance().getShiftOfTheEmployee());
        }
        employeeOrders = addMenuItem(R.drawable.ic_event_note_white_18dp, LanguageManager.getInstance().getShiftHistory());
        orderMenu = addMenuItem(R.drawable.drawer_order_history, LanguageManager.getInstance().getCustomerOrder());
        settings = addMenuItem(R.drawable.drawer_setting, LanguageManager.getInstance().getSettings());
        if (Prefs.getKeyBoolean("GKS_PREF")) {
            printMenu = addMenuItem(R.drawable.drawer_print_report, LanguageManager.getInstance().getPrintReport());
        }
        aboutMenu = addMenuItem(R.drawable.drawer_about_us, LanguageManager.getInstance().getAbout());
        helpMenu = addMenuItem(R.drawable.drawer_help, LanguageManager.getInstance().getHelp());
        signOutMenu = addMenuItem(R.drawable.drawer_logout, LanguageManager.getInstance().getLogout());
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    private ResideMenuItem addMenuItem(int icon, String title) {
        ResideMenuItem item = new ResideMenuItem(this, icon, title);
        item.setOnClickListener(this);
        resideMenu.addMenuItem(item, ResideMenu.DIRECTION_LEFT);
        return item;
    }

    @Override
    public void onClick(View view) {
        if (view == imgToolbar) {
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            return;
        }
        resideMenu.closeMenu();
        if (view == shiftMenu) {
            startActivity(ShiftOfWaiterActivity.class, false);
        } else if (view == employeeOrders) {
            startActivity(new Intent(this, EmployeeOrdersActivity.class));
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == orderMenu) {
            Intent intent = new Intent(this, CreditSalesActivity.class);
            intent.putExtra(Global.START_CUSTOMER_SELECTION, true);
            intent.putExtra("from", "dashboard");
            startActivity(intent);
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == settings) {
            changeSettingDialog = new ChangeSettingsDialog(this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                @Override
                public void onAuthenticationSuccess() {
                    changeSettingDialog = null;
                    startActivity(SettingsActivity.class, true);
                }

                @Override
                public void onCancelButtonClicked() {
                    changeSettingDialog = null;
                    checkNewShift();
                }
            });
            changeSettingDialog.show();
        } else if (view == printMenu) {
            startActivity(new Intent(this, PrintReportActivity.class));
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == aboutMenu) {
            startActivity(new Intent(this, AboutUsActivity.class));
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == helpMenu) {
            startActivity(HelpActivity.class, true);
        } else if (view == signOutMenu) {
            startActivity(new Intent(this, LogoutActivity.class));
            Global.activityStartAnimationRightToLeft(this);
        }
    }

    /**
     * Screens that come back here by "from" = "dashboard".
     */
    private void startActivity(Class<?> cls, boolean finish) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("from", "dashboard");
        startActivity(intent);
        if (finish) {
            finish();
        }
        Global.activityStartAnimationRightToLeft(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        menu.findItem(R.id.action_filter).setTitle(LanguageManager.getInstance().getFilter());
        menu.findItem(R.id.action_virtual_table).setTitle(LanguageManager.getInstance().getCreateVirtualTable());
        menu.findItem(R.id.action_express_table).setTitle(getString(R.string.express_checkout));
        menu.findItem(R.id.action_table_number_entry).setTitle(LanguageManager.getInstance().getTableNumberEntry())
                .setVisible(isTableNumberEntry());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            startActivity(FilterActivity.class, true);
        } else if (id == R.id.action_virtual_table) {
            new CreateVirtualTableDialog(this, description -> createVirtualTable(description, false)).show();
        } else if (id == R.id.action_express_table) {
            createVirtualTable(String.valueOf(SectionManager.getInstance().getNextExpressCheckoutCount()), true);
        } else if (id == R.id.action_table_number_entry) {
            showTableNumberEntryDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isTableNumberEntry() {
        return Prefs.getKey("setting_table_selection").equals("table_selection_entry");
    }

    /**
     * The table typed is opened as if it were tapped on the dashboard.
     */
    private void showTableNumberEntryDialog() {
        new TableNumberEntryDialog(this, table -> dashboardPageFragment.onItemClicked(table)).show();
    }

    private void createVirtualTable(String description, boolean isExpressTable) {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        new CreateVirtualTableAsync(this, asyncHandler, isExpressTable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                OrderManager.getInstance().buildCreateVirtualTableRequest(description));
    }

    private void setHandler() {
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 18: // virtual table created
                    case 47: // express table created
                        CreateVirtualTableResponse response = (CreateVirtualTableResponse) msg.obj;
                        if (response.isResult()) {
                            // the first virtual table brings the virtual page, shown as it has no page filter
                            if (!SectionManager.getInstance().isVirtualPageAdded()) {
                                SectionManager.getInstance().getNewPages();
                                SectionManager.getInstance().markVirtualPageVisible();
                            }
                            startOrderActivity(response.getTable().getId());
                        } else {
                            showError(response.getErrorCode(), LanguageManager.getInstance().getVirtualTableFail());
                        }
                        break;
                    case 19: // virtual table request failed
                    case 8: // no shift answer
                        new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getFail(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;
                    case 7: // shift started
                        startShiftDialog = null;
                        ShiftResponse shiftResponse = (ShiftResponse) msg.obj;
                        if (shiftResponse.getResult()) {
                            new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getSuccess(),
                                    LanguageManager.getInstance().getShiftSuccess(), null).show();
                        } else if (!shiftResponse.getErrorCode().equals("OPEN_SHIFT")) {
                            new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getShiftFail(), () -> startLoginScreen()).show();
                        }
                        break;
                }
            }
        };
    }

    private void showError(String errorCode, String defaultMessage) {
        String message = defaultMessage;
        if ("CSP_SERVICE_CONNECTION_ERROR".equals(errorCode)) {
            message = LanguageManager.getInstance().getWebServiceError();
        } else if ("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(errorCode)) {
            message = LanguageManager.getInstance().getInternalServiceError();
        } else if ("MISSING_DESCRIPTION".equals(errorCode)) {
            message = LanguageManager.getInstance().getMissingDescription();
        }
        new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, null).show();
    }

    private void startOrderActivity(String tableId) {
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra(Global.TABLE_ID, tableId);
        startActivity(intent);
        finish();
        Global.activityStartAnimationRightToLeft(this);
    }


    /**
     * A cashier without an open shift starts one first (job 5), asking the opening cash when the
     * POS uses a starting balance.
     */
    private void checkNewShift() {
        if (UserManager.getInstance().getEmployeeShiftType() != ShiftType.NEW_SHIFT
                || (changeSettingDialog != null && changeSettingDialog.isShowing())
                || (startShiftDialog != null && startShiftDialog.isShowing())) {
            return;
        }
        if (UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
            startShiftDialog = new StartNewShiftDialog(this, new StartNewShiftDialog.StartNewShiftDialogListener() {
                @Override
                public void onContinueButtonClicked(double cashBalance) {
                    callStartNewShift(String.valueOf(cashBalance));
                }

                @Override
                public void onCancelButtonClicked() {
                    resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                }
            });
            startShiftDialog.show();
        } else {
            callStartNewShift(null);
        }
    }

    /**
     * START_NEW_SHIFT, followed by a login with the stored PIN or card, as the login was made.
     */
    private void callStartNewShift(String amount) {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        String pin = Prefs.getKey("selected_cashier_pin");
        boolean isPin = !Prefs.getKey("LOGIN_WITH").equals("LOGIN_WITH_CARD_NO")
                && !Prefs.getKey("LOGIN_WITH").equals("LOGIN_WITH_CARD_RFID");
        LoginCashierRequest loginCashierRequest = new LoginCashierRequest(WaiterPadApplication.getServiceContext(), pin,
                Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"),
                isPin ? UserManager.getInstance().getEmployeeId() : null, Prefs.getKey("selected_sales_zone"));
        if (Prefs.getKey("LOGIN_WITH").equals("LOGIN_WITH_CARD_NO")) {
            loginCashierRequest.setCardNo(pin);
        } else if (Prefs.getKey("LOGIN_WITH").equals("LOGIN_WITH_CARD_RFID")) {
            loginCashierRequest.setRFID(pin);
        } else {
            loginCashierRequest.setEmployeePin(pin);
        }
        new StartNewShiftAsync(this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                UserManager.getInstance().getStartNewShiftRequest(amount), loginCashierRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
        checkNewShift();
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void closeMenu() {
        checkNewShift();
    }

    /**
     * Back leaves the app through the exit PIN, unless exit is locked.
     */
    @Override
    public void onBackPressed() {
        if (!Prefs.getKeyBoolean("setting_lock_exit")) {
            new ExitDialog(this, true, null).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "DashboardActivity");
    }
}
