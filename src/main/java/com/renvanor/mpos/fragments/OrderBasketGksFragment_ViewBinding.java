/*
 * Binds ten views from an OrderBasketGksFragment layout to that fragment's fields and later clears
 * them. The constructor looks each view up by id under the given root, and unbind nulls the same
 * fields, so the fragment holds views only while the binding is live.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class OrderBasketGksFragment_ViewBinding implements Unbinder {
  private OrderBasketGksFragment target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if the id is
   * absent under source or the view is not of the stated class, so one missing view stops the
   * whole bind.
   */
  public OrderBasketGksFragment_ViewBinding(OrderBasketGksFragment target, View source) {
    this.target = target;

    target.txtOrderTotal = Utils.findRequiredViewAsType(source, R.id.txtOrderTotal, "field 'txtOrderTotal'", TextView.class);
    target.imgDeleteAllUnsent = Utils.findRequiredViewAsType(source, R.id.imgDeleteAll, "field 'imgDeleteAllUnsent'", ImageView.class);
    target.imgSplitBill = Utils.findRequiredViewAsType(source, R.id.imgSplitBill, "field 'imgSplitBill'", ImageView.class);
    target.btnSendOrder = Utils.findRequiredViewAsType(source, R.id.btnSendOrder, "field 'btnSendOrder'", ImageView.class);
    target.imgViewItems = Utils.findRequiredViewAsType(source, R.id.imgViewItems, "field 'imgViewItems'", ImageView.class);
    target.btnCheckout = Utils.findRequiredViewAsType(source, R.id.btnCheckout, "field 'btnCheckout'", ImageView.class);
    target.imgDeleteAllSent = Utils.findRequiredViewAsType(source, R.id.imgDeleteAllSent, "field 'imgDeleteAllSent'", ImageView.class);
    target.imgUnsentViewItems = Utils.findRequiredViewAsType(source, R.id.unsentImgViewItems, "field 'imgUnsentViewItems'", ImageView.class);
    target.mOrderPager = Utils.findRequiredViewAsType(source, R.id.OrderViewPager, "field 'mOrderPager'", ViewPager.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.OrderTabPager, "field 'tabPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared before the views; a second unbind then
    // finds null and throws instead of clearing twice.
    OrderBasketGksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference so the fragment keeps none after its layout is gone.
    target.txtOrderTotal = null;
    target.imgDeleteAllUnsent = null;
    target.imgSplitBill = null;
    target.btnSendOrder = null;
    target.imgViewItems = null;
    target.btnCheckout = null;
    target.imgDeleteAllSent = null;
    target.imgUnsentViewItems = null;
    target.mOrderPager = null;
    target.tabPager = null;
  }
}
