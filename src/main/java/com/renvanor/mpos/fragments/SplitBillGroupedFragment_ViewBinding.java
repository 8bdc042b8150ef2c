/*
 * Binds the fragment's rvTables field to the required RecyclerView in source, throwing if the
 * layout lacks it, and clears that field again in unbind.
 */
package com.renvanor.mpos.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class SplitBillGroupedFragment_ViewBinding implements Unbinder {
  private SplitBillGroupedFragment target;

  public SplitBillGroupedFragment_ViewBinding(SplitBillGroupedFragment target, View source) {
    this.target = target;

    target.rvTables = Utils.findRequiredViewAsType(source, R.id.rvTables, "field 'rvTables'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the field means a second unbind call fails with the exception
    // instead of silently repeating the work.
    SplitBillGroupedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTables = null;
  }
}
