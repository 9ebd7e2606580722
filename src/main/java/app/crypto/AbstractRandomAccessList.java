/*
 * Marks subclasses as RandomAccess and Indexable, constructing the superclass with false.
 */
package app.crypto;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends ads_mobile_sdk.j_2 implements RandomAccess, Indexable {
    protected AbstractRandomAccessList() {
        super(false);
    }
}
