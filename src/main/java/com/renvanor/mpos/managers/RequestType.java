/*
 * Lists every server operation the app can call, each with the method path or address used to
 * reach it. ServiceUrlManager joins each path to the base URL with a "/" separator. For example,
 * GET_WSDL_VERSION with base "B" becomes "B/General/GetCurrentWsdlVersion". Most values are paths
 * relative to that base, but a few hold complete URLs.
 */
package com.renvanor.mpos.managers;

public enum RequestType {

    GET_WSDL_VERSION("General/GetCurrentWsdlVersion"),
    GET_JSON_CONTEXT("General/LoadApplicationConfigurations"),
    CONFIGURE_DEVICE("Counter/ConfigureDevice"),
    /**
     * A trailing slash in the path is carried into the joined URL, as in
     * "B/General/ListPaymentMethods/".
     */
    LIST_PAYMENT_METHODS("General/ListPaymentMethods/"),
    LIST_COUNTRIES("General/ListCountries/"),
    LIST_ZIPCODES("General/ListZipcodes/"),

    LOGIN_CASHIER("Counter/LoginCashier"),
    LOGOUT_CASHIER("Counter/LogoutCashier"),
    START_NEW_SHIFT("Counter/StartNewShift"),
    SWITCH_EMPLOYEE_SHIFT("Counter/SwitchShiftEmployee"),
    FIND_EMPLOYEE("General/FindEmployees"),

    GET_SALES_ZONE_STATUS("Counter/GetSalesZoneStatus"),

    TABLE_SALES_WITHOUT_TABLE("Counter/GetTableSalesWithoutTable"),

    SEND_LOG_FILE("General/Log"),
    CREATE_VIRTUAL_TABLE("Counter/CreateVirtualTable"),
    DELETE_TABLE("Counter/DeleteTable"),
    GET_TICKET_MESSAGES("Counter/GetTicketMessages"),
    GET_FULL_CARD("General/FindPersonCards"),
    SAVE_PERSON("General/SavePerson/"),
    GET_CARD("General/GetCard"),
    GET_CREDIT_SALES("Counter/GetCreditSalesByDivisionCard"),
    SPLIT_TABLE("Counter/SplitTable"),
    SEND_POS_ORDER("Counter/SendPOSOrder"),
    SALES_ZONE_TABLE_RESET_ZERO_LINES("General/SalesZoneTableResetZeroLines"),
    MOVE_TABLE("Counter/MoveTableSalesToTable"),
    /**
     * Paths without a segment prefix such as "General/" or "Counter/" sit directly under the base,
     * as in "B/PrintReport".
     */
    PRINT_REPORT("PrintReport"),

    VALIDATE_POS_BASKET("General/ValidatePosBasket"),

    RECALCULATE_BASKET("General/ReCalculatePosBasket"),
    CHECKOUT_BASKET("General/CheckoutPosBasket"),

    PRINT_INTER_TICKET("PrintInterTicket"),
    PRINT_INTERMEDIATE_SALES_TICKET("PrintIntermediateSalesTicket"),
    PRINT_SALES_HEADER("PrintSalesHeader"),
    PRINT_INTER_TICKET_MESSAGE("PrintInterTicketMessage"),
    GET_KITCHEN_MESSAGE_TICKET("General/GetKitchenMessageTicketPrintData"),
    /**
     * PrintingManager hands GET_REQUEST_BILL_DATA and GET_SEND_ORDER_DATA to ParseManager when it
     * reads bill and order print-data text.
     */
    GET_REQUEST_BILL_DATA("General/GetIntermediateSalesTicketPrintData"),
    GET_SEND_ORDER_DATA("General/GetKitchenBarTicketPrintData"),
    GET_CHECKOUT_DATA("General/GetSalesHeaderReceiptPrintData"),
    GET_CHECKOUT_DATA_ADYEN("General/GetSalesHeaderReceiptPrintDataJson"),
    AUTHENTICATE_CASHIER("AuthenticateCashier"),
    GET_LANGUAGE("General/GetTranslations"),
    GET_CUSTOM_CARD_SETTINGS("GetCustomCardSettings"),

