/*
 * Holds the app-wide constants for this point-of-sale client, along with a few helpers that apply
 * the app's standard screen transition animations. The constants are integer status, request and
 * result codes, string key names, error identifiers, date patterns, storage paths and payment
 * message settings. Every member is static and is reached through the class name, so one copy of
 * each value is shared by the whole process. Final primitive and String fields are compile-time
 * constants that are copied into each caller when it compiles, so changing one means recompiling
 * its users. Non-final fields are ordinary statics that any code can reassign at runtime, and they
 * return to their initial values when the process restarts.
 */
package com.renvanor.mpos.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

import com.renvanor.mpos.R;

/**
 * Values are grouped loosely by feature, and several integer codes share a number with codes in
 * another group. Before adding or changing a code, check that its value does not equal one that
 * the receiving handler already tests.
 */
public class Global {

    /**
     * Android package name of another installed app, compared by exact, case-sensitive text.
     */
    public static final String INGENICO_APP_PACKAGE_NAME = "eu.ingenico.mypaydesk";
    public static final String APPLICATION_NAME = "mpos";
    /**
     * Holds the same text as APPLICATION_NAME, so code that picks between the two gets the same
     * string either way.
     */
    public static final String APPLICATION_NAME_DEBUG = "mpos";
    public static final String LANGUAGE_CLASS = "LANGUAGE_CLASS";

    /**
     * Day, month and year as two, two and four digits joined by hyphens, in SimpleDateFormat
     * pattern letters. It has no time fields, so parsing with it yields midnight of that day in
     * the formatter's zone.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    /**
     * Year-first timestamp with a quoted literal T, a 24-hour clock (HH) and whole seconds. It has
     * no zone or offset field, so text written with it is read back in whatever zone the parsing
     * formatter uses.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Has a leading slash and no trailing one, so it is appended to a base directory.
     * LOG_FILE_PATH starts with the same segment and ends with a slash, so a file name can follow
     * directly, as in base + LOG_FILE_PATH + name.
     */
    public static final String APP_DIRECTORY_NAME = "/mPOS";
    public static final String LOG_FILE_PATH = "/mPOS/log/";
    /**
     * Not final, so reassigning it changes what later readers see. The two ids below were built
     * from it once, when the class was initialised, and keep their original text after any such
     * reassignment.
     */
    public static String DEFAULT_PAGE_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * The one-letter suffix keeps this id apart from the plain default and from the grouped id
     * below.
     */
    public static String DEFAULT_VIRTUAL_PAGE_ID = DEFAULT_PAGE_ID + "v";

    /**
     * All three page ids share one prefix, so a startsWith check against DEFAULT_PAGE_ID matches
     * the plain, v and g forms alike; only equals tells them apart.
     */
    public static String DEFAULT_GROUPED_PAGE_ID = DEFAULT_PAGE_ID + "g";
    public static final String DEFAULT_PAYMENT_ID = "00000000-0000-0000-0000-000000000000";
    public static final String DEFAULT_PAYMENT_CASH = "cash";
    public static final String DEFAULT_PAYMENT_CARD = "card";
    /**
     * A mutable key name. A writer and a reader agree on the key only if both read it after the
     * same assignment.
     */
    public static String TABLE_ID = "table_id";
    public static String POS_NAME = "pos_name";
    public static String TABLE_SALE_ID = "table_sale_id";
    public static String USER_EMAIL = "";
    public static String USER_PROFILE = "";
    public static String TO_BE_PAID_AMOUNT = "table_sale_id";
    public static String PAYMENT_METHODS = "payment_methods";
    public static String BASKET_PAYMENT = "basket_payment";
    public static final String DEFAULT_KEY = "DEFAULT_KEY";
    public static final int TOAST_SHORT_DURATION = 1000;

    /**
     * Codes here come in success and fail pairs. The value 130 is used both here and by
     * CANCEL_ORGANISED_VISIT_FAIL, so the two cannot be case labels in the same switch statement.
     */
    public static final int ADYEN_PAYMENT_SUCCESS = 123;
    public static final int ADYEN_PAYMENT_FAIL = 124;
    public static final int ADYEN_PRINT_FAIL = 127;
    public static final int ADYEN_REFUND_PAYMENT_SUCCESS = 130;
    public static final int ADYEN_REFUND_PAYMENT_FAIL = 131;
    public static final int CANCEL_ORDER_SUCCESS = 125;
    public static final int CANCEL_ORDER_FAIL = 126;
    public static final int CANCEL_ORGANISED_VISIT_SUCCESS = 129;
    public static final int CANCEL_ORGANISED_VISIT_FAIL = 130;

