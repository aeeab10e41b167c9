/*
 * Callbacks the payments list invokes when a transaction card is tapped.
 */
package company.trud.rabota.ui.payments;

public interface IPaymentsClickListener {
    void onClickToReferrals();
    void onClickToOrders();
}
