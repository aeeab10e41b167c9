/*
 * Click handler for an error info dialog: on click it finds the navigation controller through the
 * dialog itself and navigates to the account destination with no arguments or navigation options.
 */
package company.trud.rabota.ui.orders.details;

import androidx.navigation.fragment.NavHostFragment;
import company.trud.rabota.R;
import company.trud.rabota.ui.dialogs.InfoDialog;


public final class OrderDetailsFragment$handleError$1$1 implements InfoDialog.OnClickListener {
    public final InfoDialog $this_apply;

    public OrderDetailsFragment$handleError$1$1(InfoDialog dialog) {
        $this_apply = dialog;
    }

    @Override
    public void onClick() {
        NavHostFragment.findNavController($this_apply).navigate(R.id.nav_account, null, null);
    }
}
