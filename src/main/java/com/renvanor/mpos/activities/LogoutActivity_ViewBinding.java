/*
 * Fills the view fields of a LogoutActivity from its layout and clears them on unbind. The second
 * constructor does all the work: it searches the given source view for each id and assigns the
 * result to the target's field, so the activity's content must be inflated before it runs.
 * unbind() reverses the assignments in the same field order and may be called only once per
 * binding.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  public LogoutActivity_ViewBinding(LogoutActivity target) {
    // Delegates with the window's decor view as the root, so the lookups span the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutActivity_ViewBinding(LogoutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception carrying the quoted field description when the id
    // is absent or the view has another type, so the failure names the field rather than just the
    // id.
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtLang, "field 'txtHome'", TextView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgCash = Utils.findRequiredViewAsType(source, R.id.imgCash, "field 'imgCash'", ImageView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.imgCard, "field 'imgCard'", ImageView.class);
    target.rbKeepShift = Utils.findRequiredViewAsType(source, R.id.rbKeepShift, "field 'rbKeepShift'", RadioButton.class);
    target.rbCloseShift = Utils.findRequiredViewAsType(source, R.id.rbCloseShift, "field 'rbCloseShift'", RadioButton.class);
    target.edtWaiterPin = Utils.findRequiredViewAsType(source, R.id.edtWaiterPin, "field 'edtWaiterPin'", EditText.class);
    target.edtCash = Utils.findRequiredViewAsType(source, R.id.edtCash, "field 'edtCash'", EditText.class);
    target.edtCard = Utils.findRequiredViewAsType(source, R.id.edtCard, "field 'edtCard'", EditText.class);
    target.edtInvoice = Utils.findRequiredViewAsType(source, R.id.edtInvoice, "field 'edtInvoice'", EditText.class);
    target.edtTab = Utils.findRequiredViewAsType(source, R.id.edtTab, "field 'edtTab'", EditText.class);
    target.lblCash = Utils.findRequiredViewAsType(source, R.id.lblCash, "field 'lblCash'", TextView.class);
    target.lblClosingBalance = Utils.findRequiredViewAsType(source, R.id.lblClosingBalance, "field 'lblClosingBalance'", TextView.class);
    target.lblCard = Utils.findRequiredViewAsType(source, R.id.lblCard, "field 'lblCard'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // The holder fields use findRequiredView without a type, so they receive a plain View and only
    // the presence of the id is checked.
    target.llClosingBalanceHolder = Utils.findRequiredView(source, R.id.llClosingBalanceHolder, "field 'llClosingBalanceHolder'");
    target.llCashHolder = Utils.findRequiredView(source, R.id.llCashHolder, "field 'llCashHolder'");
    target.llCardHolder = Utils.findRequiredView(source, R.id.llCardHolder, "field 'llCardHolder'");
    target.llInvoiceHolder = Utils.findRequiredView(source, R.id.llInvoiceHolder, "field 'llInvoiceHolder'");
    target.llTabHolder = Utils.findRequiredView(source, R.id.llTabHolder, "field 'llTabHolder'");
  }

  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    // A second unbind() is rejected here rather than doing nothing, since target is null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer keeps the activity reachable.
    this.target = null;

    // Every field bound in the constructor is nulled, letting the views be collected with the
    // activity.
    target.txtHome = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.imgCash = null;
    target.imgCard = null;
    target.rbKeepShift = null;
    target.rbCloseShift = null;
    target.edtWaiterPin = null;
    target.edtCash = null;
    target.edtCard = null;
    target.edtInvoice = null;
    target.edtTab = null;
    target.lblCash = null;
    target.lblClosingBalance = null;
    target.lblCard = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.llClosingBalanceHolder = null;
    target.llCashHolder = null;
    target.llCardHolder = null;
    target.llInvoiceHolder = null;
    target.llTabHolder = null;
  }
}
