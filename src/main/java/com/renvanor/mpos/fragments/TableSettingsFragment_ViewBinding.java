/*
 * Wires the fragment's annotated view fields to the inflated layout and later clears them. The
 * constructor looks up each view by its resource id, checks its type, and assigns it to the
 * matching field on the fragment. unbind drops the fragment reference and nulls the same fields,
 * and it may run only once per binding.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class TableSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fields. It is set to null on unbind, which also marks the
   * binding as spent.
   */
  private TableSettingsFragment target;

  /**
   * Runs from ButterKnife.bind with the fragment and its root view. Every lookup is required, so a
   * missing or wrongly typed view makes binding fail instead of leaving a field null.
   */
  public TableSettingsFragment_ViewBinding(TableSettingsFragment target, View source) {
    this.target = target;

    // The quoted text names the field, for use in the error message when the lookup fails.
    target.txtDisplayAvailableTables = Utils.findRequiredViewAsType(source, R.id.txtSettingsDisplayAvailableTables, "field 'txtDisplayAvailableTables'", TextView.class);
    target.lblTipDisplayAvailableTables = Utils.findRequiredViewAsType(source, R.id.lblSettingTipDisplayAvailableTables, "field 'lblTipDisplayAvailableTables'", TextView.class);
    target.txtDashboardType = Utils.findRequiredViewAsType(source, R.id.txtSettignsDashboardType, "field 'txtDashboardType'", TextView.class);
    target.lblTipDashboardType = Utils.findRequiredViewAsType(source, R.id.lblSettingTipDashboardType, "field 'lblTipDashboardType'", TextView.class);
    target.txtTableSelection = Utils.findRequiredViewAsType(source, R.id.txtSettingsTableSelectionType, "field 'txtTableSelection'", TextView.class);
    target.lblTipTableSelectionType = Utils.findRequiredViewAsType(source, R.id.lblSettingTipTableSelectionType, "field 'lblTipTableSelectionType'", TextView.class);
    target.lblDisplayTableName = Utils.findRequiredViewAsType(source, R.id.lblDisplayTableName, "field 'lblDisplayTableName'", TextView.class);
    target.txtDisplayTableName = Utils.findRequiredViewAsType(source, R.id.txtDisplayTableName, "field 'txtDisplayTableName'", TextView.class);
    target.txtStatusColor = Utils.findRequiredViewAsType(source, R.id.txtStatusColor, "field 'txtStatusColor'", TextView.class);
    target.lblStatusColor = Utils.findRequiredViewAsType(source, R.id.lblStatusColor, "field 'lblStatusColor'", TextView.class);
    target.tbDispAvail = Utils.findRequiredViewAsType(source, R.id.tbSettingDisplayAvailableTables, "field 'tbDispAvail'", SwitchCompat.class);
    target.tbDisplayTableName = Utils.findRequiredViewAsType(source, R.id.tbDisplayTableName, "field 'tbDisplayTableName'", SwitchCompat.class);
    target.tbStatusColor = Utils.findRequiredViewAsType(source, R.id.tbStatusColor, "field 'tbStatusColor'", SwitchCompat.class);
    target.dashboardLayout = Utils.findRequiredViewAsType(source, R.id.llSettingDashboardType, "field 'dashboardLayout'", LinearLayout.class);
    target.tableSelectionTypeLayout = Utils.findRequiredViewAsType(source, R.id.llSettingTableSelectionType, "field 'tableSelectionTypeLayout'", LinearLayout.class);
    target.llDisplayTableName = Utils.findRequiredViewAsType(source, R.id.llDisplayTableName, "field 'llDisplayTableName'", LinearLayout.class);
    target.llStatusColor = Utils.findRequiredViewAsType(source, R.id.llStatusColor, "field 'llStatusColor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TableSettingsFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding is marked spent even while the
    // fields are being reset.
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order, so the fragment
    // holds no view references after its view is destroyed.
    target.txtDisplayAvailableTables = null;
    target.lblTipDisplayAvailableTables = null;
    target.txtDashboardType = null;
    target.lblTipDashboardType = null;
    target.txtTableSelection = null;
    target.lblTipTableSelectionType = null;
    target.lblDisplayTableName = null;
    target.txtDisplayTableName = null;
    target.txtStatusColor = null;
    target.lblStatusColor = null;
    target.tbDispAvail = null;
    target.tbDisplayTableName = null;
    target.tbStatusColor = null;
    target.dashboardLayout = null;
    target.tableSelectionTypeLayout = null;
    target.llDisplayTableName = null;
    target.llStatusColor = null;
  }
}
