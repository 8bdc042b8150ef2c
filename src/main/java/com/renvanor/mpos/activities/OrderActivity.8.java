package com.renvanor.mpos.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.DeleteTableAsync;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.PrintAsynTask;
import com.renvanor.mpos.asynctasks.PrintAsyncTaskAdyen;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.LogoutDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.ShiftType;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.cashreportadyen.Criteria;
import com.renvanor.mpos.entities.cashreportadyen.GetCashReportJsonRequest;
import com.renvanor.mpos.entities.reqres.DeleteTableRequest;
import com.renvanor.mpos.entities.reqres.LogoutCashierResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.fragments.MenuFragment;
import com.renvanor.mpos.fragments.OrderBasketFragment;
import com.renvanor.mpos.fragments.OrderBasketGksFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen with a two-page pager (0 = menu, 1 = basket). It also handles the cashier logout
 * response: it prints the shift report according to the "printing_pref_co" preference, then
 * returns to the login screen.
 */
public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener,
        View.OnClickListener, ResideMenu.OnMenuListener, MenuFragmentListener, LogoutCashierAsync.LogoutListener {

    private CurrentSelection currentSelection;
    private MenuFragment menuFragment;
    protected OrderBasketFragment orderBasketFragment;
    protected OrderBasketGksFragment orderBasketGksFragment;
    private Toolbar toolbar;
    private CommonDialog mCommonDialog;
    private ChangeSettingsDialog changeSettingDialog;
    private static OutputStream mbtOutputStream;
    private LogoutCashierResponse logoutCashierResponse;
    private String selectedTableId;
    private SectionTable selectedTable;
    public ViewPager vpOrder;
    byte[] directPrintData = null;
    private Handler asyncHandler;
    private long displayToastTimeout;
    private boolean displayConfirmationPopup;
    byte FontStyleVal;

    /**
     * Always adds "from" = "order" to the extras, so extras must not be null. When finish is true,
     * the activity finishes before the transition animation is applied.
     */
    private void startActivity(Class<?> tClass, Bundle extras, boolean finish) {
        Intent intent = new Intent(this, tClass);
        extras.putString("from", "order");
        intent.putExtras(extras);

        startActivity(intent);
        if (finish)
            finish();
        Global.activityStartAnimationRightToLeft(this);
    }

    private int getResIdFromAttribute(final Activity activity,
                                      final int attr) {
        // An attribute id of 0 returns 0 without touching the theme.
        if (attr == 0) {
            return 0;
        }
        final TypedValue typedvalueattr = new TypedValue();
        // With resolveRefs = true, resourceId is the final resource after following references.
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;

    }

    private void startLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        // These flags clear the task, so Back cannot return to this screen. The alarms and the
        // lock timer are stopped after finish().
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Global.activityStartAnimationRightToLeft(this);
        finish();
        Utils.stopGetCurrentStatusAlarm();
        Utils.stopMakeApplicationTopAlarm();
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    public void onBasketButtonClicked() {
        // Switches to the basket page first. An empty cached order for the table shows sent items,
        // otherwise unsent items. "GKS_PREF" picks the basket fragment and must match the choice
        // made in OrderPagerAdapter.getItem.
        vpOrder.setCurrentItem(1);
        if (OrderManager.getInstance().isCacheOrderEmpty(selectedTable.getId())) {
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
            } else {
                orderBasketFragment.setSentFragment();
                orderBasketFragment.setAdapter(CurrentSelection.SENT);
            }
            currentSelection = CurrentSelection.SENT;
        } else {
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                orderBasketGksFragment.setUnsentFragment();
                orderBasketGksFragment.setAdapter(CurrentSelection.UNSENT);
            } else {
                orderBasketFragment.setUnsentFragment();
                orderBasketFragment.setAdapter(CurrentSelection.UNSENT);
            }
            currentSelection = CurrentSelection.UNSENT;
        }

    }

    public void showHideToolbar(boolean show) {
        // Only animates when the toolbar is actually GONE or VISIBLE. An INVISIBLE toolbar is left
        // unchanged in both cases.
        if (show) {
            if (toolbar.getVisibility() == View.GONE) {
                Utils.expand(toolbar);
            }
        } else {
            if (toolbar.getVisibility() == View.VISIBLE)
                Utils.collapse(toolbar);
        }
    }

    private void showFirstTimeHelp() {
        if (Prefs.getKeyBoolean("first_time_launch")) {
            // finish = true, so the order screen closes when help opens on first launch.
            startActivity(HelpActivity.class, getIntent().getExtras(), true);
        }
    }

    /**
     * Each getItem call creates a new fragment and overwrites the matching activity field. The
     * fields therefore point to the instance most recently made by the pager.
     */
    public class OrderPagerAdapter extends FragmentStatePagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            if (i == 0) {
                menuFragment = new MenuFragment();
                // The table id argument is only set when a table was selected.
                if (selectedTableId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_table_id", selectedTableId);
                    menuFragment.setArguments(bundle);
                }
                menuFragment.registerForLisetner(OrderActivity.this, OrderActivity.this);
                setTitle(LanguageManager.getInstance().getMenu());
                fragment = menuFragment;
            } else {
                // Only one of the two basket fragments is ever created, chosen by "GKS_PREF". The
                // other field stays null.
                if (Prefs.getKeyBoolean("GKS_PREF")) {
                    orderBasketGksFragment = new OrderBasketGksFragment();
                    orderBasketGksFragment.registerForListener(OrderActivity.this);
                    putExtrasToFragment(orderBasketGksFragment);
                    fragment = orderBasketGksFragment;
                } else {
                    orderBasketFragment = new OrderBasketFragment();
                    orderBasketFragment.registerForListener(OrderActivity.this);
                    putExtrasToFragment(orderBasketFragment);
                    fragment = orderBasketFragment;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with getPageTitle and setCurrentItem(1). Positions beyond 1 get a
            // null title.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = LanguageManager.getInstance().getMenu();
                    break;
                case 1:
                    title = LanguageManager.getInstance().getOverview();
                    break;
                default:
                    break;
            }
            return title;
        }

    }

    @Override
    public void closeMenu() {
        updateTitle();
        // A new shift is only started in without-table mode, and only while the settings dialog is
        // not showing. If the user's rights use a starting balance, a dialog asks for it.
        // Otherwise the shift starts directly with null.
        if (Prefs.getKeyBoolean("without_table_preference")) {
            if (changeSettingDialog == null || !changeSettingDialog.isShowing()) {
                ShiftType shiftType = UserManager.getInstance().getEmployeeShiftType();
                if (shiftType != null) {
                    if (UserManager.getInstance().getUserRights().isUsesStartingBalance() && shiftType == ShiftType.NEW_SHIFT) {
                        showStartNewShiftDialog();
                    } else if (shiftType == ShiftType.NEW_SHIFT && !UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
                        callStartNewShift(null);
                    }
                }

            }

        }
    }

    @Override
    public void openMenu() {

    }

    @Override
    public void responseLogout(LogoutCashierResponse response, PrintTicketRequest printData) {
        // The response is stored before any printing starts, so callLogout can act on it later
        // from the print paths and error dialogs. A null response does nothing. A
        // "printing_pref_co" value matching no branch neither prints nor logs out.
        logoutCashierResponse = response;
        if (response != null) {
            if (response.getResult()) {
                if (printData == null) {
                    showErrorPrint(null);
                } else {
                    if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
                        byte[] data = getDirectPrintingData(printData);
                        // A payload of 20 bytes or fewer is treated like a missing ticket and
                        // reported as a print failure.
                        if (data != null && data.length > 20) {
                            startBluetoothConnection(data);
                        } else {
                            showErrorPrint(null);
                        }
                    } else if (Prefs.getKey("printing_pref_co").equals("no_printing_co")) {
                        callLogout();
                    } else if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co")) {
                        new PrintAsynTask(OrderActivity.this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printData);

                    } else if (Prefs.getKey("printing_pref_co").equals("printing_adyen")) {
                        // Adyen cash-report printing is only attempted when
                        // VersionManager.isAfterRCXVersion830() holds. Otherwise a dialog is
                        // shown, and logout waits for its OK button.
                        if (VersionManager.isAfterRCXVersion830()) {

                            GetCashReportJsonRequest getCashReportRequest = new GetCashReportJsonRequest();
                            Criteria criteria = new Criteria();
                            // The report criteria are limited to the current user's sales shift.
                            criteria.setSalesShiftId(UserManager.getInstance().getUser().getSalesShiftId());
                            getCashReportRequest.setContext(WaiterPadApplication.getServiceContext());
                            getCashReportRequest.setCriteria(criteria);
                            Log.d("TAG", "printAdyenCashReport: " + new Gson().toJson(getCashReportRequest));
                            String cashReportJson = new Gson().toJson(getCashReportRequest);
                            new PrintAsyncTaskAdyen(OrderActivity.this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cashReportJson);

                        } else {
                            CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                    getString(R.string.adyen_printing_is_not_supported_for_cash_report_yet),
                                    new CommonDialog.CommonDialogListener() {
                                        @Override
                                        public void onOkButtonPressed() {
                                            callLogout();
                                        }
                                    });
                            commonDialog.show();
                        }


                    }


                }

            } else {
                // Same error-code-to-dialog mapping as in callLogout. Keep the two in step.
                switch (response.getErrorCode()) {
                    case "BLOCKED_OPEN_TABLES":
                        new LogoutDialog(OrderActivity.this, response).show();
                        break;
                    case "CSP_SERVICE_CONNECTION_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getWebServiceError(), null)
                                .show();
                        break;
                    case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getInternalServiceError(),
                                null).show();
                        break;
                    default:
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getFail(),
                                LanguageManager.getInstance().getLogoutFail(),
                                null).show();
                        break;
                }
            }
        }
    }

    @Override
    public void responseLogout(LogoutCashierResponse logoutCashierResponse) {
        this.logoutCashierResponse = logoutCashierResponse;
        callLogout();
    }

    /**
     * Expects a JSON array whose first object holds a "data" array of integers. Each integer is
     * cast to byte, which keeps only the low 8 bits: 200 becomes -56 and 256 becomes 0. Any
     * JSONException returns null, including an empty outer array or a missing "data" key, and the
     * caller treats null as a print failure.
     */
    private byte[] getDirectPrintingData(PrintTicketRequest printData) {
        String json = getJsonStringFromObject(printData.getPrintData());
        try {
            JSONArray obj = new JSONArray(json);
            JSONObject jsonObject = obj.getJSONObject(0);
            JSONArray arrayData = jsonObject.getJSONArray("data");
            byte[] byteData = new byte[arrayData.length()];
            for (int i = 0; i < arrayData.length(); i++) {
                byteData[i] = (byte) arrayData.getInt(i);
            }
            return byteData;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getJsonStringFromObject(Object o) {
        // Only fields marked with @Expose are serialized.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(o);
    }

    protected void startBluetoothConnection(byte[] data) {
        // The data is kept in directPrintData because sendDataToDevice writes from that field, not
        // from a parameter. Without a socket, the connection activity is started with request code
        // 8960 and nothing is written here.
        directPrintData = data;
        if (WaiterPadApplication.mbtSocket == null) {
            Intent intent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(intent, 8960);
        } else {
            OutputStream tmpOut = null;
            try {
                tmpOut = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mbtOutputStream = tmpOut;
            sendDataToDevice(false);
        }
    }

    private void sendDataToDevice(boolean mustCloseConnection) {
        OutputStream tmpOut = null;
        try {
            tmpOut = WaiterPadApplication.mbtSocket.getOutputStream();
            mbtOutputStream = tmpOut;
            // The bytes go out in a fixed order: a 3-byte header ending in FontStyleVal, the
            // ticket payload, five 0x0D bytes, then a flush. Logout is called only after the flush
            // succeeds.
            byte[] format = new byte[]{27, 33, FontStyleVal};
            mbtOutputStream.write(format);
            mbtOutputStream.write(directPrintData);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.flush();
            callLogout();
        } catch (IOException e) {
            e.printStackTrace();
            showErrorPrint(null);
        }
    }

    /**
     * Does nothing when no logout response has been stored. A successful result goes to the login
     * screen, and a failed one shows the dialog for its error code.
     */
    private void callLogout() {
        if (logoutCashierResponse != null) {
            if (logoutCashierResponse.getResult()) {
                startLoginScreen();
            } else {
                switch (logoutCashierResponse.getErrorCode()) {
                    case "BLOCKED_OPEN_TABLES":
                        new LogoutDialog(OrderActivity.this, logoutCashierResponse)
                                .show();
                        break;
                    case "CSP_SERVICE_CONNECTION_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getWebServiceError(),
                                null).show();
                        break;
                    case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getInternalServiceError(),
                                null).show();
                        break;
                    default:
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getFail(),
                                LanguageManager.getInstance().getLogoutFail(),
                                null).show();
                        break;
                }

            }

        }

    }

    private void showErrorPrint(String message) {
        // A null message falls back to the shift-print failure text.
        if (message == null) {
            message = LanguageManager.getInstance().getShiftPrintFail();
        }
        // With displayConfirmationPopup set, logout waits for the dialog's OK. Otherwise a toast
        // is shown and logout runs immediately.
        if (displayConfirmationPopup) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {

                @Override
                public void onOkButtonPressed() {
                    callLogout();
                }
            }).show();
        } else {
            Utils.showToast(message, displayToastTimeout);
            callLogout();
        }
    }

    private void showCheckoutDialog(String message, final Integer resultArgument) {
        mCommonDialog = new CommonDialog(OrderActivity.this, LanguageManager
                .getInstance().getSuccess(), message,
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onOkButtonPressed() {
                        // The null check comes first so the Integer is never unboxed when null.
                        // Only 52 leads to table selection, and any other value, or null, goes to
                        // the dashboard.
                        if (resultArgument != null && resultArgument == 52) {
                            showConfirmationToSelectTable();
                        } else {
                            startDashboard();
                        }
                    }
                });
        mCommonDialog.show();
    }

    private void deleteTable() {
        // Fragment updates are stopped before the delete request is built and sent.
        if (menuFragment != null) {
            menuFragment.stopUpdates();
        }
        if (orderBasketFragment != null) {
            orderBasketFragment.stopUpdates();
        }
        DeleteTableRequest deleteTableRequest = OrderManager.getInstance().buildDeleteTableRequest(
                SectionManager.getInstance().getTable(selectedTableId));
        DeleteTableAsync deleteTable = new DeleteTableAsync(OrderActivity.this,
                asyncHandler);
        deleteTable.execute(deleteTableRequest);
    }

    /**
     * Returns real height minus usable height, for example 1920 - 1794 = 126 px. It returns 0
     * below API 17 or when the real height is not larger.
     */
    private int getSoftButtonsBarHeight() {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    /**
     * Returns the class name of the top activity in the first running task, not a package name.
     */
    private String getCurrentTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTaskInfo is always the foreground
        // task.
        ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
        String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getClassName();

        return foregroundTaskPackageName;
    }

    public interface OrderListener {
        public void onItemClicked(TableSale ts, MenuGridItem mi);
    }

    /**
     * Which basket list is shown: items not yet sent or items already sent.
     */
    public enum CurrentSelection {
        UNSENT, SENT
    }

    public enum SendOrderCalledFrom {
        MENU, UNSENT, SENT
    }


}
