/*
 * Maps each back-office request type to a response class and deserializes the reply text into it
 * with Gson. The only entry point is parse, which checks its inputs, asks getResponseClass for the
 * target class and then converts the body. The class keeps no state, so calls need no order, with
 * one exception. The FIND_EXPOSITION class is chosen from VersionManager at the moment of each
 * call.
 */
package com.renvanor.mpos.managers;

import com.google.gson.Gson;
import com.renvanor.mpos.entities.ListExpositionResponseNew;
import com.renvanor.mpos.entities.SavePersonResponse;
import com.renvanor.mpos.entities.authemployee.AuthEmployeeResponse;
import com.renvanor.mpos.entities.reqres.CancelOrganisedVisitResponse;
import com.renvanor.mpos.entities.reqres.CheckoutBasketResponse;
import com.renvanor.mpos.entities.reqres.CommonResponse;
import com.renvanor.mpos.entities.reqres.ConfigureDeviceResponse;
import com.renvanor.mpos.entities.reqres.CouponCalculateResponse;
import com.renvanor.mpos.entities.reqres.CouponReserveResponse;
import com.renvanor.mpos.entities.reqres.CreateVirtualTableResponse;
import com.renvanor.mpos.entities.reqres.DeleteTableResponse;
import com.renvanor.mpos.entities.reqres.DisjoinTablesResponse;
import com.renvanor.mpos.entities.reqres.EmployeeOrderResponse;
import com.renvanor.mpos.entities.reqres.FindArticlesResponse;
import com.renvanor.mpos.entities.reqres.FindCultureEventResponse;
import com.renvanor.mpos.entities.reqres.FindExpositionPeriodDates;
import com.renvanor.mpos.entities.reqres.FindExpositionResponse;
import com.renvanor.mpos.entities.reqres.FindPersonBaseResponse;
import com.renvanor.mpos.entities.reqres.FindReasonsResponse;
import com.renvanor.mpos.entities.reqres.GetAvailableWalletBalanceResponse;
import com.renvanor.mpos.entities.reqres.GetCardResponse;
import com.renvanor.mpos.entities.reqres.GetCreditSalesResponse;
import com.renvanor.mpos.entities.reqres.GetDigitalWalletResponse;
import com.renvanor.mpos.entities.reqres.GetFullCardResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesResponse;
import com.renvanor.mpos.entities.reqres.GetWsdlVersionResponse;
import com.renvanor.mpos.entities.reqres.GiftCertificateResponse;
import com.renvanor.mpos.entities.reqres.JoinTablesResponse;
import com.renvanor.mpos.entities.reqres.LanguageResponse;
import com.renvanor.mpos.entities.reqres.ListExhibitionPeriodsRes;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodResponse;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsResponse;
import com.renvanor.mpos.entities.reqres.LockPosBasketResponse;
import com.renvanor.mpos.entities.reqres.LogResponse;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.LogoutCashierResponse;
import com.renvanor.mpos.entities.reqres.PointOfSalesResponse;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintReportResponse;
import com.renvanor.mpos.entities.reqres.PrintResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.ShiftResponse;
import com.renvanor.mpos.entities.reqres.SplitTableResponse;
import com.renvanor.mpos.entities.reqres.SwitchShiftEmployeeResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.entities.reqres.UnlockPosBasketResponse;
import com.renvanor.mpos.entities.reqres.ValidateBasketResponse;
import com.renvanor.mpos.entities.reqres.VoucherValidateResponse;
import com.renvanor.mpos.utils.Utils;

/**
 * Turns a back-office reply into the response object of its request type; callers cast it. A
 * null, empty or unreadable body, or a type without a response class, gives null.
 */
public class ParseManager {

    /**
     * Example: parse(LOGIN_CASHIER, a JSON reply) yields a LoginCashierResponse that the caller
     * casts. If the caller casts to a class other than the one mapped below, the cast throws
     * ClassCastException in the caller, not here.
     */
    public static Object parse(RequestType requestType, String response) {
        // The null check on requestType must come before the switch in getResponseClass, because a
        // switch on a null enum throws NullPointerException. Because of the trim, a body made only
        // of whitespace, such as " \n", also counts as empty.
        if (requestType == null || response == null || response.trim().isEmpty()) {
            return null;
        }
        // Looking up the class first means a type with no mapping returns before Gson is touched.
        Class<?> responseClass = getResponseClass(requestType);
        if (responseClass == null) {
            return null;
        }
        try {
            // A fresh Gson with default settings reads every field by name, unlike the Expose-only
            // Gson used for requests. Fields absent from the reply keep their Java defaults, and
            // JSON members with no matching field are ignored.
            return new Gson().fromJson(response, responseClass);
        } catch (Exception e) {
            // Malformed JSON, or a value whose shape does not fit the mapped class, ends up here.
            // The log names the request type so the failing reply can be traced.
            Utils.loge("ParseManager: " + requestType, e);
            return null;
        }
    }

