/*
 * Lets RxJava call a Kotlin one-argument function either as a Consumer or as a Function. accept
 * and apply both invoke it whatever kind is, and apply passes on its result, so kind only records
 * how the adapter was made.
 */
package app.dialogs;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function handed to RxJava: kinds 3 (the error hook) and 5 consume a value, kind 4 maps
 * one.
 */
public final class ConsumerAdapter implements Consumer<Object>, Function<Object, Object> {
    public final int kind;
    public final Function1<Object, Object> function;

    public ConsumerAdapter(int kind, Function1<Object, Object> function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void accept(Object value) {
        function.invoke(value);
    }

    @Override
    public Object apply(Object value) {
        return function.invoke(value);
    }
}
