/*
 * Keeps app settings in one private preferences file and encrypts some of them with a per-device
 * AES key. get() opens the file and, on its first call, loads or creates the key, which is then
 * cached in sKey. String values saved through addKey(String, String) go through the nested Editor,
 * which encrypts both the entry name and the value, and getKey reverses this. The boolean, int,
 * Long and list helpers, and the raw lookups, read and write plain entries with the platform
 * editor. The two kinds of entry share the file but are stored under different names on disk, so a
 * value has to be read with the helper that matches how it was written.
 */
package com.renvanor.mpos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.renvanor.mpos.WaiterPadApplication;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Utility class for the shared preferences. The shared preferences
 * will be saved in a encrypted preference file with the given name.
 * There can be only one instance of this file.
 */
public class Prefs {

    /**
     * Key names and option values for the read and write helpers; the same constant finds
     * different entries depending on whether it is used with the encrypting String path or with
     * the plain boolean, int and Long paths.
     */
    public static final String SYNC_TIME = "auto_sync_time";
    public static final String STATUS = "status";
    public static final String ROOM_OR_STATUS = "room_or_status";
    public static final String ROOM = "room";
    public static final String PAGES = "pages";
    public static final String DISPLAY_ALL = "display_all";
    public static final String IS_FIRST_TIME_CONNECTED = "is_first_time_connected";
    public static final String MANUAL_CARD_METHOD = "MANUAL_CARD_METHOD";
    public static final String NFC_CARD_METHOD = "NFC_CARD_METHOD";
    public static final String BARCODE_CARD_METHOD = "BARCODE_CARD_METHOD";
    public static final String DEFAULT_CARD_METHOD = "DEFAULT_CARD_METHOD";
    public static final String DEFAULT_CARD_METHOD_NAME = "DEFAULT_CARD_METHOD_NAME";
    public static final String EVENT_LOG_FILE_PATH = "event_log_file_path";
    public static final String WEB_BASE_URL = "web_base_url";
    public static final String WSDL_VERSION = "wsdl_version";
    public static final String WS_PASSWORD = "ws_password";
    public static final String WITHOUT_TABLE_PREFERENCE = "without_table_preference";
    public static final String PUT_ON_TAB_PREFERENCE = "put_on_tab_pref";
    public static final String LOGIN_WITH = "LOGIN_WITH";
    public static final String LOGIN_WITH_PIN = "LOGIN_WITH_PIN";
    public static final String LOGIN_WITH_CARD_NO = "LOGIN_WITH_CARD_NO";
    public static final String LOGIN_WITH_CARD_RFID = "LOGIN_WITH_CARD_RFID";
    public static final String REMEMBER_PIN = "remember_pin";
    public static final String REMEMBER_ME = "remember_me";
    public static final String REMEMBER_ME_CHECKED = "remember_me_checked";
    public static final String IS_TEMP_DW = "IS_TEMP_DW";
    public static final String ARTICLE_SHOW_CAMERA = "article_show_camera";
    public static final String ARTICLE_VIEW_MODE = "ARTICLE_VIEW_MODE";
    public static final String ARTICLE_VIEW_MODE_RCX_POS = "ARTICLE_VIEW_MODE_RCX_POS";
    public static final String ARTICLE_VIEW_MODE_4_COLUMNS = "ARTICLE_VIEW_MODE_4_COLUMNS";
    public static final String ARTICLE_VIEW_MODE_5_COLUMNS = "ARTICLE_VIEW_MODE_5_COLUMNS";
    public static final String ARTICLE_VIEW_MODE_NAME = "ARTICLE_VIEW_MODE_NAME";
    public static final String ALLOW_SHIFT_SHARING = "allow_shift_sharing";
    public static final String POS_CUST_OBLIG = "posCustOblig";
    public static final String SEND_POS_REQUEST = "send_pos_request";
    public static final String IS_APP_LAUNCHED_FIRST_TIME = "first_time_launch";
    public static final String IS_CUSTOMER_CONFIRMED_RECEIPT = "is_customer_confirm_receipt";
    public static final String USER_PIN = "userPin";
    public static final String PSP_REFERENCE = "pspReference";
    public static final String TRANSACTION_TYPE = "transactionType";
    public static final String LANGUAGE_FRENCH = "FR";
    public static final String LANGUAGE_ENGLISH = "EN";
    public static final String LANGUAGE_DUTCH = "NL";
    public static final String LANGUAGE_GERMAN = "DE";
    public static final String JSON_CONTEXT = "json_context_pref";
    public static final String SELECTED_CASHIER = "selected_cashier";
    public static final String SELECTED_CASHIER_NAME = "selected_cashier_name";
    public static final String SELECTED_CASHIER_PIN = "selected_cashier_pin";
    public static final String SELECTED_SALES_ZONE = "selected_sales_zone";
    public static final String SELECTED_SALES_ZONE_NAME = "selected_sales_zone_name";
    public static final String SELECTED_POINT_OF_SALE = "selected_point_of_sale";
    public static final String SELECTED_POINT_OF_SALE_DIVISION_ID = "selected_point_of_sale_division_id";
    public static final String SELECTED_POINT_OF_SALE_NAME = "selected_point_of_sale_name";
    public static final String SELECTED_BLUETOOTH_PRINTER = "selected_bluetooth_printer";
    public static final String PRINTER_EPSON_P60 = "TM-P60";
    public static final String PRINTER_EPSON_P80 = "TM-P80";
    public static final String SELECTED_POS_MENU = "selected_pos_menu";
    public static final String SELECTED_LANGUAGE = "selected_language";
    public static final String SELECTED_LANGUAGE_NAME = "selected_language_name";
    public static final String SELECTED_PAYMENT_METHODS_PREFERENCE = "selected_payment_methods";
    public static final String DEFAULT_PAYMENT_METHOD = "DEFAULT_PAYMENT_METHOD";
    public static final String SETTING_DEFAULT_MENU = "setting_default_menu";
    public static final String SETTING_DEFAULT_MENU_NAME = "setting_default_menu_name";
    public static final String SETTING_MENU_TYPE = "setting_menu_type";
    public static final String SETTING_MENU_TYPE_NAME = "setting_menu_type_name";
    public static final String SETTING_MENU_TYPE_LIST_WITHOUT_PRICE = "list";
    public static final String SETTING_MENU_TYPE_LIST_WITH_PRICE = "list_with_price";
    public static final String SETTING_MENU_TYPE_GRID_WITHOUT_PRICE = "grid_without_price";
    public static final String SETTING_MENU_TYPE_GRID_WITH_PRICE = "grid_with_price";
    public static final String SETTING_TABLE_SELECTION = "setting_table_selection";
    public static final String SETTING_TABLE_SELECTION_NAME = "setting_table_selection_name";
    public static final String SETTING_TABLE_SELECTION_ENTRY = "table_selection_entry";
    public static final String SETTING_TABLE_SELECTION_DASHBOARD = "table_selection_dashboard";
    public static final String SHOW_APP_TRACING_ALERT = "show_app_tracing_alert";
    public static final String SETTING_AUTHENTICATION_KEY = "setting_auth_key";
    public static final String SETTING_AUTO_LOCK = "setting_auto_lock";
    public static final String SETTING_LOCK_EXIT = "setting_lock_exit";
    public static final String SETTING_SHOW_OTHER_MENU = "setting_show_other_menu";
    public static final String SETTING_SHOW_DIGITAL_WALLET = "setting_show_digital_wallet";
    public static final String SETTING_SHOW_E_PURSE = "setting_show_e_purse";
    public static final String SETTING_DISP_TABLE_NAME = "setting_disp_table_name";
    public static final String SETTING_DISP_AVAIL = "setting_disp_avail";
    public static final String SETTING_ENABLE_POPUP = "setting_enable_popup";
    public static final String SETTING_PAYMENT_TERMINAL = "setting_payment_terminal";
    public static final String SETTING_PAYMENT_TERMINAL_NAME = "setting_payment_terminal_name";
    public static final String SETTING_PAYMENT_STATUS = "setting_payment_status";
    public static final String SETTING_DASHBOARD_TYPE_LIST = "setting_dashboard_type_list";
    public static final String SETTING_DASHBOARD_TYPE_GRID = "setting_dashboard_type_grid";
    public static final String SETTING_DASHBOARD_TYPE_NAME = "setting_dashboard_type_name";
    public static final String SETTING_DASHBOARD_TYPE = "setting_dashboard_type";
    public static final String SETTING_STATUS_COLOR = "setting_status_color";
    public static final String SETTING_SHOW_CLOSING_BALANCE = "setting_show_closing_balance";
    public static final String SETTING_PRINTING_INSTANCE_KEY = "setting_printing_instance_key";
    public static final String SETTING_PRINTING_INSTANCE_VALUE = "setting_printing_instance_value";
    public static final String SELECTED_DIGITAL_RECEIPT_MODE = "selected_digital_receipt_mode";
    public static final String SELECTED_DIGITAL_RECEIPT_MODE_NAME = "selected_digital_receipt_mode_name";
    public static final String DIGITAL_RECEIPT_ALWAYS = "ALWAYS";          //Always send a copy of the receipt without asking
    public static final String DIGITAL_RECEIPT_ASK = "ASK";               //Ask customer for a digital receipt copy
    public static final String DIGITAL_RECEIPT_NEVER = "NEVER";            //Never send a copy of the receipt
    public static final String CASH_PREFERENCE = "cash_pref";
    public static final String CARD_PREFERENCE = "card_pref";
    public static final String INVOICE_PREFERENCE = "invoice_pref";
    public static final String DIGITAL_WALLET_PREFERENCE = "digital_wallet_pref";
    public static final String E_PURSE_PREFERENCE = "e-purse_pref";
    public static final String PRINTING_ETICKET_ACCESS_TICKET = "eticket_printing_at";
    public static final String PRINTING_DIRECT_ACCESS_TICKET = "direct_printing_at";
    public static final String PRINTING_DISPATCHER_ACCESS_TICKET = "dispatcher_printing_at";
    public static final String PRINTING_NO_PRINT_ACCESS_TICKET = "no_printing_at";
    public static final String PRINTING_PREFERENCE_ACCESS_TICKET = "printing_pref_at";
    public static final String PRINTING_URL_ACCESS_TICKET = "printing_url_at";
    public static final String PRINTING_DIRECT_RB = "direct_printing_rb";
    public static final String PRINTING_DISPATCHER_RB = "dispatcher_printing_rb";
    public static final String PRINTING_NO_PRINT_RB = "no_printing_rb";
    public static final String PRINTING_PREFERENCE_RB = "printing_pref_rb";
    public static final String PRINTING_URL_RB = "printing_url_rb";
    public static final String PRINTING_DIRECT_SO = "direct_printing_so";
    public static final String PRINTING_DISPATCHER_SO = "dispatcher_printing_so";
    public static final String PRINTING_NO_PRINT_SO = "no_printing_so";
    public static final String PRINTING_PREFERENCE_SO = "printing_pref_so";
    public static final String PRINTING_URL_SO = "printing_url_so";
    public static final String PRINTING_DIRECT_SKM = "direct_printing_skm";
    public static final String PRINTING_DISPATCHER_SKM = "dispatcher_printing_skm";
    public static final String PRINTING_NO_PRINT_SKM = "no_printing_skm";
    public static final String PRINTING_PREFERENCE_SKM = "printing_pref_skm";
    public static final String PRINTING_URL_SKM = "printing_url_skm";
    public static final String PRINTING_DIRECT_CO = "direct_printing_co";
    public static final String PRINTING_DISPATCHER_CO = "dispatcher_printing_co";
    public static final String PRINTING_NO_PRINT_CO = "no_printing_co";
    public static final String PRINTING_ADYEN = "printing_adyen";
    public static final String PRINTING_PREFERENCE_CO = "printing_pref_co";
    public static final String PRINTING_URL_CO = "printing_url_co";
    public static final String PRINTING_URL = "printing_url";
    public static final String MENU_PAGE = "MENU_PAGE";
    public static final String SENT_ITEM_PAGE = "SENT_ITEM_PAGE";
    public static final String CHECKOUT_PAGE = "CHECKOUT_PAGE";
    public static final String SELECTED_ADYEN_TERMINAL = "selected_adyen_terminal";
    public static final String SELECTED_ADYEN_TERMINAL_NAME = "selected_adyen_terminal_name";
    public static final String SELECTED_ADYEN_TERMINAL_SERVICE_ID = "selected_adyen_terminal_serviceid";
    public static final String CUSTOMER_EMAIL = "customer_email";
    public static final String SHOP_IDENTIFIER = "shopid";
    public static final String DEFAULT_PAYMENT_METHOD_PREFERENCE = "default_payment_method";
    public static final String DEFAULT_SCREEN_TIMEOUT_PREFERENCE = "default_screen_timeout";
    public static final String DEFAULT_PAYMENT_METHOD_PREFERENCE_NAME = "default_payment_method_name";
    public static final String DEFAULT_SCREEN_TIMEOUT_PREFERENCE_NAME = "default_screen_timeout_name";
    public static final String CONFIGURE_DEVICE = "configure_device";
    public static final String ROOT_LOG_PATH_PREFERENCE = "root_log_path_preference";
    public static final String DEFAULT_PAYMENT_INVOICE = "DEFAULT_PAYMENT_INVOICE";
    public static final String DEFAULT_PAYMENT_CARD = "DEFAULT_PAYMENT_CARD";
    public static final String DEFAULT_PAYMENT_GOTO_ACCOUNT = "DEFAULT_PAYMENT_GOTO_ACCOUNT";
    public static final String DEFAULT_PAYMENT_CASH = "DEFAULT_PAYMENT_CASH";
    public static final String START_EVENT_TRACKING = "START_EVENT_TRACKING";
    public static final String FROM_CHECKOUT = "FROM_CHECKOUT";
    public static final String HOME_PAGE = "HOME_PAGE";
    public static final String QR_URL = "QR_URL";
    public static final String RCX_MPOS_HTTP_TRACING_PASSWORD = "RCX_MPOS_HTTP_TRACING_PASSWORD";
    public static final String START_HTTP_TRACING = "START_HTTP_TRACING";
    public static final String CONFIRMATION_POPUP_DISPLAY = "confirm_popup_display";
    public static final String CONFIRMATION_POPUP_TOAST_TIMEOUT = "confirm_popup_timeout";
    public static final String MULTIPLE_TIME_PRINTING = "multiple_time_printing";
    public static final String CHANGE_PAYMENT_AMOUNT = "CHANGE_PAYMENT_AMOUNT";
    public static final String GKS_PREFERENCE = "GKS_PREF";
    public static final String SELECTED_PAGE = "SELECTED_PAGE";
    public static final String SELECTED_PAGE_NAME = "SELECTED_PAGE_NAME";
    public static final String START_REVERSED_BYTES = "START_REVERSED_BYTES";
    public static final String TABLE_CUSTOM_STATUS_AVAILABLE_COLOR = "custom_table_color_available";
    public static final String TABLE_CUSTOM_STATUS_BILL_REQUEST_COLOR = "custom_table_color_bill_request";
    public static final String TABLE_CUSTOM_STATUS_OCCUPIED_COLOR = "custom_table_color_occupied";
    public static final String TABLE_CUSTOM_STATUS_CONFLICT_COLOR = "custom_table_color_conflict";
    public static final String CASH_ON_HAND = "cash_on_hand";
    public static final String PRINT_POS_ENTRY_TICKET = "printPOSEntryTicketApart";
    /**
     * Name of the single preferences file that every helper opens through get().
     */
    private static final String WaiterPadPref = "WAITERPAD";

