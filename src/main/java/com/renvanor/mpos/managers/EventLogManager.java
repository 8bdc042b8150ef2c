/*
 * Writes a plain-text trace of app activity to a file that FileCreator returns for the name
 * "_app_tracing.txt", and forwards setting changes to the application's analytics object.
 * startTracking records the file path in Prefs, then appends an environment snapshot, a settings
 * snapshot and a start banner, and only then sets a flag. While that flag is set, addLog appends
 * one timestamped line per event; stopTracking appends a stop banner and clears the flag. Every
 * write goes through writeDataToFile, which reopens the file in append mode each time, so the
 * trace grows across sessions until deleteAppTraceFile removes it.
 */
package com.renvanor.mpos.managers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.IntDef;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.utils.AESAppDetails;
import com.renvanor.mpos.utils.FileCreator;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("all")
public class EventLogManager {
    /**
     * Event type codes passed to addLog; each one maps to the label text written into its trace
     * line, and EventLogType limits callers to this set.
     */
    public static final int SERVICE_CALL_START = 0;
    public static final int SERVICE_CALL_END = 1;
    public static final int SERVICE_CALL_ERROR = 2;
    public static final int ACTION_CLICK = 3;
    public static final int SCREEN_OPEN = 4;
    public static final int SCREEN_CLOSE = 5;
    public static final int SETTING_CHANGED = 6;
    public static final int CUSTOMER_SELECTED = 7;
    public static final int EMPLOYEE_LOGIN = 8;
    public static final int FRAGMENT_OPEN = 9;
    public static final int FRAGMENT_CLOSE = 10;
    public static final int ORDER_FLOW = 11;
    public static final int INGENICO_CALL = 12;
    public static final int CARD_ERROR = 13;
    /**
     * Lazily created shared instance; only the Context given on the first getInstance call is
     * kept, and later contexts are ignored.
     */
    private static EventLogManager instance;
    private final Context context;
    /**
     * Produces the time of day with milliseconds, e.g. "14:05:09.123"; the date appears only in
     * the start and stop banners. It is used only inside the synchronized addLog, so calls to
     * format on one instance do not overlap.
     */
    private final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Gates the file writes in addLog. Events logged while it is false are dropped, not buffered.
     */
    private boolean startTracingEvents;

    /**
     * Public, so instances can also be made outside getInstance; each such instance has its own
     * tracking flag.
     */
    public EventLogManager(Context context) {
        this.context = context;
    }

