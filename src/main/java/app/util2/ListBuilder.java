/*
 * Collects elements in one untyped field that is either an Object[] filled by add or an ArrayList,
 * depending on the constructor used. In array mode, length counts the stored elements. In list
 * mode, begin and end reuse length as a nesting depth instead. The isReadOnly flag makes add copy
 * the array before writing and makes the outermost end compact the list.
 */
package app.util2;

import checks.ElementChecks;

import java.util.ArrayList;
import java.util.Arrays;


public final class ListBuilder {
    /**
     * No code here sets this to true; add clears it after copying, and end clears it after
     * compacting.
     */
    public boolean isReadOnly;
    public Object array;
    /**
     * In array mode this counts the stored elements; in list mode it counts open begin() calls.
     */
    public int length;

    public ListBuilder() {
        array = new Object[0];
        length = 0;
    }

    public static int growCapacity(int oldCapacity, int minCapacity) {
        // A negative minimum means this.length + count overflowed int.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Grows by about half. For example, oldCapacity 4 and minCapacity 5 give 4 + 2 + 1 = 7;
        // with oldCapacity 0 and minCapacity 10, 1 is too small, so highestOneBit(9) << 1 = 16.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            return Integer.MAX_VALUE;
        }
        return newCapacity;
    }

    public void add(Object... elements) {
        int count = elements.length;
        ElementChecks.checkElementsNotNull(count, elements);
        int required = this.length + count;
        // Throws ClassCastException if the builder was created in list mode.
        Object[] current = (Object[]) this.array;
        if (current.length < required) {
            this.array = Arrays.copyOf(current, growCapacity(current.length, required));
            this.isReadOnly = false;
        } else if (this.isReadOnly) {
            // Clones the array before writing so that any holder of the old array does not see the
            // new elements.
            this.array = current.clone();
            this.isReadOnly = false;
        }
        System.arraycopy(elements, 0, (Object[]) this.array, this.length, count);
        this.length += count;
    }

    public void begin() {
        this.length++;
    }

    // When the last nested pass ends, drops the null entries from the list.
    public void end() {
        // Only the call that closes the outermost begin() compacts the list, and the cast requires
        // list mode.
        if (--this.length == 0 && this.isReadOnly) {
            this.isReadOnly = false;
            ArrayList<Object> items = (ArrayList<Object>) this.array;
            int size = items.size();
            ArrayList<Object> arrayList = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                if (items.get(index) != null) {
                    arrayList.add(items.get(index));
                }
            }
            this.array = arrayList;
        }
    }

    // Mode 1 is backed by an array of four; any other mode by a list.
    public ListBuilder(int mode) {
        switch (mode) {
            case 1:
                ElementChecks.checkNonNegative(4, "initialCapacity");
                this.array = new Object[4];
                this.length = 0;
                return;
            default:
                // length keeps its default of 0, ready to serve as the nesting depth.
                this.array = new ArrayList<>();
                return;
        }
    }
}
