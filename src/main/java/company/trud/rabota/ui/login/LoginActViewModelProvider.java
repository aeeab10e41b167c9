/*
 * Supplies LoginActivity's view model on demand: when invoked, it asks Koin to resolve a
 * LoginActViewModel for the activity, passing the stored qualifier, owner function and parameter
 * function. LoginActivity wraps it in a lazy delegate, so resolution happens on first access
 * rather than when the activity is constructed.
 */
package company.trud.rabota.ui.login;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class LoginActViewModelProvider extends
        Lambda implements Function0 {
    public final Qualifier qualifier;
    public final Function0 owner;

    public final AppCompatActivity activity;
    public final Function0 parameters;

    @NotNull
    @Override
    public final ViewModel invoke() {
        AppCompatActivity activity = this.activity;
        Qualifier qualifier = this.qualifier;
        Function0 owner = this.owner;
        Function0 parameters = this.parameters;
        return ActivityExtKt.getViewModel(activity, qualifier, owner, Reflection.getOrCreateKotlinClass(LoginActViewModel.class), parameters);
    }

    public LoginActViewModelProvider(AppCompatActivity act, Qualifier qualifier, Function0 owner, Function0 parameters) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.activity = act;
        this.qualifier = qualifier;
        this.owner = owner;
        this.parameters = parameters;
    }
}
