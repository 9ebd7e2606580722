/*
 * Plain holder filled while client metrics are read. b is final and starts empty, so readers add
 * to it rather than replace it.
 */
package app.web;

import java.util.ArrayList;

/**
 * The parts of the client metrics as they are read from the store: time window a, the per-source
 * metrics b, global metrics c and app namespace d.
 */
public final class h0_2 {
    public Object a;
    public final ArrayList b = new ArrayList<>();
    public Object c;
    public Object d;
}
