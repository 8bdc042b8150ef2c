/*
 * Fills SettingsActivity's five view fields by looking up their ids in a source view, which
 * defaults to the activity's window decor view. Each lookup fails if the view is missing or has
 * the wrong type. unbind nulls the same fields and can run only once.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is absent or of the wrong type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.SettingViewPager, "field 'pager'", ViewPager.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.SettingTabPager, "field 'tabPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabPager = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.txtHome = null;
  }
}
