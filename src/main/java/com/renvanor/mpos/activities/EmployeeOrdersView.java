/*
 * The operations an employee-orders screen provides; the presenter forwards the load and
 * list-filling calls to it.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.reqres.EmployeeOrderResponse;

public interface EmployeeOrdersView {
  void setAdapter(EmployeeOrderResponse orderResponse);

  void loadEmployeeOrders();

  void cancelOrder(int orderId);
}
