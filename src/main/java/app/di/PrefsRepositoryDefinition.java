package app.di;

import app.prefs.PrefsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrefsRepositoryDefinition extends Lambda implements Function2 {
    public static final PrefsRepositoryDefinition INSTANCE = new PrefsRepositoryDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        vc.a_2 single = (vc.a_2) object;
        sc.a_2 it = (sc.a_2) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns a new PrefsStore built from q8.h_2.a of the first argument. appModule registers
        // it under PrefsStore with kind Single.
        return new PrefsStore(q8.h_2.a(single));
    }

    public PrefsRepositoryDefinition() {
        super(2);
    }
}