    public static EventLogManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogManager(context);
        }
        return instance;
    }

    /**
     * The order is fixed: path, environment, settings, banner, then the flag, so event lines
     * always follow the header. A repeated call appends another header and does not truncate the
     * file.
     */
    public void startTracking() {
        createEventLogFile();
        writeEnvironmentDetails();
        writeSettings();
        // getDateInstance formats the date alone in the default locale style, with no time of day.
        String trackingStr = "\n" + ">>>>> Start Tracking : " + DateFormat.getDateInstance().format(new Date()) + " <<<<<" + "\n";
        writeDataToFile(trackingStr + "\n");
        startTracingEvents = true;
    }

    private void createEventLogFile() {
        // The preference stores the folder label plus the returned file's name, not the absolute
        // path. If the file does not exist yet, the append stream in writeDataToFile creates it on
        // first write.
        File logFile = FileCreator.getFile(context, "_app_tracing.txt");
        Prefs.addKey("event_log_file_path", "/App Details/" + logFile.getName());
    }

    private void writeEnvironmentDetails() {
        PackageInfo pInfo = null;
        try {
            // If this lookup fails, pInfo stays null and the version code line is written empty
            // instead of aborting the header.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\n******************** Environment Details ********************\n");
        sb.append("\nApp Version Name : 3.6.2.0 (Build 1)");
        sb.append("\nApp Version Code : " + (pInfo != null ? String.valueOf(pInfo.versionCode) : ""));
        sb.append("\nDevice : " + Build.MANUFACTURER + " (" + Build.MODEL + ")");
        sb.append("\nOS Version : " + Build.VERSION.RELEASE);
        // Writes the boolean result as true or false.
        sb.append("\nNetwork : " + Utils.isWiFiConnected());
        sb.append("\nWeb Service Version : " + Prefs.getKey("wsdl_version"));
        sb.append("\nSales zone : " + Prefs.getKey("selected_sales_zone_name"));
        sb.append("\nPoint of sales : " + Prefs.getKey("selected_point_of_sale_name"));
        sb.append("\nCashier name : " + Prefs.getKey("selected_cashier_name"));
        // The PIN preference is passed through AESAppDetails.encryptData, and its return value is
        // what lands in the file.
        sb.append("\nPIN : " + AESAppDetails.encryptData(Prefs.getKey("selected_cashier_pin")));

        writeDataToFile(sb.toString());
    }

    /**
     * Builds all four sections into one string and writes it in a single call, so the settings
     * block reaches the file as one chunk.
     */
    private void writeSettings() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\n******************** General Settings ********************\n");
        sb.append("\nLanguage : " + Prefs.getKey("selected_language_name"));
        sb.append("\nMenu selection : " + Prefs.getKey("setting_default_menu_name"));
        sb.append("\nCategory layout : " + Prefs.getKey("setting_menu_type_name"));
        sb.append("\nItem view mode : " + Prefs.getKey("ARTICLE_VIEW_MODE_NAME"));
        sb.append("\nNavigate to : " + Prefs.getKey("SELECTED_PAGE_NAME"));
        sb.append("\nShow digital receipt QR-code : " + Prefs.getKey("selected_digital_receipt_mode_name"));
        sb.append("\nSelected payment methods : " + Prefs.getArrayList("selected_payment_methods"));
        sb.append("\nDefault payment method : " + Prefs.getKey("default_payment_method_name"));
        sb.append("\nDim display after : " + Prefs.getKey("default_screen_timeout_name"));
        sb.append("\nChange payment amount : " + Prefs.getKeyBoolean("CHANGE_PAYMENT_AMOUNT"));
        sb.append("\nDefault scanning mode : " + Prefs.getKey("DEFAULT_CARD_METHOD_NAME"));
        sb.append("\nLock application exit : " + Prefs.getKeyBoolean("setting_lock_exit"));
        sb.append("\nAuto lock : " + Prefs.getKeyBoolean("setting_auto_lock"));
        sb.append("\nHTTP tracing : " + Prefs.getKeyBoolean("START_HTTP_TRACING"));
        sb.append("\nBytes reversed : " + Prefs.getKeyBoolean("START_REVERSED_BYTES"));

        sb.append("\n");
        sb.append("\n******************** Printer Settings ********************\n");
        sb.append("\nSend order : " + Prefs.getKey("printing_pref_so"));
        sb.append("\nSend kitchen message : " + Prefs.getKey("printing_pref_skm"));
        sb.append("\nRequest bill : " + Prefs.getKey("printing_pref_rb"));
        sb.append("\nCheckout : " + Prefs.getKey("printing_pref_co"));
        sb.append("\nAccess ticket : " + Prefs.getKey("printing_pref_at"));
        sb.append("\nBluetooth printer : " + Prefs.getKey("selected_bluetooth_printer"));
        sb.append("\nPrinting confirmation : " + Prefs.getKeyBoolean("setting_enable_popup"));

        sb.append("\n");
        sb.append("\n******************** Table Settings ********************\n");
        // The preference holds the opposite flag, so it is negated to print "With Table"; a stored
        // true prints false.
        sb.append("\nWith Table : " + !Prefs.getKeyBoolean("without_table_preference"));
        sb.append("\nIs GKS : " + Prefs.getKeyBoolean("GKS_PREF"));
        sb.append("\nDisplay available tables : " + Prefs.getKeyBoolean("setting_disp_avail"));
        // An empty stored name falls back to LanguageManager text; getKey must return non-null
        // here because isEmpty is called on it directly.
        sb.append("\nDashboard layout : " + (Prefs.getKey("setting_dashboard_type_name").isEmpty() ?
                LanguageManager.getInstance().getGrid() : Prefs.getKey("setting_dashboard_type_name")));
        sb.append("\nTable selection type : " + (Prefs.getKey("setting_table_selection_name").isEmpty() ?
                LanguageManager.getInstance().getDashboardTitle() : Prefs.getKey("setting_table_selection_name")));
        sb.append("\nDisplay table name : " + Prefs.getKeyBoolean("setting_disp_table_name"));
        sb.append("\nCustom status color : " + Prefs.getKeyBoolean("setting_status_color"));

        sb.append("\n");
        sb.append("\n******************** Payment Settings ********************\n");
        sb.append("\nEnable payment terminal : " + Prefs.getKeyBoolean("setting_payment_status"));
        sb.append("\nPayment terminal selected : " + Prefs.getKey("setting_payment_terminal_name"));
        sb.append("\nAdyen Payment terminal selected : " + Prefs.getKey("selected_adyen_terminal_name"));
        writeDataToFile(sb.toString());
    }

    /**
     * Does not check whether tracking was started, so the banner is appended even when tracking is
     * already off.
     */
    public void stopTracking() {
        String trackingStr = "\n" + ">>>>> Stop Tracking : " + DateFormat.getDateInstance().format(new Date()) + " <<<<<" + "\n";
        writeDataToFile(trackingStr + "\n");
        startTracingEvents = false;
    }

    /**
     * Synchronized so that concurrent writes from one instance do not interleave. Each chunk is
     * preceded by a newline, so blocks that begin with "\n" end up separated by a blank line.
     */
    private synchronized void writeDataToFile(String data) {
        File file = FileCreator.getFile(context, "_app_tracing.txt");
        FileOutputStream fOut = null;
        try {
            // The true argument opens the file in append mode, so existing content is kept.
            fOut = new FileOutputStream(file, true);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append("\n");
            myOutWriter.append(data);
            // Closing the writer flushes its buffered characters. The finally block still closes
            // fOut if creating the writer or appending throws first.
            myOutWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works in two independent steps: per-type side effects that run whether or not tracking is
     * on, then a file line written only while tracking is active.
     */
    public synchronized void addLog(@EventLogType int eventType, String logText) {
        switch (eventType) {
            case SETTING_CHANGED:
                // Setting changes reach analytics even when file tracing is off.
                addSettingChangedToGA("SETTING_CHANGED", logText);
                break;

            case EMPLOYEE_LOGIN:
                // value is read but not used
                Prefs.getKeyBoolean("without_table_preference");
                break;
        }

        if (startTracingEvents) {
            // Every constant in EventLogType has a case below. An int outside that set leaves data
            // empty, and writeDataToFile then appends only a newline.
            String data = "";
            switch (eventType) {
                case SERVICE_CALL_START:
                    // For example, a logText of "getOrders" gives "14:05:09.123 |
                    // SERVICE_CALL_START | getOrders".
                    data = timeFormatter.format(new Date()) + " | SERVICE_CALL_START | " + logText;
                    break;

                case SERVICE_CALL_END:
                    data = timeFormatter.format(new Date()) + " | SERVICE_CALL_END | " + logText;
                    break;

                case SERVICE_CALL_ERROR:
                    data = timeFormatter.format(new Date()) + " | SERVICE_CALL_ERROR | " + logText;
                    break;

                case ACTION_CLICK:
                    data = timeFormatter.format(new Date()) + " | ACTION_CLICK | " + logText;
                    break;

                case SCREEN_OPEN:
                    data = timeFormatter.format(new Date()) + " | SCREEN_OPEN | " + logText;
                    break;

                case SCREEN_CLOSE:
                    data = timeFormatter.format(new Date()) + " | SCREEN_CLOSE | " + logText;
                    break;

                case SETTING_CHANGED:
                    data = timeFormatter.format(new Date()) + " | SETTING_CHANGED | " + logText;
                    break;
                case CUSTOMER_SELECTED:
                    data = timeFormatter.format(new Date()) + " | CUSTOMER_SELECTED | " + logText;
                    break;

                case EMPLOYEE_LOGIN:
                    data = timeFormatter.format(new Date()) + " | EMPLOYEE_LOGIN | " + logText;
                    break;

                case FRAGMENT_OPEN:
                    data = timeFormatter.format(new Date()) + " | FRAGMENT_OPEN | " + logText;
                    break;

                case FRAGMENT_CLOSE:
                    data = timeFormatter.format(new Date()) + " | FRAGMENT_CLOSE | " + logText;
                    break;

                case ORDER_FLOW:
                    data = timeFormatter.format(new Date()) + " | ORDER_FLOW | " + logText;
                    break;

                case INGENICO_CALL:
                    data = timeFormatter.format(new Date()) + " | INGENICO_CALL | " + logText;
                    break;

                case CARD_ERROR:
                    data = timeFormatter.format(new Date()) + " | CARD_ERROR | " + logText;
                    break;
            }
            writeDataToFile(data);
        }
    }

    /**
     * Sends a "select_content" event with item_id set to the event label and item_name set to the
     * log text.
     */
    private void addSettingChangedToGA(String event, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", event);
        bundle.putString("item_name", data);
        WaiterPadApplication.getsAnalytics().logEvent("select_content", bundle);
    }

    /**
     * Removes the trace file if it exists; the result of delete goes only to the debug log. The
     * tracking flag is left unchanged, so a later addLog while tracking recreates the file without
     * a header.
     */
    public void deleteAppTraceFile() {
        File file = FileCreator.getFile(context, "_app_tracing.txt");

        if (file.exists()) {
            Log.d("TAG", "deleteAppTraceFile: " + file.delete());
        }
    }

    /**
     * Source-retained, so it only lets tools flag addLog calls with other ints; nothing is checked
     * at runtime.
     */
    @IntDef({SERVICE_CALL_START, SERVICE_CALL_END, SERVICE_CALL_ERROR, ACTION_CLICK, SCREEN_OPEN, SCREEN_CLOSE, SETTING_CHANGED,
            CUSTOMER_SELECTED, EMPLOYEE_LOGIN, FRAGMENT_OPEN, FRAGMENT_CLOSE, ORDER_FLOW, INGENICO_CALL, CARD_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    @interface EventLogType {
    }

}
