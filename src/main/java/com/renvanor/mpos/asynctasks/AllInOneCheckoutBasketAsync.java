/*
 * Runs a point-of-sale basket checkout off the screen thread: it validates the basket, reserves
 * any coupon codes and checks out, then prints the receipt and access tickets and refreshes the
 * table state, all under one fresh session id. doInBackground runs the network steps in that order
 * and returns whichever reply ended the flow. onPostExecute maps that object to a Message code for
 * mainUIHandler. Preferences choose how printing goes: raw bytes handed back to the screen, a
 * dispatcher print service, no printing, or a payment terminal fed by a chain in which
 * testPrinting and printOnAdyenForQR call each other. The printSuccess and printDataString fields
 * carry print results from doInBackground to onPostExecute, and the static isCheckoutRunning flag
 * covers the span from onPreExecute to the end of onPostExecute.
 */
package com.renvanor.mpos.asynctasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.CriteriaCouponCalculate;
import com.renvanor.mpos.entities.EmployeeShiftCollection;
import com.renvanor.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenResponse;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PrintDatum;
import com.renvanor.mpos.entities.PrinterType;
import com.renvanor.mpos.entities.SalesItem;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.CheckoutBasketRequest;
import com.renvanor.mpos.entities.reqres.CheckoutBasketResponse;
import com.renvanor.mpos.entities.reqres.CouponCalculateRequest;
import com.renvanor.mpos.entities.reqres.CouponReserveResponse;
import com.renvanor.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.renvanor.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataAdyenRequest;
import com.renvanor.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.entities.reqres.ValidateBasketRequest;
import com.renvanor.mpos.entities.reqres.ValidateBasketResponse;
import com.renvanor.mpos.entities.reqres.adyentprint.AdminRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.CommanPrint;
import com.renvanor.mpos.entities.reqres.adyentprint.Command;
import com.renvanor.mpos.entities.reqres.adyentprint.MessageHeader;
import com.renvanor.mpos.entities.reqres.adyentprint.OutputBarcode;
import com.renvanor.mpos.entities.reqres.adyentprint.OutputContent;
import com.renvanor.mpos.entities.reqres.adyentprint.OutputText;
import com.renvanor.mpos.entities.reqres.adyentprint.PrintOutput;
import com.renvanor.mpos.entities.reqres.adyentprint.PrintRequest;
import com.renvanor.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import com.renvanor.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first execute argument must be the RecalculateBasketRequest being checked out. An optional
 * second argument is read through toString as send-order print data for direct checkout. Progress
 * values are strings for the dialog, and the result is whatever object doInBackground stopped on.
 */
public class AllInOneCheckoutBasketAsync extends AsyncTask<Object, String, Object> {

    AppCompatActivity activity;
    /**
     * Payment amounts keyed by an integer, passed unchanged into both the validate request builder
     * and the checkout request builder.
     */
    private HashMap<Integer, Double> pay;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so onProgressUpdate can only use it
     * between those two calls.
     */
    CustomProgress progressDialog;
    /**
     * Receives the single result Message from onPostExecute and any what=127 messages sent from
     * doInBackground; each send is skipped when it is null.
     */
    Handler mainUIHandler;
    private String customerId;
    private boolean isForRefund = false;
    /**
     * Reset to false before checkout, then raised by kitchen/bar printing, by a terminal
     * print-data fetch or by a dispatcher print reply. onPostExecute chooses what=15 over what=16
     * from it.
     */
    private boolean printSuccess;
    /**
     * Receipt bytes, possibly followed by access-ticket bytes, handed to the screen as message.obj
     * under what=51 when longer than one byte.
     */
    private byte[] printDataString = null;
    /**
     * Supplies the priced basket for both request builders, the coupon codes to reserve and
     * getRecalculateCalledFrom, which decides arg1=52. It is also the result returned when a
     * validate or checkout reply cannot be parsed.
     */
    private RecalculateBasketResponse recalculateBasketResponse;
    private String personCardId;

    /**
     * Static, so every instance shares it and other code can read it; true from onPreExecute until
     * the last line of onPostExecute.
     */
    public static boolean isCheckoutRunning = false;

    /**
     * Decoded terminal print document from the latest terminal print-data fetch; each chain it
     * starts carries its own copy through testPrinting's parameter.
     */
    String adyenJSON = null;
    int flag = 0;
    ArrayList<String> strQRCount = new ArrayList<>();
    int printQRListSize;

    /**
     * Only stores references; no request is made until execute runs doInBackground.
     */
    public AllInOneCheckoutBasketAsync(AppCompatActivity activity, Handler mainUIHandler,
                                       RecalculateBasketResponse recalculateBasketResponse,
                                       String selectedTableId, String customerId, HashMap<Integer,
                                       Double> pay,String personCardId) {
        this.mainUIHandler = mainUIHandler;
        this.activity = activity;
        this.selectedTableId = selectedTableId;
        this.customerId = customerId;
        this.pay = pay;
        this.personCardId = personCardId;
        this.recalculateBasketResponse = recalculateBasketResponse;
    }

