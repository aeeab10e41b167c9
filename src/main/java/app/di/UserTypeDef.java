/*
 * Chooses which of two NetworkModule fields Koin receives, based on the user info held by
 * App.Companion.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.App;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserTypeDef extends Lambda implements Function2 {
    public static final UserTypeDef INSTANCE = new UserTypeDef();

    public UserTypeDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // When getUserInfo().isNew() is true the result is NetworkModule.newApi, otherwise
        // NetworkModule.api; nothing is read from the scope.
        return App.Companion.getUserInfo().isNew() ? NetworkModule.newApi : NetworkModule.api;
    }
}
