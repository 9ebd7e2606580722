/*
 * Adapts a Function0 to Function1 by dropping the argument and returning the action's result.
 */
package tasks;

import functions.Function0;
import functions.Function1;

/**
 * Lets a no-argument action stand where a preference click handler is expected: the preference
 * holder passed in is ignored.
 */
public final class NoArgClickHandler implements Function1 {
    public final Function0 action;

    public NoArgClickHandler(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object holder) {
        // The action's return value is passed back unchanged.
        return action.invoke();
    }
}
