/*
 * Callback for a long-pressed order, given its id and a selected flag.
 */
package company.trud.rabota.ui.adapters;

public interface ILongClickListener {
  void onOrderLongClick(long orderId, boolean selected);
}
