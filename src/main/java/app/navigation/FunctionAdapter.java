package app.navigation;

import androidx.navigation.ui.AppBarConfiguration;

import java.util.Objects;

/**
 * Wraps a function so it can be used as the app bar fallback navigate-up listener.
 */
public final class FunctionAdapter implements AppBarConfiguration.OnNavigateUpListener, kotlin.jvm.internal.FunctionAdapter {

    public final kotlin.jvm.functions.Function0 function;

    // Вызывает обёрнутую функцию и возвращает её логический результат
    @Override
    public final boolean onNavigateUp() {
        // The wrapped function must return a Boolean; any other result fails at this cast.
        return (Boolean) function.invoke();
    }

    public FunctionAdapter(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    // Обёрнутая функция
    @Override
    public final kotlin.Function<?> getFunctionDelegate() { return function; }

    /**
     * Equal to any object that implements both interfaces and wraps an equal function, and
     * hashCode matches that rule.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof AppBarConfiguration.OnNavigateUpListener &&
                obj instanceof kotlin.jvm.internal.FunctionAdapter ?
                Objects.equals(function, ((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate()) :
                false;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }
}
