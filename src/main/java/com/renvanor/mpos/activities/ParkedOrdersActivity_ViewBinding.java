/*
 * Assigns the toolbar, title, home label, order list and empty-state label of a
 * ParkedOrdersActivity from its layout, and nulls them on unbind. Each id must be present with the
 * stated type, or construction throws with the quoted field name. The binding accepts one unbind()
 * only.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class ParkedOrdersActivity_ViewBinding implements Unbinder {
  private ParkedOrdersActivity target;

  public ParkedOrdersActivity_ViewBinding(ParkedOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkedOrdersActivity_ViewBinding(ParkedOrdersActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // txtTitle comes from R.id.txtToolbarTitle and txtHome from R.id.txtLang, matching the ids in
    // the activity's @BindView annotations.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtTitle'", TextView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtLang, "field 'txtHome'", TextView.class);
    target.rvParkedOrders = Utils.findRequiredViewAsType(source, R.id.rvParkedOrders, "field 'rvParkedOrders'", RecyclerView.class);
    target.lblNoItems = Utils.findRequiredViewAsType(source, R.id.lblNoItems, "field 'lblNoItems'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkedOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;
    target.txtHome = null;
    target.rvParkedOrders = null;
    target.lblNoItems = null;
  }
}
