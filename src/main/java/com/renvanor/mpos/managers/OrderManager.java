/*
 * Acts as the process-wide singleton that keeps each table's server-side order state in a map
 * keyed by table id, along with the payment method ids and settings loaded at startup. Table
 * status responses come in through setCurrentStatus, which merges server sales into that map,
 * recomputes totals and pushes each entry to CacheOrderManager and SectionManager before an
 * optional broadcast. Unsent lines live in CacheOrderManager and are reached through the many
 * delegating methods. Builders turn orders or loose sales into send-order, recalculate, validate
 * and checkout requests, and setPayments turns an amount map keyed by PaymentType values into
 * basket payment lines. Several recalculate builders swap in a service context with a fresh
 * session id. The Adyen abort and status requests refer back to the service id saved by the last
 * payment request, so a payment request must be built first.
 */
package com.renvanor.mpos.managers;

import android.content.Intent;
import android.util.Log;

import com.adyen.model.nexo.AbortRequest;
import com.adyen.model.nexo.AmountsReq;
import com.adyen.model.nexo.MessageCategoryType;
import com.adyen.model.nexo.MessageClassType;
import com.adyen.model.nexo.MessageHeader;
import com.adyen.model.nexo.MessageReference;
import com.adyen.model.nexo.MessageType;
import com.adyen.model.nexo.PaymentData;
import com.adyen.model.nexo.PaymentRequest;
import com.adyen.model.nexo.PaymentTransaction;
import com.adyen.model.nexo.SaleData;
import com.adyen.model.nexo.SaleToPOIRequest;
import com.adyen.model.nexo.TransactionIdentification;
import com.adyen.model.nexo.TransactionStatusRequest;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.BasketPayment;
import com.renvanor.mpos.entities.Day;
import com.renvanor.mpos.entities.DigitalWalletPayment;
import com.renvanor.mpos.entities.EmployeeOrderSalesLine;
import com.renvanor.mpos.entities.EmployeeOrdersItem;
import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.ExhibitionResponseBasketItem;
import com.renvanor.mpos.entities.Includes;
import com.renvanor.mpos.entities.ListLockItemCriteria;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.MobilePaymentMethods;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.MoveToTableAction;
import com.renvanor.mpos.entities.NonHorecaItem;
import com.renvanor.mpos.entities.NonHorecaItemType;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.entities.PaymentMethods;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.entities.PaymentType;
import com.renvanor.mpos.entities.PrintingInstance;
import com.renvanor.mpos.entities.SalesItem;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.SendOrderEntity;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.Table;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableSaleType;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.TicketMessage;
import com.renvanor.mpos.entities.customcards.CurrencyCodeType;
import com.renvanor.mpos.entities.reqres.CheckoutBasketRequest;
import com.renvanor.mpos.entities.reqres.CheckoutBasketResponse;
import com.renvanor.mpos.entities.reqres.CreateVirtualTableRequest;
import com.renvanor.mpos.entities.reqres.DeleteTableRequest;
import com.renvanor.mpos.entities.reqres.GetCreditSalesRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesRequest;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesResponse;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemRequest;
import com.renvanor.mpos.entities.reqres.MoveTableSalesRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.SplitTableRequest;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.entities.reqres.ValidateBasketRequest;
import com.renvanor.mpos.utils.DateUtils;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.xml.datatype.DatatypeFactory;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

/**
 * Every caller reaches the same instance through getInstance, so the table map, payment ids and
 * Adyen service id set by one screen are what the next screen reads.
 */
public class OrderManager {

    /**
     * Created on the first call to getPrintingInstance and reused afterwards; it stays null until
     * then.
     */
    private ArrayList<PrintingInstance> printingInstance;
    /**
     * Server-side order state per table id, filled by setCurrentStatus. The without-table mode
     * keeps its single order under Global.WITHOUT_TABLE_TABLE_ID. Unsent lines are kept apart in
     * CacheOrderManager.
     */
    private HashMap<String, OrderEntity> tableMap = new HashMap<>();
    /**
     * Payment method objects keyed by id, for whichever cash, card, to-go, invoice, digital wallet
     * and e-purse ids have been registered. Entries are only ever added, so a reload overwrites
     * matching ids and keeps any others.
     */
    private HashMap<String, PaymentMethod> paymentMethodMap = new HashMap<>();
    /**
     * Terminal payment methods keyed by id. Only clearPaymentMethods clears it, and
     * getCardPaymentList, getDefaultCardPaymentMethod and the Adyen brand lookup read it.
     */
    private HashMap<String, PaymentMethod> cardPaymentMethodMap = new HashMap<>();
    /**
     * Running cash total changed through addCashOnHand and setCashOnHand and exposed only as a
     * rounded string.
     */
    private double cashOnHand;
    /**
     * The cash, card, to-go and invoice ids come from positions 0 to 3 of the mobile list in
     * setPaymentMethods. The wallet and e-purse ids come from addWalletInPaymentMethod and
     * addEPursePaymentMethod. All of them stay null until set, and setPayments and
     * getPaymentMethodFromId read them directly.
     */
    private String CASH_PAYMENT_ID;
    private String CARD_PAYMENT_ID;
    private String TO_GO_ACCOUNT_ID;
    private String INVOICE_PAYMENT_ID;
    private String DIGITAL_WALLET_ID;
    /**
     * Service id of the most recent Adyen payment request, reused as the message reference by the
     * abort and transaction status builders; null until a payment request has been built.
     */
    private String ServiceID;
    private String E_PURSE_PAYMENT_ID;
    private String DEFAULT_CUSTOMER_ID;
    /**
     * When non-null, replaces the cash line amount in setPayments for cash-only payments whose
     * rounded change is zero.
     */
    private Double mainCashAmount;
    private ArrayList<TicketMessage> ticketMessages;
    private static final String TAG = "OrderManager";
    private static volatile OrderManager instance;
    /**
     * Value of the transactionType preference that marks a card refund in setPayments.
     */
    private static String Refund = "REFUND";
    /**
     * Card method id that setPayments uses instead of the card id while it is non-empty.
     */
    private String oneTimeCardPaymentId;
    /**
     * Split item types written into the Adyen sale-to-acquirer data; the AFP20 flag in the Adyen
     * configuration picks which one is used.
     */
    private static String BalanceAccount = "BalanceAccount";
    private static String MarketPlace = "MarketPlace";
    private boolean posDoNotSettlePaymentMethods;
    /**
     * Display names of the selected sales zone and point of sale; empty strings until set.
     */
    private String zoneNameSel = "";
    private String posNameSel = "";

    /**
     * Attached to every digital wallet line that setPayments builds.
     */
    private String divisionCardId;

    private OrderManager() {
    }

