/*
 * Holds one set of interface texts and settings, one String field per upper-case JSON key, which
 * Gson fills by reflection using the @SerializedName names. After parsing, callers read each value
 * through a getter that returns the field exactly as stored, with no fallback, trimming or
 * formatting. Every field also carries @Expose, so it is still read and written when the Gson
 * instance skips fields without that mark. A key missing from the JSON leaves its field null, and
 * that null reaches the caller unchanged. Apart from Gson, only three setters change a field: the
 * prompts for last name, zip code and street.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {
    /**
     * Bound to WEBSHOP_ID and returned by getWebshopId. The similar key ENTER_WEBSHOP_ID fills a
     * different field, enterWebshopId, further down, so a caller wanting the prompt text must use
     * getEnterWebshopId instead.
     */
    @SerializedName("WEBSHOP_ID")
    @Expose
    private String webshopId;
    /**
     * Bound to WEB_SERVICE_URL. The prompt under ENTER_WS_URL and the message under
     * WEB_SERVICE_URL_NOT_SAVED sit in their own fields, enter_ws_url and ws_url_fail, and
     * CONFIG_URL fills configUrl. Reading any one of these never touches the others.
     */
    @SerializedName("WEB_SERVICE_URL")
    @Expose
    private String webServiceUrl;
    /**
     * The JSON key is ISOCODE with no underscore. Gson matches serialized names exactly and by
     * case, so a payload that sends ISO_CODE or isoCode leaves this field null.
     */
    @SerializedName("ISOCODE")
    @Expose
    private String isoCode;
    /**
     * Most fields from here on follow one pattern: one key, one field, one getter of the same
     * stem. Comments below mark only the places where the key, the field and the getter names
     * drift apart, or where similar keys land in separate fields.
     */
    @SerializedName("CANCEL")
    @Expose
    private String cancel;
    @SerializedName("SAVE")
    @Expose
    private String save;
    @SerializedName("ENTER_WAITER_PIN")
    @Expose
    private String enterWaiterPin;
    @SerializedName("CHANGE_CONFIG_SETTINGS")
    @Expose
    private String changeConfigSettings;
    @SerializedName("LOCK")
    @Expose
    private String lock;
    @SerializedName("LOGOUT")
    @Expose
    private String logout;
    @SerializedName("TABLES")
    @Expose
    private String tables;
    @SerializedName("SETTINGS")
    @Expose
    private String settings;

    /**
     * SHIFT_OF_WAITER lands here, SHIFT_OF_WAITER_FAIL in shiftOfWaiterFail and SHIFT_OF_EMPLOYEE
     * in shift_of_emp, read through getShiftOfWaiter, getShiftOfWaiterFail and
     * getShiftOfTheEmployee in that order.
     */
    @SerializedName("SHIFT_OF_WAITER")
    @Expose
    private String shiftOfWaiter;
    @SerializedName("ACCOUNT_OVERVIEW")
    @Expose
    private String accountOverview;
    @SerializedName("REMAIN_SHIFT_OPEN")
    @Expose
    private String remainShiftOpen;
    @SerializedName("CLOSE_SHIFT")
    @Expose
    private String closeShift;
    /**
     * DASHBOARD_TITLE fills this field, while DASHBOARD_TYPE fills dasshboardType, read through
     * getDasshboardType. TABLE_DASHBOARD and MENU_DASHBOARD each have their own field as well.
     */
    @SerializedName("DASHBOARD_TITLE")
    @Expose
    private String dashboardTitle;
    @SerializedName("ROOM")
    @Expose
    private String room;
    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("CONFIRMATION")
    @Expose
    private String confirmation;
    @SerializedName("LANGUAGES")
    @Expose
    private String languages;
    @SerializedName("CONFIGURE_SERVICE")
    @Expose
    private String configureService;

    //CUSTOMER_DETAILS
    @SerializedName("CUSTOMER_DETAILS")
    @Expose
    private String customerDetails;

    /**
     * CUSTOMER_NOT_FOUND fills this field. The follow-up key TRY_WITH_ACCURATE_CUSTOMER_DETAILS
     * fills the next field, so a caller wanting both lines must call getCustomerNotFound and
     * getCustomerNotFoundMore and join them itself.
     */
    @SerializedName("CUSTOMER_NOT_FOUND")
    @Expose
    private String customerNotFound;

    /**
     * The field name does not echo its key TRY_WITH_ACCURATE_CUSTOMER_DETAILS. Search by the key
     * string, not the field name, when tracing where this text comes from.
     */
    @SerializedName("TRY_WITH_ACCURATE_CUSTOMER_DETAILS")
    @Expose
    private String customerNotFoundMore;





    @SerializedName("FORCE_SYNC")
    @Expose

    private String forceSync;
    @SerializedName("SEND_LOG_FILE")
    @Expose
    private String sendLogFile;

    /**
     * LOCK_APPLICATION_EXIT is a separate key from LOCK and EXIT, and from the EXIT_QUESTION,
     * EXIT_PIN, MSG_EXIT_APP and WRONG_EXIT_PIN texts below. Each is read through its own getter.
     */
    @SerializedName("LOCK_APPLICATION_EXIT")
    @Expose
    private String lockApplicationExit;

    @SerializedName("EXIT")
    @Expose
    private String exit;


    @SerializedName("CHANGE_PIN")
    @Expose
    private String changePin;

    /**
     * The key is CATEGORY_LAYOUT, but the getter that returns it is getCategoryType. No getter
     * here is named after the layout key.
     */
    @SerializedName("CATEGORY_LAYOUT")
    @Expose
    private String categoryLayout;

    @SerializedName("MENU_SELECTION")
    @Expose
    private String menuSelection;

    /**
     * Bound to OVERVIEW_TITLE, not to a key named OVERVIEW, and read through getOverview.
     * ACCOUNT_OVERVIEW fills accountOverview instead.
     */
    @SerializedName("OVERVIEW_TITLE")
    @Expose
    private String overview;

    @SerializedName("TABLE")
    @Expose
    private String table;

    @SerializedName("SPLIT_BILL")
    @Expose
    private String splitBill;

    @SerializedName("MENU")
    @Expose
    private String menu;

    /**
     * FAIL and SUCCESS are general texts. Operation-specific outcomes such as CHECKOUT_FAIL,
     * LOGIN_FAIL or SHIFT_SUCCESS have their own fields, so changing one entry in the JSON leaves
     * the others as they were.
     */
    @SerializedName("FAIL")
    @Expose
    private String fail;


    @SerializedName("SUCCESS")
    @Expose
    private String success;

    /**
     * PRINT_REPORT_SUCCESS lands here. The related failures are spread over
     * REPORT_UNSETTLED_TABLE_ERROR, REPORT_SHIFT_OPEN_ERROR and PRINT_REPORT_FAIL further down,
     * each with its own field.
     */
    @SerializedName("PRINT_REPORT_SUCCESS")
    @Expose
    private String printReportSuccess;



    @SerializedName("ORDER_NOT_PLACED")
    @Expose
    private String orderNotPlaced;

    @SerializedName("UNAVAILABLE_ITEM_ERROR")
    @Expose
    private String unavailableItemError;

    @SerializedName("ORDER_PLACED_SUCCESSFULLY")
    @Expose
    private String orderPlacedSuccessfully;

    @SerializedName("MODIFICATION_NOT_ALLOWED")
    @Expose
    private String modificationNotAllowed;

    /**
     * SHIFT is the bare label. SHIFT_SUCCESS, SHIFT_FAIL, SHIFT_HISTORY, SHIFT_REPORT, SHIFT_PRINT
     * and NEW_SHIFT each map to separate fields below.
     */
    @SerializedName("SHIFT")
    @Expose
    private String shift;

    @SerializedName("TABLE_NAME")
    @Expose
    private String tableName;

    @SerializedName("DESCRIPTION")
    @Expose
    private String description;

    @SerializedName("TOTAL_AMOUNT")
    @Expose
    private String totalAmount;

    /**
     * AMOUNT is distinct from TOTAL_AMOUNT, PAYMENT_AMOUNT, SPLIT_BILL_AMOUNT, SALES_AMOUNT and
     * DISCOUNT_AMOUNT, each of which fills its own field. Picking the wrong getter returns a
     * different text, not an error.
     */
    @SerializedName("AMOUNT")
    @Expose
    private String amount;

    @SerializedName("BARCODE")
    @Expose
    private String barcode;

    @SerializedName("NFC")
    @Expose
    private String nfc;

    @SerializedName("MANUAL")
    @Expose
    private String manual;

    /**
     * ENTER_CODE_HERE fills this field, while ENTER_CODE at the end of the class fills enterCode.
     * The two are read through getEnterCodeHere and getEnterCode.
     */
    @SerializedName("ENTER_CODE_HERE")
    @Expose
    private String enterCodeHere;

    @SerializedName("DONE")
    @Expose
    private String done;


    @SerializedName("GET_DETAILS")
    @Expose
    private String getDetails;


    /**
     * CASH and CARD are bare labels. CASH_BALANCE and CARD_BALANCE map to cashBalance and
     * cardBalance, and the card balance getter sits near the end of the class, far from this
     * field.
     */
    @SerializedName("CASH")
    @Expose
    private String cash;

    @SerializedName("CARD")
    @Expose
    private String card;

    @SerializedName("TO_GO_ACCOUNT")
    @Expose
    private String toGoAccount;

    @SerializedName("CHECKOUT")
    @Expose
    private String checkout;

    @SerializedName("UPDATE")
    @Expose
    private String update;

    /**
     * CHECKOUT_SUCCESSFULLY, ALREADY_CHECKOUT, CHECKOUT_FAIL, CONFIRM_CHECKOUT,
     * PERFORMING_CHECKOUT and CHECKOUT_SUCCESS_PRINT_FAIL are all separate keys with separate
     * fields. No getter here picks among them.
     */
    @SerializedName("CHECKOUT_SUCCESSFULLY")
    @Expose
    private String checkoutSuccessfully;

    @SerializedName("ALREADY_CHECKOUT")
    @Expose
    private String alreadyCheckout;

    @SerializedName("NO_ITEMS_ORDERED")
    @Expose
    private String noItemsOrdered;

    @SerializedName("SELECT_ITEM_CHECKOUT")
    @Expose
    private String selectItemCheckout;

    @SerializedName("CHECKOUT_FAIL")
    @Expose
    private String checkoutFail;

    /**
     * NAME is the bare label. TABLE_NAME, CATEGORY_NAME and CUSTOMER_NAME fill tableName,
     * categoryName and customerName.
     */
    @SerializedName("NAME")
    @Expose
    private String name;

    @SerializedName("CHOOSE_OPTION")
    @Expose
    private String chooseOption;

    @SerializedName("NFC_ERROR")
    @Expose
    private String nfcError;

    @SerializedName("CARD_NOT_FOUND")
    @Expose
    private String cardNotFound;

    /**
     * NEW_PIN and CONFIRM_NEW_PIN are two prompts. PIN_NOT_MATCHED holds the mismatch text, and
     * the comparison of entered PINs happens outside this class.
     */
    @SerializedName("NEW_PIN")
    @Expose
    private String newPin;


    @SerializedName("CONFIRM_NEW_PIN")
    @Expose
    private String confirmNewPin;


    /**
     * CREDIT_SALES_DETAILS fills this field. CUST_CREDIT_SALES_DETAILS fills
     * cust_credit_sales_detail, read through getCustCreditSalesDetails, so the two getters return
     * different texts.
     */
    @SerializedName("CREDIT_SALES_DETAILS")
    @Expose
    private String creditSalesDetails;

    @SerializedName("NO_CREDIT_SALE_FOUND")
    @Expose
    private String noCreditSaleFound;

    @SerializedName("UNIT_PRICE")
    @Expose
    private String unitPrice;

    @SerializedName("USE_ANONYMOUS_CUSTOMER")
    @Expose
    private String useAnonymousCustomer;

    @SerializedName("CLOSING_BALANCE")
    @Expose
    private String closingBalance;

    @SerializedName("OPENING_BALANCE")
    @Expose
    private String openingBalance;

    @SerializedName("CATEGORY_NAME")
    @Expose
    private String categoryName;

    /**
     * SEND_ORDER fills sendOrder, while SEND_ORDER_INIT_CAP fills send_order further down. The
     * class does not derive one from the other, so each must be present in the JSON on its own.
     */
    @SerializedName("SEND_ORDER")
    @Expose
    private String sendOrder;

    @SerializedName("ADD_ITEM")
    @Expose
    private String addItem;

    @SerializedName("DETAIL")
    @Expose
    private String detail;

    @SerializedName("TOTAL")
    @Expose
    private String total;

    @SerializedName("ENTER_DESCRIPTION")
    @Expose
    private String enterDescription;

    @SerializedName("CREATE_VIRTUAL_TABLE")
    @Expose
    private String createVirtualTable;

    @SerializedName("MESSAGE")
    @Expose
    private String message;

    @SerializedName("OK")
    @Expose
    private String ok;

    @SerializedName("LOGIN")
    @Expose
    private String login;

    /**
     * EXIT_QUESTION, EXIT_PIN and MSG_EXIT_APP are three separate texts. They are unrelated to the
     * exit label in exit or the wrong-PIN text in wrongExitPin.
     */
    @SerializedName("EXIT_QUESTION")
    @Expose
    private String exitQuestion;

    @SerializedName("EXIT_PIN")
    @Expose
    private String exitPin;

    @SerializedName("MSG_EXIT_APP")
    @Expose
    private String msgExitApp;

    /**
     * MSG_SETTING_AUTHENTICATION fills this field and is read through getMsgSettingAuthentication.
     * The report variant below has a getter name close to this one but reads a different key.
     */
    @SerializedName("MSG_SETTING_AUTHENTICATION")
    @Expose
    private String msgSettingAuthentication;

    /**
     * Bound to ENTER_PIN_TO_PRINT_REPORT and read through getReportMsgSettingAuthentication, not
     * through any getter whose name contains PrintReport.
     */
    @SerializedName("ENTER_PIN_TO_PRINT_REPORT")
    @Expose
    private String msgPrintReportAuthentication;

    @SerializedName("ENTER_PIN")
    @Expose
    private String enterPin;

    @SerializedName("AUTHENTICATION_REQUIRED")
    @Expose
    private String authenticationRequired;

    @SerializedName("CARD_BALANCE")

    @Expose
    private String cardBalance;


    /**
     * As with cardBalance, the blank line after the name annotation is ignored. CUSTOMER_NAME
     * binds here, and its getter sits far below with the other late additions.
     */
    @SerializedName("CUSTOMER_NAME")

    @Expose
    private String customerName;

    @SerializedName("AVAILABLE")
    @Expose
    private String available;

    @SerializedName("OCCUPIED")
    @Expose
    private String occupied;


    @SerializedName("DELETE")
    @Expose
    private String delete;

    @SerializedName("SPLIT_TABLE")
    @Expose
    private String splitTable;


    @SerializedName("SEARCH")
    @Expose
    private String search;

    @SerializedName("REMOVE_ITEM")
    @Expose
    private String removeItem;

    @SerializedName("MSG_REMOVE_ITEM")
    @Expose
    private String msgRemoveItem;

    @SerializedName("YES")
    @Expose
    private String yes;

    @SerializedName("NO")
    @Expose
    private String no;

    /**
     * Bound to the CONTINUE key and read through getContinuee.
     */
    @SerializedName("CONTINUE")
    @Expose
    private String continuee;

    @SerializedName("ENTER_CURRENT_BALANCE")
    @Expose
    private String enterCurrentBalance;

    @SerializedName("SELECT_LANGUAGE")
    @Expose
    private String selectLanguage;

    @SerializedName("LIST")
    @Expose
    private String list;

    /**
     * LIST_WITH_PRICE is read through getListPrice, LIST_WITHOUT_PRICE through getListWithouPrice,
     * GRID_WITH_PRICE through getGridWithPrice and GRID_WITHOUT_PRICE through getGridWithoutPrice.
     * The bare LIST and GRID keys have their own fields too.
     */
    @SerializedName("LIST_WITH_PRICE")
    @Expose
    private String listWithPrice;
    /**
     * GRID lands in grid, declared here among the list keys, while getGrid appears much later
     * among the dashboard getters.
     */
    @SerializedName("GRID")
    @Expose
    private String grid;

    @SerializedName("LIST_WITHOUT_PRICE")
    @Expose
    private String listWithoutPrice;

    @SerializedName("GRID_WITHOUT_PRICE")
    @Expose
    private String gridWithoutPrice;

    @SerializedName("GRID_WITH_PRICE")
    @Expose
    private String gridWithPrice;

    /**
     * ENGLISH, DUTCH and FRENCH are three fixed fields. Adding a language name to the JSON does
     * nothing unless a matching field and getter are added here.
     */
    @SerializedName("ENGLISH")
    @Expose
    private String english;

    @SerializedName("DUTCH")
    @Expose
    private String dutch;

    @SerializedName("FRENCH")
    @Expose
    private String french;

    @SerializedName("SET_LANGUAGE")
    @Expose
    private String setLanguage;
    @SerializedName("SET_MENU_TYPE")
    @Expose
    private String setMenuType;
    @SerializedName("SET_MENU_SELECTION")
    @Expose
    private String setMenuSelection;
    /**
     * CONFIRM_CHECKOUT and CONFIRM_CHECKOUT_GKS are separate texts. The second is read through
     * getConfirmCheckoutGKS, whose upper-case suffix differs from the field's case.
     */
    @SerializedName("CONFIRM_CHECKOUT")
    @Expose
    private String confirmCheckout;

    @SerializedName("CONFIRM_CHECKOUT_GKS")
    @Expose
    private String confirmCheckoutGks;

    @SerializedName("CONFIRM")
    @Expose
    private String confirm;

    @SerializedName("ALERT")
    @Expose
    private String alert;

    @SerializedName("ERROR")
    @Expose
    private String error;

    @SerializedName("NO_NFC")
    @Expose
    private String noNfc;

    @SerializedName("NFC_DISABLED")
    @Expose
    private String nfcDisabled;

    @SerializedName("NETWORK_ERROR")
    @Expose
    private String networkError;

    @SerializedName("NO_RIGHTS")
    @Expose
    private String noRights;

    @SerializedName("WAITER_PIN")
    @Expose
    private String waiterPin;

    @SerializedName("PIN_NOT_MATCHED")
    @Expose
    private String pinNotMatched;

    @SerializedName("WRONG_PIN")
    @Expose
    private String wrongPin;


    /**
     * CODE_MUST_NOT_EMPTY is declared before WRONG_EXIT_PIN, but their getters appear in the
     * reverse order. The order of fields and getters carries no meaning for Gson.
     */
    @SerializedName("CODE_MUST_NOT_EMPTY")
    @Expose
    private String codeMustNotEmpty;


    @SerializedName("WRONG_EXIT_PIN")
    @Expose
    private String wrongExitPin;


    @SerializedName("ANONYMOUS_PAYMENT_MODE")
    @Expose
    private String anonymousPaymentMode;

    @SerializedName("LOGOUT_FAIL")
    @Expose
    private String logoutFail;

    @SerializedName("VIRTUAL_TABLE_DESCRIPTION")
    @Expose
    private String virtualTableDescription;

    @SerializedName("SPLIT_TABLE_DESCRIPTION")
    @Expose
    private String splitTableDescription;

    @SerializedName("VIRTUAL_TABLE_FAIL")
    @Expose
    private String virtualTableFail;

    @SerializedName("MISSING_DESCRIPTION")
    @Expose
    private String missingDescription;

    @SerializedName("VIRTUAL_TABLE")
    @Expose
    private String virtualTable;

    @SerializedName("CREATED_SUCCESSFULLY")
    @Expose
    private String createdSuccessfully;

    @SerializedName("NEW_SPLIT_TABLE")
    @Expose
    private String newSplitTable;

    @SerializedName("SPLIT_TABLE_FAIL")
    @Expose
    private String splitTableFail;

    @SerializedName("DELETE_TABLE_FAIL")
    @Expose
    private String deleteTableFail;

    @SerializedName("DELETE_TABLE_SUCCESS")
    @Expose
    private String deleteTableSuccess;

    @SerializedName("CONFIG_ERROR")
    @Expose
    private String configError;

    @SerializedName("CREDIT_SALES_FAIL")
    @Expose
    private String creditSalesFail;

    /**
     * DIFFERENT_EMPLOYEE_FIRST and DIFFERENT_EMPLOYEE_SECOND are stored and returned separately.
     * This class does not join them, so any text shown between or around them is put together by
     * the caller.
     */
    @SerializedName("DIFFERENT_EMPLOYEE_FIRST")
    @Expose
    private String differentEmployeeFirst;

    @SerializedName("DIFFERENT_EMPLOYEE_SECOND")
    @Expose
    private String differentEmployeeSecond;

    @SerializedName("PRESS_AGAIN")
    @Expose
    private String pressAgain;

    @SerializedName("SEND_ORDER_ERROR")
    @Expose
    private String sendOrderError;

    @SerializedName("LOGIN_FAIL")
    @Expose
    private String loginFail;

    @SerializedName("FDM_ERROR")
    @Expose
    private String fdmError;

    /**
     * Bound to REPORT_UNSETTLED_TABLE_ERROR and read through getUnsettledTableError.
     */
    @SerializedName("REPORT_UNSETTLED_TABLE_ERROR")
    @Expose
    private String unsettledTableError;
    /**
     * The field name says print report error, but the key is REPORT_SHIFT_OPEN_ERROR and the
     * getter is getPrintReportShiftOpenError. The key is the reliable guide to its content.
     */
    @SerializedName("REPORT_SHIFT_OPEN_ERROR")
    @Expose
    private String printReportError;
    /**
     * Bound to PRINT_REPORT_FAIL and read through getPrintReportFailError. It is separate from
     * PRINT_SHIFT_FAIL further down, which fills printShiftFail.
     */
    @SerializedName("PRINT_REPORT_FAIL")
    @Expose
    private String printReportFailError;



    @SerializedName("PLEASE_ENTER_PIN")
    @Expose
    private String pleaseEnterPin;

    @SerializedName("CONNECTING")
    @Expose
    private String connecting;

    @SerializedName("UPLOADING")
    @Expose
    private String uploading;


    @SerializedName("DELETE_TABLE")
    @Expose
    private String deleteTable;


    @SerializedName("PLEASE_ENTER_CASH_BALANCE")
    @Expose
    private String pleaseEnterCashBalance;

    @SerializedName("VERSION")
    @Expose
    private String version;

    @SerializedName("CSP_SERVER_ERROR")
    @Expose
    private String cspServerError;

    @SerializedName("WEB_SERVICE_ERROR")
    @Expose
    private String webServiceError;

    @SerializedName("INTERNAL_SYSTEM_ERROR")
    @Expose
    private String internalSystemError;

    @SerializedName("FORCE_SYNC_SUCCESS")
    @Expose
    private String forceSyncSuccess;

    @SerializedName("FORCE_SYNC_FAIL")
    @Expose
    private String forceSyncFail;

    @SerializedName("GET_LANGUAGE_FAIL")
    @Expose
    private String languageFail;

    @SerializedName("SHIFT_SUCCESS")
    @Expose
    private String shiftSuccess;

    @SerializedName("SHIFT_FAIL")
    @Expose
    private String shiftFail;

    @SerializedName("PROCESSING")
    @Expose
    private String processing;

    @SerializedName("LOADING")
    @Expose
    private String loading;
    /**
     * MY and ALL are short labels. MY_TABLES and ALL_TABLES fill my_tables and all_table, read
     * through getMyTables and getAllTable.
     */
    @SerializedName("MY")
    @Expose
    private String my;
    @SerializedName("ALL")
    @Expose
    private String all;

    /**
     * PRINTING_INSTANCE_FAIL, WITHOUT_TABLE_PRINTING_INSTANCE_SELECT, PRINTING_INSTANCE_SELECT,
     * PRINTING_INSTANCE and PRINTING_INSTANCE_SAVED are five distinct keys spread over this class,
     * each with its own field.
     */
    @SerializedName("PRINTING_INSTANCE_FAIL")
    @Expose
    private String printingInstanceFailMsg;

    /**
     * The field is spelled withoutTablePrintingInstaceSelect, while its getter is
     * getWithoutTablePrintingInstanceSelect. A text search for one spelling will not find the
     * other.
     */
    @SerializedName("WITHOUT_TABLE_PRINTING_INSTANCE_SELECT")
    @Expose
    private String withoutTablePrintingInstaceSelect;
    @SerializedName("PRINTING_INSTANCE_SELECT")
    @Expose
    private String printingInstanceSelect;

    /**
     * REQUEST_BILL_FAIL_FIRST and REQUEST_BILL_FAIL_SECOND are kept apart in the same way as the
     * different-employee pair. REQUEST_BILL, REQUEST_BILL_SUCCESS and REQUEST_BILL_INIT_CAP each
     * have their own fields.
     */
    @SerializedName("REQUEST_BILL_FAIL_FIRST")
    @Expose
    private String requestBillFailFirst;

    @SerializedName("REQUEST_BILL_FAIL_SECOND")
    @Expose
    private String requestBillFailSecond;

    @SerializedName("REQUEST_BILL_SUCCESS")
    @Expose
    private String requestBillSuccess;
    @SerializedName("CHECKOUT_SUCCESS_PRINT_FAIL")
    @Expose
    private String checkoutSuccessPrintFail;
    @SerializedName("REQUEST_BILL")
    @Expose
    private String requestBill;

    /**
     * Bound to ORDER_SUCCESS_PRINTING_FAIL_MSG and read through getOrderSuccessPrintFailMsg. The
     * shorter ORDER_SUCCESS_PRINT_FAIL_SHORT fills order_success_print_fail_short.
     */
    @SerializedName("ORDER_SUCCESS_PRINTING_FAIL_MSG")
    @Expose
    private String orderSuccessPrintingFailMsg;

    /**
     * CLOSING_AMOUNT_EMPTY_MSG and CLOSING_AMOUNT_ERROR_MSG are separate texts. Checking whether
     * the closing amount is empty or invalid happens outside this class.
     */
    @SerializedName("CLOSING_AMOUNT_EMPTY_MSG")
    @Expose
    private String closingAmountEmptyMsg;

    @SerializedName("CLOSING_AMOUNT_ERROR_MSG")
    @Expose
    private String closingAmountErrorMsg;

    @SerializedName("SEND_MESSAGE")
    @Expose
    private String sendMessage;

    @SerializedName("MESSAGE_SUCCESS")
    @Expose
    private String messageSuccess;

    @SerializedName("MESSAGE_FAIL")
    @Expose
    private String messageFail;

    @SerializedName("TABLE_SELECTION_TYPE")
    @Expose
    private String tableSelectionType;

    @SerializedName("TABLE_NUMBER_ENTRY")
    @Expose
    private String tableNumberEntry;

    @SerializedName("ENTER_TABLE_NUMBER")
    @Expose
    private String enterTableNumber;

    @SerializedName("JUMP_TO_TABLE")
    @Expose
    private String jumpToTable;

    @SerializedName("NO_TABLE_FOUND")
    @Expose
    private String noTableFound;


    @SerializedName("INFORMATION")
    @Expose
    private String information;
    @SerializedName("NO_UNSENT_ITEMS")
    @Expose
    private String noUnsentItems;
    @SerializedName("SEND")
    @Expose
    private String send;
    @SerializedName("SELECT_KITCHEN_MESSAGE")
    @Expose
    private String selectKitchenMessage;
    @SerializedName("KITCHEN_NOTE")
    @Expose
    private String kitchenNote;
    @SerializedName("ENTER_KITCHEN_NOTE")
    @Expose
    private String enterKitchenNote;
    @SerializedName("PLEASE_SELECT_MESSAGE")
    @Expose
    private String pleaseSelectMessage;
    @SerializedName("SEND_ORDER_FAIL_NOTE")
    @Expose
    private String sendOrderFailNote;

    @SerializedName("PRINTING_INSTANCE")
    @Expose
    private String printingInstance;

    /**
     * ITEM_ADDED_TO_UNSENT fills this field and is read through getAddedToUnsent.
     * ADD_ITEM_TO_UNSENT, further down, fills addItemToUnsent, read through getAddItemToUnsent, so
     * the two getters return different texts.
     */
    @SerializedName("ITEM_ADDED_TO_UNSENT")
    @Expose
    private String itemAddedToUnsent;

    @SerializedName("ALL_RIGHTS_RESERVED")
    @Expose
    private String allRightsReserved;

    @SerializedName("PAGE")
    @Expose
    private String page;

    @SerializedName("CHANGE_PIN_TIP")
    @Expose
    private String changePinTip;

    @SerializedName("FORCE_SYNC_TIP")
    @Expose
    private String forceSyncTip;

    @SerializedName("SEND_LOG_FILE_TIP")
    @Expose
    private String sendLogFileTip;

    @SerializedName("UNLOCK")
    @Expose
    private String unlock;
    @SerializedName("CLOSE")
    @Expose
    private String close;

    @SerializedName("EMPTY_PIN")
    @Expose
    private String emptyPin;

    @SerializedName("AUTO_LOCK")
    @Expose
    private String autoLock;

    @SerializedName("PRICE")
    @Expose
    private String price;

    @SerializedName("PERFORMING_CHECKOUT")
    @Expose
    private String performingCheckout;

    /**
     * Bound to DISPLAY_AVAILABLE_TABLES and read through getDisplayAvailabeTables. The tip below
     * follows the same pattern with getTipDisplayAvailabeTables.
     */
    @SerializedName("DISPLAY_AVAILABLE_TABLES")
    @Expose
    private String dispAvailTables;

    @SerializedName("TIP_DISPLAY_AVAILABLE_TABLES")
    @Expose
    private String tipDispAvailTables;

    /**
     * Field confirmClearALl is read through getConfirmClearAll, and the getter name differs from
     * the field in case.
     */
    @SerializedName("CONFIRM_CLEAR_ALL")
    @Expose
    private String confirmClearALl;

    /**
     * Bound to CONFIRM_CLEAR_SEND_ORDER, although the field and getter say ClearAllSent. Trace it
     * by the key.
     */
    @SerializedName("CONFIRM_CLEAR_SEND_ORDER")
    @Expose
    private String confirmClearALlSent;

    @SerializedName("ANONYMOUS")
    @Expose
    private String anonymous;

    @SerializedName("VIRTUAL")
    @Expose
    private String virtual;


    @SerializedName("AVAILABLE_TABLE_CONFIRMATION")
    @Expose
    private String availableTableConfirmation;

    /**
     * DASHBOARD_TYPE binds here and getDasshboardType returns it. DASHBOARD_TITLE is the separate
     * dashboardTitle field.
     */
    @SerializedName("DASHBOARD_TYPE")
    @Expose
    private String dasshboardType;

    @SerializedName("CARD_COMPATIBILITY_ISSUE")
    @Expose
    private String cardCompatibilityIssue;


    @SerializedName("NFC_MESSAGE")
    @Expose
    private String nfcMessage;

    /**
     * Bound to the DEFAULT key and read through getDefault. DEFAULT_CARD_METHOD and
     * DEFAULT_PAYMENT_METHOD are separate keys further down.
     */
    @SerializedName("DEFAULT")
    @Expose
    private String defaultPage;

    /**
     * MOVE_ORDER_CONFIRMATION is read through getMoveOrderConfigmration. MOVE_SPLIT_CONFIRMATION
     * has a getter with the same spelling pattern.
     */
    @SerializedName("MOVE_ORDER_CONFIRMATION")
    @Expose
    private String moveOrderConfirmation;
    @SerializedName("MOVE_ORDER")
    @Expose
    private String moveOrder;
    @SerializedName("MOVE_ORDER_SUCCESS")
    @Expose
    private String moveOrderSuccess;


    @SerializedName("MOVE_ORDER_FAIL")
    @Expose
    private String moveOrderFail;




    @SerializedName("BLOCKED_OPEN_TABLES")
    @Expose
    private String blockedOpenTables;

    @SerializedName("AUTHENTICATE_FAILED")
    @Expose
    private String authenticateFailed;

    @SerializedName("TAP_CARD_TO_LOGIN")
    @Expose
    private String tapCardToLogin;

    @SerializedName("PIN_VERIFICATION_ERROR")
    @Expose
    private String pinVerificationError;

    @SerializedName("SHIFT_OF_WAITER_FAIL")
    @Expose
    private String shiftOfWaiterFail;

    @SerializedName("SELECT_SALESZONE")
    @Expose
    private String selectSalesZone;

    @SerializedName("SELECT_POS")
    @Expose
    private String selectPos;

    @SerializedName("SELECT_CASHIER")
    @Expose
    private String selectCashier;

    @SerializedName("UNLOCK_PIN_TAP_CARD")
    @Expose
    private String unlockPinTapCard;


    @SerializedName("SEND_ORDER_FAIL_INACTIVE_NOTE")
    @Expose
    private String sendOrderFailInactiveNote;

    @SerializedName("PIN_OR_TAP")
    @Expose
    private String pinOrTap;


    @SerializedName("ZONE")
    @Expose
    private String zone;

    /**
     * The key is SELECTED_MENU_ACTION_POSITION, with the past-tense form, while the field and
     * getter use selectMenuActionPosition. TOP and BOTTOM follow as separate fields.
     */
    @SerializedName("SELECTED_MENU_ACTION_POSITION")
    @Expose
    private String selectMenuActionPosition;

    @SerializedName("TOP")
    @Expose
    private String top;

    @SerializedName("BOTTOM")
    @Expose
    private String bottom;

    @SerializedName("HELP")
    @Expose
    private String help;

    /**
     * Bound to MENU_COLUMNS and read through getPOSMenuType. FOUR_COLUMNS, FIVE_COLUMNS and the
     * bare COLUMNS key fill their own fields.
     */
    @SerializedName("MENU_COLUMNS")
    @Expose
    private String posMenuType;

    @SerializedName("FOUR_COLUMNS")
    @Expose
    private String fourColumns;

    @SerializedName("FIVE_COLUMNS")
    @Expose
    private String fiveColumns;

    @SerializedName("PRINTING_CONFIRMATION")
    @Expose
    private String printingConfirmation;
    @SerializedName("ENABLE_PRINTING_CONFIRMATION")
    @Expose
    private String enablePrintingConfirmation;

    @SerializedName("SHOW_CLOSING_BALANCE")
    @Expose
    private String showClosingBalance;

    @SerializedName("SHOW_CLOSING_BALANCE_AMOUNT")
    @Expose
    private String showClosingBalanceAmount;

    /**
     * From here the fields switch to snake_case names, but their getters stay camelCase:
     * invalid_card_key is read through getInvalidCardKey. Gson binds by the annotation, so the
     * Java naming style has no effect on parsing.
     */
    @SerializedName("INVALID_CARD_KEY")
    @Expose
    private String invalid_card_key;

    @SerializedName("CARD_COULD_NOT_BE_READ")
    @Expose
    private String card_could_not_be_read;

    @SerializedName("UNSUPPORTED_CARD")
    @Expose
    private String unsupported_card;

    /**
     * The key is UNSENT_ITEM_WILL_GET_CLEARED in the singular, while the field and getter use the
     * plural unsent items wording.
     */
    @SerializedName("UNSENT_ITEM_WILL_GET_CLEARED")
    @Expose
    private String unsent_items_will_get_cleared;

    /**
     * RCX_PRINTING, DISPATCHER_PRINTING, DIRECT_PRINTING and NO_PRINTING are four separate labels.
     * Choosing the printing mode is not done in this class.
     */
    @SerializedName("RCX_PRINTING")
    @Expose
    private String rcxPrinting;
    @SerializedName("DISPATCHER_PRINTING")
    @Expose
    private String dispatcherPrinting;
    @SerializedName("DIRECT_PRINTING")
    @Expose
    private String directPrinting;
    @SerializedName("NO_PRINTING")
    @Expose
    private String no_printing;
    @SerializedName("ORDER_SUCCESS_PRINT_FAIL_SHORT")
    @Expose
    private String order_success_print_fail_short;
    @SerializedName("BUILD")
    @Expose
    private String build;

    /**
     * SEND_ORDER_INIT_CAP fills send_order and is read through getSend_Order_Init_Cap. The plain
     * SEND_ORDER key fills sendOrder. Neither value is produced by changing the case of the other.
     */
    @SerializedName("SEND_ORDER_INIT_CAP")
    @Expose
    private String send_order;
    /**
     * SEND_KITCHEN_MESSAGE_INIT_CAP and REQUEST_BILL_INIT_CAP follow the same pattern as the
     * send-order pair: their own keys, fields and getters with the underscored Init_Cap names.
     */
    @SerializedName("SEND_KITCHEN_MESSAGE_INIT_CAP")
    @Expose
    private String send_kitchen_message;
    @SerializedName("REQUEST_BILL_INIT_CAP")
    @Expose
    private String request_bill;
    @SerializedName("SHIFT_HISTORY")
    @Expose
    private String shift_history;

    @SerializedName("SALES_AMOUNT")
    @Expose
    private String sales_amount;
    @SerializedName("OPEN")
    @Expose
    private String open;
    @SerializedName("NOT_SPECIFIED")
    @Expose
    private String not_specified;
    @SerializedName("TO")
    @Expose
    private String to;

    /**
     * SHIFT_OF_EMPLOYEE fills shift_of_emp and is read through getShiftOfTheEmployee.
     */
    @SerializedName("SHIFT_OF_EMPLOYEE")
    @Expose
    private String shift_of_emp;

    @SerializedName("HOME")
    @Expose
    private String home;

    @SerializedName("CUSTOMER")
    @Expose
    private String customer;
    @SerializedName("PAYMENT_METHOD")
    @Expose
    private String payment_method;
    @SerializedName("GO_TO_ACCOUNT")
    @Expose
    private String go_to_account;
    @SerializedName("BASKET")
    @Expose
    private String basket;
    @SerializedName("FILTER")
    @Expose
    private String filter;
    @SerializedName("BY_TABLE")
    @Expose
    private String by_table;
    /**
     * MY_TABLES and ALL_TABLES fill my_tables and all_table, read through getMyTables and
     * getAllTable. The bare MY and ALL keys are separate fields.
     */
    @SerializedName("MY_TABLES")
    @Expose
    private String my_tables;
    @SerializedName("ALL_TABLES")
    @Expose
    private String all_table;
    @SerializedName("BY_ZONE")
    @Expose
    private String by_zone;
    @SerializedName("SORT_BY")
    @Expose
    private String sort_by;
    @SerializedName("ROOM_WISE")
    @Expose
    private String room_wise;
    @SerializedName("STATUS_WISE")
    @Expose
    private String status_wise;

    /**
     * Bound to ENTER_WS_URL and read through getEnterWS_URL. The next key,
     * WEB_SERVICE_URL_NOT_SAVED, fills ws_url_fail, read through getWebServiceUrlNotSaved.
     */
    @SerializedName("ENTER_WS_URL")
    @Expose
    private String enter_ws_url;

    @SerializedName("WEB_SERVICE_URL_NOT_SAVED")
    @Expose
    private String ws_url_fail;

    /**
     * ENTER_WEBSHOP_ID is the prompt text. The webshop id read from WEBSHOP_ID is the separate
     * webshopId field at the top.
     */
    @SerializedName("ENTER_WEBSHOP_ID")
    @Expose
    private String enterWebshopId;
    @SerializedName("ENTER_QUANTITY")
    @Expose
    private String enter_quantity;
    @SerializedName("CREATE")
    @Expose
    private String create;
    /**
     * Bound to PRINTING_INSTANCE_SAVED and read through getPrintInstSavedSuccess.
     */
    @SerializedName("PRINTING_INSTANCE_SAVED")
    @Expose
    private String printing_inst_saved_success;
    /**
     * CUSTOMERS_ORDER fills cust_order and is read through getCustomerOrder. The following
     * CUST_CREDIT_SALES_DETAILS is read through getCustCreditSalesDetails.
     */
    @SerializedName("CUSTOMERS_ORDER")
    @Expose
    private String cust_order;
    @SerializedName("CUST_CREDIT_SALES_DETAILS")
    @Expose
    private String cust_credit_sales_detail;
    /**
     * SPLIT_BILL_AMOUNT is separate from SPLIT_BILL, which fills splitBill, and it is read through
     * getSplitBillAmount.
     */
    @SerializedName("SPLIT_BILL_AMOUNT")
    @Expose
    private String split_bill_amount;
    @SerializedName("MODIFIERS")
    @Expose
    private String modifiers;
    @SerializedName("PAYMENT_AMOUNT")
    @Expose
    private String paymentAmount;
    @SerializedName("CREDIT_SALES_TOTAL")
    @Expose
    private String creditSalesTotal;
    @SerializedName("ACCOUNT")
    @Expose
    private String account;

    @SerializedName("SELECT_DAYS_PERIOD")
    @Expose
    private String selectDaysPeriod;

    @SerializedName("OPTIONS")
    @Expose
    private String options;
    @SerializedName("DAYS_PERIOD")
    @Expose
    private String daysPeriod;
    @SerializedName("PLEASE_SELECT_CUSTOMER")
    @Expose
    private String pleaseSelectCustomer;
    @SerializedName("PLEASE_SELECT_DAYS_PERIOD")
    @Expose
    private String pleaseSelectDaysPeriod;
    /**
     * LOCK_POS_BASKET_FAIL and LOCK_POS_BASKET_SUCCESS are read through getLockPOSBasketFail and
     * getLockPOSBasketSuccess, with the upper-case POS kept.
     */
    @SerializedName("LOCK_POS_BASKET_FAIL")
    @Expose
    private String lockPOSBasketFail;
    @SerializedName("LOCK_POS_BASKET_SUCCESS")
    @Expose
    private String lockPOSBasketSuccess;

    @SerializedName("REACH_US")
    @Expose
    private String reachUs;
    @SerializedName("DETAILS")
    @Expose
    private String details;
    @SerializedName("BLUETOOTH_DEVICES")
    @Expose
    private String bluetoothDevices;
    @SerializedName("NAVIGATE_TO")
    @Expose
    private String navigateTo;

    @SerializedName("DETAILS_UNAVAILABLE")
    @Expose
    private String detailsUnavailable;
    @SerializedName("PLEASE_ADD_QUANTITY")
    @Expose
    private String pleaseAddQuantity;
    @SerializedName("SELECT_PRICE_GROUP")
    @Expose
    private String selectPriceGroup;
    @SerializedName("SEND_MESSAGE_QUANTITY_ZERO")
    @Expose
    private String sendMessageQuantityZero;
    /**
     * Bound to QUANTITY_FULL, not to a QUANTITY key, and read through getQuantity. ENTER_QUANTITY
     * and PLEASE_ADD_QUANTITY fill their own fields.
     */
    @SerializedName("QUANTITY_FULL")
    @Expose
    private String quantity;
    @SerializedName("SELECT_TIME")
    @Expose
    private String selectTime;
    @SerializedName("PLEASE_SELECT_TIME")
    @Expose
    private String pleaseSelectTime;
    @SerializedName("PLEASE_SELECT_PRICE_GROUP")
    @Expose
    private String pleaseSelectPriceGroup;
    /**
     * AFTER_DISCOUNT binds here. Its getter is placed among the discount getters near the end, not
     * next to its neighbours.
     */
    @SerializedName("AFTER_DISCOUNT")
    @Expose
    private String afterDiscount;

    @SerializedName("WEBSERVICE_PASSWORD")
    @Expose
    private String webservicePassword;

    /**
     * CONFIG_URL is separate from WEB_SERVICE_URL. Each is read through its own getter, and
     * neither falls back to the other when one is null.
     */
    @SerializedName("CONFIG_URL")
    @Expose
    private String configUrl;

    @SerializedName("CREDIT_SALES")
    @Expose
    private String creditSales;

    @SerializedName("VALID_AMOUNT")
    @Expose
    private String validAmount;
    /**
     * Bound to PAYMENT_GO_TO_ERROR and read through getGoToError.
     */
    @SerializedName("PAYMENT_GO_TO_ERROR")
    @Expose
    private String paymentGotoError;

    /**
     * TO_BE_RETURNED and VALID_AMOUNT_GO_TO sit beside VALID_AMOUNT. All three are stored and
     * returned separately.
     */
    @SerializedName("TO_BE_RETURNED")
    @Expose
    private String toBeReturned;
    @SerializedName("VALID_AMOUNT_GO_TO")
    @Expose
    private String validAmountGoTo;
    /**
     * ABOUT_US fills about_us, read through getAboutUs. The next three fields have an extra space
     * in their type, which has no effect.
     */
    @SerializedName("ABOUT_US")
    @Expose
    private String about_us;
    @SerializedName("PRINT_REPORT")
    @Expose
    private String  printReport;
    @SerializedName("TABLE_DASHBOARD")
    @Expose
    private String  tableDashboard;
    @SerializedName("MENU_DASHBOARD")
    @Expose
    private String  menuDashboard;
    @SerializedName("CONFIGURATIONS")
    @Expose
    private String configurations;
    @SerializedName("GENERAL_SETTINGS")
    @Expose
    private String generalSettings;
    @SerializedName("TABLE_SETTINGS")
    @Expose
    private String tableSettings;
    @SerializedName("CONFIRMED")
    @Expose
    private String confirmed;
    /**
     * Bound to NON_CONFIRMED and read through getNonConfirmed. The field name does not match
     * either.
     */
    @SerializedName("NON_CONFIRMED")
    @Expose
    private String non_ConfirmedConfirmed;
    @SerializedName("REMEMBER_PIN")
    @Expose
    private String rememberPin;

    /**
     * MORE_THEN_ONE_CUSTOMER is read through getMoreThenOneCustomerFound, whose name adds a word
     * not in the key.
     */
    @SerializedName("MORE_THEN_ONE_CUSTOMER")
    @Expose
    private String moreThenOneCustomer;
    @SerializedName("PLEASE_ENTER_DETAILS")
    @Expose
    private String pleaseEnterDetails;
    @SerializedName("BLUETOOTH_NOT_SUPPORTED")
    @Expose
    private String bluetoothNotSupported;
    @SerializedName("CONNECTING_TO")
    @Expose
    private String connectingTo;
    @SerializedName("GETTING_ALL_BLUETOOTH_DEVICES")
    @Expose
    private String gettingAllBluetoothDevices;
    /**
     * Field canNotEstablishConnection is read through getCannotEstablishConnection, and the two
     * names differ in case.
     */
    @SerializedName("CANNOT_ESTABLISH_CONNECTION")
    @Expose
    private String canNotEstablishConnection;
    @SerializedName("REFRESH_SCANNING")
    @Expose
    private String refreshScanning;
    @SerializedName("GOTO_ACCOUNT_UNAVAILABLE")
    @Expose
    private String gotoAccountUnavailable;

    /**
     * ENTER_LAST_NAME, ENTER_ZIP_CODE and ENTER_STREET are the only fields with setters. After
     * parsing, a caller can overwrite these three, but every other field keeps what Gson put
     * there.
     */
    @SerializedName("ENTER_LAST_NAME")
    @Expose
    private String enterLastName;
    @SerializedName("ENTER_ZIP_CODE")
    @Expose
    private String enterZipCode;
    @SerializedName("ENTER_STREET")
    @Expose
    private String enterStreet;

    @SerializedName("ADDITIONAL_ITEM")
    @Expose
    private String additionalItem;

    @SerializedName("CARD_NUMBER")
    @Expose
    private String cardNumber;
    @SerializedName("ACTIVITY_UNAVAILABLE")
    @Expose
    private String activityUnavailable;

    @SerializedName("FROM")
    @Expose
    private String from;

    /**
     * The field is spelled ticektingEventUnavailable, while the key is TICKETING_EVENT_UNAVAILABLE
     * and the getter is getTicketingEventNotAvailable. A search by any one spelling misses the
     * others.
     */
    @SerializedName("TICKETING_EVENT_UNAVAILABLE")
    @Expose
    private String ticektingEventUnavailable;

    /**
     * NO_PRICEGROUP_AVAILABLE fills noPriceGroupAvailable and is read through
     * getNoPricegroupAvailable.
     */
    @SerializedName("NO_PRICEGROUP_AVAILABLE")
    @Expose
    private String noPriceGroupAvailable;

    @SerializedName("NO_OPTIONS_AVAILABLE")
    @Expose
    private String noOptionsAvailable;

    @SerializedName("PRICE_GROUP")
    @Expose
    private String priceGroup;
    @SerializedName("NO_OF_VISITORS")
    @Expose
    private String noOfVisitors;
    @SerializedName("DATE")
    @Expose
    private String date;
    @SerializedName("TIME")
    @Expose
    private String time;
    @SerializedName("SEAT_NO")
    @Expose
    private String seatNO;
    @SerializedName("CATEGORIES")
    @Expose
    private String categories;

    @SerializedName("ORDER_DELETED")
    @Expose
    private String orderDeleted;

    /**
     * Bound to ORDER_DELETE_FAIL. The field is spelled orderDelteFail, while the getter is
     * getOrderDeleteFail.
     */
    @SerializedName("ORDER_DELETE_FAIL")
    @Expose
    private String orderDelteFail;

    /**
     * Bound to CHECKOUT_BEFORE_EXIT_APP and read through getPleaseCheckoutBeforeExit.
     */
    @SerializedName("CHECKOUT_BEFORE_EXIT_APP")
    @Expose
    private String pleaseCheckoutBeforeExit;

    @SerializedName("PLEASE_SELECT_ITEM")
    @Expose
    private String pleaseSelectItem;

    @SerializedName("CAMERA_NOT_STARTED")
    @Expose
    private String cameraNotStarted;

    @SerializedName("CAMERA_NOT_SUPPORTED")
    @Expose
    private String cameraNotSupported;

    @SerializedName("NONE")
    @Expose
    private String none;
    /**
     * Bound to TO_DATE_GREATER_THAN_FROM_DATE and read through getToDateGreater. The date
     * comparison happens outside this class.
     */
    @SerializedName("TO_DATE_GREATER_THAN_FROM_DATE")
    @Expose
    private String toDateGreater;
    /**
     * Five SELECT_*_PRINTER keys, for checkout, send order, send message, request bill and access
     * ticket, each fill their own field. Adding a printer role needs a new field and getter.
     */
    @SerializedName("SELECT_CHECKOUT_PRINTER")
    @Expose
    private String selectCheckoutPrinter;
    @SerializedName("SELECT_SEND_ORDER_PRINTER")
    @Expose
    private String selectSendOrderPrinter;
    @SerializedName("SELECT_SEND_MESSAGE_PRINTER")
    @Expose
    private String selectSendMessagePrinter;
    @SerializedName("SELECT_REQUEST_BILL_PRINTER")
    @Expose
    private String selectRequestBillPrinter;
    @SerializedName("PLEASE_SELECT_MENU")
    @Expose
    private String pleaseSelectMenu;
    @SerializedName("OTHER")
    @Expose
    private String other;

    @SerializedName("NO_RESULT_FOUND")
    @Expose
    private String noResultFound;

    @SerializedName("PLEASE_SELECT_ANOTHER_CUSTOMER")
    @Expose
    private String pleaseSelectAnotherCustomer;

    @SerializedName("DEFAULT_CARD_METHOD")
    @Expose
    private String defaultCardMethod;

    @SerializedName("DEFAULT_PAYMENT_METHOD")
    @Expose
    private String defaultPaymentMethod;

    @SerializedName("CHANGE_PAYMENT_AMOUNT")
    @Expose
    private String changePaymentAmount;

    @SerializedName("COLUMNS")
    @Expose
    private String columns;

    @SerializedName("ARTICLE_VIEW_MODE")
    @Expose
    private String articleViewMode;

    @SerializedName("PRINTER_URL_ERROR")
    @Expose
    private String printerUrlError;

    @SerializedName("NO_TIME_PRESENT")
    @Expose
    private String noTimePresent;

    /**
     * DELETE_ORDER is read through getDeleteOrderTitle. DELETE_ITEM, DELETE and DELETE_TABLE are
     * separate fields.
     */
    @SerializedName("DELETE_ORDER")
    @Expose
    private String deleteOrder;
    @SerializedName("DELETE_ITEM")
    @Expose
    private String deleteItem;

    /**
     * MOVE_TABLE_ORDER and TABLE_NO_TO_MOVE_ORDER_ON use snake_case fields with camelCase getters
     * getMoveTableOrder and getTableNoToMoveOrderOn.
     */
    @SerializedName("MOVE_TABLE_ORDER")
    @Expose
    private String move_table_order;

    @SerializedName("TABLE_NO_TO_MOVE_ORDER_ON")
    @Expose
    private String table_no_to_move_order_on;

    /**
     * MOVE and JUMP are read through getMoveInCaps and getJumpInCaps. Those getters return the
     * text as parsed and change nothing about its case.
     */
    @SerializedName("MOVE")
    @Expose
    private String move;
    @SerializedName("JUMP")
    @Expose
    private String jump;
    @SerializedName("TABLE_WILL_BE_DELETED")
    @Expose
    private String table_will_be_deleted;

    /**
     * MOVE_SPLIT_CONFIRMATION is read through getMoveSplitConfigmration.
     */
    @SerializedName("MOVE_SPLIT_CONFIRMATION")
    @Expose
    private String moveSplitConfirmation;
    @SerializedName("MERGE")
    @Expose
    private String merge;
    @SerializedName("SPLIT")
    @Expose
    private String split;

    @SerializedName("CUSTOMER_SELECTION")
    @Expose
    private String customerSelection;
    @SerializedName("SOMETHING_WENT_WRONG")
    @Expose
    private String somethingWentWrong;

    @SerializedName("FREE")
    @Expose
    private String free;
    @SerializedName("ARTICLES")
    @Expose
    private String articles;
    @SerializedName("PERIOD")
    @Expose
    private String period;
    @SerializedName("UNLOCK_APPLICATION")
    @Expose
    private String unlockApplication;
    @SerializedName("ERROR_EMPTY_PIN")
    @Expose
    private String errorEmptyPin;
    @SerializedName("NEW_SHIFT")
    @Expose
    private String newShift;
    @SerializedName("ENTER_FIRST_NAME")
    @Expose
    private String enterFirstName;
    @SerializedName("PRINT")
    @Expose
    private String print;
    @SerializedName("ACCESS_TICKET")
    @Expose
    private String accessTicket;
    @SerializedName("MOBILE_TICKET")
    @Expose
    private String mobileTicket;
    @SerializedName("ETICKET")
    @Expose
    private String eTicket;
    @SerializedName("SELECT_ACCESS_TICKET_PRINTER")
    @Expose
    private String selectAccessTicketPrinter;
    /**
     * ITEM_FIXED is read through getFixedItem, and the key ITEM_OTP fills itemOpt, read through
     * getOptionalItem.
     */
    @SerializedName("ITEM_FIXED")
    @Expose
    private String itemFixed;
    @SerializedName("ITEM_OTP")
    @Expose
    private String itemOpt;
    /**
     * LOG_SUCCESS and LOG_FAIL are separate from SEND_LOG_FILE and SEND_LOG_FILE_TIP near the top.
     */
    @SerializedName("LOG_SUCCESS")
    @Expose
    private String logSuccess;
    @SerializedName("LOG_FAIL")
    @Expose
    private String logFail;

    @SerializedName("SHIFT_REPORT")
    @Expose
    private String shiftReport;
    @SerializedName("SHIFT_PRINT")
    @Expose
    private String shiftPrint;
    @SerializedName("UNLIMITED")
    @Expose
    private String unlimited;
    /**
     * ALERT_MIN, ALERT_MAX and ALERT_TOTAL are three texts. Any limit checks tied to them happen
     * outside this class.
     */
    @SerializedName("ALERT_MIN")
    @Expose
    private String alertMin;
    @SerializedName("ALERT_MAX")
    @Expose
    private String alertMax;
    @SerializedName("ALERT_TOTAL")
    @Expose
    private String alertTotal;
    @SerializedName("PRINT_AGENT")
    @Expose
    private String printAgent;

    /**
     * Bound to PRINT_SHIFT_FAIL and read through getShiftPrintFail. SHIFT_PRINT above fills
     * shiftPrint, and PRINT_REPORT_FAIL fills printReportFailError.
     */
    @SerializedName("PRINT_SHIFT_FAIL")
    @Expose
    private String printShiftFail;
    @SerializedName("PLEASE_ENTER_KITCHEN_NOTE")
    @Expose
    private String pleaseEnterKitchenNote;
    @SerializedName("PIN_CHANGED")
    @Expose
    private String pinChanged;
    @SerializedName("QUANTITY_CAN_NOT_REDUCE")
    @Expose
    private String quantityCanNotReduce;
    @SerializedName("DELETED")
    @Expose
    private String deleted;
    @SerializedName("NO_CUSTOMER_LINKED")
    @Expose
    private String noCustomerLinked;

    @SerializedName("CONFIGURATION_NOT_FOUND")
    @Expose
    private String configurationNotFound;
    @SerializedName("SELECT_TABLE")
    @Expose
    private String selectTable;
    @SerializedName("PLEASE_SELECT_ITEMS_TO_MOVE")
    @Expose
    private String pleaseSelectItemsToMove;
    @SerializedName("PLEASE_SELECT_TABLE")
    @Expose
    private String pleaseSelectTable;

    @SerializedName("START")
    @Expose
    private String start;
    @SerializedName("SKIP")
    @Expose
    private String skip;
    @SerializedName("IS_SELECTED")
    @Expose
    private String isSelected;
    @SerializedName("PRINT_X_NO_PERMISSION")
    @Expose
    private String printXNoPermission;
    /**
     * SEND_ORDER_CUST_FAIL_NOTE sits apart from SEND_ORDER_FAIL_NOTE and
     * SEND_ORDER_FAIL_INACTIVE_NOTE declared earlier. All three are read through their own
     * getters.
     */
    @SerializedName("SEND_ORDER_CUST_FAIL_NOTE")
    @Expose
    private String sendOrderCustFailNote;


    @SerializedName("APPLY_DISCOUNT")
    @Expose
    private String applyDiscount;

    @SerializedName("ENTER_DISCOUNT")
    @Expose
    private String enterDiscount;
    @SerializedName("INVALID_DISCOUNT")
    @Expose
    private String invalidDiscount;

    @SerializedName("DISCOUNT_AMOUNT")
    @Expose
    private String discountAmount;
    @SerializedName("APPLY")
    @Expose
    private String apply;
    /**
     * Read through a method also named pleaseSelectCustomerCard, with no get prefix. A search for
     * a getter of that name will not find it.
     */
    @SerializedName("PLEASE_SELECT_CUSTOMER_CARD")
    @Expose
    private String pleaseSelectCustomerCard;
    @SerializedName("MESSAGE_DASHBOARD_CREDIT_BALANCE")
    @Expose
    private String messageDashboardCreditBalance;

    @SerializedName("DISCOUNT")
    @Expose
    private String discount;

    @SerializedName("ASSIGNED_TO_ME")
    @Expose
    private String assignedToMe;
    @SerializedName("ASSIGNED_TO_OTHERS")
    @Expose
    private String assignedToOthers;
    @SerializedName("BILL_REQUESTED")
    @Expose
    private String billRequested;
    @SerializedName("TABLE_STATUS")
    @Expose
    private String tableStatus;
    @SerializedName("STOCK_UNAVAILABLE")
    @Expose
    private String stockUnavailable;

    /**
     * TO_BE_PAID sits with the discount and balance keys, separate from TO_BE_RETURNED further up.
     */
    @SerializedName("TO_BE_PAID")
    @Expose
    private String toBePaid;
    @SerializedName("NEGATIVE_SALES_NOT_ALLOWED")
    @Expose
    private String negativeSalesNotAllowed;
    @SerializedName("CASH_BALANCE")
    @Expose
    private String cashBalance;
    /**
     * JOIN_TABLES and the grouping keys that follow (GROUPED, JOIN_TABLE_*, DISJOIN_TABLE*, GROUP,
     * GROUP_BY) each bind to their own field. DISJOIN_TABLE_FAIL and DISJOIN_TABLE_SUCCESS are
     * read through getDisJoinTableFail and getDisJoinTableSuccess.
     */
    @SerializedName("JOIN_TABLES")
    @Expose
    private String joinTables;

    @SerializedName("GROUPED")
    @Expose
    private String grouped;
    @SerializedName("JOIN_TABLE_SUCCESS")
    @Expose
    private String joinTableSuccess;
    @SerializedName("JOIN_TABLE_FAIL")
    @Expose
    private String joinTableFail;
    @SerializedName("JOIN_TABLE_SIZE_ERROR")
    @Expose
    private String joinTableSizeError;

    @SerializedName("DISJOIN_TABLE")
    @Expose
    private String disjoinTable;
    @SerializedName("DISJOIN_TABLE_FAIL")
    @Expose
    private String disJoinTableFail;
    @SerializedName("DISJOIN_TABLE_SUCCESS")
    @Expose
    private String disJoinTableSuccess;
    @SerializedName("GROUP")
    @Expose
    private String group;
    @SerializedName("GROUP_BY")
    @Expose
    private String groupBy;

    @SerializedName("INVOICE")
    @Expose
    private String invoice;
    @SerializedName("PRINTER")
    @Expose
    private String printer;
    @SerializedName("GENERAL")
    @Expose
    private String general;
    @SerializedName("SELECT_BLUETOOTH_PRINTER")
    @Expose
    private String selectBluetoothPrinter;
    @SerializedName("BLUETOOTH_PRINTERS")
    @Expose
    private String bluetoothPrinters;
    @SerializedName("PLEASE_SELECT_CUSTOMER_INVOICE")
    @Expose
    private String pleaseSelectCustomerInvoice;
    /**
     * GROUPED_SPLIT_BILL_MESSAGE and GROUPED_CHECKOUT_MESSAGE are separate texts, split by the
     * ORDER key in the list of fields.
     */
    @SerializedName("GROUPED_SPLIT_BILL_MESSAGE")
    @Expose
    private String groupedSplitBillMessage;
    @SerializedName("ORDER")
    @Expose
    private String order;
    @SerializedName("GROUPED_CHECKOUT_MESSAGE")
    @Expose
    private String groupedCheckoutMessage;
    @SerializedName("ERROR_PAYMENT_NOT_SET")
    @Expose
    private String errorPaymentNotSet;

    @SerializedName("SELECTED_TABLE")
    @Expose
    private String selectedTable;
    @SerializedName("GROUPED_TABLES")
    @Expose
    private String groupedTables;

    /**
     * PROMOTIONAL_DISCOUNT and PROMOTIONAL_FREE_ITEM are separate from DISCOUNT and FREE, which
     * fill discount and free.
     */
    @SerializedName("PROMOTIONAL_DISCOUNT")
    @Expose
    private String promotionalDiscount;
    @SerializedName("PROMOTIONAL_FREE_ITEM")
    @Expose
    private String promotionalFreeItem;

    @SerializedName("VALIDATE_COUPON_CODE_FAIL")
    @Expose
    private String validateCouponCodeFail;

    @SerializedName("COUPON_CODE_APPLIED")
    @Expose
    private String couponCodeApplied;

    /**
     * ORDER_ID and EMPLOYEE_ORDERS are labels, unrelated to the orderId of any order object, since
     * this class holds only Strings from the language JSON.
     */
    @SerializedName("ORDER_ID")
    @Expose
    private String orderId;
    @SerializedName("EMPLOYEE_ORDERS")
    @Expose
    private String employeeOrders;
    /**
     * The item-action keys INCREASE_ITEM through ENTER_NEW_PRICE each fill one field and have a
     * getter of the same stem, in the same order as declared.
     */
    @SerializedName("INCREASE_ITEM")
    @Expose
    private String increaseItem;
    @SerializedName("DECREASE_ITEM")
    @Expose
    private String decreaseItem;
    @SerializedName("ADD_ITEM_TO_UNSENT")
    @Expose
    private String addItemToUnsent;
    @SerializedName("CHANGE_MODIFIERS")
    @Expose
    private String changeModifiers;
    @SerializedName("ADD_KITCHEN_NOTE")
    @Expose
    private String addKitchenNote;
    @SerializedName("CHANGE_PRICE")
    @Expose
    private String changePrice;
    @SerializedName("ENTER_NEW_PRICE")
    @Expose
    private String enterNewPrice;

    /**
     * The COUPON_* failure keys run from here to COUPON_IS_NO_VOUCHER, and the VOUCHER_* block
     * further down mirrors them key for key. Each key has its own field, so a coupon text and the
     * matching voucher text can differ.
     */
    @SerializedName("COUPON_NOT_FOUND")
    @Expose
    private String couponNotFound;

    @SerializedName("COUPON_CAN_NOT_BE_USED_BY_ADDRESS_GROUP")
    @Expose
    private String couponCanNotBeUsedByAddressGroup;

    /**
     * The field is couponcanNotBeUsedInDivision with a lower-case c, while its getter is
     * getCouponCanNotBeUsedInDivision.
     */
    @SerializedName("COUPON_CAN_NOT_BE_USED_IN_DIVISION")
    @Expose
    private String couponcanNotBeUsedInDivision;

    /**
     * The key reads COUPON_IS_NO_VALID_YET, while the field and getter use NotValidYet.
     */
    @SerializedName("COUPON_IS_NO_VALID_YET")
    @Expose
    private String couponIsNotValidYet;

    @SerializedName("COUPON_EXPIRED")
    @Expose
    private String couponExpired;

    @SerializedName("COUPON_USED_IN_INVALID_TIME_FRAME")
    @Expose
    private String couponUsedInInvalidTimeFrame;

    @SerializedName("COUPON_USED_ON_WRONG_DAY_OF_WEEK")
    @Expose
    private String couponUsedOnWrongDayOfWeek;

    @SerializedName("COUPON_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL")
    @Expose
    private String couponCanNotBeUsedInThisSalesChannel;

    /**
     * The key says NUMBER_OF_USAGE while the field and getter say NumberOfUsages. Match on the key
     * string when editing the JSON.
     */
    @SerializedName("COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED")
    @Expose
    private String couponMaximumNumberOfUsagesReached;

    @SerializedName("COUPON_NOT_APPLICABLE_TO_SALES")
    @Expose
    private String couponNotApplicableToSales;

    @SerializedName("COUPON_SALES_SERIES_ALREADY_USED")
    @Expose
    private String couponSalesSeriesAlreadyUsed;

    @SerializedName("COUPONS_CAN_NOT_BE_USED_TOGETHER")
    @Expose
    private String couponsCanNotBeUsedTogether;

    @SerializedName("COUPON_INSUFFICIENT_CREDITS")
    @Expose
    private String couponInsufficientCredits;

    @SerializedName("COUPON_IS_NO_VOUCHER")
    @Expose
    private String couponIsNoVoucher;

    /**
     * DISCOUNT_CODE, COUPON_CODE, SCAN_CODE and, below, VOUCHER_CODE and REMOVE_COUPON_CODE are
     * labels kept in separate fields.
     */
    @SerializedName("DISCOUNT_CODE")
    @Expose
    private String discountCode;

    @SerializedName("COUPON_CODE")
    @Expose
    private String couponCode;

    @SerializedName("SCAN_CODE")
    @Expose
    private String scanCode;

    @SerializedName("PUT_ON_TAB")
    @Expose
    private String putOnTab;

    @SerializedName("PUT_ON_TAB_UNAVAILABLE")
    @Expose
    private String putOnTabUnavailable;

    /**
     * LOGOUT_FAILED is a separate key from LOGOUT_FAIL near the middle of the class. They fill
     * logoutFailed and logoutFail and are read through getLogoutFailed and getLogoutFail.
     */
    @SerializedName("LOGOUT_FAILED")
    @Expose
    private String logoutFailed;

    @SerializedName("LOGOUT_SETTLE_TABLES")
    @Expose
    private String logoutSettleTables;

    @SerializedName("ORDER_PRINTING_FAILED")
    @Expose
    private String orderPrintingFailed;

    @SerializedName("VOUCHER_CODE")
    @Expose
    private String voucherCode;

    @SerializedName("REMOVE_COUPON_CODE")
    @Expose
    private String removeCouponCode;
    /**
     * Bound to ITEM_NOT_IN_MENU and read through getItemNotInMenuError.
     */
    @SerializedName("ITEM_NOT_IN_MENU")
    @Expose
    private String itemNotInMenu;
    /**
     * The VOUCHER_* keys from here to VOUCHER_IS_NO_VOUCHER mirror the coupon block in the same
     * order, and the same name drifts recur: NO_VALID_YET against NotValidYet, and NUMBER_OF_USAGE
     * against Usages.
     */
    @SerializedName("VOUCHER_NOT_FOUND")
    @Expose
    private String voucherNotFound;

    @SerializedName("VOUCHER_CAN_NOT_BE_USED_BY_ADDRESS_GROUP")
    @Expose
    private String voucherCanNotBeUsedByAddressGroup;

    /**
     * The field is vouchercanNotBeUsedInDivision with a lower-case c, read through
     * getVoucherCanNotBeUsedInDivision.
     */
    @SerializedName("VOUCHER_CAN_NOT_BE_USED_IN_DIVISION")
    @Expose
    private String vouchercanNotBeUsedInDivision;

    @SerializedName("VOUCHER_IS_NO_VALID_YET")
    @Expose
    private String voucherIsNotValidYet;

    @SerializedName("VOUCHER_EXPIRED")
    @Expose
    private String voucherExpired;

    @SerializedName("VOUCHER_USED_IN_INVALID_TIME_FRAME")
    @Expose
    private String voucherUsedInInvalidTimeFrame;

    @SerializedName("VOUCHER_USED_ON_WRONG_DAY_OF_WEEK")
    @Expose
    private String voucherUsedOnWrongDayOfWeek;

    @SerializedName("VOUCHER_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL")
    @Expose
    private String voucherCanNotBeUsedInThisSalesChannel;

    @SerializedName("VOUCHER_MAXIMUM_NUMBER_OF_USAGE_REACHED")
    @Expose
    private String voucherMaximumNumberOfUsagesReached;

    @SerializedName("VOUCHER_NOT_APPLICABLE_TO_SALES")
    @Expose
    private String voucherNotApplicableToSales;

    @SerializedName("VOUCHER_SALES_SERIES_ALREADY_USED")
    @Expose
    private String voucherSalesSeriesAlreadyUsed;

    @SerializedName("VOUCHERS_CAN_NOT_BE_USED_TOGETHER")
    @Expose
    private String vouchersCanNotBeUsedTogether;

    @SerializedName("VOUCHER_INSUFFICIENT_CREDITS")
    @Expose
    private String voucherInsufficientCredits;

    @SerializedName("VOUCHER_IS_NO_VOUCHER")
    @Expose
    private String voucherIsNoVoucher;

    /**
     * VALIDATE_VOUCHER_CODE_FAIL is the voucher counterpart of VALIDATE_COUPON_CODE_FAIL, stored
     * and returned separately.
     */
    @SerializedName("VALIDATE_VOUCHER_CODE_FAIL")
    @Expose
    private String validateVoucherCodeFail;

    /**
     * ENTER_CODE is the last key and is separate from ENTER_CODE_HERE, which fills enterCodeHere.
     */
    @SerializedName("ENTER_CODE")
    @Expose
    private String enterCode;

    /**
     * Every getter from here down returns its field as Gson left it, with no default. A key
     * missing from the JSON therefore comes back as null, so callers that put the value straight
     * into a view or string must handle that case.
     */
    public String getEnterWebshopId() {
        return enterWebshopId;
    }

    /**
     * Returns ENTER_QUANTITY, which is stored in the snake_case field enter_quantity.
     */
    public String getEnterQuantity() {
        return enter_quantity;
    }



    public String getIsoCode() {
        return isoCode;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public String getCancel() {
        return cancel;
    }

    public String getSave() {
        return save;
    }

    public String getEnterWaiterPin() {
        return enterWaiterPin;
    }

    public String getChangeConfigSettings() {
        return changeConfigSettings;
    }

    public String getLock() {
        return lock;
    }

    public String getLogout() {
        return logout;
    }

    public String getTables() {
        return tables;
    }

    public String getSettings() {
        return settings;
    }

    public String getShiftOfWaiter() {
        return shiftOfWaiter;
    }

    public String getAccountOverview() {
        return accountOverview;
    }

    public String getRemainShiftOpen() {
        return remainShiftOpen;
    }

    public String getCloseShift() {
        return closeShift;
    }

    public String getDashboardTitle() {
        return dashboardTitle;
    }

    public String getRoom() {
        return room;
    }

    public String getStatus() {
        return status;
    }

    public String getConfirmation() {
        return confirmation;
    }

    public String getLanguages() {
        return languages;
    }

    public String getConfigureService() {
        return configureService;
    }

    public String getForceSync() {
        return forceSync;
    }

    public String getSendLogFile() {
        return sendLogFile;
    }

    public String getLockApplicationExit() {
        return lockApplicationExit;
    }

    public String getExit() {
        return exit;
    }

    public String getChangePin() {
        return changePin;
    }

    /**
     * Returns the value of CATEGORY_LAYOUT. No field or key here is called category type.
     */
    public String getCategoryType() {
        return categoryLayout;
    }

    public String getMenuSelection() {
        return menuSelection;
    }

    /**
     * Returns the value of OVERVIEW_TITLE, not ACCOUNT_OVERVIEW.
     */
    public String getOverview() {
        return overview;
    }

    public String getTable() {
        return table;
    }

    public String getSplitBill() {
        return splitBill;
    }

    public String getMenu() {
        return menu;
    }

    public String getFail() {
        return fail;
    }

    public String getSuccess() {
        return success;
    }

    public String getPrintReportSuccess() {
        return printReportSuccess;
    }

    public String getOrderNotPlaced() {
        return orderNotPlaced;
    }

    public String getUnavailableItemError() {
        return unavailableItemError;
    }

    public String getOrderPlacedSuccessfully() {
        return orderPlacedSuccessfully;
    }

    public String getModificationNotAllowed() {
        return modificationNotAllowed;
    }

    public String getShift() {
        return shift;
    }

    public String getTableName() {
        return tableName;
    }

    public String getDescription() {
        return description;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getNfc() {
        return nfc;
    }

    public String getManual() {
        return manual;

    }

    public String getEnterCodeHere() {
        return enterCodeHere;
    }

    public String getDone() {
        return done;
    }

    public String getGetDetails() {
        return getDetails;
    }

    public String getCash() {
        return cash;
    }

    public String getCard() {
        return card;
    }

    public String getToGoAccount() {
        return toGoAccount;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getUpdate() {
        return update;
    }

    public String getCheckoutSuccessfully() {
        return checkoutSuccessfully;
    }

    public String getAlreadyCheckout() {
        return alreadyCheckout;
    }

    public String getNoItemsOrdered() {
        return noItemsOrdered;
    }

    public String getSelectItemCheckout() {
        return selectItemCheckout;
    }

    public String getCheckoutFail() {
        return checkoutFail;
    }

    public String getName() {
        return name;
    }

    public String getChooseOption() {
        return chooseOption;
    }

    public String getNfcError() {
        return nfcError;
    }

    public String getCustomerNotFound() {
        return customerNotFound;
    }

    public String getCardNotFound() {
        return cardNotFound;
    }

    public String getNewPin() {
        return newPin;
    }

    public String getConfirmNewPin() {
        return confirmNewPin;
    }

    public String getCreditSalesDetails() {
        return creditSalesDetails;
    }

    public String getNoCreditSaleFound() {
        return noCreditSaleFound;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUseAnonymousCustomer() {
        return useAnonymousCustomer;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSendOrder() {
        return sendOrder;
    }

    public String getAddItem() {
        return addItem;
    }

    public String getDetail() {
        return detail;
    }

    public String getTotal() {
        return total;
    }

    public String getEnterDescription() {
        return enterDescription;
    }

    public String getCreateVirtualTable() {
        return createVirtualTable;
    }

    public String getMessage() {
        return message;
    }

    public String getOk() {
        return ok;
    }

    public String getLogin() {
        return login;
    }

    public String getExitQuestion() {
        return exitQuestion;
    }

    public String getExitPin() {
        return exitPin;
    }

    public String getMsgExitApp() {
        return msgExitApp;
    }

    public String getMsgSettingAuthentication() {
        return msgSettingAuthentication;
    }

    /**
     * Returns ENTER_PIN_TO_PRINT_REPORT from msgPrintReportAuthentication.
     * getMsgSettingAuthentication above returns MSG_SETTING_AUTHENTICATION instead.
     */
    public String getReportMsgSettingAuthentication() {
        return msgPrintReportAuthentication;
    }

    public String getEnterPin() {
        return enterPin;
    }

    public String getAuthenticationRequired() {
        return authenticationRequired;
    }

    public String getAvailable() {
        return available;
    }

    public String getOccupied() {
        return occupied;
    }

    public String getDelete() {
        return delete;
    }

    public String getSplitTable() {
        return splitTable;
    }

    public String getSearch() {
        return search;
    }

    public String getRemoveItem() {
        return removeItem;
    }

    public String getMsgRemoveItem() {
        return msgRemoveItem;
    }

    public String getYes() {
        return yes;
    }

    public String getNo() {
        return no;
    }

    /**
     * Returns the value parsed from CONTINUE.
     */
    public String getContinuee() {
        return continuee;
    }

    public String getEnterCurrentBalance() {
        return enterCurrentBalance;
    }

    public String getSelectLanguage() {
        return selectLanguage;
    }

    public String getList() {
        return list;
    }

    /**
     * Returns LIST_WITH_PRICE. The bare LIST key is returned by getList above.
     */
    public String getListPrice() {
        return listWithPrice;
    }

    /**
     * Returns LIST_WITHOUT_PRICE from listWithoutPrice.
     */
    public String getListWithouPrice() {
        return listWithoutPrice;
    }

    public String getGridWithoutPrice() {
        return gridWithoutPrice;
    }

    public String getEnglish() {
        return english;
    }

    public String getDutch() {
        return dutch;
    }

    public String getFrench() {
        return french;
    }

    public String getSetLanguage() {
        return setLanguage;
    }

    public String getSetMenuType() {
        return setMenuType;
    }

    public String getSetMenuSelection() {
        return setMenuSelection;
    }

    public String getConfirmCheckout() {
        return confirmCheckout;
    }

    /**
     * Returns CONFIRM_CHECKOUT_GKS. Plain CONFIRM_CHECKOUT is returned by getConfirmCheckout
     * above.
     */
    public String getConfirmCheckoutGKS() {
        return confirmCheckoutGks;
    }


    public String getConfirm() {
        return confirm;
    }

    public String getAlert() {
        return alert;
    }

    public String getError() {
        return error;
    }

    public String getNoNfc() {
        return noNfc;
    }

    public String getNfcDisabled() {
        return nfcDisabled;
    }

    public String getNetworkError() {
        return networkError;
    }

    public String getNoRights() {
        return noRights;
    }

    public String getWaiterPin() {
        return waiterPin;
    }

    public String getPinNotMatched() {
        return pinNotMatched;
    }

    public String getWrongPin() {
        return wrongPin;
    }

    public String getWrongExitPin() {
        return wrongExitPin;
    }

    public String getCodeMustNotEmpty() {
        return codeMustNotEmpty;
    }

    public String getAnonymousPaymentMode() {
        return anonymousPaymentMode;
    }

    public String getLogoutFail() {
        return logoutFail;
    }

    public String getVirtualTableDescription() {
        return virtualTableDescription;
    }

    public String getSplitTableDescription() {
        return splitTableDescription;
    }

    public String getVirtualTableFail() {
        return virtualTableFail;
    }

    public String getMissingDescription() {
        return missingDescription;
    }

    public String getVirtualTable() {
        return virtualTable;
    }

    public String getCreatedSuccessfully() {
        return createdSuccessfully;
    }

    public String getNewSplitTable() {
        return newSplitTable;
    }

    public String getSplitTableFail() {
        return splitTableFail;
    }

    public String getConfigError() {
        return configError;
    }

    public String getDeleteTableFail() {
        return deleteTableFail;
    }

    public String getDeleteTableSuccess() {
        return deleteTableSuccess;
    }

    public String getCreditSalesFail() {
        return creditSalesFail;
    }

    public String getDifferentEmployeeFirst() {
        return differentEmployeeFirst;
    }

    public String getDifferentEmployeeSecond() {
        return differentEmployeeSecond;
    }

    public String getPressAgain() {
        return pressAgain;
    }

    public String getSendOrderError() {
        return sendOrderError;
    }

    public String getLoginFail() {
        return loginFail;
    }

    public String getFdmError() {
        return fdmError;
    }

    /**
     * Returns REPORT_SHIFT_OPEN_ERROR, stored in the field printReportError.
     */
    public String getPrintReportShiftOpenError() {
        return printReportError;
    }

    public String getPrintReportFailError() {
        return printReportFailError;
    }

    /**
     * Returns REPORT_UNSETTLED_TABLE_ERROR. In the list of getters it comes after its two sibling
     * report errors, unlike the order of the fields.
     */
    public String getUnsettledTableError() {
        return unsettledTableError;
    }

    public String getPleaseEnterPin() {
        return pleaseEnterPin;
    }

    public String getConnecting() {
        return connecting;
    }

    public String getUploading() {
        return uploading;
    }

    public String getDeleteTable() {
        return deleteTable;
    }

    public String getPleaseEnterCashBalance() {
        return pleaseEnterCashBalance;
    }

    public String getVersion() {
        return version;
    }

    public String getCspServerError() {
        return cspServerError;
    }

    public String getWebServiceError() {
        return webServiceError;
    }

    public String getInternalSystemError() {
        return internalSystemError;
    }

    public String getForceSyncSuccess() {
        return forceSyncSuccess;
    }

    public String getForceSyncFail() {
        return forceSyncFail;
    }

    public String getLanguageFail() {
        return languageFail;
    }

    public String getShiftSuccess() {
        return shiftSuccess;
    }

    public String getShiftFail() {
        return shiftFail;
    }

    public String getProcessing() {
        return processing;
    }

    public String getLoading() {
        return loading;
    }

    public String getMy() {
        return my;
    }

    public String getAll() {
        return all;
    }

    public String getPrintingInstanceFailMsg() {
        return printingInstanceFailMsg;
    }

    public String getPrintingInstanceSelect() {
        return printingInstanceSelect;
    }

    /**
     * Returns ORDER_SUCCESS_PRINTING_FAIL_MSG. The short form is returned by
     * getOrderSuccessPrintFailShort.
     */
    public String getOrderSuccessPrintFailMsg() {
        return orderSuccessPrintingFailMsg;
    }

    public String getRequestBillFailFirst() {
        return requestBillFailFirst;
    }

    public String getRequestBillFailSecond() {
        return requestBillFailSecond;
    }

    public String getRequestBillSuccess() {
        return requestBillSuccess;
    }

    public String getCheckoutSuccessPrintFail() {
        return checkoutSuccessPrintFail;
    }

    public String getRequestBill() {
        return requestBill;
    }

    public String getGridWithPrice() {
        return gridWithPrice;
    }

    public String getClosingAmountEmptyMsg() {
        return closingAmountEmptyMsg;
    }

    public String getClosingAmountErrorMsg() {
        return closingAmountErrorMsg;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public String getMessageSuccess() {
        return messageSuccess;
    }

    public String getMessageFail() {
        return messageFail;
    }

    public String getTableSelectionType() {
        return tableSelectionType;
    }

    public String getTableNumberEntry() {
        return tableNumberEntry;
    }

    public String getEnterTableNumber() {
        return enterTableNumber;
    }

    public String getJumpToTable() {
        return jumpToTable;
    }

    public String getNoTableFound() {
        return noTableFound;
    }

    public String getInformation() {
        return information;
    }

    public String getNoUnsentItems() {
        return noUnsentItems;
    }

    public String getSend() {
        return send;
    }

    public String getSelectKitchenMessage() {
        return selectKitchenMessage;
    }

    public String getKitchenNote() {
        return kitchenNote;
    }

    public String getEnterKitchenNote() {
        return enterKitchenNote;
    }

    public String getPleaseSelectMessage() {
        return pleaseSelectMessage;
    }

    public String getSendOrderFailNote() {
        return sendOrderFailNote;
    }

    public String getPrintingInstance() {
        return printingInstance;
    }

    /**
     * Returns ITEM_ADDED_TO_UNSENT. getAddItemToUnsent near the end returns ADD_ITEM_TO_UNSENT.
     */
    public String getAddedToUnsent() {
        return itemAddedToUnsent;
    }

    public String getPage() {
        return page;
    }

    public String getChangePinTip() {
        return changePinTip;
    }

    public String getForceSyncTip() {
        return forceSyncTip;
    }

    public String getSendLogFileTip() {
        return sendLogFileTip;
    }

    public String getUnlock() {
        return unlock;
    }

    public String getClose() {
        return close;
    }

    public String getEmptyPin() {
        return emptyPin;
    }

    public String getAutoLock() {
        return autoLock;
    }

    public String getPrice() {
        return price;
    }

    public String getPerformingCheckout() {
        return performingCheckout;
    }

    /**
     * Returns DISPLAY_AVAILABLE_TABLES from dispAvailTables.
     */
    public String getDisplayAvailabeTables() {
        return dispAvailTables;
    }

    /**
     * Returns TIP_DISPLAY_AVAILABLE_TABLES from tipDispAvailTables.
     */
    public String getTipDisplayAvailabeTables() {
        return tipDispAvailTables;
    }

    /**
     * Returns CONFIRM_CLEAR_ALL from confirmClearALl.
     */
    public String getConfirmClearAll() {
        return confirmClearALl;
    }

    /**
     * Returns CONFIRM_CLEAR_SEND_ORDER, despite the AllSent wording in its name.
     */
    public String getConfirmClearAllSent() {
        return confirmClearALlSent;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getVirtual() {
        return virtual;
    }

    public String getAvailableTableConfirmation() {
        return availableTableConfirmation;
    }

    /**
     * Returns DASHBOARD_TYPE. DASHBOARD_TITLE comes from getDashboardTitle.
     */
    public String getDasshboardType() {
        return dasshboardType;
    }

    public String getGrid() {
        return grid;
    }

    public String getCardCompatibilityIssue() {
        return cardCompatibilityIssue;
    }

    public String getNfcMessage() {
        return nfcMessage;
    }

    /**
     * Returns the value of the DEFAULT key, stored in defaultPage.
     */
    public String getDefault() {
        return defaultPage;
    }

    /**
     * Returns MOVE_ORDER_CONFIRMATION.
     */
    public String getMoveOrderConfigmration() {
        return moveOrderConfirmation;
    }

    public String getMoveOrder() {
        return moveOrder;
    }

    public String getMoveOrderSuccess() {
        return moveOrderSuccess;
    }

    public String getMoveOrderFail() {
        return moveOrderFail;
    }

    public String getBlockedOpenTables() {
        return blockedOpenTables;
    }

    public String getAuthenticateFailed() {
        return authenticateFailed;
    }

    public String getTapCardToLogin() {
        return tapCardToLogin;
    }

    public String getPinVerificationError() {
        return pinVerificationError;
    }

    public String getShiftOfWaiterFail() {
        return shiftOfWaiterFail;
    }

    public String getSelectSalesZone() {
        return selectSalesZone;
    }

    public String getSelectPos() {
        return selectPos;
    }

    public String getSelectCashier() {
        return selectCashier;
    }

    public String getUnlockPinTapCard() {
        return unlockPinTapCard;
    }

    public String getSendOrderFailInactiveNote() {
        return sendOrderFailInactiveNote;
    }

    public String getPinOrTap() {
        return pinOrTap;
    }

    public String getZone() {
        return zone;
    }

    public String getSelectMenuActionPosition() {
        return selectMenuActionPosition;
    }

    public String getTop() {
        return top;
    }

    public String getBottom() {
        return bottom;
    }

    public String getHelp() {
        return help;
    }

    /**
     * Returns MENU_COLUMNS from posMenuType. getColumns further down returns the separate COLUMNS
     * key.
     */
    public String getPOSMenuType() {
        return posMenuType;
    }

    public String getFourColumns() {
        return fourColumns;
    }

    public String getFiveColumns() {
        return fiveColumns;
    }

    public String getPrintingConfirmation() {
        return printingConfirmation;
    }

    public String getEnablePrintingConfirmation() {
        return enablePrintingConfirmation;
    }

    public String getShowClosingBalance() {
        return showClosingBalance;
    }

    public String getShowClosingBalanceAmount() {
        return showClosingBalanceAmount;
    }

    /**
     * Returns INVALID_CARD_KEY from the snake_case field invalid_card_key. The getters from here
     * to getOrderSuccessPrintFailShort map snake_case fields to camelCase names in the same way.
     */
    public String getInvalidCardKey() {
        return invalid_card_key;
    }

    public String getCardCouldNotBeRead() {
        return card_could_not_be_read;
    }

    public String getUnsupportedCard() {
        return unsupported_card;
    }

    public String getUnsentItemsWillGetCleared() {
        return unsent_items_will_get_cleared;
    }

    public String getRcxPrinting() {
        return rcxPrinting;
    }

    public String getDispatcherPrinting() {
        return dispatcherPrinting;
    }

    public String getDirectPrinting() {
        return directPrinting;
    }

    public String getNoPrinting() {
        return no_printing;
    }

    public String getOrderSuccessPrintFailShort() {
        return order_success_print_fail_short;
    }

    public String getBuild() {
        return build;
    }

    /**
     * Returns SEND_ORDER_INIT_CAP. getSendOrder returns the separate SEND_ORDER value.
     */
    public String getSend_Order_Init_Cap() {
        return send_order;
    }

    public String getSend_Kitchen_Message_Init_Cap() {
        return send_kitchen_message;
    }

    public String getRequest_Bill_Init_Cap() {
        return request_bill;
    }

    public String getShiftHistory() {
        return shift_history;
    }

    public String getSalesAmount() {
        return sales_amount;
    }

    public String getOpen() {
        return open;
    }

    public String getNotSpecified() {
        return not_specified;
    }

    public String getTo() {
        return to;
    }

    /**
     * Returns SHIFT_OF_EMPLOYEE from shift_of_emp.
     */
    public String getShiftOfTheEmployee() {
        return shift_of_emp;
    }

    public String getHome() {
        return home;
    }

    public String getCustomer() {
        return customer;
    }

    public String getPaymentMethod() {
        return payment_method;
    }

    public String getGoToAccount() {
        return go_to_account;
    }

    public String getBasket() {
        return basket;
    }

    public String getFilter() {
        return filter;
    }

    public String getByTable() {
        return by_table;
    }

    public String getMyTables() {
        return my_tables;
    }

    public String getAllTable() {
        return all_table;
    }

    public String getByZone() {
        return by_zone;
    }

    public String getSortBy() {
        return sort_by;
    }

    public String getRoomWise() {
        return room_wise;
    }

    public String getStatusWise() {
        return status_wise;
    }

    /**
     * Returns ENTER_WS_URL, the prompt text, not the stored URL that getWebServiceUrl returns.
     */
    public String getEnterWS_URL() {
        return enter_ws_url;
    }

    /**
     * Returns WEB_SERVICE_URL_NOT_SAVED from ws_url_fail.
     */
    public String getWebServiceUrlNotSaved() {
        return ws_url_fail;
    }


    public String getCreate() {
        return create;
    }

    /**
     * Returns PRINTING_INSTANCE_SAVED from printing_inst_saved_success.
     */
    public String getPrintInstSavedSuccess() {
        return printing_inst_saved_success;
    }

    public String getCustCreditSalesDetails() {
        return cust_credit_sales_detail;
    }

    /**
     * Returns CUSTOMERS_ORDER from cust_order.
     */
    public String getCustomerOrder() {
        return cust_order;
    }

    public String getModifiers() {
        return modifiers;
    }

    public String getSplitBillAmount() {
        return split_bill_amount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getCreditSalesTotal() {
        return creditSalesTotal;
    }

    public String getAccount() {
        return account;
    }

    public String getSelectDaysPeriod() {
        return selectDaysPeriod;
    }

    public String getOptions() {
        return options;
    }

    public String getDaysPeriod() {
        return daysPeriod;
    }

    public String getPleaseSelectCustomer() {
        return pleaseSelectCustomer;
    }

    public String getPleaseSelectDaysPeriod() {
        return pleaseSelectDaysPeriod;
    }

    public String getLockPOSBasketFail() {
        return lockPOSBasketFail;
    }

    public String getLockPOSBasketSuccess() {
        return lockPOSBasketSuccess;
    }

    public String getAllRightsReserved() {
        return allRightsReserved;
    }

    public String getReachUs() {
        return reachUs;
    }

    public String getDetails() {
        return details;
    }

    public String getBluetoothDevices() {
        return bluetoothDevices;
    }

    public String getNavigateTo() {
        return navigateTo;
    }

    public String getDetailsUnavailable() {
        return detailsUnavailable;
    }

    public String getPleaseAddQuantity() {
        return pleaseAddQuantity;
    }

    public String getSelectPriceGroup() {
        return selectPriceGroup;
    }

    public String getSendMessageQuantityZero() {
        return sendMessageQuantityZero;
    }

    /**
     * Returns QUANTITY_FULL, not a bare quantity label.
     */
    public String getQuantity() {
        return quantity;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public String getPleaseSelectTime() {
        return pleaseSelectTime;
    }

    public String getPleaseSelectPriceGroup() {
        return pleaseSelectPriceGroup;
    }

    /**
     * Returns WITHOUT_TABLE_PRINTING_INSTANCE_SELECT from the differently spelled field
     * withoutTablePrintingInstaceSelect.
     */
    public String getWithoutTablePrintingInstanceSelect() {
        return withoutTablePrintingInstaceSelect;
    }

    public String getWebshopId() {
        return webshopId;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getCreditSales() {
        return creditSales;
    }

    public String getValidAmount() {
        return validAmount;
    }
    /**
     * Returns PAYMENT_GO_TO_ERROR from paymentGotoError.
     */
    public String getGoToError() {
        return paymentGotoError;
    }

    public String getToBeReturned() {
        return toBeReturned;
    }

    public String getValidAmountGoTo() {
        return validAmountGoTo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAboutUs() {
        return about_us;
    }
    public String getPrintReport() {
        return printReport;
    }

    public String getTableDashboard() {
        return tableDashboard;
    }

    public String getMenuDashboard() {
        return menuDashboard;
    }

    public String getConfigurations() {
        return configurations;
    }

    public String getGeneralSettings() {
        return generalSettings;
    }

    public String getTableSettings() {
        return tableSettings;
    }
    public String getConfirmed() {
        return confirmed;
    }

    /**
     * Returns NON_CONFIRMED from non_ConfirmedConfirmed.
     */
    public String getNonConfirmed() {
        return non_ConfirmedConfirmed;
    }

    public String getRememberPin() {
        return rememberPin;
    }

    /**
     * Returns MORE_THEN_ONE_CUSTOMER.
     */
    public String getMoreThenOneCustomerFound() {
        return moreThenOneCustomer;
    }

    /**
     * Returns TRY_WITH_ACCURATE_CUSTOMER_DETAILS, the follow-up to CUSTOMER_NOT_FOUND.
     */
    public String getCustomerNotFoundMore() {
        return customerNotFoundMore;
    }

    public String getPleaseEnterDetails() {
        return pleaseEnterDetails;
    }

    public String getBluetoothNotSupported() {
        return bluetoothNotSupported;
    }

    public String getConnectingTo() {
        return connectingTo;
    }

    public String getGettingAllBluetoothDevices() {
        return gettingAllBluetoothDevices;
    }

    public String getCannotEstablishConnection() {
        return canNotEstablishConnection;
    }

    public String getRefreshScanning() {
        return refreshScanning;
    }

    public String getCustomerDetails() {
        return customerDetails;
    }

    public String getGotoAccountUnavailable() {
        return gotoAccountUnavailable;
    }

    public String getEnterLastName() {
        return enterLastName;
    }

    /**
     * Overwrites the parsed ENTER_LAST_NAME text with whatever is passed, including null, and
     * getEnterLastName then returns that value. Nothing else in the class reads the field, so the
     * change affects only later getter calls on this instance.
     */
    public void setEnterLastName(String enterLastName) {
        this.enterLastName = enterLastName;
    }

    public String getEnterZipCode() {
        return enterZipCode;
    }

    /**
     * Overwrites ENTER_ZIP_CODE in the same way as the last-name setter. A null argument makes
     * getEnterZipCode return null.
     */
    public void setEnterZipCode(String enterZipCode) {
        this.enterZipCode = enterZipCode;
    }

    public String getEnterStreet() {
        return enterStreet;
    }

    /**
     * Overwrites ENTER_STREET. This is the last of the three setters. All other texts can be
     * replaced only by parsing a new object.
     */
    public void setEnterStreet(String enterStreet) {
        this.enterStreet = enterStreet;
    }

    public String getAdditionalItem() {
        return additionalItem;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getActivityUnavailable() {
        return activityUnavailable;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Returns TICKETING_EVENT_UNAVAILABLE from the field spelled ticektingEventUnavailable.
     */
    public String getTicketingEventNotAvailable() {
        return ticektingEventUnavailable;
    }

    /**
     * Returns NO_PRICEGROUP_AVAILABLE from noPriceGroupAvailable.
     */
    public String getNoPricegroupAvailable() {
        return noPriceGroupAvailable;
    }

    public String getNoOptionsAvailable() {
        return noOptionsAvailable;
    }

    public String getPriceGroup() {
        return priceGroup;
    }

    public String getNoOfVisitors() {
        return noOfVisitors;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getSeatNO() {
        return seatNO;
    }

    public String getCategories() {
        return categories;
    }

    public String getOrderDeleted() {
        return orderDeleted;
    }

    /**
     * Returns ORDER_DELETE_FAIL from the field spelled orderDelteFail.
     */
    public String getOrderDeleteFail() {
        return orderDelteFail;
    }

    /**
     * Returns CHECKOUT_BEFORE_EXIT_APP.
     */
    public String getPleaseCheckoutBeforeExit() {
        return pleaseCheckoutBeforeExit;
    }

    public String getPleaseSelectItem() {
        return pleaseSelectItem;
    }

    public String getCameraNotStarted() {
        return cameraNotStarted;
    }

    public String getCameraNotSupported() {
        return cameraNotSupported;
    }

    public String getNone() {
        return none;
    }

    /**
     * Returns TO_DATE_GREATER_THAN_FROM_DATE. It only supplies the text: no dates are compared
     * here.
     */
    public String getToDateGreater() {
        return toDateGreater;
    }

    public String getSelectCheckoutPrinter() {
        return selectCheckoutPrinter;
    }

    public String getSelectSendOrderPrinter() {
        return selectSendOrderPrinter;
    }
    public String getSelectSendMessagePrinter() {
        return selectSendMessagePrinter;
    }

    public String getSelectRequestBillPrinter() {
        return selectRequestBillPrinter;
    }

    public String getPleaseSelectMenu() {
        return pleaseSelectMenu;
    }

    public String getOther() {
        return other;
    }

    public String getNoResultFound() {
        return noResultFound;
    }

    public String getPleaseSelectAnotherCustomer() {
        return pleaseSelectAnotherCustomer;
    }

    public String getDefaultCardMethod() {
        return defaultCardMethod;
    }

    public String getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public String getChangePaymentAmount() {
        return changePaymentAmount;
    }

    public String getColumns() {
        return columns;
    }

    public String getArticleViewMode() {
        return articleViewMode;
    }

    public String getPrinterUrlError() {
        return printerUrlError;
    }

    public String getNoTimePresent() {
        return noTimePresent;
    }

    /**
     * Returns DELETE_ORDER. getDelete returns the separate DELETE key.
     */
    public String getDeleteOrderTitle() {
        return deleteOrder;
    }

    public String getDeleteItem() {
        return deleteItem;
    }

    public String getMoveTableOrder() {
        return move_table_order;
    }

    public String getTableNoToMoveOrderOn() {
        return table_no_to_move_order_on;
    }

    /**
     * Returns MOVE as parsed, with no change to its case.
     */
    public String getMoveInCaps() {
        return move;
    }

    /**
     * Returns JUMP as parsed, with no change to its case.
     */
    public String getJumpInCaps() {
        return jump;
    }

    public String getTableWillBeDeleted() {
        return table_will_be_deleted;
    }

    /**
     * Returns MOVE_SPLIT_CONFIRMATION.
     */
    public String getMoveSplitConfigmration() {
        return moveSplitConfirmation;
    }

    public String getMerge() {
        return merge;
    }

    public String getSplit() {
        return split;
    }

    public String getCustomerSelection() {
        return customerSelection;
    }

    public String getSomethingWentWrong() {
        return somethingWentWrong;
    }

    public String getFree() {
        return free;
    }

    public String getArticles() {
        return articles;
    }

    public String getPeriod() {
        return period;
    }

    public String getUnlockApplication() {
        return unlockApplication;
    }

    public String getErrorEmptyPin() {
        return errorEmptyPin;
    }

    public String getNewShift() {
        return newShift;
    }

    public String getEnterFirstName() {
        return enterFirstName;
    }

    public String getPrint() {
        return print;
    }

    public String getAccessTicket() {
        return accessTicket;
    }

    public String getMobileTicket() {
        return mobileTicket;
    }

    public String getETicket() {
        return eTicket;
    }

    public String getSelectAccessTicketPrinter() {
        return selectAccessTicketPrinter;
    }

    /**
     * Returns ITEM_FIXED.
     */
    public String getFixedItem() {
        return itemFixed;
    }

    /**
     * Returns the value parsed from ITEM_OTP, stored in itemOpt.
     */
    public String getOptionalItem() {
        return itemOpt;
    }

    public String getLogSuccess() {
        return logSuccess;
    }

    public String getLogFail() {
        return logFail;
    }

    public String getShiftReport() {
        return shiftReport;
    }

    public String getShiftPrint() {
        return shiftPrint;
    }

    public String getUnlimited() {
        return unlimited;
    }

    public String getAlertMin() {
        return alertMin;
    }

    public String getAlertMax() {
        return alertMax;
    }

    public String getAlertTotal() {
        return alertTotal;
    }

    public String getPrintAgent() {
        return printAgent;
    }

    /**
     * Returns PRINT_SHIFT_FAIL from printShiftFail. getShiftPrint returns SHIFT_PRINT.
     */
    public String getShiftPrintFail() {
        return printShiftFail;
    }

    public String getPleaseEnterKitchenNote() {
        return pleaseEnterKitchenNote;
    }

    public String getPinChanged() {
        return pinChanged;
    }

    public String getQuantityCanNotReduce() {
        return quantityCanNotReduce;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getNoCustomerLinked() {
        return noCustomerLinked;
    }

    public String getConfigurationNotFound() {
        return configurationNotFound;
    }

    public String getSelectTable() {
        return selectTable;
    }

    public String getPleaseSelectItemsToMove() {
        return pleaseSelectItemsToMove;
    }

    public String getPleaseSelectTable() {
        return pleaseSelectTable;
    }

    public String getStart() {
        return start;
    }

    public String getSkip() {
        return skip;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getPrintXNoPermission() {
        return printXNoPermission;
    }

    public String getSendOrderCustFailNote() {
        return sendOrderCustFailNote;
    }

    public String getApplyDiscount() {
        return applyDiscount;
    }

    public String getEnterDiscount() {
        return enterDiscount;
    }

    public String getInvalidDiscount() {
        return invalidDiscount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getApply() {
        return apply;
    }

    /**
     * Returns PLEASE_SELECT_CUSTOMER_CARD. It is the only accessor here without the get prefix, so
     * bean-style tools that look for getters will not list it.
     */
    public String pleaseSelectCustomerCard() {
        return pleaseSelectCustomerCard;
    }

    public String getMessageDashboardCreditBalance() {
        return messageDashboardCreditBalance;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAssignedToMe() {
        return assignedToMe;
    }

    public String getAssignedToOthers() {
        return assignedToOthers;
    }

    public String getBillRequested() {
        return billRequested;
    }

    public String getTableStatus() {
        return tableStatus;
    }

    public String getStockUnavailable() {
        return stockUnavailable;
    }

    /**
     * Returns AFTER_DISCOUNT, although the field is declared far above near the price-group keys.
     */
    public String getAfterDiscount() {
        return afterDiscount;
    }

    public String getToBePaid() {
        return toBePaid;
    }

    public String getNegativeSalesNotAllowed() {
        return negativeSalesNotAllowed;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    /**
     * Returns CARD_BALANCE, whose field is declared much earlier near CUSTOMER_NAME.
     */
    public String getCardBalance() {
        return cardBalance;
    }

    public String getJoinTables() {
        return joinTables;
    }

    public String getGrouped() {
        return grouped;
    }

    public String getJoinTableSuccess() {
        return joinTableSuccess;
    }

    public String getJoinTableFail() {
        return joinTableFail;
    }

    public String getJoinTableSizeError() {
        return joinTableSizeError;
    }

    public String getDisjoinTable() {
        return disjoinTable;
    }

    /**
     * Returns DISJOIN_TABLE_FAIL from disJoinTableFail, with the capital J. getDisjoinTable above
     * uses a lower-case j.
     */
    public String getDisJoinTableFail() {
        return disJoinTableFail;
    }

    public String getDisJoinTableSuccess() {
        return disJoinTableSuccess;
    }

    public String getGroup() {
        return group;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getPrinter() {
        return printer;
    }

    public String getGeneral() {
        return general;
    }

    public String getSelectBluetoothPrinter() {
        return selectBluetoothPrinter;
    }

    public String getBluetoothPrinters() {
        return bluetoothPrinters;
    }

    public String getPleaseSelectCustomerInvoice() {
        return pleaseSelectCustomerInvoice;
    }

    public String getGroupedSplitBillMessage() {
        return groupedSplitBillMessage;
    }

    public String getOrder() {
        return order;
    }

    public String getGroupedCheckoutMessage() {
        return groupedCheckoutMessage;
    }

    public String getErrorPaymentNotSet() {
        return errorPaymentNotSet;
    }

    public String getSelectedTable() {
        return selectedTable;
    }

    public String getGroupedTables() {
        return groupedTables;
    }

    public String getPromotionalDiscount() {
        return promotionalDiscount;
    }

    public String getPromotionalFreeItem() {
        return promotionalFreeItem;
    }

    public String getValidateCouponCodeFail() {
        return validateCouponCodeFail;
    }

    public String getCouponCodeApplied() {
        return couponCodeApplied;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getEmployeeOrders() {
        return employeeOrders;
    }

    public String getIncreaseItem() {
        return increaseItem;
    }

    public String getDecreaseItem() {
        return decreaseItem;
    }

    public String getAddItemToUnsent() {
        return addItemToUnsent;
    }

    public String getChangeModifiers() {
        return changeModifiers;
    }

    public String getAddKitchenNote() {
        return addKitchenNote;
    }

    public String getChangePrice() {
        return changePrice;
    }

    public String getEnterNewPrice() {
        return enterNewPrice;
    }

    public String getCouponNotFound() {
        return couponNotFound;
    }

    public String getCouponCanNotBeUsedByAddressGroup() {
        return couponCanNotBeUsedByAddressGroup;
    }

    /**
     * Returns COUPON_CAN_NOT_BE_USED_IN_DIVISION from the field with a lower-case c.
     */
    public String getCouponCanNotBeUsedInDivision() {
        return couponcanNotBeUsedInDivision;
    }

    /**
     * Returns COUPON_IS_NO_VALID_YET.
     */
    public String getCouponIsNotValidYet() {
        return couponIsNotValidYet;
    }

    public String getCouponExpired() {
        return couponExpired;
    }

    public String getCouponUsedInInvalidTimeFrame() {
        return couponUsedInInvalidTimeFrame;
    }

    public String getCouponUsedOnWrongDayOfWeek() {
        return couponUsedOnWrongDayOfWeek;
    }

    public String getCouponCanNotBeUsedInThisSalesChannel() {
        return couponCanNotBeUsedInThisSalesChannel;
    }

    /**
     * Returns COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED.
     */
    public String getCouponMaximumNumberOfUsagesReached() {
        return couponMaximumNumberOfUsagesReached;
    }

    public String getCouponNotApplicableToSales() {
        return couponNotApplicableToSales;
    }

    public String getCouponSalesSeriesAlreadyUsed() {
        return couponSalesSeriesAlreadyUsed;
    }

    public String getCouponsCanNotBeUsedTogether() {
        return couponsCanNotBeUsedTogether;
    }

    public String getCouponInsufficientCredits() {
        return couponInsufficientCredits;
    }

    public String getCouponIsNoVoucher() {
        return couponIsNoVoucher;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getScanCode() {
        return scanCode;
    }

    public String getPutOnTab() {
        return putOnTab;
    }

    public String getPutOnTabUnavailable() {
        return putOnTabUnavailable;
    }

    public String getLogoutFailed() {
        return logoutFailed;
    }

    public String getLogoutSettleTables() {
        return logoutSettleTables;
    }

    public String getOrderPrintingFailed() {
        return orderPrintingFailed;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getRemoveCouponCode() {
        return removeCouponCode;
    }

    /**
     * Returns ITEM_NOT_IN_MENU.
     */
    public String getItemNotInMenuError() {
        return itemNotInMenu;
    }

    public String getVoucherNotFound() {
        return voucherNotFound;
    }

    public String getVoucherCanNotBeUsedByAddressGroup() {
        return voucherCanNotBeUsedByAddressGroup;
    }

    /**
     * Returns VOUCHER_CAN_NOT_BE_USED_IN_DIVISION from vouchercanNotBeUsedInDivision.
     */
    public String getVoucherCanNotBeUsedInDivision() {
        return vouchercanNotBeUsedInDivision;
    }

    /**
     * Returns VOUCHER_IS_NO_VALID_YET.
     */
    public String getVoucherIsNotValidYet() {
        return voucherIsNotValidYet;
    }

    public String getVoucherExpired() {
        return voucherExpired;
    }

    public String getVoucherUsedInInvalidTimeFrame() {
        return voucherUsedInInvalidTimeFrame;
    }

    public String getVoucherUsedOnWrongDayOfWeek() {
        return voucherUsedOnWrongDayOfWeek;
    }

    public String getVoucherCanNotBeUsedInThisSalesChannel() {
        return voucherCanNotBeUsedInThisSalesChannel;
    }

    /**
     * Returns VOUCHER_MAXIMUM_NUMBER_OF_USAGE_REACHED.
     */
    public String getVoucherMaximumNumberOfUsagesReached() {
        return voucherMaximumNumberOfUsagesReached;
    }

    public String getVoucherNotApplicableToSales() {
        return voucherNotApplicableToSales;
    }

    public String getVoucherSalesSeriesAlreadyUsed() {
        return voucherSalesSeriesAlreadyUsed;
    }

    public String getVouchersCanNotBeUsedTogether() {
        return vouchersCanNotBeUsedTogether;
    }

    public String getVoucherInsufficientCredits() {
        return voucherInsufficientCredits;
    }

    public String getVoucherIsNoVoucher() {
        return voucherIsNoVoucher;
    }

    public String getValidateVoucherCodeFail() {
        return validateVoucherCodeFail;
    }

    public String getEnterCode() {
        return enterCode;
    }

    /**
     * Returns WEBSERVICE_PASSWORD as parsed, or null if the key was missing.
     */
    public String getWebservicePassword() {
        return webservicePassword;
    }
}
