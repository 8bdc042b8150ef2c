/*
 * Every amount derives from the last basket recalculation: the response price is the total, and
 * the request basket carries the coupons, gift card numbers, customer and payments. The chosen
 * tender, wallet charge, e-purse balance and handed amount live in fields, and updateAmounts turns
 * them into screen text after each change. Async tasks report back through checkoutHandler by
 * message code. A successful recalculation replaces both the request and the response. Done checks
 * the customer and the network, may pay on a terminal, then builds the payment map and checks out.
 * Success may print to a Bluetooth socket before the screen closes.
 */
package com.renvanor.mpos.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.GiftCardListAdapter;
import com.renvanor.mpos.asynctasks.AdyenPaymentAsync;
import com.renvanor.mpos.asynctasks.AllInOneCheckoutBasketAsync;
import com.renvanor.mpos.asynctasks.GetAvailableWalletBalanceAsync;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.controls.BaseDialog;
import com.renvanor.mpos.controls.CardPaymentSelectionDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.entities.AdditionalDiscount;
import com.renvanor.mpos.entities.DigitalWallet;
import com.renvanor.mpos.entities.GiftDiscount;
import com.renvanor.mpos.entities.LinkedCards;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.entities.PaymentType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.reqres.CheckoutBasketResponse;
import com.renvanor.mpos.entities.reqres.GetAvailableWalletBalanceRequest;
import com.renvanor.mpos.entities.reqres.GetAvailableWalletBalanceResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.ValidateBasketResponse;
import com.renvanor.mpos.interfaces.ChangeAmountSettlementListener;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Checkout of a recalculated basket (jobs 38 to 47). The remainder after a digital wallet and the
 * customer's e-purse goes to one tender: cash, card, go to account or invoice. Coupon codes and gift
 * cards recalculate the basket. "Other cards" asks the card method where the point of sale has more
 * than one. With "Change payment amount" on, a tap on the tender's amount takes the amount handed
 * over, and what it holds above the amount due is to be returned.
 * Done checks out through AllInOneCheckoutBasketAsync, after the card terminal when card payment
 * is on. Returns 1 when checked out and 2 on back.
 */
public class CheckoutActivity extends BaseNfcActionbarActivity implements View.OnClickListener, ChangeAmountSettlementListener {
    /**
     * Local request codes let onActivityResult tell the customer picker, the terminal activity and
     * the Bluetooth picker apart from the codes defined in Global.
     */
    private static final int REQUEST_CODE_CUSTOMER = 1000;
    private static final int REQUEST_CODE_INGENICO = 1018;
    private static final int REQUEST_CODE_BLUETOOTH = 8960;

    Toolbar toolbar;
    TextView lblDiscountAmount, txtTotalAmount, lblCustomer, tvCustomer, lblPaymentMode, lblCash, lblOtherCards,
            lblGoToAccount, lblInvoice, lblCashPay, lblOtherCardsPay, lblGoToAccountPay, lblInvoicePay,
            lblToBeReturned, txtHome, txtToolbarTitle, txtToBeReturned, txtDiscountAmount, txtTotal, lblTransaction;
    ImageView imgCheckoutScan, imgCash, imgCard, imgGotoAccount, imgInvoice;
    CustomTextView btnCheckoutPaymentDone, lblTable, txtTableName, lblPayCard, lblTransactionId, txtGiftPay,
            txtWalletCardNumber, txtWalletPay, txtWalletRemaining, txtPursePay, txtPurseBalance;
    View rplBasket, cardCash, cardOtherCards, cardGoToAccount, cardInvoice, vwCashSelection, vwCardSelection,
            vwGotoAccountSelection, vwInvoiceSelection, llTotalAmount, llTotalHolder, txtWalletRemove, txtPurseRemove,
            cardGift, cardWallet, llWalletValueInfo, cardPurse, llPurseValueInfo, llTableNameHolder, llTransactionHolder;
    RecyclerView rvGiftCard;