    /**
     * The value 1 is also used by CHECKOUT_SUCCESSFULL_RESULT_CODE, so a handler that can receive
     * both kinds of code must tell them apart by context, not by number.
     */
    public static final int LOGIN_SUCCESSFULL = 1;
    public static final int LOGIN_FAIL = 2;
    public static final int VALIDATE_SUCCESSFULL = 13;
    public static final int START_NEW_SHIFT_SUCCESSFULL = 7;
    public static final int START_NEW_SHIFT_FAIL = 8;
    public static final int SEND_POS_ORDER_FAIL = 10;


    public static final int CONFIG_SUCCESSFULL = 11;
    public static final int CONFIG_FAIL = 12;
    public static final int SEND_POS_SUCCESS_PRINT_FAIL = 30;
    public static final int SEND_POS_SUCCESS_PRINT_SUCCESS = 31;
    public static final int REQUEST_BILL_SUCCESS = 32;
    public static final int REQUEST_BILL_FAIL = 33;
    public static final int GET_TICKET_MESSAGE_SUCCESS = 34;
    public static final int GET_TICKET_MESSAGE_FAIL = 35;
    public static final int SEND_KITCHEN_MESSAGE_FAIL = 36;
    public static final int SEND_KITCHEN_MESSAGE_SUCCESS = 37;
    public static final int GET_JSON_CONTEXT_SUCCESS = 38;
    public static final int GET_JSON_CONTEXT_FAIL = 39;
    public static final int GET_JSON_CONTEXT_NOT_FOUND = 100;
    public static final int WSDL_VERSION_FAILED = 116;

    public static final int MOVE_TABLE_SUCCESS = 40;
    public static final int MOVE_TABLE_FAIL = 41;
    public static final int NO_PRINTING_CHECKOUT_SUCCESS = 65;
    public static final int NO_PRINTING_SENDORDER_SUCCESS = 66;
    public static final int NO_PRINTING_SENDORDER_FAIL = 69;
    public static final int NO_PRINTING_SEND_MESSAGE_SUCCESS = 68;
    public static final int FIND_EXPOSITION_SUCCESS = 74;
    public static final int FIND_EXPOSITION_FAIL = 75;
    public static final int LOCK_POS_BASKET_RESULT_FAIL = 76;
    public static final int LOCK_POS_BASKET_RESULT_SUCESS = 77;
    /**
     * Each suffixed success variant gets its own value, so a receiver can branch on it. The LET
     * and TICKET variants reuse 82 and 83, the values of TABLE_SALES_WTHOUT_TABLE_SUCCESS and
     * FAIL.
     */
    public static final int LOCK_POS_BASKET_RESULT_SUCESS_EX = 87;
    public static final int LOCK_POS_BASKET_RESULT_SUCESS_LET = 82;
    public static final int LOCK_POS_BASKET_RESULT_SUCESS_TICKET = 83;
    public static final int LOCK_POS_BASKET_RESULT_SUCESS_REG = 86;
    public static final int UNLOCK_POS_BASKET_RESULT_FAIL = 84;
    public static final int UNLOCK_POS_BASKET_RESULT_SUCCESS = 85;
    public static final int FIND_CULTURE_EVENT_SUCCESS = 80;
    public static final int FIND_CULTURE_EVENT_FAIL = 81;

    public static final String SEND_POS_ORDER_REQUEST = "send_pos_order_request";
    public static final int EMPLOYEE_ORDER_SUCCESS = 111;
    public static final int EMPLOYEE_ORDER_FAIL = 112;
    /**
     * Mutable, and holds the same text as the final default ids, so comparing against it matches
     * those ids too, unless some code has reassigned it.
     */
    public static String WITHOUT_TABLE_TABLE_ID = "00000000-0000-0000-0000-000000000000";
    public static String WITHOUT_MAIN_ORGANISED_VISIT_ID = "00000000-0000-0000-0000-000000000000";
    public static String ITEM = "Item";
    public static final int RECALCULATE_BASKET_FAIL = 97;
    public static final int RECALCULATE_BASKET_SUCCESS = 96;
    public static String RECALCULATE_BASKET_REQUEST = "recalculate_basket_req";
    public static String RECALCULATE_BASKET_ENTITY = "recalculate_basket_entity";
    public static String RECALCULATE_BASKET_RESPONSE = "recalculate_basket_res";
    /**
     * Shares the value 17 with CHECKOUT_FAIL below.
     */
    public static final int SEND_LOG_FILE = 17;


