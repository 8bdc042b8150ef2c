/*
 * Finds each of the fragment's bound views in the inflated layout and assigns it to the matching
 * field, failing when an id is missing or the view has the wrong type. unbind clears those fields
 * and the stored target, so the fragment holds no view references afterwards.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field when the view is absent, so a layout
   * without one of these ids fails at bind time.
   */
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.rvTables = Utils.findRequiredViewAsType(source, R.id.rvTables, "field 'rvTables'", RecyclerView.class);
    target.mLlTableStatusHolder = Utils.findRequiredView(source, R.id.llTableStatusHolder, "field 'mLlTableStatusHolder'");
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", TextView.class);
    target.txtOccupied = Utils.findRequiredViewAsType(source, R.id.txtOccupied, "field 'txtOccupied'", TextView.class);
    target.txtOccupiedOther = Utils.findRequiredViewAsType(source, R.id.txtOccupiedOther, "field 'txtOccupiedOther'", TextView.class);
    target.txtBill = Utils.findRequiredViewAsType(source, R.id.txtBill, "field 'txtBill'", TextView.class);
    target.imgAvailable = Utils.findRequiredViewAsType(source, R.id.imgAvailable, "field 'imgAvailable'", ImageView.class);
    target.imgOccupied = Utils.findRequiredViewAsType(source, R.id.imgOccupied, "field 'imgOccupied'", ImageView.class);
    target.imgOccupiedOther = Utils.findRequiredViewAsType(source, R.id.imgOccupiedOther, "field 'imgOccupiedOther'", ImageView.class);
    target.imgBill = Utils.findRequiredViewAsType(source, R.id.imgBill, "field 'imgBill'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // The target is cleared before the fields, so any later unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTables = null;
    target.mLlTableStatusHolder = null;
    target.txtAvailable = null;
    target.txtOccupied = null;
    target.txtOccupiedOther = null;
    target.txtBill = null;
    target.imgAvailable = null;
    target.imgOccupied = null;
    target.imgOccupiedOther = null;
    target.imgBill = null;
  }
}
