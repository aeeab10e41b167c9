package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.location.sync.AlarmScheduler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProfileRepositoryDefinition extends Lambda implements Function2 {
    public static final ProfileRepositoryDefinition INSTANCE = new ProfileRepositoryDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        Scope factory = (Scope) object;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns an AlarmScheduler built from the androidContext of the first argument. The second
        // argument is only null-checked. A null in either throws before construction.
        return new AlarmScheduler(ModuleExtKt.androidContext(factory));
    }

    public ProfileRepositoryDefinition() {
        super(2);
    }
}
