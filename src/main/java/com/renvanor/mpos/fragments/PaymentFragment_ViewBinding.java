/*
 * Connects PaymentFragment's annotated view fields to views in an inflated layout and disconnects
 * them again. The constructor looks up each id in the source view and assigns the field, failing
 * with the field name when a required view is absent or of the wrong type. unbind clears every
 * field and the stored target, so it succeeds once per binding; the fragment calls it from
 * onDestroyView.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    target.tbPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tbPaymentStatus, "field 'tbPaymentStatus'", SwitchCompat.class);
    target.llPaymentStatus = Utils.findRequiredView(source, R.id.llPaymentStatus, "field 'llPaymentStatus'");
    target.tbEPurse = Utils.findRequiredViewAsType(source, R.id.tbEPurse, "field 'tbEPurse'", SwitchCompat.class);
    target.llEPurse = Utils.findRequiredView(source, R.id.llEPurse, "field 'llEPurse'");
    target.cvIngenico = Utils.findRequiredViewAsType(source, R.id.cvIngenico, "field 'cvIngenico'", CardView.class);
    target.cvAdyen = Utils.findRequiredViewAsType(source, R.id.cvAdyen, "field 'cvAdyen'", CardView.class);
    target.rbIngenicoCard = Utils.findRequiredViewAsType(source, R.id.rbIngenicoCard, "field 'rbIngenicoCard'", RadioButton.class);
    target.rbAdyen = Utils.findRequiredViewAsType(source, R.id.rbAdyen, "field 'rbAdyen'", RadioButton.class);
    // The field name and id differ here: llAdyenTerminal is bound to R.id.llAdyenTerminals.
    target.llAdyenTerminal = Utils.findRequiredViewAsType(source, R.id.llAdyenTerminals, "field 'llAdyenTerminal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // Clearing target before the fields makes any repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbPaymentStatus = null;
    target.llPaymentStatus = null;
    target.tbEPurse = null;
    target.llEPurse = null;
    target.cvIngenico = null;
    target.cvAdyen = null;
    target.rbIngenicoCard = null;
    target.rbAdyen = null;
    target.llAdyenTerminal = null;
  }
}
