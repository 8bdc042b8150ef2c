/*
 * Binds the two views of an OrderBasketGksUnsentFragment from its layout by id. The constructor
 * looks up the recycler view and the empty-list label and assigns them to the fragment's fields,
 * failing if either is missing or of another type. unbind clears those fields and the stored
 * target.
 */
package com.renvanor.mpos.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomTextView;

public class OrderBasketGksUnsentFragment_ViewBinding implements Unbinder {
  private OrderBasketGksUnsentFragment target;

  public OrderBasketGksUnsentFragment_ViewBinding(OrderBasketGksUnsentFragment target, View source) {
    this.target = target;

    target.unsentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvUnsent, "field 'unsentRecyclerView'", RecyclerView.class);
    target.lblNoItems = Utils.findRequiredViewAsType(source, R.id.lblNoItems, "field 'lblNoItems'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OrderBasketGksUnsentFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unsentRecyclerView = null;
    target.lblNoItems = null;
  }
}
