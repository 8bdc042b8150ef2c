/*
 * Binds the dashboard activity's single resideMenu field and clears it on unbind. The lookup uses
 * R.id.toolbar, so the view with that id must be a ResideMenu or the constructor fails.
 */
package com.renvanor.mpos.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.drawer.ResideMenu;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.resideMenu = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'resideMenu'", ResideMenu.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resideMenu = null;
  }
}
