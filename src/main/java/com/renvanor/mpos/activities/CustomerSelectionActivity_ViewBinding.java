/*
 * Connects the customer selection activity's fields to views in its layout and later clears them.
 * The constructor looks up each view by resource id under a root view and stores it on the
 * activity; unbind releases the references and may run only once per binding. Several fields have
 * names that differ from their ids, such as txtHome from tvHome and btnContinue from okBtn, so
 * search by id when tracing a field to the layout.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;

public class CustomerSelectionActivity_ViewBinding implements Unbinder {
    private CustomerSelectionActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set when this runs; otherwise the required lookups fail.
     */
    public CustomerSelectionActivity_ViewBinding(CustomerSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of another type raises an error, and the
     * quoted string names the failing field in that message. A single layout change can therefore
     * stop the whole screen from opening.
     */
    public CustomerSelectionActivity_ViewBinding(CustomerSelectionActivity target, View source) {
        this.target = target;

        // Typed lookups cast to the stated class, so the layout element for each id must be that
        // class or a subclass; for example, okBtn and cancelBtn must be CustomButton.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'txtHome'", TextView.class);
        // txtNfcError reads the lblNfcError id while lblNfcMessage keeps its own name; field and
        // id names do not follow one scheme.
        target.txtNfcError = Utils.findRequiredViewAsType(source, R.id.lblNfcError, "field 'txtNfcError'", TextView.class);
        target.lblNfcMessage = Utils.findRequiredViewAsType(source, R.id.lblNfcMessage, "field 'lblNfcMessage'", TextView.class);
        target.lblCustomerDetails = Utils.findRequiredViewAsType(source, R.id.lblCustomerDetails, "field 'lblCustomerDetails'", TextView.class);
        target.txtBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'txtBarcode'", TextView.class);
        target.txtNfc = Utils.findRequiredViewAsType(source, R.id.tvNfc, "field 'txtNfc'", TextView.class);
        target.txtManual = Utils.findRequiredViewAsType(source, R.id.tvManual, "field 'txtManual'", TextView.class);
        target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.textCardNumber, "field 'txtCardNumber'", TextView.class);
        target.txtGuest = Utils.findRequiredViewAsType(source, R.id.txtGuest, "field 'txtGuest'", TextView.class);
        // rvCustomers must be the androidx RecyclerView named in the imports.
        target.rvCustomers = Utils.findRequiredViewAsType(source, R.id.rvCustomers, "field 'rvCustomers'", RecyclerView.class);
        // The frame_cameraPreview id is read into frameCamera and must hold a FrameLayout.
        target.frameCamera = Utils.findRequiredViewAsType(source, R.id.frame_cameraPreview, "field 'frameCamera'", FrameLayout.class);
        target.edtCheckoutBarcode = Utils.findRequiredViewAsType(source, R.id.edtCheckoutBarcode, "field 'edtCheckoutBarcode'", EditText.class);
        target.edtNewEmail = Utils.findRequiredViewAsType(source, R.id.edtNewEmail, "field 'edtNewEmail'", EditText.class);
        target.edtNewPersonFirstName = Utils.findRequiredViewAsType(source, R.id.edtNewPersonFirstName, "field 'edtNewPersonFirstName'", EditText.class);
        target.edtNewPersonName = Utils.findRequiredViewAsType(source, R.id.edtNewPersonName, "field 'edtNewPersonName'", EditText.class);
        target.rlAllowEmail = Utils.findRequiredViewAsType(source, R.id.rlAllowEmail, "field 'rlAllowEmail'", RelativeLayout.class);
        target.imgAllowEmail = Utils.findRequiredViewAsType(source, R.id.imgAllowEmail, "field 'imgAllowEmail'", ImageView.class);
        target.edtPersonName = Utils.findRequiredViewAsType(source, R.id.edtPersonName, "field 'edtPersonName'", EditText.class);
        target.edtPersonFirstName = Utils.findRequiredViewAsType(source, R.id.edtPersonFirstName, "field 'edtPersonFirstName'", EditText.class);
        target.edtZipcode = Utils.findRequiredViewAsType(source, R.id.edtZipcode, "field 'edtZipcode'", EditText.class);
        target.edtStreetName = Utils.findRequiredViewAsType(source, R.id.edtStreetName, "field 'edtStreetName'", EditText.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'btnContinue'", CustomButton.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'btnCancel'", CustomButton.class);
        target.rlBarcode = Utils.findRequiredViewAsType(source, R.id.rlBarcode, "field 'rlBarcode'", RelativeLayout.class);
        target.rlNfc = Utils.findRequiredViewAsType(source, R.id.rlNfc, "field 'rlNfc'", RelativeLayout.class);
        target.rlManual = Utils.findRequiredViewAsType(source, R.id.rlManual, "field 'rlManual'", RelativeLayout.class);
        // Untyped lookups return a plain View, so these fields must be declared with a type that
        // accepts View; narrowing a field's type would need a typed lookup instead.
        target.viewBarcodeBottom = Utils.findRequiredView(source, R.id.viewBarcodeBottom, "field 'viewBarcodeBottom'");
        target.viewNfcBottom = Utils.findRequiredView(source, R.id.viewNfcBottom, "field 'viewNfcBottom'");
        target.viewManualBottom = Utils.findRequiredView(source, R.id.viewManualBottom, "field 'viewManualBottom'");

        // The holder views from here on are also bound untyped, so their layout class can change
        // without touching this constructor.
        target.customerDetailsHolder = Utils.findRequiredView(source, R.id.customerDetailsHolder, "field 'customerDetailsHolder'");
        target.rlCardNumberHolder = Utils.findRequiredView(source, R.id.rlCardNumberHolder, "field 'rlCardNumberHolder'");
        target.llNewCustomerDetailsHolder = Utils.findRequiredView(source, R.id.llNewCustomerDetailsHolder, "field 'llNewCustomerDetailsHolder'");
        target.llCustomerDetailsHolder = Utils.findRequiredView(source, R.id.llCustomerDetailsHolder, "field 'llCustomerDetailsHolder'");
        target.svSearchHolder = Utils.findRequiredView(source, R.id.svSearchHolder, "field 'svSearchHolder'");
        target.llSearchHolder = Utils.findRequiredView(source, R.id.llSearchHolder, "field 'llSearchHolder'");
        target.rlCardNumber = Utils.findRequiredView(source, R.id.rlCardNumber, "field 'rlCardNumber'");
        target.rlNewCustomerSearchHolder = Utils.findRequiredView(source, R.id.rlNewCustomerSearchHolder, "field 'rlNewCustomerSearchHolder'");
        target.rlPersonSearchHolder = Utils.findRequiredView(source, R.id.rlPersonSearchHolder, "field 'rlPersonSearchHolder'");
        target.rlGuest = Utils.findRequiredView(source, R.id.rlGuest, "field 'rlGuest'");
        target.llActionButtons = Utils.findRequiredView(source, R.id.llActionButtons, "field 'llActionButtons'");

        // The radio buttons are bound last; lookup order only affects which missing view is
        // reported first.
        target.rbCardNumber = Utils.findRequiredViewAsType(source, R.id.rbCardNumber, "field 'rbCardNumber'", RadioButton.class);
        target.rbNewCustomerDetails = Utils.findRequiredViewAsType(source, R.id.rbNewCustomerDetails, "field 'rbNewCustomerDetails'", RadioButton.class);
        target.rbCustomerDetails = Utils.findRequiredViewAsType(source, R.id.rbCustomerDetails, "field 'rbCustomerDetails'", RadioButton.class);
        target.rbGuest = Utils.findRequiredViewAsType(source, R.id.rbGuest, "field 'rbGuest'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local so the field can be cleared first; a second unbind then
        // finds null and throws IllegalStateException.
        CustomerSelectionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls each field set in the constructor so the activity holds no view references after
        // unbinding; a field added to the constructor needs a matching line here.
        target.toolbar = null;
        target.txtTitle = null;
        target.txtHome = null;
        target.txtNfcError = null;
        target.lblNfcMessage = null;
        target.lblCustomerDetails = null;
        target.txtBarcode = null;
        target.txtNfc = null;
        target.txtManual = null;
        target.txtCardNumber = null;
        target.txtGuest = null;
        target.rvCustomers = null;
        target.frameCamera = null;
        target.edtCheckoutBarcode = null;
        target.edtNewEmail = null;
        target.edtNewPersonFirstName = null;
        target.edtNewPersonName = null;
        target.rlAllowEmail = null;
        target.imgAllowEmail = null;
        target.edtPersonName = null;
        target.edtPersonFirstName = null;
        target.edtZipcode = null;
        target.edtStreetName = null;
        target.btnContinue = null;
        target.btnCancel = null;
        target.rlBarcode = null;
        target.rlNfc = null;
        target.rlManual = null;

        target.viewBarcodeBottom = null;
        target.viewNfcBottom = null;
        target.viewManualBottom = null;
        target.customerDetailsHolder = null;
        target.rlCardNumberHolder = null;
        target.llNewCustomerDetailsHolder = null;
        target.llCustomerDetailsHolder = null;
        target.svSearchHolder = null;
        target.llSearchHolder = null;
        target.rlCardNumber = null;
        target.rlNewCustomerSearchHolder = null;
        target.rlPersonSearchHolder = null;
        target.rlGuest = null;
        target.llActionButtons = null;

        // Any of these fields read after unbind gives null, so code still running then must not
        // touch them.
        target.rbCardNumber = null;
        target.rbNewCustomerDetails = null;
        target.rbCustomerDetails = null;
        target.rbGuest = null;
    }
}