    /**
     * Checkout codes 1 and 2 stay clear of Android's RESULT_OK (-1) and RESULT_CANCELED (0) if
     * they are returned as an activity result.
     */
    public static final int CHECKOUT_SUCCESSFULL_RESULT_CODE = 1;
    public static final int CHECKOUT_SUCCESSFULL_PRINT_SUCCESS = 15;
    public static final int CHECKOUT_SUCCESSFULL_PRINT_FAIL = 16;
    public static final int CHECKOUT_FAIL = 17;
    public static final int CHECKOUT_BACK_PRESSED = 2;
    public static final int CHECKOUT_RESULT_SUCCESS_FALSE = 72;

    /**
     * Direct-print codes run from 48 to 54, with outliers 504 and 505. The value 52 is used by
     * both DIRECT_PRINT_GKS_DELETE_ORDER and PRINT_X_REPORT_SUCESS, so a handler cannot tell those
     * two apart by value.
     */
    public static final int DIRECT_PRINTER_ORDER = 48;
    public static final int DIRECT_PRINTER_REQUEST_BILL = 49;
    public static final int DIRECT_PRINTER_MESSAGE = 50;
    public static final int DIRECT_PRINTER_CHECKOUT = 51;
    public static final int DIRECT_PRINTER_X_REPORT_OPEN_SHIFT = 504;
    public static final int DIRECT_PRINT_GKS_DELETE_ORDER = 52;
    public static final int PRINT_X_REPORT_SUCESS = 52;
    public static final int PRINT_X_NO_PERMISSION_E = 505;
    public static final int PRINT_X_REPORT_FAIL = 53;
    public static final int DIRECT_PRINTER_X_REPORT = 54;
    public static final int GET_SALESZONE_STATUS_SUCESS = 55;
    public static final int GET_SALESZONE_STATUS_FAIL = 56;
    /**
     * One success and fail pair per suffix, consecutive from 57 to 64, so the reply for each
     * suffix has its own value.
     */
    public static final int GET_WAITER_PRINTER_SUCCESS_SO = 57;
    public static final int GET_WAITER_PRINTER_FAIL_SO = 58;
    public static final int GET_WAITER_PRINTER_SUCCESS_CO = 59;
    public static final int GET_WAITER_PRINTER_FAIL_CO = 60;
    public static final int GET_WAITER_PRINTER_SUCCESS_RB = 61;
    public static final int GET_WAITER_PRINTER_FAIL_RB = 62;
    public static final int GET_WAITER_PRINTER_SUCCESS_SKM = 63;
    public static final int GET_WAITER_PRINTER_FAIL_SKM = 64;
    public static final int PRINT_SUCCESS = 98;
    public static final int PRINT_FAIL = 99;
    public static final int ORDER_PRINT_SUCCESS = 113;
    public static final int ORDER_PRINT_DIRECT_SUCCESS = 114;
    public static final int ORDER_PRINT_FAIL = 115;

    /**
     * The balance and full-card pairs share 70 and 71, and FROM_GO_TO_ACCOUNT_ACTIVITY is also 71.
     * GET_TABLE_STRUCTURE_SUCCESSFULL equals CHECKOUT_RESULT_SUCCESS_FALSE at 72.
     */
    public static final int GET_AVAILABLE_BALANCE_SUCCESSFULL = 70;
    public static final int GET_AVAILABLE_BALANCE_FAIL = 71;
    public static final int GET_FULL_CARD_SUCCESSFULL = 70;
    public static final int GET_FULL_CARD_FAIL = 71;
    public static final int GET_TABLE_STRUCTURE_SUCCESSFULL = 72;
    public static final int GO_TO_ACC_DONE = 73;
    public static final int FROM_GO_TO_ACCOUNT_ACTIVITY = 71;

