/*
 * Connects the voucher-code activity's fields to views under a source root and attaches two click
 * handlers. The done image calls validateVoucherCode and the clear image calls clearVoucherCode.
 * Both handlers are debouncing listeners, which drop rapid repeat clicks. The two clickable views
 * are kept in fields so unbind can detach their listeners after nulling every bound field. As with
 * other bindings, a missing id or a wrong view type throws during construction, and a second
 * unbind throws.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;

public class VoucherCodeActivity_ViewBinding implements Unbinder {
  private VoucherCodeActivity target;

  /**
   * Held only so unbind can remove the click listeners it installed.
   */
  private View doneView;
  private View clearView;

  public VoucherCodeActivity_ViewBinding(VoucherCodeActivity target) {
    // Searches the window's decor view, so the layout must already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherCodeActivity_ViewBinding(final VoucherCodeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.tvManual = Utils.findRequiredViewAsType(source, R.id.tvManual, "field 'tvManual'", TextView.class);
    // Several fields differ from their layout ids (frame_cameraPreview, okBtn, cancelBtn). The
    // description string names the field so a failed lookup reports the Java name.
    target.frameCamera = Utils.findRequiredViewAsType(source, R.id.frame_cameraPreview, "field 'frameCamera'", FrameLayout.class);
    target.edtCouponCode = Utils.findRequiredViewAsType(source, R.id.edtCouponCode, "field 'edtCouponCode'", EditText.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'btnContinue'", CustomButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'btnCancel'", CustomButton.class);
    target.rlBarcode = Utils.findRequiredViewAsType(source, R.id.rlBarcode, "field 'rlBarcode'", RelativeLayout.class);
    target.rlManual = Utils.findRequiredViewAsType(source, R.id.rlManual, "field 'rlManual'", RelativeLayout.class);
    target.viewBarcodeBottom = Utils.findRequiredView(source, R.id.viewBarcodeBottom, "field 'viewBarcodeBottom'");
    target.viewManualBottom = Utils.findRequiredView(source, R.id.viewManualBottom, "field 'viewManualBottom'");
    target.llCodeHolder = Utils.findRequiredView(source, R.id.llCodeHolder, "field 'llCodeHolder'");
    // The description names both the field and the handler method, because this one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.imgDone, "field 'imgDone' and method 'validateVoucherCode'");
    // castView checks the already-found view's type without searching again.
    target.imgDone = Utils.castView(view, R.id.imgDone, "field 'imgDone'", ImageView.class);
    doneView = view;
    // target is final so this anonymous listener can call it. The debouncing base class ignores
    // repeat taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateVoucherCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'clearVoucherCode'");
    target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearVoucherCode();
      }
    });
    target.rvVoucherItems = Utils.findRequiredViewAsType(source, R.id.rvVoucherItems, "field 'rvVoucherItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoucherCodeActivity target = this.target;
    // Repeat calls fail here, before doneView and clearView, which are already null, would be
    // dereferenced below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.txtHome = null;
    target.tvBarcode = null;
    target.tvManual = null;
    target.frameCamera = null;
    target.edtCouponCode = null;
    target.btnContinue = null;
    target.btnCancel = null;
    target.rlBarcode = null;
    target.rlManual = null;
    target.viewBarcodeBottom = null;
    target.viewManualBottom = null;
    target.llCodeHolder = null;
    target.imgDone = null;
    target.imgClear = null;
    target.rvVoucherItems = null;

    // Detaching the listeners stops later taps from calling into the activity after its fields are
    // nulled.
    doneView.setOnClickListener(null);
    doneView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
