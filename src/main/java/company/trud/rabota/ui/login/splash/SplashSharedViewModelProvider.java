package company.trud.rabota.ui.login.splash;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import bb.a_2;

import collections.j_2;
import collections.o_2;

import company.trud.rabota.ui.login.LoginActViewModel;

/**
 * Yields the LoginActViewModel for the fragment from the store given by $owner. SplashFragment
 * passes null for qualifier and parameters, and they are handed on unchanged.
 */
public final class SplashSharedViewModelProvider extends j_2 implements a_2 {
    public final Fragment $this_sharedViewModel;
    public final tc.a_2 $qualifier;
    public final a_2 $owner;
    public final a_2 $parameters;

    public SplashSharedViewModelProvider(Fragment fragment, tc.a_2 qualifier, a_2 owner, a_2 parameters) {
        super(0);
        this.$this_sharedViewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.$this_sharedViewModel;
        tc.a_2 qualifier = this.$qualifier;
        a_2 owner = this.$owner;
        a_2 parameters = this.$parameters;
        return r8.a_2.m(fragment, qualifier, owner, o_2.a(LoginActViewModel.class), parameters);
    }
}