    /**
     * Table whose order is cleared and refreshed after checkout; with the without-table preference
     * it is still used to look up the order entity.
     */
    private String selectedTableId;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(activity, LanguageManager.getInstance().getPerformingCheckout(), true, false, null);
        isCheckoutRunning = true;
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    /**
     * Returns a ValidateBasketResponse when validation fails and recalculateBasketResponse when
     * the validate or checkout reply cannot be parsed. Returns a CouponReserveResponse when
     * reservation is refused, and "no_printing_co" when receipts are switched off. Returns null
     * after direct access-ticket printing; otherwise it returns the CheckoutBasketResponse.
     */
    @Override
    protected Object doInBackground(Object... params) {
        // One id for the whole run: it is set on the validate, coupon reserve and checkout
        // requests and read back from the checkout request for every print-data request.
        String sessionId = UUID.randomUUID().toString();
        Log.e("TAG", "fist session: "+sessionId );
        // params[0] is cast directly, so any other argument type throws ClassCastException inside
        // doInBackground.
        ValidateBasketRequest validateRequest = OrderManager.getInstance().
                buildValidateBasketRequest((RecalculateBasketRequest) params[0],
                        recalculateBasketResponse, customerId, pay, personCardId);

        validateRequest.getContext().setSessionId(sessionId);

        String validateResponse =
                NetworkManager.getInstance().performPostRequest(RequestType.VALIDATE_POS_BASKET,
                        validateRequest);

        ValidateBasketResponse response =
                (ValidateBasketResponse) ParseManager.parse(RequestType.VALIDATE_POS_BASKET, validateResponse);

        // Three exits: an unparsed reply returns recalculateBasketResponse (what=17), while a
        // reply with success false or an invalid basket returns itself (what=13).
        if (response != null) {
            if (!response.getSuccess()) {
                return response;
            }
            if (!response.getValidateBasketResult().isIsValid()) {
                return response;
            }
        } else {
            return recalculateBasketResponse;
        }

        // The copy is only checked for coupon codes; the codes actually reserved come from the
        // basket in recalculateBasketResponse.
        Basket requestedBasket = (Basket) Utils.copy(((RecalculateBasketRequest) params[0])
                .getBasket());

        if (requestedBasket.getCouponCodes() != null && requestedBasket.getCouponCodes().size() > 0) {
            CouponReserveResponse couponReserveResponse = reserveCode(((RecalculateBasketRequest) params[0]), recalculateBasketResponse.getBasket().getCouponCodes(), sessionId);
            // Status 0, or a missing reply or result, lets checkout go on and records the session
            // id on the table order. Any other status stops here, and onPostExecute sends the
            // reservation reply as what=108.
            if (couponReserveResponse == null || couponReserveResponse.getCouponReserveResult() == null || couponReserveResponse.getCouponReserveResult().getStatus() == 0) {
                OrderEntity orderEntity = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
                if (orderEntity != null){
                    orderEntity.setSessionIdUsedForCoupon(sessionId);
                }
            } else {
                return couponReserveResponse;
            }
        }
        printSuccess = false;
        // FROM_CHECKOUT is set true before the checkout request goes out and is not cleared
        // anywhere in this class.
        Prefs.addKey("FROM_CHECKOUT", true);
        // Built from the same arguments as the validate request, then tagged with the same session
        // id.
        CheckoutBasketRequest checkoutBasketRequest = OrderManager.getInstance().
                buildCheckoutBasketRequest((RecalculateBasketRequest) params[0], recalculateBasketResponse
                        , customerId, pay, personCardId);

        checkoutBasketRequest.getContext().setSessionId(sessionId);

        String checkoutResultJSON = NetworkManager.getInstance().
                performPostRequest(RequestType.CHECKOUT_BASKET, checkoutBasketRequest);

        CheckoutBasketResponse checkoutBasketResponse =
                (CheckoutBasketResponse) ParseManager.parse(RequestType.CHECKOUT_BASKET, checkoutResultJSON);


        // The digital-receipt URL is stored whenever a result is present, before success is
        // checked.
        if (checkoutBasketResponse != null && checkoutBasketResponse.getCheckoutBasketResult() != null ) {

            String salesSeriesId = checkoutBasketResponse.getCheckoutBasketResult().getSalesSeriesId();

            // String.replace removes every "/json" in the base, so a base B/json gives
            // B/WebShopDocumentService.svc/DigitalReceipt/ followed by
            // shopid/salesSeriesId/DigitalReceipt.
            String webBaseUrl = Prefs.getKey("web_base_url").replace("/json","") + "/WebShopDocumentService.svc/DigitalReceipt/";

            String tempUrl = Prefs.getKey("shopid") + "/" + salesSeriesId + "/DigitalReceipt";

            String qrCodeURL = webBaseUrl + tempUrl;

            Prefs.addKey("QR_URL",qrCodeURL);

            Log.d("url",qrCodeURL);

        }

        // A null checkout reply skips this block and reaches the final return.
        if (checkoutBasketResponse != null) {
            if (!checkoutBasketResponse.isSucces()) {
                return checkoutBasketResponse;
            }

            // An invalid basket or a result state other than 1 stops here. The success flag takes
            // the validity value and the message comes from the validation result, so an invalid
            // basket reaches onPostExecute as what=72.
            if (!checkoutBasketResponse.getCheckoutBasketResult().getBasketValidationResult().getIsValid() ||
                    checkoutBasketResponse.getCheckoutBasketResult().getResultState() != 1) {
                checkoutBasketResponse.setSucces(checkoutBasketResponse.getCheckoutBasketResult().getBasketValidationResult().getIsValid());
                checkoutBasketResponse.setMessage(checkoutBasketResponse.getCheckoutBasketResult().getBasketValidationResult().getMessage());
                return checkoutBasketResponse;
            }

            // A cash payment adds the request amount to cash on hand and to the last entry of the
            // shift list, then saves cash on hand.
            if (checkoutBasketRequest.isCashOrder()) {
                OrderManager.getInstance().addCashOnHand(checkoutBasketRequest.getAmount());
                if (UserManager.getInstance().getShiftDetails().size() > 0) {
                    EmployeeShiftCollection emp = UserManager.getInstance().getShiftDetails().get(UserManager.getInstance().getShiftDetails().size() - 1);
                    emp.setTotalPaymentAmount(emp.getTotalPaymentAmount() + checkoutBasketRequest.getAmount());
                }
                // Parsing and re-formatting normalises the stored text; for example "12" is saved
                // as "12.0".
                Prefs.addKey("cash_on_hand", String.valueOf(Double.parseDouble(OrderManager.getInstance().getCashOnHand())));
            }

            // Same value as sessionId, read back from the request it was set on.
            String sessionIdForAccessTickets = checkoutBasketRequest.Context.getSessionId();
            Log.e("TAG", "sec session: "+sessionIdForAccessTickets );
            // The eticket preference makes non-horeca items print their separate tickets right
            // after checkout.
            boolean is2Tickets = Prefs.getKey("printing_pref_at").equals("eticket_printing_at");

            // isSalesItemContainNonHoreca decides both this separate ticket print and the
            // access-ticket block further down.
            if (isSalesItemContainNonHoreca(checkoutBasketResponse.getCheckoutBasketResult().getSalesItems())
                    && is2Tickets) {
                printNonHorecaTicket(checkoutBasketResponse);
            }

            if (OrderManager.getInstance().isDirectCheckoutSet()) {
                // Without-table direct checkout with dispatcher send-order printing fetches the
                // kitchen/bar data itself. Otherwise it uses send-order data passed as the second
                // execute argument, if any.
                if (Prefs.getKeyBoolean("without_table_preference") && Prefs.getKey("printing_pref_so").equals("dispatcher_printing_so")) {
                    GetKitchenBarTicketPrintDataRequest getKitchenBarTicketPrintDataRequest = PrintingManager.getInstance().buildDispatcherSendKitchenBarTicketRequest(selectedTableId);
                    String sendOrderResponse =
                            NetworkManager.getInstance().performPostRequest(RequestType.GET_SEND_ORDER_DATA,
                                    getKitchenBarTicketPrintDataRequest);
                    kitchenBarDispatcherPrinting(sendOrderResponse);

                } else if (params.length > 1 && params[1] != null) {
                    kitchenBarDispatcherPrinting(params[1].toString());
                }
            }


            // Starts as an empty array, so when direct receipt printing is not chosen the length
            // check further down leaves printDataString unchanged.
            byte[] directPrintingData = new byte[0];
            PrintInterTicketMessageResponse printInterTicketMessageResponse = null;
            // With IS_TEMP_DW set, no receipt is printed at all, but the access-ticket steps below
            // still run.
            if (!Prefs.getKeyBoolean("IS_TEMP_DW")) {
                if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
                    // printPOSEntryTicketApart is passed on as the receipt request's
                    // printAccessTickets flag.
                    directPrintingData = getDirectPrintingData(sessionIdForAccessTickets, Prefs.getKeyBoolean("printPOSEntryTicketApart", false));

                } else if (Prefs.getKey("printing_pref_co").equals("no_printing_co")) {
                    updateCurrentStatus();
                    return "no_printing_co";
                } else if(Prefs.getKey("printing_pref_co").equals("printing_adyen") && VersionManager.isAfterRCXVersion810()){
                    if (UserManager.getInstance().getAdyenData() == null ||
                            Prefs.getKey("selected_adyen_terminal") == null ||
                            Prefs.getKey("selected_adyen_terminal").equals("")){
                        if (mainUIHandler != null) {
                            Message msg1 = Message.obtain();
                            msg1.what = 127;
                            mainUIHandler.sendMessage(msg1);
                        }
                    } else {
                        try {
                            // An empty or undecodable print document also sends what=127.
                            // Otherwise the chain prints asynchronously and may still be running
                            // after onPostExecute.
                            adyenJSON = getDirectPrintingDataJSON(sessionIdForAccessTickets);
                            Log.e("TAG", "third session: "+sessionIdForAccessTickets );
                            if (TextUtils.isEmpty(adyenJSON)){
                                if (mainUIHandler != null) {
                                    Message msg1 = Message.obtain();
                                    msg1.what = 127;
                                    mainUIHandler.sendMessage(msg1);
                                }
                            } else {
                                // Starts at command 0; testPrinting and printOnAdyenForQR continue
                                // the chain from there.
                                testPrinting(adyenJSON,0);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other receipt preference sends the receipt through the dispatcher print
                    // service without access tickets. A non-null reply later sets printSuccess.
                    printInterTicketMessageResponse = dispatcherPrinting(sessionIdForAccessTickets, false);

                }
            }

            // Access tickets are handled here only when there are non-horeca items and they are
            // printed apart from the receipt.
            if (isSalesItemContainNonHoreca(checkoutBasketResponse.getCheckoutBasketResult().getSalesItems())) {
                if (Prefs.getKeyBoolean("printPOSEntryTicketApart", false)) {
                    if (Prefs.getKey("printing_pref_at").equals("direct_printing_at")) {
                        // Same session and request builder as the receipt, but with the
                        // access-ticket request type.
                        byte[] directAccessTicketPrintingData = getAccessDirectPrintingData(sessionIdForAccessTickets);
                        Log.d("accessTicketPrint", "doInBackground: accessTicketPrint" + (directAccessTicketPrintingData == null ? null : new String(directAccessTicketPrintingData)));
                        // For example, 300 receipt bytes and 120 ticket bytes give a 420-byte
                        // array, with the tickets starting at offset 300.
                        if (directPrintingData != null && directAccessTicketPrintingData != null) {
                            int count = 0;
                            printDataString = new byte[directPrintingData.length
                                    + directAccessTicketPrintingData.length];
                            System.arraycopy(directPrintingData, 0, printDataString, count, directPrintingData.length);
                            count = count + directPrintingData.length;
                            System.arraycopy(directAccessTicketPrintingData, 0, printDataString, count, directAccessTicketPrintingData.length);
                        } else if (directAccessTicketPrintingData == null) {
                            // Without access tickets the receipt goes alone.
                            printDataString = directPrintingData;
                        }
                        // Returns null so onPostExecute takes its direct-printing branch; the
                        // receipt-only copy further down is skipped.
                        updateCurrentStatus();
                        return null;
                    } else if (Prefs.getKey("printing_pref_at").equals("dispatcher_printing_at")) {
                        // Replaces any dispatcher receipt result, so printSuccess then follows the
                        // access-ticket print alone.
                        printInterTicketMessageResponse = accessDispatcherPrinting(sessionIdForAccessTickets);
                    }
                    else if (Prefs.getKey("printing_pref_at").equals("printing_adyen")  && VersionManager.isAfterRCXVersion841()){

                        if (UserManager.getInstance().getAdyenData() == null ||
                                Prefs.getKey("selected_adyen_terminal") == null ||
                                Prefs.getKey("selected_adyen_terminal").equals("")){
                            if (mainUIHandler != null) {
                                Message msg1 = Message.obtain();
                                msg1.what = 127;
                                mainUIHandler.sendMessage(msg1);
                            }
                        } else {
                            try {
                                // Overwrites adyenJSON. If a receipt chain also started, both
                                // chains run side by side, each on the string it was given.
                                adyenJSON = getAdyenDirectAccessPrintingDataJSON(sessionIdForAccessTickets);
                                Log.e("TAG", "third session: "+sessionIdForAccessTickets );
                                if (TextUtils.isEmpty(adyenJSON)){
                                    if (mainUIHandler != null) {
                                        Message msg1 = Message.obtain();
                                        msg1.what = 127;
                                        mainUIHandler.sendMessage(msg1);
                                    }
                                } else {
                                    testPrinting(adyenJSON,0);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
            // Reached only when no direct access tickets were merged. Arrays of 0 or 1 byte are
            // not treated as print data, here or in onPostExecute.
            if (directPrintingData != null && directPrintingData.length > 1) {
                printDataString = new byte[directPrintingData.length];
                System.arraycopy(directPrintingData, 0, printDataString, 0, directPrintingData.length);
            }
            // The table state is refreshed only after every print step above has run.
            updateCurrentStatus();
            // printSuccess is only raised here, never lowered, so a true already set by
            // kitchen/bar printing or a terminal print-data fetch stays.
            if (printInterTicketMessageResponse != null) {
                Utils.logd("Print success");
                printSuccess = true;
            } else {
                Utils.logd("Print fail");
            }
            return checkoutBasketResponse;
        }
        // A missing or unreadable checkout reply is reported as code 17, as for the validate reply.
        return recalculateBasketResponse;
    }

    /**
     * Swaps the given codes into a copy of the requested basket, wraps it in a coupon calculation
     * request under the shared session id and posts it as a reservation. Returns the parsed reply,
     * and the caller treats null as a go-ahead.
     */
    private CouponReserveResponse reserveCode(RecalculateBasketRequest recalculateBasketRequest, List<String> couponCodes, String sessionId) {
        Basket basket = (Basket) Utils.copy(recalculateBasketRequest.getBasket());
        basket.setCouponCodes(couponCodes);

        CriteriaCouponCalculate criteriaCouponCalculate = new CriteriaCouponCalculate(basket);
        CouponCalculateRequest couponCalculateRequest = new CouponCalculateRequest(WaiterPadApplication.getServiceContext(), criteriaCouponCalculate);
        couponCalculateRequest.getContext().setSessionId(sessionId);

        String reserveCodeResponse =
                NetworkManager.getInstance().performPostRequest(RequestType.COUPON_RESERVE,
                        couponCalculateRequest);

        CouponReserveResponse response =
                (CouponReserveResponse) ParseManager.parse(RequestType.COUPON_RESERVE, reserveCodeResponse);
        return response;
    }


    /**
     * Reloads table or without-table sales state from the server after checkout, then carries the
     * customer selection over to the refreshed order.
     */
    private synchronized void updateCurrentStatus() {

        SectionTable mainTable = SectionManager.getInstance().getTable(selectedTableId);

        if (!Prefs.getKeyBoolean("without_table_preference")) {
            if (mainTable != null) {
                // Read as (has a main table id) or virtual or split, since && binds tighter than
                // ||. Only those tables get the zone table structure reloaded first.
                if (mainTable.getMainTableId() != null && mainTable.getMainTableId().length() > 0 || mainTable.getTableType() == TableType.VIRTUAL || mainTable.getTableType() == TableType.SPLIT) {
                    GetSalesZoneTablesRequest getSalesZoneTablesRequest = OrderManager.getInstance().buildGetSalesZoneTablesRequest();
                    String getSalesZoneTableResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_TABLES, getSalesZoneTablesRequest);
                    GetSalesZoneTablesResponse getSalesZoneTablesResponse = (GetSalesZoneTablesResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_TABLES, getSalesZoneTableResponse);
                    SectionManager.getInstance().updateTableStructureAfterCheckout(getSalesZoneTablesResponse);
                }

                GetSalesZoneStatusRequest requestTableSales = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
                String tableZoneStatusResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_STATUS, requestTableSales);
                GetSalesZoneStatusResponse tableSalesResponse = (GetSalesZoneStatusResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_STATUS, tableZoneStatusResponse);
                // clearOrder's return value is kept before setCurrentStatus rebuilds state, so the
                // customer picked on the old order can be copied onto the new one.
                OrderEntity customerSelectedTableOrder = OrderManager.getInstance().clearOrder(selectedTableId);
                OrderManager.getInstance().setCurrentStatus(tableSalesResponse, false);

                OrderEntity tableOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);

                // The customer is carried over only when the status call succeeded and the
                // refreshed table is not AVAILABLE.
                if (tableSalesResponse != null && tableSalesResponse.isResult() && tableOrder != null && tableOrder.getTableStatus() != TableStatus.AVAILABLE) {
                    doCustomerSelectionTask (tableOrder, customerSelectedTableOrder);
                }
            } else {
                // This runs in doInBackground; the dialog is shown on the screen's thread.
                activity.runOnUiThread(() -> new CommonDialog(activity, LanguageManager.getInstance().getAlert(),
                        activity.getResources().getString(R.string.table_is_null)).show());
            }
        } else {
            // Without-table mode uses its own sales request and never touches the section tables.
            TableSalesWithoutTableReq requestTableSales = OrderManager.getInstance().buildTableSalesWithoutTableReq();
            String tableZoneStatusResponse = NetworkManager.getInstance().performPostRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, requestTableSales);
            TableSalesWithoutTableResp tableSalesResponse = (TableSalesWithoutTableResp) ParseManager.parse(RequestType.TABLE_SALES_WITHOUT_TABLE, tableZoneStatusResponse);
            OrderManager.getInstance().setCurrentStatus(tableSalesResponse, false);
            OrderEntity tableOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);

            // isResult() is a nullable Boolean here, so it is checked for null before unboxing.
            if (tableSalesResponse != null && tableSalesResponse.isResult() != null && tableSalesResponse.isResult() && tableOrder != null) {
                // A table that came back AVAILABLE loses its coupon and voucher flags and its
                // coupon codes.
                if (tableOrder.getTableStatus() == TableStatus.AVAILABLE) {
                    tableOrder.setCouponApplied(false);
                    tableOrder.setVoucherCodeApplied(false);
                    tableOrder.clearCouponCodes();
                }
            }
            // The cached order under Global.WITHOUT_TABLE_TABLE_ID is dropped whatever the reply
            // was.
            OrderManager.getInstance().clearCacheOrder(Global.WITHOUT_TABLE_TABLE_ID);

        }
        Utils.logd("Checkout Basket Success order Table Status : " + SectionManager.getInstance().getTableStatus(selectedTableId));
    }

    /**
     * Copies card id, customer id, name and the selected flag from the pre-checkout order onto the
     * refreshed one. Does nothing when either order is null or no customer was selected.
     */
    private void doCustomerSelectionTask(OrderEntity tableOrder, OrderEntity orderEntity) {
        if (tableOrder != null && orderEntity != null && orderEntity.isCustomerSelected()) {
            tableOrder.setCustomerCardId(orderEntity.getCustomerCardId());
            tableOrder.setCustomerId(orderEntity.getCustomerId());
            tableOrder.setCustomerName(orderEntity.getCustomerName());
            tableOrder.setCustomerSelected(orderEntity.isCustomerSelected());
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    /**
     * For each URL from getNonHorecaReceiptUrls, downloads the raw ticket bytes and posts them as
     * one document-printer job to the printing service. Failed downloads and empty tickets are
     * skipped, and print replies are not read.
     */
    private synchronized void printNonHorecaTicket(CheckoutBasketResponse checkoutBasketResponse) {
        String updateTableTicketUrl;
        List<PrintDatum> printDataList = new ArrayList<PrintDatum>();
        ArrayList<String> checkoutUrls = OrderManager.getInstance().getNonHorecaReceiptUrls(checkoutBasketResponse);
        for (int index = 0; index < checkoutUrls.size(); index++) {
            updateTableTicketUrl = checkoutUrls.get(index);
            byte[] checkoutData = NetworkManager.getInstance().performGetBytesRequest(updateTableTicketUrl);
            if (checkoutData != null) {
                ArrayList<Long> dataInLongArray = new ArrayList<Long>();
                for (int index2 = 0; index2 < checkoutData.length; index2++) {
                    // Masking with 0xFF turns a signed byte into 0..255; for example, byte -1
                    // becomes 255.
                    long item = checkoutData[index2] & 0xFF;
                    dataInLongArray.add(item);
                }

                if (dataInLongArray.size() > 0) {
                    PrintDatum updateTableTicketPrint =
                            new PrintDatum(PrinterType.DOCUMENT_PRINTER.ordinal(), 0L, dataInLongArray, null);
                    // The list is reused, so it is cleared to keep exactly one ticket in each
                    // request.
                    printDataList.clear();
                    printDataList.add(updateTableTicketPrint);
                    PrintTicketRequest request = new PrintTicketRequest(printDataList);
                    NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL()
                            , request);
                }
            }
        }
    }


    /**
     * Returns true at the first item that has an organised visit, rental reservation, order or
     * culture event reservation id, or is a membership; an empty list gives false.
     */
    private synchronized boolean isSalesItemContainNonHoreca(List<SalesItem> salesItems) {

        for (int index = 0; index < salesItems.size(); index++) {
            if (salesItems.get(index).getOrganisedVisitId() != null) {
                return true;
            } else if (salesItems.get(index).getRentalReservationId() != null) {
                return true;
            } else if (salesItems.get(index).getOrderId() != null) {
                return true;
            } else if (salesItems.get(index).getCultureEventReservetionId() != null) {
                return true;
            }
            else if(salesItems.get(index).getIsMembership()){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Restarts the lock timer that onPreExecute stopped.
        WaiterPadApplication.getIntance().startLockAppTimer("AllInOneCheckoutBasketAsync");
        // The dialog is dismissed only while the activity is not finishing.
        if (progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        Message message = Message.obtain();
        // Null comes only from the direct access-ticket return. With direct receipts, the combined
        // bytes go out under code 51.
        if (o == null) {
            if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
                message.what = 51;
                if (recalculateBasketResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                    message.arg1 = 52;
                } else {
                    message.arg1 = 51;
                }
                message.obj = printDataString;
            } else if (Prefs.getKey("printing_pref_at").equals("direct_printing_at")) {
                message.what = 15;
                // The access tickets alone go out under code 51, as the combined bytes do.
                if (printDataString != null && printDataString.length > 1) {
                    message.what = 51;
                    message.arg1 = recalculateBasketResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS ? 52 : 51;
                    message.obj = printDataString;
                }
            } else {
                // A null result with neither direct preference sends what=17 with no object.
                Utils.logd("Response null");
                message.what = 17;
            }
        } else {
            // Non-null results map as follows: a refused reservation gives 108, the no-printing
            // string 65, a failed checkout 72, a successful one 15 or 16 (or 51 with bytes), a
            // failed validation 13 and an unparsed reply 17. All of them attach the object except
            // 65.
            if (o instanceof CouponReserveResponse) {
                message.what = 108;
                message.obj = o;
            } else if (o.equals("no_printing_co")) {
                message.what = 65;
                if (recalculateBasketResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                    message.arg1 = 52;
                }
            } else if (o instanceof CheckoutBasketResponse) {
                if (!((CheckoutBasketResponse) o).isSucces()) {
                    message.what = 72;
                    message.obj = o;
                } else {
                    message.obj = o;
                    if (printSuccess) {
                        message.what = 15;
                    } else {
                        message.what = 16;
                    }

                    // Byte data wins over the print flag. For example, a 420-byte printDataString
                    // turns 15 or 16 into 51 and replaces obj with the bytes, so the checkout
                    // response no longer reaches the handler.
                    if (printDataString != null && printDataString.length > 1) {
                        message.what = 51;
                        if (recalculateBasketResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                            message.arg1 = 52;
                        } else {
                            message.arg1 = 51;
                        }
                        message.obj = printDataString;
                    } else if (recalculateBasketResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                        message.arg1 = 52;
                    }
                }
            } else if (o instanceof ValidateBasketResponse) {
                message.what = 13;
                message.obj = o;
            } else if (o instanceof RecalculateBasketResponse) {
                message.what = 17;
                message.obj = o;
            }
        }

        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(message);
        }

        // Cleared on every path, after the message has been queued.
        isCheckoutRunning = false;
    }

    /**
     * Fetches receipt print data for the session and sends it to the printing service. Returns
     * null for no data reply, an unparsable one, or a print reply that is missing or lacks the
     * text true. Returns printed=false when there was nothing to print, and printed=true
     * otherwise.
     */
    private synchronized PrintInterTicketMessageResponse dispatcherPrinting(String sessionId, boolean isAccessTicketPrint) {
        GetSalesHeaderReceiptPrintDataRequest getTicketPrintDataRequest = PrintingManager.getInstance().
                buildDispatcherCheckoutRequest(sessionId);
        getTicketPrintDataRequest.getCriteria().setPrintAccessTickets(isAccessTicketPrint);
        String checkoutDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_CHECKOUT_DATA,
                getTicketPrintDataRequest);

        if (checkoutDataResponse != null) {
            PrintDataResponse printDataResponse =
                    (PrintDataResponse) ParseManager.parse(RequestType.GET_SEND_ORDER_DATA, checkoutDataResponse);
            if (printDataResponse == null) {
                return null;
            }


            boolean printingSuccedded = false;
            if (printDataResponse.getPrintData().size() > 0) {
                PrintTicketRequest request = PrintingManager.getInstance().
                        buildCheckoutTicketPrintRequest(printDataResponse);
                String printingRespone = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL()
                        , request);
                Log.e("Print Response", "Print response" + printingRespone);
                if (printingRespone != null) {
                    // Success is a substring test: any reply text containing true counts.
                    if (printingRespone.contains("true")) {
                        printingSuccedded = true;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
            return new PrintInterTicketMessageResponse(printingSuccedded, getTicketPrintDataRequest.getCriteria().getSalesSeriesId(),
                    LanguageManager.getInstance().getSuccess());
        }

        return null;
    }


    /**
     * Turns send-order print data into a print request and sends it. printSuccess becomes true
     * only when the print reply contains true, and stays false when no request could be built. The
     * returned object carries the table id from a newly built kitchen/bar request.
     */
    private synchronized PrintInterTicketMessageResponse kitchenBarDispatcherPrinting(String sendOrderPrintData) {
        PrintTicketRequest request = PrintingManager.getInstance().
                buildDispatcherSendOrderPrintRequest(sendOrderPrintData);
        printSuccess = false;
        if (request != null) {
            String printingRespone = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL()
                    , request);
            if (printingRespone != null) {
                if (printingRespone.contains("true")) {
                    printSuccess = true;
                }
            }
        }

        GetKitchenBarTicketPrintDataRequest getTicketPrintDataRequest = PrintingManager.getInstance().
                buildDispatcherSendKitchenBarTicketRequest(selectedTableId);
        return new PrintInterTicketMessageResponse(printSuccess, getTicketPrintDataRequest.getCriteria().getSalesZoneTableId(),
                LanguageManager.getInstance().getSuccess());
    }


    /**
     * Fetches the receipt for the session and lets PrintingManager turn the reply into raw printer
     * bytes; whether access tickets are included follows the flag.
     */
    private synchronized byte[] getDirectPrintingData(String sessionId, boolean isAccessTicketPrint) {
        GetSalesHeaderReceiptPrintDataRequest getTicketPrintDataRequest = PrintingManager.getInstance().
                buildDirectCheckoutRequest(sessionId);
        getTicketPrintDataRequest.getCriteria().setPrintAccessTickets(isAccessTicketPrint);
        String checkoutDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_CHECKOUT_DATA,
                getTicketPrintDataRequest);
        return PrintingManager.getInstance().getCheckoutDirectPrintData(checkoutDataResponse);
    }

    /**
     * Like getDirectPrintingData but uses the access-ticket request type and leaves the access
     * flag unset.
     */
    private synchronized byte[] getAccessDirectPrintingData(String sessionId) {
        GetSalesHeaderReceiptPrintDataRequest getTicketPrintDataRequest = PrintingManager.getInstance().
                buildDirectCheckoutRequest(sessionId);
        String checkoutDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_ACCESS_TICKET_DATA, getTicketPrintDataRequest);

        return PrintingManager.getInstance().getCheckoutDirectPrintData(checkoutDataResponse);
    }

    /**
     * Same flow and return rules as dispatcherPrinting, but it fetches access-ticket data and
     * leaves the access flag on the request unset.
     */
    private synchronized PrintInterTicketMessageResponse accessDispatcherPrinting(String sessionId) {
        GetSalesHeaderReceiptPrintDataRequest getTicketPrintDataRequest = PrintingManager.getInstance().
                buildDispatcherCheckoutRequest(sessionId);
        String checkoutDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_ACCESS_TICKET_DATA,
                getTicketPrintDataRequest);

        boolean printingSuccedded;
        if (checkoutDataResponse != null) {
            PrintDataResponse printDataResponse =
                    (PrintDataResponse) ParseManager.parse(RequestType.GET_SEND_ORDER_DATA, checkoutDataResponse);
            if (printDataResponse == null) {
                return null;
            }

            printingSuccedded = false;
            if (printDataResponse.getPrintData().size() > 0) {

                PrintTicketRequest request = PrintingManager.getInstance().
                        buildCheckoutTicketPrintRequest(printDataResponse);
                String printingRespone = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL()
                        , request);
                if (printingRespone != null) {
                    if (printingRespone.contains("true")) {
                        printingSuccedded = true;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
            return new PrintInterTicketMessageResponse(printingSuccedded, getTicketPrintDataRequest.getCriteria().getSalesSeriesId(),
                    LanguageManager.getInstance().getSuccess());
        }

        return null;
    }


    /**
     * Asks for the receipt in the terminal's print format at 28 characters per line for both font
     * sizes, without wallet reprints or access tickets. Then it Base64-decodes the jsonPrintData
     * field into a UTF-8 JSON string for testPrinting.
     */
    private synchronized String getDirectPrintingDataJSON(String sessionId) {
        GetSalesHeaderReceiptPrintDataAdyenRequest getTicketPrintDataRequest = PrintingManager.getInstance().
                buildDirectCheckoutAdyenRequest(sessionId);
        getTicketPrintDataRequest.getCriteria().setLargeFontTextWidth(28);
        getTicketPrintDataRequest.getCriteria().setSmallFontTextWidth(28);
        getTicketPrintDataRequest.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        getTicketPrintDataRequest.getCriteria().setPrintAccessTickets(false);
        String checkoutDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_CHECKOUT_DATA_ADYEN,
                getTicketPrintDataRequest);
        GetSalesHeaderReceiptPrintDataAdyenResponse getSalesHeaderReceiptPrintDataAdyenResponse = null;
        Gson gson = new Gson();
        // Gson returns null for a null or empty reply. The exception from getResult below is then
        // caught and null comes back, which the caller turns into what=127.
        getSalesHeaderReceiptPrintDataAdyenResponse = gson.fromJson(checkoutDataResponse, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        // Set before decoding, so printSuccess is true even when decoding then fails.
        printSuccess = true;

        String data = null;
        try {
            byte[] decode = Base64.decode(getSalesHeaderReceiptPrintDataAdyenResponse.getResult().getJsonPrintData(), Base64.DEFAULT);
            data = new String(decode, StandardCharsets.UTF_8);
            Log.d("firstResponse", "getDirectPrintingDataJSON: "+data);
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Same as getDirectPrintingDataJSON but for access-ticket data; the request still carries
     * printAccessTickets false.
     */
    private synchronized String getAdyenDirectAccessPrintingDataJSON(String sessionId) {
        GetSalesHeaderReceiptPrintDataAdyenRequest getTicketPrintDataRequest = PrintingManager.getInstance().
                buildDirectCheckoutAdyenRequest(sessionId);
        getTicketPrintDataRequest.getCriteria().setLargeFontTextWidth(28);
        getTicketPrintDataRequest.getCriteria().setSmallFontTextWidth(28);
        getTicketPrintDataRequest.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        getTicketPrintDataRequest.getCriteria().setPrintAccessTickets(false);
        String checkoutDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_ACCESS_TICKET_DATA_ADYEN,
                getTicketPrintDataRequest);
        GetSalesHeaderReceiptPrintDataAdyenResponse getSalesHeaderReceiptPrintDataAdyenResponse = null;
        Gson gson = new Gson();
        getSalesHeaderReceiptPrintDataAdyenResponse = gson.fromJson(checkoutDataResponse, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        printSuccess = true;

        String data = null;
        try {
            byte[] decode = Base64.decode(getSalesHeaderReceiptPrintDataAdyenResponse.getResult().getJsonPrintData(), Base64.DEFAULT);
            data = new String(decode, StandardCharsets.UTF_8);
            Log.d("accessTicketPrint", "getAdyenDirectAccessPrintingDataJSON: "+data);
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reads the terminal list from the app configuration on every call. Returns null when the
     * config has no terminal data or the list is null or empty.
     */
    private ArrayList<AdyenTerminal> getAdyenTerminals() {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        if (adyenData != null) {
            if (adyenData.getAdyenTerminal().getTerminals() != null &&
                    ! adyenData.getAdyenTerminal().getTerminals().isEmpty()) {
                return adyenData.getAdyenTerminal().getTerminals();
            }
        }
        return null;
    }

    /**
     * A null or empty serial picks the first configured terminal and saves its serial as
     * selected_adyen_terminal. Otherwise it returns the terminal with an equal serial, or null
     * when none matches or none are configured.
     */
    private AdyenTerminal findTerminalFromSerialNo(String serialNo) {
        if (getAdyenTerminals() != null) {
            if (serialNo == null || serialNo.isEmpty()){
                Prefs.addKey("selected_adyen_terminal", getAdyenTerminals().get(0).getTerminalSerialNo());
                return getAdyenTerminals().get(0);
            }
            for (AdyenTerminal terminal : getAdyenTerminals()) {
                if (terminal.getTerminalSerialNo().equals(serialNo)) {
                    return terminal;
                }
            }
        }
        return null;
    }

    /**
     * frameStart, frameSepretor and frameClose each return a bold, centred line with the same text
     * that ends the line; they differ only in where testPrinting places them.
     */
    private OutputText frameStart() {
        OutputText opText = new OutputText();
        opText.setCharacterStyle("Bold");
        opText.setAlignment("Centred");
        opText.setEndOfLineFlag(true);
        opText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return opText;
    }

    private OutputText frameSepretor() {
        OutputText opText = new OutputText();
        opText.setCharacterStyle("Bold");
        opText.setAlignment("Centred");
        opText.setEndOfLineFlag(true);
        opText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return opText;
    }

    private OutputText frameClose() {
        OutputText opText = new OutputText();
        opText.setCharacterStyle("Bold");
        opText.setAlignment("Centred");
        opText.setEndOfLineFlag(true);
        opText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return opText;
    }
    /**
     * An empty centred line that ends the line, added as a gap after each closing frame.
     */
    private OutputText lineSpace() {
        OutputText opText = new OutputText();
        opText.setAlignment("Centred");
        opText.setEndOfLineFlag(true);
        opText.setText("");
        return opText;
    }

    // Prints the text commands from currentPos up to the next QR command; the QR is printed
    // afterwards and printing then resumes after it.
    private void testPrinting(String printableJson, int currentPos) {
        ArrayList<OutputText> textPrint = new ArrayList<>();
        // Frame state starts closed on every call, so a frame opened before a QR is not tracked as
        // open after it.
        Boolean isFrameOpen = false;

        // The whole document is parsed again on each step of the chain.
        CommanPrint printData = new Gson().fromJson(printableJson,CommanPrint.class);
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        // The service id is whole seconds since the epoch; for example, 12,345,678 ms gives
        // "12345".
        String id = String.valueOf(System.currentTimeMillis() / 1000);

        MessageHeader header = new MessageHeader();
        header.setProtocolVersion("3.0");
        header.setMessageClass("Device");
        header.setMessageCategory("Print");
        header.setMessageType("Request");
        header.setServiceID(id);
        header.setSaleID(adyenData.getSaleId());
        header.setPoiid(findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal")).getTerminalSerialNo());

        // nextPos stays 0 when no QR command is found, which ends the chain. A QR at index i sets
        // it to i+1, so even a QR first in the list lets the chain go on.
        int nextPos = 0;
        String qr = "";
        // For example, with commands 9, 17, 21, 9, 11 from position 0, the 9 and 17 are printed
        // and index 2 gives the QR and nextPos 3. After the QR prints, the call from 3 prints the
        // last two, finds no QR and stops.
        for (int i = currentPos; i < printData.getCommands().size(); i++) {
            if (printData.getCommands().get(i).getId() == 21) {
                qr = printData.getCommands().get(i).getCode();
                nextPos = i + 1;
                break;
            }
            // Id 9 opens a frame if none is open, then adds a bold left-aligned text that does not
            // end the line and a right-aligned mark that does, so both share one printed line.
            if (printData.getCommands().get(i).getId() == 9) {
                if (!isFrameOpen) {
                    isFrameOpen = true;
                    textPrint.add(frameStart());
                }
                OutputText opText = new OutputText();
                opText.setCharacterStyle("Bold");
                opText.setAlignment("Left");
                opText.setEndOfLineFlag(false);
                // Texts starting with Sales or Print are rejoined around character 6 with the
                // spaces there removed; for example, "Print    copy" becomes "Printcopy".
                if (printData.getCommands().get(i).getText().trim().startsWith("Sales") ||
                        printData.getCommands().get(i).getText().trim().startsWith("Print")) {
                    String actualText = printData.getCommands().get(i).getText().trim();
                    // min keeps both substrings in range; "Sales" alone gives splitAt 5 and an
                    // empty second part.
                    int splitAt = Math.min(6, actualText.length());
                    String newText = actualText.substring(0, splitAt).trim() +
                            actualText.substring(splitAt).trim();
                    opText.setText("╵ " + newText);
                } else {
                    opText.setText("╵ " + printData.getCommands().get(i).getText().trim());
                }

                textPrint.add(opText);
                OutputText opText1 = new OutputText();
                opText1.setCharacterStyle("Bold");
                opText1.setAlignment("Right");
                opText1.setEndOfLineFlag(true);
                opText1.setText("╵");
                textPrint.add(opText1);
            } else if (printData.getCommands().get(i).getId() == 10) {
                textPrint.add(frameSepretor());
            } else if (printData.getCommands().get(i).getId() == 17) {
                OutputText opText = new OutputText();
                opText.setCharacterStyle("Normal");
                opText.setAlignment("Left");
                opText.setEndOfLineFlag(true);
                opText.setText(printData.getCommands().get(i).getText());
                textPrint.add(opText);
            } else if (printData.getCommands().get(i).getId() == 11){
                textPrint.add(frameClose());
                textPrint.add(lineSpace());
                if (isFrameOpen) {
                    isFrameOpen = false;
                }
            }
        }

        OutputContent opContent = new OutputContent();
        opContent.setOutputFormat("Text");
        opContent.setOutputText(textPrint);

        PrintOutput print = new PrintOutput();
        print.setOutputContent(opContent);
        print.setDocumentQualifier("Document");
        print.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(print);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(header);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);

        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenPrintRequest));
        int finalCurrentPos = nextPos;
        String finalQrVal = qr;
        // The request is sent asynchronously. The QR step starts only from onResponse, and a
        // failure ends the chain with just a log line.
        new WebService().printOnAdyen(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("printOnAdyen", "onResponse: ");
                Log.e("TAG", "onResponse: "+finalCurrentPos );
                // finalCurrentPos 0 means this batch ended without a QR, so nothing follows.
                if (finalCurrentPos != 0) {
                    printOnAdyenForQR(finalQrVal, finalCurrentPos,printableJson);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("printOnAdyen", "onFailure: ");
            }
        });
    }

    /**
     * Sends an admin request naming poiName as its service identification to the selected
     * terminal, with the same header fields as the print requests; the reply is only logged.
     */
    private void activateAdyenBarcoadScanner (String poiName) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        String id = String.valueOf(System.currentTimeMillis() / 1000);

        MessageHeader header = new MessageHeader();
        header.setProtocolVersion("3.0");
        header.setMessageClass("Device");
        header.setMessageCategory("Print");
        header.setMessageType("Request");
        header.setServiceID(id);
        header.setSaleID(adyenData.getSaleId());
        header.setPoiid(findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal")).getTerminalSerialNo());

        AdminRequest adminRequest = new AdminRequest();
        adminRequest.setServiceIdentification(poiName);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(header);
        saleToPOIRequest.setAdminRequest(adminRequest);

        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);

        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenPrintRequest));
        new WebService().printOnAdyen(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("printOnAdyen", "onResponse: ");
                Log.e("TAG", "onResponse: "+response );
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("printOnAdyen", "onFailure: ");
            }
        });
    }

