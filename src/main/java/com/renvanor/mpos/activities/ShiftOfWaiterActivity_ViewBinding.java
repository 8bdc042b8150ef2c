/*
 * Fills 17 view fields of ShiftOfWaiterActivity from a source view, which defaults to the
 * activity's window decor view. Each field is looked up by its layout id and checked against the
 * type the field expects. unbind clears the same 17 fields and forgets the activity, so any later
 * unbind throws instead of touching views again.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.RippleImageView;
import com.renvanor.mpos.utils.CustomTextView;

public class ShiftOfWaiterActivity_ViewBinding implements Unbinder {
  private ShiftOfWaiterActivity target;

  public ShiftOfWaiterActivity_ViewBinding(ShiftOfWaiterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every listed id. A missing view or one of another type fails
   * here, before the activity can use the fields.
   */
  public ShiftOfWaiterActivity_ViewBinding(ShiftOfWaiterActivity target, View source) {
    this.target = target;

    // The text fields must be CustomTextView instances, not just TextView, or the type check
    // fails.
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", CustomTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWaiter = Utils.findRequiredViewAsType(source, R.id.tvWaiter, "field 'tvWaiter'", CustomTextView.class);
    target.tvOpeningBalance = Utils.findRequiredViewAsType(source, R.id.tvOpeningBalance, "field 'tvOpeningBalance'", CustomTextView.class);
    target.lblOpeningBalance = Utils.findRequiredViewAsType(source, R.id.lblOpeningBalance, "field 'lblOpeningBalance'", CustomTextView.class);
    // The divider is fetched without a type check and stored as a plain View, since only its
    // presence is needed.
    target.viewBalanceDiv = Utils.findRequiredView(source, R.id.viewBalanceDiv, "field 'viewBalanceDiv'");
    target.tvClosingBalance = Utils.findRequiredViewAsType(source, R.id.tvClosingBalance, "field 'tvClosingBalance'", CustomTextView.class);
    target.lblClosingBalance = Utils.findRequiredViewAsType(source, R.id.lblClosingBalance, "field 'lblClosingBalance'", CustomTextView.class);
    target.llClosingBalance = Utils.findRequiredViewAsType(source, R.id.llClosingBalance, "field 'llClosingBalance'", LinearLayout.class);
    target.lblShiftHistory = Utils.findRequiredViewAsType(source, R.id.lblShiftHistory, "field 'lblShiftHistory'", CustomTextView.class);
    target.lblSalesAmount = Utils.findRequiredViewAsType(source, R.id.lblSalesAmount, "field 'lblSalesAmount'", CustomTextView.class);
    // The shift list is bound as a RecyclerView even though its id and field name say lv.
    target.lvShiftWaiter = Utils.findRequiredViewAsType(source, R.id.lvShiftWaiter, "field 'lvShiftWaiter'", RecyclerView.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", CustomTextView.class);
    target.tvShiftTotalCollection = Utils.findRequiredViewAsType(source, R.id.tvShiftTotalCollection, "field 'tvShiftTotalCollection'", CustomTextView.class);
    // The share control must be a RippleImageView.
    target.ivShiftShare = Utils.findRequiredViewAsType(source, R.id.ivShiftShare, "field 'ivShiftShare'", RippleImageView.class);
    target.llShiftTotalAmount = Utils.findRequiredViewAsType(source, R.id.llShiftTotalAmount, "field 'llShiftTotalAmount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    ShiftOfWaiterActivity target = this.target;
    // Guards against double unbinding: the first call sets target to null, so a second call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // its views; a field added to one list must be added to the other.
    target.tvHome = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvWaiter = null;
    target.tvOpeningBalance = null;
    target.lblOpeningBalance = null;
    target.viewBalanceDiv = null;
    target.tvClosingBalance = null;
    target.lblClosingBalance = null;
    target.llClosingBalance = null;
    target.lblShiftHistory = null;
    target.lblSalesAmount = null;
    target.lvShiftWaiter = null;
    target.lblTotal = null;
    target.tvShiftTotalCollection = null;
    target.ivShiftShare = null;
    target.llShiftTotalAmount = null;
  }
}
