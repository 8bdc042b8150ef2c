/*
 * Gives an OrderEntity for the order id string passed in.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.OrderEntity;

public interface ExhibitionView {
  OrderEntity getOrder(String orderId);
}
