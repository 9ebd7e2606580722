package app.speeddial;

import j2.h_2;

/**
 * All three page callbacks do nothing, so every page event is ignored.
 */
public final class EmptyPageChangeListener implements h_2 {
    @Override
    public final void c(int i, float positionOffset) {
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(int i) {
    }
}
