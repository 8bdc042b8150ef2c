/*
 * Assigns TableStatusDialog's annotated view fields by looking up their ids in a source view, and
 * clears them again in unbind. findRequiredView and findRequiredViewAsType throw when an id is
 * absent, so every bound id must exist in the dialog's layout.
 */
package com.renvanor.mpos.controls;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;

public class TableStatusDialog_ViewBinding implements Unbinder {
    private TableStatusDialog target;

    public TableStatusDialog_ViewBinding(TableStatusDialog target) {
        // Uses the dialog's decor view as the source, so the content view must already be set when
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public TableStatusDialog_ViewBinding(TableStatusDialog target, View source) {
        this.target = target;

        target.vwAvailable = Utils.findRequiredView(source, R.id.vwAvailable, "field 'vwAvailable'");
        target.vwAssigned = Utils.findRequiredView(source, R.id.vwAssigned, "field 'vwAssigned'");
        target.vwOthers = Utils.findRequiredView(source, R.id.vwOthers, "field 'vwOthers'");
        target.vwBillRequest = Utils.findRequiredView(source, R.id.vwBillRequest, "field 'vwBillRequest'");
        target.lblTableStatus = Utils.findRequiredViewAsType(source, R.id.lblTableStatus, "field 'lblTableStatus'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", CustomButton.class);
    }

    @Override
    public void unbind() {
        TableStatusDialog target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vwAvailable = null;
        target.vwAssigned = null;
        target.vwOthers = null;
        target.vwBillRequest = null;
        target.lblTableStatus = null;
        target.btnOk = null;
    }
}
