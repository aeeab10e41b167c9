/*
 * Resolves OrderDetailsViewModel through Koin for the captured fragment, passing along the
 * qualifier and parameters supplier it was built with; each invocation performs the lookup again.
 */
package company.trud.rabota.ui.orders.details;

import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

public final class OrderDetailsFragment$special$$inlined$viewModel$default$2 extends Lambda
        implements Function0 {
    public final Fragment $this_viewModel;
    public final Qualifier $qualifier;
    public final Function0 $owner;
    public final Function0 $parameters;

    public OrderDetailsFragment$special$$inlined$viewModel$default$2(Fragment fragment, Qualifier qualifier,
            Function0 owner, Function0 parameters) {
        super(0);
        this.$this_viewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The Kotlin class reference tells Koin which definition to resolve, and the lookup
        // returns the instance already held in the fragment's ViewModelStore when one exists.
        return ViewModelStoreOwnerExtKt.getViewModel(this.$this_viewModel, this.$qualifier,
                Reflection.getOrCreateKotlinClass(OrderDetailsViewModel.class), this.$parameters);
    }
}
