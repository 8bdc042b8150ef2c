/*
 * Binds PrinterSettingFragment's annotated fields to views found by id in the inflated layout and
 * clears them again on unbind. Several field names differ from their ids; for example,
 * txtEnablePopup, lblEnablePopup and tbEnablePopup come from the SettingsEnablePopup and
 * SettingEnablePopup ids. llBluetooth is bound as a plain View and the other fields with a type
 * check. unbind clears the target reference before the fields, so only the first call succeeds and
 * later calls throw IllegalStateException.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class PrinterSettingFragment_ViewBinding implements Unbinder
{
  private PrinterSettingFragment target;

  public PrinterSettingFragment_ViewBinding(PrinterSettingFragment fragment, View source)
  {
    this.target = fragment;

    fragment.txtPrintingInstance     = Utils.findRequiredViewAsType(source, R.id.txtPrintingInstance, "field 'txtPrintingInstance'", TextView.class);
    fragment.txtEnablePopup          = Utils.findRequiredViewAsType(source, R.id.txtSettingsEnablePopup, "field 'txtEnablePopup'", TextView.class);
    fragment.lblEnablePopup          = Utils.findRequiredViewAsType(source, R.id.lblSettingEnablePopup, "field 'lblEnablePopup'", TextView.class);
    fragment.lblBluetoothPrinter     = Utils.findRequiredViewAsType(source, R.id.lblBluetoothPrinter, "field 'lblBluetoothPrinter'", TextView.class);
    fragment.txtBluetoothPrinters    = Utils.findRequiredViewAsType(source, R.id.txtBluetoothPrinters, "field 'txtBluetoothPrinters'", TextView.class);
    fragment.tbEnablePopup           = Utils.findRequiredViewAsType(source, R.id.tbSettingEnablePopup, "field 'tbEnablePopup'", SwitchCompat.class);
    // Bound without a type check, so any view under this id is accepted.
    fragment.llBluetooth     = Utils.findRequiredView(source, R.id.llBluetooth, "field 'llBluetooth'");
  }

  @Override
  public void unbind()
  {
    PrinterSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrintingInstance     = null;
    target.txtEnablePopup          = null;
    target.lblEnablePopup          = null;
    target.lblBluetoothPrinter     = null;
    target.txtBluetoothPrinters    = null;
    target.tbEnablePopup           = null;
    target.llBluetooth     = null;
  }
}
