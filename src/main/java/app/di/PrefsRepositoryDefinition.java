package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.prefs.PrefsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PrefsRepositoryDefinition extends Lambda implements Function2 {
    public static final PrefsRepositoryDefinition INSTANCE = new PrefsRepositoryDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        Scope single = (Scope) object;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns a new PrefsStore built from the androidContext of the first argument. appModule registers
        // it under PrefsStore with kind Single.
        return new PrefsStore(ModuleExtKt.androidContext(single));
    }

    public PrefsRepositoryDefinition() {
        super(2);
    }
}
