/*
 * Binds the views of the general settings screen into fields of a GeneralSettingsFragment and
 * clears them again, following ButterKnife's Unbinder contract. The constructor looks up each view
 * by resource id in the given root view and writes it straight into the fragment's fields, so
 * those fields must be reachable from this package. unbind reverses this by nulling the same
 * fields. The two must run in order: build the binding once after the layout is inflated, then
 * unbind once when the view hierarchy goes away.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

/**
 * Holds no view references of its own. Every bound view lives only in the target's fields, so
 * unbind has to reach back into the target to release them.
 */
public class GeneralSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call. The null value afterwards is the
   * marker unbind uses to reject a second call.
   */
  private GeneralSettingsFragment target;

  /**
   * Must run on the main thread after the fragment's layout has been inflated into source. Each
   * required lookup below throws IllegalStateException if its id is absent from that layout, so a
   * layout that drops one of these views fails here instead of leaving a null field to fail later.
   */
  @UiThread
  public GeneralSettingsFragment_ViewBinding(GeneralSettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted
    // field description goes into the exception message when the id is missing or the view has
    // another type, which points at the failing field.
    target.txtLanguages = Utils.findRequiredViewAsType(source, R.id.txtSettingLanguages, "field 'txtLanguages'", TextView.class);
    target.txtMenuType = Utils.findRequiredViewAsType(source, R.id.txtSettingMenuType, "field 'txtMenuType'", TextView.class);
    target.txtMenuSelection = Utils.findRequiredViewAsType(source, R.id.txtSettingMenuSelection, "field 'txtMenuSelection'", TextView.class);
    target.txtStartEventTracking = Utils.findRequiredViewAsType(source, R.id.txtStartEventTracking, "field 'txtStartEventTracking'", TextView.class);
    target.txtForceSync = Utils.findRequiredViewAsType(source, R.id.txtSettignsForceSync, "field 'txtForceSync'", TextView.class);
    target.txtChangePin = Utils.findRequiredViewAsType(source, R.id.txtSettingsChangePin, "field 'txtChangePin'", TextView.class);
    target.txtLockApplicationExit = Utils.findRequiredViewAsType(source, R.id.txtSettingLockApplicationExit, "field 'txtLockApplicationExit'", TextView.class);
    target.txtAutoLock = Utils.findRequiredViewAsType(source, R.id.txtSettingsAutoLock, "field 'txtAutoLock'", TextView.class);
    target.txtShowClosingBalance = Utils.findRequiredViewAsType(source, R.id.txtSettingsShowClosingBalance, "field 'txtShowClosingBalance'", TextView.class);
    target.txtMoveTo = Utils.findRequiredViewAsType(source, R.id.txtSettingMoveTo, "field 'txtMoveTo'", TextView.class);
    target.txtDefaultCardMethod = Utils.findRequiredViewAsType(source, R.id.txtSettingsDefaultCardMethod, "field 'txtDefaultCardMethod'", TextView.class);
    target.txtSettingsDigitalWalletMode = Utils.findRequiredViewAsType(source, R.id.txtSettingsDigitalWalletMode, "field 'txtSettingsDigitalWalletMode'", TextView.class);
    target.txtDefaultPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txtSettingDefaultPaymentMethod, "field 'txtDefaultPaymentMethod'", TextView.class);
    target.txtChangePaymentAmount = Utils.findRequiredViewAsType(source, R.id.txtSettingChangePaymentAmount, "field 'txtChangePaymentAmount'", TextView.class);
    target.txtArticleViewMode = Utils.findRequiredViewAsType(source, R.id.txtSettingArticleViewMode, "field 'txtArticleViewMode'", TextView.class);
    target.txtConfigureService = Utils.findRequiredViewAsType(source, R.id.txtSettignsConfigureService, "field 'txtConfigureService'", TextView.class);
    target.lblTipChangePin = Utils.findRequiredViewAsType(source, R.id.lblSettingTipChangePin, "field 'lblTipChangePin'", TextView.class);
    target.lblTipForceSync = Utils.findRequiredViewAsType(source, R.id.lblSettingTipForceSync, "field 'lblTipForceSync'", TextView.class);
    target.lblTipLanguages = Utils.findRequiredViewAsType(source, R.id.lblSettingTipLanguages, "field 'lblTipLanguages'", TextView.class);
    target.lblTipMenuSelection = Utils.findRequiredViewAsType(source, R.id.lblSettingTipMenuSelection, "field 'lblTipMenuSelection'", TextView.class);
    target.lblTipMenuType = Utils.findRequiredViewAsType(source, R.id.lblSettingTipMenuType, "field 'lblTipMenuType'", TextView.class);
    target.lblSettingTipPosSelection = Utils.findRequiredViewAsType(source, R.id.lblSettingTipPosSelection, "field 'lblSettingTipPosSelection'", TextView.class);
    target.lblStartEventTracking = Utils.findRequiredViewAsType(source, R.id.lblStartEventTracking, "field 'lblStartEventTracking'", TextView.class);
    target.lblShowClosingBalance = Utils.findRequiredViewAsType(source, R.id.lblSettingShowClosingBalance, "field 'lblShowClosingBalance'", TextView.class);
    target.lblSettingMoveTo = Utils.findRequiredViewAsType(source, R.id.lblSettingMoveTo, "field 'lblSettingMoveTo'", TextView.class);
    target.lblDefaultCardMethod = Utils.findRequiredViewAsType(source, R.id.lblSettingsDefaultCardMethod, "field 'lblDefaultCardMethod'", TextView.class);
    target.lblSettingsDigitalWalletMode = Utils.findRequiredViewAsType(source, R.id.lblSettingsDigitalWalletMode, "field 'lblSettingsDigitalWalletMode'", TextView.class);
    target.lblDefaultPaymentMethod = Utils.findRequiredViewAsType(source, R.id.lblSettingDefaultPaymentMethod, "field 'lblDefaultPaymentMethod'", TextView.class);
    target.lblDimScreenValue = Utils.findRequiredViewAsType(source, R.id.lblDimScreenValue, "field 'lblDimScreenValue'", TextView.class);
    target.lblCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.lblCurrencySymbol, "field 'lblCurrencySymbol'", TextView.class);
    target.lblArticleViewMode = Utils.findRequiredViewAsType(source, R.id.lblSettingTipArticleViewMode, "field 'lblArticleViewMode'", TextView.class);
    target.lblTipConfigureService = Utils.findRequiredViewAsType(source, R.id.lblSettingTipConfigureService, "field 'lblTipConfigureService'", TextView.class);
    target.lblSettingsShopId = Utils.findRequiredViewAsType(source, R.id.lblSettingsShopId, "field 'lblSettingsShopId'", TextView.class);
    // The switches are bound as SwitchCompat, so a layout that declares one of these ids with a
    // different widget class fails the type check when the binding is built.
    target.tbLockApplicationExit = Utils.findRequiredViewAsType(source, R.id.tbSettingLockApplicationExit, "field 'tbLockApplicationExit'", SwitchCompat.class);
    target.tbAutoLock = Utils.findRequiredViewAsType(source, R.id.tbSettingAutoLock, "field 'tbAutoLock'", SwitchCompat.class);
    target.tbShowClosingBalance = Utils.findRequiredViewAsType(source, R.id.tbSettingShowClosingBalance, "field 'tbShowClosingBalance'", SwitchCompat.class);
    target.tbChangePaymentAmount = Utils.findRequiredViewAsType(source, R.id.tbSettingChangePaymentAmount, "field 'tbChangePaymentAmount'", SwitchCompat.class);
    target.tbStartEventTracking = Utils.findRequiredViewAsType(source, R.id.tbStartEventTracking, "field 'tbStartEventTracking'", SwitchCompat.class);
    target.tbStartHttpTracing = Utils.findRequiredViewAsType(source, R.id.tbStartHttpTracing, "field 'tbStartHttpTracing'", SwitchCompat.class);
    target.tbBytesReversed = Utils.findRequiredViewAsType(source, R.id.tbBytesReversed, "field 'tbBytesReversed'", SwitchCompat.class);
    // settingMoveToLayout is type-checked, so its layout element must be a LinearLayout or a
    // subclass of it.
    target.settingMoveToLayout = Utils.findRequiredViewAsType(source, R.id.llSettingMoveTo, "field 'settingMoveToLayout'", LinearLayout.class);
    // These four lookups use findRequiredView with no class argument. Only the id's presence is
    // checked, and the fields receive a plain View, so their layout elements can change widget
    // type without any change here.
    target.llDefaultCardMethod = Utils.findRequiredView(source, R.id.llSettingDefaultCardMethod, "field 'llDefaultCardMethod'");
    target.llAppUpdate = Utils.findRequiredView(source, R.id.llAppUpdate, "field 'llAppUpdate'");
    target.llSettingDefaultDigitalWalletMode = Utils.findRequiredView(source, R.id.llSettingDefaultDigitalWalletMode, "field 'llSettingDefaultDigitalWalletMode'");
    target.llStartEventTracking = Utils.findRequiredView(source, R.id.llStartEventTracking, "field 'llStartEventTracking'");
    // Unlike the four untyped lookups above, llSettingDigitalReceipt is checked against
    // LinearLayout.
    target.llSettingDigitalReceipt = Utils.findRequiredViewAsType(source, R.id.llSettingDigitalReceipt, "field 'llSettingDigitalReceipt'", LinearLayout.class);
    target.txtDigitalReceipt = Utils.findRequiredViewAsType(source, R.id.txtDigitalReceipt, "field 'txtDigitalReceipt'", TextView.class);
    target.lblSelectedDigitalReceiptMode = Utils.findRequiredViewAsType(source, R.id.lblSelectedDigitalReceiptMode, "field 'lblSelectedDigitalReceiptMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSettingsFragment target = this.target;
    // After the first call target is null, so a repeated unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before touching the fields does two things: any later call trips the
    // guard above, and this binding stops referring to the fragment.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the destroyed views, so the old
    // view tree is not kept alive through the fragment. Fragment code that reads these fields
    // after unbind gets null.
    target.txtLanguages = null;
    target.txtMenuType = null;
    target.txtMenuSelection = null;
    target.txtStartEventTracking = null;
    target.txtForceSync = null;
    target.txtChangePin = null;
    target.txtLockApplicationExit = null;
    target.txtAutoLock = null;
    target.txtShowClosingBalance = null;
    target.txtMoveTo = null;
    target.txtDefaultCardMethod = null;
    target.txtSettingsDigitalWalletMode = null;
    target.txtDefaultPaymentMethod = null;
    target.txtChangePaymentAmount = null;
    target.txtArticleViewMode = null;
    target.txtConfigureService = null;
    target.lblTipChangePin = null;
    target.lblTipForceSync = null;
    target.lblTipLanguages = null;
    target.lblTipMenuSelection = null;
    target.lblTipMenuType = null;
    target.lblSettingTipPosSelection = null;
    target.lblStartEventTracking = null;
    target.lblShowClosingBalance = null;
    target.lblSettingMoveTo = null;
    target.lblDefaultCardMethod = null;
    target.lblSettingsDigitalWalletMode = null;
    target.lblDefaultPaymentMethod = null;
    target.lblDimScreenValue = null;
    target.lblCurrencySymbol = null;
    target.lblArticleViewMode = null;
    target.lblTipConfigureService = null;
    target.lblSettingsShopId = null;
    target.tbLockApplicationExit = null;
    target.tbAutoLock = null;
    target.tbShowClosingBalance = null;
    target.tbChangePaymentAmount = null;
    target.tbStartEventTracking = null;
    target.tbStartHttpTracing = null;
    target.tbBytesReversed = null;
    target.settingMoveToLayout = null;
    target.llDefaultCardMethod = null;
    target.llAppUpdate = null;
    target.llSettingDefaultDigitalWalletMode = null;
    target.llStartEventTracking = null;
    target.llSettingDigitalReceipt = null;
    target.txtDigitalReceipt = null;
    target.lblSelectedDigitalReceiptMode = null;
  }
}
