package app.di;

import app.location.LocationSourceImpl;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ImageLoaderDef extends cb.j_2 implements bb.p_2 {
    public static final ImageLoaderDef INSTANCE = new ImageLoaderDef();

    public ImageLoaderDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Returns a LocationSourceImpl built from the Context that androidContext yields for this scope.
        return new LocationSourceImpl(q8.h_2.a(scope));
    }
}
