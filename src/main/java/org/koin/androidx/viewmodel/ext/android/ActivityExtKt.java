/*
 * Resolves a view model for an activity: it gets the activity's Koin instance, asks
 * KoinExtKt.getViewModel for clazz with the given qualifier, owner and parameters, and returns the
 * result as T.
 */
package org.koin.androidx.viewmodel.ext.android;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Koin 3.0's ComponentActivity.getViewModel(qualifier, owner, clazz, parameters), which the login
 * screen calls; koin-android 3.1.2 resolves it through Koin.getViewModel.
 */
public final class ActivityExtKt {
    private ActivityExtKt() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewModel> T getViewModel(ComponentActivity activity, Qualifier qualifier, Function0 owner,
                                                       KClass<T> clazz, Function0 parameters) {
        // The argument after qualifier is passed as null. The cast to T is unchecked, so a
        // mismatch shows up only where the caller uses the result.
        return (T) KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(activity), qualifier, null, owner, clazz, parameters);
    }
}