    /**
     * Prints one QR barcode with qrVal as its value. Once the terminal replies, it resumes
     * testPrinting at currentPos with the same document, so text and QR requests alternate until
     * testPrinting finds no further QR.
     */
    private void printOnAdyenForQR (String qrVal, int currentPos, String allData) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        String id = String.valueOf(System.currentTimeMillis() / 1000);

        MessageHeader header = new MessageHeader();
        header.setProtocolVersion("3.0");
        header.setMessageClass("Device");
        header.setMessageCategory("Print");
        header.setMessageType("Request");
        header.setServiceID(id);
        header.setSaleID(adyenData.getSaleId());
        header.setPoiid(findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal")).getTerminalSerialNo());

        OutputBarcode barcode = new OutputBarcode();
        barcode.setBarcodeValue(qrVal);
        barcode.setBarcodeType("QRCode");

        OutputContent opContent = new OutputContent();
        opContent.setOutputFormat("BarCode");
        opContent.setOutputBarcode(barcode);

        PrintOutput print = new PrintOutput();
        print.setOutputContent(opContent);
        print.setDocumentQualifier("Document");
        print.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(print);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(header);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);

        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenPrintRequest));
        WebService webService = new WebService();
        CommanPrint printData = new Gson().fromJson(allData,CommanPrint.class);
        webService.printOnAdyen(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("printOnAdyen", "onResponse: ");
                // Runs only after this QR request got a reply, so text after the QR is never sent
                // ahead of it; a failure stops the rest of the document.
                testPrinting(allData,currentPos);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("printOnAdyen", "onFailure: ");
            }
        });
    }
}
