/*
 * Supplies the App object to Koin by returning App.Companion.getInstance(). appModule in
 * NetworkModule keys it under App with kind Singleton, so the result is cached after the first
 * lookup.
 */
package app.di;

import company.trud.rabota.App;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AppInstanceDefinition extends Lambda implements Function2 {
    public static final AppInstanceDefinition INSTANCE = new AppInstanceDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        Scope single = (Scope) object;
        ParametersHolder parametersHolder = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return App.Companion.getInstance();
    }

    public AppInstanceDefinition() {
        // Arity 2 matches invoke's two arguments, the receiver scope and the parameters holder.
        super(2);
    }
}