    /**
     * 15 and 16 are also CHECKOUT_SUCCESSFULL_PRINT_SUCCESS and CHECKOUT_SUCCESSFULL_PRINT_FAIL.
     */
    public static final int GET_CARD_SUCCESSFULL = 15;
    public static final int GET_CARD_FAIL = 16;
    public static final int FIND_PERSON_BASE_SUCCESS = 90;
    public static final int FIND_PERSON_BASE_FAIL = 91;
    public static final int CREATE_VIRTUAL_TABLE_SUCCESSFULL = 18;
    public static final int CREATE_VIRTUAL_TABLE_FAIL = 19;
    public static final int CREATE_VIRTUAL_TABLE_SUCCESS_EXPRESS = 47;
    public static final int FIND_EMPLOYEE_SUCCESSFULL = 5;
    public static final int FIND_EMPLOYEE_FAIL = 6;
    public static String TITLE = "title";
    public static String MESSAGE = "message";
    /**
     * 80 and 81 are also FIND_CULTURE_EVENT_SUCCESS and FIND_CULTURE_EVENT_FAIL.
     */
    public static final int GET_SAVE_PERSON_SUCCESSFULL = 80;
    public static final int GET_SAVE_PERSON_FAIL = 81;

    public static final int GET_LANGUAGES_SUCCESSFULL = 26;
    public static final int GET_LANGUAGES_FAIL = 27;
    public static final int GET_PRINTING_TICKET_FAIL = 29;
    public static final int DELETE_TABLE_SUCCESSFULL = 20;
    public static final int DELETE_TABLE_FAIL = 21;
    public static final int DELETE_ALL_UNLOCK_FAIL = 92;
    public static final int DELETE_ALL_SEND_ORDER_FAIL = 93;
    public static final int DELETE_ALL_UNLOCK_SUCCESS = 94;
    public static final int DELETE_ALL_SEND_ORDER_SUCCESS = 95;
    public static String SELECTED_TABLE = "selected_table";
    public static final String SELECTED_TABLE_ID = "selected_table_id";

    public static String TABLE_SALES = "table_sales";
    public static final int SPLIT_TABLE_SUCCESSFULL = 22;
    public static final int SPLIT_TABLE_FAIL = 23;
    public static final String JOIN_TABLES_PURPOSE = "join_tables_purpose";
    /**
     * The join and disjoin pairs both use 105 and 106, as do COUPON_CALCULATE_SUCCESS and FAIL.
     * The purpose strings are the only thing here that keeps these flows distinct.
     */
    public static final int JOIN_TABLES_SUCCESS = 105;
    public static final int JOIN_TABLES_FAIL = 106;
    public static final String DISJOIN_TABLES_PURPOSE = "disjoin_tables_purpose";
    public static final int DISJOIN_TABLES_SUCCESS = 105;
    public static final int DISJOIN_TABLES_FAIL = 106;
    public static final String CHECKOUT_TABLES_PURPOSE = "checkout_tables_purpose";
    public static final int GET_CREDIT_SALES_SUCCESSFULL = 24;
    public static final int GET_CREDIT_SALES_FAIL = 25;

    public static String CREDIT_SALES_RESPONSE = "creditSalesResponse";

    public static String DASHBOARD_ENTITY = "dashboard_entity";
    public static final String JOIN_ACTIVITY_PURPOSE = "join_activity_purpose";
    /**
     * Codes from 1000 up form a separate request and result range. Even so,
     * REQUEST_WRITE_PERMISSION_SETTINGS reuses 1008, the value of
     * RESULT_CODE_MOVE_ORDER_FAIL_WITH_REASON.
     */
    public static final int REQUEST_CODE_CUSTOMER_SELECTION = 1000;
    public static final int RESULT_CODE_CUSTOMER_FOUND = 1001;
    public static final int RESULT_CODE_CUSTOMER_NOT_FOUND = 1002;
    public static final int RESULT_CODE_CUSTOMER_NO_CHANGE = 1003;
    public static final int REQUEST_CODE_MOVE_ORDER = 1004;
    public static final int RESULT_CODE_MOVE_FULL_ORDER_SUCCESS = 1005;
    public static final int RESULT_CODE_MOVE_PARTIAL_ORDER_SUCCESS = 1006;
    public static final int RESULT_CODE_MOVE_ORDER_FAIL = 1007;
    public static final int RESULT_CODE_MOVE_ORDER_FAIL_WITH_REASON = 1008;
    public static final int REQUEST_CODE_CUST_SEL_ARTICLE = 1009;
    public static final int REQUEST_WRITE_PERMISSION_SETTINGS = 1008;

