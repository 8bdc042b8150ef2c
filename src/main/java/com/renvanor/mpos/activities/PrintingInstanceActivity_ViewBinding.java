/*
 * Binds PrintingInstanceActivity's seven view fields by resource id. The constructor finds each
 * required view in the source view, which by default is the window's decor view, and assigns it to
 * the activity. unbind clears those fields and drops the target, so the binding can be unbound
 * only once.
 */
package com.renvanor.mpos.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;

public class PrintingInstanceActivity_ViewBinding implements Unbinder {
  private PrintingInstanceActivity target;

  public PrintingInstanceActivity_ViewBinding(PrintingInstanceActivity target) {
    // Uses the decor view as the root, so every view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PrintingInstanceActivity_ViewBinding(PrintingInstanceActivity target, View source) {
    this.target = target;

    // The description string names the field in the error that is raised when the id is missing or
    // the view has another type.
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", CustomTextView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.SettingTabPager, "field 'tabPager'", ViewPager.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'btnCancel'", CustomButton.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'btnOk'", CustomButton.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.SettingViewPager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PrintingInstanceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHome = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.tabPager = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.pager = null;
  }
}