    /**
     * Double-checked locking. The unsynchronized null check keeps later calls lock-free. The
     * second check inside the lock stops two threads that both saw null from creating two
     * instances. The volatile field makes the fully built object visible to other threads.
     */
    public static OrderManager getInstance() {
        if (instance == null) {
            synchronized (OrderManager.class) {
                if (instance == null) {
                    instance = new OrderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rounds only on the way out. The stored double keeps full precision, so repeated
     * addCashOnHand calls do not build up rounding error.
     */
    public String getCashOnHand() {
        return Utils.roundValue(cashOnHand);
    }
    /**
     * Comes from LanguageManager's anonymous label, not from DEFAULT_CUSTOMER_ID.
     */
    public String getDefaultCustomerName() {
        return LanguageManager.getInstance().getAnonymous();
    }

    /**
     * Adds to the running total; a negative argument lowers it.
     */
    public void addCashOnHand(double cashOnHand) {
        this.cashOnHand += cashOnHand;
    }

    public void setCashOnHand(double cashOnHand) {
        this.cashOnHand = cashOnHand;
    }

    /**
     * Reports whether any element's id satisfies the matcher, and gives false for a null iterable.
     * Every element must be a TableSale or the cast throws ClassCastException. With the
     * containsString matcher used by searchTableSaleFromResponse, an element counts when its id
     * contains the searched id.
     */
    private static <T> boolean tableSaleFilter(Matcher<?> matcher, Iterable<T> iterable) {
        if (iterable == null) {
            return false;
        }
        Iterator iterator = iterable.iterator();
        if (iterator == null) {
            return false;
        }
        while (iterator.hasNext()) {
            TableSale test = (TableSale) iterator.next();
            if (matcher.matches(test.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as tableSaleFilter, but it matches on each element's article id.
     */
    private static <T> boolean tableSaleFilterWithArticle(Matcher<?> matcher, Iterable<T> iterable) {
        if (iterable == null) {
            return false;
        }
        Iterator iterator = iterable.iterator();
        if (iterator == null) {
            return false;
        }
        while (iterator.hasNext()) {
            TableSale test = (TableSale) iterator.next();
            if (matcher.matches(test.getArticleId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates the whole add, including modifier handling and the customerPrefs flag, to
     * CacheOrderManager.
     */
    public TableSale addItemToGuest(String tableId, MenuButton menuItem, ArrayList<Modifier> modifiers, int customerPrefs) {
        return CacheOrderManager.getInstance().addItemToGuest(tableId, menuItem, modifiers, customerPrefs);
    }

    /**
     * Looks the menu button up using tableId as the map key. The sale's modifiers are forwarded
     * only when that button exists and defines at least one article modifier; otherwise null is
     * passed as modifiers.
     */
    public TableSale addItemToGuest(String guestId, String tableId, TableSale tableSale) {
        MenuButton menuButton = MenuManager.getInstance().getItemFromMap(tableId);

        return CacheOrderManager.getInstance().addItemToGuest(guestId, menuButton, (menuButton != null && menuButton.getArticleModifierCollection().size() > 0) ? tableSale.getModifiers() : null);
    }

    /**
     * Builds the final checkout from a recalculated basket. The sales come from the request that
     * was recalculated, while price, order id, coupons, extra discounts and gift certificates come
     * from the server's response. The payment map must hold a TO_GO_ACCOUNT value, because the
     * Double is unboxed and a missing key throws NullPointerException.
     */
    public CheckoutBasketRequest buildCheckoutBasketRequest(RecalculateBasketRequest recalculatedBasketReq, RecalculateBasketResponse recalculateBasketResp, String customerId, HashMap<Integer, Double> payment, String personCardId) {
        ArrayList<TableSale> tablesSales = new ArrayList<>();
        tablesSales.addAll(recalculatedBasketReq.getBasket().getTableSaleCollection());

        List<BasketPayment> basketPaymentList = new ArrayList<>();
        BasketPayment basketPayment = new BasketPayment();
        basketPayment.setCurrency(getCurrencyCodeType().getCurrencySymbol());
        basketPayment.setAmount(recalculateBasketResp.getPrice());
        basketPayment.setPersonCardId(personCardId);
        Basket basket = new Basket();

        basket.setCustomerId(customerId);
        basket.setPayLater("false");

        // A non-zero to-go amount turns the checkout into a single person-card payment for the
        // whole recalculated price, not the amount in the map, and leaves regular payments unset.
        // Otherwise every method goes through setPayments and person-card payments are cleared.
        if (payment.get(PaymentType.TO_GO_ACCOUNT.getValue()) != 0) {
            basketPayment.setType("ReCreateX.WebShop.WebServices.Contracts.PersonCardPayment, ReCreateX.WebShop.WebServices.Contracts");
            basketPayment.setPaymentMethodId(getToGoAccountPaymentMethodId());
            basketPaymentList.add(basketPayment);
            basket.setPersonCardPayments(basketPaymentList);
        } else {
            basket.setPayments(setPayments(payment));
            basket.setPersonCardPayments(null);
        }

        basket.setTableSaleCollection(tablesSales);
        // Balance is forced to zero and the price is taken from the response, so the basket sent
        // for checkout carries the amount the server last calculated.
        basket.setBalance(0.0);
        basket.setPrice(recalculateBasketResp.getPrice());
        basket.setTransactionId(recalculatedBasketReq.getBasket().getTransactionId());
        // Only a non-empty order id from the response is carried over; a null or empty one leaves
        // the new basket's order id at its default.
        if (recalculateBasketResp.getBasket().getOrderId() != null && !recalculateBasketResp.getBasket().getOrderId().isEmpty()) {
            basket.setOrderId(recalculateBasketResp.getBasket().getOrderId());
        }
        basket.setCouponCodes(recalculateBasketResp.getBasket().getCouponCodes());
        basket.setAdditionalDiscounts(recalculateBasketResp.getBasket().getAdditionalDiscounts());
        basket.setGiftCertificates(recalculateBasketResp.getBasket().getGiftCertificates());

        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");

        CheckoutBasketRequest request = new CheckoutBasketRequest(WaiterPadApplication.getServiceContext(), basket, posId, cashierId, Utils.getMacAddress());
        // In without-table mode the request carries no sales zone, matching the lock lookup that
        // is keyed by point of sale in that mode.
        if (!Prefs.getKeyBoolean("without_table_preference")) request.setSalesZoneId(salesZoneId);

        return request;
    }

    /**
     * Asks the server for locked basket items with every reservation category flag switched on, so
     * no locked kind is left out of the list.
     */
    public ListLockPosBasketItemRequest getListLockedItemRequest(String tableId) {

        Includes includes = new Includes();
        includes.setActivityReservations(true);
        includes.setExpositionPeriodReservations(true);
        includes.setCultureEventReservations(true);
        includes.setCultureSubscriptionEntries(true);
        includes.setWaitingListSales(true);
        includes.setFitnessActivityDayReservations(true);
        includes.setRecurringPlaceReservations(true);
        includes.setOptionalRecurringPlaceReservations(true);
        includes.setPlaceReservations(true);
        includes.setOptionalPlaceReservations(true);
        includes.setRentalReservations(true);
        includes.setChildCareCentreEntryReservations(true);

        ListLockItemCriteria listLockItemCriteria = new ListLockItemCriteria();
        // Without-table mode looks locks up by point of sale, otherwise by the given table id;
        // only one of the two criteria is set.
        if (Prefs.getKeyBoolean("without_table_preference")) {
            String posId = Prefs.getKey("selected_point_of_sale");
            listLockItemCriteria.setPosId(posId);
        } else {
            listLockItemCriteria.setTableId(tableId);
        }
        listLockItemCriteria.setIncludes(includes);
        ListLockPosBasketItemRequest listRequest = new ListLockPosBasketItemRequest();
        listRequest.setContext(WaiterPadApplication.getServiceContext());
        listRequest.setCriteria(listLockItemCriteria);
        return listRequest;

    }

    /**
     * A line counts as horeca only when it carries none of the six reservation or visit
     * references. Any one of them makes it non-horeca, and getType then picks its recalculate
     * type.
     */
    public boolean isHoreca(TableSale item) {
        return item.getOrganisedVisitId() == null
                && item.getCultureEventReservationId() == null
                && item.getReservationId() == null
                && item.getRentalHeaderId() == null
                && item.getActivityEntryId() == null
                && item.getFitnessActivityDayReservationId() == null;
    }

    /**
     * Checks the references in a fixed order, so a line with both an organised visit and a
     * reservation id gets the exhibition type. Reservation id and rental header id both map to the
     * rental reservation type. A line with none of them falls through to the exhibition type.
     */
    public String getType(TableSale item) {
        if (item.getOrganisedVisitId() != null) {
            return Global.RECALCULATE_EXHIBITION_TYPE;
        } else if (item.getCultureEventReservationId() != null) {
            return Global.RECALCULATE_CULTURE_EVENT_TYPE;
        } else if (item.getReservationId() != null) {
            return Global.RECALCULATE_RENTAL_RESERVATION_TYPE;
        } else if (item.getRentalHeaderId() != null) {
            return Global.RECALCULATE_RENTAL_RESERVATION_TYPE;
        } else if (item.getActivityEntryId() != null) {
            return Global.RECALCULATE_ACTIVITY_REGISTRATION_TYPE;
        } else if (item.getFitnessActivityDayReservationId() != null) {
            return Global.RECALCULATE_FITNESS_ACTIVITY_REGISTRATION_TYPE;
        } else {
            return Global.RECALCULATE_EXHIBITION_TYPE;
        }
    }

    /**
     * Every payment entry starts at zero, which makes setPayments emit a single zero cash line.
     * Besides building the basket, this replaces the app-wide service context with one carrying a
     * new random session id, so later requests that read WaiterPadApplication.getServiceContext
     * use that session.
     */
    public Basket buildBasketFromSendOrder(SendOrderEntity sendReq, String couponCode) {
        String customerId = getInstance().getDefaultCustomerID();
        HashMap<Integer, Double> paymentMethodMap = new HashMap<>();
        paymentMethodMap.put(PaymentType.CASH.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.CARD.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.E_PURSE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.INVOICE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_BE_RETURNED.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TOTAL_AMOUNT.getValue(), 0.0);

        ArrayList<TableSale> tablesSales = new ArrayList<>();

        tablesSales.addAll(sendReq.getSendPosOrderResponse().getTableSaleCollection());

        // Horeca lines get setType() with no argument and other lines get the category from
        // getType; the recalculate builders below repeat this tagging before sending.
        for (TableSale item : tablesSales) {
            if (isHoreca(item)) {
                item.setType();
            } else {
                String type = getType(item);
                item.setType(type);
            }
        }


        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");
        basket.setPayments(setPayments(paymentMethodMap));
        basket.setTableSaleCollection(tablesSales);

        ArrayList<String> couponCodes = new ArrayList<>();
        // The coupon code is added as given, so a null argument yields a one-element list holding
        // null.
        couponCodes.add(couponCode);
        basket.setCouponCodes(couponCodes);

        ServiceContext context = new ServiceContext(WaiterPadApplication.getServiceContext());
        context.setSessionId(UUID.randomUUID().toString());
        WaiterPadApplication.setServiceContext(context);

        return basket;
    }

    /**
     * Wraps a single locked line in an otherwise empty basket with no customer or payments and
     * marks it as called from SENT_CHECKOUT_ORDER. The current service context is used unchanged.
     */
    public RecalculateBasketRequest buildRecalculateBasketLockedRequest(TableSale tableSale) {

        Basket basket = new Basket();
        List<TableSale> tablesSales = new ArrayList<>();
        tablesSales.add(tableSale);
        basket.setTableSaleCollection(tablesSales);

        return new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, RecalculateBasketResponse.RecalculateCalledFrom.SENT_CHECKOUT_ORDER);
    }

    /**
     * Expects an order for tableId in tableMap; otherwise getTableOrder returns null and
     * isCustomerSelected throws. The customer falls back to the default customer id unless the
     * order has one selected. Coupon codes are copied only when a coupon is applied.
     */
    public RecalculateBasketRequest buildRecalculateBasketRequest(Basket basket, String tableId) {
        String customerId = getInstance().getDefaultCustomerID();

        OrderEntity orderEntity = getInstance().getTableOrder(tableId);
        if (orderEntity.isCustomerSelected()) {
            customerId = orderEntity.getCustomerId();
        }

        HashMap<Integer, Double> paymentMethodMap = new HashMap<>();
        paymentMethodMap.put(PaymentType.CASH.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.CARD.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.INVOICE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.E_PURSE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_BE_RETURNED.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TOTAL_AMOUNT.getValue(), 0.0);

        if (orderEntity.isCouponApplied()) {
            ArrayList<String> couponCodes = new ArrayList<>();
            couponCodes.addAll(orderEntity.getCouponCodes());
            basket.setCouponCodes(couponCodes);
        }
        return buildRecalculateBasketRequest(basket, customerId, paymentMethodMap);
    }

    /**
     * Writes payments and customer onto the caller's basket in place, swaps in a fresh session id
     * on the global service context, and then tags each line's type. The tagging happens after the
     * request is created, but it changes the TableSale objects that the basket lists.
     */
    public RecalculateBasketRequest buildRecalculateBasketRequest(Basket basket, String customerId, HashMap<Integer, Double> paymentMethodMap) {
        basket.setPayments(setPayments(paymentMethodMap));
        basket.setCustomerId(customerId);

        ServiceContext context = new ServiceContext(WaiterPadApplication.getServiceContext());
        context.setSessionId(UUID.randomUUID().toString());
        WaiterPadApplication.setServiceContext(context);
        RecalculateBasketRequest request = new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, RecalculateBasketResponse.RecalculateCalledFrom.SENT_CHECKOUT_ORDER);
        for (TableSale item : basket.getTableSaleCollection()) {
            if (isHoreca(item)) {
                item.setType();
            } else {
                String type = getType(item);
                item.setType(type);
            }
        }
        return request;
    }

    /**
     * A selected customer wins. Failing that, the first line with a non-empty customer id supplies
     * it, and failing both the default customer id is used. Example: no selection and lines with
     * customer ids null, "" and "C1" give "C1".
     */
    public RecalculateBasketRequest buildRecalculateBasketRequest(OrderEntity orderEntity, RecalculateBasketResponse.RecalculateCalledFrom calledFrom) {
        String customerId = getInstance().getDefaultCustomerID();

        if (orderEntity.isCustomerSelected()) {
            customerId = orderEntity.getCustomerId();
        } else {
            if (orderEntity.getTableSales().size() > 0) {
                for (TableSale tableSale : orderEntity.getTableSales()) {
                    if (tableSale.getCustomerId() != null && !tableSale.getCustomerId().isEmpty()) {
                        customerId = tableSale.getCustomerId();
                        break;
                    }
                }
            }
        }

        HashMap<Integer, Double> paymentMethodMap = new HashMap<>();
        paymentMethodMap.put(PaymentType.CASH.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.CARD.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.INVOICE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.E_PURSE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_BE_RETURNED.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TOTAL_AMOUNT.getValue(), 0.0);

        return buildRecalculateBasketRequest(orderEntity, customerId, paymentMethodMap, calledFrom);
    }

    /**
     * Same as the order overload but always uses the default customer, because bare sales carry no
     * customer selection.
     */
    public RecalculateBasketRequest buildRecalculateBasketRequest(List<TableSale> tableSales, RecalculateBasketResponse.RecalculateCalledFrom calledFrom) {
        String customerId = getInstance().getDefaultCustomerID();
        HashMap<Integer, Double> paymentMethodMap = new HashMap<>();
        paymentMethodMap.put(PaymentType.CASH.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.CARD.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.INVOICE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.E_PURSE.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TO_BE_RETURNED.getValue(), 0.0);
        paymentMethodMap.put(PaymentType.TOTAL_AMOUNT.getValue(), 0.0);

        return buildRecalculateBasketRequest(tableSales, customerId, paymentMethodMap, calledFrom);
    }

    /**
     * Tags line types on the order's own TableSale objects, since addAll copies references only,
     * and then builds a basket that is not pay-later. An applied coupon takes precedence over
     * voucher codes. Either one replaces the fresh UUID with the session id the order stored when
     * the coupon was applied, and only the voucher map's keys are sent as codes.
     */
    public RecalculateBasketRequest buildRecalculateBasketRequest(OrderEntity orderEntity, String customerId, HashMap<Integer, Double> paymentMethodMap, RecalculateBasketResponse.RecalculateCalledFrom calledRecalculateBasketFrom) {
        ArrayList<TableSale> tablesSales = new ArrayList<>();
        tablesSales.addAll(orderEntity.getTableSales());
        for (TableSale item : tablesSales) {
            if (isHoreca(item)) {
                item.setType();
            } else {
                String type = getType(item);
                item.setType(type);
            }
        }
        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");
        basket.setPayments(setPayments(paymentMethodMap));
        basket.setTableSaleCollection(tablesSales);
        ServiceContext context = new ServiceContext(WaiterPadApplication.getServiceContext());
        context.setSessionId(UUID.randomUUID().toString());

        if (orderEntity.isCouponApplied()) {
            ArrayList<String> couponCodes = new ArrayList<>();
            couponCodes.addAll(orderEntity.getCouponCodes());
            basket.setCouponCodes(couponCodes);
            context.setSessionId(orderEntity.getSessionIdUsedForCoupon());
        } else if (orderEntity.isVoucherCodeApplied()) {
            basket.setCouponCodes(new ArrayList<>(orderEntity.getVoucherCodes().keySet()));
            context.setSessionId(orderEntity.getSessionIdUsedForCoupon());
        }
        // The context is published only after the session id has been chosen, so later calls see
        // the coupon session when one applies.
        WaiterPadApplication.setServiceContext(context);

        return new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, calledRecalculateBasketFrom);
    }

    /**
     * Like the order overload but without coupon handling: the session id is always a new random
     * UUID.
     */
    public RecalculateBasketRequest buildRecalculateBasketRequest(List<TableSale> tablesSales, String customerId, HashMap<Integer, Double> paymentMethodMap, RecalculateBasketResponse.RecalculateCalledFrom calledFrom) {
        ArrayList<TableSale> list = new ArrayList<>();
        list.addAll(tablesSales);
        for (TableSale item : list) {
            if (isHoreca(item)) {
                item.setType();
            } else {
                String type = getType(item);
                item.setType(type);
            }
        }
        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");
        basket.setPayments(setPayments(paymentMethodMap));
        basket.setTableSaleCollection(list);
        ServiceContext context = new ServiceContext(WaiterPadApplication.getServiceContext());
        context.setSessionId(UUID.randomUUID().toString());
        WaiterPadApplication.setServiceContext(context);

        return new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, calledFrom);
    }


    /**
     * Only article lines without a rental line qualify; each gets addType. Free promotional lines
     * (unit price 0 with a positive promotion discount) are dropped here, and
     * updateTableSalesForPromotion takes them from the recalculate response instead. Returns null
     * when nothing qualifies, so callers must check before sending.
     */
    public SendPosOrderRequest updateSendOrderRequest(String tableId, OrderEntity order, boolean printOnly) {

        ArrayList<TableSale> tablesSales = new ArrayList<>();
        if (order != null && order.getTableSales() != null && order.getTableSales().size() > 0) {
            for (TableSale tableSale : order.getTableSales()) {
                if ((tableSale.getArticleId() != null) && tableSale.getRentalLineId() == null) {           //Send order if article is not null and rental line is null
                    tableSale.addType();
                    // With printOnly the selected customer is not stamped on the lines, so a
                    // print-only send leaves each line's own customer id untouched.
                    if (order.isCustomerSelected() && !printOnly)
                        tableSale.setCustomerId(order.getCustomerId());
                    if (!isPromotionalFreeItem(tableSale)) {
                        tablesSales.add(tableSale);
                    }
                }
            }
        }

        if (tablesSales.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tablesSales, tableId);
        } else {
            return null;
        }
    }

    /**
     * Reads the unsent order from CacheOrderManager rather than tableMap. Unlike
     * updateSendOrderRequest it neither calls addType nor drops free promotional lines, and it
     * stamps the selected customer onto the cached lines themselves.
     */
    public SendPosOrderRequest buildSendOrderRequest(String tableId) {

        ArrayList<TableSale> tablesSales = new ArrayList<>();
        OrderEntity order = CacheOrderManager.getInstance().getCacheOrder(tableId);
        if (order == null) {
            return null;
        }
        if (order.getTableSales().size() > 0) {
            for (TableSale tableSale : order.getTableSales()) {
                if ((tableSale.getArticleId() != null) && tableSale.getRentalLineId() == null) {        //Send order if article is not null and rental line is null
                    if (order.isCustomerSelected())
                        tableSale.setCustomerId(order.getCustomerId());
                    tablesSales.add(tableSale);
                }
            }
        }

        if (tablesSales.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tablesSales, tableId);
        } else {
            return null;
        }
    }

    /**
     * Turns raw articles into new "Item" lines carrying the current employee id. Articles without
     * an id are skipped, and if all are skipped the result is null.
     */
    public SendPosOrderRequest buildSendOrderRequest(ArrayList<Article> articles, String tableId) {
        ArrayList<TableSale> tablesSales = new ArrayList<>();
        for (Article item : articles) {
            if (item.getId() != null) {      //Send order if article is not null
                tablesSales.add(new TableSale(item.getDivisionId(), item.getQuantity(), null, "Item", item.getId(), item.getDescription(), item.getModifiers(), UserManager.getInstance().getEmployeeId(), null, null));
            }
        }

        if (tablesSales.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tablesSales, tableId);
        } else {
            return null;
        }
    }

    /**
     * Returns null for an empty list instead of an order with no lines, the same contract as the
     * other send builders.
     */
    public SendPosOrderRequest buildSendOrderRequestWithSales(ArrayList<TableSale> tablesSales, String tableId) {
        if (tablesSales.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tablesSales, tableId);
        }
        return null;
    }

    /**
     * Builds lines that reverse the given sales lines: quantity is negated and unit price is total
     * price divided by quantity. Example: quantity 3 with total 7.50 becomes quantity -3 at unit
     * price 2.50. The division id comes from the point-of-sale preference, or a fixed constant
     * GUID when that is missing or empty. Lines without an article id are skipped.
     */
    public SendPosOrderRequest buildSendOrderRequestWithSalesLines(List<EmployeeOrderSalesLine> tablesSales, String tableId, String customerId) {
        String divisionId = Prefs.getKey("selected_point_of_sale_division_id") == null || Prefs.getKey("selected_point_of_sale_division_id").isEmpty() ? "00000000-0000-0000-0000-000000000000" : Prefs.getKey("selected_point_of_sale_division_id");
        ArrayList<TableSale> list = new ArrayList<>();
        if (tablesSales.size() > 0) {
            for (EmployeeOrderSalesLine item : tablesSales) {
                if (item.getArticleId() != null && !item.getArticleId().isEmpty()) {
                    list.add(new TableSale(divisionId, item.getQuantity() * (-1), item.getTotalPrice().doubleValue() / item.getQuantity(), item.getArticleId(), item.getDescription(), customerId, Prefs.getKey("selected_cashier"), true));
                }
            }
        }

        if (list.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), list, tableId);
        } else {
            return null;
        }
    }

    /**
     * Same negation and unit price as buildSendOrderRequestWithSalesLines, but keeps only lines
     * whose main organised visit id equals Global.WITHOUT_MAIN_ORGANISED_VISIT_ID.
     */
    public SendPosOrderRequest buildSendOrderRequestWithExhibitionSalesLines(List<EmployeeOrderSalesLine> tablesSales, String tableId, String customerId) {
        String divisionId = Prefs.getKey("selected_point_of_sale_division_id") == null || Prefs.getKey("selected_point_of_sale_division_id").isEmpty() ? "00000000-0000-0000-0000-000000000000" : Prefs.getKey("selected_point_of_sale_division_id");
        ArrayList<TableSale> list = new ArrayList<>();
        if (tablesSales.size() > 0) {
            for (EmployeeOrderSalesLine item : tablesSales) {
                if (item.getArticleId() != null && !item.getArticleId().isEmpty()) {
                    TableSale tableSale = new TableSale(divisionId, item.getQuantity() * (-1), item.getTotalPrice().doubleValue() / item.getQuantity(), item.getArticleId(), item.getDescription(), customerId, Prefs.getKey("selected_cashier"), true);
                    if (item.getMainOrganisedVisitId().equals(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID))
                        list.add(tableSale);
                }
            }
        }

        if (list.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), list, tableId);
        } else {
            return null;
        }
    }