    public static String PERSON_NAME = "personName";
    public static String CUSTOMER_ID = "customerId";
    public static String PERSON_CARD_ID = "personCardId";
    public static String PERSON_EMAIL = "personEmail";
    /**
     * The MF in this card type comes at the end, so a startsWith check with MIFARE_CARD_PREFIX
     * does not match it, while endsWith does.
     */
    public static String CARD_KLANT_MF = "KLANT-MF";
    public static String MIFARE_CARD_PREFIX = "MF";
    public static final String CUSTOMER_MANDATORY = "data";
    public static String START_CUSTOMER_SELECTION = "start_customer_selection";
    public static final int GET_DIGITAL_WALLET_SUCCESS = 119;
    public static final int GET_DIGITAL_WALLET_FAIL = 120;
    public static final int GET_AVAILABLE_WALLET_BALANCE_SUCCESS = 121;
    public static final int GET_AVAILABLE_WALLET_BALANCE_FAIL = 122;
    /**
     * These 1010 and 1011 values are also RESULT_VOUCHER_CODE_SUCCESS and
     * RESULT_VOUCHER_CODE_FAIL.
     */
    public static final int RESULT_CODE_COUPON_SUCCESS = 1010;
    public static final int RESULT_CODE_COUPON_FAIL = 1011;
    public static String COUPON_CODE = "coupon_code";
    public static String DIGITAL_WALLET = "digital_wallet";

    public static final int COUPON_RESERVE_SUCCESS = 107;
    public static final int COUPON_RESERVE_FAIL = 108;
    public static final int COUPON_RELEASE_SUCCESS = 109;
    public static final int COUPON_RELEASE_FAIL = 110;
    public static final int COUPON_CALCULATE_SUCCESS = 105;
    public static final int COUPON_CALCULATE_FAIL = 106;
    public static String COUPON_DISCOUNT = "coupon_discount";
    public static String COUPON_SESSION_ID = "coupon_session_id";
    /**
     * A request code below 1000 with the same value as COUPON_RESERVE_SUCCESS.
     * DIGITAL_WALLET_REQUEST_CODE (109) and GIFT_CARD_REQUEST_CODE (108) likewise reuse coupon
     * status values.
     */
    public static final int COUPON_CODE_REQUEST_CODE = 107;
    /* Parked Orders Code */
    public static final int FIND_ARTICLES_REQUEST_CODE = 1013;
    public static final int FIND_ARTICLES_SUCCESS = 88;
    public static final int FIND_ARTICLES_FAIL = 89;

    public static final int FIND_ARTICLES_CODE_SUCCESS = 1014;
    public static final int FIND_ARTICLES_CODE_FAIL = 1015;

    /* VOUCHER CODE Changes */
    public static final int VOUCHER_CODE_REQUEST_CODE = 1012;
    public static final int VOUCHER_VALIDATE_SUCCESS = 114;
    public static final int VOUCHER_VALIDATE_FAIL = 115;

    public static final String PARKED_ORDER_ID = "parked_order_id";
    public static final int PARKED_ORDER_REQUEST_CODE = 1016;

    public static final int PARKED_ORDER_RESULT_SUCCESS = 1017;

    public static final int RESULT_VOUCHER_CODE_SUCCESS = 1010;

    public static final int RESULT_VOUCHER_CODE_FAIL = 1011;

    /* DIGITAL WALLET */
    public static final int DIGITAL_WALLET_REQUEST_CODE = 109;
    public static final int GIFT_CARD_REQUEST_CODE = 108;

    /* PAY WITH INGENICO */
    public static final int PAY_WITH_INGENICO_INTENT_CODE = 1018;

    public static final int PAY_WITH_INGENICO_SUCCESS = 1019;
    public static final int PAY_WITH_INGENICO_FAIL = 1020;
    public static final int PAY_WITH_INGENICO_CANCEL = 1021;
    /**
     * Upper-case status words. String.equals is case-sensitive, so a reply spelled in another case
     * does not match.
     */
    public static String APPROVED = "APPROVED";
    public static String CANCELLED = "CANCELLED";
    public static String DECLINED = "DECLINED";

    /* QR CODE SCANNER */
    public static final int QR_CODE_SCANNER_REQUEST_CODE = 1026;

    /* Gift Card Code */
    public static String GIFT_CARD_DISCOUNT = "gift_card_discount";
    /**
     * 1022 and 1023 continue the 1000-plus range after the 1018 to 1021 codes.
     */
    public static final int RESULT_GIFT_CARD_SUCCESS = 1022;

    public static final int RESULT_GIFT_CARD_FAIL = 1023;

