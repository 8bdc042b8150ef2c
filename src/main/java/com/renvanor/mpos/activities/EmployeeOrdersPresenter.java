/*
 * Passes each call unchanged to the EmployeeOrdersView given at construction, so loading orders
 * and filling the list both happen in the view.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.reqres.EmployeeOrderResponse;

public class EmployeeOrdersPresenter {

  private final EmployeeOrdersView view;

  public EmployeeOrdersPresenter(EmployeeOrdersView view) {
    this.view = view;
  }

  public void loadEmployeeOrders() {
    view.loadEmployeeOrders();
  }

  public void setAdapter(EmployeeOrderResponse orderResponse) {
    view.setAdapter(orderResponse);
  }
}
