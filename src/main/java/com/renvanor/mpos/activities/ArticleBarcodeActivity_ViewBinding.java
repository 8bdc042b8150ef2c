/*
 * Looks up each view of ArticleBarcodeActivity by id in a root view and assigns it to the matching
 * activity field, and unbind sets the same fields back to null. The required lookups throw when an
 * id is missing from the layout or has a different view type, so the activity fails at bind time
 * and not at first use. The one-argument constructor binds against the window's decor view, so it
 * can only run after the activity has set its content view.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

/**
 * ButterKnife binding for ArticleBarcodeActivity: its fields only, the activity sets its own
 * listeners.
 */
public class ArticleBarcodeActivity_ViewBinding implements Unbinder {
  private ArticleBarcodeActivity target;

  public ArticleBarcodeActivity_ViewBinding(ArticleBarcodeActivity target) {
    // The decor view only holds these ids once setContentView has run, so binding earlier makes
    // the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleBarcodeActivity_ViewBinding(ArticleBarcodeActivity target, View source) {
    this.target = target;

    // This and llButtonHolder are bound as plain View with no type check, so the activity can only
    // treat them as generic views.
    target.llCodeHolder = Utils.findRequiredView(source, R.id.llCodeHolder, "field 'llCodeHolder'");
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", ImageView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
    target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rvArticles, "field 'rvArticles'", RecyclerView.class);
    target.txtMessageScanBarcode = Utils.findRequiredViewAsType(source, R.id.txtMessageScanBarcode, "field 'txtMessageScanBarcode'", TextView.class);
    // The field names differ from the ids here: btnCancel uses cancelBtn, btnOk uses okBtn, and
    // frameCamera uses frame_cameraPreview. Renaming one of these ids in the layout means changing
    // it here too.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'btnCancel'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'btnOk'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.llButtonHolder = Utils.findRequiredView(source, R.id.llButtonHolder, "field 'llButtonHolder'");
    target.frameCamera = Utils.findRequiredViewAsType(source, R.id.frame_cameraPreview, "field 'frameCamera'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ArticleBarcodeActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these views, since every bound field is now null.
    target.llCodeHolder = null;
    target.edtCode = null;
    target.imgDone = null;
    target.imgClear = null;
    target.rvArticles = null;
    target.txtMessageScanBarcode = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.toolbar = null;
    target.txtHome = null;
    target.txtTitle = null;
    target.llButtonHolder = null;
    target.frameCamera = null;
  }
}
