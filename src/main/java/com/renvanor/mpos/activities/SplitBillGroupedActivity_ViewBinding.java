/*
 * Connects SplitBillGroupedActivity's twelve view fields to the views with matching ids, and
 * clears them all in unbind. Construction looks up every view at once, so each id must exist in
 * the given source view; unbind works only once per instance.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.RippleView;

public class SplitBillGroupedActivity_ViewBinding implements Unbinder {
  private SplitBillGroupedActivity target;

  public SplitBillGroupedActivity_ViewBinding(SplitBillGroupedActivity target) {
    // Uses the window's decor view as the search root, which needs the content view set first, as
    // onCreate does with setContent before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SplitBillGroupedActivity_ViewBinding(SplitBillGroupedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message, so a layout change fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
    target.mImageTv = Utils.findRequiredViewAsType(source, R.id.imgToolbar, "field 'mImageTv'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.vpTableSales = Utils.findRequiredViewAsType(source, R.id.vpTableSales, "field 'vpTableSales'", ViewPager.class);
    target.vpTables = Utils.findRequiredViewAsType(source, R.id.vpTables, "field 'vpTables'", ViewPager.class);
    target.rplSplitBill = Utils.findRequiredViewAsType(source, R.id.rplSplitBill, "field 'rplSplitBill'", RippleView.class);
    target.txtSplitBill = Utils.findRequiredViewAsType(source, R.id.txtSplitBill, "field 'txtSplitBill'", TextView.class);
    target.lblTotalAmount = Utils.findRequiredViewAsType(source, R.id.lblTotalAmount, "field 'lblTotalAmount'", TextView.class);
    target.lblSplitBillAmount = Utils.findRequiredViewAsType(source, R.id.lblSplitBillAmount, "field 'lblSplitBillAmount'", TextView.class);
    target.txtSplitBillTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtSplitBillTotalAmount, "field 'txtSplitBillTotalAmount'", TextView.class);
    target.txtSplitBillAmount = Utils.findRequiredViewAsType(source, R.id.txtSplitBillAmount, "field 'txtSplitBillAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    SplitBillGroupedActivity target = this.target;
    // Nulling target before the fields means a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the activity's views be collected once it is gone.
    target.toolbar = null;
    target.txtHome = null;
    target.mImageTv = null;
    target.txtTitle = null;
    target.vpTableSales = null;
    target.vpTables = null;
    target.rplSplitBill = null;
    target.txtSplitBill = null;
    target.lblTotalAmount = null;
    target.lblSplitBillAmount = null;
    target.txtSplitBillTotalAmount = null;
    target.txtSplitBillAmount = null;
  }
}