    GET_PRITING_INSTANCE("GetPrintingInstance"),

    GET_REPORT_PRINT_DATA("General/GetPosReport"),

    FIND_EXPOSITION("Expositions/FindExpositions"),
    FIND_EXPOSITION_PERIOD_DATES("Expositions/FindExpositionPeriodDates"),
    LIST_EXPOSITION_PERIODS("Expositions/ListExpositionPeriods"),
    CANCEL_ORGANISED_VISIT("Expositions/CancelOrganisedVisit"),
    FIND_REASONS("General/FindReasons"),

    LOCK_POS_BASKET_ITEMS("General/LockPosBasketItems"),
    UNLOCK_BASKET_ITEM("General/UnlockBasketItems"),
    LIST_POS_BASKET_ITEMS("General/ListLockedBasketItems"),

    FIND_ACTIVITY("Activities/FindActivities"),
    FIND_CULTURE_EVENT("Ticketing/FindCultureEvents"),
    FIND_PERSON_BASE("General/FindPersonBase"),

    POINT_OF_SALE_RESET_ZERO_LINES("General/PointOfSaleResetZeroLines"),

    //Get Point Of Sales
    GET_POINT_OF_SALES("General/GetPointOfSales"),

    //Get cash report
    GET_CASH_REPORT("Counter/GetCashReport"),

    //Get cash report with json data
    GET_CASH_REPORT_JSON("Counter/GetCashReportJson"),

    //Authenticate Employee
    AUTHENTICATE_EMPLOYEE("General/AuthenticateEmployee"),

    //Get Sales Zone Tables
    GET_SALES_ZONE_TABLES("Counter/GetSalesZoneTables"),

    //Get Sales Zone Overview
    GET_SALES_ZONE_OVERVIEW("Counter/GetSalesZoneOverview"),

    //Group Tables
    GROUP_TABLES("Counter/GroupTables"),

    //Ungroup Tables
    UNGROUP_TABLES("Counter/UngroupTables"),

    COUPON_CALCULATE("General/CouponCalculate"),
    COUPON_RESERVE("General/CouponReserve"),
    COUPON_RELEASE("General/CouponRelease"),

    /**
     * An empty method name makes the joined URL just the base followed by "/".
     */
    PRINT_COMMON_REPORT(""),
    /**
     * This entry, the next one and the two Adyen entries hold full addresses rather than paths
     * relative to the base.
     */
    SEND_DEVICE_INFO_DEBUG("http://test.vendor.example:8120/RCX-PrivateApp-portlet/rest/mymessage/saveuserappinfowithfile"),
    SEND_DEVICE_INFO_RELEASE("http://portal.vendor.example/RCX-PrivateApp-portlet/rest/mymessage/saveuserappinfowithfile"),
    FIND_SALES("General/FindSales"),

    GET_ACCESS_TICKET_DATA("General/GetSalesHeaderAccessTicketsPrintData"),
    GET_ACCESS_TICKET_DATA_ADYEN("General/GetSalesHeaderAccessTicketsPrintDataJson"),

    VOUCHER_VALIDATE("General/VoucherValidate"),

    ADYEN_TERMINAL_TEST_SYNC("https://terminal-api-test.adyen.com/sync"),
    ADYEN_TERMINAL_LIVE_SYNC("https://terminal-api-live.adyen.com/sync"),

    FIND_ARTICLES("Articles/FindArticles"),

    GIFT_CERTIFICATE_CALCULATE("General/GiftCertificateCalculate"),

    GET_DIGITAL_WALLET("General/GetDigitalWallet"),
    /**
     * A trailing comma before the semicolon is legal after the last constant.
     */
    GET_AVAILABLE_WALLET_BALANCE("General/GetAvailableWalletBalance"),;


    /**
     * Set once per constant and never changed.
     */
    private final String methodName;

    RequestType(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Returns the raw path or address without a leading separator; ServiceUrlManager adds the
     * separator.
     */
    public String getMethodName() {
        return methodName;
    }
}