    private String selectedTableId;
    private RecalculateBasketRequest recalculateBasketReq;
    private RecalculateBasketResponse recalculateBasketResp;
    private PaymentType selectedPaymentType;
    private DigitalWallet digitalWallet;
    /**
     * The part of the price charged to the digital wallet. It is capped at the wallet balance plus
     * any active credit limit, and it is 0 while no wallet is chosen.
     */
    private double walletAmount;
    private Double purseBalance; // the customer's available e-purse balance, null while the e-purse doesn't pay
    private Double handedAmount; // the amount handed over on the tender, null while it is the amount due
    /**
     * customerId comes from the basket, while the name and card id come only from an original
     * order that has a customer selected, or from the customer picker.
     */
    private String customerId, customerName, personCardId;
    private Handler checkoutHandler;
    /**
     * Receipt bytes from message 51, kept so that printing can resume after the Bluetooth picker
     * returns.
     */
    private byte[] directPrintData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_checkout);
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "CheckoutActivity");

        selectedTableId = getIntent().getStringExtra(Global.TABLE_ID);
        // Both the request and the response must be present in the intent: customerId is read from
        // the response right away, and every amount uses the response price.
        recalculateBasketReq = (RecalculateBasketRequest) getIntent().getSerializableExtra(Global.RECALCULATE_BASKET_REQUEST);
        recalculateBasketResp = (RecalculateBasketResponse) getIntent().getSerializableExtra(Global.RECALCULATE_BASKET_RESPONSE);
        OrderEntity order = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
        customerId = recalculateBasketResp.getBasket().getCustomerId();
        if (order != null && order.isCustomerSelected()) {
            customerName = order.getCustomerName();
            personCardId = order.getCustomerCardId();
        }

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        txtHome.setOnClickListener(v -> onBackPressed());
        setGuiLabels();
        setHandler();
        OrderManager.getInstance().setOneTimeCardPaymentId(null); // the card method chosen at an earlier checkout

        // The terminal transaction is not offered on this screen.
        rvGiftCard.setLayoutManager(new LinearLayoutManager(this));
        // The e-purse card shows unless its preference is off, because it defaults to true. The
        // wallet card stays hidden unless its setting is on.
        cardPurse.setVisibility(Prefs.getKeyBoolean("e-purse_pref", true) ? View.VISIBLE : View.GONE);
        llTransactionHolder.setVisibility(View.GONE);
        cardWallet.setVisibility(Prefs.getKeyBoolean("setting_show_digital_wallet") ? View.VISIBLE : View.GONE);
        llWalletValueInfo.setVisibility(View.GONE);

        // One listener serves all these views, and onClick tells them apart by identity. The four
        // pay labels are included so that a tap on the chosen tender's amount can open the amount
        // dialog.
        for (View view : new View[]{cardCash, cardOtherCards, cardGoToAccount, cardInvoice, cardGift, cardWallet, txtWalletRemove, cardPurse, txtPurseRemove,
                tvCustomer, imgCheckoutScan, btnCheckoutPaymentDone, rplBasket, lblCashPay, lblOtherCardsPay, lblGoToAccountPay, lblInvoicePay}) {
            view.setOnClickListener(this);
        }
        // Selecting the default tender also draws the first amounts, through updateAmounts.
        selectPaymentType(getDefaultPaymentType());
    }

    private void setGuiLabels() {
        LanguageManager language = LanguageManager.getInstance();
        txtToolbarTitle.setText(language.getCheckout());
        lblTable.setText(language.getTable());
        SectionTable table = SectionManager.getInstance().getTable(selectedTableId);
        // The table row is hidden when the table is unknown or when working without tables is set.
        if (table == null || Prefs.getKeyBoolean("without_table_preference")) {
            llTableNameHolder.setVisibility(View.GONE);
        } else {
            txtTableName.setText(Prefs.getKeyBoolean("setting_disp_table_name") ? table.getDescription() : table.getTrimmedName());
        }
        lblCustomer.setText(language.getCustomer());
        lblPaymentMode.setText(language.getPaymentMethod());
        lblCash.setText(language.getCash());
        lblOtherCards.setText(language.getCard());
        lblGoToAccount.setText(language.getPutOnTab());
        lblInvoice.setText(language.getInvoice());
        lblDiscountAmount.setText(language.getDiscountAmount());
        lblToBeReturned.setText(language.getToBeReturned());
        lblPayCard.setText(language.getDigitalWallet());
        txtTotal.setText(language.getTotal());
        btnCheckoutPaymentDone.setText(language.getDone());
    }

    private PaymentType getDefaultPaymentType() {
        // Setting 3, or direct checkout, selects go to account; 1 selects card; 2 selects invoice.
        // Any other value, including the default 0, selects cash.
        int defaultMethod = Prefs.getKeyInt("default_payment_method", 0);
        if (OrderManager.getInstance().isDirectCheckoutSet() || defaultMethod == 3) {
            return PaymentType.TO_GO_ACCOUNT;
        } else if (defaultMethod == 1) {
            return PaymentType.CARD;
        } else if (defaultMethod == 2) {
            return PaymentType.INVOICE;
        }
        return PaymentType.CASH;
    }

    /**
     * Shows the amounts: total, discount, customer, and the remainder on the chosen tender.
     */
    private void updateAmounts() {
        String currency = LanguageManager.getInstance().getCurrencySign() + " ";
        double total = recalculateBasketResp.getPrice();
        txtTotalAmount.setText(currency + Utils.roundValue(total));
        // The basket sent holds the price before the server's discounts and coupons.
        Double priceBefore = recalculateBasketReq.getBasket().getPrice();
        List<AdditionalDiscount> giftCards = getGiftCards();
        double giftAmount = 0;
        for (AdditionalDiscount giftCard : giftCards) {
            giftAmount += giftCard.getDiscount();
        }
        // The shown discount is whatever the server took off beyond the gift cards, clamped at 0.
        // For example, a price before of 50, a total of 40 and gift cards of 5 give 5. It shows 0
        // when there is no price before.
        double discount = priceBefore != null ? Math.max(0, priceBefore - total - giftAmount) : 0;
        txtDiscountAmount.setText(currency + Utils.roundValue(discount));
        tvCustomer.setText(customerName != null ? customerName : LanguageManager.getInstance().getNoCustomerLinked());
        // Only the chosen tender's label shows an amount. The other labels are blanked, so
        // switching tenders leaves no stale figure.
        for (TextView pay : new TextView[]{lblCashPay, lblOtherCardsPay, lblGoToAccountPay, lblInvoicePay}) {
            pay.setText(pay == getPayLabel() ? currency + Utils.roundValue(getPaidAmount()) : "");
        }
        txtToBeReturned.setText(currency + Utils.roundValue(getToBeReturned()));
        txtGiftPay.setText(giftCards.isEmpty() ? "" : currency + Utils.roundValue(giftAmount));
        rvGiftCard.setVisibility(giftCards.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter is built on each redraw. Its remove callback drops that number from the
        // request basket and recalculates, and the redraw then comes through message 96.
        rvGiftCard.setAdapter(new GiftCardListAdapter(this, giftCards, giftCard -> {
            recalculateBasketReq.getBasket().removeGiftCardNumber(giftCard.getNumber());
            recalculateBasket();
        }));
        if (digitalWallet != null) {
            llWalletValueInfo.setVisibility(View.VISIBLE);
            txtWalletCardNumber.setText(digitalWallet.getCardNumber());
            txtWalletPay.setText(currency + Utils.roundValue(walletAmount));
            // The remaining balance includes the credit limit when it is active. For example, a
            // balance of 20 with a limit of 10 and a charge of 25 leaves 5.
            txtWalletRemaining.setText(currency + Utils.roundValue(getWalletBalance() - walletAmount));
        } else {
            llWalletValueInfo.setVisibility(View.GONE);
        }
        llPurseValueInfo.setVisibility(purseBalance != null ? View.VISIBLE : View.GONE);
        if (purseBalance != null) {
            txtPurseBalance.setText(currency + Utils.roundValue(purseBalance));
            txtPursePay.setText(currency + Utils.roundValue(getPurseAmount()));
        }
    }

    /**
     * The gift cards of the basket as the recalculation applied them.
     */
    private List<AdditionalDiscount> getGiftCards() {
        // Matches the response's additional discounts against the gift card numbers the request
        // sent, so any other additional discount is left out. The list is empty when either list
        // is null.
        List<AdditionalDiscount> giftCards = new ArrayList<>();
        List<String> numbers = recalculateBasketReq.getBasket().getGiftCertificates();
        if (numbers != null && recalculateBasketResp.getBasket().getAdditionalDiscounts() != null) {
            for (AdditionalDiscount additionalDiscount : recalculateBasketResp.getBasket().getAdditionalDiscounts()) {
                if (numbers.contains(additionalDiscount.getNumber())) {
                    giftCards.add(additionalDiscount);
                }
            }
        }
        return giftCards;
    }

    private void selectPaymentType(PaymentType paymentType) {
        selectedPaymentType = paymentType;
        // Switching tender drops any handed amount, so the new tender starts at what is left to
        // pay.
        handedAmount = null;
        // INVISIBLE rather than GONE keeps the card layout steady while the marker moves.
        vwCashSelection.setVisibility(paymentType == PaymentType.CASH ? View.VISIBLE : View.INVISIBLE);
        vwCardSelection.setVisibility(paymentType == PaymentType.CARD ? View.VISIBLE : View.INVISIBLE);
        vwGotoAccountSelection.setVisibility(paymentType == PaymentType.TO_GO_ACCOUNT ? View.VISIBLE : View.INVISIBLE);
        vwInvoiceSelection.setVisibility(paymentType == PaymentType.INVOICE ? View.VISIBLE : View.INVISIBLE);
        updateAmounts();
    }

    private TextView getPayLabel() {
        return selectedPaymentType == PaymentType.CARD ? lblOtherCardsPay : selectedPaymentType == PaymentType.TO_GO_ACCOUNT
                ? lblGoToAccountPay : selectedPaymentType == PaymentType.INVOICE ? lblInvoicePay : lblCashPay;
    }

    /** The e-purse pays its balance, no more than is due after the wallet. */
    private double getPurseAmount() {
        // For example, a price of 30, a wallet charge of 10 and a purse of 25 give min(25, 20) =
        // 20. A purse of 5 pays 5.
        return purseBalance == null ? 0 : Math.min(purseBalance, Math.max(0, Utils.roundValue(recalculateBasketResp.getPrice() - walletAmount, 2)));
    }

    /** What is left to pay after the wallet and the e-purse. */
    private double getRemaining() {
        // Continuing the example above, 30 - 10 - 20 leaves 0 for the tender.
        return Utils.roundValue(recalculateBasketResp.getPrice() - walletAmount - getPurseAmount(), 2);
    }

    /** The amount on the chosen tender: the one handed over, else what is left to pay. */
    private double getPaidAmount() {
        return handedAmount != null ? handedAmount : getRemaining();
    }

    private double getToBeReturned() {
        // For example, 20 handed over on 12.50 due returns 7.50. Handing over less than is due
        // returns 0, not a negative amount.
        return Math.max(0, Utils.roundValue(getPaidAmount() - getRemaining(), 2));
    }

    /** Asks the amount handed over on the chosen tender. */
    private void changeAmount() {
        BaseDialog dialog = new BaseDialog(this) {
        };
        dialog.setContentView(R.layout.dialog_change_price);
        EditText edtAmount = dialog.findViewById(R.id.edtPrice);
        ((TextView) dialog.findViewById(R.id.lblChangePrice)).setText(LanguageManager.getInstance().getChangePaymentAmount());
        // Prefilled with the current amount on the tender, which is the amount due unless an
        // amount was already entered.
        edtAmount.setText(Utils.roundValue(getPaidAmount()));
        ((Button) dialog.findViewById(R.id.okBtn)).setText(LanguageManager.getInstance().getOk());
        ((Button) dialog.findViewById(R.id.cancelBtn)).setText(LanguageManager.getInstance().getCancel());
        dialog.findViewById(R.id.okBtn).setOnClickListener(v -> {
            // Empty input keeps the dialog open. Unparsable text returns before the dismiss, so
            // the dialog stays open and handedAmount keeps its earlier value.
            if (edtAmount.length() > 0) {
                try {
                    handedAmount = Double.parseDouble(edtAmount.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                dialog.dismiss();
                // Goes through the ChangeAmountSettlementListener callback, which only redraws the
                // amounts.
                amountSettled();
            }
        });
        dialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void amountSettled() {
        updateAmounts();
    }

    private double getWalletBalance() {
        // Needs a non-null digitalWallet; every caller checks for the wallet or has just set it.
        return digitalWallet.getBalance() + (digitalWallet.isCreditLimitActivated() ? digitalWallet.getCreditLimit() : 0);
    }

    @Override
    public void onClick(View view) {
        if (view == cardCash) {
            selectPaymentType(PaymentType.CASH);
        } else if (view == cardOtherCards && OrderManager.getInstance().getCardPaymentList().size() > 1) {
            new CardPaymentSelectionDialog(this, null, new CardPaymentSelectionDialog.CardPaymentSelectionListener() {
                @Override
                public void onOkButtonClicked(PaymentMethod paymentMethod) {
                    // The chosen method id is held by OrderManager for this checkout.
                    OrderManager.getInstance().setOneTimeCardPaymentId(paymentMethod.getId());
                    selectPaymentType(PaymentType.CARD);
                }

                @Override
                public void onCancelButtonClicked() {
                }
            }).show();
        } else if (view == cardOtherCards) {
            selectPaymentType(PaymentType.CARD);
        } else if (view == cardGoToAccount) {
            selectPaymentType(PaymentType.TO_GO_ACCOUNT);
        } else if (view == cardInvoice) {
            selectPaymentType(PaymentType.INVOICE);
        } else if (view == cardGift) {
            Intent intent = new Intent(this, GiftCardActivity.class);
            intent.putExtra("from", "checkout");
            intent.putExtra(Global.RECALCULATE_BASKET_ENTITY, recalculateBasketReq.getBasket());
            startActivityForResult(intent, Global.GIFT_CARD_REQUEST_CODE);
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == cardWallet) {
            Intent intent = new Intent(this, DigitalWalletActivity.class);
            intent.putExtra("from", "checkout");
            startActivityForResult(intent, Global.DIGITAL_WALLET_REQUEST_CODE);
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == cardPurse) {
            // Fetches the balance for the current customer. The reply arrives as message 70 or 71.
            new GetAvailableWalletBalanceAsync(this, checkoutHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new GetAvailableWalletBalanceRequest(WaiterPadApplication.getServiceContext(), customerId));
        } else if (view == txtPurseRemove) {
            // Dropping the balance takes the e-purse out of every amount, because getPurseAmount
            // returns 0 for null.
            purseBalance = null;
            updateAmounts();
        } else if (view == txtWalletRemove) {
            digitalWallet = null;
            walletAmount = 0;
            updateAmounts();
        } else if (view == tvCustomer) {
            Intent intent = new Intent(this, CustomerSelectionActivity.class);
            intent.putExtra("from", "checkout");
            intent.putExtra(Global.CUSTOMER_ID, customerId);
            startActivityForResult(intent, REQUEST_CODE_CUSTOMER);
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == imgCheckoutScan) {
            Intent intent = new Intent(this, CouponCodeActivity.class);
            intent.putExtra("from", "checkout");
            intent.putExtra(Global.RECALCULATE_BASKET_ENTITY, recalculateBasketReq.getBasket());
            intent.putExtra(Global.TO_BE_PAID_AMOUNT, recalculateBasketResp.getPrice());
            startActivityForResult(intent, Global.COUPON_CODE_REQUEST_CODE);
            Global.activityStartAnimationRightToLeft(this);
        } else if (view == btnCheckoutPaymentDone) {
            onDoneClicked();
        } else if (view == rplBasket) {
            onBackPressed();
        } else if (view == getPayLabel() && Prefs.getKeyBoolean("CHANGE_PAYMENT_AMOUNT")) {
            changeAmount();
        }
    }

    /**
     * Go to account and invoice need a customer. A card payment goes through the configured
     * terminal first when card payment is on.
     */
    private void onDoneClicked() {
        // A missing or empty customer id, or the default customer id, counts as having no
        // customer.
        if ((selectedPaymentType == PaymentType.TO_GO_ACCOUNT || selectedPaymentType == PaymentType.INVOICE)
                && (customerId == null || customerId.isEmpty() || customerId.equals(OrderManager.getInstance().getDefaultCustomerID()))) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(),
                    selectedPaymentType == PaymentType.INVOICE ? LanguageManager.getInstance().getPleaseSelectCustomerInvoice()
                            : LanguageManager.getInstance().getPutOnTabUnavailable(), null).show();
            return;
        }
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        double amount = getPaidAmount();
        // A card amount of 0 skips the terminal, for example when the wallet and e-purse cover
        // everything. The terminal is also skipped when card payment status is off.
        if (selectedPaymentType == PaymentType.CARD && amount != 0 && Prefs.getKeyBoolean("setting_payment_status")) {
            // The terminal setting defaults to the value of the terminal activity path. The async
            // terminal task is used only when it is chosen and available; otherwise the terminal
            // activity starts.
            if (Prefs.getKeyInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue()) == PaymentTerminals.ADYEN.getValue()
                    && Utils.isAdyenAvailable()) {
                String reference = UUID.randomUUID().toString();
                // Keeps the last hyphen-separated group of a random UUID, 12 hex characters, as
                // the payment reference.
                reference = reference.substring(reference.lastIndexOf("-") + 1);
                // Its outcome returns as message 123, which checks out, or as message 124, which
                // shows an alert.
                new AdyenPaymentAsync(this, checkoutHandler, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        OrderManager.getInstance().buildAdyenTerminalApiRequest(reference, Utils.getSelectedAdyenTerminal(), amount));
            } else {
                Intent intent = new Intent(this, IngenicoActivity.class);
                intent.putExtra(Global.TO_BE_PAID_AMOUNT, amount);
                // A successful terminal payment comes back through onActivityResult, which then
                // checks out.
                startActivityForResult(intent, REQUEST_CODE_INGENICO);
            }
        } else {
            performCheckout();
        }
    }

    private void performCheckout() {
        double total = recalculateBasketResp.getPrice();
        // Every payment type starts at 0 so that the map carries all the keys. For example, a
        // price of 30 with a wallet charge of 10 and 25 cash handed over gives cash 25, returned
        // 5, wallet 10 and total 30.
        HashMap<Integer, Double> payments = new HashMap<>();
        for (PaymentType paymentType : PaymentType.values()) {
            payments.put(paymentType.getValue(), 0d);
        }
        payments.put(selectedPaymentType.getValue(), getPaidAmount());
        payments.put(PaymentType.TO_BE_RETURNED.getValue(), getToBeReturned());
        payments.put(PaymentType.DIGITAL_WALLET.getValue(), walletAmount);
        payments.put(PaymentType.E_PURSE.getValue(), getPurseAmount());
        payments.put(PaymentType.TOTAL_AMOUNT.getValue(), total);
        // The customer is written into the basket here, so a customer picked on this screen is the
        // one checked out.
        recalculateBasketReq.getBasket().setCustomerId(customerId);
        recalculateBasketReq.getBasket().setPayments(OrderManager.getInstance().setPayments(payments));

        OrderEntity order = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
        // The original order's kitchen and bar print data travels with the checkout. It is null
        // when there is no order.
        String printData = order != null ? order.getKitchenBarPrintData() : null;
        new AllInOneCheckoutBasketAsync(this, checkoutHandler, recalculateBasketResp, selectedTableId, customerId, payments,
                personCardId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq, printData);
    }

    private void recalculateBasket() {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        new RecalculateBasketAsync(this, checkoutHandler, selectedTableId, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq);
    }

    private void setHandler() {
        // Created on the UI thread during onCreate, so messages from the async tasks are handled
        // here and may touch the views.
        checkoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 96: // basket recalculated with the coupons
                        recalculateBasketResp = (RecalculateBasketResponse) msg.obj;
                        // The request and the response are replaced together. The wallet charge is
                        // then recomputed against the new price, so a wallet charge of 40 on a
                        // price that drops to 25 becomes 25.
                        recalculateBasketReq = OrderManager.getInstance().updateArticleSalesId(recalculateBasketReq, recalculateBasketResp);
                        walletAmount = digitalWallet == null ? 0 : Math.min(getWalletBalance(), recalculateBasketResp.getPrice());
                        updateAmounts();
                        break;
                    case 70: // the customer's available e-purse balance
                        // A null balance skips the break and falls through into case 71, which
                        // shows the same error as having no balance.
                        purseBalance = ((GetAvailableWalletBalanceResponse) msg.obj).getAvailableWalletBalance();
                        if (purseBalance != null) {
                            updateAmounts();
                            break;
                        }
                    case 71: // no e-purse balance for the customer
                        new CommonDialog(CheckoutActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;
                    case 97: // recalculation failed
                        new CommonDialog(CheckoutActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                        break;
                    case 123: // Adyen payment done
                        performCheckout();
                        break;
                    case 124: // Adyen payment failed
                        new CommonDialog(CheckoutActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getCheckoutFailedAdyen(), null).show();
                        break;
                    case 13: // basket not valid
                        ValidateBasketResponse validateResponse = (ValidateBasketResponse) msg.obj;
                        String failedMessage = LanguageManager.getInstance().getCheckoutFail();
                        // The server's validation message is appended only when it is present and
                        // not empty.
                        if (validateResponse.getValidateBasketResult() != null
                                && validateResponse.getValidateBasketResult().getMessage().length() > 0) {
                            failedMessage += "\n( " + validateResponse.getValidateBasketResult().getMessage() + " )";
                        }
                        new CommonDialog(CheckoutActivity.this, LanguageManager.getInstance().getAlert(), failedMessage, null).show();
                        break;
                    // Both codes end the checkout as successful.
                    case 15:
                    case 65:
                        finishCheckout(LanguageManager.getInstance().getCheckoutSuccess());
                        break;
                    case 16:
                        finishCheckout(LanguageManager.getInstance().getCheckoutSuccessPrintFail());
                        break;
                    case 17:
                        RecalculateBasketResponse failResponse = (RecalculateBasketResponse) msg.obj;
                        new CommonDialog(CheckoutActivity.this, LanguageManager.getInstance().getFail(),
                                failResponse == null || failResponse.isResult() == null || failResponse.isResult()
                                        ? LanguageManager.getInstance().getCheckoutFail() : failResponse.getErrorCode(), null).show();
                        break;
                    case 72:
                        CheckoutBasketResponse checkoutResponse = (CheckoutBasketResponse) msg.obj;
                        new CommonDialog(CheckoutActivity.this, LanguageManager.getInstance().getCheckoutFail(),
                                checkoutResponse.getMessage(), null).show();
                        break;
                    case 51: // receipt to print on the Bluetooth printer
                        directPrintData = (byte[]) msg.obj;
                        // Print data of 20 bytes or fewer is not sent, and the checkout ends with
                        // the print-fail message.
                        if (directPrintData != null && directPrintData.length > 20) {
                            printOnBluetooth();
                        } else {
                            finishCheckout(LanguageManager.getInstance().getCheckoutSuccessPrintFail());
                        }
                        break;
                }
            }
        };
    }

    private void printOnBluetooth() {
        // Without an open socket, the Bluetooth picker runs first, and its result resumes printing
        // through onActivityResult with the same directPrintData.
        if (WaiterPadApplication.mbtSocket == null) {
            startActivityForResult(new Intent(getApplicationContext(), BluetoothWrapperActivity.class), REQUEST_CODE_BLUETOOTH);
            return;
        }
        try {
            OutputStream outputStream = WaiterPadApplication.mbtSocket.getOutputStream();
            outputStream.write(directPrintData);
            outputStream.flush();
            // The checkout has already succeeded by this point; a write error only changes the
            // message shown.
            finishCheckout(LanguageManager.getInstance().getCheckoutSuccess());
        } catch (IOException e) {
            Utils.loge("Bluetooth print failed", e);
            finishCheckout(LanguageManager.getInstance().getCheckoutSuccessPrintFail());
        }
    }

    /**
     * Offers the digital receipt when set to always or ask (QrScreenActivity shows its link), then
     * returns 1 to the caller.
     */
    private void finishCheckout(String message) {
        // The receipt mode defaults to ALWAYS. The receipt screen is offered only when a QR link
        // is set and the mode is ALWAYS or ASK.
        String receiptMode = Prefs.getKey("selected_digital_receipt_mode", "ALWAYS");
        boolean showReceipt = !Prefs.getKey("QR_URL").isEmpty()
                && (receiptMode.equals("ALWAYS") || receiptMode.equals("ASK"));
        // The same closing step runs either after the dialog's OK or right after a toast,
        // depending on the popup setting.
        CommonDialog.CommonDialogListener onOk = () -> {
            if (showReceipt) {
                startActivity(new Intent(CheckoutActivity.this, QrScreenActivity.class));
            }
            setResult(Global.CHECKOUT_SUCCESSFULL_RESULT_CODE);
            finish();
            Global.activityFinishAnimationLeftToRight(CheckoutActivity.this);
        };
        if (Prefs.getKeyBoolean("setting_enable_popup")) {
            new CommonDialog(this, LanguageManager.getInstance().getSuccess(), message, onOk).show();
        } else {
            Utils.showToast(message, Prefs.getKey_long("confirm_popup_timeout"));
            onOk.onOkButtonPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CUSTOMER && resultCode == Global.RESULT_CODE_CUSTOMER_FOUND && data != null) {
            customerId = data.getStringExtra(Global.CUSTOMER_ID);
            customerName = data.getStringExtra(Global.PERSON_NAME);
            personCardId = data.getStringExtra(Global.PERSON_CARD_ID);
            // A new customer drops the e-purse balance, because the balance belonged to the
            // previous customer; the e-purse card must fetch it again.
            purseBalance = null;
            updateAmounts();
        } else if (requestCode == Global.COUPON_CODE_REQUEST_CODE && resultCode == Global.RESULT_CODE_COUPON_SUCCESS && data != null) {
            ArrayList<String> couponCodes = data.getStringArrayListExtra(Global.COUPON_CODE);
            // The returned codes replace the basket's coupon list before the recalculation.
            recalculateBasketReq.getBasket().setCouponCodes(couponCodes);
            OrderEntity order = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
            if (order != null) {
                // The order remembers that a coupon was applied and the session the coupon used.
                order.setCouponApplied(true);
                order.setSessionIdUsedForCoupon(data.getStringExtra(Global.COUPON_SESSION_ID));
            }
            recalculateBasket();
        } else if (requestCode == Global.GIFT_CARD_REQUEST_CODE && resultCode == 1022 && data != null) {
            GiftDiscount giftDiscount = (GiftDiscount) data.getSerializableExtra(Global.GIFT_CARD_DISCOUNT);
            // The gift card enters the basket by its coupon code. The recalculation then reports
            // it as an additional discount, which getGiftCards matches.
            recalculateBasketReq.getBasket().addGiftCardNumber(giftDiscount.getCouponCode());
            recalculateBasket();
        } else if (requestCode == Global.DIGITAL_WALLET_REQUEST_CODE && resultCode == Global.DIGITAL_WALLET_REQUEST_CODE
                && data != null && data.hasExtra(Global.DIGITAL_WALLET)) {
            digitalWallet = (DigitalWallet) data.getSerializableExtra(Global.DIGITAL_WALLET);
            // The linked card whose number matches the wallet's card sets the division card id.
            // With several matches the last one wins; with none the id is left as it was.
            for (LinkedCards linkedCard : digitalWallet.getLinkedCards()) {
                if (linkedCard.getCardNumber().equals(digitalWallet.getCardNumber())) {
                    OrderManager.getInstance().setDivisionCardId(linkedCard.getId());
                }
            }
            // For example, a balance of 15 without credit on a price of 30 charges 15, and the
            // rest goes to the e-purse and the tender.
            walletAmount = Math.min(getWalletBalance(), recalculateBasketResp.getPrice());
            updateAmounts();
        } else if (requestCode == REQUEST_CODE_INGENICO && resultCode == Global.PAY_WITH_INGENICO_SUCCESS) {
            performCheckout();
        } else if (requestCode == REQUEST_CODE_BLUETOOTH) {
            if (WaiterPadApplication.mbtSocket != null) {
                printOnBluetooth();
            } else {
                finishCheckout(LanguageManager.getInstance().getCheckoutSuccessPrintFail());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a checkout is running, so the screen stays open to receive the
        // checkout's result.
        if (AllInOneCheckoutBasketAsync.isCheckoutRunning) {
            return;
        }
        // The back result code tells the caller that nothing was checked out.
        setResult(Global.CHECKOUT_BACK_PRESSED);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "CheckoutActivity");
    }
}
