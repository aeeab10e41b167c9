package app.di;

import company.trud.rabota.App;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppInstanceDefinition extends Lambda implements Function2 {
    public static final AppInstanceDefinition INSTANCE = new AppInstanceDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        vc.a_2 single = (vc.a_2) object;
        sc.a_2 parametersHolder = (sc.a_2) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Returns App.Companion.getInstance() rather than constructing an App. The parameter
        // holder is checked for null but otherwise unused.
        return App.Companion.getInstance();
    }

    public AppInstanceDefinition() {
        super(2);
    }
}
