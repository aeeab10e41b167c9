package app.di;

import app.location.LocationSourceImpl;

public final class ImageLoaderDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ImageLoaderDef INSTANCE = new ImageLoaderDef();

    public ImageLoaderDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Returns a LocationSourceImpl built from the Context that q8.h_2.a yields for this scope.
        return new LocationSourceImpl(q8.h_2.a(scope));
    }
}
