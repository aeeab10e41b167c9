package company.trud.rabota.ui.notifications;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import org.koin.android.ext.android.ComponentCallbackExtKt;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import bb.a_2;

import collections.j_2;
import collections.o_2;

import app.viewmodel.MainViewModel;

/**
 * Yields MainViewModel from the store given by $owner. CheckEventFragment passes null for
 * qualifier and parameters, and they are handed on unchanged.
 */
public final class CheckEventMainViewModelProvider extends j_2 implements a_2 {
    public final Fragment $this_sharedViewModel;
    public final Qualifier $qualifier;
    public final a_2 $owner;
    public final a_2 $parameters;

    public CheckEventMainViewModelProvider(Fragment fragment, Qualifier qualifier, a_2 owner, a_2 parameters) {
        super(0);
        this.$this_sharedViewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.$this_sharedViewModel;
        Qualifier qualifier = this.$qualifier;
        a_2 owner = this.$owner;
        a_2 parameters = this.$parameters;
        return KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(fragment), qualifier, null, owner, o_2.a(MainViewModel.class), parameters);
    }
}
