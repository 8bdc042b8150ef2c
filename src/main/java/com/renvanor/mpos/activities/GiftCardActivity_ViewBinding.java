/*
 * Binds GiftCardActivity's view fields to views in a layout tree and clears them again, one field
 * per bound view. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor looks up each id under the given view, and the required lookups throw
 * when a view is missing or has the wrong type. unbind drops the activity reference first and then
 * sets every bound field to null.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;

public class GiftCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the bound fields can be cleared; null afterwards.
   */
  private GiftCardActivity target;

  public GiftCardActivity_ViewBinding(GiftCardActivity target) {
    // Using the decor view means every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GiftCardActivity_ViewBinding(GiftCardActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of an unexpected class throws instead of
    // leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.tvManual = Utils.findRequiredViewAsType(source, R.id.tvManual, "field 'tvManual'", TextView.class);
    target.frameCamera = Utils.findRequiredViewAsType(source, R.id.frame_cameraPreview, "field 'frameCamera'", FrameLayout.class);
    target.edtGiftCardNumber = Utils.findRequiredViewAsType(source, R.id.edtGiftCardNumber, "field 'edtGiftCardNumber'", EditText.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", ImageView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'btnContinue'", CustomButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'btnCancel'", CustomButton.class);
    target.rlBarcode = Utils.findRequiredViewAsType(source, R.id.rlBarcode, "field 'rlBarcode'", RelativeLayout.class);
    target.rlManual = Utils.findRequiredViewAsType(source, R.id.rlManual, "field 'rlManual'", RelativeLayout.class);
    // These fields are declared as plain View, so they are found without a type check.
    target.llCodeHolder = Utils.findRequiredView(source, R.id.llCodeHolder, "field 'llCodeHolder'");
    target.viewBarcodeBottom = Utils.findRequiredView(source, R.id.viewBarcodeBottom, "field 'viewBarcodeBottom'");
    target.viewManualBottom = Utils.findRequiredView(source, R.id.viewManualBottom, "field 'viewManualBottom'");
    target.viewNfcBottom = Utils.findRequiredView(source, R.id.viewNfcBottom, "field 'viewNfcBottom'");
    target.txtNfcError = Utils.findRequiredViewAsType(source, R.id.txtNfcError, "field 'txtNfcError'", TextView.class);
    target.txtNfcMessage = Utils.findRequiredViewAsType(source, R.id.txtNfcMessage, "field 'txtNfcMessage'", TextView.class);
    target.rlNfc = Utils.findRequiredView(source, R.id.rlNfc, "field 'rlNfc'");
  }

  @Override
  public void unbind() {
    GiftCardActivity target = this.target;
    // A second unbind throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.toolbar = null;
    target.txtTitle = null;
    target.txtHome = null;
    target.tvBarcode = null;
    target.tvManual = null;
    target.frameCamera = null;
    target.edtGiftCardNumber = null;
    target.imgDone = null;
    target.imgClear = null;
    target.btnContinue = null;
    target.btnCancel = null;
    target.rlBarcode = null;
    target.rlManual = null;
    target.llCodeHolder = null;
    target.viewBarcodeBottom = null;
    target.viewManualBottom = null;
    target.viewNfcBottom = null;
    target.txtNfcError = null;
    target.txtNfcMessage = null;
    target.rlNfc = null;
  }
}
