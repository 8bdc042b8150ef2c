/*
 * Binds the exhibition activity's widgets by copying each view, looked up by its resource id, into
 * a matching field of the activity, and later releases them all. The constructor runs once when
 * the screen's layout is in place and fills every field. After that the activity can use its
 * widgets directly. unbind reverses this by setting each field to null, and it may run only once
 * per binding. The target reference is the shared state between the two steps: it is set while the
 * bindings are live and null once they are cleared.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class ExhibitionActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null only while the bindings are live. unbind checks it to refuse a second clear
   * and then sets it to null.
   */
  private ExhibitionActivity target;

  /**
   * Searches the activity's whole window from its decor view. The content layout must already be
   * set, or the first required lookup fails.
   */
  public ExhibitionActivity_ViewBinding(ExhibitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and casts the view to the requested type. If a view is
   * missing, or has a different type, ButterKnife throws an IllegalStateException whose message
   * includes the quoted field description. A layout edit that drops or retypes one of these views
   * therefore fails here, at binding time, rather than at first use. No field is bound if an
   * earlier lookup throws, so the activity sees all of its fields filled or the constructor fails.
   */
  public ExhibitionActivity_ViewBinding(ExhibitionActivity target, View source) {
    this.target = target;

    target.txtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'txtFromDate'", TextView.class);
    target.txtCustomerName = Utils.findRequiredViewAsType(source, R.id.txtCustomerName, "field 'txtCustomerName'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txtBack, "field 'txtBack'", TextView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtNoPricegroupAvailable = Utils.findRequiredViewAsType(source, R.id.txtNoPricegroupAvailable, "field 'txtNoPricegroupAvailable'", TextView.class);
    target.txtCustomer = Utils.findRequiredViewAsType(source, R.id.txtCustomer, "field 'txtCustomer'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txtDetails, "field 'txtDetails'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.txtAvailableSeats = Utils.findRequiredViewAsType(source, R.id.txtAvailableSeats, "field 'txtAvailableSeats'", TextView.class);
    target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.txtDateTime, "field 'txtDateTime'", TextView.class);
    target.txtFixedItems = Utils.findRequiredViewAsType(source, R.id.txtFixedItems, "field 'txtFixedItems'", TextView.class);
    target.txtOptionalItem = Utils.findRequiredViewAsType(source, R.id.txtOptionalItem, "field 'txtOptionalItem'", TextView.class);
    target.txtNoOptionsAvailable = Utils.findRequiredViewAsType(source, R.id.txtNoOptionsAvailable, "field 'txtNoOptionsAvailable'", TextView.class);
    target.txtNoTimeSlot = Utils.findRequiredViewAsType(source, R.id.txtNoTimeSlot, "field 'txtNoTimeSlot'", TextView.class);
    target.lblDiscount = Utils.findRequiredViewAsType(source, R.id.lblDiscount, "field 'lblDiscount'", TextView.class);
    target.txtDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txtDiscountAmount, "field 'txtDiscountAmount'", TextView.class);
    target.ivSpinArrow = Utils.findRequiredViewAsType(source, R.id.ivSpinArrow, "field 'ivSpinArrow'", ImageView.class);
    target.spnTime = Utils.findRequiredViewAsType(source, R.id.spnTime, "field 'spnTime'", Spinner.class);
    target.rvOptPriceGroup = Utils.findRequiredViewAsType(source, R.id.rvOptPriceGroup, "field 'rvOptPriceGroup'", RecyclerView.class);
    target.rvPriceGroup = Utils.findRequiredViewAsType(source, R.id.rvPriceGroup, "field 'rvPriceGroup'", RecyclerView.class);
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", ImageView.class);
    target.imgProcess = Utils.findRequiredViewAsType(source, R.id.imgProcess, "field 'imgProcess'", ImageView.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.llRootLayout, "field 'llRootLayout'", LinearLayout.class);
    target.spnFixedItem = Utils.findRequiredViewAsType(source, R.id.spnFixedItem, "field 'spnFixedItem'", Spinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // These six fields are bound as plain View with no cast, so any widget type carrying these ids
    // is accepted.
    target.rplBasket = Utils.findRequiredView(source, R.id.rplBasket, "field 'rplBasket'");
    target.rplDiscount = Utils.findRequiredView(source, R.id.rplDiscount, "field 'rplDiscount'");
    target.rlFixedItem = Utils.findRequiredView(source, R.id.rlFixedItem, "field 'rlFixedItem'");
    target.llOptionHolder = Utils.findRequiredView(source, R.id.llOptionHolder, "field 'llOptionHolder'");
    target.llTotalHolder = Utils.findRequiredView(source, R.id.llTotalHolder, "field 'llTotalHolder'");
    target.rlDiscountHolder = Utils.findRequiredView(source, R.id.rlDiscountHolder, "field 'rlDiscountHolder'");
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below, while the field is
    // nulled first. A second call then finds null and throws instead of repeating the clear
    // silently.
    ExhibitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views so they can be released with
    // the screen. Any code that touches these fields after unbind sees null. This list must cover
    // the same fields as the constructor, or a view stays referenced.
    target.txtFromDate = null;
    target.txtCustomerName = null;
    target.txtTitle = null;
    target.txtBack = null;
    target.txtToolbarTitle = null;
    target.txtNoPricegroupAvailable = null;
    target.txtCustomer = null;
    target.txtDate = null;
    target.txtDetails = null;
    target.txtTotal = null;
    target.txtTotalAmount = null;
    target.txtAvailableSeats = null;
    target.txtDateTime = null;
    target.txtFixedItems = null;
    target.txtOptionalItem = null;
    target.txtNoOptionsAvailable = null;
    target.txtNoTimeSlot = null;
    target.lblDiscount = null;
    target.txtDiscountAmount = null;
    target.ivSpinArrow = null;
    target.spnTime = null;
    target.rvOptPriceGroup = null;
    target.rvPriceGroup = null;
    target.btnScan = null;
    target.imgProcess = null;
    target.llRootLayout = null;
    target.spnFixedItem = null;
    target.toolbar = null;
    target.rplBasket = null;
    target.rplDiscount = null;
    target.rlFixedItem = null;
    target.llOptionHolder = null;
    target.llTotalHolder = null;
    target.rlDiscountHolder = null;
  }
}
