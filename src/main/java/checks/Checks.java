/*
 * Guards enums held as ints: any nonzero value passes, and no upper bound is checked.
 */
package checks;

/**
 * The null check of an enum kept as its 1-based int value: 0 stands for null.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkValue(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
    }
}
