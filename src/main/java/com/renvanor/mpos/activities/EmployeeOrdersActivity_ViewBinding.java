/*
 * Binds the employee orders activity's list, toolbar, home text and total labels to layout views
 * and releases them on unbind. Lookups are required and typed, so each id must exist under the
 * root and be of the stated class.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class EmployeeOrdersActivity_ViewBinding implements Unbinder {
  private EmployeeOrdersActivity target;

  public EmployeeOrdersActivity_ViewBinding(EmployeeOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeOrdersActivity_ViewBinding(EmployeeOrdersActivity target, View source) {
    this.target = target;

    target.rvEmployeeOrders = Utils.findRequiredViewAsType(source, R.id.rvEmployeeOrders, "field 'rvEmployeeOrders'", RecyclerView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    // tvToolbarTitle reads the txtTitle id while tvHome reads tvHome, so field names do not always
    // match ids.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'tvToolbarTitle'", TextView.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EmployeeOrdersActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEmployeeOrders = null;
    target.tvHome = null;
    target.tvToolbarTitle = null;
    target.lblTotal = null;
    target.txtTotal = null;
    target.toolbar = null;
  }
}
