/*
 * Connects the digital wallet activity's fields to layout views and releases them again. The
 * single-argument constructor takes the window's decor view as the root; the two-argument one does
 * every lookup. Each lookup is required, so an absent id or a wrong view class stops construction
 * with an error naming the field. unbind clears the stored target first and then nulls the fields,
 * and a second call throws.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;

public class DigitalWalletActivity_ViewBinding implements Unbinder {
    private DigitalWalletActivity target;

    /**
     * The activity content must be in place before this runs, since the lookups search the decor
     * view.
     */
    public DigitalWalletActivity_ViewBinding(DigitalWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DigitalWalletActivity_ViewBinding(DigitalWalletActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        // txtHome reads tvHome, and further down btnContinue and btnCancel read okBtn and
        // cancelBtn; look up the id, not the field name, when matching a field to the layout.
        target.txtHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'txtHome'", TextView.class);
        target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
        target.tvManual = Utils.findRequiredViewAsType(source, R.id.tvManual, "field 'tvManual'", TextView.class);
        target.frameCamera = Utils.findRequiredViewAsType(source, R.id.frame_cameraPreview, "field 'frameCamera'", FrameLayout.class);
        target.edtCardNumber = Utils.findRequiredViewAsType(source, R.id.edtCardNumber, "field 'edtCardNumber'", EditText.class);
        target.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", ImageView.class);
        target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
        // okBtn and cancelBtn must be CustomButton instances in the layout or the typed lookup
        // fails.
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'btnContinue'", CustomButton.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'btnCancel'", CustomButton.class);
        target.rlBarcode = Utils.findRequiredViewAsType(source, R.id.rlBarcode, "field 'rlBarcode'", RelativeLayout.class);
        target.rlManual = Utils.findRequiredViewAsType(source, R.id.rlManual, "field 'rlManual'", RelativeLayout.class);
        target.llWalletInformation = Utils.findRequiredViewAsType(source, R.id.llWalletInformation, "field 'llWalletInformation'", LinearLayout.class);
        // llCodeHolder and the three bottom views come back as plain View, so their fields must
        // accept that type.
        target.llCodeHolder = Utils.findRequiredView(source, R.id.llCodeHolder, "field 'llCodeHolder'");
        target.viewBarcodeBottom = Utils.findRequiredView(source, R.id.viewBarcodeBottom, "field 'viewBarcodeBottom'");
        target.viewManualBottom = Utils.findRequiredView(source, R.id.viewManualBottom, "field 'viewManualBottom'");
        target.viewNfcBottom = Utils.findRequiredView(source, R.id.viewNfcBottom, "field 'viewNfcBottom'");
        target.txtNfcError = Utils.findRequiredViewAsType(source, R.id.txtNfcError, "field 'txtNfcError'", TextView.class);
        target.txtNfcMessage = Utils.findRequiredViewAsType(source, R.id.txtNfcMessage, "field 'txtNfcMessage'", TextView.class);
        target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txtCardNumber, "field 'txtCardNumber'", TextView.class);
        target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
        target.llDwMode = Utils.findRequiredViewAsType(source, R.id.llDwMode, "field 'llDwMode'", LinearLayout.class);
        target.txtDwMode = Utils.findRequiredViewAsType(source, R.id.txtDwMode, "field 'txtDwMode'", TextView.class);
        target.txtCreditLimit = Utils.findRequiredViewAsType(source, R.id.txtCreditLimit, "field 'txtCreditLimit'", TextView.class);
        target.imgCreditLimitActive = Utils.findRequiredViewAsType(source, R.id.imgCreditLimitActive, "field 'imgCreditLimitActive'", ImageView.class);
        // The credit-limit box must be a CheckBox in the layout; a subclass also passes the typed
        // lookup.
        target.chkCreditLimitActive = Utils.findRequiredViewAsType(source, R.id.chkCreditLimitActive, "field 'chkCreditLimitActive'", CheckBox.class);
        // rlNfc is bound untyped although rlBarcode and rlManual are RelativeLayout, so its field
        // type must accept a plain View.
        target.rlNfc = Utils.findRequiredView(source, R.id.rlNfc, "field 'rlNfc'");
        target.rvCustomers = Utils.findRequiredViewAsType(source, R.id.rvCustomers, "field 'rvCustomers'", RecyclerView.class);
        target.llLinkedCards = Utils.findRequiredViewAsType(source, R.id.llLinkedCards, "field 'llLinkedCards'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local and nulls the field before clearing, so a repeated call
        // reaches the null check and throws.
        DigitalWalletActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is nulled here; keep both lists in step when
        // adding a view.
        target.toolbar = null;
        target.txtTitle = null;
        target.txtHome = null;
        target.tvBarcode = null;
        target.tvManual = null;
        target.frameCamera = null;
        target.edtCardNumber = null;
        target.imgDone = null;
        target.imgClear = null;
        target.btnContinue = null;
        target.btnCancel = null;
        target.rlBarcode = null;
        target.rlManual = null;
        target.llWalletInformation = null;
        target.llCodeHolder = null;
        target.viewBarcodeBottom = null;
        target.viewManualBottom = null;
        target.viewNfcBottom = null;
        target.txtNfcError = null;
        target.txtNfcMessage = null;
        target.txtCardNumber = null;
        target.txtBalance = null;
        target.llDwMode = null;
        target.txtDwMode = null;
        target.txtCreditLimit = null;
        target.imgCreditLimitActive = null;
        target.chkCreditLimitActive = null;
        // After this point the activity must not use these fields, since each now holds null.
        target.rlNfc = null;
        target.rvCustomers = null;
        target.llLinkedCards = null;
    }
}
