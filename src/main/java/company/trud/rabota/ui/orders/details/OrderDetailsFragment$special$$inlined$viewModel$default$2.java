package company.trud.rabota.ui.orders.details;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import bb.a_2;

import collections.j_2;
import collections.o_2;

/**
 * Lazily resolves OrderDetailsViewModel for the fragment, passing the qualifier, owner and
 * parameters through unchanged.
 */
public final class OrderDetailsFragment$special$$inlined$viewModel$default$2 extends j_2
        implements a_2 {
    public final Fragment $this_viewModel;
    public final tc.a_2 $qualifier;
    public final a_2 $owner;
    public final a_2 $parameters;

    public OrderDetailsFragment$special$$inlined$viewModel$default$2(Fragment fragment, tc.a_2 qualifier,
            a_2 owner, a_2 parameters) {
        super(0);
        this.$this_viewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The class is fixed to OrderDetailsViewModel even though the return type is plain
        // ViewModel.
        return r8.a_2.m(this.$this_viewModel, this.$qualifier, this.$owner,
                o_2.a(OrderDetailsViewModel.class), this.$parameters);
    }
}