    /**
     * The result is the class the reply is read into, or null for an unmapped type. Several
     * request types share one class, so the class alone does not identify which request produced
     * an object.
     */
    private static Class<?> getResponseClass(RequestType requestType) {
        switch (requestType) {
            case GET_WSDL_VERSION:
                return GetWsdlVersionResponse.class;
            case GET_JSON_CONTEXT:
                return LoadConfigurationsResponse.class;
            case CONFIGURE_DEVICE:
                return ConfigureDeviceResponse.class;
            case GET_POINT_OF_SALES:
                return PointOfSalesResponse.class;
            case LIST_PAYMENT_METHODS:
                return ListPaymentMethodResponse.class;
            case LOGIN_CASHIER:
                return LoginCashierResponse.class;
            case LOGOUT_CASHIER:
                return LogoutCashierResponse.class;
            case START_NEW_SHIFT:
                return ShiftResponse.class;
            case SWITCH_EMPLOYEE_SHIFT:
                return SwitchShiftEmployeeResponse.class;
            case AUTHENTICATE_EMPLOYEE:
                return AuthEmployeeResponse.class;
            case GET_SALES_ZONE_STATUS:
                return GetSalesZoneStatusResponse.class;
            case GET_SALES_ZONE_TABLES:
                return GetSalesZoneTablesResponse.class;
            case GET_SALES_ZONE_OVERVIEW:
                return GetSalesZoneOverviewResponse.class;
            case TABLE_SALES_WITHOUT_TABLE:
                return TableSalesWithoutTableResp.class;
            case CREATE_VIRTUAL_TABLE:
                return CreateVirtualTableResponse.class;
            case DELETE_TABLE:
                return DeleteTableResponse.class;
            case SPLIT_TABLE:
                return SplitTableResponse.class;
            case GROUP_TABLES:
                return JoinTablesResponse.class;
            case UNGROUP_TABLES:
                return DisjoinTablesResponse.class;
            // Releasing a coupon is read into the generic CommonResponse rather than a
            // coupon-specific class.
            case COUPON_RELEASE:
                return CommonResponse.class;
            case GET_TICKET_MESSAGES:
                return GetTicketMessagesResponse.class;
            case SEND_POS_ORDER:
                return SendPosOrderResponse.class;
            case RECALCULATE_BASKET:
                return RecalculateBasketResponse.class;
            case VALIDATE_POS_BASKET:
                return ValidateBasketResponse.class;
            case CHECKOUT_BASKET:
                return CheckoutBasketResponse.class;
            case COUPON_CALCULATE:
                return CouponCalculateResponse.class;
            case COUPON_RESERVE:
                return CouponReserveResponse.class;
            case VOUCHER_VALIDATE:
                return VoucherValidateResponse.class;
            case GIFT_CERTIFICATE_CALCULATE:
                return GiftCertificateResponse.class;
            case GET_DIGITAL_WALLET:
                return GetDigitalWalletResponse.class;
            case GET_AVAILABLE_WALLET_BALANCE:
                return GetAvailableWalletBalanceResponse.class;
            case GET_FULL_CARD:
                return GetFullCardResponse.class;
            // The card, country and zip code tasks all read their reply as a GetCardResponse.
            case GET_CARD:
            case LIST_COUNTRIES:
            case LIST_ZIPCODES:
                return GetCardResponse.class;
            case FIND_PERSON_BASE:
                return FindPersonBaseResponse.class;
            case SAVE_PERSON:
                return SavePersonResponse.class;
            case GET_CREDIT_SALES:
                return GetCreditSalesResponse.class;
            // FIND_SALES replies are read as EmployeeOrderResponse.
            case FIND_SALES:
                return EmployeeOrderResponse.class;
            case FIND_REASONS:
                return FindReasonsResponse.class;
            case CANCEL_ORGANISED_VISIT:
                return CancelOrganisedVisitResponse.class;
            case FIND_ARTICLES:
                return FindArticlesResponse.class;
            // From back office 8.4.2 on, the expositions come wrapped in a "result" object.
            case FIND_EXPOSITION:
                // The version test runs on every parse, so the same request type can give either
                // class within one session. A caller must cast to the one matching the version
                // currently in effect.
                return VersionManager.isAfterRCXVersion842() ? ListExpositionResponseNew.class : FindExpositionResponse.class;
            case LIST_EXPOSITION_PERIODS:
                return ListExhibitionPeriodsRes.class;
            case FIND_EXPOSITION_PERIOD_DATES:
                return FindExpositionPeriodDates.class;
            case LOCK_POS_BASKET_ITEMS:
                return LockPosBasketResponse.class;
            case UNLOCK_BASKET_ITEM:
                return UnlockPosBasketResponse.class;
            case LIST_POS_BASKET_ITEMS:
                return ListLockPosBasketItemResponse.class;
            case FIND_CULTURE_EVENT:
                return FindCultureEventResponse.class;
            case GET_LANGUAGE:
                return LanguageResponse.class;
            case SEND_LOG_FILE:
                return LogResponse.class;
            // These seven print-data requests all share PrintDataResponse, so a caller tells them
            // apart only by the request it sent.
            case GET_SEND_ORDER_DATA:
            case GET_REQUEST_BILL_DATA:
            case GET_KITCHEN_MESSAGE_TICKET:
            case GET_CHECKOUT_DATA:
            case GET_ACCESS_TICKET_DATA:
            case GET_CASH_REPORT:
            case GET_REPORT_PRINT_DATA:
                return PrintDataResponse.class;
            // The printing agent's reply.
            case PRINT_COMMON_REPORT:
                return PrintResponse.class;
            // PRINT_REPORT uses its own PrintReportResponse, separate from the PrintResponse of
            // PRINT_COMMON_REPORT.
            case PRINT_REPORT:
                return PrintReportResponse.class;
            // Any request type without a case lands here, and parse then returns null for it
            // whatever the body holds. A new request type whose reply must be read needs its own
            // case above.
            default:
                return null;
        }
    }
}
