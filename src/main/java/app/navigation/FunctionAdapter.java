package app.navigation;

import java.util.Objects;

/**
 * Wraps a function so it can be used through e1.b_2.a_2.
 */
public final class FunctionAdapter implements e1.b_2.a_2, cb.g_2 {

    public final kotlin.jvm.functions.Function0 function;

    // Вызывает обёрнутую функцию и возвращает её логический результат
    @Override
    public final boolean b() {
        // The wrapped function must return a Boolean; any other result fails at this cast.
        return (Boolean) function.invoke();
    }

    public FunctionAdapter(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    // Обёрнутая функция
    @Override
    public final ta.a_2<?> a() { return function; }

    /**
     * Equal to any object that implements both interfaces and wraps an equal function, and
     * hashCode matches that rule.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof e1.b_2.a_2 &&
                obj instanceof cb.g_2 ?
                Objects.equals(function, ((cb.g_2) obj).a()) :
                false;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }
}
