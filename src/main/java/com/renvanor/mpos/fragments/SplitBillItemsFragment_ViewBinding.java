/*
 * Looks up each annotated view of SplitBillItemsFragment in its inflated layout and stores it in
 * the fragment's field; unbind clears those fields again. ButterKnife's findRequiredView methods
 * throw when an id is absent from the layout, so a missing view fails at binding time rather than
 * at first use.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.RippleView;
import com.renvanor.mpos.utils.CustomTextView;

public class SplitBillItemsFragment_ViewBinding implements Unbinder {
    private SplitBillItemsFragment target;

    /**
     * Assigns the fragment's fields directly, which works only because they are not private and
     * share this package.
     */
    public SplitBillItemsFragment_ViewBinding(SplitBillItemsFragment target, View source) {
        this.target = target;

        target.txtSplitBillTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtSplitBillTotalAmount, "field 'txtSplitBillTotalAmount'", CustomTextView.class);
        target.lblTotalAmount = Utils.findRequiredViewAsType(source, R.id.lblTotalAmount, "field 'lblTotalAmount'", CustomTextView.class);
        target.viewBalanceDiv = Utils.findRequiredView(source, R.id.viewBalanceDiv, "field 'viewBalanceDiv'");
        target.txtSplitBillAmount = Utils.findRequiredViewAsType(source, R.id.txtSplitBillAmount, "field 'txtSplitBillAmount'", CustomTextView.class);
        target.lblSplitBillAmount = Utils.findRequiredViewAsType(source, R.id.lblSplitBillAmount, "field 'lblSplitBillAmount'", CustomTextView.class);
        target.llClosingBalance = Utils.findRequiredViewAsType(source, R.id.llClosingBalance, "field 'llClosingBalance'", LinearLayout.class);
        target.chkSplitBillSelectAll = Utils.findRequiredViewAsType(source, R.id.chkSplitBillSelectAll, "field 'chkSplitBillSelectAll'", CheckBox.class);
        target.lblSelectItemToCheckout = Utils.findRequiredViewAsType(source, R.id.lblSelectItemToCheckout, "field 'lblSelectItemToCheckout'", CustomTextView.class);
        target.llSelectAll = Utils.findRequiredViewAsType(source, R.id.llSelectAll, "field 'llSelectAll'", LinearLayout.class);
        target.rvSplitBill = Utils.findRequiredViewAsType(source, R.id.rvSplitBill, "field 'rvSplitBill'", RecyclerView.class);
        target.rplMoveOrder = Utils.findRequiredViewAsType(source, R.id.rplMoveOrder, "field 'rplMoveOrder'", RippleView.class);
    }

    @Override
    public void unbind() {
        SplitBillItemsFragment target = this.target;
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a failed or repeated call cannot reach the
        // fragment again.
        this.target = null;

        target.txtSplitBillTotalAmount = null;
        target.lblTotalAmount = null;
        target.viewBalanceDiv = null;
        target.txtSplitBillAmount = null;
        target.lblSplitBillAmount = null;

        target.llClosingBalance = null;
        target.chkSplitBillSelectAll = null;
        target.lblSelectItemToCheckout = null;
        target.llSelectAll = null;
        target.rvSplitBill = null;
        target.rplMoveOrder = null;
    }
}
