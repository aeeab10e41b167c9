package j6;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;

/** Koin's scope registry under the names the code calls: f() the root scope, a() Scope.get. */
public final class b1_2 {
    private final Koin koin;

    public b1_2(Koin koin) {
        this.koin = koin;
    }

    public b1_2 f() {
        return this;
    }

    public Object a(KClass<?> clazz, Qualifier qualifier, Function0 parameters) {
        return koin.getScopeRegistry().getRootScope().get(clazz, qualifier, parameters);
    }
}
