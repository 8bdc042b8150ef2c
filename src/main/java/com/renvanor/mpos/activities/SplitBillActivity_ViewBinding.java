/*
 * Binds SplitBillActivity's home text, toolbar image, title and toolbar fields to the views with
 * matching ids, and nulls them again on unbind, which works only once per binding.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomTextView;

public class SplitBillActivity_ViewBinding implements Unbinder {
  private SplitBillActivity target;

  public SplitBillActivity_ViewBinding(SplitBillActivity target) {
    // Looks the views up in the activity window's decor view, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplitBillActivity_ViewBinding(SplitBillActivity target, View source) {
    this.target = target;

    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", CustomTextView.class);
    target.imageTv = Utils.findRequiredViewAsType(source, R.id.imgToolbar, "field 'imageTv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'titleTv'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SplitBillActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHome = null;
    target.imageTv = null;
    target.titleTv = null;
    target.toolbar = null;
  }
}
