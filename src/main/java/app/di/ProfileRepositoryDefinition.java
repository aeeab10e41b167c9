package app.di;

import app.location.sync.AlarmScheduler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileRepositoryDefinition extends Lambda implements Function2 {
    public static final ProfileRepositoryDefinition INSTANCE = new ProfileRepositoryDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        vc.a_2 factory = (vc.a_2) object;
        sc.a_2 it = (sc.a_2) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns an AlarmScheduler built from q8.h_2.a applied to the first argument. The second
        // argument is only null-checked. A null in either throws before construction.
        return new AlarmScheduler(q8.h_2.a(factory));
    }

    public ProfileRepositoryDefinition() {
        super(2);
    }
}
