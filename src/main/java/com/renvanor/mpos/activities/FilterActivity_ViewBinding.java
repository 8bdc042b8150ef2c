/*
 * Connects each FilterActivity view field to the view with the matching id inside a source view,
 * and clears those fields again on unbind. The constructor looks up each id and casts the view to
 * the field's type, failing if the view is absent or of another type. unbind nulls the same fields
 * and drops its target, so it can succeed only once.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomTextView;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content must already be set, as
   * onCreate does with setContent before ButterKnife.bind.
   */
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lblByTable = Utils.findRequiredViewAsType(source, R.id.lblByTable, "field 'lblByTable'", CustomTextView.class);
    target.lblMyTable = Utils.findRequiredViewAsType(source, R.id.lblMyTable, "field 'lblMyTable'", CustomTextView.class);
    target.lblAllTable = Utils.findRequiredViewAsType(source, R.id.lblAllTable, "field 'lblAllTable'", CustomTextView.class);
    target.lblByZone = Utils.findRequiredViewAsType(source, R.id.lblByZone, "field 'lblByZone'", CustomTextView.class);
    target.lblSortBy = Utils.findRequiredViewAsType(source, R.id.lblSortBy, "field 'lblSortBy'", CustomTextView.class);
    target.lblRoomWise = Utils.findRequiredViewAsType(source, R.id.lblRoomWise, "field 'lblRoomWise'", CustomTextView.class);
    target.lblStatusWise = Utils.findRequiredViewAsType(source, R.id.lblStatusWise, "field 'lblStatusWise'", CustomTextView.class);
    target.rbMyTable = Utils.findRequiredViewAsType(source, R.id.rbMyTable, "field 'rbMyTable'", RadioButton.class);
    target.rbAllTable = Utils.findRequiredViewAsType(source, R.id.rbAllTable, "field 'rbAllTable'", RadioButton.class);
    target.rbRoomWise = Utils.findRequiredViewAsType(source, R.id.rbRoomWise, "field 'rbRoomWise'", RadioButton.class);
    target.rbStatusWise = Utils.findRequiredViewAsType(source, R.id.rbStatusWise, "field 'rbStatusWise'", RadioButton.class);
    target.rlMyTable = Utils.findRequiredViewAsType(source, R.id.rlMyTable, "field 'rlMyTable'", RelativeLayout.class);
    target.rlAllTable = Utils.findRequiredViewAsType(source, R.id.rlAllTable, "field 'rlAllTable'", RelativeLayout.class);
    target.rlRoomWise = Utils.findRequiredViewAsType(source, R.id.rlRoomWise, "field 'rlRoomWise'", RelativeLayout.class);
    target.rlStatusWise = Utils.findRequiredViewAsType(source, R.id.rlStatusWise, "field 'rlStatusWise'", RelativeLayout.class);
    target.rlByZoneOptions = Utils.findRequiredViewAsType(source, R.id.rlByZoneOptions, "field 'rlByZoneOptions'", LinearLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'mTxtHome'", TextView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'mBtnOk'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'mBtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, so the activity no longer holds those views after
    // unbind.
    target.toolbar = null;
    target.lblByTable = null;
    target.lblMyTable = null;
    target.lblAllTable = null;
    target.lblByZone = null;
    target.lblSortBy = null;
    target.lblRoomWise = null;
    target.lblStatusWise = null;
    target.rbMyTable = null;
    target.rbAllTable = null;
    target.rbRoomWise = null;
    target.rbStatusWise = null;
    target.rlMyTable = null;
    target.rlAllTable = null;
    target.rlRoomWise = null;
    target.rlStatusWise = null;
    target.rlByZoneOptions = null;
    target.mTxtTitle = null;
    target.mTxtHome = null;
    target.mBtnOk = null;
    target.mBtnCancel = null;
  }
}
