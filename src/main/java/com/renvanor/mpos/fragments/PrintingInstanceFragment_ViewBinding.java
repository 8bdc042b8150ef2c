/*
 * Connects a PrintingInstanceFragment to the views of its layout using ButterKnife. The
 * constructor looks up each required view by id and stores it on the fragment's fields. It also
 * installs debounced click listeners that call the fragment's selection methods. The constructor
 * must run before the fragment touches any of these fields. unbind may be called only once;
 * afterwards the fragment's view fields are null and the five clickable views no longer have
 * listeners.
 */
package com.renvanor.mpos.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class PrintingInstanceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound is held here so unbind can clear its fields, and unbind sets it to
   * null to mark the binding as cleared.
   */
  private PrintingInstanceFragment target;

  /**
   * The clickable views are kept in these fields only so unbind can remove their listeners; the
   * last three of them have no matching field on the fragment.
   */
  private View viewDirectPrinting;

  private View viewNoPrinting;

  private View viewDispatcherPrinting;

  private View viewAccessDispatcher;

  private View viewAccessDirect;

  /**
   * Each lookup throws if the id is missing from source and uses the quoted description in its
   * message, so a layout that lacks any of these views fails here rather than later through a null
   * field.
   */
  public PrintingInstanceFragment_ViewBinding(final PrintingInstanceFragment target, View source) {
    this.target = target;

    View view;
    target.rbDispatcher = Utils.findRequiredViewAsType(source, R.id.rbDispatcher, "field 'rbDispatcher'", RadioButton.class);
    target.rbNoPrinting = Utils.findRequiredViewAsType(source, R.id.rbNoPrinting, "field 'rbNoPrinting'", RadioButton.class);
    target.rbDirectPrinting = Utils.findRequiredViewAsType(source, R.id.rbDirectPrinting, "field 'rbDirectPrinting'", RadioButton.class);
    target.rbAdyenPrinting = Utils.findRequiredViewAsType(source, R.id.rbAdyenPrinting, "field 'rbAdyenPrinting'", RadioButton.class);
    target.llAdyenPrinting = Utils.findRequiredView(source, R.id.llAdyenPrinting, "field 'llAdyenPrinting'");
    // The direct-printing row is both stored on the fragment and made clickable, so the same view
    // is saved in the fragment field and in viewDirectPrinting.
    view = Utils.findRequiredView(source, R.id.llDirectPrinting, "field 'llDirectPrinting' and method 'selectDirectPrinting'");
    target.llDirectPrinting = view;
    viewDirectPrinting = view;
    // Debouncing drops further taps that arrive before the current click has been handled, so a
    // quick double tap does not run the selection method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDirectPrinting();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNoPrinting, "field 'llNoPrinting' and method 'selectNoPrinting'");
    target.llNoPrinting = view;
    viewNoPrinting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNoPrinting();
      }
    });
    target.llDispatcher = Utils.findRequiredView(source, R.id.llDispatcher, "field 'llDispatcher'");
    target.llAccessMobileTicket = Utils.findRequiredView(source, R.id.llAccessMobileTicket, "field 'llAccessMobileTicket'");
    target.txtDispatcherPrinting = Utils.findRequiredViewAsType(source, R.id.txtDispatcherPrinting, "field 'txtDispatcherPrinting'", TextView.class);
    target.txtDirectPrinting = Utils.findRequiredViewAsType(source, R.id.txtDirectPrinting, "field 'txtDirectPrinting'", TextView.class);
    target.txtNoPrinting = Utils.findRequiredViewAsType(source, R.id.txtNoPrinting, "field 'txtNoPrinting'", TextView.class);
    target.imgSaveDispatcher = Utils.findRequiredViewAsType(source, R.id.imgSaveDispatcher, "field 'imgSaveDispatcher'", ImageView.class);
    target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edtUrl, "field 'edtUrl'", EditText.class);
    target.edtAccessUrl = Utils.findRequiredViewAsType(source, R.id.edtAccessUrl, "field 'edtAccessUrl'", EditText.class);
    target.txtAccessDispatcher = Utils.findRequiredViewAsType(source, R.id.txtAccessDispatcher, "field 'txtAccessDispatcher'", TextView.class);
    target.txtAccessDirect = Utils.findRequiredViewAsType(source, R.id.txtAccessDirect, "field 'txtAccessDirect'", TextView.class);
    target.rbAccessDispatcher = Utils.findRequiredViewAsType(source, R.id.rbAccessDispatcher, "field 'rbAccessDispatcher'", RadioButton.class);
    target.rbAccessDirect = Utils.findRequiredViewAsType(source, R.id.rbAccessDirect, "field 'rbAccessDirect'", RadioButton.class);
    target.llAccessDispatcher = Utils.findRequiredView(source, R.id.llAccessDispatcher, "field 'llAccessDispatcher'");
    // Only the click handler is bound for this row and the fragment keeps no reference to it, so
    // viewDispatcherPrinting is the only way to reach the view again at unbind.
    view = Utils.findRequiredView(source, R.id.dispatcherPrintingRL, "method 'selectDispatcherPrinting'");
    viewDispatcherPrinting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDispatcherPrinting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAccessDispatcher, "method 'selectAccessDispatcherPrinting'");
    viewAccessDispatcher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAccessDispatcherPrinting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAccessDirect, "method 'selectAccessDirectPrinting'");
    viewAccessDirect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAccessDirectPrinting();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first means a second unbind call hits the
    // exception below instead of clearing the fields twice.
    PrintingInstanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be released while the
    // fragment object lives on, and any later use of these fields shows up as a null reference.
    target.rbDispatcher = null;
    target.rbNoPrinting = null;
    target.rbDirectPrinting = null;
    target.rbAdyenPrinting = null;
    target.llAdyenPrinting = null;
    target.llDirectPrinting = null;
    target.llNoPrinting = null;
    target.llDispatcher = null;
    target.llAccessMobileTicket = null;
    target.txtDispatcherPrinting = null;
    target.txtDirectPrinting = null;
    target.txtNoPrinting = null;
    target.imgSaveDispatcher = null;
    target.edtUrl = null;
    target.edtAccessUrl = null;
    target.txtAccessDispatcher = null;
    target.txtAccessDirect = null;
    target.rbAccessDispatcher = null;
    target.rbAccessDirect = null;
    target.llAccessDispatcher = null;

    // Each anonymous listener captures target, so removing it from its view breaks the link from
    // the view tree back to the fragment.
    viewDirectPrinting.setOnClickListener(null);
    viewDirectPrinting = null;
    viewNoPrinting.setOnClickListener(null);
    viewNoPrinting = null;
    viewDispatcherPrinting.setOnClickListener(null);
    viewDispatcherPrinting = null;
    viewAccessDispatcher.setOnClickListener(null);
    viewAccessDispatcher = null;
    viewAccessDirect.setOnClickListener(null);
    viewAccessDirect = null;
  }
}
