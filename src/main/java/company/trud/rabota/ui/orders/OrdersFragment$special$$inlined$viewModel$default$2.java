/*
 * Lazily resolves the OrdersScrollViewModel through Koin: invoke hands the captured fragment,
 * qualifier and parameters producer to getViewModel together with the view-model's Kotlin class,
 * and the result becomes the value of OrdersFragment's lazy delegate.
 */
package company.trud.rabota.ui.orders;

import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

public final class OrdersFragment$special$$inlined$viewModel$default$2 extends Lambda implements Function0 {
    public final Function0 $owner;
    public final Fragment $this_viewModel;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

	@Override
	public final ViewModel invoke() {
		Fragment fragment = $this_viewModel;
        // OrdersFragment passes null for both qualifier and parameters, so the lookup uses the
        // default definition with no injected arguments.
        return ViewModelStoreOwnerExtKt.getViewModel(fragment, $qualifier, Reflection.getOrCreateKotlinClass(OrdersScrollViewModel.class), $parameters);
    }
	
    /**
     * The argument order differs from the field order, so callers must pass fragment, qualifier,
     * owner producer, then parameters.
     */
    public OrdersFragment$special$$inlined$viewModel$default$2(Fragment fragment, Qualifier qualifier, Function0 owner, Function0 parameters) {
        super(0);
        this.$this_viewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }
}
