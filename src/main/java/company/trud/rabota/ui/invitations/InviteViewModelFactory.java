/*
 * Serves as the initializer for InviteFragment's lazy view model. When invoked, it asks the
 * service locator for an InviteViewModel, using the fragment, qualifier, owner producer and
 * parameter producer it was given. Each invoke makes a fresh resolve call; the Lazy wrapper is
 * what keeps it to one.
 */
package company.trud.rabota.ui.invitations;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import locator.AppServiceLocator;

import di.Qualifier;

public final class InviteViewModelFactory extends Lambda<Object> implements Function0<Object> {
    public final Fragment fragment;
    public final Function0 owner;
    public final Function0 parameters;
    public final Qualifier qualifier;

    public InviteViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 function0, Function0 function02) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.owner = function0;
        this.parameters = function02;
    }

    @Override
    public final ViewModel invoke() {
        return AppServiceLocator.resolveViewModel(this.fragment, this.qualifier, this.owner, Reflection.getOrCreateKotlinClass(InviteViewModel.class), this.parameters);
    }
}
