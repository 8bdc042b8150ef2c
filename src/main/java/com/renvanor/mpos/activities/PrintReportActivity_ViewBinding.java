/*
 * Finds each of the seven bound views of PrintReportActivity by id under a source view and assigns
 * it to the matching field; unbind sets them back to null. Butter Knife's findRequiredViewAsType
 * throws when a view is missing or has the wrong type, and the description string names the field
 * in that error.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class PrintReportActivity_ViewBinding implements Unbinder {
  private PrintReportActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public PrintReportActivity_ViewBinding(PrintReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintReportActivity_ViewBinding(PrintReportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtXUserReport = Utils.findRequiredViewAsType(source, R.id.txtXUserReport, "field 'txtXUserReport'", TextView.class);
    target.txtXFinancialReport = Utils.findRequiredViewAsType(source, R.id.txtXFinancialReport, "field 'txtXFinancialReport'", TextView.class);
    target.txtZUserReport = Utils.findRequiredViewAsType(source, R.id.txtZUserReport, "field 'txtZUserReport'", TextView.class);
    target.txtZFinancialReport = Utils.findRequiredViewAsType(source, R.id.txtZFinancialReport, "field 'txtZFinancialReport'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintReportActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtHome = null;
    target.txtToolbarTitle = null;
    target.txtXUserReport = null;
    target.txtXFinancialReport = null;
    target.txtZUserReport = null;
    target.txtZFinancialReport = null;
  }
}
