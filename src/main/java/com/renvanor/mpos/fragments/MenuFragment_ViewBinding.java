/*
 * Binds the menu screen's views into fields of a MenuFragment through ButterKnife and releases
 * them again. The constructor looks up each view by id in the inflated root and writes it into the
 * fragment. It fails at once if a required id is missing or has the wrong widget type. unbind then
 * nulls the same set of fields. Construction must come first, and unbind may run only once, since
 * a second call throws.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs. After that, unbind's null check rejects any further calls.
   */
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // rlRecentItemHolder uses findRequiredView with no type, so only the presence of the id is
    // checked and the field receives a plain View.
    target.rlRecentItemHolder = Utils.findRequiredView(source, R.id.rlRecentItemHolder, "field 'rlRecentItemHolder'");
    target.imgMenuHome = Utils.findRequiredViewAsType(source, R.id.imgMenuHome, "field 'imgMenuHome'", ImageView.class);
    target.imgMenuBack = Utils.findRequiredViewAsType(source, R.id.imgMenuBack, "field 'imgMenuBack'", ImageView.class);
    target.imgDeleteRecent = Utils.findRequiredViewAsType(source, R.id.imgDeleteRecent, "field 'imgDeleteRecent'", ImageView.class);
    target.orderBasket = Utils.findRequiredViewAsType(source, R.id.imgOrderBasket, "field 'orderBasket'", ImageView.class);
    // btnSendOrder is looked up as an ImageView, so its layout element must be an ImageView or a
    // subclass of it.
    target.btnSendOrder = Utils.findRequiredViewAsType(source, R.id.btnSendOrder, "field 'btnSendOrder'", ImageView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtOrderListItemName, "field 'txtItemName'", TextView.class);
    target.txtItemQuantity = Utils.findRequiredViewAsType(source, R.id.txtOrderListItemQuantity, "field 'txtItemQuantity'", TextView.class);
    target.txtItemTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtOrderListItemTotalPrice, "field 'txtItemTotalPrice'", TextView.class);
    // The four RecyclerView fields are type-checked. Changing any of these list widgets to another
    // view class in the layout makes binding fail here.
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
    target.mSelectedCategoryTV = Utils.findRequiredViewAsType(source, R.id.txtSelectedCategory, "field 'mSelectedCategoryTV'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.noItemFountText = Utils.findRequiredViewAsType(source, R.id.NoItemFountText, "field 'noItemFountText'", TextView.class);
    target.gvMenu = Utils.findRequiredViewAsType(source, R.id.gvMenu, "field 'gvMenu'", RecyclerView.class);
    target.gvSubCategory = Utils.findRequiredViewAsType(source, R.id.gvSubCategory, "field 'gvSubCategory'", RecyclerView.class);
    target.lvMenuListItem = Utils.findRequiredViewAsType(source, R.id.lvMenuListItem, "field 'lvMenuListItem'", RecyclerView.class);
    target.gridLinLayout = Utils.findRequiredViewAsType(source, R.id.gridLinLayout, "field 'gridLinLayout'", LinearLayout.class);
    // gvCategoriesLayout must be a RelativeLayout in the layout, while gridLinLayout above must be
    // a LinearLayout.
    target.gvCategoriesLayout = Utils.findRequiredViewAsType(source, R.id.gvCategoriesLayout, "field 'gvCategoriesLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // After the first unbind the stored target is null, so any later call throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's hold on the old view hierarchy. The fragment
    // must not use them until a new binding is created.
    target.rlRecentItemHolder = null;
    target.imgMenuHome = null;
    target.imgMenuBack = null;
    target.imgDeleteRecent = null;
    target.orderBasket = null;
    target.btnSendOrder = null;
    target.imgArrow = null;
    target.txtItemName = null;
    target.txtItemQuantity = null;
    target.txtItemTotalPrice = null;
    target.rvCategories = null;
    target.mSelectedCategoryTV = null;
    target.txtTitle = null;
    target.noItemFountText = null;
    target.gvMenu = null;
    target.gvSubCategory = null;
    target.lvMenuListItem = null;
    target.gridLinLayout = null;
    target.gvCategoriesLayout = null;
  }
}
