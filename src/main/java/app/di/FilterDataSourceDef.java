/*
 * Creates the FilterDataSource that the filter and order list view models take, backed by the
 * PreferenceUtils that the Koin scope resolves.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilterDataSourceDef extends Lambda implements Function2 {
    /**
     * Stateless, so this one shared instance serves every resolution.
     */
    public static final FilterDataSourceDef INSTANCE = new FilterDataSourceDef();

    public FilterDataSourceDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        // A null scope or holder fails here with an exception naming the label, before any lookup
        // runs.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new FilterDataSource((PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