    /**
     * Sums quantities per article id and answers true only when every article nets to zero.
     * Example: A +2, A -2 and B -1 give {A: 0, B: -1}, so false; the two A lines alone give true.
     * An empty request gives false, not true.
     */
    public Boolean isQuantityZeroGKS(SendPosOrderRequest request) {
        List<TableSale> tableSales = new ArrayList<>();
        HashMap<String, Integer> articleMap = new HashMap<>();
        tableSales.addAll(request.getTableSales());
        if (tableSales.size() > 0) {
            for (TableSale tableSale : tableSales) {
                if (articleMap.containsKey(tableSale.getArticleId())) {
                    int quantity = articleMap.get(tableSale.getArticleId()) + tableSale.getQuantity();
                    articleMap.put(tableSale.getArticleId(), quantity);
                } else {
                    articleMap.put(tableSale.getArticleId(), tableSale.getQuantity());
                }
            }
        }
        if (articleMap.size() > 0) {
            for (int i : articleMap.values()) {
                if (i != 0)
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Mirrors buildCheckoutBasketRequest with three differences. A to-go payment takes the to-go
     * amount from the map rounded to two places instead of the full price. The transaction id
     * comes from the response basket rather than the request. Without-table mode passes a null
     * sales zone. Balance is not set here.
     */
    public ValidateBasketRequest buildValidateBasketRequest(RecalculateBasketRequest recalculatedBasketReq, RecalculateBasketResponse recalculateBasketResp, String customerId, HashMap<Integer, Double> paymentMethodMap, String personCardId) {

        ArrayList<TableSale> tablesSales = new ArrayList<>();
        tablesSales.addAll(recalculatedBasketReq.getBasket().getTableSaleCollection());

        List<BasketPayment> basketPaymentList = new ArrayList<>();
        BasketPayment basketPayment = new BasketPayment();
        basketPayment.setCurrency(getCurrencyCodeType().getCurrencySymbol());
        basketPayment.setAmount(recalculateBasketResp.getPrice());
        basketPayment.setPersonCardId(personCardId);
        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");

        if (paymentMethodMap.get(PaymentType.TO_GO_ACCOUNT.getValue()) != 0) {
            basketPayment.setAmount(Utils.roundValue(paymentMethodMap.get(PaymentType.TO_GO_ACCOUNT.getValue()), 2));
            basketPayment.setPaymentMethodId(getToGoAccountPaymentMethodId());
            basketPayment.setType("ReCreateX.WebShop.WebServices.Contracts.PersonCardPayment, ReCreateX.WebShop.WebServices.Contracts");
            basketPaymentList.add(basketPayment);
            basket.setPersonCardPayments(basketPaymentList);
        } else {
            basket.setPayments(setPayments(paymentMethodMap));
            basket.setPersonCardPayments(null);
        }

        basket.setPrice(recalculateBasketResp.getPrice());
        basket.setTableSaleCollection(tablesSales);
        basket.setCouponCodes(recalculateBasketResp.getBasket().getCouponCodes());
        basket.setTransactionId(recalculateBasketResp.getBasket().getTransactionId());
        if (recalculateBasketResp.getBasket().getOrderId() != null && !recalculateBasketResp.getBasket().getOrderId().isEmpty()) {
            basket.setOrderId(recalculateBasketResp.getBasket().getOrderId());
        }
        basket.setAdditionalDiscounts(recalculateBasketResp.getBasket().getAdditionalDiscounts());
        basket.setGiftCertificates(recalculateBasketResp.getBasket().getGiftCertificates());
        ValidateBasketRequest request = new ValidateBasketRequest(WaiterPadApplication.getServiceContext(), basket, Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKeyBoolean("without_table_preference") ? null : Prefs.getKey("selected_sales_zone"));

        return request;
    }

    /**
     * Article lines without a rental line add quantity times unit price, and any other line adds
     * its stored amount. With printOnly, modifier amounts times quantity are added as well.
     * Example: printOnly, quantity 2, unit price 3.50 and one modifier of 0.50 give 1.00 + 7.00 =
     * 8.00. A null order gives 0.0.
     */
    public synchronized Double calculateTotal(OrderEntity orderEntity, boolean printOnly) {
        double totalAmount = 0.0;
        if (orderEntity != null) {
            for (TableSale tableSale : orderEntity.getTableSales()) {
                if (printOnly) {
                    if (tableSale.getModifiers() != null) {
                        for (Modifier modifier : tableSale.getModifiers()) {
                            totalAmount += modifier.getAmount() * tableSale.getQuantity();
                        }
                    }
                }

                // A cancelled line with positive quantity has its unit price overwritten from the
                // menu item's price string before it is summed. This changes the line itself, not
                // just the total, and is skipped when the article is not in the menu map.
                if (tableSale.getQuantity() > 0) {
                    // Cancelled items take the unit price from the menu
                    if (tableSale.isCancelled() && MenuManager.getInstance().getItemFromMap(tableSale.getArticleId()) != null) {
                        tableSale.setUnitPrice(Double.parseDouble(MenuManager.getInstance().getItemFromMap(tableSale.getArticleId()).getUnitPrice()));
                    }
                }

                if ((tableSale.getArticleId() != null) && tableSale.getRentalLineId() == null) {        //Calculate amount if article is not null and rental line is null
                    totalAmount += tableSale.getQuantity() * tableSale.getUnitPrice();
                } else {
                    totalAmount += tableSale.getAmount();
                }
            }
        }
        return totalAmount;
    }

    /**
     * Reads the total that setCurrentStatus or updateOrderEntity stored on the order, without
     * recalculating. A missing order and a null total both give 0.0.
     */
    public Double getTotalAmount(String tableId) {
        if (tableMap.get(tableId) != null) {
            if (tableMap.get(tableId).getTotalAmount() == null) {
                return 0.0;
            } else {
                return tableMap.get(tableId).getTotalAmount();
            }
        }
        return 0.0;
    }

    /**
     * printOnly selects the unsent order from CacheOrderManager; otherwise the stored order comes
     * through getTableOrder.
     */
    public synchronized Double calculateTotal(String tableId, boolean printOnly) {

        OrderEntity orderEntity = printOnly ? getTableUnsentOrder(tableId) : getTableOrder(tableId);
        double totalAmount = calculateTotal(orderEntity, printOnly);
        return totalAmount;
    }

    /**
     * Sums each line's getTotalPriceOfSelectedQuantity instead of quantity times unit price.
     * setCurrentStatus and updateOrderEntity take this path, through calculateTotalAmount, when
     * the GKS_PREF preference is on.
     */
    public synchronized Double calculateTotalAmountForGKS(String tableId, boolean printOnly) {
        OrderEntity orderEntity = printOnly ? getTableUnsentOrder(tableId) : getTableOrder(tableId);
        double totalAmount = 0.0;
        if (orderEntity != null) {
            List<TableSale> tableSaleList = orderEntity.getTableSales();
            int size = tableSaleList.size();
            for (int i = 0; i < size; i++) {
                totalAmount += tableSaleList.get(i).getTotalPriceOfSelectedQuantity(printOnly);
            }
        }
        return totalAmount;
    }

    public OrderEntity clearCacheOrder(String tableId) {
        return CacheOrderManager.getInstance().clearCacheOrder(tableId);
    }

    /**
     * Removes the stored order and returns it, or returns null when the table had none. The unsent
     * cache order is left alone; clearCacheOrder handles that.
     */
    public synchronized OrderEntity clearOrder(String tableId) {
        if (tableMap.containsKey(tableId)) {
            return tableMap.remove(tableId);
        }
        return null;
    }

    /**
     * Builds a default-customer basket with one cash payment that has a method id and currency but
     * no amount, plus an empty person-card list and zero balance.
     */
    public Basket getBasketOfTableSales(ArrayList<TableSale> tablesSales) {
        ArrayList<TableSale> list = new ArrayList<>();
        list.addAll(tablesSales);

        List<BasketPayment> basketPaymentList = new ArrayList<>();
        BasketPayment basketPayment = new BasketPayment();
        basketPayment.setPaymentMethodId(CASH_PAYMENT_ID);
        basketPayment.setCurrency(getCurrencyCodeType().getCurrencySymbol());
        basketPaymentList.add(basketPayment);

        List<BasketPayment> personCardPaymentList = new ArrayList<>();
        Basket basket = new Basket();
        basket.setCustomerId(DEFAULT_CUSTOMER_ID);
        basket.setPayLater("false");
        basket.setPayments(basketPaymentList);
        basket.setPersonCardPayments(personCardPaymentList);

        basket.setTableSaleCollection(list);
        basket.setBalance(0.0);
        return basket;
    }

    /**
     * Returns Utils.copy of the stored order, or null. Code that must edit the stored entry itself
     * uses getOriginalTableOrder.
     */
    public OrderEntity getTableOrder(String tableId) {
        OrderEntity orderEntity = tableMap.get(tableId);
        if (orderEntity != null) {
            return Utils.copy(orderEntity);
        }
        return null;
    }

    public OrderEntity getOriginalTableOrder(String tableId) {
        return tableMap.get(tableId);
    }

    /**
     * Drops the stored entry for originalTableId; addOriginalTableOrder puts one back under a
     * given id.
     */
    public void changeOriginalTableOrder(String originalTableId, OrderEntity tempTable) {
        tableMap.remove(originalTableId);
    }

    public void addOriginalTableOrder(String originalTableId, OrderEntity originalTable) {
        tableMap.put(originalTableId, originalTable);
    }

    public ArrayList<TableSale> getTableSalesFromOrder(OrderEntity order) {
        ArrayList<TableSale> tableSales = new ArrayList<>();
        if (order != null) {
            tableSales.addAll(order.getTableSales());
        }
        return tableSales;
    }

    /**
     * Merges local lines into a server response list and returns that same list, changed. For each
     * local line with an id, the first response line whose id contains it takes the local
     * quantity, unit price and discount percentage; a local line with no such match is appended.
     * Response lines whose id matches no local line are then removed. Lines without ids are
     * skipped in both passes.
     */
    public ArrayList<TableSale> getTableSalesFromOrder(OrderEntity order, ArrayList<TableSale> responseTableSales) {
        ArrayList<String> tableSalesToAdd = new ArrayList<>();
        ArrayList<TableSale> tableSalesToDelete = new ArrayList<>();
        ArrayList<TableSale> tableSales = getTableSalesFromOrder(order);
        for (TableSale tableSale : tableSales) {
            if (tableSale.getId() != null) {
                TableSale tempTableSale = searchTableSale(Matchers.containsString(tableSale.getId()), responseTableSales);
                if (tempTableSale != null) {
                    tableSalesToAdd.add(tempTableSale.getId());
                    tempTableSale.setQuantity(tableSale.getQuantity());
                    tempTableSale.setUnitPrice(tableSale.getUnitPrice());
                    tempTableSale.setWaiterPadDiscountPercentage(tableSale.getWaiterPadDiscountPercentage());

                } else {
                    responseTableSales.add(tableSale);
                }
            }
        }
        for (TableSale tableSale : responseTableSales) {
            if (tableSale.getId() != null) {
                TableSale tempTableSale = searchTableSale(Matchers.containsString(tableSale.getId()), tableSales);
                if (tempTableSale == null) {
                    tableSalesToDelete.add(tableSale);
                }
            }
        }
        // Removal waits for its own loop because removing inside the for-each over
        // responseTableSales would throw ConcurrentModificationException.
        for (TableSale tableSale : tableSalesToDelete) {
            responseTableSales.remove(tableSale);
        }
        return responseTableSales;
    }

    public OrderEntity getTableUnsentOrder(String tableId) {
        return CacheOrderManager.getInstance().getCacheOrder(tableId);
    }

    /**
     * True only when an unsent order exists and has at least one line.
     */
    public boolean isCacheOrderPresent(String tableId) {
        OrderEntity orderEntity = CacheOrderManager.getInstance().getCacheOrder(tableId);
        if (orderEntity != null && orderEntity.getTableSales().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the stored server order, not the unsent cache. A missing order, a null line list and
     * an empty list all count as empty.
     */
    public boolean isOrderEmpty(String tableId) {
        OrderEntity orderEntity = tableMap.get(tableId);
        return (orderEntity == null || orderEntity.getTableSales() == null || !(orderEntity.getTableSales().size() > 0));
    }

    public boolean isCacheOrderEmpty(String tableId) {
        return CacheOrderManager.getInstance().isCacheOrderEmpty(tableId);
    }

    /**
     * Exact, case-sensitive match against each id in the list, unlike the containsString matchers
     * used elsewhere.
     */
    private boolean isTableSaleIdPresent(String tableSaleId, ArrayList<String> tableSaleList) {
        for (String tableSale : tableSaleList) {
            if (tableSale.equals(tableSaleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Debug logging only: writes the table header and every line through Utils.logd and changes
     * nothing.
     */
    public synchronized void printOrder(String tableId, boolean printOnly) {
        OrderEntity orderEntity = printOnly ? getTableUnsentOrder(tableId) : getTableOrder(tableId);
        if (orderEntity != null) {
            Utils.logd("Print Table : " + orderEntity.getName() + " Status : " + orderEntity.getTableStatus() + " isCached : " + printOnly + " Customer Name : " + orderEntity.getCustomerName());
            for (TableSale tableSale : orderEntity.getTableSales()) {
                Utils.logd(tableSale.toString());
            }
        }
    }

    /**
     * Changes the list passed in. Lines with a null id are removed from it first, and the index
     * steps back after each removal so the next element is not skipped. Then the lines whose id
     * equals id exactly are returned. At both call sites the argument is
     * orderEntity.getTableSales().
     */
    private ArrayList<TableSale> searchTableSaleWithId(String id, List<TableSale> tableSales) {
        ArrayList<TableSale> filteredTableSales = new ArrayList<>();
        for (int i = 0; i < tableSales.size(); i++) {
            if (tableSales.get(i).getId() == null) {
                tableSales.remove(i);
                i--;
            }
        }
        for (TableSale tableSale : tableSales) {
            if (tableSale.getId() != null) {
                if (tableSale.getId().equals(id)) {
                    filteredTableSales.add(tableSale);
                }
            }
        }
        return filteredTableSales;
    }

    /**
     * Returns the first response line that matches tableSale by article, quantity and modifiers
     * and whose id is not yet contained in checkList, or null when every match is already taken.
     * This pairs each cached line with a different server line even when two cached lines look
     * identical.
     */
    private TableSale searchTableSaleFromResponse(TableSale tableSale, List<TableSale> checkList, List<TableSale> filterList) {
        for (TableSale loopTableSale : filterList) {
            if (compareTableSale(loopTableSale, tableSale)) {
                boolean found = tableSaleFilter(Matchers.containsString(loopTableSale.getId()), checkList);
                if (!found) {
                    return loopTableSale;
                }
            }
        }
        return null;
    }

    public TableSale searchTableSaleWithArticle(TableSale tableSale, List<TableSale> filterList) {
        for (TableSale loopTableSale : filterList) {
            if (compareTableSale(loopTableSale, tableSale)) {
                boolean found = tableSaleFilterWithArticle(Matchers.containsString(loopTableSale.getArticleId()), filterList);
                if (found) {
                    return loopTableSale;
                }
            }
        }
        return null;
    }

    /**
     * Two lines match when their article ids are equal (the first must be non-null) and their
     * quantities are equal. If both have modifier lists, each modifier of loopTableSale must find
     * one in tableSale with the same description and value description, ignoring case. The check
     * runs one way, so extra modifiers on tableSale do not block a match. If either list is null,
     * article and quantity alone decide.
     */
    public boolean compareTableSale(TableSale loopTableSale, TableSale tableSale) {
        if ((loopTableSale.getArticleId() != null) && loopTableSale.getArticleId().equals(tableSale.getArticleId()) && loopTableSale.getQuantity() == tableSale.getQuantity()) {
            if (loopTableSale.getModifiers() != null && tableSale.getModifiers() != null) {
                // Every modifier must match one on the other line
                boolean found = true;
                for (Modifier selModifier : loopTableSale.getModifiers()) {
                    for (Modifier dbModifier : tableSale.getModifiers()) {
                        if (selModifier.getArticleModifierDescription().equalsIgnoreCase(dbModifier.getArticleModifierDescription())
                                && selModifier.getArticleModifierValueDescription().equalsIgnoreCase(dbModifier.getArticleModifierValueDescription())) {
                            found = true;
                            break;
                        }
                        found = false;
                    }
                    if (!found) break;
                }
                return found;
            } else {
                return true;
            }

        } else {
            return false;
        }


    }

    /**
     * Sends the section update action from resources; setCurrentStatus calls it once after
     * processing all tables when broadcast is true.
     */
    public synchronized void sendBroadcast() {
        Intent intent = new Intent(WaiterPadApplication.getAppContext().getString(R.string.broadcast_section_update));
        WaiterPadApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Sends the unsent update action from resources; updateOrder calls it after clearing the
     * cache.
     */
    public synchronized void sendUnsentOrderUpdateBroadcast() {
        Intent intent = new Intent(WaiterPadApplication.getAppContext().getString(R.string.broadcast_unsent_update));
        WaiterPadApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Applies a sales zone status response to tableMap. A table already known and now OCCUPIED
     * keeps its entry: type, status and ticket flag are refreshed and its lines are merged by
     * updateOrderEntity. Every other table, including a known one that is no longer occupied, is
     * replaced by a new OrderEntity built from the response with a freshly computed total. Each
     * entry then goes to CacheOrderManager and SectionManager. A null or unsuccessful response
     * changes nothing.
     */
    public synchronized void setCurrentStatus(GetSalesZoneStatusResponse tableStatusResponse, boolean broadcast) {
        if (tableStatusResponse != null && tableStatusResponse.isResult()) {
            List<Table> tableList = tableStatusResponse.getData().getTables();
            OrderEntity orderEntity;
            int size = tableList.size();
            for (int i = 0; i < size; i++) {
                String tableId = tableList.get(i).getId();
                Table table = tableList.get(i);
                if (tableMap.containsKey(tableId) && table.getTableStatus() == TableStatus.OCCUPIED) {
                    orderEntity = tableMap.get(tableId);
                    // The employee match is evaluated only for non-broadcast updates; with
                    // broadcast it is always false.
                    boolean isSameEmployee = (!broadcast) && (table.getEmployeeId() != null) && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId());
                    if (orderEntity != null) {
                        orderEntity.setTableType(table.getTableType());
                        orderEntity.setTableStatus(table.getTableStatus());
                        orderEntity.setTicketPrinted(table.isTicketPrinted());
                        updateOrderEntity(orderEntity, table.getTableSale(), isSameEmployee);
                    }
                } else {
                    orderEntity = new OrderEntity(table);
                    tableMap.put(tableList.get(i).getId(), orderEntity);
                    // GKS_PREF picks the per-line selected-quantity total; otherwise the
                    // unit-price-based calculateTotal is used.
                    if (Prefs.getKeyBoolean("GKS_PREF")) {
                        orderEntity.setTotalAmount(calculateTotalAmount(orderEntity, false));
                    } else {
                        orderEntity.setTotalAmount(calculateTotal(orderEntity, false));
                    }
                }
                CacheOrderManager.getInstance().updateCache(orderEntity);
                SectionManager.getInstance().updateTables(orderEntity);
            }
            if (broadcast) sendBroadcast();
        }
    }

    /**
     * Without-table counterpart. The response's sales are wrapped in a synthetic table with id
     * Global.WITHOUT_TABLE_TABLE_ID, the current cashier as employee and an empty name. After
     * merging, status follows the line count: any lines make it OCCUPIED and ORDINAL, and none
     * make it AVAILABLE and clear the customer selection. isResult is checked for null before
     * unboxing.
     */
    public synchronized void setCurrentStatus(TableSalesWithoutTableResp tableSalesWithoutTableResp, boolean broadcast) {
        if (tableSalesWithoutTableResp != null && tableSalesWithoutTableResp.isResult() != null && tableSalesWithoutTableResp.isResult()) {
            Table table = new Table();
            table.setEmployeeId(Prefs.getKey("selected_cashier"));
            table.setId(Global.WITHOUT_TABLE_TABLE_ID);
            table.setName("");
            table.setTableSale(tableSalesWithoutTableResp.getTableSales());

            OrderEntity orderEntity;
            if (tableMap.containsKey(Global.WITHOUT_TABLE_TABLE_ID)) {
                orderEntity = tableMap.get(Global.WITHOUT_TABLE_TABLE_ID);
                boolean isSameEmployee = true;
                if ((!broadcast) && (table.getEmployeeId() != null) && (!table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()))) {
                    isSameEmployee = false;
                }
                orderEntity.setTableType(table.getTableType());
                orderEntity.setTableStatus(table.getTableStatus());
                // Status and type are first copied from the synthetic table and then overwritten
                // from the merged line count, so the final state depends only on whether lines
                // remain.
                updateOrderEntity(orderEntity, table.getTableSale(), true);
                if (orderEntity.getTableSales().size() > 0) {
                    orderEntity.setTableStatus(TableStatus.OCCUPIED);
                    orderEntity.setTableType(TableType.ORDINAL);
                } else {
                    orderEntity.setTableStatus(TableStatus.AVAILABLE);
                    orderEntity.setCustomerSelected(false);
                }
            } else {
                orderEntity = new OrderEntity(table);
                if (orderEntity.getTableSales().size() > 0) {
                    orderEntity.setTableStatus(TableStatus.OCCUPIED);
                    orderEntity.setTableType(TableType.ORDINAL);
                } else {
                    orderEntity.setTableStatus(TableStatus.AVAILABLE);
                    orderEntity.setCustomerSelected(false);
                }
                tableMap.put(Global.WITHOUT_TABLE_TABLE_ID, orderEntity);
            }
            CacheOrderManager.getInstance().updateCache(orderEntity);
            SectionManager.getInstance().updateTables(tableSalesWithoutTableResp, orderEntity.getTableStatus());
            if (broadcast) sendBroadcast();
        }
    }

    /**
     * Requires a checkout result with sales items; each item yields at most one document link,
     * built by getNonHorecaUrlList.
     */
    public ArrayList<String> getNonHorecaReceiptUrls(CheckoutBasketResponse mCheckoutBasketResponse) {
        List<SalesItem> salesItemList = mCheckoutBasketResponse.getCheckoutBasketResult().getSalesItems();
        return getNonHorecaUrlList(salesItemList);
    }

    /**
     * Builds document links from the web base URL preference, shop id and language. The base is
     * lower-cased and a /json segment is removed; if the original contains /json/, that whole
     * segment is removed instead, so a base ending in x/json/ becomes x. An empty language becomes
     * EN. The first non-null reference in the order organised visit, rental reservation, entry,
     * culture event picks the document path.
     */
    private ArrayList<String> getNonHorecaUrlList(List<SalesItem> salesItemList) {
        ArrayList<String> urlList = new ArrayList<>();
        String shopId = Prefs.getKey("shopid");
        String language = Prefs.getKey("selected_language");
        String prefsBaseUrl = Prefs.getKey("web_base_url").toLowerCase();
        HashMap<String, String> eTicketsIdhashMap = new HashMap<>();
        String baseUrl = new String(prefsBaseUrl);
        if (prefsBaseUrl.contains("/json")) {
            baseUrl = prefsBaseUrl.replace("/json", "");
        }
        if (prefsBaseUrl.contains("/json/")) {
            baseUrl = prefsBaseUrl.replace("/json/", "");
        }
        if (language.equals("")) {
            language = "EN";
        }
        String partialUrl;
        for (int index = 0; index < salesItemList.size(); index++) {
            if (salesItemList.get(index).getOrganisedVisitId() != null) {
                partialUrl = baseUrl + "/WebShopDocumentService.svc/ETicketByOrganisedVisit/" + shopId + "/" + language + "/" + salesItemList.get(index).getOrganisedVisitId();
                urlList.add(partialUrl);
            } else if (salesItemList.get(index).getRentalReservationId() != null) {
                partialUrl = baseUrl + "/WebShopDocumentService.svc/Rental/" + shopId + "/" + language + "/" + salesItemList.get(index).getRentalReservationId();
                urlList.add(partialUrl);
            } else if (salesItemList.get(index).getEntryId() != null) {
                partialUrl = baseUrl + "/WebShopDocumentService.svc/ActivitySubscriptions/" + shopId + "/" + language + "/" + salesItemList.get(index).getEntryId();
                urlList.add(partialUrl);
            } else if (salesItemList.get(index).getCultureEventReservetionId() != null) {
                partialUrl = baseUrl + "/WebShopDocumentService.svc/CultureEvents/" + shopId + "/" + language + "/" + salesItemList.get(index).getCultureEventReservetionId();
                urlList.add(partialUrl);
            } else if (salesItemList.get(index).getIsMembership()) {
                // The map records sales header ids already linked, so several membership items of
                // one header produce a single ETickets link, built from the first item's id.
                if (!eTicketsIdhashMap.containsKey(salesItemList.get(index).getSalesHeaderID())) {
                    partialUrl = baseUrl + "/WebShopDocumentService.svc/ETickets/" + shopId + "/" + language + "/" + salesItemList.get(index).getId();
                    urlList.add(partialUrl);
                    eTicketsIdhashMap.put(salesItemList.get(index).getSalesHeaderID(), salesItemList.get(index).getId());
                }
            }
        }
        return urlList;
    }

    /**
     * Resets the without-table order. SectionManager adds a default table, addDefaultOredr stores
     * a fresh AVAILABLE VIRTUAL order for it, and that order's line list is set to a new empty
     * list.
     */
    public void setCurrentStatusWithoutTable(TableSalesWithoutTableResp tableSalesWithoutTableResp, boolean broadcast) {
        SectionTable table = SectionManager.getInstance().addDefaultTable();
        getInstance().addDefaultOredr(table);
        OrderEntity orderEntity = tableMap.get(Global.WITHOUT_TABLE_TABLE_ID);
        orderEntity.setTableSales(new ArrayList<>());
        tableMap.put(Global.WITHOUT_TABLE_TABLE_ID, orderEntity);
    }

    /**
     * Stores a new order under Global.WITHOUT_TABLE_TABLE_ID for the current cashier and sales
     * zone, AVAILABLE and VIRTUAL, replacing any previous one. The table passed in is returned
     * unchanged.
     */
    public SectionTable addDefaultOredr(SectionTable table) {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setId(Global.WITHOUT_TABLE_TABLE_ID);
        orderEntity.setEmployeeId(Prefs.getKey("selected_cashier"));
        orderEntity.setName("");
        orderEntity.setSalesZoneId(Prefs.getKey("selected_sales_zone"));
        orderEntity.setTableStatus(TableStatus.AVAILABLE);
        orderEntity.setTableType(TableType.VIRTUAL);
        tableMap.put(Global.WITHOUT_TABLE_TABLE_ID, orderEntity);
        return table;
    }

    /**
     * Performs the same reset as addDefaultOredr and returns the table as given.
     */
    public SectionTable restoreParkedOrder(SectionTable table, OrderEntity restoreOrder) {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setId(Global.WITHOUT_TABLE_TABLE_ID);
        orderEntity.setEmployeeId(Prefs.getKey("selected_cashier"));
        orderEntity.setName("");
        orderEntity.setSalesZoneId(Prefs.getKey("selected_sales_zone"));
        orderEntity.setTableStatus(TableStatus.AVAILABLE);
        orderEntity.setTableType(TableType.VIRTUAL);
        tableMap.put(Global.WITHOUT_TABLE_TABLE_ID, orderEntity);
        return table;
    }

    /**
     * Hands the new order to CacheOrderManager, then clears the customer and lines on the stored
     * server entry with the same id, so the table no longer shows the previous customer's data. A
     * table with no stored entry is left as it is.
     */
    public void startNewOrder(OrderEntity orderEntity) {
        CacheOrderManager.getInstance().storeNewOrder(orderEntity);
        // To clear customer from table
        OrderEntity entity = tableMap.get(orderEntity.getId());
        if (entity != null) {
            entity.setCustomerId(null);
            entity.setCustomerName(null);
            entity.setCustomerSelected(false);
            entity.setTableSales(new ArrayList<>());
        }
    }

    /**
     * Builds an empty order for the table under the current cashier with no customer and passes it
     * to startNewOrder(OrderEntity), which resets both the cache and any stored entry.
     */
    public synchronized void startNewOrder(String tableId, String tableName) {
        OrderEntity orderEntity = new OrderEntity();

        orderEntity.setId(tableId);
        orderEntity.setName(tableName);
        orderEntity.setEmployeeId(Prefs.getKey("selected_cashier"));
        List<TableSale> tableSales = new ArrayList<>();
        orderEntity.setTableSales(tableSales);

        // Reset customer for new order
        orderEntity.setCustomerId(null);
        orderEntity.setCustomerName(null);
        orderEntity.setCustomerSelected(false);

        startNewOrder(orderEntity);
    }

    /**
     * Appends to destination each source line whose id is not contained in any destination id;
     * lines already there are not updated.
     */
    public synchronized void updateOrder(OrderEntity src, OrderEntity destination) {
        for (TableSale tableSale : src.getTableSales()) {
            TableSale checkedTableSale = searchTableSale(Matchers.containsString(tableSale.getId()), destination.getTableSales());
            if (checkedTableSale == null) {
                destination.getTableSales().add(tableSale);
            }
        }
    }

    /**
     * Reconciles the stored order with a send-order response, then clears the unsent cache.
     * Response lines already present by id are set aside. Each cached line is paired with a
     * different matching response line, which is appended to the stored order. Finally any id held
     * twice loses its first copy. Any exception, such as a missing stored or cached order, is
     * printed and the method returns false without clearing the cache.
     */
    public synchronized boolean updateOrder(SendPosOrderResponse sendPosOrderResponse) {
        try {
            OrderEntity cacheOrder = CacheOrderManager.getInstance().getCacheOrder(sendPosOrderResponse.getTableId());

            OrderEntity orderEntity = new OrderEntity();

            // Without-table mode always keeps its order under Global.WITHOUT_TABLE_TABLE_ID,
            // whatever table id the response names.
            if (Prefs.getKeyBoolean("without_table_preference")) {
                orderEntity = tableMap.get(Global.WITHOUT_TABLE_TABLE_ID);
            } else {
                orderEntity = tableMap.get(sendPosOrderResponse.getTableId());
            }
            List<TableSale> responseSalesList = sendPosOrderResponse.getTableSaleCollection();
            for (TableSale tableSale : orderEntity.getTableSales()) {
                removeTableSaleById(responseSalesList, tableSale.getId());
            }
            if (orderEntity != null) {
                orderEntity.setTableStatus(TableStatus.OCCUPIED);
                // Only cached lines are paired, so response lines with no counterpart in the cache
                // are not added to the stored order.
                for (TableSale tableSale : cacheOrder.getTableSales()) {
                    TableSale checkedTableSale = searchTableSaleFromResponse(tableSale, orderEntity.getTableSales(), responseSalesList);
                    if (checkedTableSale != null) {
                        orderEntity.getTableSales().add(checkedTableSale);
                        removeTableSaleById(responseSalesList, checkedTableSale.getId());
                    }
                }
            }

            // When a response id now appears more than once in the stored order, the first
            // occurrence is dropped and the later one is kept.
            for (TableSale tableSale : sendPosOrderResponse.getTableSaleCollection()) {
                ArrayList<TableSale> retrievedTables = searchTableSaleWithId(tableSale.getId().toString(), orderEntity.getTableSales());

                if (retrievedTables.size() > 1) {
                    orderEntity.getTableSales().remove(retrievedTables.get(0));
                }
            }
            // The cache is cleared and the broadcast sent only after the merge completes, so a
            // failed merge keeps the unsent lines.
            CacheOrderManager.getInstance().clearCacheOrderWithoutRights(sendPosOrderResponse.getTableId());
            sendUnsentOrderUpdateBroadcast();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes the last element whose id equals tableSaleId; every element must have a non-null id
     * or equals throws. Returns true when nothing matched, and otherwise the result of
     * List.remove.
     */
    private boolean removeTableSaleById(List<TableSale> list, String tableSaleId) {
        TableSale tableSale = null;
        for (TableSale item : list) {
            if (item.getId().equals(tableSaleId)) {
                tableSale = item;
            }
        }
        if (tableSale != null) {
            return list.remove(tableSale);
        }
        return true;
    }

    /**
     * Drops from the stored order every line whose id contains the id of a checked-out sales item;
     * the table must have a stored order.
     */
    public synchronized void updateOrder(String tableId, CheckoutBasketResponse checkoutBasketResponse) {
        OrderEntity orderEntity = this.tableMap.get(tableId);
        for (SalesItem salesItem : checkoutBasketResponse.getCheckoutBasketResult().getSalesItems()) {
            TableSale orderTableSale = searchTableSale(Matchers.containsString(salesItem.getId()), orderEntity.getTableSales());
            if (orderTableSale != null) {
                orderEntity.getTableSales().remove(orderTableSale);
            }

        }
    }

    /**
     * Merges a server line list into a local order. A local line found in the server list by id
     * substring takes its parameters, and that server line is removed from updatedTableSaleList. A
     * local line with an id but no server match is deleted. The remaining server lines are
     * appended unless their type is TEXT. Then duplicates are reduced, the lines are sorted by
     * sequence and the total is recomputed. The caller's list is changed.
     */
    private synchronized void updateOrderEntity(OrderEntity orderEntity, List<TableSale> updatedTableSaleList, boolean isSameEmployee) {
        ArrayList<String> tableSaleIdToIgnore = new ArrayList<>();
        ArrayList<String> tableSaleIdToRemove = new ArrayList<>();
        for (TableSale tableSale : orderEntity.getTableSales()) {
            if (tableSale.getId() != null) {
                TableSale updatedTableSale = searchTableSale(Matchers.containsString(tableSale.getId()), updatedTableSaleList);
                if (updatedTableSale != null) {
                    tableSale.updateParameters(updatedTableSale);

                    tableSaleIdToIgnore.add(updatedTableSale.getId());
                    // Removing the matched server line here leaves only unmatched server lines for
                    // the append step below.
                    updatedTableSaleList.remove(updatedTableSale);
                } else {
                    tableSaleIdToRemove.add(tableSale.getId());
                }
            }
        }
        // Remove elements from List1 which are not available in List2
        for (String tableSaleId : tableSaleIdToRemove) {
            TableSale tableSale = searchTableSale(Matchers.containsString(tableSaleId), orderEntity.getTableSales());
            if (tableSale != null) {
                orderEntity.getTableSales().remove(tableSale);
            }
        }
        // Server lines left here had no local counterpart; TEXT-type lines are never added to the
        // order.
        for (TableSale tableSale : updatedTableSaleList) {
            if (!isTableSaleIdPresent(tableSale.getId(), tableSaleIdToIgnore) && !tableSale.getTableSaleType().equals(TableSaleType.findByAbbr(TableSaleType.TEXT))) {
                orderEntity.getTableSales().add(tableSale);
            }
        }
        // For each appended server id that the order now holds more than once, the first copy is
        // dropped. searchTableSaleWithId also strips id-less lines from the order whenever at
        // least one server line remains. Each pass sorts by sequence, and OrderItemSorting parses
        // each sequence as an int, so a non-numeric sequence throws NumberFormatException.
        for (TableSale tableSale : updatedTableSaleList) {
            ArrayList<TableSale> retrievedTables = searchTableSaleWithId(tableSale.getId(), orderEntity.getTableSales());
            if (retrievedTables.size() > 1) {
                orderEntity.getTableSales().remove(retrievedTables.get(0));
            }
            Collections.sort(orderEntity.getTableSales(), new OrderItemSorting());
        }
        if (Prefs.getKeyBoolean("GKS_PREF")) {
            orderEntity.setTotalAmount(calculateTotalAmount(orderEntity, false));
        } else {
            orderEntity.setTotalAmount(calculateTotal(orderEntity, false));
        }
    }

    /**
     * Takes the entity directly and sums getTotalPriceOfSelectedQuantity like
     * calculateTotalAmountForGKS; used when GKS_PREF is on.
     */
    private double calculateTotalAmount(OrderEntity orderEntity, boolean printOnly) {
        List<TableSale> tableSaleList = orderEntity.getTableSales();
        double totalAmount = 0.0;
        int size = tableSaleList.size();
        for (int i = 0; i < size; i++) {
            totalAmount += tableSaleList.get(i).getTotalPriceOfSelectedQuantity(printOnly);
        }
        return totalAmount;
    }

    /**
     * Clears the given order's lines and returns a one-line request for the item. From the update
     * activity, the line copy loses its id, has every quantity negated and gets an empty customer
     * id. Otherwise the copy has its item count set to zero and a null customer. The list always
     * holds one line, so only a null order yields null.
     */
    public SendPosOrderRequest getRemoveItemFromOrderRequest(OrderEntity orderEntity, String tableId, TableSale tableSale, boolean fromUpdateActivity) {
        ArrayList<TableSale> tablesSales = new ArrayList<>();
        if (orderEntity == null) {
            return null;
        }
        orderEntity.getTableSales().clear();
        if (fromUpdateActivity) {
            TableSale ts = Utils.copy(tableSale);
            ts.removeItemId();
            ts.makeAllQuantityNegative();
            ts.setCustomerId("");
            tablesSales.add(ts);
        } else {
            //update order
            TableSale ts = Utils.copy(tableSale);
            ts.setNumOfItemWithZero();
            ts.setCustomerId(null);
            tablesSales.add(ts);
        }

        if (tablesSales.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tablesSales, tableId);
        } else {
            return null;
        }
    }

    /**
     * Clears the order's lines and sends one copy of the line as given, so the request carries the
     * line's current price.
     */
    public SendPosOrderRequest getChangeItemPriceToOrderRequest(OrderEntity orderEntity, String tableId, TableSale tableSale) {
        ArrayList<TableSale> tablesSales = new ArrayList<>();
        if (orderEntity == null) {
            return null;
        }
        orderEntity.getTableSales().clear();
        tablesSales.add(Utils.copy(tableSale));

        if (tablesSales.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tablesSales, tableId);
        } else {
            return null;
        }
    }

    /**
     * Passes the getTableOrder result to the overload that clears its lines. The voucher flag, by
     * contrast, is reset directly on the entry in tableMap.
     */
    public SendPosOrderRequest getRemoveItemFromOrderRequest(String tableId, TableSale tableSale, boolean fromUpdateActivity) {
        OrderEntity orderEntity = this.getTableOrder(tableId);
        if (orderEntity == null) {
            return null;
        }
        if (orderEntity.isVoucherCodeApplied() && tableMap.get(tableId) != null) {
            tableMap.get(tableId).setVoucherCodeApplied(false);
        }

        return getRemoveItemFromOrderRequest(orderEntity, tableId, tableSale, fromUpdateActivity);
    }

    /**
     * Direct checkout needs all four settings: NFC as the default card method, put-on-tab as the
     * default payment method, the checkout page selected, and payment amount changes turned off.
     */
    public boolean isDirectCheckoutSet() {
        int defaultPaymentMethod = Prefs.getKeyInt("default_payment_method");
        String selectedPage = Prefs.getKey("SELECTED_PAGE");
        String defaultCardMethod = Prefs.getKey("DEFAULT_CARD_METHOD");
        boolean isPOSPaymentChange = Prefs.getKeyBoolean("CHANGE_PAYMENT_AMOUNT");

        return defaultCardMethod.equalsIgnoreCase("NFC_CARD_METHOD") && defaultPaymentMethod == PaymentMethods.PUT_ON_TAB.getId() && selectedPage.equalsIgnoreCase("CHECKOUT_PAGE") && !isPOSPaymentChange;
    }

    /**
     * In without-table mode the tableId argument is ignored and the print data goes to the
     * without-table order; a missing order is skipped silently.
     */
    public void saveKitchenBarPrintData(String tableId, String printData) {
        OrderEntity orderEntity;
        if (Prefs.getKeyBoolean("without_table_preference")) {
            orderEntity = tableMap.get(Global.WITHOUT_TABLE_TABLE_ID);
        } else {
            orderEntity = tableMap.get(tableId);
        }
        if (orderEntity != null) {
            orderEntity.setKitchenBarPrintData(printData);
        }
    }

    /**
     * Copies customer id, name, card id and selection flag from the unsent order to the stored
     * order. In without-table mode the stored order is the without-table entry, while the unsent
     * order is still looked up under the given tableId.
     */
    public void setCustomerFromCache(String tableId) {
        OrderEntity orderEntity;
        if (Prefs.getKeyBoolean("without_table_preference")) {
            orderEntity = tableMap.get(Global.WITHOUT_TABLE_TABLE_ID);
        } else {
            orderEntity = tableMap.get(tableId);
        }
        if (orderEntity != null) {
            OrderEntity order = getTableUnsentOrder(tableId);
            if (order != null) {
                orderEntity.setCustomerId(order.getCustomerId());
                orderEntity.setCustomerName(order.getCustomerName());
                orderEntity.setCustomerCardId(order.getCustomerCardId());
                orderEntity.setCustomerSelected(order.isCustomerSelected());
            }
        }
    }

    /**
     * Resets the unsent order's customer only when the order has no lines, so a customer attached
     * to pending items is kept.
     */
    public void clearCacheOrderCustomer(String tableId) {
        OrderEntity unsentOrder = OrderManager.getInstance().getTableUnsentOrder(tableId);

        if (unsentOrder != null && unsentOrder.getTableSales().size() == 0) {
            unsentOrder.setCustomerSelected(false);
            unsentOrder.setCustomerId("");
            unsentOrder.setCustomerName("");
            unsentOrder.setCustomerCardId("");
        }
    }

    /**
     * Applies one discount percentage to every line except free promotional ones, which keep
     * whatever percentage they had.
     */
    public void setDiscountOnRecalculateBasket(RecalculateBasketRequest recalculatedBasketReq, Double discountPercentage) {
        for (TableSale tableSale : recalculatedBasketReq.getBasket().getTableSaleCollection()) {
            if (!isPromotionalFreeItem(tableSale)) {
                tableSale.setWaiterPadDiscountPercentage(discountPercentage);
            }
        }
    }

    public void setCustomerSelectionItems(String tableId) {
        CacheOrderManager.getInstance().setCustomerSelectionItems(tableId);
    }

    /**
     * Clears the customer on every unsent line as well as on the order, using empty strings rather
     * than null.
     */
    public void removeCustomerFromCache(String tableId) {
        OrderEntity order = getTableUnsentOrder(tableId);
        if (order != null) {
            for (TableSale tableSale : order.getTableSales()) {
                tableSale.setCustomerId("");
            }
            order.setCustomerSelected(false);
            order.setCustomerId("");
            order.setCustomerName("");
            order.setCustomerCardId("");
        }
    }

    /**
     * The mobile list is read by position: entries 0 to 3 supply the cash, card, to-go and invoice
     * ids, so a non-empty list must have at least four entries or get throws
     * IndexOutOfBoundsException. The full method list then fills paymentMethodMap for whichever of
     * those four ids it contains and puts every terminal method into cardPaymentMethodMap. Neither
     * map is cleared first.
     */
    public void setPaymentMethods(List<MobilePaymentMethods> mobilePaymentMethodList, List<PaymentMethod> paymentMethodList) {

        if (mobilePaymentMethodList != null && mobilePaymentMethodList.size() > 0) {

            Log.d(TAG, "CASH ID : " + mobilePaymentMethodList.get(0).getId());

            CASH_PAYMENT_ID = mobilePaymentMethodList.get(0).getId();
            CARD_PAYMENT_ID = mobilePaymentMethodList.get(1).getId();
            TO_GO_ACCOUNT_ID = mobilePaymentMethodList.get(2).getId();
            INVOICE_PAYMENT_ID = mobilePaymentMethodList.get(3).getId();
        }
        if (paymentMethodList != null && paymentMethodList.size() > 0) {

            for (PaymentMethod paymentMethod : paymentMethodList) {
                Log.d(TAG, "ID : " + paymentMethod.getId() + " NAME : " + paymentMethod.getName());
                if (CASH_PAYMENT_ID != null && paymentMethod.getId().equals(CASH_PAYMENT_ID)) {
                    paymentMethodMap.put(CASH_PAYMENT_ID, paymentMethod);
                }
                if (CARD_PAYMENT_ID != null && paymentMethod.getId().equals(CARD_PAYMENT_ID)) {
                    paymentMethodMap.put(CARD_PAYMENT_ID, paymentMethod);
                }
                if (TO_GO_ACCOUNT_ID != null && paymentMethod.getId().equals(TO_GO_ACCOUNT_ID)) {
                    paymentMethodMap.put(TO_GO_ACCOUNT_ID, paymentMethod);
                }
                if (INVOICE_PAYMENT_ID != null && paymentMethod.getId().equals(INVOICE_PAYMENT_ID)) {
                    paymentMethodMap.put(INVOICE_PAYMENT_ID, paymentMethod);
                }
                if (paymentMethod.isTerminalPaymentMethod()) {
                    cardPaymentMethodMap.put(paymentMethod.getId(), paymentMethod);
                }
            }
        }
    }

    /**
     * Clears only the terminal card methods; paymentMethodMap and the stored ids stay as they
     * were.
     */
    public void clearPaymentMethods() {
        cardPaymentMethodMap.clear();
    }

    /**
     * Registers the digital wallet method and records its id for setPayments and
     * getPaymentMethodFromId.
     */
    public void addWalletInPaymentMethod(PaymentMethod digitalWalletPaymentMethod) {
        DIGITAL_WALLET_ID = digitalWalletPaymentMethod.getId();
        paymentMethodMap.put(DIGITAL_WALLET_ID, digitalWalletPaymentMethod);
    }

    /**
     * Registers the e-purse method; setPayments reads E_PURSE_PAYMENT_ID directly for e-purse
     * lines.
     */
    public void addEPursePaymentMethod(PaymentMethod ePursePaymentMethod) {
        E_PURSE_PAYMENT_ID = ePursePaymentMethod.getId();
        paymentMethodMap.put(E_PURSE_PAYMENT_ID, ePursePaymentMethod);
    }

    public boolean isAllPaymentMethodSet() {
        return !CASH_PAYMENT_ID.equals("00000000-0000-0000-0000-000000000000") ||
                !CARD_PAYMENT_ID.equals("00000000-0000-0000-0000-000000000000") ||
                !TO_GO_ACCOUNT_ID.equals("00000000-0000-0000-0000-000000000000") ||
                !INVOICE_PAYMENT_ID.equals("00000000-0000-0000-0000-000000000000");
    }

    /**
     * An id that is not registered counts money by default; only a registered method can turn
     * counting off.
     */
    public boolean getCountMoneyForPaymentMethod(String paymentMethodId) {
        return !(paymentMethodMap.containsKey(paymentMethodId)) || paymentMethodMap.get(paymentMethodId).isCountMoney();
    }

    /**
     * Each do-not-settle getter reads isFixedPaymentAmount on the registered method and returns
     * false when no method is registered for that id.
     */
    public boolean getCashDoNotSettleAmount() {
        return paymentMethodMap.get(CASH_PAYMENT_ID) != null ? paymentMethodMap.get(CASH_PAYMENT_ID).isFixedPaymentAmount() : false;
    }

    public boolean getCardDoNotSettleAmount() {
        return paymentMethodMap.get(CARD_PAYMENT_ID) != null ? paymentMethodMap.get(CARD_PAYMENT_ID).isFixedPaymentAmount() : false;
    }

    public boolean getInvoiceDoNotSettleAmount() {
        return paymentMethodMap.get(INVOICE_PAYMENT_ID) != null ? paymentMethodMap.get(INVOICE_PAYMENT_ID).isFixedPaymentAmount() : false;
    }

    public boolean getWalletDoNotSettleAmount() {
        return paymentMethodMap.get(DIGITAL_WALLET_ID) != null && paymentMethodMap.get(DIGITAL_WALLET_ID).isFixedPaymentAmount();
    }

    public boolean getPurseDoNotSettleAmount() {
        return paymentMethodMap.get(E_PURSE_PAYMENT_ID) != null && paymentMethodMap.get(E_PURSE_PAYMENT_ID).isFixedPaymentAmount();
    }

    public boolean getToGoAccountDoNotSettleAmount() {
        return paymentMethodMap.get(TO_GO_ACCOUNT_ID) != null ? paymentMethodMap.get(TO_GO_ACCOUNT_ID).isFixedPaymentAmount() : false;
    }

    /**
     * False when no e-purse method is registered.
     */
    public boolean isAllowedNegativeChipKnip() {
        return paymentMethodMap.get(E_PURSE_PAYMENT_ID) != null ? paymentMethodMap.get(E_PURSE_PAYMENT_ID).isAllowNegativeChipKnip() : false;
    }

    /**
     * The cash method's rounding step, or 0.0 without a cash method; getRoundedValue rounds to
     * 0.05 only when this is exactly 0.05.
     */
    public double getAmountRounding() {
        return paymentMethodMap.get(CASH_PAYMENT_ID) == null ? 0.0 : paymentMethodMap.get(CASH_PAYMENT_ID).getAmountRounding();
    }

    /**
     * Returns a new list sorted by name ignoring case, so callers may change it without touching
     * cardPaymentMethodMap. A method with a null name makes the sort throw.
     */
    public ArrayList<PaymentMethod> getCardPaymentList() {
        ArrayList<PaymentMethod> list = new ArrayList<>();
        ArrayList<PaymentMethod> cardPaymentMethodList = new ArrayList<>(cardPaymentMethodMap.values());
        Collections.sort(cardPaymentMethodList, (paymentMethod1, paymentMethod2) ->
                paymentMethod1.getName().compareToIgnoreCase(paymentMethod2.getName()));
        list.addAll(cardPaymentMethodList);
        return list;
    }

    /**
     * True when Utils returns at least one configured Adyen terminal.
     */
    public static boolean isAdyenTerminalAvailable() {
        ArrayList<AdyenTerminal> adyenTerminalDetails = Utils.getAdyenTerminals();
        return adyenTerminalDetails != null && !adyenTerminalDetails.isEmpty();
    }

    public PaymentMethod getSelectedPaymentMethod() {
        PaymentMethod paymentMethod;
        // INGENICO is the default when the terminal preference is unset. The Adyen branch builds a
        // method with no id, named after the selected terminal when one exists. Otherwise a
        // pay-desk method carrying the card method id is returned.
        if (Prefs.getKeyInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue()) == PaymentTerminals.ADYEN.getValue()) {
            paymentMethod = new PaymentMethod();
            paymentMethod.setIsAdynPayment(true);
            AdyenTerminal adyenTerminalDetail = Utils.getSelectedAdyenTerminal();
            if (adyenTerminalDetail != null) {
                paymentMethod.setName(WaiterPadApplication.getAppContext().getString(R.string.adyen) + " : " + adyenTerminalDetail.getTerminalName());
            }

        } else {
            paymentMethod = new PaymentMethod();
            paymentMethod.setName(WaiterPadApplication.getAppContext().getString(R.string.paymydesk));
            paymentMethod.setId(getCardPaymentMethodId());
            paymentMethod.setMyPayDeskMethod(true);
        }
        return paymentMethod;
    }

    /**
     * Falls back to a new method named from the unknown string resource with CARD_PAYMENT_ID as
     * its id, so callers always get a non-null method.
     */
    public PaymentMethod getDefaultCardPaymentMethod() {
        if (cardPaymentMethodMap.containsKey(CARD_PAYMENT_ID)) {
            return cardPaymentMethodMap.get(CARD_PAYMENT_ID);
        } else {
            PaymentMethod paymentMethod = new PaymentMethod();
            paymentMethod.setName(WaiterPadApplication.getAppContext().getString(R.string.unknown));
            paymentMethod.setId(CARD_PAYMENT_ID);
            return paymentMethod;
        }
    }

    /**
     * Takes the first table of a status response and, unless its stored order already has a
     * customer, adopts one from the table's lines in order. The first non-horeca line sets it even
     * when its id is null; a horeca line does so only when its customer id is non-null and differs
     * from the default customer. Name and card id are blanked on both the stored and unsent
     * orders, so both must exist. Returns the stored order when a customer is adopted, otherwise
     * null.
     */
    public OrderEntity setCustomer(GetSalesZoneStatusResponse tableStatusResponse) {
        if (tableStatusResponse != null && tableStatusResponse.isResult()) {
            if (tableStatusResponse.getData().getTables().size() > 0) {
                Table table = tableStatusResponse.getData().getTables().get(0);
                OrderEntity orderEntity = tableMap.get(table.getId());

                OrderEntity unsentEntity = getTableUnsentOrder(table.getId());
                if (!orderEntity.isCustomerSelected()) {
                    for (TableSale tableSale : table.getTableSale()) {
                        if (!isHoreca(tableSale)) {
                            orderEntity.setCustomerSelected(true);
                            orderEntity.setCustomerId(tableSale.getCustomerId());
                            orderEntity.setCustomerName("");
                            orderEntity.setCustomerCardId("");

                            unsentEntity.setCustomerSelected(true);
                            unsentEntity.setCustomerId(tableSale.getCustomerId());
                            unsentEntity.setCustomerName("");
                            unsentEntity.setCustomerCardId("");

                            return orderEntity;
                        } else {
                            if (tableSale.getCustomerId() != null && !tableSale.getCustomerId().equals(getDefaultCustomerID())) {
                                orderEntity.setCustomerSelected(true);
                                orderEntity.setCustomerId(tableSale.getCustomerId());
                                orderEntity.setCustomerName("");
                                orderEntity.setCustomerCardId("");

                                unsentEntity.setCustomerSelected(true);
                                unsentEntity.setCustomerId(tableSale.getCustomerId());
                                unsentEntity.setCustomerName("");
                                unsentEntity.setCustomerCardId("");

                                return orderEntity;
                            }
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Sums promotion discounts only for lines that still have a price, leaving out free
     * promotional lines with unit price 0. Example: a paid line with discount 1.50 and a free line
     * with discount 3.00 give 1.50.
     */
    public double calculateTotalPromotionalDiscount(ArrayList<TableSale> recalculatedBasketResp) {
        double totalPromoDiscount = 0.0;
        for (TableSale recalculatedItem : recalculatedBasketResp) {
            if (recalculatedItem.getPromotionRuleDiscountAmount() > 0.0 && recalculatedItem.getUnitPrice() != 0.0) {
                totalPromoDiscount += recalculatedItem.getPromotionRuleDiscountAmount();
            }
        }
        return totalPromoDiscount;
    }

    /**
     * Returns the response lines whose id is not contained in any id of the stored order; with no
     * stored order every response line counts as new.
     */
    public ArrayList<TableSale> getNewlyAddedSales(SendPosOrderResponse sendRes) {
        Iterator<TableSale> tableSaleCollection = sendRes.getTableSaleCollection().iterator();
        OrderEntity entity = getTableOrder(sendRes.getTableId());
        if (entity == null) return new ArrayList<>(sendRes.getTableSaleCollection());
        ArrayList<TableSale> resultList = new ArrayList<>();
        while (tableSaleCollection.hasNext()) {
            TableSale item = tableSaleCollection.next();
            TableSale existingItem = searchTableSale(Matchers.containsString(item.getId()), entity.getTableSales());
            if (existingItem == null) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * Picks the free promotional lines: positive promotion discount and unit price exactly 0.0.
     * Unlike isPromotionalFreeItem, it unboxes the discount without a null check.
     */
    public ArrayList<TableSale> getPromotionalItems(List<TableSale> tableSales) {
        ArrayList<TableSale> list = new ArrayList<>();
        for (TableSale tableSale : tableSales) {
            if (tableSale.getPromotionRuleDiscountAmount() > 0.0 && tableSale.getUnitPrice() == 0.0) {
                list.add(tableSale);
            }
        }
        return list;
    }

    /**
     * Null-safe form of the same test, used to keep free promotional lines out of sends and
     * discount updates.
     */
    public boolean isPromotionalFreeItem(TableSale tableSale) {
        if (tableSale.getPromotionRuleDiscountAmount() != null && tableSale.getPromotionRuleDiscountAmount() > 0.0 && tableSale.getUnitPrice() == 0.0) {
            return true;
        }
        return false;
    }

    /**
     * Refreshes promotion results after a recalculation. In the request basket, old free lines are
     * replaced by the response's free lines. In the stored order, old free lines are removed, the
     * selected customer is stamped on the remaining lines, promotion values are copied from the
     * matching response line, and the new free lines are appended. Any exception is printed and
     * the method returns with whatever it had already done.
     */
    public void updateTableSalesForPromotion(RecalculateBasketRequest recalculatedBasketReq, RecalculateBasketResponse recalculateBasketResponse, String tableId) {
        try {
            List<TableSale> extraItems = getPromotionalItems(recalculateBasketResponse.getBasket().getTableSaleCollection());
            List<TableSale> recalculatedSales = recalculatedBasketReq.getBasket().getTableSaleCollection();
            Iterator<TableSale> recalculatedSalesIterator = recalculatedBasketReq.getBasket().getTableSaleCollection().iterator();
            while (recalculatedSalesIterator.hasNext()) {
                if (isPromotionalFreeItem(recalculatedSalesIterator.next())) {
                    recalculatedSalesIterator.remove();
                }
            }
            recalculatedSales.addAll(extraItems);
            OrderEntity orderEntity;
            if (Prefs.getKeyBoolean("without_table_preference")) {
                orderEntity = tableMap.get(Global.WITHOUT_TABLE_TABLE_ID);
            } else {
                orderEntity = tableMap.get(tableId);
            }

            List<TableSale> updatedTableSales = recalculateBasketResponse.getBasket().getTableSaleCollection();
            if (orderEntity != null) {
                Iterator<TableSale> orderSalesIterator = orderEntity.getTableSales().iterator();
                while (orderSalesIterator.hasNext()) {
                    if (isPromotionalFreeItem(orderSalesIterator.next())) {
                        orderSalesIterator.remove();
                    }
                }
                for (TableSale tableSale : orderEntity.getTableSales()) {
                    if (orderEntity.isCustomerSelected()) {
                        tableSale.setCustomerId(orderEntity.getCustomerId());
                    }
                }

                // In without-table mode the new free lines get the first non-empty customer id
                // found in the request lines, or an empty string when there is none.
                if (Prefs.getKeyBoolean("without_table_preference")) {
                    String customerId = "";
                    for (TableSale tableSale : recalculatedSales) {
                        if (tableSale.getCustomerId() != null && tableSale.getCustomerId().length() > 0) {
                            customerId = tableSale.getCustomerId();
                            break;
                        }
                    }
                    for (TableSale tableSale : extraItems) {
                        tableSale.setCustomerId(customerId);
                    }
                }

                for (TableSale tableSale : orderEntity.getTableSales()) {
                    if ((tableSale.getId() != null)) {
                        TableSale foundTableSale;
                        // Non-horeca lines are paired by their organised visit id against each
                        // response line's lock ticket id; horeca lines are paired by line id.
                        if (!isHoreca(tableSale)) {
                            foundTableSale = searchExhibitionTableSale(Matchers.containsString(tableSale.getOrganisedVisitId()), updatedTableSales);
                        } else {
                            foundTableSale = searchTableSale(Matchers.containsString(tableSale.getId()), updatedTableSales);
                        }
                        if (foundTableSale != null) {
                            tableSale.updatePromoParameters(foundTableSale);
                        }
                    }
                }
                // The same free-line objects are added to both the request basket and the stored
                // order.
                orderEntity.getTableSales().addAll(extraItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps Adyen brand codes to the names that getPaymentMethodForAdyen compares against card
     * method names; both bcmc codes map to Bancontact.
     */
    private HashMap<String, String> getAdyenPaymentTerminalMap() {
        HashMap<String, String> paymentMap = new HashMap<>();
        paymentMap.put("bcmc", "Bancontact");
        paymentMap.put("bcmc_mobile", "Bancontact");
        paymentMap.put("mc", "MasterCard");
        paymentMap.put("visa", "Visa");
        paymentMap.put("maestro", "Maestro");
        paymentMap.put("amex", "AmericanExpress");
        paymentMap.put("ideal", "IDeal");
        paymentMap.put("jcb", "JCB");
        paymentMap.put("unionpay", "UnionPay");
        return paymentMap;
    }

    /**
     * Finds the card method whose name equals the brand's mapped name ignoring case, so "mc"
     * matches a method named "mastercard". An unknown brand maps to null, which equalsIgnoreCase
     * never matches, so the result is null.
     */
    public PaymentMethod getPaymentMethodForAdyen(String brandCode) {
        ArrayList<PaymentMethod> cardPaymentList = getCardPaymentList();
        for (PaymentMethod paymentMethod : cardPaymentList) {
            if (paymentMethod.getName().equalsIgnoreCase(getAdyenPaymentTerminalMap().get(brandCode))) {
                return paymentMethod;
            }
        }
        return null;
    }

    public PaymentMethod getCashPaymentMethod() {
        return paymentMethodMap.get(CASH_PAYMENT_ID);
    }

    public PaymentMethod getCardPaymentMethod() {
        return paymentMethodMap.get(CARD_PAYMENT_ID);
    }

    public PaymentMethod getGoToPaymentMethod() {
        return paymentMethodMap.get(TO_GO_ACCOUNT_ID);
    }

    public PaymentMethod getInvoicePaymentMethod() {
        return paymentMethodMap.get(INVOICE_PAYMENT_ID);
    }

    public PaymentMethod getDigitalWalletPaymentMethod() {
        return paymentMethodMap.get(DIGITAL_WALLET_ID);
    }

    public PaymentMethod getEPursePaymentMethod() {
        return paymentMethodMap.get(E_PURSE_PAYMENT_ID);
    }

    /**
     * Read by every builder that falls back to the default customer; null until set.
     */
    public void setDefaultCustomer(String customerId) {
        DEFAULT_CUSTOMER_ID = customerId;
    }

    public String getDefaultCustomerID() {
        return DEFAULT_CUSTOMER_ID;
    }

    public String getCashPaymentMethodId() {
        return CASH_PAYMENT_ID;
    }

    public String getCardPaymentMethodId() {
        return CARD_PAYMENT_ID;
    }

    public String getToGoAccountPaymentMethodId() {
        return TO_GO_ACCOUNT_ID;
    }

    public String getInvoicePaymentMethodId() {
        return INVOICE_PAYMENT_ID;
    }

    public String getDigitalWalletPaymentMethodId() {
        return DIGITAL_WALLET_ID;
    }

    /**
     * This and the request builders below read the selected point of sale, cashier and sales zone
     * preferences and the current service context at call time.
     */
    public CreateVirtualTableRequest buildCreateVirtualTableRequest(String tableId) {
        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");
        CreateVirtualTableRequest req = new CreateVirtualTableRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), posId, cashierId, salesZoneId, tableId);
        return req;
    }

    /**
     * Without-table mode uses the constructor without a sales zone; only the table id is filled in
     * on the Table sent.
     */
    public DeleteTableRequest buildDeleteTableRequest(SectionTable selectedTable) {
        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");
        Table table = new Table();
        table.setId(selectedTable.getId());

        return Prefs.getKeyBoolean("without_table_preference") ? new DeleteTableRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), posId, cashierId, table) :
                new DeleteTableRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), posId, cashierId, salesZoneId, table);
    }

    /**
     * Gives the split request a new context with a random session id but, unlike the recalculate
     * builders, does not publish it through WaiterPadApplication.setServiceContext.
     */
    public SplitTableRequest buildSplitTableRequest(SectionTable selectedTable, String sourceTableId) {
        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");
        Table table = new Table();
        table.setId(selectedTable.getId());
        ServiceContext context = new ServiceContext(WaiterPadApplication.getServiceContext());
        String sessionId = UUID.randomUUID().toString();
        context.setSessionId(sessionId);

        return new SplitTableRequest(context, Utils.getMacAddress(), posId, cashierId, salesZoneId, table, sourceTableId);
    }

    /**
     * Needs only the cashier and table; no point of sale or sales zone is sent.
     */
    public GetCreditSalesRequest buildCreditSalesRequest(String tableId) {
        String cashierId = Prefs.getKey("selected_cashier");
        return new GetCreditSalesRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), cashierId, tableId);
    }

    public ArrayList<PrintingInstance> getPrintingInstance() {
        if (printingInstance == null) {
            printingInstance = new ArrayList<>();
        }
        return printingInstance;
    }

    public ArrayList<TicketMessage> getTicketMessages() {
        return ticketMessages;
    }

    /**
     * Replaces the list only on a successful response. A failed or null response keeps the
     * previous messages, and getTicketMessages returns null until the first success.
     */
    public void setTicketMessages(GetTicketMessagesResponse getTicketMessagesResp) {
        if (getTicketMessagesResp != null && getTicketMessagesResp.isResult()) {
            ticketMessages = new ArrayList<>();
            ticketMessages.addAll(getTicketMessagesResp.getTicketMessages());
        }
    }

    public GetSalesZoneStatusRequest buildGetSalesZoneStatus() {
        return new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"));
    }

    //Function added to get status of a particular table
    public GetSalesZoneStatusRequest buildGetSalesZoneStatus(String tableId) {
        return new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tableId);
    }

    public GetSalesZoneTablesRequest buildGetSalesZoneTablesRequest() {
        return new GetSalesZoneTablesRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"));
    }

    public GetSalesZoneOverviewRequest buildGetSalesZoneOverviewRequest() {
        return new GetSalesZoneOverviewRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"));
    }

    /**
     * Unlike the sales zone builders, it takes the point of sale before the device address and
     * sends no sales zone.
     */
    public TableSalesWithoutTableReq buildTableSalesWithoutTableReq() {
        TableSalesWithoutTableReq req = new TableSalesWithoutTableReq(WaiterPadApplication.getServiceContext(), Prefs.getKey("selected_point_of_sale"), Utils.getMacAddress(), Prefs.getKey("selected_cashier"));
        return req;
    }


    public GetTicketMessagesRequest buildTicketMessageRequest(String tableId) {
        return new GetTicketMessagesRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), tableId);

    }

    /**
     * Moves every line of the source table in full: one action per line, with its whole quantity
     * as a string. The source table must have a stored order.
     */
    public MoveTableSalesRequest buildMoveTableSalesRequest(String sourceTableId, String targetTableId) {
        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");
        ArrayList<MoveToTableAction> actions = new ArrayList<>();
        OrderEntity sourceTable = getTableOrder(sourceTableId);
        List<TableSale> tableSales = sourceTable.getTableSales();
        int size = tableSales.size();
        for (int i = 0; i < size; i++) {
            MoveToTableAction action = new MoveToTableAction();
            TableSale tableSale = tableSales.get(i);
            action.setQuantity(String.valueOf(tableSale.getQuantity()));
            action.setTableSaleId(tableSale.getId());
            action.setTableId(targetTableId);
            actions.add(action);
        }
        MoveTableSalesRequest request = new MoveTableSalesRequest(WaiterPadApplication.getServiceContext(), posId, cashierId, salesZoneId, actions);
        return request;
    }

    /**
     * Same as the table overload but for an explicit list, so a caller can move a subset of lines.
     */
    public MoveTableSalesRequest buildMoveTableSalesRequest(List<TableSale> tableSales, String targetTableId) {
        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");
        ArrayList<MoveToTableAction> actions = new ArrayList<>();
        int size = tableSales.size();
        for (int i = 0; i < size; i++) {
            MoveToTableAction action = new MoveToTableAction();
            TableSale tableSale = tableSales.get(i);
            action.setQuantity(String.valueOf(tableSale.getQuantity()));
            action.setTableSaleId(tableSale.getId());
            action.setTableId(targetTableId);
            actions.add(action);
        }
        MoveTableSalesRequest request = new MoveTableSalesRequest(WaiterPadApplication.getServiceContext(), posId, cashierId, salesZoneId, actions);
        return request;
    }

    /**
     * Orders lines by ascending sequence parsed to int, so "3" sorts before "10" rather than after
     * it as text would.
     */
    private class OrderItemSorting implements Comparator<TableSale> {

        @Override
        public int compare(TableSale o1, TableSale o2) {
            return Integer.parseInt(o1.getSequence()) - Integer.parseInt(o2.getSequence());
        }
    }

    /**
     * Compares o2 to o1 so the newest date comes first, comparing the formatted date strings
     * rather than the dates themselves.
     */
    public static class OrderSortingByDate implements Comparator<EmployeeOrdersItem> {

        @Override
        public int compare(EmployeeOrdersItem o1, EmployeeOrdersItem o2) {
            return DateUtils.formatDateTime(o2.getDate()).compareTo(DateUtils.formatDateTime(o1.getDate()));
        }
    }

    /**
     * Builds an Adyen payment request for the given transaction uuid and terminal. The service id,
     * the first ten hex characters of a random UUID, is saved in ServiceID for later abort and
     * status requests, so this must run before those. A negative amount becomes a refund of the
     * absolute value with no split data; otherwise the split data books the whole amount as one
     * item on the terminal's account.
     */
    public TerminalAPIRequest buildAdyenTerminalApiRequest(String uuid, AdyenTerminal ppm10, double amountForPayment) {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion(Global.PROTOCOL_VERSION);
        messageHeader.setMessageClass(com.adyen.model.nexo.MessageClassType.SERVICE);
        messageHeader.setMessageCategory(com.adyen.model.nexo.MessageCategoryType.PAYMENT);
        messageHeader.setMessageType(com.adyen.model.nexo.MessageType.REQUEST);
        messageHeader.setServiceID(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        ServiceID = messageHeader.getServiceID();
        messageHeader.setPOIID(ppm10.getTerminalSerialNo());
        messageHeader.setSaleID(adyenData.getSaleId());
        saleToPOIRequest.setMessageHeader(messageHeader);

        PaymentRequest paymentRequest = new PaymentRequest();
        SaleData saleData = new SaleData();
        TransactionIdentification transactionIdentification = new TransactionIdentification();
        transactionIdentification.setTransactionID(uuid);
        try {
            // A failure to create the XML timestamp is only printed; the request is still built
            // without a timestamp.
            transactionIdentification.setTimeStamp(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        saleData.setSaleTransactionID(transactionIdentification);
        PaymentData paymentData = new PaymentData();
        if (amountForPayment < 0) {
            paymentData.setPaymentType(com.adyen.model.nexo.PaymentType.REFUND);
            paymentRequest.setPaymentData(paymentData);
        } else {
            paymentData.setPaymentType(com.adyen.model.nexo.PaymentType.NORMAL);
            paymentRequest.setPaymentData(paymentData);
            // The amount in minor units as text: 12.5 formats as "12.50" under the US locale,
            // which always uses a dot, and becomes "1250".
            String finalAmount = String.format(Locale.US, "%.2f", amountForPayment).replace(".", "");
            String saleToAcquirerData;
            // AFP20 set to true selects the BalanceAccount split type; false or null selects
            // MarketPlace. The item reference is the transaction uuid followed by _1.
            if (adyenData.getAFP20() != null && adyenData.getAFP20()) {
                saleToAcquirerData = "split.api=1&split.nrOfItems=1&split.totalAmount="+finalAmount+"&split.currencyCode="+getCurrencyCodeType().getCurrencyCode()+"&split.item1.amount="+finalAmount+"&split.item1.type="+BalanceAccount+"&split.item1.account="+ppm10.getAccounts()+"&split.item1.reference="+uuid+ "_1";
            } else {
                saleToAcquirerData = "split.api=1&split.nrOfItems=1&split.totalAmount="+finalAmount+"&split.currencyCode="+getCurrencyCodeType().getCurrencyCode()+"&split.item1.amount="+finalAmount+"&split.item1.type="+MarketPlace+"&split.item1.account="+ppm10.getAccounts()+"&split.item1.reference="+uuid+ "_1";

            }
           saleData.setSaleToAcquirerData(saleToAcquirerData);
        }
        paymentRequest.setSaleData(saleData);
        PaymentTransaction paymentTransaction = new PaymentTransaction();
        AmountsReq amountsReq = new AmountsReq();
        amountsReq.setCurrency(getCurrencyCodeType().getCurrencyCode());
        Log.e(TAG, "buildAdyenTerminalApiRequest: CURRENCY_CODE" + getCurrencyCodeType().getCurrencyCode());
        // The requested amount is always positive; the sign is carried by the payment type chosen
        // above.
        amountsReq.setRequestedAmount(BigDecimal.valueOf(Math.abs(amountForPayment)));
        paymentTransaction.setAmountsReq(amountsReq);
        paymentRequest.setPaymentTransaction(paymentTransaction);
        saleToPOIRequest.setPaymentRequest(paymentRequest);
        TerminalAPIRequest terminalAPIRequest = new TerminalAPIRequest();
        terminalAPIRequest.setSaleToPOIRequest(saleToPOIRequest);
        return terminalAPIRequest;
    }

    /**
     * Resolves the currency from the currency sign that LanguageManager reports.
     */
    private CurrencyCodeType getCurrencyCodeType() {
        return CurrencyCodeType.Companion.getCurrencyCodeTypeBySymbol(LanguageManager.getInstance().getCurrencySign());
    }

    /**
     * Aborts the payment whose service id the last buildAdyenTerminalApiRequest saved in
     * ServiceID; the abort message gets its own new service id.
     */
    public TerminalAPIRequest buildAdyenTerminalAbortApiRequest(AdyenTerminal ppm10) {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion(Global.PROTOCOL_VERSION);
        messageHeader.setMessageClass(com.adyen.model.nexo.MessageClassType.SERVICE);
        messageHeader.setMessageCategory(com.adyen.model.nexo.MessageCategoryType.ABORT);
        messageHeader.setMessageType(com.adyen.model.nexo.MessageType.REQUEST);
        messageHeader.setServiceID(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        messageHeader.setPOIID(ppm10.getTerminalSerialNo());
        messageHeader.setSaleID(adyenData.getSaleId());
        saleToPOIRequest.setMessageHeader(messageHeader);

        AbortRequest abortRequest = new AbortRequest();
        abortRequest.setAbortReason("MerchantAbort");
        MessageReference messageReference = new MessageReference();
        messageReference.setSaleID(adyenData.getSaleId());
        messageReference.setMessageCategory(com.adyen.model.nexo.MessageCategoryType.PAYMENT);
        messageReference.setServiceID(ServiceID);
        abortRequest.setMessageReference(messageReference);
        saleToPOIRequest.setAbortRequest(abortRequest);
        TerminalAPIRequest terminalAPIRequest = new TerminalAPIRequest();
        terminalAPIRequest.setSaleToPOIRequest(saleToPOIRequest);
        return terminalAPIRequest;
    }

    /**
     * Asks the terminal for the status of that same last payment, with receipt reprint enabled;
     * like the abort it depends on ServiceID having been set.
     */
    public TerminalAPIRequest buildAdyenTerminalTransactionStatusApiRequest(AdyenTerminal ppm10) {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion(Global.PROTOCOL_VERSION);
        messageHeader.setMessageClass(MessageClassType.SERVICE);
        messageHeader.setMessageCategory(MessageCategoryType.TRANSACTION_STATUS);
        messageHeader.setMessageType(MessageType.REQUEST);
        messageHeader.setServiceID(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        messageHeader.setPOIID(ppm10.getTerminalSerialNo());
        messageHeader.setSaleID(adyenData.getSaleId());
        saleToPOIRequest.setMessageHeader(messageHeader);

        TransactionStatusRequest transactionStatusRequest = new TransactionStatusRequest();
        transactionStatusRequest.setReceiptReprintFlag(true);

        MessageReference messageReference = new MessageReference();
        messageReference.setSaleID(adyenData.getSaleId());
        messageReference.setMessageCategory(MessageCategoryType.PAYMENT);
        messageReference.setServiceID(ServiceID);
        transactionStatusRequest.setMessageReference(messageReference);

        saleToPOIRequest.setTransactionStatusRequest(transactionStatusRequest);
        TerminalAPIRequest terminalAPIRequest = new TerminalAPIRequest();
        terminalAPIRequest.setSaleToPOIRequest(saleToPOIRequest);
        return terminalAPIRequest;
    }

    /**
     * Quantity, presence and out-of-stock bookkeeping are all kept by CacheOrderManager on the
     * unsent order.
     */
    public int getItemQuantity(String tableId, String articleId) {
        return CacheOrderManager.getInstance().getItemQuantity(tableId, articleId);
    }

    public boolean isItemPresent(String tableId, TableSale tableSale) {
        return CacheOrderManager.getInstance().getIsItemPresent(tableId, tableSale);
    }

    public void setOutOfStockItems(String tableId, List<ErrorCollection> errorCollection) {
        CacheOrderManager.getInstance().setOutOfStockItems(tableId, errorCollection);
    }

    public void removeOutOfStockItems(String tableId, List<ErrorCollection> errorCollection) {
        CacheOrderManager.getInstance().removeOutOfStockItems(tableId, errorCollection);
    }

    /**
     * Keeps days whose start date falls today or later, comparing at midnight so a day that
     * started earlier today still counts. Days whose start cannot be parsed are dropped, and a
     * null list gives an empty result.
     */
    public ArrayList<Day> filterFutureDays(List<Day> days) {
        ArrayList<Day> filteredDays = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date todayWithZeroTime = cal.getTime();

        if (days != null) {
            for (Day day : days) {
                Date dayDate = DateUtils.getDate(day.getPeriod().getFrom());
                Calendar calendar = Calendar.getInstance();
                if (dayDate != null) {
                    calendar.setTime(dayDate);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    Date activityDate = calendar.getTime();
                    if (!activityDate.before(todayWithZeroTime)) {
                        filteredDays.add(day);
                    }
                }
            }
        }
        return filteredDays;
    }

    /**
     * True only when cash is positive and every other method is zero or below; all six keys read
     * must be present or unboxing throws. TO_BE_RETURNED and TOTAL_AMOUNT are not checked.
     */
    public boolean isCashOnly(HashMap<Integer, Double> map) {
        return (map.get(PaymentType.CASH.getValue()) > 0
                && map.get(PaymentType.CARD.getValue()) <= 0
                && map.get(PaymentType.TO_GO_ACCOUNT.getValue()) <= 0
                && map.get(PaymentType.INVOICE.getValue()) <= 0
                && map.get(PaymentType.DIGITAL_WALLET.getValue()) <= 0
                && map.get(PaymentType.E_PURSE.getValue()) <= 0);
    }

    /**
     * With a 0.05 rounding step the value goes to the nearest 0.05: 12.37 times 20 is 247.4, which
     * rounds to 247, and 247 divided by 20 gives 12.35. Any other step rounds to two decimals.
     */
    public double getRoundedValue(double value) {
        if (getInstance().getAmountRounding() == 0.05) {
            return (Utils.roundValue((Math.round(value * 20) / 20.0), 2));
        } else {
            return (Utils.roundValue(value, 2));
        }
    }

    /**
     * Stays set until replaced; setPayments reads it for every cash-only payment with no change.
     */
    public void setMainCashAmount(Double mainCashAmount) {
        this.mainCashAmount = mainCashAmount;
    }

    /**
     * Every key this reads must be present, since each Double is unboxed. A cash line is added
     * when cash is non-zero, or when cash and the total are both zero, so an all-zero map yields
     * one zero cash line. Example, cash only: cash 20 with 2.50 to return gives a cash line of
     * 20.00 and a cash line of -2.50 for the change.
     */
    public List<BasketPayment> setPayments(HashMap<Integer, Double> payment) {

        List<BasketPayment> list = new ArrayList<>();
        if (payment.get(PaymentType.CASH.getValue()) != 0 || (payment.get(PaymentType.CASH.getValue()) >= 0 && payment.get(PaymentType.TOTAL_AMOUNT.getValue()) == 0)) {
            BasketPayment cashBasketPayment = new BasketPayment();
            cashBasketPayment.setPaymentMethodId(getCashPaymentMethodId());
            cashBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.CASH.getValue()), 2));
            // Cash-only payments also carry a rounded amount. When the rounded change is zero, the
            // line amount becomes mainCashAmount if that is set.
            if (isCashOnly(payment)) {
                cashBasketPayment.setRoundedAmount(getRoundedValue(payment.get(PaymentType.CASH.getValue())));
                if (getRoundedValue(payment.get(PaymentType.TO_BE_RETURNED.getValue())) == 0) {
                    if (mainCashAmount != null) {
                        cashBasketPayment.setAmount(Utils.roundValue(mainCashAmount, 2));
                    } else {
                        cashBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.CASH.getValue()), 2));
                    }
                }
            }
            list.add(cashBasketPayment);
        }
        // A card line is added for any non-zero amount, negative included, using the one-time card
        // id when one is set.
        if (Math.abs(payment.get(PaymentType.CARD.getValue())) > 0) {
            BasketPayment cardBasketPayment = new BasketPayment();
            if (oneTimeCardPaymentId != null && !oneTimeCardPaymentId.isEmpty()) {
                cardBasketPayment.setPaymentMethodId(oneTimeCardPaymentId);
            } else {
                cardBasketPayment.setPaymentMethodId(getCardPaymentMethodId());
            }

            // The refund reference is used once. When the payment comes from checkout with a
            // refund transaction, the stored pspReference is attached and all three preferences
            // are reset, so the next card payment does not reuse them.
            if(Prefs.getKeyBoolean("FROM_CHECKOUT")) {
                if (Prefs.getKey("transactionType").equals(Refund)) {
                    cardBasketPayment.setRefundReference(Prefs.getKey("pspReference"));
                    Prefs.addKey("pspReference", "");
                    Prefs.addKey("transactionType", "");
                    Prefs.addKey("FROM_CHECKOUT", false);
               }
            }

            cardBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.CARD.getValue()), 2));
            list.add(cardBasketPayment);
        }
        if (payment.get(PaymentType.DIGITAL_WALLET.getValue()) != 0) {
            DigitalWalletPayment digitalBasketPayment = new DigitalWalletPayment();
            digitalBasketPayment.setPaymentMethodId(getDigitalWalletPaymentMethodId());
            digitalBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.DIGITAL_WALLET.getValue()), 2));
            digitalBasketPayment.setDivisionCardId(divisionCardId);
            list.add(digitalBasketPayment);
        }

        if (payment.get(PaymentType.E_PURSE.getValue()) != 0) {
            BasketPayment ePurseBasketPayment = new BasketPayment();
            ePurseBasketPayment.setPaymentMethodId(E_PURSE_PAYMENT_ID);
            ePurseBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.E_PURSE.getValue()), 2));
            list.add(ePurseBasketPayment);
        }
        if (payment.get(PaymentType.INVOICE.getValue()) != 0) {
            BasketPayment invoiceBasketPayment = new BasketPayment();
            invoiceBasketPayment.setPaymentMethodId(getInvoicePaymentMethodId());
            invoiceBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.INVOICE.getValue()), 2));
            list.add(invoiceBasketPayment);
        }
        if (payment.get(PaymentType.TO_GO_ACCOUNT.getValue()) != 0) {
            BasketPayment toGoBasketPayment = new BasketPayment();
            toGoBasketPayment.setPaymentMethodId(getToGoAccountPaymentMethodId());
            toGoBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.TO_GO_ACCOUNT.getValue()), 2));
            list.add(toGoBasketPayment);
        }
        // Change goes out as a negative cash line, but not while a to-go payment is positive. For
        // cash-only payments the line also gets a rounded amount and is left out when the rounded
        // change is zero; for example, change of 0.02 with 0.05 rounding gives 0.4, which rounds
        // to 0.
        if ((payment.get(PaymentType.TO_BE_RETURNED.getValue()) > 0) && payment.get(PaymentType.TO_GO_ACCOUNT.getValue()) <= 0) {
            BasketPayment returnBasketPayment = new BasketPayment();
            returnBasketPayment.setPaymentMethodId(getCashPaymentMethodId());
            returnBasketPayment.setAmount(Utils.roundValue(payment.get(PaymentType.TO_BE_RETURNED.getValue()) * (-1), 2));
            if (isCashOnly(payment)) {
                returnBasketPayment.setRoundedAmount(getRoundedValue(Utils.roundValue(payment.get(PaymentType.TO_BE_RETURNED.getValue()) * (-1), 2)));
            }
            double returnAmount = getRoundedValue(payment.get(PaymentType.TO_BE_RETURNED.getValue()));
            if (!isCashOnly(payment) || (returnAmount != 0)) {
                list.add(returnBasketPayment);
            }
        }
        return list;
    }

    /**
     * Compares the id with the registered ids in a fixed order and falls back to CASH for any
     * unknown id; a null paymentId throws.
     */
    public int getPaymentMethodFromId(String paymentId) {
        if (paymentId.equals(getCashPaymentMethodId())) {
            return PaymentType.CASH.getValue();
        } else if (paymentId.equals(getCardPaymentMethodId())) {
            return PaymentType.CARD.getValue();
        } else if (paymentId.equals(getDigitalWalletPaymentMethodId())) {
            return PaymentType.DIGITAL_WALLET.getValue();
        } else if (paymentId.equals(E_PURSE_PAYMENT_ID)) {
            return PaymentType.E_PURSE.getValue();
        } else if (paymentId.equals(getInvoicePaymentMethodId())) {
            return PaymentType.INVOICE.getValue();
        } else if (paymentId.equals(getToGoAccountPaymentMethodId())) {
            return PaymentType.TO_GO_ACCOUNT.getValue();
        } else {
            return PaymentType.CASH.getValue();
        }
    }

    /**
     * Applies to every later digital wallet line until changed.
     */
    public void setDivisionCardId(String id) {
        this.divisionCardId = id;
    }

    /**
     * Lists the non-horeca lines of the table's order as typed references: exhibitions by
     * organised visit id, culture events by reservation id, lettings by rental line id, activity
     * registrations by entry id. Lines identified by a plain reservation id or a fitness day
     * reservation produce no entry. A missing order gives an empty list.
     */
    public ArrayList<NonHorecaItem> getNonHorecaItemsList(String sourceTableId) {
        OrderEntity sourceTableEntity = getTableOrder(sourceTableId);
        ArrayList<NonHorecaItem> nonHorecaItems = new ArrayList<>();
        if (sourceTableEntity != null && (sourceTableEntity == null || sourceTableEntity.getTableSales() != null)) {
            int size = sourceTableEntity.getTableSales().size();
            for (int i = 0; i < size; i++) {
                TableSale sourceTableSale = sourceTableEntity.getTableSales().get(i);
                if (!getInstance().isHoreca(sourceTableSale)) {
                    if (sourceTableSale.getOrganisedVisitId() != null) {
                        NonHorecaItem item = new NonHorecaItem(sourceTableSale.getOrganisedVisitId(), NonHorecaItemType.EXHIBITION_TYPE);
                        nonHorecaItems.add(item);
                    } else if (sourceTableSale.getCultureEventReservationId() != null) {
                        NonHorecaItem item = new NonHorecaItem(sourceTableSale.getCultureEventReservationId(), NonHorecaItemType.CULTURE_EVENT_TYPE);
                        nonHorecaItems.add(item);
                    } else if (sourceTableSale.getReservationId() != null) {
                    } else if (sourceTableSale.getRentalHeaderId() != null) {
                        NonHorecaItem item = new NonHorecaItem(sourceTableSale.getRentalLineId(), NonHorecaItemType.LETTING_TYPE);
                        nonHorecaItems.add(item);
                    } else if (sourceTableSale.getActivityEntryId() != null) {
                        NonHorecaItem item = new NonHorecaItem(sourceTableSale.getActivityEntryId(), NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE);
                        nonHorecaItems.add(item);
                    } else if (sourceTableSale.getFitnessActivityDayReservationId() != null) {
                    }
                }
            }
        }
        return nonHorecaItems;
    }

    /**
     * Returns Utils.copy of each horeca line; null or empty input gives an empty list.
     */
    public ArrayList<TableSale> getHorecaItemList(List<TableSale> sourceTableItems) {
        ArrayList<TableSale> horecaSales = new ArrayList<>();
        if (sourceTableItems != null && (sourceTableItems == null || sourceTableItems.size() != 0)) {
            int size = sourceTableItems.size();
            for (int i = 0; i < size; i++) {
                TableSale sourceTableSale = sourceTableItems.get(i);
                if (getInstance().isHoreca(sourceTableSale)) {
                    TableSale item = Utils.copy(sourceTableSale);
                    horecaSales.add(item);
                }
            }
        }
        return horecaSales;
    }

    /**
     * True as soon as one line is non-horeca; null or empty input gives false.
     */
    public boolean isNonHorecaItemPresent(List<TableSale> sourceTableItems) {
        if (sourceTableItems != null && (sourceTableItems == null || sourceTableItems.size() != 0)) {
            int size = sourceTableItems.size();
            for (int i = 0; i < size; i++) {
                TableSale sourceTableSale = sourceTableItems.get(i);
                if (!getInstance().isHoreca(sourceTableSale)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears every non-null id on the request's lines, whatever each line's quantity.
     */
    public void removeIdFromNegativeUnsentItem(SendPosOrderRequest sendPosReq) {
        for (int i = 0; i < sendPosReq.getTableSales().size(); i++) {
            if (sendPosReq.getTableSales().get(i).getId() != null) {
                sendPosReq.getTableSales().get(i).setId(null);
            }
        }
    }

    /**
     * Same for the unsent order of the table, which must exist.
     */
    public void removeIdFromNegativeUnsentItem(String tableId) {
        OrderEntity orderEntity = OrderManager.getInstance().getTableUnsentOrder(tableId);
        for (int i = 0; i < orderEntity.getTableSales().size(); i++) {
            if (orderEntity.getTableSales().get(i).getId() != null) {
                orderEntity.getTableSales().get(i).setId(null);
            }
        }
    }

    /**
     * Basket form of getHorecaItemList: returns Utils.copy of each horeca line, and an empty list
     * when the basket or its line list is null.
     */
    public Collection<? extends TableSale> getHorecaItemList(Basket basket) {
        ArrayList<TableSale> horecaSales = new ArrayList<>();
        if (basket != null && (basket == null || basket.getTableSaleCollection() != null)) {
            int size = basket.getTableSaleCollection().size();
            for (int i = 0; i < size; i++) {
                TableSale sourceTableSale = basket.getTableSaleCollection().get(i);
                if (getInstance().isHoreca(sourceTableSale)) {
                    TableSale item = Utils.copy(sourceTableSale);
                    horecaSales.add(item);
                }
            }
        }
        return horecaSales;
    }

    public void setZoneNameSel(String name) {
        this.zoneNameSel = name;
    }

    public void setPosNameSel(String posName) {
        this.posNameSel = posName;
    }

    public String getZoneNameSel() {
        return zoneNameSel;
    }

    public String getPosNameSel() {
        return posNameSel;
    }

    /**
     * Stamps the customer on each unsent line but does not set the order's own customer fields.
     */
    public void setCustomerToUnsentOrder(String selectedTableId, String customerId) {
        OrderEntity unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
        if (unsentOrder != null)
            for (TableSale tableSale : unsentOrder.getTableSales()) {
                tableSale.setCustomerId(customerId);
            }
    }

    /**
     * True as soon as any line in the request requires a customer.
     */
    public boolean isCustMandatory(SendPosOrderRequest sendPosOrderRequest) {
        List<TableSale> tableSales = sendPosOrderRequest.getTableSales();
        int size = tableSales.size();
        for (int i = 0; i < size; i++) {
            if (tableSales.get(i).isCustomerMandatory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the unsent order rather than the stored one; a missing order gives false.
     */
    public boolean isCustomerMandatory(String tableId) {
        OrderEntity orderEntity = OrderManager.getInstance().getTableUnsentOrder(tableId);
        if (orderEntity != null) {
            int size = orderEntity.getTableSales().size();
            for (int i = 0; i < size; i++) {
                if (orderEntity.getTableSales().get(i).isCustomerMandatory()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the non-horeca line whose organised visit id equals the locked item's id and returns
     * Utils.copy of it with id, lock ticket and exposition id taken from the response, plus the
     * discount percentage when activateDiscount is set. The lines in tableSales are not changed,
     * and the result is null when no line matches.
     */
    public TableSale fillTableSaleWithLockedItem(ExhibitionResponseBasketItem exhibitionResponse, List<TableSale> tableSales, boolean activateDiscount) {
        for (int i = 0; i < tableSales.size(); i++) {
            TableSale tableSale = Utils.copy(tableSales.get(i));
            if (!getInstance().isHoreca(tableSales.get(i))) {
                if ((tableSale.getOrganisedVisitId() != null) && tableSale.getOrganisedVisitId().equals(exhibitionResponse.getId())) {
                    tableSale.setId(exhibitionResponse.getId());
                    tableSale.setLockTicket(exhibitionResponse.getLockTicket());
                    tableSale.setExpositionPeriodId(exhibitionResponse.getExpositionId());

                    if (activateDiscount) {
                        tableSale.setWaiterPadDiscountPercentage(exhibitionResponse.getWaiterPadDiscountPercentage());
                    }
                    return tableSale;
                } else if (tableSale.getFitnessActivityDayReservationId() != null) {
                    tableSale.setLockTicket(exhibitionResponse.getLockTicket());
                }
            }
        }
        return null;
    }

    /**
     * Returns the first element whose id satisfies the matcher, or null. It is static
     * synchronized, so the three static searches take turns on the class lock. Elements must be
     * TableSale or the cast throws ClassCastException.
     */
    public static synchronized <T> T searchTableSale(Matcher<?> matcher, Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }
        while (iterator.hasNext()) {
            T obj = (T) iterator.next();
            TableSale test = (TableSale) obj;
            if (matcher.matches(test.getId())) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Matches on the id of each element's lock ticket and skips elements that have none;
     * updateTableSalesForPromotion uses it to pair non-horeca lines by organised visit id.
     */
    private static synchronized <T> T searchExhibitionTableSale(Matcher<?> matcher, Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }
        while (iterator.hasNext()) {
            T obj = (T) iterator.next();
            TableSale test = (TableSale) obj;
            if (test.getLockTicket() != null) {
                if (matcher.matches(test.getLockTicket().getId())) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as searchTableSale, but over Table elements and their ids.
     */
    public static synchronized <T> T searchTable(Matcher<?> matcher, Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }
        while (iterator.hasNext()) {
            T obj = (T) iterator.next();
            Table test = (Table) obj;
            if (matcher.matches(test.getId())) {
                return obj;
            }
        }
        return null;
    }

    public boolean isPosDoNotSettlePaymentMethods() {
        return posDoNotSettlePaymentMethods;
    }

    public void setPosDoNotSettlePaymentMethods(boolean posDoNotSettlePaymentMethods) {
        this.posDoNotSettlePaymentMethods = posDoNotSettlePaymentMethods;
    }

    /**
     * Stays in effect until reset; an empty string or null sends setPayments back to the card
     * method id.
     */
    public void setOneTimeCardPaymentId(String oneTimeCardPaymentId) {
        this.oneTimeCardPaymentId = oneTimeCardPaymentId;
    }

    /**
     * For each request line and response line with the same article, when the response line has a
     * negative promotion discount, its id, customer and creation time are copied onto the request
     * line. Example: a request line for article A and a response line for A with discount -1.00
     * take the response's id. For any other pairing, a request line with a customer id sets the
     * basket customer. The request is changed and returned.
     */
    public RecalculateBasketRequest updateArticleSalesId(RecalculateBasketRequest recalculateBasketInUpdateActivity, RecalculateBasketResponse recalculateBasketResp) {

        List<TableSale> recalculatedBasketList = recalculateBasketResp.getBasket().getTableSaleCollection();
        for (int i = 0; i < recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().size(); i++) {
            for (TableSale al : recalculatedBasketList) {
                if (recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).getArticleId() != null && recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).getArticleId().equals(al.getArticleId()) && al.getPromotionRuleDiscountAmount() < 0.0) {
                    recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).setId(al.getId());
                    recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).setCustomerId(al.getCustomerId());
                    recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).setCreateTimestamp(al.getCreateTimestamp());
                } else {
                    if (recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).getCustomerId() != null && !recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).getCustomerId().isEmpty()) {
                        recalculateBasketInUpdateActivity.getBasket().setCustomerId(recalculateBasketInUpdateActivity.getBasket().getTableSaleCollection().get(i).getCustomerId());
                    }
                }
            }
        }
        return recalculateBasketInUpdateActivity;
    }

    /**
     * Maps terminal error text to a localized message by case-sensitive substring: "Shopper" with
     * "cancelled", or "Card" with "removed"; anything else gives the generic error.
     */
    public String getErrorMesasge(String errorMessage) {

        if (errorMessage.contains("Shopper") && errorMessage.contains("cancelled")) {
            return WaiterPadApplication.getStringFromId(R.string.error_shopper_cancelled);
        } else if ((errorMessage.contains("Card") && errorMessage.contains("removed"))) {
            return WaiterPadApplication.getStringFromId(R.string.error_card_removed);
        } else if ((errorMessage.contains("Card") && errorMessage.contains("removed"))) {
            return WaiterPadApplication.getStringFromId(R.string.error_card_removed);
        } else if ((errorMessage.contains("Card") && errorMessage.contains("removed"))) {
            return WaiterPadApplication.getStringFromId(R.string.error_card_removed);
        }
         else return WaiterPadApplication.getStringFromId(R.string.error_generic);
    }
}