    // all shared preferences are stored in this file. The file can
    // only be accessed from this app.
    private static SharedPreferences sharedPreferences;
    /**
     * Raw AES key bytes decoded from the stored Base64 entry; null until the first get() call,
     * then reused by encrypt, decrypt and clear for the rest of the process.
     */
    private static byte[] sKey;

    /**
     * Reopens the file and refreshes the static handle on every call, but loads the key only while
     * sKey is null. If the derived entry is missing, a new random key is generated and stored
     * before decoding. Any failure in derivation or generation is rethrown as
     * IllegalStateException, so callers never go on with a null key.
     */
    public static SharedPreferences get(Context context) {

        sharedPreferences = context.getSharedPreferences(WaiterPadPref, Context.MODE_PRIVATE);

        if (sKey == null) {
            try {
                // The entry name comes from a deterministic derivation over package name and
                // device ID, so each later call on the same device finds the same entry.
                String keyName = generateAesKeyName(context);
                String keyValue = sharedPreferences.getString(keyName, null);
                if (keyValue == null) {
                    keyValue = generateAesKeyValue();
                    // Stored as plain Base64, because encrypting it would need the key it holds;
                    // apply() writes in the background while the in-memory value is used at once.
                    sharedPreferences.edit().putString(keyName, keyValue).apply();
                }

                sKey = decode(keyValue);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        return sharedPreferences;
    }

    /**
     * Writes through the encrypting Editor, so the name and value land on disk as Base64
     * ciphertext and must be read back with getKey. Unlike the other overloads this one does not
     * call get() first, so the static handle and sKey must already have been set by an earlier
     * get() in the process.
     */
    public static void addKey(String key, String value) {
        Editor editor = new Editor();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Stored in plain form under the given name and read back with getKeyBoolean.
     */
    public static void addKey(String key, boolean value) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Plain int entry, read back with getKeyInt.
     */
    public static void addKey(String key, int value) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The Long is unboxed for putLong, so a null value throws NullPointerException; read back with
     * getKey_long.
     */
    public static void addKey(final String key, final Long value) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Works on the raw name, so it removes plain entries but not one written by addKey(String,
     * String), whose name on disk is encrypted; apply() runs whether or not anything was removed.
     */
    public static void removeKey(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains(key)) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Same per-name removal as removeKey for a batch, but commit() writes synchronously, so the
     * entries are gone from disk when it returns.
     */
    public static void removeKeys(Context context, String[] keys) {
        SharedPreferences preferences = get(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            if (preferences.contains(key)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Encrypts the name to find the entry as Editor.putString stored it, then decrypts the value.
     * A missing entry gives "", while a value that fails to decrypt gives null from decrypt. For
     * example, after addKey(WEB_BASE_URL, "x") this returns "x".
     */
    public static String getKey(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        String value = preferences.getString(encrypt(key), null);
        return value != null ? decrypt(value) : "";
    }

    /**
     * Same lookup as getKey, but a missing entry yields defValue instead of "".
     */
    public static String getKey(String key, String defValue) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        String value = preferences.getString(encrypt(key), null);
        return value != null ? decrypt(value) : defValue;
    }

    /**
     * Plain lookup with "" for a missing name; entries from addKey(String, String) are not found
     * here because their stored names are ciphertext.
     */
    public static String getStringWithoutEncryption(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        return preferences.getString(key, "");
    }

    /**
     * Plain long lookup; 0 when the entry is missing.
     */
    public static long getKey_long(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        return preferences.getLong(key, 0);
    }

    /**
     * Plain boolean lookup; a missing entry gives false, so "unset" and "false" cannot be told
     * apart here.
     */
    public static boolean getKeyBoolean(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, false);
        } else {
            return false;
        }
    }

    /**
     * Missing entries return defValue; getBoolean would return it anyway, the contains check only
     * makes the default path explicit.
     */
    public static boolean getKeyBoolean(String key, boolean defValue) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * Plain int lookup; 0 when the entry is missing.
     */
    public static int getKeyInt(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        return preferences.getInt(key, 0);
    }

    /**
     * Plain int lookup returning defValue when the entry is missing.
     */
    public static int getKeyInt(String key, int defValue) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        return preferences.getInt(key, defValue);
    }

    /**
     * The stored AES key entry is written back, so the cached key in sKey stays valid after a
     * restart.
     */
    public static void clear() {
        // The get() call guarantees sKey is loaded before it is encoded below.
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        // This wipes every entry, including the stored key entry.
        editor.clear();
        try {
            // Within one editor Android applies clear() before any puts, so the key entry re-added
            // here survives the wipe in the same write.
            editor.putString(generateAesKeyName(WaiterPadApplication.getAppContext()), encode(sKey));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        editor.apply();
    }

    /**
     * Removes a plain entry by its raw name, with the same no-op behaviour as removeKey when the
     * name is absent.
     */
    public static void removeOldKey(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains(key)) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Checks the raw name only, so an entry written through the encrypting Editor is not found by
     * its plain constant.
     */
    public static boolean isKeyPresent(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        if (preferences.contains(key)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Presence is decided by the decrypted value: a missing entry and an entry holding an empty
     * string both count as absent.
     */
    public static boolean isEncryptedKeyPresent(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        String value = preferences.getString(encrypt(key), null);
        if (getKey(key).equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The list becomes JSON array text in a plain string entry; for example ["a","b"] is stored as
     * the text ["a","b"].
     */
    public static void saveArrayList(String key, ArrayList<String> arrayList) {
        JSONArray array = new JSONArray(arrayList);
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, array.toString());
        editor.apply();
    }

    /**
     * Returns a new list, empty when the entry is missing. Text that cannot be parsed throws in
     * the JSONArray constructor before any element is added, so that case also gives an empty
     * list. Each element is turned into text with toString, so a stored number 5 comes back as
     * "5".
     */
    public static ArrayList<String> getArrayList(String key) {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        ArrayList<String> arrayList = new ArrayList<>();
        if (preferences.contains(key)) {
            String jsonString = preferences.getString(key, "");
            JSONArray array = null;
            try {
                array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    arrayList.add(array.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * NO_PADDING drops trailing '=' and NO_WRAP drops line breaks; decode uses the same flags so
     * values round-trip. For example 16 bytes give 22 characters instead of 24.
     */
    private static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] decode(String input) {
        return Base64.decode(input, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * PBE derivation with the package name as password and the device ID bytes as salt; iteration
     * count, length and algorithm come from Global. The same inputs always give the same bytes,
     * which is what lets get() find the key entry again.
     */
    public static String generateAesKeyName(Context context) throws InvalidKeySpecException, NoSuchAlgorithmException {
        char[] password = context.getPackageName().toCharArray();
        byte[] salt = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes();
        PBEKeySpec keySpec = new PBEKeySpec(password, salt, Global.ITERATION, Global.KEY_LENGTH);

        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(Global.ALGO);
        byte[] keyBytes = secretKeyFactory.generateSecret(keySpec).getEncoded();
        return encode(keyBytes);
    }

    /**
     * Tries 256, then 192, then 128 bits, and keeps the first size the generator accepts. A
     * 256-bit key is 32 bytes, which encode turns into 43 characters.
     */
    public static String generateAesKeyValue() throws NoSuchAlgorithmException {
        SecureRandom random = new SecureRandom();

        KeyGenerator keyGenerator = KeyGenerator.getInstance(Global.KEY_GEN_ALGO);
        try {
            // try to create 256 bit keys
            keyGenerator.init(256, random);
        } catch (Exception e) {
            try {
                // try to create 192 bit keys
                keyGenerator.init(192, random);
            } catch (Exception e2) {
                // at minimum use 128 bit key
                keyGenerator.init(128, random);
            }
        }
        return encode(keyGenerator.generateKey().getEncoded());
    }

    /**
     * Encrypts the UTF-8 bytes and returns them as Base64. Null or empty input is returned
     * unchanged, and any cipher failure returns null. getKey can find entries only because the
     * same text encrypted with the same key gives the same ciphertext each time.
     */
    private static String encrypt(String key) {
        if (key != null && key.length() != 0) {
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey, "AES"));
                byte[] values = cipher.doFinal(key.getBytes("UTF-8"));
                return encode(values);
            } catch (Exception e) {
                key = null;
            }
        }
        return key;
    }

    /**
     * Inverse of encrypt: Base64-decodes, decrypts with sKey and rebuilds UTF-8 text. Null or
     * empty input is returned unchanged, and text that fails to decrypt under the current key
     * returns null.
     */
    private static String decrypt(String key) {
        if (key != null && key.length() != 0) {
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sKey, "AES"));
                byte[] values = cipher.doFinal(decode(key));
                return new String(values, "UTF-8");
            } catch (Exception e) {
                key = null;
            }
        }
        return key;
    }

    /**
     * The raw map mixes plain entries, the stored key entry and ciphertext names and values from
     * the encrypting path.
     */
    public static Map<String, ?> getAllPrefs() {
        SharedPreferences preferences = get(WaiterPadApplication.getAppContext());
        return preferences.getAll();
    }

    /**
     * Encrypts the name and value of every write. Numbers and booleans are stored as encrypted
     * strings, so they can be read back only as text through getKey, not with getKeyInt or
     * getKeyBoolean. The private constructor means only addKey(String, String) creates one.
     */
    public static class Editor implements SharedPreferences.Editor {

        private SharedPreferences.Editor mEditor;

        private Editor() {
            // Takes its editor from the static handle set by get(), so get() must have run before
            // this constructor is called.
            mEditor = sharedPreferences.edit();
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            mEditor.putString(encrypt(key), encrypt(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            // Each element is encrypted on its own, and the set is stored under the encrypted
            // name.
            Set<String> encryptedValues = new HashSet<>(values.size());
            for (String value : values) {
                encryptedValues.add(encrypt(value));
            }
            mEditor.putStringSet(encrypt(key), encryptedValues);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            // For example, putInt(k, 42) stores encrypt("42") as a string entry.
            mEditor.putString(encrypt(key), encrypt(Integer.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            mEditor.putString(encrypt(key), encrypt(Long.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            mEditor.putString(encrypt(key), encrypt(Float.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            mEditor.putString(encrypt(key), encrypt(Boolean.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            // The name is encrypted so it matches entries written by this editor.
            mEditor.remove(encrypt(key));
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Unlike Prefs.clear, this does not restore the AES key entry.
            mEditor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return mEditor.commit();
        }

        @Override
        public void apply() {
            mEditor.apply();
        }
    }
}
