package checks;

/**
 * Stand-in for Guava's collection preconditions that ListBuilder (Guava's array-based builder,
 * merged into the app) calls: ObjectArrays.checkElementsNotNull and
 * CollectPreconditions.checkNonnegative are package-private in the served Guava.
 */
public final class ElementChecks {
    private ElementChecks() {
    }

    public static Object[] checkElementsNotNull(int length, Object... array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
