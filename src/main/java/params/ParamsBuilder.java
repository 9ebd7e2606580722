/*
 * Carries a fixed query kind and a settable slot b for callers to fill.
 */
package params;

/**
 * The builder of a product details query (kind 6): b holds the product list.
 */
public final class ParamsBuilder {
    public final int kind;
    public Object b;

    public ParamsBuilder(int kind, boolean marker) {
        this.kind = kind;
    }
}