    /* Gift Cirtificate Code */
    public static String GIFT_CERTIFICATE_DISCOUNT = "GiftCertificateDiscount";
    public static final int GIFT_CERTIFICATE_SUCCESS = 117;
    public static final int GIFT_CERTIFICATE_FAIL = 118;

    public static String ERROR_MESSAGE = "errorMesssage";
    public static String ERROR_CODE = "errorCode";

    /**
     * Consecutive view modes starting at 0. Because they are not final they are not compile-time
     * constants, so they cannot serve as case labels in a switch; compare them with if statements
     * instead.
     */
    public static int MENU_GRID = 0;
    public static int MENU_LIST = 1;
    public static int MENU_OVERVIEW = 2;

    public static String URL_EMP_PERSON = "EMPLOYEE";

    public static String ARTICLE_ID = "article_id";
    public static String ARTICLE_NAME = "article_name";

    /**
     * One process-wide flag shared by every screen. Whoever sets it must clear it again, and it
     * starts false in each new process.
     */
    public static boolean IS_CUSTOM_PROGRESS_RUNNING = false;

    /**
     * Final only fixes the array reference; its elements can still be replaced. All four are
     * runtime permissions on Android 6 and later, so declaring them in the manifest is not enough
     * and they must also be granted at runtime.
     */
    public static final String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.GET_ACCOUNTS
    };

    /**
     * ALGO and KEY_GEN_ALGO are standard Java Cryptography Architecture names: PBKDF2 key
     * derivation over HMAC-SHA1, and AES. All four are non-final, and PBKDF2 output depends on the
     * iteration count and key length, so keys derived before and after a change will not match.
     */
    public static int ITERATION = 1000;
    public static int KEY_LENGTH = 256;
    public static String ALGO = "PBKDF2WithHmacSHA1";
    public static String KEY_GEN_ALGO = "AES";
    public static String PROTOCOL_VERSION = "3.0";
    public static String MESSAGE_CLASS = "Service";
    public static String MESSAGE_CATEGORY = "Payment";
    public static String MESSAGE_TYPE = "Request";
    /**
     * 99999999 is below 2 to the power 53, so a double holds it exactly.
     */
    public static final double DEFAULT_WALLET_BAL = 99999999;

    /**
     * 226 and 227 sit outside every other range in this class.
     */
    public static final int LIST_PAYMENT_METHOD_SUCCESSFULL = 226;
    public static final int LIST_PAYMENT_METHOD_FAIL = 227;

    /* FIND EXPOSITION PERIOD */
    public static final int FIND_EXPOSITION_PERIOD_SUCCESS = 101;
    public static final int FIND_EXPOSITION_PERIOD_FAIL = 102;
    /**
     * 129 is also CANCEL_ORGANISED_VISIT_SUCCESS, and FIND_REASONS_SUCCESS (131) is also
     * ADYEN_REFUND_PAYMENT_FAIL.
     */
    public static final int FIND_EXPOSITION_PERIOD_DATES_SUCCESS = 128;
    public static final int FIND_EXPOSITION_PERIOD_DATES_FAIL = 129;
    public static final int FIND_REASONS_SUCCESS = 131;
    public static final int FIND_REASONS_FAIL = 132;
    /**
     * Here success takes the higher value of the pair, unlike most pairs above.
     */
    public static final int GET_TABLE_OVERVIEW_SUCCESS = 104;
    public static final int GET_TABLE_OVERVIEW_FAIL = 103;

    /**
     * 126 is also CANCEL_ORDER_FAIL, and PERMISSION_CALLBACK_LOGIN (127) is also ADYEN_PRINT_FAIL.
     */
    public static final int PERMISSION_CALLBACK = 126;

    public static final int TABLE_SALES_WTHOUT_TABLE_SUCCESS = 82;
    public static final int TABLE_SALES_WTHOUT_TABLE_FAIL = 83;

    /**
     * Each string has the form of a .NET assembly-qualified type name: the full type name, a
     * comma, then the assembly name. This one has the same text as RECALCULATE_CULTURE_EVENT_TYPE,
     * and LOCK_POS_BASKET_EXPOSITION_TYPE has the same text as RECALCULATE_EXHIBITION_TYPE.
     */
    public static String LOCK_TICKET_CULTURE_EVENT_TYPE = "ReCreateX.WebShop.WebServices.Contracts.CultureEventReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String RECALCULATE_EXHIBITION_TYPE = "ReCreateX.WebShop.WebServices.Contracts.ExpositionPeriodReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String RECALCULATE_CULTURE_EVENT_TYPE = "ReCreateX.WebShop.WebServices.Contracts.CultureEventReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String RECALCULATE_ACTIVITY_REGISTRATION_TYPE = "ReCreateX.WebShop.WebServices.Contracts.ActivityReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String RECALCULATE_RENTAL_RESERVATION_TYPE = "ReCreateX.WebShop.WebServices.Contracts.RentalReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String RECALCULATE_FITNESS_ACTIVITY_REGISTRATION_TYPE = "ReCreateX.WebShop.WebServices.Contracts.FitnessActivityDayReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String LOCK_POS_BASKET_EXPOSITION_TYPE = "ReCreateX.WebShop.WebServices.Contracts.ExpositionPeriodReservation, ReCreateX.WebShop.WebServices.Contracts";

    public static final int PERMISSION_CALLBACK_LOGIN = 127;
    /**
     * SWITCH_SHIFT_FAIL (122) and SWITCH_SHIFT_SUCCESSFUL (121) reuse the values of the available
     * wallet balance fail and success codes.
     */
    public static final int SWITCH_SHIFT_FAIL = 122;

    /**
     * Origin identifiers are lower-case and each is distinct within the group, so an equals
     * comparison selects exactly one of them.
     */
    public static final String FROM_LOGIN = "login";
    public static final String FROM_ACTIVITY = "from";
    public static final String FROM_SPLASH = "splash";
    public static final String FROM_DASHBOARD = "dashboard";
    public static final String FROM_SHIFT_HISTORY = "shift_history";
    public static final String FROM_ACCOUNT_OVERVIEW = "account_overview";
    public static final String FROM_ORDER = "order";
    public static final String FROM_OTHER = "other";
    public static final String OTHER_ID = "otherId";
    public static final String FROM_SETTING = "side_setting";
    public static final String FROM_EXHIBITION = "exhibition";
    public static final String FROM_CHECKOUT = "checkout";
    public static final String FROM_EPURSE = "e_purse";

    /* Variables for menu pages */
    public static int CURRENT_TAB = 0;
    public static final int SWITCH_SHIFT_SUCCESSFUL = 121;
    public static final int EPURSE_REQUEST_CODE = 1025;
    public static final String FROM_SPLIT_BILL = "split_bill";
    /**
     * Error identifiers are matched by exact text. Most equal their own field name, but some do
     * not, such as OUT_OF_STOCK_ERROR_2 and SAME_SHIFT, so search by value as well as by name.
     */
    public static final String FDM_ERROR = "FDM_ERROR";
    public static final String INVALID_TABLE_ID = "INVALID_TABLE_ID";

    public static final String ONLY_RECREATEX_ERROR = "ONLY_RECREATEX";
    public static final String EMPTY_SHIFT = "RequestSalesShiftIdEmpty";
    public static final String ITEM_LEDGER_UNDER_MINIMUM = "ITEM_LEDGER_UNDER_MINIMUM";
    public static final String NEGATIVE_SALES_NOT_ALLOWED = "NEGATIVE_SALES_NOT_ALLOWED";
    public static final String INACTIVE_ITEM_ERROR = "INACTIVE_ITEM";
    public static final String OUT_OF_STOCK_ERROR_2 = "ITEM_LEDGER_NEGATIVE";
    public static final String ITEM_NOT_IN_MENU = "ITEM_NOT_IN_MENU";
    public static final String MISSING_DESCRIPTION = "MISSING_DESCRIPTION";
    public static final String RIGHTS_CHANGE_OTHER_EMPLOYEE_ORDERS = "RIGHTS_CHANGE_OTHER_EMPLOYEE_ORDERS";
    public static final String RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE = "RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE";
    public static final String SAME_SHIFT = "UnableToSwitchEmployeeReasonSameEmployeeOnShift";
    public static final String USER_PROFILE_FILE_PATH = "/mPOS/userprofile.png";
    public static String SELECTED_TABLE_IDS = "selected_table_ids";
    public static final String OPEN_SHIFT = "OPEN_SHIFT";
    public static final String OPEN_SHIFTS = "OPEN_SHIFTS";
    public static final String QR_DATA = "QR_DATA";
    public static final String ORIG_DESKTOP = "Desktop";
    public static final String QR_DATA_PASSWORD = "QR_DATA_PASSWORD";
    public static final String QR_DATA_URL = "QR_DATA_URL";
    public static final String QR_DATA_SHOP_ID = "QR_DATA_SHOP_ID";
    public static final String EMPLOYEE_TABLE_CHANGE_NOT_ALLOWED = "EMPLOYEE_TABLE_CHANGE_NOT_ALLOWED";
    public static final String PRINT_X_NO_PERMISSION = "EMPLOYEE_NOT_AUTHORIZED_TO_PRINT_DAY_REPORT";
    /**
     * The path contains a space, so any URL built from it needs encoding.
     */
    public static final String FIREBASE_FILES_PATH = "/App Details";
    public static final String CSP_SERVICE_CONNECTION_ERROR = "CSP_SERVICE_CONNECTION_ERROR";
    public static final String CSP_SERVICE_INTERNAL_SYSTEM_ERROR = "CSP_SERVICE_INTERNAL_SYSTEM_ERROR";
    public static final String BLOCKED_OPEN_TABLES = "BLOCKED_OPEN_TABLES";
    public static final String EXIT = "exit";
    public static final String DEFAULT_CARD_BARCODE = "Barcode";
    public static final String DEFAULT_CARD_NFC = "NFC";
    public static final String DEFAULT_CARD_MANUAL = "Manual";
    /**
     * Two field names joined by a semicolon, in the opposite order to NFC_READ_CSN_RCX. The two
     * single-name forms below cover reading just one field.
     */
    public static final String NFC_READ_RCX_CSN = "RCX_CardNR;CSN";
    public static final String NFC_READ_CSN_RCX = "CSN;RCX_CardNR";
    public static final String NFC_READ_RCX = "RCX_CardNR";
    public static final String NFC_READ_CSN = "CSN";
    public static final String DEFAULT_AUTHENTICATION_PIN = "1234";
    /**
     * Final values 0 to 2, usable as switch case labels, unlike the MENU_ values above.
     */
    public static final int SCAN_MANUAL = 0;
    public static final int SCAN_NFC = 1;
    public static final int SCAN_BARCODE = 2;
    public static final int TYPE_FIXED_PRICE = 1;

    /**
     * Throws ClassCastException if the context is not an Activity, such as the application
     * context. overridePendingTransition only takes effect when called immediately after finish()
     * or startActivity().
     */
    public static void activityFinishAnimationLeftToRight(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.activity_finish_in_anim, R.anim.activity_finish_out_anim);
    }

    /**
     * Meant for the forward transition right after startActivity(). As with the finish helper, a
     * non-Activity context makes the cast fail.
     */
    public static void activityStartAnimationRightToLeft(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim);
    }

    public static void setFragmentStartAnimation(FragmentTransaction transaction) {
        // The four arguments are enter, exit, pop-enter and pop-exit. Passing the forward pair
        // again means a back-stack pop replays the same slide. The animations apply only to
        // operations added to the transaction after this call, so call it before add or replace.
        transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out, R.anim.fragment_side_in,
                R.anim.fragment_side_out);
    }

    // Same animation for the framework (non-androidx) fragment transaction
    public static void setFragmentStartAnimation(android.app.FragmentTransaction transaction) {
        // The framework and androidx transaction types are unrelated, so each needs its own
        // overload even though the bodies are identical.
        transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out, R.anim.fragment_side_in,
                R.anim.fragment_side_out);
    }

    public static void setFragmentFinishAnimation(FragmentTransaction transaction) {
        // Uses the finish animations for both the forward pair and the pop pair, so popping the
        // back stack looks the same as the finish transition.
        transaction.setCustomAnimations(R.anim.fragment_finish_side_in, R.anim.fragment_finish_side_out,
                R.anim.fragment_finish_side_in, R.anim.fragment_finish_side_out);
    }

    public static void setFragmentStartNewOrderAnimation(FragmentTransaction transaction) {
        // The entering fragment slides up and the leaving one slides down, and a back-stack pop
        // repeats that same pair.
        transaction.setCustomAnimations(R.anim.fragment_slide_up, R.anim.fragment_slide_down, R.anim.fragment_slide_up,
                R.anim.fragment_slide_down);
    }

    public static void setFragmentFinishNewOrderAnimation(FragmentTransaction transaction) {
        // On a pop, the returning fragment slides down and the leaving one slides up, the reverse
        // of the pop pair in setFragmentStartNewOrderAnimation.
        transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_slide_down, R.anim.fragment_slide_down,
                R.anim.fragment_slide_up);
    }
}
