/*
 * One predicate with two behaviours chosen by kind. With kind 0 it tests whether a node is an
 * instance of the Class held in arg; with any other kind it records elements in the HashSet held
 * in arg.
 */
package attributes;

import java.io.Serializable;
import java.util.HashSet;
import java.util.function.Predicate;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public final class FilterPredicate implements Predicate {
    public final Serializable arg;
    public final int kind;

    public FilterPredicate(int i, Serializable obj) {
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return ((Class) arg).isInstance((Node) obj);
            default:
                // HashSet.add returns false for an element already seen, so repeats fail the test.
                return ((HashSet) arg).add((Element) obj);
        }
    }
}
