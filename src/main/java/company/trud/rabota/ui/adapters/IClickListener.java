/*
 * Callback for a tapped order, which OrdersAdapter hands to every order card holder it creates.
 */
package company.trud.rabota.ui.adapters;

import company.trud.rabota.repository.models.Order;

public interface IClickListener {
  void onOrderClick(Order order);
}
