/*
 * Resolves DoneDetailsViewModel through Koin's getViewModel for the given fragment, qualifier and
 * parameters when invoked; it initializes the fragment's lazy view-model delegate.
 */
package company.trud.rabota.ui.orders.completed.order;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelResolver extends Lambda<ViewModel> implements Function0<ViewModel> {
    public final Fragment fragment;
    public final Qualifier qualifier;
    public final Function0 owner;
    public final Function0 parameters;

  public ViewModelResolver(Fragment fragment, Qualifier qualifier, Function0 owner, Function0 parameters) {
    super(0);
    this.fragment = fragment;
    this.qualifier = qualifier;
    this.owner = owner;
    this.parameters = parameters;
  }

  @Override
    public final ViewModel invoke() {

        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 owner = this.owner;
        Function0 parameters = this.parameters;

        // The Kotlin class of DoneDetailsViewModel keys the lookup. The fragment builds this
        // resolver with a null qualifier and null parameters, so Koin's default definition is
        // used.
        return ViewModelStoreOwnerExtKt.getViewModel(fragment, qualifier, Reflection.getOrCreateKotlinClass(DoneDetailsViewModel.class), parameters);
    }
}
