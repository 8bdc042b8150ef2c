/*
 * Fills the table-status color activity's view fields by looking each id up under a source view,
 * and clears them again on unbind. The single-argument constructor searches the window's decor
 * view, so the activity's content view must already be set before binding. Any id missing from the
 * layout makes the constructor throw, and unbind may run only once.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class TableStatusColorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private TableStatusColorActivity target;

  public TableStatusColorActivity_ViewBinding(TableStatusColorActivity target) {
    // Uses the whole window as the search root, so this constructor only works after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public TableStatusColorActivity_ViewBinding(TableStatusColorActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent, and uses the quoted
    // field description in the message.
    target.llStatusAvailable = Utils.findRequiredView(source, R.id.llStatusAvailable, "field 'llStatusAvailable'");
    target.llStatusAssigned = Utils.findRequiredView(source, R.id.llStatusAssigned, "field 'llStatusAssigned'");
    target.llStatusOthers = Utils.findRequiredView(source, R.id.llStatusOthers, "field 'llStatusOthers'");
    target.llStatusBillRequested = Utils.findRequiredView(source, R.id.llStatusBillRequested, "field 'llStatusBillRequested'");
    // The AsType variant also checks that the found view is a TextView, failing with the same
    // description if the type differs.
    target.txtStatusAvailable = Utils.findRequiredViewAsType(source, R.id.txtStatusAvailable, "field 'txtStatusAvailable'", TextView.class);
    target.txtStatusAssigned = Utils.findRequiredViewAsType(source, R.id.txtStatusAssigned, "field 'txtStatusAssigned'", TextView.class);
    target.txtStatusOthers = Utils.findRequiredViewAsType(source, R.id.txtStatusOthers, "field 'txtStatusOthers'", TextView.class);
    target.txtBillRequest = Utils.findRequiredViewAsType(source, R.id.txtBillRequest, "field 'txtBillRequest'", TextView.class);
    target.vwAvailable = Utils.findRequiredView(source, R.id.vwAvailable, "field 'vwAvailable'");
    target.vwAssigned = Utils.findRequiredView(source, R.id.vwAssigned, "field 'vwAssigned'");
    target.vwOthers = Utils.findRequiredView(source, R.id.vwOthers, "field 'vwOthers'");
    target.vwBillRequest = Utils.findRequiredView(source, R.id.vwBillRequest, "field 'vwBillRequest'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
  }

  @Override
  public void unbind() {
    TableStatusColorActivity target = this.target;
    // A second unbind throws instead of silently nulling fields on an activity that may already be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the repeat-call check above holds even if a later line fails.
    this.target = null;

    target.llStatusAvailable = null;
    target.llStatusAssigned = null;
    target.llStatusOthers = null;
    target.llStatusBillRequested = null;
    target.txtStatusAvailable = null;
    target.txtStatusAssigned = null;
    target.txtStatusOthers = null;
    target.txtBillRequest = null;
    target.vwAvailable = null;
    target.vwAssigned = null;
    target.vwOthers = null;
    target.vwBillRequest = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.txtHome = null;
  }
}
