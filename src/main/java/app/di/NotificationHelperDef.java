/*
 * Supplies a NotificationHelper built on the Android Context registered with the Koin scope;
 * nothing else is resolved.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.ui.notifications.NotificationHelper;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class NotificationHelperDef extends Lambda implements Function2 {
    /**
     * Reused for every resolution, since the class holds no fields.
     */
    public static final NotificationHelperDef INSTANCE = new NotificationHelperDef();

    public NotificationHelperDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        // These checks run before androidContext is called, so a null receiver is reported by its
        // label rather than failing later inside Koin.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Builds a new NotificationHelper from the Context androidContext yields, each time invoke runs.
        return new NotificationHelper(ModuleExtKt.androidContext(scope));
    }
}
