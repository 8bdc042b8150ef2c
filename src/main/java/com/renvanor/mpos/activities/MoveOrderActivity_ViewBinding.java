/*
 * Binds the view fields of a MoveOrderActivity, including its list, auto-complete input and
 * select-all controls, and clears them again on unbind. Lookups start from a source view that
 * defaults to the activity's decor view. Each required id must be present, or construction fails.
 * After unbind() the binding holds no target and cannot be used again.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.CustomAutoCompleteTextView;
import com.renvanor.mpos.controls.RippleView;

public class MoveOrderActivity_ViewBinding implements Unbinder {
  private MoveOrderActivity target;

  public MoveOrderActivity_ViewBinding(MoveOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoveOrderActivity_ViewBinding(MoveOrderActivity target, View source) {
    // The target is kept only so that unbind() can clear its fields later.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtLang, "field 'txtHome'", TextView.class);
    target.imgToolbar = Utils.findRequiredViewAsType(source, R.id.imgToolbar, "field 'imgToolbar'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtBasket = Utils.findRequiredViewAsType(source, R.id.txtBasket, "field 'txtBasket'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.rvTableSales = Utils.findRequiredViewAsType(source, R.id.rvTableSales, "field 'rvTableSales'", RecyclerView.class);
    target.rplMoveOrder = Utils.findRequiredViewAsType(source, R.id.rplMoveOrder, "field 'rplMoveOrder'", RippleView.class);
    // The auto-complete field is cast to the project's CustomAutoCompleteTextView, so the layout
    // must declare that class or a subclass of it for the cast to succeed.
    target.autoTableNumber = Utils.findRequiredViewAsType(source, R.id.autoTableNumber, "field 'autoTableNumber'", CustomAutoCompleteTextView.class);
    // llSelectAll is stored as a plain View, while chkSelectAll next to it is cast to CheckBox.
    target.llSelectAll = Utils.findRequiredView(source, R.id.llSelectAll, "field 'llSelectAll'");
    target.chkSelectAll = Utils.findRequiredViewAsType(source, R.id.chkSelectAll, "field 'chkSelectAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MoveOrderActivity target = this.target;
    // Calling unbind() twice ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtHome = null;
    target.imgToolbar = null;
    target.txtTitle = null;
    target.txtTotal = null;
    target.txtBasket = null;
    target.txtTotalAmount = null;
    target.rvTableSales = null;
    target.rplMoveOrder = null;
    target.autoTableNumber = null;
    target.llSelectAll = null;
    target.chkSelectAll = null;
  }
}
