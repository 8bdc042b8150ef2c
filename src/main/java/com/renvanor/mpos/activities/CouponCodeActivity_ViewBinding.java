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
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;

/**
 * ButterKnife binding for CouponCodeActivity: fields only, the activity sets its own listeners.
 */
public class CouponCodeActivity_ViewBinding implements Unbinder {
  private CouponCodeActivity target;

  public CouponCodeActivity_ViewBinding(CouponCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponCodeActivity_ViewBinding(CouponCodeActivity target, View source) {
    this.target = target;

    target.rlBarcode = Utils.findRequiredViewAsType(source, R.id.rlBarcode, "field 'rlBarcode'", RelativeLayout.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.viewBarcodeBottom = Utils.findRequiredView(source, R.id.viewBarcodeBottom, "field 'viewBarcodeBottom'");
    target.rlManual = Utils.findRequiredViewAsType(source, R.id.rlManual, "field 'rlManual'", RelativeLayout.class);
    target.tvManual = Utils.findRequiredViewAsType(source, R.id.tvManual, "field 'tvManual'", TextView.class);
    target.viewManualBottom = Utils.findRequiredView(source, R.id.viewManualBottom, "field 'viewManualBottom'");
    target.frameCamera = Utils.findRequiredViewAsType(source, R.id.frame_cameraPreview, "field 'frameCamera'", FrameLayout.class);
    target.edtCouponCode = Utils.findRequiredViewAsType(source, R.id.edtCouponCode, "field 'edtCouponCode'", EditText.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", ImageView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'btnContinue'", CustomButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'btnCancel'", CustomButton.class);
    target.llCouponCodeHolder = Utils.findRequiredView(source, R.id.llCouponCodeHolder, "field 'llCouponCodeHolder'");
    target.rvCouoponItems = Utils.findRequiredViewAsType(source, R.id.rvCouponItems, "field 'rvCouoponItems'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtHome = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'mTxtHome'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBarcode = null;
    target.tvBarcode = null;
    target.viewBarcodeBottom = null;
    target.rlManual = null;
    target.tvManual = null;
    target.viewManualBottom = null;
    target.frameCamera = null;
    target.edtCouponCode = null;
    target.imgDone = null;
    target.imgClear = null;
    target.btnContinue = null;
    target.btnCancel = null;
    target.llCouponCodeHolder = null;
    target.rvCouoponItems = null;
    target.mToolbar = null;
    target.mTxtHome = null;
    target.mTxtTitle = null;
  }
}
