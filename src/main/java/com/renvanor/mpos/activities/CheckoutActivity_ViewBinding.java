/*
 * Connects the checkout screen's fields to views in its layout using ButterKnife's lookup helpers,
 * and clears them again later. A constructor takes the activity and a root view, finds each view
 * by resource id and writes it straight into the activity's matching field. unbind is the reverse
 * step: after it runs, every field it covers is null and this binder cannot be used again.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomTextView;

/**
 * Implements Unbinder so the caller can hold one object and release all checkout view references
 * with a single unbind call. It refers to the activity only between construction and unbind.
 */
public class CheckoutActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind treats null here as a sign that it has
     * already run.
     */
    private CheckoutActivity target;

    /**
     * Binds against the window's decor view, so it must run after the activity's content view is
     * set. Before that the required ids are absent and the first lookup throws.
     */
    public CheckoutActivity_ViewBinding(CheckoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view that contains every id below, so the same bindings can run against a
     * view other than the window.
     */
    public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
        // Stored before any lookup so that unbind can reach the activity later.
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field,
        // when the id is missing from source or the view is not of the given class. One absent
        // view therefore stops the whole binding, and fields assigned before it stay set.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lblDiscountAmount = Utils.findRequiredViewAsType(source, R.id.lblDiscountAmount, "field 'lblDiscountAmount'", TextView.class);
        // The field name and the layout id differ here: txtTotalAmount is read from
        // R.id.tvTotalAmount. The quoted string only names the field in error messages, so a
        // renamed id must be changed here as well.
        target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'txtTotalAmount'", TextView.class);
        target.lblCustomer = Utils.findRequiredViewAsType(source, R.id.lblCustomer, "field 'lblCustomer'", TextView.class);
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tvCustomer, "field 'tvCustomer'", TextView.class);
        target.lblPaymentMode = Utils.findRequiredViewAsType(source, R.id.lblPaymentMode, "field 'lblPaymentMode'", TextView.class);
        target.lblCash = Utils.findRequiredViewAsType(source, R.id.lblCash, "field 'lblCash'", TextView.class);
        target.lblOtherCards = Utils.findRequiredViewAsType(source, R.id.lblOtherCards, "field 'lblOtherCards'", TextView.class);
        target.lblGoToAccount = Utils.findRequiredViewAsType(source, R.id.lblGoToAccount, "field 'lblGoToAccount'", TextView.class);
        target.lblInvoice = Utils.findRequiredViewAsType(source, R.id.lblInvoice, "field 'lblInvoice'", TextView.class);
        target.lblCashPay = Utils.findRequiredViewAsType(source, R.id.lblCashPay, "field 'lblCashPay'", TextView.class);
        target.lblOtherCardsPay = Utils.findRequiredViewAsType(source, R.id.lblOtherCardsPay, "field 'lblOtherCardsPay'", TextView.class);
        target.lblGoToAccountPay = Utils.findRequiredViewAsType(source, R.id.lblGoToAccountPay, "field 'lblGoToAccountPay'", TextView.class);
        target.lblInvoicePay = Utils.findRequiredViewAsType(source, R.id.lblInvoicePay, "field 'lblInvoicePay'", TextView.class);
        target.lblToBeReturned = Utils.findRequiredViewAsType(source, R.id.lblToBeReturned, "field 'lblToBeReturned'", TextView.class);
        target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
        target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
        // Another field whose id differs from its name: txtToBeReturned is read from
        // R.id.tvToBeReturned.
        target.txtToBeReturned = Utils.findRequiredViewAsType(source, R.id.tvToBeReturned, "field 'txtToBeReturned'", TextView.class);
        target.txtDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txtDiscountAmount, "field 'txtDiscountAmount'", TextView.class);
        target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
        target.imgCheckoutScan = Utils.findRequiredViewAsType(source, R.id.imgCheckoutScan, "field 'imgCheckoutScan'", ImageView.class);
        target.imgCash = Utils.findRequiredViewAsType(source, R.id.imgCash, "field 'imgCash'", ImageView.class);
        target.imgCard = Utils.findRequiredViewAsType(source, R.id.imgCard, "field 'imgCard'", ImageView.class);
        target.imgGotoAccount = Utils.findRequiredViewAsType(source, R.id.imgGotoAccount, "field 'imgGotoAccount'", ImageView.class);
        target.imgInvoice = Utils.findRequiredViewAsType(source, R.id.imgInvoice, "field 'imgInvoice'", ImageView.class);
        // CustomTextView is the requested type, so the layout must hold that class or a subclass
        // at this id, not a plain TextView.
        target.btnCheckoutPaymentDone = Utils.findRequiredViewAsType(source, R.id.btnCheckoutPaymentDone, "field 'btnCheckoutPaymentDone'", CustomTextView.class);
        // findRequiredView returns a plain View with no type check, so these fields accept any
        // view at the id as long as one exists.
        target.rplBasket = Utils.findRequiredView(source, R.id.rplBasket, "field 'rplBasket'");
        target.cardCash = Utils.findRequiredView(source, R.id.cardCash, "field 'cardCash'");
        target.cardOtherCards = Utils.findRequiredView(source, R.id.cardOtherCards, "field 'cardOtherCards'");
        target.cardGoToAccount = Utils.findRequiredView(source, R.id.cardGoToAccount, "field 'cardGoToAccount'");
        target.cardInvoice = Utils.findRequiredView(source, R.id.cardInvoice, "field 'cardInvoice'");
        target.vwCashSelection = Utils.findRequiredView(source, R.id.vwCashSelection, "field 'vwCashSelection'");
        target.vwCardSelection = Utils.findRequiredView(source, R.id.vwCardSelection, "field 'vwCardSelection'");
        target.vwGotoAccountSelection = Utils.findRequiredView(source, R.id.vwGotoAccountSelection, "field 'vwGotoAccountSelection'");
        target.vwInvoiceSelection = Utils.findRequiredView(source, R.id.vwInvoiceSelection, "field 'vwInvoiceSelection'");
        target.llTotalAmount = Utils.findRequiredView(source, R.id.llTotalAmount, "field 'llTotalAmount'");
        target.llTotalHolder = Utils.findRequiredView(source, R.id.llTotalHolder, "field 'llTotalHolder'");
        target.lblTable = Utils.findRequiredViewAsType(source, R.id.lblTable, "field 'lblTable'", CustomTextView.class);
        target.txtTableName = Utils.findRequiredViewAsType(source, R.id.txtTableName, "field 'txtTableName'", CustomTextView.class);
        target.lblPayCard = Utils.findRequiredViewAsType(source, R.id.lblPayCard, "field 'lblPayCard'", CustomTextView.class);
        target.lblTransactionId = Utils.findRequiredViewAsType(source, R.id.lblTransactionId, "field 'lblTransactionId'", CustomTextView.class);
        target.txtGiftPay = Utils.findRequiredViewAsType(source, R.id.txtGiftPay, "field 'txtGiftPay'", CustomTextView.class);
        target.txtWalletCardNumber = Utils.findRequiredViewAsType(source, R.id.txtWalletCardNumber, "field 'txtWalletCardNumber'", CustomTextView.class);
        target.txtWalletPay = Utils.findRequiredViewAsType(source, R.id.txtWalletPay, "field 'txtWalletPay'", CustomTextView.class);
        target.txtWalletRemaining = Utils.findRequiredViewAsType(source, R.id.txtWalletRemaining, "field 'txtWalletRemaining'", CustomTextView.class);
        target.txtPursePay = Utils.findRequiredViewAsType(source, R.id.txtPursePay, "field 'txtPursePay'", CustomTextView.class);
        target.txtPurseBalance = Utils.findRequiredViewAsType(source, R.id.txtPurseBalance, "field 'txtPurseBalance'", CustomTextView.class);
        target.txtWalletRemove = Utils.findRequiredView(source, R.id.txtWalletRemove, "field 'txtWalletRemove'");
        target.txtPurseRemove = Utils.findRequiredView(source, R.id.txtPurseRemove, "field 'txtPurseRemove'");
        target.cardGift = Utils.findRequiredView(source, R.id.cardGift, "field 'cardGift'");
        target.cardWallet = Utils.findRequiredView(source, R.id.cardWallet, "field 'cardWallet'");
        target.llWalletValueInfo = Utils.findRequiredView(source, R.id.llWalletValueInfo, "field 'llWalletValueInfo'");
        // cardPurse is filled from R.id.cardEpurse, an id that does not match the field's name.
        target.cardPurse = Utils.findRequiredView(source, R.id.cardEpurse, "field 'cardPurse'");
        target.llPurseValueInfo = Utils.findRequiredView(source, R.id.llPurseValueInfo, "field 'llPurseValueInfo'");
        target.llTableNameHolder = Utils.findRequiredView(source, R.id.llTableNameHolder, "field 'llTableNameHolder'");
        target.llTransactionHolder = Utils.findRequiredView(source, R.id.llTransactionHolder, "field 'llTransactionHolder'");
        target.lblTransaction = Utils.findRequiredViewAsType(source, R.id.lblTransaction, "field 'lblTransaction'", TextView.class);
        // Nothing here sets an adapter or a layout manager on the RecyclerView; only the reference
        // is stored.
        target.rvGiftCard = Utils.findRequiredViewAsType(source, R.id.rvGiftCard, "field 'rvGiftCard'", RecyclerView.class);
    }

    /**
     * Can be called only once: the first call releases the activity and its views, and a second
     * call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        // The activity is copied into a local so its fields can still be cleared after this.target
        // is nulled.
        CheckoutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, which marks this binder as spent and drops its own
        // reference to the activity.
        this.target = null;

        // Setting each bound field to null stops the activity from reaching the view tree through
        // these fields after unbind. This list mirrors the constructor and must stay in step with
        // it whenever a view is added or removed.
        target.toolbar = null;
        target.lblDiscountAmount = null;
        target.txtTotalAmount = null;
        target.lblCustomer = null;
        target.tvCustomer = null;
        target.lblPaymentMode = null;
        target.lblCash = null;
        target.lblOtherCards = null;
        target.lblGoToAccount = null;
        target.lblInvoice = null;
        target.lblCashPay = null;
        target.lblOtherCardsPay = null;
        target.lblGoToAccountPay = null;
        target.lblInvoicePay = null;
        target.lblToBeReturned = null;
        target.txtHome = null;
        target.txtToolbarTitle = null;
        target.txtToBeReturned = null;
        target.txtDiscountAmount = null;
        target.txtTotal = null;
        target.imgCheckoutScan = null;
        target.imgCash = null;
        target.imgCard = null;
        target.imgGotoAccount = null;
        target.imgInvoice = null;
        target.btnCheckoutPaymentDone = null;
        target.rplBasket = null;
        target.cardCash = null;
        target.cardOtherCards = null;
        target.cardGoToAccount = null;
        target.cardInvoice = null;
        target.vwCashSelection = null;
        target.vwCardSelection = null;
        target.vwGotoAccountSelection = null;
        target.vwInvoiceSelection = null;
        target.llTotalAmount = null;
        target.llTotalHolder = null;
        target.lblTable = null;
        target.txtTableName = null;
        target.lblPayCard = null;
        target.lblTransactionId = null;
        target.txtGiftPay = null;
        target.txtWalletCardNumber = null;
        target.txtWalletPay = null;
        target.txtWalletRemaining = null;
        target.txtPursePay = null;
        target.txtPurseBalance = null;
        target.txtWalletRemove = null;
        target.txtPurseRemove = null;
        target.cardGift = null;
        target.cardWallet = null;
        target.llWalletValueInfo = null;
        target.cardPurse = null;
        target.llPurseValueInfo = null;
        target.llTableNameHolder = null;
        target.llTransactionHolder = null;
        target.lblTransaction = null;
        target.rvGiftCard = null;
    }
}
